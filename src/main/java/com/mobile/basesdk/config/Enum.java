/*
 * Plain enums tagging host records and alarm settings with fixed integer codes read through
 * getValue; AlarmExcludeType alone has no explicit code. Nothing here holds state.
 */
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

    /**
     * The codes are 1, 3 and 5, not the ordinals 0 to 2, so stored or compared values must come
     * from getValue rather than ordinal().
     */
    public enum ConnType {
        DDNS(1),
        ALI(3),
        DNK(5);

        private final int value;

        ConnType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DevType {
        NetVideoServer(0),
        IpCamera(1);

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

    /**
     * Values 1, 3 and 4 skip 2, so here too the ordinal and the code differ for every constant.
     */
    public enum SubConnType {
        IPDOMAIN(1),
        MYVIDEO(3),
        AP(4);

        private final int value;

        SubConnType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
