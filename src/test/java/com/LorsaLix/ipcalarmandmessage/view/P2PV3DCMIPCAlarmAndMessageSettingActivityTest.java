/*
 * Checks the P2P v3 camera alarm screen in two ways. The first test builds the screen straight
 * from an intent carrying the device's host and waits for three alarm rows. It then changes the
 * stored device's online value and taps message push, expecting the refusal toast with the switch
 * left on. The second test reaches the screen through the home's settings action for an IpCamera
 * device and toggles the offline alarm. Both keep the device id in a field that tearDown forgets.
 */
package com.LorsaLix.ipcalarmandmessage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.LorsaLix.R;
import com.ixmedex.AlarmDevices;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.zenbeto.main.HMHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** G4 (the P2P v3 module's screen): a camera's alarms with their open state; a push change the device refuses is reported and not shown;
 * the home's settings of an IoT-platform camera open it with the offline alarm's state. */
@RunWith(RobolectricTestRunner.class)
public class P2PV3DCMIPCAlarmAndMessageSettingActivityTest {
    /**
     * Shared between each test and tearDown; each test assigns it first, before any step that can
     * fail.
     */
    private String id;

    @After
    public void tearDown() {
        AlarmDevices.forget(id);
    }

    @Test
    public void showsTheAlarmsAndReportsARefusedPushChange() throws Exception {
        id = AlarmDevices.camera("p2pv3-cam", 1);
        // The host extra is read from the data SDK for the fixture's id; no home screen is
        // involved in this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PV3DCMIPCAlarmAndMessageSettingActivity.class)
                .putExtra("host", TDDataSDK.getInstance().getHostById(id));
        ActivityController<P2PV3DCMIPCAlarmAndMessageSettingActivity> controller =
                Robolectric.buildActivity(P2PV3DCMIPCAlarmAndMessageSettingActivity.class, intent).setup();
        P2PV3DCMIPCAlarmAndMessageSettingActivity activity = controller.get();
        RecyclerView alarms = activity.findViewById(R.id.rv_alarm_setting);
        AlarmDevices.await(() -> alarms.getAdapter().getItemCount() == 3
                && !((TextView) AlarmDevices.row(alarms, 0).findViewById(R.id.tv_open_state)).getText().toString().isEmpty());
        assertEquals(activity.getString(R.string.p2pv3_dcm_remote_setting_alarm_enable_type_adv_move),
                ((TextView) AlarmDevices.row(alarms, 0).findViewById(R.id.tv_channel_alarm_setting)).getText().toString());
        assertEquals(activity.getString(R.string.p2pv3_dcm_open_notify), ((TextView) AlarmDevices.row(alarms, 0).findViewById(R.id.tv_open_state)).getText().toString());

        // The device record's online value is set to 2 before the tap; with that value the test
        // expects the push change to fail rather than go through.
        TDDeviceManage.getInstance().getDeviceInfoByDeviceId(id).setIsOnline(2);
        activity.findViewById(R.id.rl_device_message_push).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The tap may or may not raise a confirmation; only a showing one is confirmed, so the
        // test passes on both paths.
        if (confirm != null && confirm.isShowing()) {
            ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The expected toast is the failure string with the code -103 appended in parentheses.
        assertEquals(activity.getString(R.string.dcm_set_alarm_push_failed) + "(-103)", AlarmDevices.toast());
        // The switch must end up checked: a refused change leaves the shown state as it was.
        AlarmDevices.await(() -> ((AssSwitchButton) activity.findViewById(R.id.asb_device_message_push)).isChecked());
        controller.pause().stop().destroy();
    }

    @Test
    public void theHomesSettingsLoadTheOfflineAlarmThatATapTurnsOff() throws Exception {
        id = AlarmDevices.camera("offline-cam", 1);
        ActivityController<HMHomeActivity> home = Robolectric.buildActivity(HMHomeActivity.class).setup();
        // IpCamera here, not NetVideoServer, so the home starts this IPC screen; the started
        // intent is built into the screen directly.
        home.get().onClicSetting(id, TDEnumeration.DevType.IpCamera.getValue());
        ActivityController<P2PV3DCMIPCAlarmAndMessageSettingActivity> controller = Robolectric.buildActivity(
                P2PV3DCMIPCAlarmAndMessageSettingActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        AssSwitchButton offline = controller.get().findViewById(R.id.asb_offline_alarm);
        // The offline alarm is expected to load as on; the row tap then has to turn it off.
        AlarmDevices.await(offline::isChecked);
        controller.get().findViewById(R.id.rl_offline_alarm).performClick();
        AlarmDevices.await(() -> !offline.isChecked());
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
