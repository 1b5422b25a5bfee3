/*
 * Groups enums for LE audio: result codes, the assistant state cycle, and audio formats that carry
 * integer codes with a reverse lookup from code to format.
 */
package com.calverex.smart.android.ble.api.audio;

public class ThingLEAudioEnum {
    public enum LEAudioCode {

        ERROR_CODE_SUCCESS,
        ERROR_CODE_UNKNOW,
        ERROR_CODE_INTERNAL,
        ERROR_CODE_UNSUPPORTED,
        ERROR_CODE_USERCANCELLED,
        ERROR_CODE_NOTFOUND,
        ERROR_CODE_INVALID,
        ERROR_CODE_BUSY

    }

    public enum LEAudioState {
        // 闲置状态
        AVS_STATE_IDLE,

        // 监听状态
        AVS_STATE_LISTENING,

        // 语音处理状态
        AVS_STATE_PROCESSING,

        // 播放状态
        AVS_STATE_SPEAKING
    }

    public enum LEAudioFormat {

        // pcm
        PCM_L16_16KHZ_MONO(0),
        // Opus Encoding,32 kbps, constant bit rate,frame duration 20ms
        OPUS_16KHZ_32KBPS_CBR_0_20MS(1),

        OPUS_16KHZ_16KBPS_CBR_0_20MS(2),
        MSBC(3),
        SBC(4),
        /**
         * UNKNOWN is also the fallback for any code without a match.
         */
        UNKNOWN(-1);
        private final int value;

        LEAudioFormat(int value) {
            this.value = value;
        }

        /**
         * Overloads the built-in valueOf(String) and scans every constant in order, so an
         * unmatched code such as 7 yields UNKNOWN rather than null or an exception.
         */
        public static LEAudioFormat valueOf(int value) {
            for (LEAudioFormat format:LEAudioFormat.values()) {
                if (format.getValue() == value){
                    return format;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return this.value;
        }

    }

}
