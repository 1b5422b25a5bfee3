/*
 * Holds ten PTZ ability flags of one channel, set one at a time and read through is-getters. All
 * start false. TDDeviceBaseInfo.saveLocalPtzAbility turns each flag into a 1 or 0 entry of that
 * channel's ability cache.
 */
package com.mobile.basesdk.bean;

public class TDPtzAbilityInfo {
    private boolean aperture;
    private boolean cruise;
    /**
     * Saved by saveLocalPtzAbility under the key "3DEnable", not under a name built from d3.
     */
    private boolean d3;
    private boolean direction;
    private boolean focus;
    /**
     * Saved under "ptzResetEnable", so a lookup built from the field name finds nothing.
     */
    private boolean pathReset;
    private boolean preset;
    /**
     * Saved under "quickFocusEnable"; the plain focus flag goes under "focusingEnable".
     */
    private boolean quickFocus;
    private boolean wiper;
    private boolean zoom;

    public void setAperture(boolean aperture) {
        this.aperture = aperture;
    }

    public void setCruise(boolean cruise) {
        this.cruise = cruise;
    }

    public void setD3(boolean d3) {
        this.d3 = d3;
    }

    public void setDirection(boolean direction) {
        this.direction = direction;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public void setPathReset(boolean pathReset) {
        this.pathReset = pathReset;
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }

    public void setQuickFocus(boolean quickFocus) {
        this.quickFocus = quickFocus;
    }

    public void setWiper(boolean wiper) {
        this.wiper = wiper;
    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    public boolean isD3() {
        return d3;
    }

    public boolean isPreset() {
        return preset;
    }

    public boolean isCruise() {
        return cruise;
    }

    public boolean isFocus() {
        return focus;
    }

    public boolean isWiper() {
        return wiper;
    }

    public boolean isPathReset() {
        return pathReset;
    }

    public boolean isZoom() {
        return zoom;
    }

    public boolean isDirection() {
        return direction;
    }

    public boolean isQuickFocus() {
        return quickFocus;
    }

    public boolean isAperture() {
        return aperture;
    }
}
