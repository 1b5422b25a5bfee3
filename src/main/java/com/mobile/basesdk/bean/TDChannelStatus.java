/*
 * Write-only record of a channel number with a status and a sub-status code; no member reads them
 * back.
 */
package com.mobile.basesdk.bean;

public class TDChannelStatus {
    private int channelNo;
    private int status;
    private int subStatus;

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }
}
