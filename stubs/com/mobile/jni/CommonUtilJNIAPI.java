// Stand-in for the maker's JNI helper that reads its own SEI records out of video frames (native, not
// served by any registry). The stand-in players' streams carry no such records, so none is found.
package com.mobile.jni;

import com.mobile.basesdk.bean.TDFrameTimeInfo;
import com.mobile.basesdk.bean.TDLdcInfo;
import com.mobile.basesdk.bean.TDPtzPosInfo;

public class CommonUtilJNIAPI {
    private static final CommonUtilJNIAPI INSTANCE = new CommonUtilJNIAPI();

    public static CommonUtilJNIAPI getInstance() {
        return INSTANCE;
    }

    /** 0 when the SEI holds the PTZ position; -1 otherwise. */
    public int get_sei_ptz_info(byte[] sei, int len, TDPtzPosInfo info) {
        return -1;
    }

    /** 0 when the SEI holds the frame's time; -1 otherwise. */
    public int get_sei_frame_time_info(byte[] sei, int len, TDFrameTimeInfo info) {
        return -1;
    }

    /** 0 when the SEI holds the lens-correction data; -1 otherwise. */
    public int get_sei_ldc_info(byte[] sei, int len, TDLdcInfo info) {
        return -1;
    }
}
