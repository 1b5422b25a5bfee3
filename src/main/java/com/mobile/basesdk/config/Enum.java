package com.mobile.basesdk.config;

/**
 * Host attributes stored with each device; the values equal those in TDEnumeration.
 */
public class Enum {
    public enum AlarmExcludeType {
        CRY_DETECTION_AND_SMART_ALARM(0),
        PET_DETECTION_AND_SMART_ALARM(1),
        PET_DETECTION_AND_CRY_DETECTION(2);

        private final int value;

        AlarmExcludeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ConnType {
        P2P(0),
        ALI(1),
        DNK(2),
        P2PPRO(3),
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
        UnKnownType(0),
        IpCamera(1),
        NetVideoServer(2),
        SmartCamera(3);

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
