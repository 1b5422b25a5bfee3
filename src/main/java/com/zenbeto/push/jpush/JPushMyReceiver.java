/*
 * Receives JPush broadcasts and turns their JSON extras into app navigation through ARouter.
 * onReceive branches on the intent action: custom messages go to processCustomMessage, and a
 * received notification of type 10021 may open the device-call screen at once. An opened
 * notification routes to the welcome flow, the home screen or an alarm detail screen. Before
 * opening anything the code checks whether HMHomeActivity is alive, posts EventBus messages that
 * stop playback (and, when a notification is opened, quick call), and skips the call screen if one
 * is already on top. Call payloads more than 30 seconds old are dropped.
 */
package com.zenbeto.push.jpush;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.zenbeto.main.HMHomeActivity;
import com.mobile.commonlibrary.business.quickcallModule.provider.DeviceCallProvider;
import com.mobile.commonlibrary.business.welcomModule.provider.WelcomeProvider;
import com.mobile.commonlibrary.common.eventbus.CLStopPlayMessage;
import com.mobile.commonlibrary.common.eventbus.CLStopQuickCallMessage;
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

/**
 * 自定义接收器
 */
public class JPushMyReceiver extends BroadcastReceiver {
    /**
     * Log tag used by the debug lines in this receiver.
     */
    private static final String TAG = "MyMessageReceiver";

