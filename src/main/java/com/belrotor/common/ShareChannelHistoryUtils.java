/*
 * Saves a list of ShareUserInfo as a JSON string in a private SharedPreferences file and reads it
 * back with Gson. A single editor is taken in the constructor and reused for every write, and each
 * write is committed synchronously.
 */
package com.belrotor.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrotor.common.bean.ShareUserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelHistoryUtils {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public ShareChannelHistoryUtils(Context context, String SPName) {
        preferences = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * A null or empty list is ignored and the stored data is left as it is. Otherwise the whole
     * file is cleared first, so only this tag's list remains afterwards.
     */
    public void setDataList(String tag, List<ShareUserInfo> datalist) {
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();
    }


    public List<ShareUserInfo> getDataList(String tag) {
        List<ShareUserInfo> datalist = new ArrayList<>();
        String strJson = preferences.getString(tag, null);
        // A tag that was never written gives an empty list rather than null.
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<ShareUserInfo>>() {
        }.getType());
        return datalist;
    }

    public void deleteAllData() {
        preferences.edit().clear().commit();
    }
}
