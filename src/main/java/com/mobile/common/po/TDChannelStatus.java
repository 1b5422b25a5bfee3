/*
 * Status of one channel; its position in the list, not a field, tells which channel it is.
 */
package com.mobile.common.po;

/**
 * <p>TDChannelStatus</p>
 * <p>通道状态，列表下标对应通道序号（Channel.getIndex()）。</p>
 */
public class TDChannelStatus {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
