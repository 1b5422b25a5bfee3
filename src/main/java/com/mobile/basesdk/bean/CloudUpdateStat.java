/*
 * Write-only record of one update as six ints: channel, progress, result, state, type and update
 * id. Each setter stores its argument unchecked, so ranges are the caller's to keep, and no member
 * reads the fields back.
 */
package com.mobile.basesdk.bean;

public class CloudUpdateStat {
    private int iChn;
    private int iProgress;
    private int iResult;
    private int iStat;
    private int iType;
    private int iUpdateId;

    public void setiChn(int iChn) {
        this.iChn = iChn;
    }

    public void setiProgress(int iProgress) {
        this.iProgress = iProgress;
    }

    public void setiResult(int iResult) {
        this.iResult = iResult;
    }

    public void setiStat(int iStat) {
        this.iStat = iStat;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    public void setiUpdateId(int iUpdateId) {
        this.iUpdateId = iUpdateId;
    }
}
