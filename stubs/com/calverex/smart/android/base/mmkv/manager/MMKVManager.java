// Stand-in for the vendor SDK's MMKV store (MMKV needs Android-only native code): one key-value file of the app per id, kept in SharedPreferences.
package com.calverex.smart.android.base.mmkv.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKVManager {
    private final SharedPreferences store;

    public MMKVManager(Context context, String id, boolean multiProcess) {
        store = context.getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        store.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        store.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        store.edit().remove(key).apply();
    }
}
