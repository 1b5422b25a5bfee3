/*
 * Write-only holder for one version string; no member reads it back.
 */
package com.mobile.basesdk.bean;

public class DeviceVersion {
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }
}
