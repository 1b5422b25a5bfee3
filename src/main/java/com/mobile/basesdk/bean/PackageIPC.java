/*
 * Write-only description of a package: one path string and eight int fields covering chip version,
 * company, file count, reboot, main verification, main version, package type and sub version. Each
 * setter stores its argument unchecked, so any range is the caller's to keep, and no member reads
 * the values back.
 */
package com.mobile.basesdk.bean;

public class PackageIPC {
    private String cPackagePath;
    private int iChipVersion;
    private int iCompany;
    private int iFileCount;
    /**
     * An int rather than a boolean, so any value can be stored; nothing here limits it to 0 or 1.
     */
    private int iIsReboot;
    private int iMainVerification;
    private int iMainVersion;
    private int iPackageType;
    private int iSubVerSion;

    public void setcPackagePath(String cPackagePath) {
        this.cPackagePath = cPackagePath;
    }

    public void setiChipVersion(int iChipVersion) {
        this.iChipVersion = iChipVersion;
    }

    public void setiCompany(int iCompany) {
        this.iCompany = iCompany;
    }

    public void setiFileCount(int iFileCount) {
        this.iFileCount = iFileCount;
    }

    public void setiIsReboot(int iIsReboot) {
        this.iIsReboot = iIsReboot;
    }

    public void setiMainVerification(int iMainVerification) {
        this.iMainVerification = iMainVerification;
    }

    public void setiMainVersion(int iMainVersion) {
        this.iMainVersion = iMainVersion;
    }

    public void setiPackageType(int iPackageType) {
        this.iPackageType = iPackageType;
    }

    public void setiSubVerSion(int iSubVerSion) {
        this.iSubVerSion = iSubVerSion;
    }
}
