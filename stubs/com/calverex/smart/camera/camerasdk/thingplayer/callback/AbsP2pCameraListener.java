// Stand-in for the vendor camera SDK (not served by any registry): what a camera session reports.
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import java.nio.ByteBuffer;

public abstract class AbsP2pCameraListener {
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
    }

    public void onSessionStatusChanged(Object camera, int channelId, int sessionStatus) {
    }
}
