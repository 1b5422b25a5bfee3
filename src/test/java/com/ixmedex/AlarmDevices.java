package com.ixmedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.standin.CloudModel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDLoginCallback;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;

import org.json.JSONObject;

import java.util.concurrent.Callable;

/**
 * Test helpers that the test classes share: devices of the IoT-platform stand-in, logged on for the owner and
 * kept in the device store, devices stored as adding them does, and waiting, tapping and reading the screen.
 */
public final class AlarmDevices {

    private AlarmDevices() {
    }

    /**
     * Seeds one owned device ("pk"/name, its properties and services as JSON text), logs the owner in, logs
     * the device on and stores it as an ALI host; returns its id.
     */
    public static String logOn(String name, String properties, String services) throws Exception {
        JSONObject ids = CloudModel.seed("{reset:true, accounts:[{account:'owner@mail.test', password:'pw'}],"
                + " devices:[{productKey:'pk', deviceName:'" + name + "', owner:'owner@mail.test', status:1,"
                + " properties:" + properties + ", services:" + services + "}]}");
        logInOwner();
        String id = ids.getString("pk/" + name);
        TDEasyDevice device = TDEasySDK.getInstance().createEasyDevice(id, TDEnumeration.ConnType.ALI.getValue(), null);
        await(() -> device.getDeviceLogonStatus() == 1 && !TDDeviceManage.getInstance().getDeviceInfoByDeviceId(id).getChannelInfos().isEmpty());
        Host host = new Host();
        host.setStrId(id);
        host.setStrCaption(name);
        host.setStrOwnerId("");
        host.setUsername("admin");
        host.setiConnType(TDEnumeration.ConnType.ALI.getValue());
        host.setiDevTypeId(TDEnumeration.DevType.IpCamera.getValue());
        host.setiChannelCount(1);
        TDDataSDK.getInstance().addLoacalP2PDevcie(host);
        return id;
    }

    /** Logs the seeded devices' owner (owner@mail.test, password pw) in to the IoT platform, whose SDK is then up. */
    public static void logInOwner() throws Exception {
        final boolean[] loggedIn = new boolean[1];
        TDAPIClientBase.getInstance().userLoginWithUserName("owner@mail.test", "pw", new TDLoginCallback() {
            @Override
            public void onLoginSuccess() {
                loggedIn[0] = true;
            }
        });
        await(() -> loggedIn[0]);
        TDDeviceManage.getInstance().setInitAli(true);
    }

    /** A P2P device of the user with one channel, as adding it by its ID stores it; returns it as stored. */
    public static Host store(String id, String caption) {
        return store(id, caption, TDEnumeration.ConnType.P2P, TDEnumeration.DevType.NetVideoServer, 1);
    }

    /** A device of the user with the connection, kind and channels, as adding it stores it; returns it as stored. */
    public static Host store(String id, String caption, TDEnumeration.ConnType conn, TDEnumeration.DevType type, int channels) {
        Host host = new Host();
        host.setStrId(id);
        host.setStrCaption(caption);
        host.setStrOwnerId("");
        host.setiConnType(conn.getValue());
        host.setiDevTypeId(type.getValue());
        host.setiChannelCount(channels);
        assertEquals(0, TDDataSDK.getInstance().addLoacalP2PDevcie(host));
        return TDDataSDK.getInstance().getHostById(id);
    }

    /**
     * A camera with motion, cover and intelligent alarms (no video loss) where only motion is on, and
     * the alarm push switch given.
     */
    public static String camera(String name, int alarmPushSwitch) throws Exception {
        JSONObject services = new JSONObject()
                .put("sys_ChannelDeviceAbilityArray", new JSONObject().put("ParamArray", new org.json.JSONArray()
                        .put("{\"Param\":[1]}").put("{\"Param\":[0]}").put("{\"Param\":[1]}").put("{\"Param\":[1]}")))
                .put("alert_GetAlarmSwitchArray", new JSONObject().put("ParamArray", new org.json.JSONArray()
                        .put("{\"Enable\":1}").put("{\"Enable\":0}").put("{\"Enable\":0}").put("{\"Enable\":0}")))
                .put("sys_AbilityAssemble", new JSONObject().put("Param", new org.json.JSONArray().put(0x80)));
        return logOn(name, "{AlarmPushSwitch:" + alarmPushSwitch + "}", services.toString());
    }

    /** The phone's network is up and reaches the internet (validated). */
    public static void networkUp() {
        android.net.ConnectivityManager network = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities validated = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
    }

    /** Runs the main looper until the condition holds (the platform answers on its own thread). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** Lays the list out and returns the row at the position. */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on a button that ignores double taps, apart enough from any tap before. */
    public static void tap(android.view.View button) throws InterruptedException {
        Thread.sleep(600);
        button.performClick();
    }

    /** The text of the view with the id under the root. */
    public static String text(android.view.View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper's tasks due within the time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Confirms the alert dialog that is open. */
    public static void confirm() {
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (utilcode's toasts carry it in their view). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast.getView() == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                : ((android.widget.TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Logs the device off, forgets it and logs the owner out. */
    public static void forget(String id) {
        TDEasySDK.getInstance().destroyEasyDevice(TDEasySDK.getInstance().getEasyDevice(id));
        com.mobile.tddatasdk.sdk.TDDataSDK.getInstance().deleteLocalHost(id);
        TDAPIClientBase.getInstance().userLogout(null);
        TDDeviceManage.getInstance().setInitAli(false);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
