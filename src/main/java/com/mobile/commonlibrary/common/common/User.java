/*
 * Plain data holder for one account, with mutable fields that default to null, 0 and false until
 * set.
 */
package com.mobile.commonlibrary.common.common;

/**
 * <p>User</p>
 * <p>一个账号：id、用户名（昵称）、手机号、邮箱。共享列表里用 shareSelect 记是否选中。</p>
 */
public class User {
    private String strId;
    private String userName;
    private String phoneNum;
    private String email;
    /**
     * memeberId and videoVipWindowCount have getters but no setters in this class, so code here
     * can read them but not change them.
     */
    private String memeberId;
    private int videoVipWindowCount;
    /**
     * Defaults to false, so every user starts unselected in the share list.
     */
    private boolean shareSelect;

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
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMemeberId() {
        return memeberId;
    }

    public int getVideoVipWindowCount() {
        return videoVipWindowCount;
    }

    public boolean isShareSelect() {
        return shareSelect;
    }

    public void setShareSelect(boolean shareSelect) {
        this.shareSelect = shareSelect;
    }
}
