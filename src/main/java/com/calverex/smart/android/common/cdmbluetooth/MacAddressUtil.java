package com.calverex.smart.android.common.cdmbluetooth;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;

import java.util.Collections;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * MAC Address Normalization Utility
 * <p>
 * Provides MAC address format validation and normalization.
 * The standard format is uppercase with colon separators: AA:BB:CC:DD:EE:FF.
 * Contains internal LRU cache using a fixed-capacity LinkedHashMap, max 100 entries, preventing unbounded growth.
 */
final class MacAddressUtil {

    private static final String TAG = "MacAddressUtil";

    private static final int CACHE_MAX_SIZE = 100;

    private static final int MAC_FORMATTED_LENGTH = 17;

    private static final int MAC_HEX_LENGTH = 12;

    /**
     * MAC address string cache — Key is the original input string (or a normalized string),
     * Value is the normalized string.
     * Access-ordered LinkedHashMap evicts least-recently-used entries when cache is full.
     * Wrapped by Collections.synchronizedMap for thread safety.
     */
    private static final Map<String, String> sCache = Collections.synchronizedMap(
            new LinkedHashMap<String, String>(CACHE_MAX_SIZE, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                    return size() > CACHE_MAX_SIZE;
                }
            }
    );

    private MacAddressUtil() {
        // utility class — prevent instantiation
    }

    /**
     * Validate and normalize MAC address to standard format.
     * Supports common input formats:
     * <ul>
     *   <li>Colon-separated or dash-separated: AA:BB:CC:DD:EE:FF, AA-BB-CC-DD-EE-FF</li>
     *   <li>Dot-separated: AABB.CCDD.EEFF</li>
     *   <li>No separators: AABBCCDDEEFF (fixed 12 characters)</li>
     *   <li>Allows leading/trailing/internal whitespace (removed before parsing)</li>
     * </ul>
     * <p>All inputs are case-insensitive, all output uppercase with colon separators: AA:BB:CC:DD:EE:FF (17 characters).
     * After removing separators and whitespace, exactly 12 hex characters are required.
     * Results are kept in an internal LRU cache (max 100 entries).
     *
     * @param address raw MAC address string (null or empty returns null)
     * @return normalized MAC address (uppercase colon-separated), null if format is invalid
     */
    static String normalize(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }

        // Check cache
        String cached = sCache.get(address);
        if (cached != null) {
            return cached;
        }

        // Remove whitespace and delimiters (:, -, .)
        String hex = address.trim()
                .replaceAll("\\s+", "")
                .replaceAll("[:\\-.]", "");

        if (hex.length() != MAC_HEX_LENGTH || !hex.matches("[0-9A-Fa-f]{12}")) {
            // Failures are not cached
            L.w(TAG, "Invalid MAC address format: " + address);
            return null;
        }

        // Build standard format: AA:BB:CC:DD:EE:FF (fixed length 17)
        String upper = hex.toUpperCase();
        StringBuilder sb = new StringBuilder(MAC_FORMATTED_LENGTH);
        // Worked example: "aabbccddeeff" becomes "AA:BB:CC:DD:EE:FF".
        for (int i = 0; i < MAC_HEX_LENGTH; i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(upper, i, i + 2);
        }
        String result = sb.toString();

        // Cache result for the input; also cache the normalized form as its own key
        sCache.put(address, result);
        // Caching the result under its own key lets already-normalized lookups hit. One successful
        // call can therefore take two of the 100 slots.
        if (!address.equals(result)) {
            sCache.put(result, result);
        }
        return result;
    }

    /**
     * Check whether the MAC address format is valid.
     *
     * @param address MAC address string
     * @return true if format is valid
     */
    static boolean isValid(String address) {
        return normalize(address) != null;
    }

    /**
     * Clear the MAC address normalization cache.
     */
    static void clearCache() {
        sCache.clear();
    }
}
