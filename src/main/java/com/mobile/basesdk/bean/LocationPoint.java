/*
 * One point given by two ints; no member assigns them, so both read 0 until set directly.
 */
package com.mobile.basesdk.bean;

public class LocationPoint {
    private int XP;
    private int YP;

    public int getXP() {
        return XP;
    }

    public int getYP() {
        return YP;
    }
}
