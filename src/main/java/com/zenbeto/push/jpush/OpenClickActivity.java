/*
 * Opens when the user taps a push notification: it reads the payload from the intent, routes to
 * the matching screen through ARouter, and usually finishes itself. onCreate applies the app
 * theme, shows a bare TextView and calls handleOpenClick. That method first handles a DNK device
 * notification identified by intent extras, then parses JSON taken from the intent data,
 * JMessageExtra or message_json. Routing follows the same order as the tapped-notification path in
 * JPushMyReceiver: the welcome flow when the home screen is not alive, otherwise EventBus stop
 * messages, then the home screen or the alarm detail list.
 */
package com.zenbeto.push.jpush;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zenbeto.R;
import com.zenbeto.main.HMHomeActivity;
import com.mobile.commonlibrary.business.quickcallModule.provider.DeviceCallProvider;
import com.mobile.commonlibrary.business.welcomModule.provider.WelcomeProvider;
import com.mobile.commonlibrary.common.eventbus.CLStopPlayMessage;
import com.mobile.commonlibrary.common.eventbus.CLStopQuickCallMessage;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.utils.ViewUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义通知的动作　点击事件
 */
public class OpenClickActivity extends Activity {

    private static final String TAG = "OpenClickActivity";

    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    /**
     * Key of the extras string inside a payload taken from the intent data URI or JMessageExtra.
     */
    private static final String KEY_JPUSH_EXTRAS = "n_extras";
    /**
     * Key of the extras string inside a message_json payload.
     */
    private static final String KEY_MTPUSH_EXTRAS = "extras";

