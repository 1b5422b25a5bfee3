// Stand-in for the maker's pay SDK (see TDPaySDK): its payment services, answers and package kinds.
package com.dranonix.paysdk.common;

public class SDKEnum {
    /** The numbers the pay platform and its web pages use for the payment services. */
    public enum PAY_TYPE {
        ALI(1), WX(2), PayPal(3), CARD(4), ANTOM_CARD(5);

        private final int value;

        PAY_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PAY_RESPONSE {
        PAY_SUCCESS(0), PAY_FAIL(-1), PAY_CANCEL(-2), PAY_UN_INSTALLED(-3), PAY_UN_SUPPORT(-4);

        private final int value;

        PAY_RESPONSE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Cloud-storage terms (1) and video VIP packages (2). */
    public enum PKU_TYPE {
        CLOUD_TYPE(1), VIDEO_VIP_TYPE(2);

        private final int value;

        PKU_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
