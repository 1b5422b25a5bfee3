/*
 * Holds pan, tilt and zoom positions as ints and can be serialized; the fields are written only
 * through setters or the constructor.
 */
package com.mobile.basesdk.bean;

public class TDPtzPosInfo implements java.io.Serializable {
    private int usPanPosition;
    private int usTiltPosition;
    private int usZoomPosition;

    public TDPtzPosInfo() {
    }

    /**
     * Sets pan and tilt only; zoom stays 0 until setUsZoomPosition is called.
     */
    public TDPtzPosInfo(int usPanPosition, int usTiltPosition) {
        this.usPanPosition = usPanPosition;
        this.usTiltPosition = usTiltPosition;
    }

    public void setUsPanPosition(int usPanPosition) {
        this.usPanPosition = usPanPosition;
    }

    public void setUsTiltPosition(int usTiltPosition) {
        this.usTiltPosition = usTiltPosition;
    }

    public void setUsZoomPosition(int usZoomPosition) {
        this.usZoomPosition = usZoomPosition;
    }
}
