package com.mobile.basesdk.config;

/**
 * Values of the device protocol.
 */
public class SDKMacro {
    public static final int[] ALI_AUDIO_SAMPLE_ARR = {8000, 16000};

    /**
     * Channel state as the app shows it; 1 is online.
     */
    public enum TDChannelStatusType {
        TDChanneOffLine(0),
        TDChanneOnLine(1),
        TDChanneFree(2);

        private final int value;

        TDChannelStatusType(int value) {
            this.value = value;
        }

        public int getType() {
            return value;
        }
    }

    /**
     * Channel state as the device reports it (sys_Att_ChnOlineState).
     */
    public enum TDChannelSubStatusType {
        TDChanneSubOnLine(0),
        TDChanneSubVideoEncryption(1),
        TDChanneSubFree(2);

        private final int value;

        TDChannelSubStatusType(int value) {
            this.value = value;
        }

        public int getType() {
            return value;
        }
    }
}
