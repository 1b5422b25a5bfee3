/*
 * Receives push SDK callbacks and turns them into app actions. When a connection succeeds, it
 * saves the registration id as the stored push id if that id changed, then asks the home module to
 * check login. An incoming call (alarm type or cmd 10021) from a notification that arrives, a
 * notification that is not shown, or a custom message opens the device-call screen through ARouter
 * with hostId and channelNo. That happens only when the home activity is up, the call is at most
 * 30 seconds old, and the top activity is not already the call screen. Other custom messages go to
 * the log or option handlers in the push AppUtils, or are held in its static fields until the home
 * activity exists.
 */
package com.zenbeto.mtpush;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.engagelab.privates.common.component.MTCommonReceiver;
import com.engagelab.privates.push.api.CustomMessage;
import com.engagelab.privates.push.api.NotificationMessage;
import com.engagelab.privates.push.api.PlatformTokenMessage;
import com.zenbeto.main.HMHomeActivity;
import com.zenbeto.push.util.PushUtil;
import com.mobile.commonlibrary.IProvider.HomeProvider;
import com.mobile.commonlibrary.business.quickcallModule.provider.DeviceCallProvider;
import com.mobile.commonlibrary.common.eventbus.CLStopPlayMessage;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.ViewUtils;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserReceiver extends MTCommonReceiver {

    private static final String TAG = "UserReceiver";

    @Override
    public void onNotificationStatus(Context context, boolean b) {
        BCLLog.d("MTPush onNotificationStatus-enable:" + b);
    }

    @Override
    public void onConnectStatus(Context context, boolean b) {
        // Nothing below runs for a lost connection; only a successful one (b true) compares and
        // stores ids.
        BCLLog.d("MTPush onConnectStatus-enable:" + b);
        if (b) { // 连接成功
            String oldPushId = AppUtils.getPushId();
            String newPushId = MTPushUtil.getRegistrationId(context);
            // A start-up count of 0 or 1 counts as a first launch, and the new registration id is
            // then passed to firstStartDeletePushId.
            int startUpTimes = com.zenbeto.push.util.AppUtils.startUpTimes(context);
            if (startUpTimes <= 1) {
                BCLLog.d("mtpush-firstStartDeletePushId:" + startUpTimes);
                PushUtil.firstStartDeletePushId(context, newPushId, 2);
            }
            BCLLog.d("MTPush onConnectStatus-pushId:" + oldPushId + " ,registrationId:" + newPushId);
            // Saving and the login check happen only when the id changed. For example, stored
            // "abc" with new "abc" does nothing, while stored "" or "abc" with new "xyz" saves
            // "xyz" and calls checkCanLogin.
            if (TextUtils.isEmpty(oldPushId) || !oldPushId.equals(newPushId)) {
                AppUtils.savePushId(newPushId);
                // ARouter resolves the provider by path; when nothing is registered there the
                // result is null and the login check is skipped.
                HomeProvider homeProvider = (HomeProvider) ARouter.getInstance().build("/homemodule/homeservice").navigation();
                if (homeProvider != null) {
                    homeProvider.checkCanLogin();
                }
            }
        }
    }

    @Override
    public void onNotificationArrived(Context context, NotificationMessage notificationMessage) {
        if (notificationMessage == null) return;
        BCLLog.d("MTPush onNotificationArrived-notificationMessage:" + notificationMessage.toString());
        Bundle bundle = notificationMessage.getExtras();
        // Call data comes only from the extras bundle, so a notification without extras is
        // ignored.
        if (bundle == null) return;
        String hostId = bundle.getString("hostId");
        int alarmTypeId = 0;
        long callTime = 0;
        int channelNo = 1;
        // The three fields are parsed in order and any failure is swallowed, so earlier fields
        // keep their parsed values and later ones keep their defaults. If callTime fails to parse,
        // it stays 0 and the age check below drops the call.
        try {
            alarmTypeId = Integer.parseInt(bundle.getString("alarmTypeId", "0"));
            callTime = Long.parseLong(bundle.getString("callTime", "0"));
            channelNo = Integer.parseInt(bundle.getString("channelNo", "0"));
        } catch (Exception e) {

        }
        // Only alarm type 10021 is handled, and only once the home activity has been launched or
        // still has a live instance.
        if (alarmTypeId == 10021 && (ViewUtils.isLaunchedActivity(context,
                HMHomeActivity.class) || HMHomeActivity.getInstanceActivity() != null)) {
            // When the app is in the background the call screen is not opened from here.
            if (!com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                BCLLog.i("QCM_DEVICE_CALL_MODEL isAppForeground false");
                return;
            }
            long currentTime = System.currentTimeMillis();
            // The age is computed in whole seconds after truncating each timestamp. For example,
            // callTime 1000500 ms and now 1031400 ms give 1031 - 1000 = 31. A callTime in the
            // future gives a negative value and passes.
            long difference = (currentTime / 1000) - (callTime / 1000);
            BCLLog.i("QCM_DEVICE_CALL_MODEL", "[JPushMyReceiver]callTime = " + callTime + "---- currentTime = " + currentTime);

            // Calls older than 30 seconds are dropped. A missing callTime ("0") makes the
            // difference the current epoch seconds, so such a call is dropped too.
            if (difference > 30) {
                return;
            }
            // 停止播放报警声音
            EventBus.getDefault().post(new CLStopPlayMessage());
            // The top activity is locked to portrait before the call screen is started.
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity != null && !topActivity.isFinishing()) {
                topActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            DeviceCallProvider adProvider = (DeviceCallProvider) ARouter.getInstance()
                    .build("/sytatix/service/provider/DeviceCallProviderImpl").navigation();
            // If the call screen is already on top, no second copy is opened.
            if (adProvider != null && adProvider.isDeviceCallActivity(topActivity)) {
                BCLLog.i("QCM_DEVICE_CALL_MODEL", "adProvider.isDeviceCallActivity(topActivity)");
                return;
            }
            // hostId may be null when the extras lack it; channelNo is the parsed value or its
            // default.
            ARouter.getInstance().build("/sytatix/QCMDeviceCallActivity").withString("hostId", hostId)
                    .withInt("channelNo", channelNo).navigation(context);
        }
    }


    @Override
    public void onNotificationUnShow(Context context, NotificationMessage notificationMessage) {
        if (notificationMessage == null) return;
        BCLLog.d("MTPush onNotificationUnShow-notificationMessage:" + notificationMessage.toString());
        // Unlike onNotificationArrived, the home-activity check comes before the extras are read,
        // and the app-foreground check is not applied.
        if (!ViewUtils.isLaunchedActivity(context,
                HMHomeActivity.class) && HMHomeActivity.getInstanceActivity() == null) {
            return;
        }
        Bundle extras = notificationMessage.getExtras();
        if (extras == null) return;

        BCLLog.i(TAG, "action - onNotifyMessageUnShow, extras:" + extras);
        int alarmTypeId = 0;
        long callTime = 0;
        int channelNo = 1;
        try {
            alarmTypeId = Integer.parseInt(extras.getString("alarmTypeId", "0"));
            callTime = Long.parseLong(extras.getString("callTime", "0"));
            channelNo = Integer.parseInt(extras.getString("channelNo", "0"));
        } catch (Exception e) {

        }
        String hostId = extras.getString("hostId");

        // From here the steps match onNotificationArrived: a 30-second age limit, stopping the
        // sound, forcing portrait, skipping if the call screen is on top, then navigating.
        if (10021 == alarmTypeId) {

            long currentTime = System.currentTimeMillis();
            long difference = (currentTime / 1000) - (callTime / 1000);
            BCLLog.i("QCM_DEVICE_CALL_MODEL", "[TagAliasOperatorHelper]callTime = " + callTime + "---- currentTime = " + currentTime);

            if (difference > 30) {
                return;
            }
            // 停止播放报警声音
            EventBus.getDefault().post(new CLStopPlayMessage());
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity != null && !topActivity.isFinishing()) {
                topActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            DeviceCallProvider adProvider = (DeviceCallProvider) ARouter.getInstance()
                    .build("/sytatix/service/provider/DeviceCallProviderImpl").navigation();
            if (adProvider != null && adProvider.isDeviceCallActivity(topActivity)) {
                return;
            }

            ARouter.getInstance().build("/sytatix/QCMDeviceCallActivity").withString("hostId", hostId).withInt("channelNo", channelNo).navigation(context);
        }
    }


    @Override
    public void onNotificationClicked(Context context, NotificationMessage notificationMessage) {
        if (notificationMessage == null) return;
        // Clicks are only logged; no navigation happens on tap.
        BCLLog.d("MTPush onNotificationArrived-notificationMessage:" + notificationMessage.toString());

    }


    @Override
    public void onNotificationDeleted(Context context, NotificationMessage notificationMessage) {

    }

    @Override
    public void onPlatformToken(Context context, PlatformTokenMessage platformTokenMessage) {

    }

    @Override
    public void onCustomMessage(Context context, CustomMessage customMessage) {
        // Only the extras bundle reaches processCustomMessage; the rest of the custom message is
        // not used.
        processCustomMessage(context, customMessage.getExtras());
    }

    private void processCustomMessage(Context context, Bundle extras) {
        if (context == null) return;
        if (extras == null) return;
        try {
            // logProtocol takes precedence: when both keys are present, only the log message is
            // handled. When neither is present, nothing happens.
            if (extras.getString("logProtocol") != null) {
                com.zenbeto.push.util.AppUtils.dealLogMessage(context, extras.getString("logProtocol"));
            } else if (extras.getString("optionProtocol") != null) {
                String extraJSON = extras.getString("optionProtocol");
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity == null) {
                    BCLLog.d("dealMessageLogout topActivity == null");
                    return;
                }
                if (extraJSON == null) {
                    BCLLog.d("dealMessageLogout optionProtocol == null");
                    return;
                }
                BCLLog.d("processCustomMessage extraJSONObject:" + extraJSON);
                // While the home activity is not up, the raw option JSON is kept in static fields
                // with a flag set. A later message arriving before then overwrites the stored one.
                if (!ViewUtils.isLaunchedActivity(topActivity,
                        HMHomeActivity.class) && HMHomeActivity.getInstanceActivity() == null) {
                    // 首页未启动，暂存消息
                    com.zenbeto.push.util.AppUtils.isReceiveOptionMessage = true;
                    com.zenbeto.push.util.AppUtils.strOptionMessage = extraJSON;
                    return;
                }
                // Malformed JSON throws JSONException here, which the catch at the end only
                // prints.
                JSONObject extraJSONObject = new JSONObject(extraJSON);

                // optInt returns 0 for a missing or non-numeric cmd, so such messages take the
                // dealOptionMessage branch.
                if (extraJSONObject.optInt("cmd") == 10021) { // 来电挂铃
                    if (!com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                        BCLLog.i("QCM_DEVICE_CALL_MODEL isAppForeground false");
                        return;
                    }
                    // Call fields come from the nested content object. A missing callTime reads as
                    // 0 and fails the 30-second check below, and a missing hostId reads as an
                    // empty string.
                    JSONObject contentJSONObject = extraJSONObject.optJSONObject("content");
                    if (contentJSONObject == null) {
                        return;
                    }
                    String id = contentJSONObject.optString("id");
                    int alarmTypeId = contentJSONObject.optInt("alarmTypeId");
                    String hostId = contentJSONObject.optString("hostId");
                    long callTime = contentJSONObject.optLong("callTime");
                    int channelNo = contentJSONObject.optInt("channelNo");
                    long currentTime = System.currentTimeMillis();
                    long difference = (currentTime / 1000) - (callTime / 1000);
                    BCLLog.i("QCM_DEVICE_CALL_MODEL", "[JPushMyReceiver]callTime = " + callTime + "---- currentTime = " + currentTime + "---- difference = " + difference);
                    if (difference > 30) {
                        return;
                    }
                    // 停止播放报警声音
                    EventBus.getDefault().post(new CLStopPlayMessage());
                    if (topActivity != null && !topActivity.isFinishing()) {
                        topActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    DeviceCallProvider adProvider = (DeviceCallProvider) ARouter.getInstance()
                            .build("/sytatix/service/provider/DeviceCallProviderImpl").navigation();
                    if (adProvider != null && adProvider.isDeviceCallActivity(topActivity)) {
                        BCLLog.i("QCM_DEVICE_CALL_MODEL", "adProvider.isDeviceCallActivity(topActivity)");
                        return;
                    }
                    // 设备未加载时延迟2秒再打开来电页面
                    if (TDEasySDK.getInstance().getEasyDevice(hostId) == null) {
                        // hostId and channelNo are captured as effectively final locals. The timer
                        // waits on the computation scheduler, and navigation runs on the main
                        // thread when it completes.
                        Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).
                                doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        ARouter.getInstance().build("/sytatix/QCMDeviceCallActivity").withString
                                                ("hostId", hostId).withInt("channelNo", channelNo).navigation(context);
                                    }
                                })
                                .subscribe();
                    } else {
                        // When the SDK already holds the device, the call screen opens at once.
                        ARouter.getInstance().build("/sytatix/QCMDeviceCallActivity").withString
                                ("hostId", hostId).withInt("channelNo", channelNo).navigation(context);
                    }
                } else {
                    // Every other cmd gets the current top activity and the raw JSON string.
                    com.zenbeto.push.util.AppUtils.dealOptionMessage(topActivity, extraJSON);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
