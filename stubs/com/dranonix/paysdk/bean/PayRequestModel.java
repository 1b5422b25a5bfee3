// Stand-in for the maker's pay SDK (see TDPaySDK): a payment (order type 0) or a renewal contract (1) to make.
package com.dranonix.paysdk.bean;

public class PayRequestModel {
    private int payType;
    private int orderType;
    private String orderString;
    private UserInfo userInfo;
    private String sessionData;
    private String environment;
    private String themeColor;
    private String miniProgramUserName;
    private String miniProgramPath;
    private String preEntrustwebId;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public void setMiniProgramUserName(String miniProgramUserName) {
        this.miniProgramUserName = miniProgramUserName;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public void setPreEntrustwebId(String preEntrustwebId) {
        this.preEntrustwebId = preEntrustwebId;
    }
}
