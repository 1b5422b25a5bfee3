// Stand-in for the vendor smart-home SDK (not served by any registry): an account a device is shared to.
package com.calverex.smart.home.sdk.bean;

public class SharedUserInfoBean {
    private long memeberId;
    private String userName;
    private String remarkName;
    private String userAccount;

    public SharedUserInfoBean(long memeberId, String userName) {
        this.memeberId = memeberId;
        this.userName = userName;
        this.remarkName = userName;
    }

    public long getMemeberId() {
        return memeberId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