    /**
     * Dispatches on intent.getAction(). An intent without an extras bundle is ignored before any
     * action is compared, so even actions that read nothing from the bundle are dropped when
     * extras are absent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return;
        }
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            bundle.getString("cn.jpush.android.REGISTRATION_ID");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // Only the EXTRA key is logged; scanning keySet gives the same result as a direct
            // lookup. processCustomMessage runs whether or not the key exists.
            for (String key : bundle.keySet()) {
                if (key.equals("cn.jpush.android.EXTRA")) {
                    BCLLog.d(TAG, bundle.getString(key));
                }
            }
            //处理自定义消息
            processCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            for (String key : bundle.keySet()) {
                if (key.equals("cn.jpush.android.EXTRA")) {
                    BCLLog.d(TAG, bundle.getString(key));
                    String localExtra = bundle.getString(key);
                    // A null extra returns from onReceive entirely, not just from this loop
                    // iteration.
                    if (localExtra == null) return;
                    try {
                        // The optX getters return defaults for missing fields (an empty string or
                        // 0), so a payload without alarmTypeId simply fails the 10021 test.
                        // Malformed JSON throws and is caught below.
                        JSONObject extraJSONObject = new JSONObject(localExtra);
                        //消息ID，
                        extraJSONObject.optString("id");
                        //消息类型标志ID
                        int alarmTypeId = extraJSONObject.optInt("alarmTypeId");
                        //主机ID
                        String hostId = extraJSONObject.optString("hostId");
                        //呼叫时间
                        long callTime = extraJSONObject.optLong("callTime");
                         //通道号
                        int channelNo = extraJSONObject.optInt("channelNo");
                        // Inside this test, either the launched-activity check or the static
                        // HMHomeActivity instance counts as the home screen being alive.
                        if (alarmTypeId == 10021) {
                            //如果应用不在前台，则不进入快捷呼叫
                            if (ViewUtils.isLaunchedActivity(context, HMHomeActivity.class) || HMHomeActivity.getInstanceActivity() != null) {
                                // This is the Blankj AppUtils, not the project's
                                // com.zenbeto.push.util.AppUtils that is used for log and option
                                // messages.
                                boolean isForegroundApp = AppUtils.isAppForeground();
                                if (!isForegroundApp) {
                                    BCLLog.i("QCM_DEVICE_CALL_MODEL isAppForeground false");
                                    return;
                                }

                                long currentTime = System.currentTimeMillis();
                                // Both timestamps are in milliseconds, and each is truncated to
                                // whole seconds before subtracting. Example: currentTime 100045900
                                // and callTime 100010100 give 100045 − 100010 = 35, which exceeds
                                // 30, so the call is dropped. A missing callTime reads as 0, which
                                // makes the difference huge, so it is dropped too. A callTime in
                                // the future gives a negative difference and passes.
                                long difference = (currentTime / 1000) - (callTime / 1000);
                                BCLLog.i("QCM_DEVICE_CALL_MODEL", "[JPushMyReceiver]" + "callTime = " + callTime + "---- currentTime = " + currentTime);
                                if (difference > 30) {//消息发送时间超过30秒不处理
                                    return;
                                }
                                // Playback is told to stop before the duplicate-screen check. It
                                // therefore stops even when the method returns because a call
                                // screen is already showing.
                                EventBus.getDefault().post(new CLStopPlayMessage());
                                //设置界面为手机方向
                                Activity topActivity = ActivityUtils.getTopActivity();
                                // Portrait is requested on the top activity, skipping a null
                                // activity or one that is finishing.
                                if (topActivity != null && !topActivity.isFinishing()) {
                                    topActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }

                                // The provider is looked up by route path. If the lookup yields
                                // null, the duplicate-screen check is skipped and navigation still
                                // happens.
                                DeviceCallProvider adProvider = (DeviceCallProvider) ARouter.getInstance().build("/sytatix/service/provider/DeviceCallProviderImpl").navigation();
                                // Returning here keeps a second call screen from stacking on top
                                // of one that is already showing.
                                if (adProvider != null && adProvider.isDeviceCallActivity(topActivity)) {
                                    BCLLog.i("QCM_DEVICE_CALL_MODEL", "adProvider.isDeviceCallActivity(topActivity)");
                                    return;
                                }
                                // Only hostId and channelNo are passed and no flags are set.
                                // ARouter adds FLAG_ACTIVITY_NEW_TASK itself when the navigation
                                // context is not an Activity, as with this receiver's context.
                                ARouter.getInstance().build("/sytatix/QCMDeviceCallActivity")
                                        .withString("hostId", hostId)
                                        .withInt("channelNo", channelNo)
                                        .navigation(context);
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed extra JSON is only printed, and no screen opens.
                        e.printStackTrace();
                    }
                }
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // A notification was tapped. This path routes in the same order as OpenClickActivity:
            // welcome flow, stop messages, duplicate call check, then the home screen or the
            // detail list.
            for (String key : bundle.keySet()) {

                if (key.equals("cn.jpush.android.EXTRA")) {
                    String localExtra = bundle.getString(key);
                    BCLLog.d(TAG, localExtra);
                    // As above, a null extra returns from onReceive.
                    if (localExtra == null) return;

                    try {
                        // Unlike the other branches, id and alarmTypeId are read with getString
                        // and getInt. These throw when either field is missing, so such a payload
                        // opens nothing.
                        JSONObject extraJSONObject = new JSONObject(localExtra);
                        //消息ID，
                        String alarmId = extraJSONObject.getString("id");
                        //消息类型标志ID
                        int alarmTypeId = extraJSONObject.getInt("alarmTypeId");
                        //主机ID
                        String hostId = extraJSONObject.optString("hostId");
                        //告警时间
                        long alarmUtcTime = extraJSONObject.optLong("alarmUtcTime");
                        //前录像
                        int beforeAlarm = extraJSONObject.optInt("beforeAlarm");
                        //后录像
                        int afterAlarm = extraJSONObject.optInt("afterAlarm");
                        //呼叫时间
                        long callTime = extraJSONObject.optLong("callTime");
                         //通道号
                        int channelNo = extraJSONObject.optInt("channelNo");
                        //告警子类型
                        int alarmSubTypeId = extraJSONObject.optInt("alarmSubTypeId");

                        BCLLog.i("QCM_DEVICE_CALL_MODEL", "[JPushMyReceiver]" + "callTime = " + callTime + "---- alarmId = " + alarmId);

                        // If neither the launched-activity check nor the static instance shows the
                        // home screen, the app is treated as not running. The whole payload is
                        // then handed to the welcome flow instead of being routed directly.
                        boolean isLaunchedActivity = ViewUtils.isLaunchedActivity(context, HMHomeActivity.class);
                        if (!isLaunchedActivity && HMHomeActivity.getInstanceActivity() == null) {
                            BCLLog.i("QCM_DEVICE_CALL_MODEL", "[JPushMyReceiver]Welcome");
                            //launch activity
                            WelcomeProvider cmProvider = (WelcomeProvider) ARouter.getInstance().build("/launchmodule/service/WelcomeImpl").navigation();
                            if (cmProvider != null) {
                                // Every parsed field is passed along with a fixed -1 in the
                                // seventh position. Nothing else runs afterwards, because of the
                                // return below.
                                cmProvider.newTaskOpenWelcome(context, alarmId, alarmTypeId, hostId,
                                        callTime, channelNo, -1, alarmUtcTime, beforeAlarm, afterAlarm, alarmSubTypeId);
                            }
                            return;
                        }
                        //停止播放
                        EventBus.getDefault().post(new CLStopPlayMessage());

                        // For 10021 the duplicate check runs before CLStopQuickCallMessage is
                        // posted. Tapping the notification while a call screen is on top therefore
                        // leaves that call untouched.
                        if (alarmTypeId == 10021) {
                            //点击通知的时候，此时如果在快捷呼叫页面，则不再进入页面
                            Activity topActivity = ActivityUtils.getTopActivity();
                            DeviceCallProvider adProvider = (DeviceCallProvider) ARouter.getInstance().build("/sytatix/service/provider/DeviceCallProviderImpl").navigation();
                            if (adProvider != null && adProvider.isDeviceCallActivity(topActivity)) {
                                BCLLog.i("QCM_DEVICE_CALL_MODEL", "adProvider.isDeviceCallActivity(topActivity)");
                                return;
                            }
                        }

                        //停止快捷呼叫
                        EventBus.getDefault().post(new CLStopQuickCallMessage());
                        // Types in this list reopen the home screen with openType 32 and the full
                        // payload; any other type goes to the detail list. Example: alarmTypeId 5
                        // with alarmSubTypeId 2 goes home, while 5 with sub-type 1 goes to detail.
                        // NEW_TASK allows the start from a receiver context, and CLEAR_TOP closes
                        // the activities above an existing home instance.
                        if (alarmTypeId == 10001 || alarmTypeId == 10002
                                || alarmTypeId == 10003 || alarmTypeId == 10004
                                || alarmTypeId == 10007 || alarmTypeId == 10017
                                || alarmTypeId == 8 || alarmTypeId == 10021
                                || alarmTypeId == 10020 || alarmTypeId == 10023
                                || (alarmTypeId == 5 && alarmSubTypeId == 2)
                        ) {
                            //以下告警类型都跳转到主页
                            ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                                    .withString("alarmId", alarmId)
                                    .withString("hostId", hostId)
                                    .withInt("alarmTypeId", alarmTypeId)
                                    .withInt("openType", 32)
                                    .withLong("callTime", callTime)
                                    .withInt("channelNo", channelNo)
                                    .withLong("alarmUtcTime", alarmUtcTime)
                                    .withInt("beforeAlarm", beforeAlarm)
                                    .withInt("afterAlarm", afterAlarm)
                                    .withInt("alarmSubTypeId", alarmSubTypeId)
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .navigation(context);
                            BCLLog.i("QCM_DEVICE_CALL_MODEL", "[JPushMyReceiver]" + "HM_HOMEACTIVITY");

                        } else {//直接跳转告警详情页面
                            // A missing id would already have thrown at getString, so only an
                            // explicitly empty id reaches here, and it opens nothing.
                            if (!"".equals(alarmId)) {
                                //15、7 按人脸告警打开详情
                                if (alarmTypeId == 15 || alarmTypeId == 7) {
                                    // Both detail routes pass the same fields with fromType fixed
                                    // at 2 and differ only in isFaceAlarm. The order of the extras
                                    // does not matter.
                                    ARouter.getInstance().build("/ixmedex/alarmdetail/view/AMAlarmDetailListActivity")
                                            .withString("id", alarmId)
                                            .withString("hostId", hostId)
                                            .withLong("alarmUtcTime", alarmUtcTime)
                                            .withInt("beforeAlarm", beforeAlarm)
                                            .withInt("afterAlarm", afterAlarm)
                                            .withInt("alarmSubTypeId", alarmSubTypeId)
                                            .withInt("alarmTypeId", alarmTypeId)
                                            .withInt("fromType", 2)
                                            .withBoolean("isFaceAlarm", true)
                                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            .navigation(context);
                                } else {
                                    // Every other non-home type opens the same list with
                                    // isFaceAlarm false.
                                    ARouter.getInstance().build("/ixmedex/alarmdetail/view/AMAlarmDetailListActivity")
                                            .withString("id", alarmId)
                                            .withString("hostId", hostId)
                                            .withLong("alarmUtcTime", alarmUtcTime)
                                            .withInt("beforeAlarm", beforeAlarm)
                                            .withInt("afterAlarm", afterAlarm)
                                            .withInt("alarmTypeId", alarmTypeId)
                                            .withInt("alarmSubTypeId", alarmSubTypeId)
                                            .withInt("fromType", 2)
                                            .withBoolean("isFaceAlarm", false)
                                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            .navigation(context);
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        } else {
            // Any action not matched above, including a null action, is only logged.
            BCLLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * 处理自定义消息
     */
    private void processCustomMessage(Context context, Bundle bundle) {

        // Handles a custom message whose EXTRA holds either logProtocol, passed to the project's
        // AppUtils.dealLogMessage, or optionProtocol, routed below. If both keys are present, only
        // logProtocol is handled.
        if (null == context) {
            return;
        }
        if (bundle == null) {
            return;
        }
        try {

            String extrasValue = bundle.getString("cn.jpush.android.EXTRA");
            // An absent or empty EXTRA ends processing without any log.
            if (TextUtils.isEmpty(extrasValue)) {
                return;
            }

            JSONObject extraJSONObject = new JSONObject(extrasValue);
            //LOG处理逻辑
            if (extraJSONObject.has("logProtocol")) {
                com.zenbeto.push.util.AppUtils.dealLogMessage(context, extraJSONObject.optString("logProtocol"));
            } else if (extraJSONObject.has("optionProtocol")) {
                // The option path needs a top activity both for the home-screen check and for
                // dealOptionMessage. Without one, the message is neither handled nor stored.
                Activity mActivity = ActivityUtils.getTopActivity();
                if (mActivity == null) {
                    BCLLog.d("dealMessageLogout topActivity == null");
                    return;
                }
                String notificationMessageBody = extraJSONObject.optString("optionProtocol");
                if (TextUtils.isEmpty(notificationMessageBody)) {
                    return;
                }
                BCLLog.d("processCustomMessage extraJSONObject:" + extraJSONObject);
                //launch activity
                if (ViewUtils.isLaunchedActivity(mActivity, HMHomeActivity.class) || HMHomeActivity.getInstanceActivity() != null) {
                    // This branch runs only while the home screen is alive. The option body must
                    // itself be JSON; if parsing fails, control jumps to the catch below and the
                    // message is dropped.
                    JSONObject notificationMessageJSONObject = new JSONObject(notificationMessageBody);
                    // A missing cmd reads as 0 and so goes to dealOptionMessage.
                    int cmd = notificationMessageJSONObject.optInt("cmd");
                    // cmd 10021 opens the device-call screen with the same foreground, 30-second
                    // and duplicate-screen checks as a received notification. Its fields come from
                    // the nested content object instead of the top level.
                    if (cmd == 10021) {
                        boolean isForegroundApp = AppUtils.isAppForeground();
                        if (!isForegroundApp) {
                            BCLLog.i("QCM_DEVICE_CALL_MODEL isAppForeground false");
                            return;
                        }
                        JSONObject contentObject;
                        // Without a content object there is nothing to call, so the message is
                        // dropped.
                        if ((contentObject = notificationMessageJSONObject.optJSONObject("content")) == null) {
                            return;
                        }
                        //消息ID，
                        contentObject.optString("id");
                        //消息类型标志ID
                        contentObject.optInt("alarmTypeId");
                        //主机ID
                        String hostId = contentObject.optString("hostId");
                        //呼叫时间
                        long callTime = contentObject.optLong("callTime");
                         //通道号
                        int channelNo = contentObject.optInt("channelNo");

                        long currentTime = System.currentTimeMillis();

                        // This is the same whole-second age test as in onReceive. A difference of
                        // 31 or more drops the call; exactly 30 still passes.
                        long difference = (currentTime / 1000) - (callTime / 1000);
                        BCLLog.i("QCM_DEVICE_CALL_MODEL", "[JPushMyReceiver]" + "callTime = " + callTime + "---" +
                                "- currentTime = " + currentTime + "---- difference = " + difference);

                        if (difference > 30) {//消息发送时间超过30秒不处理
                            return;
                        }

                        EventBus.getDefault().post(new CLStopPlayMessage());

                        //设置界面为手机方向
                        if (mActivity != null && !mActivity.isFinishing()) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }

                        DeviceCallProvider adProvider = (DeviceCallProvider) ARouter.getInstance().build("/sytatix/service/provider/DeviceCallProviderImpl").navigation();
                        if (adProvider != null && adProvider.isDeviceCallActivity(mActivity)) {
                            BCLLog.i("QCM_DEVICE_CALL_MODEL", "adProvider.isDeviceCallActivity(topActivity)");
                            return;
                        }

                        // If TDEasySDK has not loaded the host yet, navigation waits two seconds.
                        // The timer runs on the computation scheduler, and doOnComplete fires on
                        // the main thread, where the same route is opened.
                        if (TDEasySDK.getInstance().getEasyDevice(hostId) == null) {
                            //设备尚未加载时，延迟两秒钟后进入快捷呼叫界面
                            Observable
                                    .timer(2, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnComplete(new Action() {
                                        // hostId, channelNo and context are captured by this
                                        // anonymous Action, which is why they must stay
                                        // effectively final.
                                        @Override
                                        public void run() throws Exception {
                                            ARouter.getInstance().build("/sytatix/QCMDeviceCallActivity")
                                                    .withString("hostId", hostId)
                                                    .withInt("channelNo", channelNo)
                                                    .navigation(context);
                                        }
                                    })
                                    .subscribe();
                        } else {
                            ARouter.getInstance().build("/sytatix/QCMDeviceCallActivity")
                                    .withString("hostId", hostId)
                                    .withInt("channelNo", channelNo)
                                    .navigation(context);
                        }

                    } else {
                        // Any other cmd is handed to the project's AppUtils together with the top
                        // activity and the raw option body.
                        com.zenbeto.push.util.AppUtils.dealOptionMessage(mActivity, notificationMessageBody);
                    }
                } else {
                    // When the home screen is not alive, the body and a flag are stored in static
                    // fields on the project's AppUtils instead of being acted on now. A newer
                    // message overwrites an earlier one.
                    com.zenbeto.push.util.AppUtils.isReceiveOptionMessage = true;
                    com.zenbeto.push.util.AppUtils.strOptionMessage = notificationMessageBody;
                }
            }
        } catch (JSONException e) {
            // Malformed EXTRA or option-body JSON is only printed.
            e.printStackTrace();
        }

    }
}
