/*
 * Opens the channel alarm and message settings the way the home does. The home's settings action
 * for a NetVideoServer-type device records a start, and the test checks that start's target. It
 * then builds that screen from the same intent and waits for the alarm list to load before
 * checking the title and the open states of two rows. The device made by AlarmDevices.camera is
 * kept in a field so tearDown can forget it after the test.
 */
package com.LorsaLix.channelalarmandmessage.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorsaLix.R;
import com.ixmedex.AlarmDevices;
import com.mobile.basesdk.bean.TDEnumeration;
import com.zenbeto.main.HMHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home's settings action opens the channel's alarm and message settings by route, with the channel's alarms. */
@RunWith(RobolectricTestRunner.class)
public class P2PV3DCMChannelAlarmAndMessageSettingActivityTest {
    /**
     * Set by the test and read by tearDown, so the device is forgotten even when an assertion
     * fails partway through.
     */
    private String id;

    @After
    public void tearDown() {
        AlarmDevices.forget(id);
    }

    @Test
    public void theHomesSettingsActionShowsTheChannelsAlarms() throws Exception {
        id = AlarmDevices.camera("channel-cam", 1);
        ActivityController<HMHomeActivity> home = Robolectric.buildActivity(HMHomeActivity.class).setup();
        // The NetVideoServer type is what leads to the channel screen; the IPC screen's test
        // passes IpCamera to the same call.
        home.get().onClicSetting(id, TDEnumeration.DevType.NetVideoServer.getValue());
        Intent settings = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(P2PV3DCMChannelAlarmAndMessageSettingActivity.class.getName(), settings.getComponent().getClassName());
        ActivityController<P2PV3DCMChannelAlarmAndMessageSettingActivity> controller =
                Robolectric.buildActivity(P2PV3DCMChannelAlarmAndMessageSettingActivity.class, settings).setup();
        P2PV3DCMChannelAlarmAndMessageSettingActivity activity = controller.get();
        RecyclerView alarms = activity.findViewById(R.id.rv_ap_universal);
        // The count alone is not enough: the first row's state text must also be filled before the
        // checks, since rows 0 and 2 are read next.
        AlarmDevices.await(() -> alarms.getAdapter().getItemCount() == 3
                && !((TextView) AlarmDevices.row(alarms, 0).findViewById(R.id.tv_open_state)).getText().toString().isEmpty());
        assertEquals(activity.getString(R.string.p2pv3_dcm_channel_alarm_setting), ((TextView) activity.findViewById(R.id.tv_tb_title)).getText().toString());
        assertEquals(activity.getString(R.string.p2pv3_dcm_open_notify), ((TextView) AlarmDevices.row(alarms, 0).findViewById(R.id.tv_open_state)).getText().toString());
        assertEquals(activity.getString(R.string.p2pv3_dcm_not_open), ((TextView) AlarmDevices.row(alarms, 2).findViewById(R.id.tv_open_state)).getText().toString());
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
