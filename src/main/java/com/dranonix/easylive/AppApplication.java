/*
 * Sets up process-wide state when the app process starts: it records a static instance, fixes the
 * version type and app name, starts background theme and root checks, initialises logging,
 * routing, push and SDK libraries, and creates notification channels. Several steps run only in
 * the main process, notably the device-ability bridge, foreground/background tracking and the
 * user-info listener. The ability bridge serves SDK reads and writes from remote-config records
 * keyed by device id and config name. App and screen events drive two methods that share a
 * disposable and a flag: going to back schedules a 5-second delayed logoff, and coming to front
 * cancels that timer and logs servers back on only if the logoff actually ran.
 */
package com.dranonix.easylive;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.awesomeproject.R;
import com.blankj.utilcode.util.BusGradlePlugin;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.belrotor.BuildConfig;
import com.zenbeto.push.util.AppUtils;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDDeviceAbilityListener;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.TDLogManager;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.AppFrontBackHelper;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.ScreenListener;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.tdp2psdk.TDServerManage;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.library.FrameMonitorManager;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用Application类
 */
public class AppApplication extends AApplication {
    /**
     * Set at the start of onCreate and returned by getInstance, so it is null until onCreate has
     * begun.
     */
    private static AppApplication instance;

    /**
     * Becomes true only after the delayed logoff in sipToBack has completed; sipToFront reads it
     * to decide whether to log servers back on, then clears it.
     */
    private boolean logoffAllSip = false;

    /**
     * Pending 5-second logoff timer from sipToBack; both sip methods dispose it before acting, so
     * at most one timer is pending.
     */
    private Disposable disposable;