    private String dnkNotificationType;//DNK推送消息类型
    private String dnkDeviceId;//DNK设备ID
    private TextView mTextView;
    /**
     * Read from the intent only in the DNK branch. When true, the device id is just recorded on
     * InitApplication and the activity closes without navigating.
     */
    boolean isCurGestureOrFinger = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is set before setContentView so that the TextView is created under the app
        // theme.
        setTheme(ThemeUtils.getAppTheme());
        // A plain TextView is the whole layout and is never given text.
        mTextView = new TextView(this);
        setContentView(mTextView);
        handleOpenClick();
    }

    /**
     * Reads the tap's intent once and decides where to go. Most branches call finish after
     * navigating.
     */
    private void handleOpenClick() {

        BCLLog.d(TAG, "The user clicks to open the notification");

        //进入app的意图
        String schemeUri = null;
        // The intent data URI takes priority; JMessageExtra is read only when there is no data or
        // it is empty.
        if (this.getIntent().getData() != null) {
            schemeUri = this.getIntent().getData().toString();
        }
        Bundle bundle = this.getIntent().getExtras();
        if (TextUtils.isEmpty(schemeUri) && bundle != null) {
            schemeUri = bundle.getString("JMessageExtra");
        }
        dnkNotificationType = getIntent().getStringExtra("dnk_notification_type");
        dnkDeviceId = getIntent().getStringExtra("dnkDeviceId");
        // This branch needs a non-empty dnkDeviceId and exactly this notification type. If either
        // is missing, the JSON route below runs instead.
        if (!TextUtils.isEmpty(dnkDeviceId) && !TextUtils.isEmpty(dnkNotificationType) && dnkNotificationType.equals("TUYA_LONG_BELL")) {
            BCLLog.i(TAG, "[handleOpenClick] dnkDeviceId !=  null, dnkDeviceId  = " + dnkDeviceId);
            isCurGestureOrFinger = getIntent().getBooleanExtra("isCurGestureOrFinger", false);
            if (isCurGestureOrFinger) {
                InitApplication.getInstance().setReceiveDNKDeviceCallMessage(true);
                InitApplication.getInstance().setReceiveDNKDeviceId(dnkDeviceId);
                finish();
                return;
            }else {
                boolean isLaunchedActivity = ViewUtils.isLaunchedActivity(this, HMHomeActivity.class);
                // The home screen is not alive, so the device id is only stored on InitApplication
                // and no screen opens here. The finish below still closes this activity.
                if (!isLaunchedActivity && HMHomeActivity.getInstanceActivity() == null) {
                    BCLLog.i(TAG, "[handleOpenClick] HMHomeActivity ==  null");
                    InitApplication.getInstance().setReceiveDNKDeviceCallMessage(true);
                    InitApplication.getInstance().setReceiveDNKDeviceId(dnkDeviceId);
                }else {
                    BCLLog.i(TAG, "[handleOpenClick] HMHomeActivity !=  null");
                    // If TDDataSDK has no host for this id, a short toast is shown and nothing
                    // opens.
                    if (TDDataSDK.getInstance().getHostById(dnkDeviceId) == null) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_device_notexist));
                        finish();
                        return;
                    }

                    // Playback and quick call are both told to stop before live view opens in
                    // portrait. CLEAR_TOP closes the activities above an existing live-view
                    // instance.
                    EventBus.getDefault().post(new CLStopPlayMessage());
                    EventBus.getDefault().post(new CLStopQuickCallMessage());
                    //设置界面为手机方向
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    //进入实时直播页面
                    ARouter.getInstance().build("/dnkdevicemodule/DNKRealPlayActivity")
                            .withString("deviceId", dnkDeviceId)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(this);
                }
                finish();
                return;
            }
        }

        String jsonString;
        String extrasKey;
        // Without a URI, the payload comes from message_json and its extras sit under "extras".
        // With a URI, the URI string itself is parsed as JSON and its extras sit under "n_extras".
        if (TextUtils.isEmpty(schemeUri)) {
            jsonString = getIntent().getStringExtra("message_json");
            extrasKey = KEY_MTPUSH_EXTRAS;
        } else {
            jsonString = schemeUri;
            extrasKey = KEY_JPUSH_EXTRAS;
        }
        BCLLog.d(TAG, "msg content is " + jsonString);
        // With no payload at all, the method returns here without calling finish.
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        String extrasString;
        try {
            JSONObject jo = new JSONObject(jsonString);
            // A missing key yields an empty string, which makes the second parse below throw; that
            // catch then finishes the activity.
            extrasString = jo.optString(extrasKey);
            BCLLog.d("MyMessageReceiver", extrasString);
            if (extrasString == null) {
                return;
            }
        } catch (JSONException e) {
            // Outer JSON that cannot be parsed closes the activity at once.
            BCLLog.w(TAG, "parse notification error");
            finish();
            return;
        }
        try {

            JSONObject extrasJSONObject = new JSONObject(extrasString);
            // All fields use optX, so missing values become an empty id or 0 instead of an error,
            // unlike the getString and getInt reads in the receiver's tap path.
            String alarmId = extrasJSONObject.optString("id");
            //消息类型标志ID
            int alarmTypeId = extrasJSONObject.optInt("alarmTypeId");
            //主机ID
            String hostId = extrasJSONObject.optString("hostId");
            //告警时间
            long alarmUtcTime = extrasJSONObject.optLong("alarmUtcTime");
            //前录像
            int beforeAlarm = extrasJSONObject.optInt("beforeAlarm");
            //后录像
            int afterAlarm = extrasJSONObject.optInt("afterAlarm");
            //呼叫时间
            long callTime = extrasJSONObject.optLong("callTime");
             //通道号
            int channelNo = extrasJSONObject.optInt("channelNo");
            //告警子类型
            int alarmSubTypeId = extrasJSONObject.optInt("alarmSubTypeId");

            BCLLog.i("QCM_DEVICE_CALL_MODEL", "[JPushMyReceiver]" + "callTime = " + callTime + "---- alarmId = " + alarmId);

            // This is the same home-screen test as in the receiver; when it fails, the payload
            // goes to the welcome flow.
            boolean isLaunchedActivity = ViewUtils.isLaunchedActivity(this, HMHomeActivity.class);
            if (!isLaunchedActivity && HMHomeActivity.getInstanceActivity() == null) {
                BCLLog.i("QCM_DEVICE_CALL_MODEL", "[JPushMyReceiver]" + "Welcome");
                //launch activity
                WelcomeProvider cmProvider = (WelcomeProvider) ARouter.getInstance().build("/launchmodule/service/WelcomeImpl").navigation();
                if (cmProvider != null) {
                    // finish runs only after the hand-off to the welcome provider. When the
                    // provider lookup returns null, the method returns without calling finish.
                    cmProvider.newTaskOpenWelcome(this, alarmId, alarmTypeId, hostId,
                            callTime, channelNo, -1, alarmUtcTime, beforeAlarm, afterAlarm, alarmSubTypeId);
                    finish();
                }
                return;
            }

            //停止播放
            EventBus.getDefault().post(new CLStopPlayMessage());

            // For 10021, a call screen already on top means the tap is dropped before
            // CLStopQuickCallMessage is sent.
            if (alarmTypeId == 10021) {
                //点击通知的时候，此时如果在快捷呼叫页面，则不再进入页面
                Activity topActivity = ActivityUtils.getTopActivity();
                DeviceCallProvider adProvider = (DeviceCallProvider) ARouter.getInstance().build("/sytatix/service/provider/DeviceCallProviderImpl").navigation();
                if (adProvider != null && adProvider.isDeviceCallActivity(topActivity)) {
                    finish();
                    return;
                }

            }
            //停止快捷呼叫
            EventBus.getDefault().post(new CLStopQuickCallMessage());
            // This is the same list as in the receiver except that type 5 with sub-type 2 is
            // absent. Example: alarmTypeId 5 with alarmSubTypeId 2 opens AMAlarmDetailListActivity
            // from here, but the home screen from the receiver.
            if (alarmTypeId == 10001 || alarmTypeId == 10002
                    || alarmTypeId == 10003 || alarmTypeId == 10004
                    || alarmTypeId == 10007 || alarmTypeId == 10017
                    || alarmTypeId == 8 || alarmTypeId == 10021
                    || alarmTypeId == 10020 || alarmTypeId == 10023) {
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
                        .navigation(this);
                finish();
                BCLLog.i("QCM_DEVICE_CALL_MODEL", "[JPushMyReceiver]" + "HM_HOMEACTIVITY");
            } else {//直接跳转告警详情页面
                // An empty id, which is also what a missing id becomes, opens nothing, but finish
                // below still runs.
                if (!"".equals(alarmId)) {
                    //15、7 按人脸告警打开详情
                    if (alarmTypeId == 15 || alarmTypeId == 7) {
                        // Only isFaceAlarm differs between this route and the one below; fromType
                        // is fixed at 2 in both.
                        ARouter.getInstance().build("/ixmedex/alarmdetail/view/AMAlarmDetailListActivity")
                                .withString("id", alarmId)
                                .withString("hostId", hostId)
                                .withLong("alarmUtcTime", alarmUtcTime)
                                .withInt("beforeAlarm", beforeAlarm)
                                .withInt("afterAlarm", afterAlarm)
                                .withInt("alarmTypeId", alarmTypeId)
                                .withInt("alarmSubTypeId", alarmSubTypeId)
                                .withInt("fromType", 2)
                                .withBoolean("isFaceAlarm", true)
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation(this);
                    } else {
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
                                .navigation(this);
                    }
                }
                finish();
            }
        } catch (JSONException e) {
            // Malformed extras JSON, including the empty string from a missing extras key, closes
            // the activity.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Maps a push-channel byte to a lowercase channel name. Any unlisted value, such as 0 or 7,
     * falls back to "jpush".
     */
    private String getPushSDKName(byte type) {
        switch (type) {
            case 1:
                return "xiaomi";
            case 2:
                return "huawei";
            case 3:
                return "meizu";
            case 4:
                return "oppo";
            case 5:
                return "vivo";
            case 6:
                return "asus";
            case 8:
                return "fcm";
            default:
                return "jpush";
        }
    }
}
