/*
 * Registers a camera through AlarmDevices, then opens its alarm and message settings with the host
 * taken from TDDataSDK. The alarm list and the push switch are filled after setup, so the test
 * waits on each before asserting. It then turns message push off through the row click and an
 * optional confirm dialog, and checks the flag in the stored device info. The camera id is kept in
 * a field so the @After step can forget the camera even when an assertion fails.
 */
package com.torreZa.ipcalarmandmessage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.AlarmDevices;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.torreZa.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A camera's alarm and message settings: its alarms with their open state, and its message push turned off. */
@RunWith(RobolectricTestRunner.class)
public class DCMIPCAlarmAndMessageSettingActivityTest {
    /**
     * Id of the camera the test registers. tearDown hands it to AlarmDevices.forget.
     */
    private String id;

    @After
    public void tearDown() {
        AlarmDevices.forget(id);
    }

    @Test
    public void showsTheAlarmsOpenStateAndTurnsMessagePushOff() throws Exception {
        id = AlarmDevices.camera("dcm-cam", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DCMIPCAlarmAndMessageSettingActivity.class)
                .putExtra("host", TDDataSDK.getInstance().getHostById(id));
        ActivityController<DCMIPCAlarmAndMessageSettingActivity> controller = Robolectric.buildActivity(DCMIPCAlarmAndMessageSettingActivity.class, intent).setup();
        DCMIPCAlarmAndMessageSettingActivity activity = controller.get();
        RecyclerView alarms = activity.findViewById(R.id.rv_alarm_setting);
        // Waits until the first row's open-state text is non-empty, not only for three rows.
        // Otherwise the assertions below could read rows bound before their state arrived.
        AlarmDevices.await(() -> alarms.getAdapter().getItemCount() == 3
                && !((TextView) AlarmDevices.row(alarms, 0).findViewById(R.id.tv_open_state)).getText().toString().isEmpty());
        // Row 0 must read as open with notification. Row 1 must read as not open, and its type
        // label must be the cover alarm string.
        assertEquals(activity.getString(R.string.dcm_open_notify), ((TextView) AlarmDevices.row(alarms, 0).findViewById(R.id.tv_open_state)).getText().toString());
        assertEquals(activity.getString(R.string.dcm_not_open), ((TextView) AlarmDevices.row(alarms, 1).findViewById(R.id.tv_open_state)).getText().toString());
        assertEquals(activity.getString(R.string.dcm_remote_setting_alarm_enable_type_cover),
                ((TextView) AlarmDevices.row(alarms, 1).findViewById(R.id.tv_channel_alarm_setting)).getText().toString());
        AlarmDevices.await(() -> ((AssSwitchButton) activity.findViewById(R.id.asb_device_message_push)).isChecked());
        // The port alarm row stays hidden for this camera.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_port_alarm_set).getVisibility());

        activity.findViewById(R.id.rl_device_message_push).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog is pressed only if one is showing. The test therefore holds whether
        // or not the screen asks before turning push off.
        if (confirm != null && confirm.isShowing()) {
            ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The alarm list hides once push is off. Only after that is the stored flag read, which
        // must then be 0.
        AlarmDevices.await(() -> alarms.getVisibility() == View.GONE);
        assertEquals(0, TDDeviceManage.getInstance().getDeviceInfoByDeviceId(id).getGetAlarmPushEnableFd());
        controller.pause().stop().destroy();
    }
}
