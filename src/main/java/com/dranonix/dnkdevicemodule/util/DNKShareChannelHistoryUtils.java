/*
 * Keeps a history list of share user entries as one JSON string in a named sandbox store. A write
 * replaces the whole store, a read decodes the list back with Gson, and a delete clears the store.
 */
package com.dranonix.dnkdevicemodule.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;
import com.dranonix.dnkdevicemodule.share.bean.DNKHistoryShareUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Share channel data list
 */
public class DNKShareChannelHistoryUtils {

    private String preferenceName;

    public DNKShareChannelHistoryUtils(Context context, String preferenceName) {
        this.preferenceName = preferenceName;
    }

    /**
     * Add data
     * @param key
     * @param dataList
     */
    public void setDataList(String key, List<DNKHistoryShareUserInfo> dataList) {
        // Null or empty lists are ignored, so they never erase earlier history; deleteAllData is
        // the way to do that.
        if (null != dataList && dataList.size() > 0) {
            String strJson = new Gson().toJson(dataList);
            // The whole store is cleared first, so after a write only this key remains, even if
            // other keys were stored before.
            TDLocalSandboxManage.getInstance(preferenceName).clear();
            TDLocalSandboxManage.getInstance(preferenceName).put(key, strJson,true);
        }
    }

    /**
     * Obtain data
     * @param key
     * @return
     */
    public List<DNKHistoryShareUserInfo> getDataList(String key) {
        List<DNKHistoryShareUserInfo> dataList = new ArrayList<DNKHistoryShareUserInfo>();
        String strJson = TDLocalSandboxManage.getInstance(preferenceName).getString(key, null);
        // A missing key yields a new empty list rather than null.
        if (null == strJson) {
            return dataList;
        } else {
            String json = strJson;
            dataList = new Gson().fromJson(json,
                    new TypeToken<List<DNKHistoryShareUserInfo>>() {
                    }.getType());
        }
        return dataList;
    }

    /**
     * Delete all data
     */
    public void deleteAllData() {
        TDLocalSandboxManage.getInstance(preferenceName).clear();
    }
}
