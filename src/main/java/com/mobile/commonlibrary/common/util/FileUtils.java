/*
 * Small file helpers plus a short vibration: reading a text asset whole, checking a path and its
 * size, and deleting a file or a whole directory tree. Each method is static and stands alone, and
 * a null path counts as missing.
 */
package com.mobile.commonlibrary.common.util;

import android.content.Context;
import android.os.Vibrator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 读取 assets 下的配置文件，读不到时返回 ""
     */
    public static String readAssetConfig(Context context, String strName) {
        // All bytes are collected first and decoded as UTF-8 once at the end, so a multi-byte
        // character split across two 4096-byte reads still decodes correctly.
        try (InputStream in = context.getAssets().open(strName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean isFileExists(String strPath) {
        return strPath != null && new File(strPath).exists();
    }

    /**
     * 文件大小（字节），文件不存在时为 0
     */
    public static int getFileSize(String strPath) {
        if (!isFileExists(strPath)) {
            return 0;
        }
        return (int) new File(strPath).length();
    }

    /**
     * 删除文件，或删除目录及其中的全部文件
     */
    public static void deleteFiles(String strPath) {
        if (strPath != null) {
            delete(new File(strPath));
        }
    }

    /**
     * Deletes depth-first. listFiles returns null for a plain file, and a directory's children go
     * first because only an empty directory can be deleted.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 短振动一次（抓图成功时的提示）
     */
    public static void setVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(100);
        }
    }
}
