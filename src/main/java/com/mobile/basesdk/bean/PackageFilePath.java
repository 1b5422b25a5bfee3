/*
 * Write-only pair of a local path and a target path, each stored as given with no check.
 */
package com.mobile.basesdk.bean;

public class PackageFilePath {
    private String cLocalPath;
    private String cTargetlPath;

    public void setcLocalPath(String cLocalPath) {
        this.cLocalPath = cLocalPath;
    }

    public void setcTargetlPath(String cTargetlPath) {
        this.cTargetlPath = cTargetlPath;
    }
}
