/*
 * Wraps one key and value in a new mutable HashMap per call; HashMap accepts null for either.
 */
package com.mobile.commonlibrary.common.common;

import java.util.HashMap;
import java.util.Map;

/** Event parameters for the usage statistics. */
public class ViewMap {
    public static Map<String, String> param(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
