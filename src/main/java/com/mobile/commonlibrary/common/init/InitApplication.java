package com.mobile.commonlibrary.common.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientImpl;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.dranonix.library.FrameMonitorManager;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.google.firebase.FirebaseApp;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.commonlibrary.business.dnkDeviceModule.provider.DNKDeviceProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.zenbeto.fcmpush.FCMPushUtil;
import com.zenbeto.mtpush.MTPushUtil;

import java.io.File;
import java.util.Locale;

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
        AppMacro.IMAGE_PATH = folder(application, "image");
        AppMacro.RECORDFILE_PATH = folder(application, "record");
        AppMacro.CHANNEL_IMAGE_PATH = folder(application, "channel");
    }

    private static String folder(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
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

    /**
     * The push channel this flavor uses (AppMacro.supportPushType, from its configuration) starts:
     * 3 the maker's own push over FCM, 2 MTPush at the site of the phone's area ("sg" Singapore).
     */
    public void setPushConfig() {
        AppConfigInfo config = AppConfigUtil.getInstance().getAppConfigInfo();
        if (config != null) {
            AppMacro.supportPushType = config.getSupportPushType();
        }
        com.zenbeto.push.util.AppUtils.countStartUp(application);
        if (AppMacro.supportPushType == 3) {
            // on a phone Firebase's init provider has started it; where none ran, it starts from the same options
            FirebaseApp.initializeApp(application);
            FCMPushUtil.initFCM(application);
        } else if (AppMacro.supportPushType == 2) {
            AreaConfig area = AreaUtil.chooseAreaByLocale(application);
            MTPushUtil.setAppKeyAndSiteName(application, area == null || area.getDomainAbbreviation() == null
                    ? "" : area.getDomainAbbreviation().toLowerCase(Locale.US));
            MTPushUtil.initPush(application);
        }
    }

    /**
     * The IoT platform's SDK serves the region the account lives in: a first start chooses the
     * region from the phone's locale, then the SDK counts as initialised once its client is up.
     */
    public void checkInitAli() {
        AreaUtil.chooseAreaByLocale(application);
        TDDeviceManage.getInstance().setInitAli(IoTAPIClientImpl.getInstance().hasInited());
    }

    /** The third-party smart-device SDK, when the module is part of the app and the flavor uses it. */
    public void initDNKSDK() {
        DNKDeviceProvider provider = (DNKDeviceProvider) ARouter.getInstance().build("/dnkdevicemodule/service/DNKDeviceServiceImpl").navigation();
        if (provider != null) {
            AppConfigInfo config = AppConfigUtil.getInstance().getAppConfigInfo();
            provider.initSDK(application, config != null && config.getFunctionStatus() != null
                    && config.getFunctionStatus().getSupportTuya() == 1);
        }
    }

    /** Usage statistics are collected from now on. */
    public void preInitUm() {
        StatisticManager.getInstance().preInit(application);
    }

    /** The process keeps AppMacro.isNetWorkAvailable in step with the phone's network. */
    public void preInitProcessLifecycle(Application application) {
        AppMacro.isNetWorkAvailable = NetworkUtils.isConnected();
        NetworkUtils.registerNetworkStatusChangedListener(new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                AppMacro.isNetWorkAvailable = false;
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                AppMacro.isNetWorkAvailable = true;
            }
        });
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
