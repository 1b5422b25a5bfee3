/*
 * Defines six int-backed enums: connection type, device type, record filter, search error, search
 * mode and channel permission. Each constant carries a fixed number read through getValue(), and
 * that number, not ordinal(), is the one to compare or pass on.
 */
package com.mobile.basesdk.bean;

import com.mobile.basesdk.config.TDConstants;

/**
 * Host attributes and search options; the values equal those in config.Enum.
 */
public class TDEnumeration {
    /**
     * The values skip 2 and 4, so ordinal() and getValue() differ. ALI has ordinal 2 but value 3,
     * and P2PPRO has ordinal 4 but value 6.
     */
    public enum ConnType {
        P2P(0),
        DDNS(1),
        ALI(3),
        DNK(5),
        P2PPRO(6);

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
        IpCamera(1),
        SmartCamera(2),
        UnKnownType(3);

        private final int value;

        DevType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Record filter: the device record types (1 manual, 3 timed) or 0 for all.
     */
    public enum RecordType {
        RecordAll(0),
        RecordManual(1),
        RecordTime(3);

        private final int value;

        RecordType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SearchError {
        ERR_HAVE_NO_FILE(1);

        private final int value;

        SearchError(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SearchType {
        SearchByDay(0),
        SearchByUTCTime(1);

        private final int value;

        SearchType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Channel permission values. No permission equals TD_DEVICE_NOT_HAVE_AUTH, and a permission that was
     * never set holds TD_DEVICE_NOT_SET_AUTH.
     */
    public enum TDChannelAuthStatus {
        /**
         * The no-permission number is taken from TDConstants.TDMessageCode, so it follows that
         * code and need not sit next to the 1 used by TDChannelHaveAuth.
         */
        TDChannelNoAuth(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue()),
        TDChannelHaveAuth(1);

        private final int value;

        TDChannelAuthStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
