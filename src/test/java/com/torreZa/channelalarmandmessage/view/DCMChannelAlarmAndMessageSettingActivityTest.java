/*
 * Opens the channel alarm and message settings screen for channel 2 of a Host that is built here
 * and never stored. It checks that the screen reports the alarm configuration failure instead of
 * listing alarms.
 */
package com.torreZa.channelalarmandmessage.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.AlarmDevices;
import com.mobile.tddatasdk.bean.Host;
import com.torreZa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** G5 (the device config module's screen): a channel the device layer cannot reach reports that its alarms could not be read. */
@RunWith(RobolectricTestRunner.class)
public class DCMChannelAlarmAndMessageSettingActivityTest {

    @Test
    public void aChannelOfAnUnreachableDeviceReportsTheFailure() {
        Host host = new Host();
        host.setStrId("1000000000000000000099");
        host.setStrCaption("P2P recorder");
        // The screen reads its host, channel number and title from these three extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DCMChannelAlarmAndMessageSettingActivity.class)
                .putExtra("host", host).putExtra("channelNum", 2).putExtra("titleName", "Gate");
        ActivityController<DCMChannelAlarmAndMessageSettingActivity> controller =
                Robolectric.buildActivity(DCMChannelAlarmAndMessageSettingActivity.class, intent).setup();
        // The toast text that AlarmDevices.toast() returns must be the alarm configuration failure
        // string. The alarm list must be left with no items.
        assertEquals(controller.get().getString(R.string.dcm_remote_setting_alarm_configuation_fail), AlarmDevices.toast());
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.rv_ap_universal)).getAdapter().getItemCount());
        // Runs the rest of the lifecycle, so the activity is torn down before the next test
        // starts.
        controller.pause().stop().destroy();
    }
}