    /**
     * Given to the SDK in the main process so that per-device ability flags are read from and
     * written to the remote-config store, one record per device id and config name pair.
     */
    private TDDeviceAbilityListener deviceAbilityListener = new TDDeviceAbilityListener() {

        // Upsert: when no record matches the device and name, it creates one with a fresh id (a
        // random UUID with its dashes removed, 32 hex characters); otherwise it changes only the
        // state of the existing record. Returns whatever the store's add or update call returns.
        @Override
        public int saveDeviceAbility(String devId, String configName, int state) {
            RemoteConfigInfo remoteConfigInfo = TDDataSDK.getInstance().getRemoteConfigByDevIdAndName(devId, configName);
            if (remoteConfigInfo == null) {
                remoteConfigInfo = new RemoteConfigInfo();
                remoteConfigInfo.setId(UUID.randomUUID().toString().replace("-", ""));
                remoteConfigInfo.setConfigName(configName);
                remoteConfigInfo.setState(state);
                remoteConfigInfo.setDevId(devId);
                return TDDataSDK.getInstance().addRemoteConfig(remoteConfigInfo);
            } else {
                remoteConfigInfo.setState(state);
                return TDDataSDK.getInstance().updateRemoteConfig(remoteConfigInfo);
            }
        }

        @Override
        public int getDeviceAbility(String devId, String configName) {
            RemoteConfigInfo remoteConfigInfo =  TDDataSDK.getInstance().getRemoteConfigByDevIdAndName(devId, configName);
            if (remoteConfigInfo == null) {
                // -1 tells callers that no record exists for the pair, so an unknown ability can
                // be told apart from a stored state.
                return -1;
            }
            return remoteConfigInfo.getState();
        }

        @Override
        public void multiAddOrUpdateDeviceAbility(String devId, String configNames) {
            // Passes the config-name string through unparsed; the data store handles its format.
            TDDataSDK.getInstance().multiAddOrUpdateDeviceAbility(devId,configNames);
        }

        // Expects a JSON array of objects with id, configName, state and devId; a null or empty
        // string only logs an error and stores nothing.
        @Override
        public void multiAddOrUpdateChannelsAbility(String channelsAbility) {
            if (TextUtils.isEmpty(channelsAbility)) {
                BCLLog.e("TextUtils.isEmpty(channelsAbilityJson)");
                return;
            }
            RemoteConfigInfo[] configInfos;
            try {
                JSONArray array = new JSONArray(channelsAbility);
                // The array is sized to the JSON length so index i matches the element's position.
                configInfos = new RemoteConfigInfo[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    // Entries that are not objects are skipped, which leaves that slot null in the
                    // array passed on.
                    if (obj == null) continue;
                    RemoteConfigInfo remoteConfigInfo = new RemoteConfigInfo();
                    // The opt getters return defaults instead of throwing when a key is missing:
                    // an empty string for the text fields and 0 for state.
                    remoteConfigInfo.setId(obj.optString("id"));
                    remoteConfigInfo.setConfigName(obj.optString("configName"));
                    remoteConfigInfo.setState(obj.optInt("state"));
                    remoteConfigInfo.setDevId(obj.optString("devId"));
                    if (configInfos.length <= i)
                        return;
                    configInfos[i] = remoteConfigInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure abandons the whole batch, so nothing is written if any part of
                // the JSON is malformed.
                return;
            }
            // All parsed records go to the store in a single batch call after the loop.
            TDDataSDK.getInstance().muliAddOrUpdateRemoteConfig(configInfos);
        }
    };

    /**
     * Order matters: the instance and the InitApplication context are set before anything that
     * looks them up, and the version type is set before the name and theme. Steps not guarded by
     * isMainProcess run in every process the app starts.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FrameMonitorManager.getInstance().init(this, this);
        final InitApplication initApplication = InitApplication.getInstance();
        initApplication.setApplication(this);
        initApplication.setContext(this);
        // Must precede the app name and initSupportThemeAsy, because both switch on APP_VERSION_TYPE.
        AppMacro.APP_VERSION_TYPE = BuildConfig.app_version_type;
        if (AppMacro.APP_VERSION_TYPE == 1)
            AppMacro.APP_NAME = BCLStringUtils.getString(R.string.lm_app_name);
        else AppMacro.APP_NAME = BCLStringUtils.getString(R.string.my_app_name);
        // The theme and root checks start on new threads and return at once; onCreate does not
        // wait for them.
        initSupportThemeAsy();
        checkRoot();
        initApplication.initBCLLog();
        initApplication.initCatonLog();
        // Captured now so the delayed log line reports when onCreate started, not when the timer
        // fires.
        final String time = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));
       // Writes the start banner and the device summary 3 seconds later; unlike the immediate
       // banner below, this runs in every process.
       Observable.timer(3, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        BCLLog.e("=========================[AppApplication] Execute onCreate (execution time is：" + time + "）=========================");
                        BCLLog.e(getLogExtraInfo());
                    }
                }).subscribe();
        TDLogManager.getInstance().startActionLog(this, true);
        // The immediate banner uses a different log level and is limited to the main process.
        if (ProcessUtils.isMainProcess()) {
            BCLLog.a("=========================[AppApplication] Execute onCreate=========================");
            BCLLog.a(getLogExtraInfo());
        }

        // Uses the instance stored above; getInstance would return null if this ran before that
        // assignment.
        ARouter.init(AppApplication.getInstance());
        BusGradlePlugin.registerBuses();

        TDEasySDK.getInstance().loadLib();
        initApplication.setPushConfig();
        // Channels are created on every start; re-creating a channel with an existing id keeps the
        // settings the user has already chosen for it.
        initNotifyChannel();
        initDNKNotifyChannel();
        // Only the main process initialises these SDKs; secondary processes skip them.
        if (ProcessUtils.isMainProcess()) {
            initApplication.checkInitAli();
            initApplication.initDNKSDK();
        }
        initApplication.preInitUm();
        initApplication.preInitProcessLifecycle(this);
        if (ProcessUtils.isMainProcess()) {
            // Main-process-only wiring: front/back tracking, the ability bridge and the user-info
            // listener.
            registerSipReceiver();
            TDEasySDK.getInstance().setAbilityListener(deviceAbilityListener);
            TDEasySDK.getInstance().setMqttUserInfoChangeListener(new TDSDKListener.TDUserInfoChangeListener() {
                @Override
                public void onUserInfoChange(final String info) {
                    // The handler is posted to the UI thread, whatever thread delivers the SDK
                    // callback.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.dealMqttUserChangeInfo(getApplicationContext(), info);
                        }
                    });
                }
            });
        }
    }

    /**
     * 子线程初始化主题相关
     */
    private void initSupportThemeAsy() {
        // Runs on a new thread. When theme colour setting is supported and the stored theme id is
        // nonzero, that stored theme is applied; a zero id, or no support, falls back to
        // initTheme, which picks a default from the version type.
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            if (isAppSupportThemeColorSet()) {
                int themeId = CommonUtil.getThemeColorId(InitApplication.getInstance().getContext());
                if (themeId != 0) {
                    ThemeUtils.setAppTheme(ThemeUtils.getThemeById(themeId));
                } else {
                    initTheme();
                }
            } else {
                initTheme();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 检查手机是否为ROOT手机
     */
    private void checkRoot() {
        // Runs the root check on a new thread so startup is not blocked; its result is not used
        // here.
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            com.mobile.commonlibrary.common.utils.AppUtils.checkRoot();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Builds a multi-line device and app summary for the log. Any exception while gathering is
     * caught and its message appended, so the caller always gets a string, possibly with only part
     * of the content.
     */
    private String getLogExtraInfo() {
        StringBuilder stringBuffer = new StringBuilder();
        try {
            stringBuffer.append("\n");
            stringBuffer.append("=================================== ExtraInfo ===================================" + "\n");
            stringBuffer.append("Rom Info           : " + RomUtils.getRomInfo()).append("\n");
            stringBuffer.append("Device Manufacturer: " + Build.MANUFACTURER).append("\n");
            stringBuffer.append("Device Model       : " + Build.MODEL).append("\n");
            stringBuffer.append("Android Version    : " + Build.VERSION.RELEASE).append("\n");
            stringBuffer.append("Android SDK        : " + Build.VERSION.SDK_INT).append("\n");
            stringBuffer.append("App VersionName    : " + com.blankj.utilcode.util.AppUtils.getAppVersionName()).append("\n");
            stringBuffer.append("App VersionCode    : " + com.blankj.utilcode.util.AppUtils.getAppVersionCode()).append("\n");
            stringBuffer.append("===============================================================================" + "\n");
        } catch (Exception e) {
            e.printStackTrace();
            stringBuffer.append("getLogExtraInfo error:").append(e.getMessage());
        }
        return stringBuffer.toString();
    }

    /**
     * 初始化主题色
     */
    private void initTheme() {
        // Maps APP_VERSION_TYPE to a theme id; unlisted types, including 1 and 2, keep the default
        // of 1. For example, version type 6 gives theme 3 and type 17 gives theme 7.
        int actualThemeId = 1;
        switch (AppMacro.APP_VERSION_TYPE) {
            case 3:
            case 4:
            case 5:
            case 9:
            case 16:
                actualThemeId = 2;
                break;
            case 6:
                actualThemeId = 3;
                break;
            case 7:
                actualThemeId = 4;
                break;
            case 8:
                actualThemeId = 5;
                break;
            case 10:
                actualThemeId = 6;
                break;
            case 11:
                actualThemeId = 8;
                break;
            case 15:
                actualThemeId = 10;
                break;
            case 17:
                actualThemeId = 7;
                break;
            case 18:
                actualThemeId = 9;
                break;
            case 20:
                actualThemeId = 11;
                break;
            default:
                break;
        }
        ThemeUtils.setAppTheme(ThemeUtils.getThemeById(actualThemeId));
        // Saves the chosen id only when colour setting is supported, so on the next start
        // initSupportThemeAsy finds a nonzero id and applies it directly.
        if (isAppSupportThemeColorSet()) CommonUtil.setThemeColorId(this, actualThemeId);
    }

    /**
     * True only when the app config and its function status both exist and the support flag equals
     * 1; a missing config, a missing status or any exception gives false.
     */
    private boolean isAppSupportThemeColorSet() {
        try {
            AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
            if (appConfigInfo != null) {
                FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
                if (functionStatus != null)
                    return functionStatus.getSupportThemeColorSet() == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * Notification channels exist only on API 26 (O) and later, so older devices skip this. Three
     * high-importance channels are created: a general one with a custom sound, a P2P alarm one
     * with the default sound, and a P2P call one with default settings.
     */
    private void initNotifyChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channels = new ArrayList<NotificationChannel>();
            NotificationManager notificationManager = (NotificationManager) AppApplication.this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null)
                return;
            NotificationChannel channel = new NotificationChannel(
                    "MyChannelId",
                    "notification channel",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("notification description");
            channel.enableLights(true);
            channel.enableVibration(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                channel.setShowBadge(true);
            final String PACKAGE_NAME = com.blankj.utilcode.util.AppUtils.getAppPackageName();
            final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            channel.setSound(Uri.parse("android.resource://" + PACKAGE_NAME + "/"
                            + R.raw.incalling),
                    audioAttributes);

            NotificationChannel p2pAlarmChannel = new NotificationChannel(
                    "p2p_alarm_channel",
                    "P2PAlarmNotification",
                    NotificationManager.IMPORTANCE_HIGH);
            p2pAlarmChannel.setDescription("P2P Alarm Notification");
            p2pAlarmChannel.enableLights(true);
            p2pAlarmChannel.enableVibration(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                p2pAlarmChannel.setShowBadge(true);

            channels.add(channel);
            channels.add(p2pAlarmChannel);
            channels.add(new NotificationChannel("p2p_call_channel", "P2PCallNotification", NotificationManager.IMPORTANCE_HIGH));
            // Sound, lights and vibration must be set before the channel is created, because once
            // a channel exists the system keeps its own values for these.
            notificationManager.createNotificationChannels(channels);
        }
    }

    /**
     * Uses the same API-26 gate as above; each channel takes both its name and its description
     * from one localized string and gets lights, vibration and the same warning sound.
     */
    private void initDNKNotifyChannel() {
        List<NotificationChannel> notificationChannelList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) AppApplication.this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null)
                return;
            final String PACKAGE_NAME = com.blankj.utilcode.util.AppUtils.getAppPackageName();
            final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            String channelName = BCLStringUtils.getString(R.string.cl_tuya_common);
            String channelDescription = BCLStringUtils.getString(R.string.cl_tuya_common);
            NotificationChannel notificationChannel = new NotificationChannel("tuya_common", channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            Uri sound = Uri.parse("android.resource://" + PACKAGE_NAME + "/" + R.raw.thingwarning);
            notificationChannel.setSound(sound, audioAttributes);
            String channelName2 = BCLStringUtils.getString(R.string.cl_tuya_shortbell);
            String channelDescription2 = BCLStringUtils.getString(R.string.cl_tuya_shortbell);
            NotificationChannel notificationChannel2 = new NotificationChannel("tuya_shortbell", channelName2, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel2.setDescription(channelDescription2);
            notificationChannel2.enableLights(true);
            notificationChannel2.enableVibration(true);
            Uri sound2 = Uri.parse("android.resource://" + PACKAGE_NAME + "/" + R.raw.thingwarning);
            notificationChannel2.setSound(sound2, audioAttributes);
            String channelName3 = BCLStringUtils.getString(R.string.cl_tuya_longbell);
            String channelDescription3 = BCLStringUtils.getString(R.string.cl_tuya_longbell);
            NotificationChannel notificationChannel3 = new NotificationChannel("tuya_longbell", channelName3, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel3.setDescription(channelDescription3);
            notificationChannel3.enableLights(true);
            notificationChannel3.enableVibration(true);
            Uri sound3 = Uri.parse("android.resource://" + PACKAGE_NAME + "/" + R.raw.thingwarning);
            notificationChannel3.setSound(sound3, audioAttributes);
            String channelName4 = BCLStringUtils.getString(R.string.cl_tuya_doorbell);
            String channelDescription4 = BCLStringUtils.getString(R.string.cl_tuya_doorbell);
            NotificationChannel notificationChannel4 = new NotificationChannel("tuya_doorbell", channelName4, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel4.setDescription(channelDescription4);
            notificationChannel4.enableLights(true);
            notificationChannel4.enableVibration(true);
            Uri sound4 = Uri.parse("android.resource://" + PACKAGE_NAME + "/" + R.raw.thingwarning);
            notificationChannel4.setSound(sound4, audioAttributes);
            String channelName5 = BCLStringUtils.getString(R.string.cl_tuya_warnbell);
            String channelDescription5 = BCLStringUtils.getString(R.string.cl_tuya_warnbell);
            NotificationChannel notificationChannel5 = new NotificationChannel("tuya_warnbell", channelName5, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel5.setDescription(channelDescription5);
            notificationChannel5.enableLights(true);
            notificationChannel5.enableVibration(true);
            Uri sound5 = Uri.parse("android.resource://" + PACKAGE_NAME + "/" + R.raw.thingwarning);
            notificationChannel5.setSound(sound5, audioAttributes);
            notificationChannelList.add(notificationChannel3);
            notificationManager.createNotificationChannels(notificationChannelList);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Clears Glide's whole memory cache on low memory.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI hidden means every activity has gone to the background, so the whole cache is
        // cleared; Glide is then also asked to trim by level, for every level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        BCLLog.d("onTrimMemory:level-" + level);
        Glide.get(this).trimMemory(level);
    }

    /**
     * Two event sources feed the same pair of methods: app front/back transitions, and screen
     * events where unlocking (user present) counts as front and screen off counts as back.
     */
    private void registerSipReceiver() {
        AppFrontBackHelper.getInstance().register(this, new AppFrontBackHelper.OnAppStatusListener() {

            @Override
            public void onFront(Activity activity) {
                // Coming to front also reports a statistics event, refreshes device logon status
                // and notifies InitApplication.
                StatisticManager.getInstance().onEvent(AppApplication.this, "AppDelegate_applicationDidBecomeActive");
                sipToFront();
                TDDeviceManage.getInstance().refreshAllAliDeviceLogonStatus();
                InitApplication.getInstance().back2App(activity);
            }

            @Override
            public void onBack() {
                sipToBack();
                InitApplication.getInstance().leaveApp();
            }
        });

        new ScreenListener(this).begin(new ScreenListener.ScreenStateListener() {

            @Override
            public void onUserPresent() {
                sipToFront();
            }

            @Override
            public void onScreenOff() {
                sipToBack();
            }
        });
    }

    /**
     * Cancels any pending logoff first, so if the user returns within 5 seconds the logoff never
     * runs and logoffAllSip stays false. Only after a completed logoff does it log on all SIP
     * servers and restart the loop thread.
     */
    private void sipToFront() {
        if (disposable != null)
            disposable.dispose();
        if (logoffAllSip) {
            TDServerManage.getInstance().logonAllSipServer();
            TDServerManage.getInstance().setLoopThread(true);
        }
        logoffAllSip = false;
    }

    private void sipToBack() {
        if (disposable != null)
            disposable.dispose();
        // Example: the screen goes off at t=0 and the timer starts; if the user unlocks at t=3,
        // sipToFront disposes it and nothing is logged off. With no return, at t=5 the loop thread
        // stops, P2P devices and SIP servers are logged off and the flag is set.
        disposable = Observable
                .timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on the main thread because of observeOn; the loop thread is stopped
                        // before the logoffs begin.
                        TDServerManage.getInstance().setLoopThread(false);
                        TDDeviceManage.getInstance().logoffP2PDevice();
                        TDServerManage.getInstance().logoffAllSipServer();
                        logoffAllSip = true;
                    }
                })
                .subscribe();
    }
}
