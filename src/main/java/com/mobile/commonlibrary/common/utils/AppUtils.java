package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;
import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.bean.RealPlayVmsBgInfo;
import com.mobile.commonlibrary.common.bean.SimFactoryTypeInfo;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** App-level checks of the common library. */
public class AppUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/bin/su", "/data/local/xbin/su", "/data/local/su"};

    /** True when an su binary is present, i.e. the phone is rooted. */
    public static boolean checkRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Clicks closer together than this count as one. */
    private static final int CONTINUOUS_CLICK_MS = 500;
    private static long lastClickTime;

    /** True for a click that follows the previous one within half a second. */
    public static boolean isContinuousClick() {
        return isContinuousClick(CONTINUOUS_CLICK_MS);
    }

    /** This phone's id kept from the first time it was made ("" before). */
    public static String getSipId(Context context) {
        return context.getSharedPreferences(TDLocalSandboxConstant.SP_SIP_ID, Context.MODE_PRIVATE)
                .getString(TDLocalSandboxConstant.SP_SIP_ID, "");
    }

    public static void setSipId(Context context, String sipId) {
        context.getSharedPreferences(TDLocalSandboxConstant.SP_SIP_ID, Context.MODE_PRIVATE).edit()
                .putString(TDLocalSandboxConstant.SP_SIP_ID, sipId).apply();
    }

    /** Clicks within the given milliseconds of the previous one count as one. */
    public static synchronized boolean isContinuousClick(int intervalMs) {
        long now = System.currentTimeMillis();
        boolean continuous = now - lastClickTime < intervalMs;
        lastClickTime = now;
        return continuous;
    }

    /**
     * A date ("yyyy-MM-dd", optionally followed by a time) with its date part said as today or
     * yesterday when it is one of those.
     */
    public static String formatSpecialDate(String date, Context context) {
        if (date == null || date.length() < 10) {
            return date;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        String rest = date.substring(10);
        if (date.startsWith(format.format(day.getTime()))) {
            return context.getString(R.string.cl_today) + rest;
        }
        day.add(Calendar.DAY_OF_MONTH, -1);
        if (date.startsWith(format.format(day.getTime()))) {
            return context.getString(R.string.cl_yesterday) + rest;
        }
        return date;
    }

    /**
     * Devices that play in the new player pages (live view, playback and events in one page):
     * those on the new SDK's connections, IoT platform and P2P Pro.
     */
    public static boolean isSupportNewPlayMode(com.mobile.tddatasdk.bean.Host host) {
        return host.getiConnType() == com.mobile.basesdk.bean.TDEnumeration.ConnType.ALI.getValue()
                || host.getiConnType() == com.mobile.basesdk.bean.TDEnumeration.ConnType.P2PPRO.getValue();
    }

    /** Where the app's web pages come from when the cloud has named no web server: the maker's web front end, on the server the setting names. */
    private static String defaultH5Root(Context context) {
        return PayConstant.getServerRoot(context) + "h5/";
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(TDLocalSandboxConstant.SP_NAME_DEFAULT, Context.MODE_PRIVATE);
    }

    /** The push token of the phone at Firebase ("" before the first one). */
    public static String getFCMToken() {
        return store(Utils.getApp()).getString(TDLocalSandboxConstant.KEY_FCM_TOKEN, "");
    }

    public static void saveFCMToken(String token) {
        store(Utils.getApp()).edit().putString(TDLocalSandboxConstant.KEY_FCM_TOKEN, token).apply();
    }

    /** The phone's registration id at the push service ("" before the first one). */
    public static String getPushId() {
        return store(Utils.getApp()).getString(TDLocalSandboxConstant.KEY_REGISTRATIONID, "");
    }

    public static void savePushId(String pushId) {
        store(Utils.getApp()).edit().putString(TDLocalSandboxConstant.KEY_REGISTRATIONID, pushId).apply();
    }

    /** The root (ending with "/") of the web pages of the value-added services. */
    public static String getH5DomainConfigData(Context context) {
        String root = store(context).getString(TDLocalSandboxConstant.KEY_H5_CONFIG_DATA, "");
        return TextUtils.isEmpty(root) ? defaultH5Root(context) : root;
    }

    /** The root (ending with "/") of the app's internal web pages (e.g. the payment result). */
    public static String getInternalH5DomainConfigData(Context context) {
        String root = store(context).getString(TDLocalSandboxConstant.KEY_INTERNAL_H5_CONFIG_DATA, "");
        return TextUtils.isEmpty(root) ? defaultH5Root(context) : root;
    }

    /** Whether dates are shown in the Iranian (solar hijri) calendar, as the user set in the settings. */
    public static boolean getIranTimeSwitch(Context context) {
        return context.getSharedPreferences(TDLocalSandboxConstant.SP_IRAN_TIME_SWITCH, Context.MODE_PRIVATE)
                .getBoolean(TDLocalSandboxConstant.KEY_IRAN_TIME_SWITCH, false);
    }

    /** The user has agreed that pictures and videos may be stored (asked once, before the system asks). */
    public static void saveStoragePermission(Context context, boolean granted) {
        context.getSharedPreferences(TDLocalSandboxConstant.SP_STORAGE_PERMISSION, Context.MODE_PRIVATE).edit()
                .putBoolean(TDLocalSandboxConstant.SP_STORAGE_PERMISSION, granted).apply();
    }

    /** The pictures of the service cards the cloud sent last, or null. */
    public static RealPlayVmsBgInfo getRealPlayVmsBg() {
        String json = store(Utils.getApp()).getString(TDLocalSandboxConstant.KEY_RELAPLAY_VMS_BG, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, RealPlayVmsBgInfo.class);
    }

    /** The SIM card makers the cloud sent last, with their recharge pages (empty when none). */
    public static List<SimFactoryTypeInfo> getSimFactoryTypeInfoList(Context context) {
        String json = store(context).getString(TDLocalSandboxConstant.KEY_SUPPORT_SIM_FACTORY_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<SimFactoryTypeInfo> list = new Gson().fromJson(json, new TypeToken<List<SimFactoryTypeInfo>>() {
        }.getType());
        return list == null ? new ArrayList<SimFactoryTypeInfo>() : list;
    }

    /** Whether playback offers the whole-day fast playback, as the cloud set it. */
    public static boolean isAppSupportDayFastPlayBack() {
        return store(Utils.getApp()).getBoolean(TDLocalSandboxConstant.KEY_IS_SUPPORT_DAY_FAST_PLAYBACK, false);
    }

    /** Whether playback offers the professional mode page. */
    public static boolean isSupportNewProfessionPlayback() {
        AppConfigInfo info = AppConfigUtil.getInstance().getAppConfigInfo();
        return info != null && info.getFunctionStatus() != null && info.getFunctionStatus().getSupportNewProfessionPlayback() == 1;
    }

    /** "Do not remind me" of the free cloud-storage offer, for one host. */
    public static void saveIgnoreUpgradeState(boolean ignore, String hostId) {
        store(Utils.getApp()).edit().putBoolean(TDLocalSandboxConstant.KEY_IGNORE_UPGRADE + hostId, ignore).apply();
    }

    /** "Do not remind me" of the free AI-event offer, for one host. */
    public static void saveAIEventIgnoreUpgradeState(boolean ignore, String hostId) {
        store(Utils.getApp()).edit().putBoolean(TDLocalSandboxConstant.KEY_AI_IGNORE_UPGRADE + hostId, ignore).apply();
    }

    /** When (ms) the cloud-storage expiry notice of one host was put off. */
    public static void saveIgnoreExpireTime(Context context, long time, String hostId) {
        store(context).edit().putLong(TDLocalSandboxConstant.KEY_IGNORE_EXPIRE_TIME_NEW + hostId, time).apply();
    }

    /** When (ms) the AI-event expiry notice of one host was put off. */
    public static void saveAIIgnoreExpireTime(Context context, long time, String hostId) {
        store(context).edit().putLong(TDLocalSandboxConstant.KEY_AI_IGNORE_EXPIRE_TIME_NEW + hostId, time).apply();
    }

    /** When (ms) the expiry notice of one host's cloud storage (0) or AI events (1) was put off; 0 if never. */
    public static long getIgnoreExpireTime(Context context, String hostId, int businessSubType) {
        return store(context).getLong((businessSubType == 0 ? TDLocalSandboxConstant.KEY_IGNORE_EXPIRE_TIME_NEW
                : TDLocalSandboxConstant.KEY_AI_IGNORE_EXPIRE_TIME_NEW) + hostId, 0);
    }
}
