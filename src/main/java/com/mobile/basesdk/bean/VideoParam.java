/*
 * Holds five int video settings, handed per channel to TDDeviceBaseInfo.setVideoParam: brightness,
 * chroma, iVideoConrtas, mode and saturability. Each starts at 0, and no range is checked here.
 */
package com.mobile.basesdk.bean;

public class VideoParam {
    private int iVideoBrightness;
    private int iVideoChroma;
    /**
     * The field and both of its accessors use the spelling iVideoConrtas, so callers must use that
     * spelling to reach it.
     */
    private int iVideoConrtas;
    private int iVideoMode;
    private int iVideoSaturability;

    public int getiVideoBrightness() {
        return iVideoBrightness;
    }

    public void setiVideoBrightness(int iVideoBrightness) {
        this.iVideoBrightness = iVideoBrightness;
    }

    public int getiVideoChroma() {
        return iVideoChroma;
    }

    public void setiVideoChroma(int iVideoChroma) {
        this.iVideoChroma = iVideoChroma;
    }

    public int getiVideoConrtas() {
        return iVideoConrtas;
    }

    public void setiVideoConrtas(int iVideoConrtas) {
        this.iVideoConrtas = iVideoConrtas;
    }

    public int getiVideoMode() {
        return iVideoMode;
    }

    public void setiVideoMode(int iVideoMode) {
        this.iVideoMode = iVideoMode;
    }

    public int getiVideoSaturability() {
        return iVideoSaturability;
    }

    public void setiVideoSaturability(int iVideoSaturability) {
        this.iVideoSaturability = iVideoSaturability;
    }
}
