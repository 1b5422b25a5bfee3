/*
 * Mutable description of one channel: its own id, its parent's id, a caption, a number and two
 * status codes. Every field has a plain getter and setter with no checks, so strings may be null
 * and the status fields hold whatever the caller stored.
 */
package com.mobile.basesdk.bean;

public class TDChannel {
    private String parentId;
    private int status;
    private String strCaption;
    private String strid;
    private int subStatus;
    private int iNum;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public String getStrid() {
        return strid;
    }

    public void setStrid(String strid) {
        this.strid = strid;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public int getiNum() {
        return iNum;
    }

    public void setiNum(int iNum) {
        this.iNum = iNum;
    }
}
