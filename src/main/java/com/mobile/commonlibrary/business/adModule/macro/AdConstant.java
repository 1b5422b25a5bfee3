package com.mobile.commonlibrary.business.adModule.macro;

/** Values of the ad module. */
public class AdConstant {

    /** Who serves the splash ad: the app itself or an ad network. */
    public enum SplashADType {
        SELF(0);

        private final int value;

        SplashADType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
