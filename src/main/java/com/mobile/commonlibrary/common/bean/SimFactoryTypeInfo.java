package com.mobile.commonlibrary.common.bean;

/** A SIM card maker and the page where its cards are recharged. */
public class SimFactoryTypeInfo {
    private int simFactoryType;
    private String simRechargeUrl;

    public int getSimFactoryType() {
        return simFactoryType;
    }

    public String getSimRechargeUrl() {
        return simRechargeUrl;
    }
}
