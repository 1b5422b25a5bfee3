/*
 * A read-only holder for a single supported flag.
 */
package com.mobile.basesdk.bean;

public class CGIFaceDiscernCapBean {
    private boolean support;

    public boolean isSupport() {
        return support;
    }
}
