// Stand-in for the maker's native business controller (JNI, not served by any registry): task start for the
// data SDK's tasks, the phone-side audio recording sessions used for talk and speech files, and speech-file
// packaging for the device.
package com.mobile.wiget;

import com.mobile.basesdk.bean.PackageFilePath;
import com.mobile.basesdk.bean.PackageIPC;

import java.util.HashMap;
import java.util.Map;

public class BusinessController {
    private static BusinessController INSTANCE = new BusinessController();
    /** channel -> parameter of the recording running on it */
    private final Map<Integer, String> recordings = new HashMap<>();

    /** Drops all state, as a new process of the native layer. */
    public static synchronized void reset() {
        INSTANCE = new BusinessController();
    }

    public static BusinessController getInstance() {
        return INSTANCE;
    }

    /** Starts a task of the native data SDK: 0, or -1 for an unknown task. */
    public int startTask(long lTaskId) {
        return TDDataBusinessController.getInstance().startTask(lTaskId);
    }

    /** Starts recording the phone's audio for a channel: 0, or -1 when one already runs there. */
    public synchronized int sdkStartAudioRecordingEx(int iSource, int iChannel, int iSamplesOrCodec, String strParam) {
        if (recordings.containsKey(iChannel)) {
            return -1;
        }
        recordings.put(iChannel, strParam);
        return 0;
    }

    /** Stops the channel's recording: 0, or -1 when none runs. */
    public synchronized int sdkStopAudioRecordingEx(int iChannel, int iType) {
        return recordings.remove(iChannel) == null ? -1 : 0;
    }

    /** Packs the speech files for the device's upgrade channel: 0, or -1 without a package or file. */
    public int sdkPackageFileEx(int iPackageType, int iFileCount, PackageIPC packageIPC, PackageFilePath packageFilePath) {
        return packageIPC == null || packageFilePath == null || iFileCount < 1 ? -1 : 0;
    }
}
