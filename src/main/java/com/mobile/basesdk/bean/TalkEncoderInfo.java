package com.mobile.basesdk.bean;

/**
 * One entry of the device's TalkParaList; the field names are the JSON keys.
 */
public class TalkEncoderInfo {
    private int AudioCoder;
    private int AudioSample;

    public int getAudioCoder() {
        return AudioCoder;
    }

    public int getAudioSample() {
        return AudioSample;
    }
}
