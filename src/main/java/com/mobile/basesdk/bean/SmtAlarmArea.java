package com.mobile.basesdk.bean;

/**
 * A smart-alarm region as the device reports it; the field names are the JSON keys.
 */
public class SmtAlarmArea {
    private int Chn;
    private int PointNum;
    private int[] X;
    private int[] Y;

    public int getChn() {
        return Chn;
    }

    public int getPointNum() {
        return PointNum;
    }

    public int[] getX() {
        return X;
    }

    public int[] getY() {
        return Y;
    }
}
