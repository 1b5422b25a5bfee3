/*
 * Exposes to SDK callers only the P2P, DDNS and ALI connect types and one device type, leaving out
 * Enum's AP, IpCamera and SmartCamera.
 */
package com.mobile.opensdk.bean;

import com.mobile.opensdk.common.macro.Enum;

/**
 * <p>TDEnumeration</p>
 * <p>SDK 枚举。取值与 {@link Enum} 相同：同一台设备的 iConnType、iDevTypeId 会拿两边的值比较。</p>
 */
public class TDEnumeration {

    public enum ConnType {
        /**
         * Values are read from Enum when the enum is initialised, giving P2P 0, DDNS 1 and ALI 3.
         * TDEasySDK compares its connType argument with DDNS.getValue().
         */
        P2P(Enum.ConnType.P2P.getValue()),
        DDNS(Enum.ConnType.DDNS.getValue()),
        ALI(Enum.ConnType.ALI.getValue());

        private final int value;

        ConnType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DevType {
        NetVideoServer(Enum.DevType.NetVideoServer.getValue());

        private final int value;

        DevType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
