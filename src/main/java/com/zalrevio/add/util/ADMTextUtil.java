/*
 * Static string checks; the private constructor stops instances.
 */
package com.zalrevio.add.util;

/**
 * 文本判断
 */
public class ADMTextUtil {

    private ADMTextUtil() {
    }

    /**
     * null or empty
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
