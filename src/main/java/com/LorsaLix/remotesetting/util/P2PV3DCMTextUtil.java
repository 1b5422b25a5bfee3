/*
 * Offers one static check that treats null and a zero-length string alike.
 */
package com.LorsaLix.remotesetting.util;

/**
 * 文本判断
 */
public class P2PV3DCMTextUtil {

    private P2PV3DCMTextUtil() {
    }

    /**
     * null or empty
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
