/*
 * Builds an empty DirectoryServerCfg, lets the data SDK manager fill it in place with the
 * directory server settings, and returns it.
 */
package com.belrotor.add.util;

import android.content.Context;

import com.mobile.datasdk.bean.DirectoryServerCfg;
import com.mobile.datasdk.business.TDDataSDKManager;

/**
 * 主动注册（推拉流）模式的参数
 */
public class ActivityModeUtils {

    /**
     * 主动注册设备所连的目录服务器，由数据SDK给出
     */
    public static DirectoryServerCfg getActiveModeParam(Context context) {
        DirectoryServerCfg directoryServerCfg = new DirectoryServerCfg();
        TDDataSDKManager.getInstance().getDirectoryServerInfo(directoryServerCfg);
        return directoryServerCfg;
    }
}
