/*
 * Carries one status text; no member assigns it, so it reads null until set directly.
 */
package com.mobile.basesdk.bean;

public class CGIResponseStatusBean {
    private String statusString;

    public String getStatusString() {
        return statusString;
    }
}
