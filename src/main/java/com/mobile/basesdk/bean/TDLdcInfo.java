/*
 * Exposes four double values through getters only; no method here assigns them, so each reads 0.0
 * until it is filled some other way.
 */
package com.mobile.basesdk.bean;

public class TDLdcInfo {
    private double f64Cx;
    private double f64Cy;
    private double f64Fx;
    private double f64Fy;

    public double getF64Cx() {
        return f64Cx;
    }

    public double getF64Cy() {
        return f64Cy;
    }

    public double getF64Fx() {
        return f64Fx;
    }

    public double getF64Fy() {
        return f64Fy;
    }
}
