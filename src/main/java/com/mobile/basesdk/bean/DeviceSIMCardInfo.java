/*
 * Read-only record of a SIM card: enable and card-type codes, the ICCID, a lifetime value, an
 * operator id and a factory type. No member assigns a field, so strings read null and ints read 0
 * unless they are filled directly.
 */
package com.mobile.basesdk.bean;

public class DeviceSIMCardInfo {
    private int cardEnable;
    private int cardType;
    private String ICCID;
    private int lifetime;
    private String operatorID;
    private int simFactoryType;

    public int getCardEnable() {
        return cardEnable;
    }

    public int getCardType() {
        return cardType;
    }

    public String getICCID() {
        return ICCID;
    }

    public int getLifetime() {
        return lifetime;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public int getSimFactoryType() {
        return simFactoryType;
    }
}
