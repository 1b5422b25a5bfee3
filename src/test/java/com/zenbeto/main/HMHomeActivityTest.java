/*
 * Stores devices through AlarmDevices.store and sets their state through TDServerManage's online
 * and work-state setters. It then opens HMHomeActivity under Robolectric and reads the device list
 * rows to check what each shows and where their clicks lead. Several tests change the store or a
 * device's state while the home is up, then send DEVICE_CHANGE_MESSAGE or idle the main looper,
 * and expect the rows to follow without reopening the home. Because hosts stored by other tests
 * may remain, row positions are taken relative to the count before storing or to the end of the
 * list. Two tests instead sign in through AppLaunch, one with cloud data seeded in CloudModel, and
 * check the hosts that end up stored.
 */
package com.zenbeto.main;

import static com.ixmedex.AlarmDevices.row;
import static com.ixmedex.AlarmDevices.store;
import static com.ixmedex.AlarmDevices.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.standin.CloudModel;
import com.belrotor.add.view.DMAddDeviceActivity;
import com.dranonix.easylive.AppLaunch;
import com.garsavia.realplay.RPMNewRealPlayActivity;
import com.garsavia.realplay.RPMNewRealPlayView;
import com.ixmedex.AlarmDevices;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.tdp2psdk.TDServerManage;
import com.pellarel.videoscreen.view.VideoPanel;
import com.torreZa.channelalarmandmessage.view.DCMChannelAlarmAndMessageSettingActivity;
import com.torreZa.ipcalarmandmessage.view.DCMIPCAlarmAndMessageSettingActivity;
import com.zenbeto.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The home lists the stored devices, one row each with its device's line, follows the device store, and leads to adding one and to each device's settings. */
@RunWith(RobolectricTestRunner.class)
public class HMHomeActivityTest {

