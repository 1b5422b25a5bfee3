/*
 * Drives the alarm push overview against one owned device logged on through AlarmDevices.logOn,
 * checking the row the screen builds from what the device reports and that tapping its push switch
 * writes through to the device. The id field carries the device to tearDown, which forgets it, its
 * stored host and the owner login after every test. The first test reaches the screen by its route
 * and the second builds it directly; both drive their activity to destroy before returning.
 */
package com.ixmedex.alarmpush.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixmedex.AlarmDevices;
import com.ixmedex.R;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The alarm push overview lists the owned IoT-platform device with its switches, as the device reports them, and turns its push on. */
@RunWith(RobolectricTestRunner.class)
public class AMAlarmPushActivityTest {
    private String id;

    @After
    public void tearDown() {
        // Runs after a failed assertion too, so the next test's reset seed does not meet a device
        // or owner session left logged on.
        AlarmDevices.forget(id);
    }

    @Test
    public void listsTheDeviceWithItsSwitchesAndTurnsPushOn() throws Exception {
        // AlarmPushSwitch 0 is what the push switch must mirror as unchecked further down.
        id = AlarmDevices.logOn("push-cam", "{AlarmPushSwitch:0}", "{sys_AbilityAssemble:{Param:[0]}}");
        Application app = RuntimeEnvironment.getApplication();
        // With Robolectric the route only records a started intent, so the next statement takes
        // that intent and builds the activity from it.
        ARouter.getInstance().build("/ixmedex/push/AMAlarmPushActivity").navigation(app);
        ActivityController<AMAlarmPushActivity> controller = Robolectric.buildActivity(AMAlarmPushActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_alarm_push);
        // The device answers on the platform's own thread; both hints gone is taken as the row
        // being filled from that answer, and row re-lays the list on each poll.
        AlarmDevices.await(() -> AlarmDevices.row(list, 0).findViewById(R.id.tv_ap_hint).getVisibility() == View.GONE
                && AlarmDevices.row(list, 0).findViewById(R.id.tv_ap_device_offline_hint).getVisibility() == View.GONE);
        View row = AlarmDevices.row(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("push-cam", ((TextView) row.findViewById(R.id.tv_ap_device)).getText().toString());
        assertTrue(((AssSwitchButton) row.findViewById(R.id.sbtn_ap_device_offline)).isChecked());
        AssSwitchButton push = row.findViewById(R.id.sbtn_ap);
        assertFalse(push.isChecked());
        assertEquals(View.GONE, row.findViewById(R.id.ll_ap_face).getVisibility());

        // The switch turns checked only once the device confirms, hence the wait after the tap.
        row.findViewById(R.id.rl_ap_sbtn).performClick();
        AlarmDevices.await(push::isChecked);
        // Reads the cached device info to prove the new value was stored, not only shown.
        assertEquals(1, TDDeviceManage.getInstance().getDeviceInfoByDeviceId(id).getGetAlarmPushEnableFd());
        controller.pause().stop().destroy();
    }

    @Test
    public void showsThePushAndPortsTheCameraReportsAtLogOn() throws Exception {
        // AlarmInNum 2 is reported at log-on; the wait below holds until the cached info shows two
        // alarm inputs, so the screen has the count from its first load.
        id = AlarmDevices.logOn("port-cam", "{AlarmPushSwitch:1, AlarmInNum:2}", "{sys_AbilityAssemble:{Param:[0]}}");
        AlarmDevices.await(() -> TDDeviceManage.getInstance().getDeviceInfoByDeviceId(id).getiAlarmInCount() == 2);
        ActivityController<AMAlarmPushActivity> controller = Robolectric.buildActivity(AMAlarmPushActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_alarm_push);
        AlarmDevices.await(() -> AlarmDevices.row(list, 0).findViewById(R.id.tv_ap_hint).getVisibility() == View.GONE);
        assertTrue(((AssSwitchButton) AlarmDevices.row(list, 0).findViewById(R.id.sbtn_ap)).isChecked());
        // With two alarm inputs reported, the row's port section is shown.
        assertEquals(View.VISIBLE, AlarmDevices.row(list, 0).findViewById(R.id.ll_ap_port).getVisibility());
        controller.pause().stop().destroy();
    }
}
