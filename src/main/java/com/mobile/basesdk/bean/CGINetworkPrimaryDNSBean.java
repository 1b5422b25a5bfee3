/*
 * Carries one DNS address string; no member assigns it, so it reads null until set directly.
 */
package com.mobile.basesdk.bean;

public class CGINetworkPrimaryDNSBean {
    private String ipAddress;

    public String getIpAddress() {
        return ipAddress;
    }
}
