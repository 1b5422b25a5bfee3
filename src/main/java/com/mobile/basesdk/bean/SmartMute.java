/*
 * Mutable mute settings: an enable flag plus continuity and mutetime ints, each with a plain
 * getter and setter. Units and ranges are not fixed here, and the setters store values unchecked.
 */
package com.mobile.basesdk.bean;

public class SmartMute {
    private int continuity;
    private int mutetime;
    private boolean enable;

    public int getContinuity() {
        return continuity;
    }

    public void setContinuity(int continuity) {
        this.continuity = continuity;
    }

    public int getMutetime() {
        return mutetime;
    }

    public void setMutetime(int mutetime) {
        this.mutetime = mutetime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
