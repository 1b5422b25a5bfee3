/*
 * Read-only bean with no setters or constructor arguments, so its fields keep their defaults (null
 * and false) unless filled by reflection. The login time stays text and is not parsed.
 */
package com.brirevio.login.bean;

/**
 * <p>UserDevice</p>
 * <p>登录过该账号的一部手机：名称、型号、最后登录时间（yyyy-MM-dd HH:mm:ss），是否就是本机。</p>
 */
public class UserDevice {
    private String phoneName;
    private String phoneModel;
    private String lastLoginTime;
    private boolean curDevice;

    public String getPhoneName() {
        return phoneName;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public boolean isCurDevice() {
        return curDevice;
    }
}
