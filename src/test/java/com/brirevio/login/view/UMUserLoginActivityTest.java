/*
 * Logs in through the login screen against the data SDK. An account is registered with
 * TDDataSDKManagerTest.register, and the screen opens with it pre-filled. A wrong password is
 * tried, then the right one, and finally the user logs out. After each click, waitForAnswer runs
 * the main looper until the progress dialog hides. The SDK manager is a singleton, so its login
 * state carries across the steps.
 */
package com.brirevio.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.brirevio.login.R;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.datasdk.business.TDDataSDKManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/** Logging in on the login screen (a wrong password once), then logging out of both clouds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AApplication.class)
public class UMUserLoginActivityTest {

    /** Until the progress dialog the click showed is hidden again (the answer has come). */
    private static void waitForAnswer() throws InterruptedException {
        // the IoT platform's side may answer from its own thread
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            // Runs queued main-thread work, then sleeps 10 ms so another thread can post its
            // answer. The 500 rounds cap the sleeping at about five seconds; if the dialog never
            // hides, the loop just ends and the asserts decide.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void loginWithAWrongPasswordOnceThenLogout() throws Exception {
        // The common library gets the application before any screen or SDK call.
        InitApplication.getInstance().setApplication(RuntimeEnvironment.getApplication());
        TDDataSDKManager manager = TDDataSDKManager.getInstance();
        String account = UUID.randomUUID() + "@mail.test";
        TDDataSDKManagerTest.register(manager, account, "secret12");
        // registerInfo pre-fills the account field, as the assertion below checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UMUserLoginActivity.class)
                .putExtra("registerInfo", account).putExtra("isFromBack", true);
        UMUserLoginActivity activity = Robolectric.buildActivity(UMUserLoginActivity.class, intent).setup().get();
        assertEquals(account, ((EditText) activity.findViewById(R.id.edt_login_account)).getText().toString());
        EditText password = activity.findViewById(R.id.edt_login_password);

        password.setText("wrong123");
        activity.findViewById(R.id.text_login).performClick();
        waitForAnswer();
        // A wrong password keeps the screen open and leaves the manager logged out.
        assertFalse(activity.isFinishing());
        assertFalse(manager.isLogin());

        password.setText("secret12");
        activity.findViewById(R.id.text_login).performClick();
        waitForAnswer();
        // The right password finishes the screen, logs in, and stores the account where LoginUtils
        // reads it.
        assertTrue(activity.isFinishing());
        assertTrue(manager.isLogin());
        assertEquals(account, LoginUtils.getUserAccount(activity));

        // logOutUser returns 0 here, and afterwards isLogin is false again.
        assertEquals(0, manager.logOutUser());
        assertFalse(manager.isLogin());
    }
}
