package com.mobile.commonlibrary.common.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.dranonix.library.FrameMonitorManager;

import java.io.File;

/**
 * The common library's part of the app start: the Application and its context, the log set-up,
 * the SDK start-up steps the Application runs in order, and what happens when the app goes to the
 * back and comes to the front again.
 */
public class InitApplication {
    private static final InitApplication INSTANCE = new InitApplication();
    private Application application;
    private Context context;
    /** A doorbell call of a third-party device arrived while the app could not show it. */
    private boolean receiveDNKDeviceCallMessage;
    private String receiveDNKDeviceId;

    public static InitApplication getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
        Utils.init(application);
    }

    public Application getApplication() {
        return application;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The utility log writes to the app's log folder as well. */
    public void initBCLLog() {
        LogUtils.getConfig().setLog2FileSwitch(true)
                .setDir(new File(application.getFilesDir(), "log"));
    }

    /** Slow screens are logged from now on. */
    public void initCatonLog() {
        FrameMonitorManager.getInstance().setLogEnabled(true);
    }

    public void setReceiveDNKDeviceCallMessage(boolean receive) {
        receiveDNKDeviceCallMessage = receive;
    }

    public void setReceiveDNKDeviceId(String deviceId) {
        receiveDNKDeviceId = deviceId;
    }

    /** Screens that play video stop turning with the phone while the app is away. */
    public void leaveApp() {
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("dranonix.intent.action.ACTION_APP_LEAVE"));
    }

    /** A doorbell call that came in while the app was away is shown now. */
    public void back2App(Activity activity) {
        if (receiveDNKDeviceCallMessage) {
            receiveDNKDeviceCallMessage = false;
            ARouter.getInstance().build("/dnkdevicemodule/DNKRealPlayActivity")
                    .withString("deviceId", receiveDNKDeviceId)
                    .navigation(activity);
        }
    }
}
