// Stand-in for the vendor camera SDK (not served by any registry): one camera session. It goes through connect, preview, talk and record as the device's state allows, renders nothing, and writes snapshot and record files of its own.
package com.calverex.smart.camera.middleware.p2p;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.standin.VendorCloud;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IThingSmartCameraP2P {
    /** The answers' error codes. */
    public static final int NOT_CONNECTED = -3;
    public static final int DEVICE_UNREACHABLE = -1;
    public static final int IO_ERROR = -5;

    private boolean connected;
    private boolean previewing;
    private String recordPath;
    private int mute = 1;
    private int clarity = 4;

    private static void answer(OperationDelegateCallBack callback, int error, String data) {
        if (callback == null) {
            return;
        }
        VendorCloud.answer(() -> {
            if (error == 0) {
                callback.onSuccess(0, 0, data);
            } else {
                callback.onFailure(0, 0, error);
            }
        });
    }

    /** A device that is offline, not the account's, or asleep (low power, not woken) is unreachable. */
    public void connect(String devId, OperationDelegateCallBack callback) {
        VendorCloud.Device device = VendorCloud.visible(devId);
        connected = device != null && device.online && (!device.lowPower || device.awake);
        answer(callback, connected ? 0 : DEVICE_UNREACHABLE, "");
    }

    public boolean isConnecting() {
        return connected;
    }

    public void disconnect(OperationDelegateCallBack callback) {
        connected = previewing = false;
        answer(callback, 0, "");
    }

    public void destroyP2P() {
        connected = previewing = false;
    }

    public void registerP2PCameraListener(AbsP2pCameraListener listener) {
    }

    public void removeOnP2PCameraListener() {
    }

    /** Nothing is drawn into the view. */
    public void generateCameraView(Object view) {
    }

    public void startPreview(int clarity, OperationDelegateCallBack callback) {
        previewing = connected;
        this.clarity = clarity;
        answer(callback, connected ? 0 : NOT_CONNECTED, "");
    }

    public void stopPreview(OperationDelegateCallBack callback) {
        previewing = false;
        answer(callback, 0, "");
    }

    public void setMute(int mute, OperationDelegateCallBack callback) {
        if (connected) {
            this.mute = mute;
        }
        answer(callback, connected ? 0 : NOT_CONNECTED, String.valueOf(this.mute));
    }

    public void setVideoClarity(int clarity, OperationDelegateCallBack callback) {
        if (previewing) {
            this.clarity = clarity;
        }
        answer(callback, previewing ? 0 : NOT_CONNECTED, String.valueOf(this.clarity));
    }

    public void startAudioTalk(OperationDelegateCallBack callback) {
        answer(callback, previewing ? 0 : NOT_CONNECTED, "");
    }

    public void stopAudioTalk(OperationDelegateCallBack callback) {
        answer(callback, 0, "");
    }

    public void sendAudioTalkData(byte[] pcm, int length) {
    }

    /** Writes a small solid picture of the current frame as dir + name. */
    public void snapshot(String dir, String name, Context context, OperationDelegateCallBack callback) {
        int error = NOT_CONNECTED;
        if (previewing) {
            Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                error = 0;
            } catch (IOException e) {
                error = IO_ERROR;
            }
        }
        answer(callback, error, dir + name);
    }

    /** The file gets an MP4 file-type header now and grows by nothing: the stream renders nothing. */
    public void startRecordLocalMp4(String dir, String name, Context context, OperationDelegateCallBack callback) {
        int error = previewing ? 0 : NOT_CONNECTED;
        if (previewing) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
                recordPath = dir + name;
            } catch (IOException e) {
                error = IO_ERROR;
            }
        }
        answer(callback, error, dir + name);
    }

    public void stopRecordLocalMp4(OperationDelegateCallBack callback) {
        String path = recordPath;
        recordPath = null;
        answer(callback, path == null ? NOT_CONNECTED : 0, path);
    }
}
