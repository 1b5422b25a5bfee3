/*
 * Receives Firebase Cloud Messaging events and passes them on to up to three push SDK delegates,
 * which are held as plain objects rather than services started by Android. Each delegate gets this
 * service written into it by reflection as its base context. A flag per delegate records whether
 * that worked, and forwards check both the instance and its flag. Data messages are routed by the
 * first known key they contain. With supportPushType 3, other messages become local notifications
 * or a device-call screen; otherwise they go to every delegate. New tokens are stored, and a
 * change triggers a login check.
 */
package com.zenbeto.push.fcm;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.service.PluginFCMMessagingService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.AgooFirebaseMessagingService;
import com.blankj.utilcode.util.ActivityUtils;
import com.engagelab.privates.push.platform.google.callback.MTGoogleCallbackImp;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenbeto.R;
import com.zenbeto.main.HMHomeActivity;
import com.zenbeto.push.jpush.OpenClickActivity;
import com.zenbeto.push.util.PushUtil;
import com.mobile.commonlibrary.business.fingerprintModule.provider.FingerPrintProvider;
import com.mobile.commonlibrary.IProvider.HomeProvider;
import com.mobile.commonlibrary.business.quickcallModule.provider.DeviceCallProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.eventbus.CLStopPlayMessage;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.ViewUtils;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Delegate receivers that never run as their own services, so their context calls depend on
     * the base context that injectContext writes into them.
     */
    private PluginFCMMessagingService pluginFCMMessagingService;
    private AgooFirebaseMessagingService agooFirebaseMessagingService;
    private MTGoogleCallbackImp mtGoogleCallbackImpService;
    /**
     * Set from injectContext and true only if the delegate's base-context field was found and
     * written. A false flag blocks every forward to that delegate except the last three callbacks,
     * which test only for null.
     */
    private boolean injectJpushSuccess;
    private boolean injectAliSuccess;
    private boolean injectMTPushSuccess;

    /**
     * Both delegates are built and injected before Android attaches this service's own base
     * context. The reference written into them is this object, so their context calls go through
     * it once it is attached.
     */
    public MyFirebaseMessagingService() {
        pluginFCMMessagingService = new PluginFCMMessagingService();
        agooFirebaseMessagingService = new AgooFirebaseMessagingService();
        injectJpushSuccess = injectContext(pluginFCMMessagingService);
        injectAliSuccess = injectContext(agooFirebaseMessagingService);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The MT callback takes this service in its constructor, so it is built here. Until
        // onCreate runs it is null, and every forward to it is skipped.
        mtGoogleCallbackImpService = new MTGoogleCallbackImp(this);
        injectMTPushSuccess = injectContext(mtGoogleCallbackImpService);

    }


    @Override
    public void onNewToken(String token) {
        BCLLog.d(TAG,"FCM:token: " + token);
        // An empty token still reaches the delegates below; only the local save and the login
        // check are skipped.
        if (!TextUtils.isEmpty(token)) {
            sendRegistrationToServer(token);
        }
        if (pluginFCMMessagingService != null && injectJpushSuccess) {
            pluginFCMMessagingService.onNewToken(token);
        }
        if (agooFirebaseMessagingService != null && injectAliSuccess) {
            agooFirebaseMessagingService.onNewToken(token);
        }
        if (mtGoogleCallbackImpService != null && injectMTPushSuccess) {
            mtGoogleCallbackImpService.onNewToken(token);
        }
    }

    private void sendRegistrationToServer(String fcmToken){
        // The stored token before this update. An empty stored value counts as a change.
        String oldfcmToken = AppUtils.getFCMToken();
        int times = com.zenbeto.push.util.AppUtils.startUpTimes(getApplicationContext());
        // A start-up count of 0 or 1 clears the previously stored push id through PushUtil before
        // the comparison; the trailing 3 is passed through as given.
        if(times <= 1){
            BCLLog.d(TAG, "fcm-firstStartDeletePushId:" + times);
            PushUtil.firstStartDeletePushId(getApplicationContext(), oldfcmToken, 3);
        }
        BCLLog.d(TAG, "fcmPush onConnectStatus-old fcmToken:" + oldfcmToken);
        BCLLog.d(TAG, "fcmPush onConnectStatus-new token:" + fcmToken);
        // Saving and the login check run only on a real change: stored "" or "a1" against new "b2"
        // saves b2, while the same token is a no-op. The home service is resolved by ARouter path,
        // and if it is absent only the save happens.
        if(TextUtils.isEmpty(oldfcmToken) || !oldfcmToken.equals(fcmToken)){
            AppUtils.saveFCMToken(fcmToken);
            HomeProvider adProvider = (HomeProvider)ARouter.getInstance().build("/homemodule/homeservice").navigation();
            if (adProvider != null) {
                adProvider.checkCanLogin();
            }
        }
    }

    /**
     * 消息首先到达这里
     * @param remoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with no data map are dropped here and never reach any delegate.
        if(remoteMessage.getData() == null || remoteMessage.getData().isEmpty()){
            BCLLog.d(TAG, "onMessageReceived: data is null");
            return;
        }
        BCLLog.d(TAG, "Message data payload: " + remoteMessage.getData());
        // Keys are tested in this order and only the first match is handled, so a map holding both
        // payload and JMessageExtra goes to the Agoo delegate alone.
        if(remoteMessage.getData().containsKey("payload")){
            BCLLog.d(TAG, "Message data to Ali service");
            if (agooFirebaseMessagingService != null && injectAliSuccess) {
                agooFirebaseMessagingService.onMessageReceived(remoteMessage);
            }
        }else if(remoteMessage.getData().containsKey("JMessageExtra")){
            BCLLog.d(TAG, "Message data to JPUSH service");
            if (pluginFCMMessagingService != null && injectJpushSuccess) {
                pluginFCMMessagingService.onMessageReceived(remoteMessage);
            }
        }else if(remoteMessage.getData().containsKey("MTMessageExtra")){
            BCLLog.d(TAG, "Message data to MTMessageExtra service");
            if (mtGoogleCallbackImpService != null && injectMTPushSuccess) {
                mtGoogleCallbackImpService.onMessageReceived(remoteMessage);
            }
        }else if(remoteMessage.getData().containsKey("dpCode")) {
            BCLLog.d(TAG, "Message data from dnk device call service");
            String channelId = "";
            String title = "";
            String content = "";
            if (remoteMessage.getNotification() != null) {
                channelId = remoteMessage.getNotification().getChannelId();
                title = remoteMessage.getNotification().getTitle();
                content = remoteMessage.getNotification().getBody();
                String devId = remoteMessage.getData().get("devId");
                createTuyaLongBellNotification(getApplicationContext(),channelId, title, content,devId);
            }
        }else{
            // Messages that match no known key are handled locally here when supportPushType is 3,
            // and are otherwise sent to all three delegates.
            if(AppMacro.supportPushType == 3){//支持P2P模式
                // Without either login state the message is ignored and no notification is shown.
                if(!TDDataSDK.getInstance().isALiLogin() && !TDDataSDK.getInstance().isLogin()){
                    return;
                }
                String content = "";
                String title = "";
                if (remoteMessage.getNotification() == null) {
                    return;
                }
                content = remoteMessage.getNotification().getBody();
                title = remoteMessage.getNotification().getTitle();
                try {
                    Map<String, String> map =remoteMessage.getData();
                    // Each early return in this block drops the message silently. Malformed JSON
                    // in message_json or extras throws and ends in the catch below.
                    if (map.isEmpty() || !map.containsKey("message_json")) {
                        return;
                    }
                    String message_json = map.get("message_json");
                    JSONObject jsonObject = new JSONObject(message_json);
                    String extras = jsonObject.optString("extras");
                    BCLLog.d("MyMessageReceiver",extras);
                    if(TextUtils.isEmpty(extras)){
                        return;
                    }
                    JSONObject extrasJson = new JSONObject(extras);
                    // optInt yields 0 when alarmTypeId is missing, which selects the alarm
                    // channel.
                    int alarmTypeId = extrasJson.optInt("alarmTypeId");
                    String channelId = "";
                    // A null body skips both the call screen and the notification.
                    if (content != null) {
                        if (alarmTypeId == 10021) {
                            channelId = "p2p_call_channel";
                            long callTime = extrasJson.optLong("callTime");
                            int channelNo = extrasJson.optInt("channelNo");
                            String deviceId = extrasJson.optString("hostId");
                            //判断前台是否显示App
                            if((ViewUtils.isLaunchedActivity(getApplication(),HMHomeActivity.class)
                                    || HMHomeActivity.getInstanceActivity() != null)
                                    && com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                                // With the home activity alive and the app in the foreground, the
                                // call screen replaces the notification. The return happens
                                // whatever openCallView reports, so a call older than 30 seconds
                                // gets neither. In the background the call falls through to a
                                // notification on the call channel.
                                openCallView(deviceId,callTime,channelNo);
                                return;
                            }
                        }else {
                            channelId = "p2p_alarm_channel";
                        }
                        // The raw message_json travels in the tap intent, so the opened activity
                        // can read the full message.
                        sendNotification(channelId, title, content, message_json);
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, so the message ends without a notification.
                    BCLLog.e(TAG, "parse notification data error: "+e.getMessage());
                }
            }else{
                BCLLog.d(TAG, "Message data to JPUSH And Ali service");
                // Every delegate receives the same message, each gated by its own injection flag.
                if (agooFirebaseMessagingService != null && injectAliSuccess) {
                    agooFirebaseMessagingService.onMessageReceived(remoteMessage);
                }
                if (pluginFCMMessagingService != null && injectJpushSuccess) {
                    pluginFCMMessagingService.onMessageReceived(remoteMessage);
                }
                if (mtGoogleCallbackImpService != null && injectMTPushSuccess) {
                    mtGoogleCallbackImpService.onMessageReceived(remoteMessage);
                }
            }
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        // These three callbacks forward to the JPush delegate only and check just for null, not
        // for a successful injection.
        if (pluginFCMMessagingService != null) {
            pluginFCMMessagingService.onDeletedMessages();
        }
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        if (pluginFCMMessagingService != null) {
            pluginFCMMessagingService.onSendError(msgId, exception);
        }
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        if (pluginFCMMessagingService != null) {
            pluginFCMMessagingService.onMessageSent(msgId);
        }
    }

    /**
     * Writes this service into the delegate's mBase field, the base context that Android's
     * ContextWrapper delegates to, so the delegate's context methods work although Android never
     * attached it.
     */
    private boolean injectContext(FirebaseMessagingService fcmService) {
        return setField(fcmService, "mBase", this);
    }

    private boolean setField(Object target, String fieldName, Object value) {
        Field field = null;
        try {
            // The concrete class is searched first. NoSuchFieldException is ignored so the loop
            // below can walk up the hierarchy.
            field = target.getClass().getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
        }
        Class<?> clazz = target.getClass().getSuperclass();
        // Stops at the first superclass that declares the field, or after Object with field still
        // null. The loop is skipped entirely when the concrete class already declared the field.
        while (field == null && clazz != null) {
            try {
                field = clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        if (field == null) {
            return false;
        }
        // Opens the field to reflective writes. An IllegalAccessException turns into false instead
        // of propagating.
        field.setAccessible(true);
        try {
            field.set(target, value);
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    /**
     * 创建消息通知
     * @param context
     * @param channelId
     * @param title
     * @param content
     */
    private void createTuyaLongBellNotification(Context context, String channelId,String title, String content,String devId) {
        // Any empty channel, title or body ends the method without a notification; the null check
        // on content is also covered by isEmpty.
        if(content == null || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)){
            BCLLog.e(TAG, "createTuyaLongBellNotification content or channelId or title or content is null");
            return;
        }
        // Create the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);

        //获取手势密码和指纹是否被设置
        boolean getGesturePassword = CommonUtil.isSetGesturePassword(this);
        boolean getFingerPrint = CommonUtil.getFingerPrintEnable(this);
        // Stays false unless a gesture password or fingerprint is set, a top activity exists and
        // the fingerprint provider resolves. Then it is true when that activity is the gesture or
        // fingerprint login screen.
        boolean isCurGestureOrFinger = false;
        if(getGesturePassword || getFingerPrint){
            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null) {
                FingerPrintProvider adProvider = (FingerPrintProvider) ARouter.getInstance().build("/fingerprintmodule/service/provider/FingerPrintImpl").navigation();
                if (adProvider != null) {
                    //判断是否手势登录
                    isCurGestureOrFinger = (  adProvider.isTopGestureLogin(activity) || adProvider.isTopFingerPrintLogin(activity))? true:false;
                }
            }
        }
        //Set up the PendingIntent for the notification
        Intent intent = new Intent(context, OpenClickActivity.class);
        // Extras read by OpenClickActivity on tap. openType 32 is the same value sendNotification
        // uses, and the device id may be null.
        intent.putExtra("dnk_notification_type","TUYA_LONG_BELL");
        intent.putExtra("dnkDeviceId",devId);
        intent.putExtra("openType", 32);
        intent.putExtra("isCurGestureOrFinger", isCurGestureOrFinger);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE gives the intent a fixed mutability, which newer platform targets demand.
        // FLAG_UPDATE_CURRENT replaces the extras of any PendingIntent with the same request code.
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        // The id doubles as the PendingIntent request code, so each notification normally gets its
        // own intent rather than overwriting an earlier one's extras.
        int notificationId = generateNotificationId();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, flags);
        builder.setContentIntent(pendingIntent);
        // Notify
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Without POST_NOTIFICATIONS granted, the built notification is discarded and only an
        // error is logged.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            BCLLog.e(TAG, "createTuyaLongBellNotification error of checkSelfPermission failed");
            return;
        }
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * 生成通知id
     * @return
     */
    private int generateNotificationId() {
        // The cast keeps the low 32 bits of the millisecond clock, so ids can be negative and
        // change every millisecond.
        return (int) System.currentTimeMillis();
    }

    /**
     * 打开设备呼叫页面
     * @param callTime
     * @return
     */
    private boolean openCallView(String deviceId, long callTime,int channelNo) {
        long currentTime = System.currentTimeMillis();
        // Both times are truncated to whole seconds before subtracting. For example, callTime
        // 1,000,000 ms and now 1,031,500 ms give 1031 - 1000 = 31, which is over 30 and rejected.
        // A missing callTime reads as 0 and is always rejected.
        long sonds = currentTime / 1000 - callTime / 1000;
        BCLLog.i("QCM_DEVICE_CALL_MODEL", "[JPushMyReceiver]callTime = " + callTime + "---- currentTime = " + currentTime);
        if (sonds > 30) {//大于30秒则不显示
            return false;
        }
        // Subscribers to CLStopPlayMessage are notified before the orientation change and the
        // navigation.
        EventBus.getDefault().post(new CLStopPlayMessage());
        //设置屏幕方向
        Activity mContext = ActivityUtils.getTopActivity();
        if (mContext != null && !mContext.isFinishing()) {
            // Forces portrait on the top activity unless it is null or already finishing.
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //根据判断当前是否已经开启报警页面
        DeviceCallProvider deviceCallProvider = (DeviceCallProvider) ARouter.getInstance().build("/sytatix/service/provider/DeviceCallProviderImpl").navigation();
        if (deviceCallProvider != null) {
            // If a call screen is already on top, nothing new opens and false is returned. The
            // check is skipped when the provider does not resolve.
            if (deviceCallProvider.isDeviceCallActivity(mContext)) {
                BCLLog.i("QCM_DEVICE_CALL_MODEL", "adProvider.isDeviceCallActivity(topActivity)");
                return false;
            }
        }
        String hostId = deviceId;
        // When TDEasySDK knows no device for hostId, navigation is delayed two seconds by an Rx
        // timer and run on the main thread. Otherwise the call screen opens at once with the same
        // hostId and channelNo.
        if(TDEasySDK.getInstance().getEasyDevice(hostId) == null) {
            Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    ARouter.getInstance()
                            .build("/sytatix/QCMDeviceCallActivity")
                            .withString("hostId", hostId)
                            .withInt("channelNo", channelNo)
                            .navigation(getApplication());
                }
            }).subscribe();
        }else{
            ARouter.getInstance()
                    .build("/sytatix/QCMDeviceCallActivity")
                    .withString("hostId", hostId)
                    .withInt("channelNo", channelNo)
                    .navigation(getApplication());
        }

        // True means navigation was started or scheduled, not that the screen actually appeared.
        return true;
    }

    /**
     * 创建消息通知
     * @param channelId
     * @param title
     * @param content
     */
    private void sendNotification(String channelId, String title, String content,String message_json) {
        // Create the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        //Set up the PendingIntent for the notification
        Intent intent = new Intent(this, OpenClickActivity.class);
        // Unlike the dpCode notification, this one plays the default notification sound and
        // carries the whole message_json for OpenClickActivity to parse.
        intent.putExtra("message_json",message_json);
        intent.putExtra("openType", 32);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        int notificationId = generateNotificationId();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, flags);
        builder.setContentIntent(pendingIntent);
        // Notify
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Same permission gate: without POST_NOTIFICATIONS the notification is dropped after being
        // built, and only an error is logged.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            BCLLog.e(TAG, "createTuyaLongBellNotification error of checkSelfPermission failed");
            return;
        }
        notificationManager.notify(notificationId, builder.build());
    }
}
