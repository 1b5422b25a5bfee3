/*
 * Carries one gateway address string; no member here assigns it, so it stays null unless set
 * directly.
 */
package com.mobile.basesdk.bean;

public class CGINetworkDefaultGatewayBeam {
    private String ipAddress;

    public String getIpAddress() {
        return ipAddress;
    }
}
