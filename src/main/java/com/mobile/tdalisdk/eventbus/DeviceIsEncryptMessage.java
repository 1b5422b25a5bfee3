/*
 * Message object that carries a host id with an int flag for whether encryption is on, built in
 * one constructor call and printed by toString.
 */
package com.mobile.tdalisdk.eventbus;

public class DeviceIsEncryptMessage {

    private String hostId;


    /**
     * 是否开启加密
     */
    private int  iNum ;

    /**
     * No checks; hostId may be null and iNum takes any int.
     */
    public DeviceIsEncryptMessage(String hostId, int iNum) {
        this.hostId = hostId;
        this.iNum = iNum;
    }

    public String getHostId() {
        return hostId;
    }

    public int getiNum() {
        return iNum;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setiNum(int iNum) {
        this.iNum = iNum;
    }

    @Override
    public String toString() {
        return "DeviceIsEncryptMessage{" +
                "hostId='" + hostId + '\'' +
                ", iNum=" + iNum +
                '}';
    }
}
