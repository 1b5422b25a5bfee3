package com.dranonix.dnkdevicemodule.share.bean;

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;

/**
 * One account a device is shared to, as a row of my shares that can be chosen for revoking.
 */
public class DNKSelectableSharedUserInfo {
    private SharedUserInfoBean userInfo;
    private boolean selected;

    public SharedUserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SharedUserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
