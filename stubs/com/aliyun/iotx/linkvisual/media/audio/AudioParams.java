// Stand-in for the Aliyun LinkVisual SDK's audio format (not served by any registry).
package com.aliyun.iotx.linkvisual.media.audio;

public class AudioParams {
    public static final AudioParams AUDIOPARAM_MONO_8K_G711A = new AudioParams(8000, 1, 2, 1);

    public final int sampleRate;
    public final int channels;
    public final int bytesPerSample;
    public final int format;

    public AudioParams(int sampleRate, int channels, int bytesPerSample, int format) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bytesPerSample = bytesPerSample;
        this.format = format;
    }
}
