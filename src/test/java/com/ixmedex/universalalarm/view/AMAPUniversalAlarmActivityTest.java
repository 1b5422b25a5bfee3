/*
 * Tests the per-channel alarm switch screen with a camera from AlarmDevices.camera, whose ability
 * array sets three of four entries to 1 and whose switch array enables only the first, and with a
 * recorder whose switch array is empty. The camera tests open the screen through its route with
 * the stored host as the "host" extra, wait for the single channel row and then work inside that
 * row's nested alarm list. Each test stores its device's id in the id field for tearDown to
 * forget.
 */
package com.ixmedex.universalalarm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixmedex.AlarmDevices;
import com.ixmedex.R;
import com.ixmedex.smartalarm.view.SmartAlarmActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.aliyun.standin.CloudModel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A camera's alarm switches by channel: the ones it has, a switch turned on, motion opening its schedule; a recorder that answers none. */
@RunWith(RobolectricTestRunner.class)
public class AMAPUniversalAlarmActivityTest {
    private String id;

    @After
    public void tearDown() {
        AlarmDevices.forget(id);
    }

    @Test
    public void showsTheCamerasSwitchesTurnsOneOnAndOpensTheMotionSchedule() throws Exception {
        id = AlarmDevices.camera("universal-cam", 1);
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/ixmedex/push/AMAPUniversalAlarmActivity")
                .withSerializable("host", TDDataSDK.getInstance().getHostById(id)).navigation(app);
        ActivityController<AMAPUniversalAlarmActivity> controller = Robolectric.buildActivity(AMAPUniversalAlarmActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView channels = controller.get().findViewById(R.id.rv_ap_universal);
        // The channel list fills only after the device answers, so its item count is awaited.
        AlarmDevices.await(() -> channels.getAdapter().getItemCount() == 1);
        RecyclerView alarms = AlarmDevices.row(channels, 0).findViewById(R.id.rv_apu);
        // Three rows, matching the three entries set to 1 in the seeded ability array.
        assertEquals(3, alarms.getAdapter().getItemCount());
        View motion = AlarmDevices.row(alarms, 0);
        View intel = AlarmDevices.row(alarms, 2);
        assertEquals(controller.get().getString(R.string.am_remote_setting_alarm_enable_type_adv_move),
                ((TextView) motion.findViewById(R.id.tv_apu_item)).getText().toString());
        // The motion row shows the entry into its schedule page.
        assertEquals(View.VISIBLE, motion.findViewById(R.id.rl_apu_item_into).getVisibility());

        AssSwitchButton intelSwitch = intel.findViewById(R.id.sbtn_apu_rv_item);
        assertFalse(intelSwitch.isChecked());
        // The container takes the tap; the switch checks only once the device confirms.
        intel.findViewById(R.id.rl_apu_rv_item_sbtn).performClick();
        AlarmDevices.await(intelSwitch::isChecked);

        motion.findViewById(R.id.rl_apu_item).performClick();
        // The motion row's tap starts the schedule screen; enable 1 below mirrors the first Enable
        // 1 in the seeded switch array.
        Intent schedule = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SmartAlarmActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(id, schedule.getStringExtra("hostId"));
        assertEquals(1, schedule.getIntExtra("type", 0));
        assertEquals(1, schedule.getIntExtra("enable", 0));
        controller.pause().stop().destroy();
    }

    @Test
    public void aSwitchTheOfflineDeviceRefusesShowsTheFailure() throws Exception {
        id = AlarmDevices.camera("refusing-cam", 1);
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/ixmedex/push/AMAPUniversalAlarmActivity")
                .withSerializable("host", TDDataSDK.getInstance().getHostById(id)).navigation(app);
        ActivityController<AMAPUniversalAlarmActivity> controller = Robolectric.buildActivity(AMAPUniversalAlarmActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView channels = controller.get().findViewById(R.id.rv_ap_universal);
        AlarmDevices.await(() -> channels.getAdapter().getItemCount() == 1);
        View intel = AlarmDevices.row(AlarmDevices.row(channels, 0).findViewById(R.id.rv_apu), 2);
        // The cached online state is changed to 2 after the list is built, so the following switch
        // request is answered with a failure.
        com.mobile.basesdk.businness.TDDeviceManage.getInstance().getDeviceInfoByDeviceId(id).setIsOnline(2);
        intel.findViewById(R.id.rl_apu_rv_item_sbtn).performClick();
        // A single idle instead of await, since the expected outcome is the switch staying off,
        // which a wait for change cannot show.
        ShadowLooper.idleMainLooper();
        assertFalse(((AssSwitchButton) intel.findViewById(R.id.sbtn_apu_rv_item)).isChecked());
        assertTrue(AlarmDevices.toast().startsWith(
                controller.get().getString(R.string.am_remote_setting_alarm_configuation_setsmartanalyzealarmfail) + "(-103)"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aRecorderThatAnswersNoSwitchesShowsNoneAndLeavesNoWaitOpen() throws Exception {
        String abilities = new JSONObject().put("ParamArray", new JSONArray()
                .put("{\"Param\":[1]}").put("{\"Param\":[0]}").put("{\"Param\":[0]}").put("{\"Param\":[1]}")).toString();
        // Seeded by hand rather than through logOn, as it needs its own product key, a
        // device-level ability array, an empty switch array and one sub-device.
        id = CloudModel.seed("{reset:true, accounts:[{account:'owner@mail.test', password:'pw'}],"
                + " devices:[{productKey:'pkNvr', deviceName:'quiet-nvr', owner:'owner@mail.test', status:1,"
                + " services:{sys_DeviceAbilityArray:" + abilities + ", alert_GetAlarmSwitchArray:{ParamArray:[]}},"
                + " subDevices:[{productKey:'pkCh', deviceName:'quiet-nvr_01', status:1}]}]}").getString("pkNvr/quiet-nvr");
        AlarmDevices.logInOwner();
        TDEasyDevice device = TDEasySDK.getInstance().createEasyDevice(id, TDEnumeration.ConnType.ALI.getValue(), null);
        // Waits for the reported device type as well, so the host stored next matches what the
        // device answered.
        AlarmDevices.await(() -> device.getDeviceLogonStatus() == 1 && device.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue());
        AlarmDevices.store(id, "quiet-nvr", TDEnumeration.ConnType.ALI, TDEnumeration.DevType.NetVideoServer, 1);
        // Built with a plain intent carrying the host instead of going through the route.
        ActivityController<AMAPUniversalAlarmActivity> controller = Robolectric.buildActivity(AMAPUniversalAlarmActivity.class,
                new Intent().putExtra("host", TDDataSDK.getInstance().getHostById(id))).setup();
        // The screen's waiting dialog must close even though the switch answer lists nothing.
        AlarmDevices.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(controller.get().isFinishing());
        // The screen stays open with no channel rows.
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.rv_ap_universal)).getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }
}
