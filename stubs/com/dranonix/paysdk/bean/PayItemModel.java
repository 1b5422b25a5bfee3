// Stand-in for the maker's pay SDK (see TDPaySDK): one payment service the app is registered with;
// nothing is set up where nothing is paid, so nothing is kept.
package com.dranonix.paysdk.bean;

public class PayItemModel {
    public void setName(String name) {
    }

    public void setPayType(int payType) {
    }

    public void setAppKey(String appKey) {
    }

    public void setAppSecret(String appSecret) {
    }
}
