// Stand-in for the maker's pay SDK (see TDPaySDK): the payment app's answer, an SDKEnum.PAY_RESPONSE value.
package com.dranonix.paysdk.bean;

public class PayResponseModel {
    private final int result;
    private final int payType;

    public PayResponseModel(int result, int payType) {
        this.result = result;
        this.payType = payType;
    }

    public int getResult() {
        return result;
    }

    public int getPayType() {
        return payType;
    }
}
