/*
 * Feeds push input to the app's entry points the way the platform delivers it. Intents go to
 * MyFirebaseMessagingService.handleIntent, broadcasts with the JPush actions go through the
 * application, and MTPushUtil is called directly. Each test then reads what followed from
 * Robolectric's shadows, such as the next activity the application started or the posted
 * notifications. Where needed, it builds that activity from the recorded intent to follow the flow
 * further. Several outcomes depend on whether HMHomeActivity is up, so tests set it up, stop it,
 * or leave it out on purpose.
 */
package com.zenbeto.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.standin.CloudModel;
import com.dranonix.dnkdevicemodule.realplay.view.DNKRealPlayActivity;
import com.garsavia.realplay.RPMNewRealPlayActivity;
import com.ixmedex.AlarmDevices;
import com.ixmedex.alarmdetail.view.AMAlarmDetailListActivity;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.wiget.TDDataBusinessController;
import com.sytatix.view.QCMDeviceCallActivity;
import com.zenbeto.R;
import com.zenbeto.main.HMHomeActivity;
import com.zenbeto.mtpush.MTPushUtil;
import com.zenbeto.push.fcm.MyFirebaseMessagingService;
import com.zenbeto.push.jpush.OpenClickActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

/** Push messages, tokens and taps, delivered to the components the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A P2P call opens the call page while the home is in front (answer: live view), else it is a notification. */
    @Test
    public void fcmCallOpensTheCallPageInFrontElseANotification() throws Exception {
        // logOn returns the doorbell's host id, which the call payload names as hostId.
        String doorbell = AlarmDevices.logOn("Doorbell", "{}", "{}");
        ActivityController<HMHomeActivity> home = Robolectric.buildActivity(HMHomeActivity.class).setup();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A payload with alarmTypeId 10021, a host, a channel and the current callTime is the call
        // case, sent as message_json.
        String call = new JSONObject().put("extras", new JSONObject().put("alarmTypeId", 10021)
                .put("hostId", doorbell).put("channelNo", 1).put("callTime", System.currentTimeMillis())).toString();
        service.handleIntent(fcm("message_json", call));
        // The home is resumed, so the service starts the call page directly instead of posting a
        // notification.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(QCMDeviceCallActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<QCMDeviceCallActivity> controller = Robolectric.buildActivity(QCMDeviceCallActivity.class, page).setup();
        QCMDeviceCallActivity callPage = controller.get();
        assertEquals("Doorbell", ((TextView) callPage.findViewById(com.sytatix.R.id.qcm_call_device)).getText().toString());
        // Answering starts the live view and finishes the call page.
        callPage.findViewById(com.sytatix.R.id.qcm_call_answer).performClick();
        assertEquals(RPMNewRealPlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(callPage.isFinishing());

        controller.pause().stop().destroy();
        // Stopping the home puts it in the background. POST_NOTIFICATIONS is granted so the
        // notification may post. The same call must then start nothing and post on
        // p2p_call_channel.
        home.pause().stop();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service.handleIntent(fcm("message_json", call));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("p2p_call_channel", notifications().getAllNotifications().get(0).getChannelId());
    }

    /** K1 and K4: a long bell posts its notification with its own tap; the tap opens the DNK live view of a known device, else a toast. */
    @Test
    public void longBellNotificationTapOpensTheDnkLiveView() throws Exception {
        AlarmDevices.store("dnk-gate", "Gate");
        Robolectric.buildActivity(HMHomeActivity.class).setup();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // fcm takes key/value pairs: dpCode doorbell, devId dnk-gate, and the longbell channel id.
        service.handleIntent(fcm("dpCode", "doorbell", "devId", "dnk-gate", "gcm.n.android_channel_id", "tuya_longbell"));
        // Unwraps the notification's PendingIntent to the intent a tap would send.
        Intent tap = shadowOf(notifications().getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("TUYA_LONG_BELL", tap.getStringExtra("dnk_notification_type"));
        // A later bell of another device has its own tap: the first still opens its device.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        service.handleIntent(fcm("dpCode", "doorbell", "devId", "dnk-door", "gcm.n.android_channel_id", "tuya_longbell"));
        assertEquals(2, notifications().size());
        // After the second bell posts, the first tap's intent still names dnk-gate. Two
        // notifications now exist.
        assertEquals("dnk-gate", tap.getStringExtra("dnkDeviceId"));
        shadowOf(app).clearNextStartedActivities();
        // OpenClickActivity finishes at once after forwarding the tap to the DNK live view for
        // dnk-gate.
        assertTrue(Robolectric.buildActivity(OpenClickActivity.class, tap).setup().get().isFinishing());
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(DNKRealPlayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("dnk-gate", live.getStringExtra("deviceId"));

        // The same tap with an unknown device id shows the device-not-exist toast instead of the
        // live view.
        Robolectric.buildActivity(OpenClickActivity.class, tap.putExtra("dnkDeviceId", "dnk-unknown")).setup();
        assertEquals(app.getString(R.string.cl_device_notexist), AlarmDevices.toast());
    }

    /** An option message reaches the home (a device deleted elsewhere leaves its list), or waits until the home is up. */
    @Test
    public void jpushOptionMessageReachesTheHomeOrWaitsForIt() throws Exception {
        AlarmDevices.store("2000000000000000000002", "Garage");
        // Only the alarm detail page is up, with no home. The option message is therefore held in
        // the static AppUtils flag and string.
        Robolectric.buildActivity(AMAlarmDetailListActivity.class).setup();
        // cmd 10008 with a device id is wrapped as optionProtocol inside the JPush extra.
        String option = "{\"cmd\":10008,\"deviceId\":\"2000000000000000000002\"}";
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", new JSONObject().put("optionProtocol", option).toString());
        app.sendBroadcast(message);
        ShadowLooper.idleMainLooper();
        assertTrue(com.zenbeto.push.util.AppUtils.isReceiveOptionMessage);
        assertEquals(option, com.zenbeto.push.util.AppUtils.strOptionMessage);

        HMHomeActivity home = Robolectric.buildActivity(HMHomeActivity.class).setup().get();
        // Starting the home takes the held message and clears the flag.
        assertFalse(com.zenbeto.push.util.AppUtils.isReceiveOptionMessage);
        RecyclerView list = home.findViewById(R.id.hm_device_list);
        int listed = list.getAdapter().getItemCount();
        // Deletes the host locally, then sends the same message with the home up. The list must
        // shrink by one row.
        com.mobile.tddatasdk.sdk.TDDataSDK.getInstance().deleteLocalHost("2000000000000000000002");
        app.sendBroadcast(message);
        ShadowLooper.idleMainLooper();
        assertEquals(listed - 1, list.getAdapter().getItemCount());
    }

    /** A tapped alarm starts the app with it, opens the home with openType 32, or the device's alarm list. */
    @Test
    public void jpushAlarmTapOpensTheHomeOrTheAlarmList() throws Exception {
        AlarmDevices.store("2000000000000000000003", "Porch");
        // Raises an alarm on Porch so the alarm list opened below has an entry to show.
        TDDataBusinessController.getInstance().raiseAlarm("2000000000000000000003", 0, 2, new Date());
        String alarm = "{\"id\":\"a1\",\"alarmTypeId\":10001,\"hostId\":\"2000000000000000000003\"}";
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", alarm));
        ShadowLooper.idleMainLooper();
        // With no home up, the tap starts the home carrying the alarm id.
        Intent cold = shadowOf(app).getNextStartedActivity();
        assertEquals(HMHomeActivity.class.getName(), cold.getComponent().getClassName());
        assertEquals("a1", cold.getStringExtra("alarmId"));

        Robolectric.buildActivity(HMHomeActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", alarm));
        ShadowLooper.idleMainLooper();
        Intent warm = shadowOf(app).getNextStartedActivity();
        assertEquals(HMHomeActivity.class.getName(), warm.getComponent().getClassName());
        // With the home up, the same tap starts the home again with openType 32.
        assertEquals(32, warm.getIntExtra("openType", 0));

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", alarm.replace("10001", "2")));
        ShadowLooper.idleMainLooper();
        AMAlarmDetailListActivity page = Robolectric.buildActivity(AMAlarmDetailListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView alarms = page.findViewById(com.ixmedex.R.id.am_alarm_list);
        // The list loads after setup, so the test waits for its single entry.
        AlarmDevices.await(() -> alarms.getCount() == 1);
        assertTrue(alarms.getAdapter().getItem(0).toString().endsWith("alarm type 2"));
    }

    /** A tapped call opens the home, and the home the call page while the call is at most 30 s old, else it stays on the list. */
    @Test
    public void jpushCallTapOpensTheCallPageWhileTheCallIsRecent() throws Exception {
        Robolectric.buildActivity(HMHomeActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        JSONObject call = new JSONObject().put("id", "c1").put("alarmTypeId", 10021).put("hostId", "2000000000000000000004")
                .put("channelNo", 2).put("callTime", System.currentTimeMillis());
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", call.toString()));
        ShadowLooper.idleMainLooper();
        Intent tap = shadowOf(app).getNextStartedActivity();
        // Rebuilds the home from the tap intent. With a fresh callTime, it starts the call page
        // with the payload's host and channel 2.
        Robolectric.buildActivity(HMHomeActivity.class, tap).setup();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(QCMDeviceCallActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2000000000000000000004", page.getStringExtra("hostId"));
        assertEquals(2, page.getIntExtra("channelNo", 0));

        // A callTime 31000 ms back is past the 30 s window, so the home starts nothing.
        Robolectric.buildActivity(HMHomeActivity.class, tap.putExtra("callTime", System.currentTimeMillis() - 31000)).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** MTPush's registration id is saved when it changes; the region picks the app key it is registered under. */
    @Test
    public void mtpushRegistrationIdIsSavedAndTheRegionPicksTheKey() {
        // Region sg selects one app key. After initPush and an idle looper, the registration id is
        // saved as the push id.
        MTPushUtil.setAppKeyAndSiteName(app, "sg");
        MTPushUtil.initPush(app);
        ShadowLooper.idleMainLooper();
        String singapore = AppUtils.getPushId();
        assertEquals(MTPushUtil.getRegistrationId(app), singapore);
        assertFalse(singapore.isEmpty());

        MTPushUtil.setAppKeyAndSiteName(app, "de");
        MTPushUtil.initPush(app);
        ShadowLooper.idleMainLooper();
        // Switching to de yields a different id, and going back to sg restores the first. The
        // saved id follows the key.
        assertNotEquals(singapore, AppUtils.getPushId());
        MTPushUtil.setAppKeyAndSiteName(app, "sg");
        MTPushUtil.initPush(app);
        ShadowLooper.idleMainLooper();
        assertEquals(singapore, AppUtils.getPushId());
    }

    /** A new FCM token is saved and binds the signed-in account's push channel; the same token again does not. */
    @Test
    public void newFcmTokenIsSavedAndReachesTheHomeOnce() throws Exception {
        AlarmDevices.logOn("Camera", "{}", "{}");
        // Unbinding first makes pushBound reflect only what the token handling does.
        TDAPIClientBase.getInstance().unbindAliPushUser();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1");
        service.handleIntent(token);
        // The token is saved as given and binds the account's push channel.
        assertEquals("token-1", AppUtils.getFCMToken());
        assertTrue(CloudModel.pushBound());

        TDAPIClientBase.getInstance().unbindAliPushUser();
        com.zenbeto.push.util.AppUtils.countStartUp(app); // a later start of the app
        // After the unbind and the recorded start, the unchanged token must leave the channel
        // unbound.
        service.handleIntent(token);
        assertFalse(CloudModel.pushBound());
    }

    /**
     * Builds the RECEIVE intent with gcm.n.e, a title and a body, then adds the arguments as
     * pairs. data[i] is a key and data[i + 1] its value, so an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Intent fcm(String... data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.n.e", "1")
                .putExtra("gcm.n.title", "Front door").putExtra("gcm.n.body", "Someone is at the door");
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        return intent;
    }

    /**
     * Shadow of the system NotificationManager, used to read the posted notifications and their
     * count.
     */
    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
    }
}