    @Test
    public void storedDevicesShowAsRowsAndAnAddedOneAppears() {
        // Counts the hosts stored before this test. The two new rows are expected right after
        // them, at positions stored and stored + 1.
        int stored = TDDataSDK.getInstance().getHosts().size();
        store("1000000000000000000011", "Front door");
        store("1000000000000000000012", "Back yard");
        ActivityController<HMHomeActivity> controller = Robolectric.buildActivity(HMHomeActivity.class).setup();
        HMHomeActivity home = controller.get();
        // The home is its static instance while alive. The last assertion checks that destroy
        // clears it back to null.
        assertSame(home, HMHomeActivity.getInstanceActivity());
        RecyclerView list = home.findViewById(R.id.hm_device_list);
        assertEquals(stored + 2, list.getAdapter().getItemCount());
        assertEquals("Front door", rowName(list, stored));
        assertEquals("Back yard", rowName(list, stored + 1));

        store("1000000000000000000013", "Porch");
        // Porch is stored after setup and appears once this broadcast is sent and the main looper
        // idled, giving stored + 3 rows.
        home.sendBroadcast(new Intent("dranonix.intent.action.DEVICE_CHANGE_MESSAGE"));
        ShadowLooper.idleMainLooper();
        assertEquals(stored + 3, list.getAdapter().getItemCount());
        home.findViewById(R.id.hm_add_device).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DMAddDeviceActivity.class.getName(), next.getComponent().getClassName());
        // The add button starts DMAddDeviceActivity with FromType 2001.
        assertEquals(2001, next.getIntExtra("FromType", 0));
        controller.pause().stop().destroy();
        assertEquals(null, HMHomeActivity.getInstanceActivity());
    }

    @Test
    public void rowsShowTheDevicesLineAndFollowIt() throws Exception {
        // The first camera is set online before it is stored, so its row binds as online. The
        // second is never set online.
        TDServerManage.getInstance().setDeviceOnline("1000000000000000000021", true);
        store("1000000000000000000021", "Online cam");
        store("1000000000000000000022", "Unplugged cam");
        TDServerManage.getInstance().setDeviceOnline("procamera1", true);
        TDServerManage.getInstance().setDeviceWorkState("procamera1", 2);
        // procamera1 is stored as a P2PPRO IpCamera with 1 passed as given, online and in work
        // state 2. Its row is expected to show the shut-down layer instead of play.
        store("procamera1", "Asleep cam", TDEnumeration.ConnType.P2PPRO, TDEnumeration.DevType.IpCamera, 1);
        ActivityController<HMHomeActivity> controller = Robolectric.buildActivity(HMHomeActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.hm_device_list);
        // Treats the three hosts just stored as the last three rows. online is the first camera's
        // position, online + 1 the unplugged one, and online + 2 procamera1. For example, with 5
        // rows they sit at 2, 3 and 4.
        int online = list.getAdapter().getItemCount() - 3;
        assertEquals(View.VISIBLE, row(list, online + 2).findViewById(com.belrotor.R.id.rl_device_has_shutdown).getVisibility());
        assertEquals(View.GONE, row(list, online + 2).findViewById(com.belrotor.R.id.rl_start_play).getVisibility());
        assertEquals(View.VISIBLE, row(list, online).findViewById(com.belrotor.R.id.rl_start_play).getVisibility());
        assertEquals(View.GONE, row(list, online).findViewById(com.belrotor.R.id.ll_connect).getVisibility());
        assertEquals(View.VISIBLE, row(list, online + 1).findViewById(com.belrotor.R.id.ll_device_offline).getVisibility());

        TDServerManage.getInstance().setDeviceOnline("1000000000000000000021", false);
        // Turning the device offline reaches its row once the main looper runs, with no broadcast
        // sent.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, row(list, online).findViewById(com.belrotor.R.id.ll_device_offline).getVisibility());

        // the shut-down layer opens the live page, which plays nothing while the camera sleeps
        tap(row(list, online + 2).findViewById(com.belrotor.R.id.rl_device_has_shutdown));
        Intent live = shadowOf(controller.get()).getNextStartedActivity();
        // Robolectric only records started activities, so the live page is built by hand from the
        // intent the tap started.
        RPMNewRealPlayActivity page = Robolectric.buildActivity(RPMNewRealPlayActivity.class, live).setup().get();
        RPMNewRealPlayView view = (RPMNewRealPlayView) ((ViewGroup) page.findViewById(com.garsavia.R.id.rpm_view_container)).getChildAt(0);
        // Lets a second of posted work run so the play attempt ends. For the sleeping camera the
        // panel must be STATE_FAILED, and its surface must not be playing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(VideoPanel.STATE_FAILED, view.getRpmRealplyScreen().getCurPanel().getPlayStatus());
        assertFalse(view.curSurfaceIsPlay("procamera1"));
        // the camera wakes: its row loses the layer
        TDServerManage.getInstance().setDeviceWorkState("procamera1", 0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, row(list, online + 2).findViewById(com.belrotor.R.id.rl_device_has_shutdown).getVisibility());
        assertEquals(View.VISIBLE, row(list, online + 2).findViewById(com.belrotor.R.id.rl_start_play).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void settingsOpenTheScreenOfTheDevicesKind() {
        store("1000000000000000000031", "Camera");
        ActivityController<HMHomeActivity> controller = Robolectric.buildActivity(HMHomeActivity.class).setup();
        HMHomeActivity home = controller.get();
        // onClicSetting picks the screen by device type. An IpCamera opens the camera settings,
        // and a NetVideoServer opens the channel settings with channelNum 1.
        home.onClicSetting("1000000000000000000031", TDEnumeration.DevType.IpCamera.getValue());
        assertEquals(DCMIPCAlarmAndMessageSettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onClicSetting("1000000000000000000031", TDEnumeration.DevType.NetVideoServer.getValue());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DCMChannelAlarmAndMessageSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("channelNum", 0));
        controller.pause().stop().destroy();
    }

    @Test
    public void aSyncedCameraKeepsItsAddTime() throws Exception {
        // Signs in with a single camera named Porch. The first stored host must then carry a
        // positive creation time.
        AppLaunch.signInWithCameras(new String[]{"Porch"});
        Host porch = TDDataSDK.getInstance().getHosts().get(0);
        assertTrue(porch.getCreateTime() > 0);
    }

    @Test
    public void anIoTRecorderStoresEachSubDeviceAsAChannelAndAnOffLineCameraItsType() throws Exception {
        // Seeds the cloud account with a recorder that has two sub-devices, and with a camera of
        // status 3. seed returns the ids the app uses, keyed by productKey/deviceName.
        JSONObject ids = CloudModel.seed("{accounts:[{account:'me@mail.test'}], devices:[{productKey:'pkNvr', deviceName:'nvr1', nickName:'Yard',"
                + " owner:'me@mail.test', status:1, subDevices:[{productKey:'pkCh', deviceName:'nvr1_05', status:1}, {productKey:'pkCh', deviceName:'nvr1_06', status:1}]},"
                + " {productKey:'pkCam', deviceName:'cam_9', nickName:'Shed', owner:'me@mail.test', status:3}]}");
        AppLaunch.signInWithCameras(new String[0]);
        Robolectric.buildActivity(HMHomeActivity.class).setup();
        String recorder = ids.getString("pkNvr/nvr1");
        String camera = ids.getString("pkCam/cam_9");
        // Syncing happens after the home is set up. The test therefore waits until the recorder
        // has both channels and the camera is typed as IpCamera.
        AlarmDevices.await(() -> TDDataSDK.getInstance().getHostById(recorder).getChannels().size() == 2
                && TDDataSDK.getInstance().getHostById(camera).getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue());
        Channel second = TDDataSDK.getInstance().getHostById(recorder).getChannels().get(1);
        // Channels keep the sub-device order, so index 1 is nvr1_06, captioned "IPC 6".
        assertEquals(ids.getString("pkCh/nvr1_06"), second.getStrId());
        assertEquals("IPC 6", second.getStrCaption());
    }

    @Test
    public void aRowsCloudAndAIBadgesLeadToBuyingTheirService() {
        store("1000000000000000000041", "Camera");
        HMHomeActivity home = Robolectric.buildActivity(HMHomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.hm_device_list);
        // The camera just stored is taken as the last row.
        int last = list.getAdapter().getItemCount() - 1;
        row(list, last).findViewById(com.belrotor.R.id.rl_device_cloud_state).performClick();
        // The cloud badge starts the purchase with businessSubType 0 and the AI badge with 1. The
        // default of -1 would show the extra is missing.
        assertEquals(0, shadowOf(home).getNextStartedActivity().getIntExtra("businessSubType", -1));
        row(list, last).findViewById(com.belrotor.R.id.rl_device_ai_state).performClick();
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("businessSubType", -1));
    }

    @Test
    public void moreOpensTheLivePageAgainOnceTheHomeIsBack() throws Exception {
        store("1000000000000000000051", "Porch");
        TDServerManage.getInstance().setDeviceOnline("1000000000000000000051", true);
        store("procamera1", "Hall", TDEnumeration.ConnType.P2PPRO, TDEnumeration.DevType.NetVideoServer, 1);
        TDServerManage.getInstance().setDeviceOnline("procamera1", true);
        ActivityController<HMHomeActivity> controller = Robolectric.buildActivity(HMHomeActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.hm_device_list);
        int last = list.getAdapter().getItemCount() - 1;
        // Which of the two new hosts is listed last is not fixed. Porch's row is found by name,
        // and Hall is taken as the other of the last two rows.
        int porch = "Porch".equals(rowName(list, last)) ? last : last - 1;
        last = porch == last ? last - 1 : last;
        // A row expanded in the list, then the list reloads: More works on every row again.
        AlarmDevices.tap(row(list, porch).findViewById(com.belrotor.R.id.ll_dev_more));
        assertEquals(View.VISIBLE, row(list, porch).findViewById(com.belrotor.R.id.rl_hide_dev_more).getVisibility());
        // The broadcast is limited to the app's package. With the main looper idled, it reloads
        // the list while Porch's row is expanded.
        controller.get().sendBroadcast(new Intent("dranonix.intent.action.DEVICE_CHANGE_MESSAGE").setPackage(controller.get().getPackageName()));
        ShadowLooper.idleMainLooper();
        // After the reload, More on Hall's row must open the live page.
        AlarmDevices.tap(row(list, last).findViewById(com.belrotor.R.id.ll_dev_more));
        assertEquals(RPMNewRealPlayActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Pause, stop, restart and resume bring the home back to the front. More must then open
        // the live page again.
        controller.pause().stop().restart().resume();
        AlarmDevices.tap(row(list, last).findViewById(com.belrotor.R.id.ll_dev_more));
        assertEquals(RPMNewRealPlayActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the device name text of the row at the given position.
     */
    private static String rowName(RecyclerView list, int position) {
        return AlarmDevices.text(row(list, position), com.belrotor.R.id.txt_dev_name);
    }
}
