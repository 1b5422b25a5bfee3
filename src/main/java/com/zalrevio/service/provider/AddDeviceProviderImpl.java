/*
 * Stores, per serial number, a JSON object of icon addresses keyed by icon type in private shared
 * preferences. One such object is kept in memory as the current set. containsSNDeviceIcon and
 * analysisAndSaveDeviceIcon each replace the current set and getDeviceIconPath reads from it, so a
 * lookup has to follow one of them. init must run first, since every other method uses the
 * preferences it opens.
 */
package com.zalrevio.service.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.commonlibrary.business.addDeviceModule.provider.AddDeviceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备型号图片：云端按序列号给出型号的各类图片 {"图片类型":"图片地址"}，按序列号保存在本地；
 * 查到（containsSNDeviceIcon）或保存的最后一个型号的图片由 getDeviceIconPath 按类型取出（图片本身由 Glide 缓存）。
 */
@Route(path = "/zalrevio/service/provider/AddDeviceProviderImpl")
public class AddDeviceProviderImpl implements AddDeviceProvider {
    private static final String SP_NAME = "adm_device_model_icon";
    private SharedPreferences preferences;
    /**
     * Empty until a check or save, so lookups return "" until then.
     */
    private JSONObject deviceIcons = new JSONObject();

    @Override
    public void init(Context context) {
        preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized boolean containsSNDeviceIcon(String serialNumber) {
        String icons = preferences.getString(serialNumber, null);
        if (icons == null) {
            return false;
        }
        // A stored string that fails to parse loads as an empty set, and the check still returns
        // true.
        deviceIcons = parse(icons);
        return true;
    }

    @Override
    public synchronized String getDeviceIconPath(int iconType) {
        // A type with no entry gives an empty string.
        return deviceIcons.optString(String.valueOf(iconType));
    }

    @Override
    public synchronized void analysisAndSaveDeviceIcon(String serialNumber, String json) {
        deviceIcons = parse(json);
        // Saves the parsed object re-serialized, so a string that fails to parse is stored as {}.
        preferences.edit().putString(serialNumber, deviceIcons.toString()).apply();
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
