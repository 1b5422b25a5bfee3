// Stand-in for the vendor camera SDK's hex helper (not served by any registry).
package com.calverex.smart.camera.utils.chaos;

public final class HexUtil {
    private HexUtil() {
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
