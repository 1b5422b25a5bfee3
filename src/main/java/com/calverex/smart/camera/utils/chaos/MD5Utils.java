/*
 * Computes MD5 digests of streams, files, byte arrays and strings and turns them into text. The
 * InputStream overload does the chunked reading, and the File overload opens a FileInputStream and
 * delegates to it. The md5AsBase64 overloads pass a digest to HexUtil.bytesToHexString, while
 * str2md5 uses the local bytesToHexString instead. A missing MD5 algorithm becomes
 * IllegalStateException everywhere except str2md5, and IO errors are rethrown unchecked.
 */
package com.calverex.smart.camera.utils.chaos;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */
public final class MD5Utils {

    private final static int SIXTEEN_K = 16 * 1024;

    private MD5Utils() {
    }

    private static String bytesToHexString(byte[] bytes) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending, and the padding below
            // keeps two characters per byte, so 0x0A gives "0a" and not "a".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static byte[] computeMD5Hash(InputStream is) {

        // Closing this wrapper in the finally block also closes the caller's stream, so the stream
        // cannot be reused after the call.
        BufferedInputStream bis = new BufferedInputStream(is);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[SIXTEEN_K];
            int read;
            // Reads in 16 KB chunks so a large file is never held in memory all at once; only the
            // bytes actually read go into the digest.
            while ( (read = bis.read(buffer, 0, buffer.length)) != -1) {
                messageDigest.update(buffer, 0, read);
            }
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            try {
                bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String md5AsBase64(InputStream is) {

        return HexUtil.bytesToHexString(computeMD5Hash(is));
    }
    /**
     * Returns the 16 characters at indexes 8 through 23 of md5AsBase64(String), or null when the
     * input is null or empty.
     */
    public static String md5AsBase64For16(String data){
        String codes = md5AsBase64(data);
        if(TextUtils.isEmpty(codes)) {
            return null;
        }
        return codes.substring(8,24);
    }

    public static String str2md5(String original) {

        String md5;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the same text can hash differently
            // under another default encoding.
            md.update(original.getBytes());
            md5 = bytesToHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, this falls back to the decimal String.hashCode, which is a
            // different format from the hex digest.
            md5 = String.valueOf(original.hashCode());
        }
        return md5;
    }

    public static String md5AsBase64(byte[] data) {

        return HexUtil.bytesToHexString(computeMD5Hash(data));
    }

    public static String md5AsBase64(File file) {

        return HexUtil.bytesToHexString(computeMD5Hash(file));
    }

    public static String md5AsBase64(String msg) {

        // Null and empty strings both return null instead of the digest of empty input.
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        return md5AsBase64(msg.getBytes());
    }

    public static byte[] computeMD5Hash(byte[] data) {

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            return messageDigest.digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] computeMD5Hash(File file) {

        try {
            // The stream opened here is closed by the InputStream overload; a missing file is
            // rethrown unchecked as FileNotFoundException.
            return computeMD5Hash(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
