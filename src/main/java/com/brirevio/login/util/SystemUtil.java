/*
 * Static helpers that read device facts from the Android platform: locale language and available
 * locales, OS release, brand and model, a manufacturer check, the wlan0 MAC, the Bluetooth name
 * and a device identifier. Most methods read Build or Locale directly and keep no state.
 * getIMEINormale is the exception: it reads and writes an identifier cached through AppUtils, so
 * later calls return the same value, and it stores the TelephonyManager it fetches in a static
 * field. Caught errors turn into fallback values such as an empty string or Build.DEVICE.
 */
package com.brirevio.login.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.CommonUtil;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 获取手机型号或者系统版本或者系统语言
 */

public class SystemUtil {

    /**
     * Set only on the below-29 path of getIMEINormale, which fetches it again on every call that
     * takes that path.
     */
    private static TelephonyManager manager;

    /**
     * 获取设备当前系统语言
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取系统支持的国家和语言
     */
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        // Joins brand and model with a dash, so brand "abc" and model "M1" give "abc-M1".
        return Build.BRAND + "-" + Build.MODEL;
    }

    /**
     * 获取厂商名称
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Reads Build.BRAND by scanning Build's public fields through reflection; the field is static,
     * so the argument passed to get is ignored. Returns "" when no field named BRAND is found or
     * reading it fails.
     */
    public static String getPhoneBrand() {
        String fieldName;
        for (Field f : Build.class.getFields()) {
            try {
                fieldName = f.getName();
                if ("BRAND".equals(fieldName)) {
                    return f.get(fieldName).toString();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取设备标识（已缓存的ID、ANDROID_ID、IMEI或随机UUID），暂时没有处理双卡情况
     */
    public static String getIMEINormale(Context context) {
        // A non-empty cached value wins, so the identifier stays stable across calls and the
        // branches below run only when the cache is empty.
        String imeiInfo = AppUtils.getSipId(context);
        if (imeiInfo == null || "".equals(imeiInfo)) {
            // From API 29 the ANDROID_ID key is read. Below 29 the telephony device ID is used
            // with any "IMEI:" text removed, and a dash-free random UUID is used when there is no
            // device ID.
            if (Build.VERSION.SDK_INT >= 29) {
                imeiInfo = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null && manager.getDeviceId() != null && !manager.getDeviceId().isEmpty()) {
                    if (manager.getDeviceId().contains("IMEI:")) {
                        imeiInfo = manager.getDeviceId().replace("IMEI:", "");
                    } else {
                        imeiInfo = manager.getDeviceId();
                    }
                } else {
                    imeiInfo = CommonUtil.getUUID().replace("-", "");
                }
            }
            // Whatever was chosen is written back, so the next call returns it from the cache.
            AppUtils.setSipId(context, imeiInfo);
        }
        return imeiInfo;
    }

    /**
     * 是否三星手机
     */
    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 获取手机wlan0网卡的MAC地址
     */

    public static String getMacAddress() {
        // Stays "" unless an interface named wlan0 with a hardware address is found; it is also
        // what is returned when listing the interfaces throws.
        String marshmallowMacAddress = "";
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            while (all.hasMoreElements()) {
                NetworkInterface networkInterface = all.nextElement();
                byte[] macBytes = networkInterface.getHardwareAddress();
                // Interfaces without a hardware address are skipped before formatting.
                if (macBytes == null || macBytes.length == 0)
                    continue;
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, read as unsigned, so
                    // bytes 0x0A and -1 give "0A:FF:" before the trailing colon is removed below.
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                String mac = res1.toString();
                // Every interface with an address is formatted, but only the one named wlan0 is
                // kept.
                if (networkInterface.getName().equals("wlan0")) {
                    marshmallowMacAddress = mac;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return marshmallowMacAddress;
    }

    /**
     * 获取手机蓝牙名称
     */
    public static String getDeviceCaption() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Any exception while reading the adapter name falls back to Build.DEVICE, and so does an
        // empty name.
        try {
            String name = bluetoothAdapter.getName();
            if (bluetoothAdapter == null) {
                return Build.DEVICE;
            } else {
                if (TextUtils.isEmpty(name)) {
                    return Build.DEVICE;
                }
                return name;
            }
        } catch (Exception err) {
            err.getMessage();
            return Build.DEVICE;
        }
    }
}
