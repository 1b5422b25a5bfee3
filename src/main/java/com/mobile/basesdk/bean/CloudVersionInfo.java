/*
 * Write-only record of version data: three string arrays, an int array of channels, a count and a
 * type. Each array setter keeps the caller's reference as given, not a copy. No setter checks
 * array lengths or whether they agree with iCount.
 */
package com.mobile.basesdk.bean;

public class CloudVersionInfo {
    private String[] strDate;
    private String[] strReserv;
    private String[] strVer;
    private int[] iChn;
    private int iCount;
    private int iType;

    public void setStrDate(String[] strDate) {
        this.strDate = strDate;
    }

    public void setStrReserv(String[] strReserv) {
        this.strReserv = strReserv;
    }

    public void setStrVer(String[] strVer) {
        this.strVer = strVer;
    }

    public void setiChn(int[] iChn) {
        this.iChn = iChn;
    }

    public void setiCount(int iCount) {
        this.iCount = iCount;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }
}
