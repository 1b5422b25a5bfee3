package com.mobile.basesdk.businness.sandbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Local key-value store of the app, one SharedPreferences file per name. The file and key names
 * are those listed in TDLocalSandboxConstant; an empty name selects the default file
 * SP_NAME_DEFAULT. One instance is kept per file name.
 */
public class TDLocalSandboxManage {

    private static final Map<String, TDLocalSandboxManage> INSTANCES = new HashMap<>();

    private final SharedPreferences sp;

    private TDLocalSandboxManage(String spName) {
        sp = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static TDLocalSandboxManage getInstance(String spName) {
        if (TextUtils.isEmpty(spName)) {
            spName = TDLocalSandboxConstant.SP_NAME_DEFAULT;
        }
        synchronized (INSTANCES) {
            TDLocalSandboxManage instance = INSTANCES.get(spName);
            if (instance == null) {
                instance = new TDLocalSandboxManage(spName);
                INSTANCES.put(spName, instance);
            }
            return instance;
        }
    }

    /**
     * Writes synchronously when isCommit is true, otherwise in the background.
     */
    public void put(String key, String value, boolean isCommit) {
        SharedPreferences.Editor editor = sp.edit().putString(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * -1 when the key is absent.
     */
    public int getInt(String key) {
        return sp.getInt(key, -1);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
