/*
 * Abstract activity whose onCreate runs the two subclass hooks in one fixed order after the
 * platform's own onCreate. It also makes every subclass declare both device-SDK notification
 * methods, even if they stay empty.
 */
package com.bravobex.album.video;

import android.app.Activity;
import android.os.Bundle;

/**
 * 页面基类：先读取 Intent 参数（getBundleData），再创建页面（onCreateFunc）。
 */
public abstract class BaseController extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateFunc, so values read from the intent are ready when the layout is
        // built.
        getBundleData();
        onCreateFunc(savedInstanceState);
    }

    /**
     * 读取启动参数
     */
    protected abstract void getBundleData();

    /**
     * 设置布局并初始化页面
     */
    protected abstract void onCreateFunc(Bundle savedInstanceState);

    /**
     * 设备SDK的消息通知
     */
    public abstract void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent);

    /**
     * 设备SDK的主通知
     */
    public abstract void MainNotifyFun(int iCmdType, int iMainType, String strUserName, int iDataLen, Object data);
}
