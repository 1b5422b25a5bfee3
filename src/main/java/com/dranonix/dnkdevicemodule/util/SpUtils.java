/*
 * Lazily created singleton wrapping one private SharedPreferences file named "TAG". initSp must
 * run before any get or put, because those methods use the preferences and the editor that it
 * creates.
 */
package com.dranonix.dnkdevicemodule.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private SpUtils() {
    }

    /**
     * The volatile field and the double check in getInstance let threads see a fully built
     * instance while locking only around the first creation.
     */
    private volatile static SpUtils mInstance;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public static SpUtils getInstance() {
        if (mInstance == null) {
            synchronized (SpUtils.class) {
                if (mInstance == null) {
                    mInstance = new SpUtils();
                }
            }
        }
        return mInstance;
    }

    public void initSp(Context context) {
        sp = context.getSharedPreferences("TAG", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        // commit writes to disk synchronously on the calling thread, and its success result is
        // ignored here and in the other put and delete methods.
        editor.commit();
    }

    public int getInt(String key, int value) {
        return sp.getInt(key, value);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean b) {
        return sp.getBoolean(key, b);
    }

    public void deleteKey(String key) {
        editor.remove(key);
        editor.commit();
    }
}
