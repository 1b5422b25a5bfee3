/*
 * Checks the registration set-password screen. checkedCodeId asks the data SDK for an email code,
 * then checks it with the code the business controller records as sent, which yields the
 * identifyCodeId the screen needs. With a region saved and that id in the intent, the screen
 * refuses mismatched passwords with a popup and starts nothing. With matching passwords it
 * registers the account and starts the login screen carrying the address. Main-looper idling after
 * each SDK call lets queued callbacks run before results are read.
 */
package com.brirevio.register.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.brirevio.login.R;
import com.brirevio.login.view.UMUserLoginActivity;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;
import com.mobile.wiget.TDDataBusinessController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

/** The set-password screen of registration refuses two different passwords, then registers and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AApplication.class)
public class UMUserSetPasswordActivityTest {

    /** The code id the verification screen would hand on: a code sent to the address and checked. */
    private static String checkedCodeId(String account) throws Exception {
        // A one-element array lets the anonymous listener store the JSON it receives. Both SDK
        // calls share this listener, so the check's answer overwrites the request's, and onFailed
        // stores nothing.
        String[] result = new String[1];
        TDDataSDKLisenter.listener keep = new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String strJson) {
                result[0] = strJson;
            }

            @Override
            public void onFailed(int iErrCode) {
            }
        };
        // Requests a code for the address, then idles the main looper so the listener is called
        // before the check.
        TDDataSDKManager.getInstance().getIdentifycodeByEmail(account, "", 0, 0, 1, keep);
        shadowOf(Looper.getMainLooper()).idle();
        // The code recorded as sent to this address is fed back to checkIdentityCode, so the check
        // matches.
        TDDataSDKManager.getInstance().checkIdentityCode(account, "", TDDataBusinessController.getInstance().getSentCode(account), keep);
        shadowOf(Looper.getMainLooper()).idle();
        // The id sits under content.identifyCodeId in the check's JSON answer.
        return new JSONObject(result[0]).getJSONObject("content").getString("identifyCodeId");
    }

    @Test
    public void mismatchOnceThenRegisterAndGoToLogin() throws Exception {
        InitApplication.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // the region the phone is in (the region screen's part)
        AreaConfig area = new AreaConfig();
        // The region is saved before the screen is built, so it is already in place when the
        // screen starts.
        area.setType(AreaUtil.AREA_AMARICA);
        area.setRealCode("US");
        AreaUtil.saveAreaConfig(RuntimeEnvironment.getApplication(), area);
        String account = UUID.randomUUID() + "@mail.test";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UMUserSetPasswordActivity.class)
                .putExtra("from", 0).putExtra("identifyCodeId", checkedCodeId(account));
        UMUserSetPasswordActivity activity = Robolectric.buildActivity(UMUserSetPasswordActivity.class, intent).setup().get();
        EditText first = activity.findViewById(R.id.edt_password);
        EditText second = activity.findViewById(R.id.edt_password_second);
        TextView sure = activity.findViewById(R.id.text_password_sure);

        first.setText("secret12");
        second.setText("secret13");
        sure.performClick();
        // The mismatch message appears in a popup window whose content view is a TextView, and it
        // is read before the looper runs.
        TextView message = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(activity.getString(R.string.um_set_password_no_equal), message.getText().toString());
        // Idling lets any posted work run, and still no screen has started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        second.setText("secret12");
        sure.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Matching passwords register the account and open the login screen, passing the account
        // on as registerInfo, the extra the login screen pre-fills from.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UMUserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account, next.getStringExtra("registerInfo"));
    }
}
