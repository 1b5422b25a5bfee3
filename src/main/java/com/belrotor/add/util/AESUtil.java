/*
 * Decrypts the Base64 text carried in a shared-device code, using AES in ECB mode with PKCS5
 * padding and the UTF-8 bytes of KEY as the key. Any exception along the way, such as malformed
 * Base64, a wrong key or bad padding, makes decrypt return null.
 */
package com.belrotor.add.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 分享二维码里的设备地址：AES 加密后再 Base64，分享方和添加方用同一个密钥
 */
public class AESUtil {
    private static final String KEY = "DMShareDeviceKey";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * @return 明文；内容不是该密钥加密的结果时返回 null
     */
    public static String decrypt(String strEncrypted) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(strEncrypted, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
