// Stand-in for the maker's pay SDK (see TDPaySDK): a payment (order type 0) or a renewal contract (1) to make;
// the stand-in takes no money, so of what the app sets only the pay type is kept (it comes back in the answer).
package com.dranonix.paysdk.bean;

public class PayRequestModel {
    private int payType;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setOrderType(int orderType) {
    }

    public void setOrderString(String orderString) {
    }

    public void setUserInfo(UserInfo userInfo) {
    }

    public void setSessionData(String sessionData) {
    }

    public void setEnvironment(String environment) {
    }

    public void setThemeColor(String themeColor) {
    }

    public void setMiniProgramUserName(String miniProgramUserName) {
    }

    public void setMiniProgramPath(String miniProgramPath) {
    }

    public void setPreEntrustwebId(String preEntrustwebId) {
    }
}
