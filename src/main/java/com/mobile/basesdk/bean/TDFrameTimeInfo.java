/*
 * Carries one int frame time in a mutable holder; it reads 0 until setRealFrameTime is called.
 */
package com.mobile.basesdk.bean;

public class TDFrameTimeInfo {
    private int realFrameTime;

    public int getRealFrameTime() {
        return realFrameTime;
    }

    public void setRealFrameTime(int realFrameTime) {
        this.realFrameTime = realFrameTime;
    }
}
