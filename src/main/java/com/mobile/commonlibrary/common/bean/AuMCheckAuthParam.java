package com.mobile.commonlibrary.common.bean;

/** What a shared user wants to do (the right's type) on which channel of which device. */
public class AuMCheckAuthParam {
    private int auMAuthType;
    private int iChannelNo;
    private String strHostId;

    public int getAuMAuthType() {
        return auMAuthType;
    }

    /** 1 live view, 2 playback. */
    public void setAuMAuthType(int auMAuthType) {
        this.auMAuthType = auMAuthType;
    }

    public int getiChannelNo() {
        return iChannelNo;
    }

    public void setiChannelNo(int iChannelNo) {
        this.iChannelNo = iChannelNo;
    }

    public String getStrHostId() {
        return strHostId;
    }

    public void setStrHostId(String strHostId) {
        this.strHostId = strHostId;
    }
}
