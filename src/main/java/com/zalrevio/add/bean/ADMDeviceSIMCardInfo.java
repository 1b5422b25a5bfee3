/*
 * One SIM card of a device, filled by Gson through its field names, which must match the JSON
 * keys; there are no setters.
 */
package com.zalrevio.add.bean;

/**
 * 设备的一张 SIM 卡，由设备返回的 JSON 解析
 */
public class ADMDeviceSIMCardInfo {
    /** 1 内置卡，其他为外插卡 */
    private int cardType;
    /** 1 为正在使用的卡 */
    private int enable;
    /** 运营商编号（MCC+MNC） */
    private String operatorID;
    /**
     * Filled from the key "CCID" as written.
     */
    private String CCID;

    public int getCardType() {
        return cardType;
    }

    public int getEnable() {
        return enable;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public String getCCID() {
        return CCID;
    }
}
