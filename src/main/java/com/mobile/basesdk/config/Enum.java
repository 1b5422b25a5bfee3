package com.mobile.basesdk.config;

/**
 * Enumerations of host records and alarm settings; connection and device type values equal those in
 * TDEnumeration.
 */
public class Enum {
    public enum AlarmExcludeType {
        CRY_DETECTION_AND_SMART_ALARM,
        PET_DETECTION_AND_SMART_ALARM,
        PET_DETECTION_AND_CRY_DETECTION
    }

    public enum ConnType {
        ALI(1),
        DNK(2),
        DDNS(7);

        private final int value;

        ConnType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DevType {
        IpCamera(1),
        NetVideoServer(2);

        private final int value;

        DevType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum StorageType {
        CLOUD_PLAY(0),
        PLAY_BACK(1);

        private final int value;

        StorageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SubConnType {
        AP(1),
        IPDOMAIN(2),
        MYVIDEO(3);

        private final int value;

        SubConnType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
