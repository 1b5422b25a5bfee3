/*
 * Tests the motion alarm schedule screen against a camera whose seeded motion and intelligent
 * detection replies carry the same week, one enabled period per day. open seeds and logs the
 * camera on, starts the screen with the extras its caller passes, and waits for the device's
 * schedule to reach the labels before any test touches them. Tests edit periods through the time
 * picker dialogs and press save; saved then asks the device for its schedule, so assertions check
 * what the device holds rather than what the screen shows. tearDown destroys the activity before
 * forgetting the device it talks to.
 */
package com.ixmedex.smartalarm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixmedex.AlarmDevices;
import com.ixmedex.R;
import com.mobile.common.po.SmartAlarmEnable;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDSDKListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** A camera's motion alarm schedule: shown from the device, checked, saved back. */
@RunWith(RobolectricTestRunner.class)
public class SmartAlarmActivityTest {
    private String id;
    /**
     * Set by open and used by tearDown, so every test must call open first.
     */
    private ActivityController<SmartAlarmActivity> controller;

    /** Opens the schedule of channel 1's motion alarm, as the channel alarm list does, for a camera alarming 08:00-18:00. */
    private SmartAlarmActivity open(String name) throws Exception {
        // Seven day entries, each with four periods of which only the first is enabled.
        JSONArray week = new JSONArray();
        for (int day = 0; day < 7; day++) {
            // StartTm and EndTm are seconds of the day: 28800 / 3600 = 8 gives 08:00 and 64800 /
            // 3600 = 18 gives 18:00.
            week.put("[{\"Enable\":1,\"StartTm\":28800,\"EndTm\":64800},{\"Enable\":0,\"StartTm\":0,\"EndTm\":0},"
                    + "{\"Enable\":0,\"StartTm\":0,\"EndTm\":0},{\"Enable\":0,\"StartTm\":0,\"EndTm\":0}]");
        }
        JSONObject motion = new JSONObject().put("result", 0).put("alert_sensitive", 40).put("alert_record", 1).put("alert_daytime", week);
        id = AlarmDevices.logOn(name, "{}", new JSONObject().put("alert_GetMotionDetect", motion).put("alert_GetIntellectDetect", motion)
                .put("sys_AbilityAssemble", new JSONObject().put("Param", new JSONArray().put(0x80))).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartAlarmActivity.class)
                .putExtra("hostId", id).putExtra("channelNo", 1).putExtra("enable", 1).putExtra("type", 1).putExtra("enableIntel", false);
        controller = Robolectric.buildActivity(SmartAlarmActivity.class, intent).setup();
        SmartAlarmActivity activity = controller.get();
        // The schedule arrives asynchronously; 18:00 in the first end label is the value only the
        // device's reply supplies.
        AlarmDevices.await(() -> "18:00".equals(text(activity, R.id.txt_alarm_configration_date_one_chose_end)));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a time in the picker the time label opens. */
    private static void pick(Activity activity, int label, int hour) {
        activity.findViewById(label).performClick();
        // The time label opens an alert dialog, so the latest alert dialog is the one just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker picker = dialog.findViewById(R.id.time_picker);
        picker.setHour(hour);
        // Minutes are forced to 0 so a picked hour h is saved as h * 3600 seconds, which the save
        // assertions compare against.
        picker.setMinute(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's confirm handling reach the label before the caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        AlarmDevices.forget(id);
    }

    @Test
    public void showsTheDevicesScheduleRefusesAnEmptyPeriodAndSavesBack() throws Exception {
        SmartAlarmActivity activity = open("schedule-cam");
        assertEquals("08:00", text(activity, R.id.txt_alarm_configration_date_one_chose_start));
        assertEquals("Monday", text(activity, R.id.txt_alarm_configration_week));
        assertEquals("40", text(activity, R.id.txt_sensitivity));

        // The second period is enabled with its seeded 0 start and 0 end, so save is refused with
        // the day's name before the start-must-be-less-than-end message, and the screen stays
        // open.
        activity.findViewById(R.id.rl_configration_date_two_chose_end_enable).performClick();
        activity.findViewById(R.id.ll_alarm_set_save).performClick();
        assertEquals("Monday" + activity.getString(R.string.am_cloud_record_mode_start_must_less_then_end), AlarmDevices.toast());
        assertFalse(activity.isFinishing());

        // 19:00 to 21:00 lies clear of 08:00 to 18:00, so this save is accepted.
        pick(activity, R.id.txt_alarm_configration_date_two_chose_start, 19);
        pick(activity, R.id.txt_alarm_configration_date_two_chose_end, 21);
        activity.findViewById(R.id.ll_alarm_set_save).performClick();
        AlarmDevices.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("enable", 0));
        SmartAlarmEnable saved = saved();
        // Day 0 is Monday and period 1 the second period: 21 * 3600 = 75600 seconds.
        assertEquals(21 * 3600, saved.getTime_record()[0].getRec_rule()[1].getEnd_time());
    }

    @Test
    public void aDayCopiedToAnotherIsThenEditedThereAlone() throws Exception {
        SmartAlarmActivity activity = open("copy-cam");
        // Monday copied to Tuesday (the copy page's result 30), Tuesday chosen (the week page's result 12)
        activity.onActivityResult(0, 30, new Intent().putStringArrayListExtra("CopyTo", new ArrayList<>(Arrays.asList("Tuesday")))
                .putIntegerArrayListExtra("CopyToNum", new ArrayList<>(Arrays.asList(1))));
        // After the copy, choosing Tuesday makes the next pick change Tuesday's first period only.
        activity.onActivityResult(0, 12, new Intent().putExtra("Week", "Tuesday"));
        pick(activity, R.id.txt_alarm_configration_date_one_chose_end, 20);
        activity.findViewById(R.id.ll_alarm_set_save).performClick();
        AlarmDevices.await(activity::isFinishing);
        SmartAlarmEnable saved = saved();
        // Tuesday (day 1) ends at 20 * 3600 = 72000 while Monday keeps 18 * 3600 = 64800, so the
        // copy does not share state with its source.
        assertEquals(20 * 3600, saved.getTime_record()[1].getRec_rule()[0].getEnd_time());
        assertEquals(18 * 3600, saved.getTime_record()[0].getRec_rule()[0].getEnd_time());
    }

    @Test
    public void overlappingPeriodsAreRefused() throws Exception {
        SmartAlarmActivity activity = open("overlap-cam");
        activity.findViewById(R.id.rl_configration_date_two_chose_end_enable).performClick();
        // 17:00 to 20:00 overlaps 08:00 to 18:00 between 17:00 and 18:00, so save is refused with
        // the overlap message.
        pick(activity, R.id.txt_alarm_configration_date_two_chose_start, 17);
        pick(activity, R.id.txt_alarm_configration_date_two_chose_end, 20);
        // Confirms the pick took effect, so the refusal comes from the overlap and not an
        // unchanged period.
        assertEquals("17:00", text(activity, R.id.txt_alarm_configration_date_two_chose_start));
        activity.findViewById(R.id.ll_alarm_set_save).performClick();
        assertEquals("Monday" + activity.getString(R.string.am_cloud_record_mode_time_can_not_overlap), AlarmDevices.toast());
        assertTrue(!activity.isFinishing());
    }

    /** The schedule the camera holds now. */
    private SmartAlarmEnable saved() throws Exception {
        // A one-element array lets the anonymous callback hand its result back to this method.
        final SmartAlarmEnable[] saved = new SmartAlarmEnable[1];
        TDEasySDK.getInstance().getEasyDevice(id).getSmartAlarmEnable(1, 1, new TDSDKListener.TDGetSmartAlarmEnableCallBack() {
            @Override
            public void onSuccess(SmartAlarmEnable smartAlarmEnable) {
                saved[0] = smartAlarmEnable;
            }

            @Override
            public void onError(int errorCode) {
            }
        });
        AlarmDevices.await(() -> saved[0] != null);
        return saved[0];
    }
}
