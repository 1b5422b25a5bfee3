/*
 * Robolectric tests of the Application that the manifest names. Its start must register an ARouter
 * route and three notification channels, and going to the background must log the SIP servers off
 * after five seconds unless a screen returns first. The device store must keep one ability value
 * per device and name. Rx's computation scheduler is swapped for a TestScheduler before each test
 * and restored after, so delays pass only when a test advances that clock.
 */
package com.dranonix.easylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirevio.login.view.UMUserLoginActivity;
import com.mobile.basesdk.businness.TDDeviceManage;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** A1 and A2: the Application the manifest names starts whole, and its device-ability records. */
@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {
    /**
     * A virtual clock: its time moves only through advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void controlTime() {
        // Each lookup of the computation scheduler returns the virtual clock, so the app's timers
        // wait on it instead of on real time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void reset() {
        // Restores the default schedulers so the handler does not carry into later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void startRegistersRoutesAndNotificationChannels() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppApplication);
        // The route resolves only if the Application's start registered it, and Robolectric
        // records the resulting start instead of running it.
        ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity").navigation(app);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UMUserLoginActivity.class.getName(), started.getComponent().getClassName());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("MyChannelId"));
        assertNotNull(notifications.getNotificationChannel("p2p_alarm_channel"));
        assertNotNull(notifications.getNotificationChannel("tuya_longbell"));
    }

    @Test
    public void goingToTheBackLogsOffAfterFiveSecondsUnlessTheAppReturns() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        // The screen returns after three seconds, before the five-second mark, so the pending
        // log-off is dropped and nothing is logged even five seconds later.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        screen.restart().resume();
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        // Runs work posted to the main looper, so any log-off due by now has been written before
        // the check.
        ShadowLooper.idleMainLooper();
        assertFalse(logged("SIP servers logged off"));

        screen.pause().stop();
        // This time the screen stays away five full seconds, so the log-off is written, and the
        // restart below logs on again.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertTrue(logged("SIP servers logged off"));
        screen.restart();
        assertTrue(logged("SIP servers logged on"));
    }

    @Test
    public void abilityRecordsAreUpsertedAndReadBack() {
        TDDeviceManage devices = TDDeviceManage.getInstance();
        // A device and name never stored read back as -1.
        assertEquals(-1, devices.getLocalDevieAbility("dev1", "talk"));
        devices.updateDeviceAbility("dev1", "talk", 1);
        // A second write to the same pair replaces the first, so 2 is read back.
        devices.updateDeviceAbility("dev1", "talk", 2);
        assertEquals(2, devices.getLocalDevieAbility("dev1", "talk"));

        // Text that is not JSON must not throw, and in the next array the bare 7 is skipped while
        // the objects on both sides of it are still stored.
        devices.multiAddOrUpdateChannelsAbility("not json");
        devices.multiAddOrUpdateChannelsAbility("[{\"id\":\"a\",\"configName\":\"ptz\",\"state\":1,\"devId\":\"ch1\"},7,"
                + "{\"id\":\"b\",\"configName\":\"talk\",\"state\":5,\"devId\":\"dev1\"}]");
        assertEquals(1, devices.getLocalDevieAbility("ch1", "ptz"));
        // The 5 from the array replaces the 2 written earlier for the same pair.
        assertEquals(5, devices.getLocalDevieAbility("dev1", "talk"));
    }

    private static boolean logged(String message) {
        // Matches whole messages exactly, and only those logged under the TDServerManage tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TDServerManage")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
