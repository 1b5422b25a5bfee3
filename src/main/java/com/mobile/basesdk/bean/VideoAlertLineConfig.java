/*
 * Holds an alert type, an array of LocationPoint and a point count. pointCount is stored
 * separately, and nothing ties it to linePoint.length.
 */
package com.mobile.basesdk.bean;

public class VideoAlertLineConfig {
    private int alertType;
    private LocationPoint[] linePoint;
    private int pointCount;

    public int getAlertType() {
        return alertType;
    }

    public LocationPoint[] getLinePoint() {
        return linePoint;
    }

    public int getPointCount() {
        return pointCount;
    }
}
