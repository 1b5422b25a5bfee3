package com.mobile.opensdk.common.macro;

/**
 * <p>Enum</p>
 * <p>设备连接方式、子连接方式和设备类型。value 存进 Host（iConnType、iSubConnType、iDevTypeId），
 * name 存进设备类型标题（strDevTypeCaption）。</p>
 * ConnType.P2P and DDNS are 0 and 1 because the add-device form checks an entered address as
 * 0 (P2P ID) or 1 (IP/domain with port) and hands that number on as the connect type. AP is a
 * sub connection (Wi-Fi direct) and is compared with iSubConnType, so it differs from every
 * SubConnType value and from the default 0.
 */
public class Enum {

    public enum ConnType {
        P2P(0, "P2P"),
        DDNS(1, "DDNS"),
        ALI(3, "ALI"),
        AP(4, "AP");

        private final int value;
        private final String name;

        ConnType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    public enum SubConnType {
        IPDOMAIN(1, "IP/Domain"),  //IP或域名添加
        ACTIVE(2, "Active");       //主动注册（目录服务器）

        private final int value;
        private final String name;

        SubConnType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * IpCamera is 1, as AppMacro.DEV_IPCAMERA.
     */
    public enum DevType {
        NetVideoServer(0),  //NVR
        IpCamera(1),        //IPC
        SmartCamera(2);     //智能IPC

        private final int value;

        DevType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
