/*
 * Read-only audio name and channel count; no member assigns them, so they read null and 0 until
 * set directly.
 */
package com.mobile.basesdk.bean;

public class RecordingAudioEx {
    private String audioName;
    private int channels;

    public String getAudioName() {
        return audioName;
    }

    public int getChannels() {
        return channels;
    }
}
