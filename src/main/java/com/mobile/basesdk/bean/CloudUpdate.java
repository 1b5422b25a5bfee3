/*
 * Write-only record of a channel number, a result and a state as ints; no getter reads them back.
 */
package com.mobile.basesdk.bean;

public class CloudUpdate {
    private int iChn;
    private int iResult;
    private int iStat;

    public void setiChn(int iChn) {
        this.iChn = iChn;
    }

    public void setiResult(int iResult) {
        this.iResult = iResult;
    }

    public void setiStat(int iStat) {
        this.iStat = iStat;
    }
}
