/*
 * Opens the battery notice screen with the Wi-Fi setup extras and checks two cases of the cloud
 * BATTER_USE_NOTICE value: one that names a page and one that does not. With a page, the WebView
 * loads the base url joined with the en entry under Robolectric's default English locale. Pressing
 * next then starts WifiStartSettingController with the extras passed on and finishes the screen.
 * Without a page, the screen shows the failure toast and loads nothing.
 */
package com.zalrevio.batterynotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.ixmedex.AlarmDevices;
import com.mobile.wiget.TDDataBusinessController;
import com.zalrevio.R;
import com.zalrevio.batterynotice.view.ADMBatteryNoticeActivity;
import com.zalrevio.wificonnect.setting.WifiStartSettingController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The battery notice page the cloud names is shown (the page of the phone's language), and next goes on to the Wi-Fi setup. */
@RunWith(RobolectricTestRunner.class)
public class ADMBatteryNoticeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the screen with the five extras the setup needs, then idles the main looper. This
     * runs work posted during startup before the test reads the WebView or the toast.
     */
    private ActivityController<ADMBatteryNoticeActivity> open() {
        Intent intent = new Intent(app, ADMBatteryNoticeActivity.class).putExtra("strAPSSID", "TAP12345678901234567")
                .putExtra("strAPPwd", "7FD62406").putExtra("connType", 3).putExtra("random", "ABCDE").putExtra("from", 0);
        ActivityController<ADMBatteryNoticeActivity> controller = Robolectric.buildActivity(ADMBatteryNoticeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void noticePageIsShownAndNextStartsTheSetup() {
        TDDataBusinessController.getInstance().putCloudInfo("BATTER_USE_NOTICE",
                "{\"url\":\"https://notice.example/battery/\",\"cn\":\"cn.html\",\"en\":\"en.html\"}");
        ActivityController<ADMBatteryNoticeActivity> notice = open();
        WebView page = notice.get().findViewById(R.id.wv_help);
        // The base url and the en page name are joined with no separator added, so the base must
        // end in "/".
        assertEquals("https://notice.example/battery/en.html", shadowOf(page).getLastLoadedUrl());

        notice.get().findViewById(R.id.ll_setting_next).performClick();
        Intent setup = shadowOf(app).getNextStartedActivity();
        // The SSID extra isn't checked here. Password, connection type and random value must reach
        // the setup intent unchanged.
        assertEquals(WifiStartSettingController.class.getName(), setup.getComponent().getClassName());
        assertEquals("7FD62406", setup.getStringExtra("strAPPwd"));
        assertEquals(3, setup.getIntExtra("connType", 0));
        assertEquals("ABCDE", setup.getStringExtra("random"));
        // The notice screen finishes itself once setup is started.
        assertTrue(notice.get().isFinishing());
        notice.pause().stop().destroy();
    }

    @Test
    public void noticeWithoutPageGivesTheFailureToast() {
        // A value that is not the expected JSON object leads to the failure toast.
        TDDataBusinessController.getInstance().putCloudInfo("BATTER_USE_NOTICE", "none");
        ActivityController<ADMBatteryNoticeActivity> notice = open();
        assertEquals(app.getString(R.string.adm_battery_notice_fail), AlarmDevices.toast());
        // A null last-loaded url shows that no page load was started.
        assertNull(shadowOf((WebView) notice.get().findViewById(R.id.wv_help)).getLastLoadedUrl());
        notice.pause().stop().destroy();
    }
}
