package com.torreZa.remotesetting.util;

/** Text helpers of the remote-setting screens. */
public class TextUtil {

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
