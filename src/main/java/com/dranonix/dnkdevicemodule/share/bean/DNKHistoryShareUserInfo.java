/*
 * Serializable holder for a user a device was previously shared with, storing identifiers, contact
 * details, host and channel fields as plain strings. Only the email accessors add behaviour,
 * normalising the address to lower case.
 */
package com.dranonix.dnkdevicemodule.share.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class DNKHistoryShareUserInfo implements Serializable {

    private String strId;
    private String userName;
    private String phoneNum;
    private String email;
    private String hostId;
    private String channelNums;
    private String phoneLocationCode;//手机号对应的地区编号

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getEmail() {
        // The stored value is already lowercased by the setter; lowercasing again here also covers
        // values filled in by serialization, which bypasses the setter.
        if (!TextUtils.isEmpty(email)) {
            return email.toLowerCase();
        }
        return email;
    }

    public void setEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            this.email = email.toLowerCase();
        } else {
            this.email = email;
        }
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getChannelNums() {
        return channelNums;
    }

    public void setChannelNums(String channelNums) {
        this.channelNums = channelNums;
    }

    public String getPhoneLocationCode() {
        return phoneLocationCode;
    }

    public void setPhoneLocationCode(String phoneLocationCode) {
        this.phoneLocationCode = phoneLocationCode;
    }
}
