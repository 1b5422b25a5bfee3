/*
 * Exercises device activation under Robolectric. Helpers put a fake device on the LAN through
 * NetAdminController, drive the search screen to pick it by chip id and answer its logon dialog,
 * and fill in and send the activation form. Each next screen is read from the application's
 * started-activity queue, so helpers must run in the order the screens open, and each intent must
 * be consumed before the next. Tests cover activation from the tools screen, logon to a device
 * already activated, refusal of a weak password on a CN device, and retrying a wrong password in
 * the same dialog.
 */
package com.bravobex.commontools.deviceactivation;

import static com.ixmedex.AlarmDevices.idle;
import static com.ixmedex.AlarmDevices.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bravobex.R;
import com.bravobex.commontools.MfrmCommonToolsActivity;
import com.mobile.datasdk.bean.Host;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.wiget.callback.NetAdminController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A device on the LAN is found from the tools screen, logged on to, activated, and the result shown. */
@RunWith(RobolectricTestRunner.class)
public class MfrmDevActivationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next intent started anywhere in the application, not just by one activity. It
     * returns null when none is queued, which is what assertNull(next()) relies on.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** A device put on the LAN; its chip id (the search's product id) is returned. */
    private static String lanDevice(String ip) {
        // nanoTime keeps chip ids apart across tests that share the same LAN list.
        String chip = "CHIP" + System.nanoTime();
        // The device's LAN id is the chip prefixed with ID, while the search list is matched
        // against the bare chip through getStrProductId.
        NetAdminController.GetInstance().addLanDevice(ip, 80, 4, "ID" + chip, "", 1);
        return chip;
    }

    /** The search screen, with the device's logon dialog answered. */
    private ActivityController<MfrmDevActivationAutoSearchController> logon(Intent intent, String chip, String user, String password) {
        // The caller's intent decides how the screen was reached: either the one the tools screen
        // started, or a plain one.
        ActivityController<MfrmDevActivationAutoSearchController> search = Robolectric.buildActivity(MfrmDevActivationAutoSearchController.class, intent).setup();
        idle(2000);
        ListView list = search.get().findViewById(R.id.list_search_device);
        // Searches the adapter's items, which can include devices added by other tests, and clicks
        // every position whose product id equals the chip.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (chip.equals(((Host) list.getAdapter().getItem(i)).getStrProductId())) {
                list.performItemClick(null, i, i);
            }
        }
        // The logon dialog opened by the row click is the latest dialog; username and password are
        // typed into it before confirming.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_device_username)).setText(user);
        ((EditText) dialog.findViewById(R.id.edit_device_pwd)).setText(password);
        dialog.findViewById(R.id.txt_btn_sure).performClick();
        idle(100);
        return search;
    }

    /** The activation form, filled in and sent; a domestic (CN) device also asks for its device password. */
    private ActivityController<MfrmDevActivationActivity> activate(Intent intent, boolean cn, String user, String password) {
        // The form must be visible, and the device-password row must match the cn flag: visible
        // for CN, gone otherwise.
        ActivityController<MfrmDevActivationActivity> activation = Robolectric.buildActivity(MfrmDevActivationActivity.class, intent).setup();
        View root = activation.get().getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_activation_form).getVisibility());
        assertEquals(cn ? View.VISIBLE : View.GONE, root.findViewById(R.id.ll_activation_device_pwd).getVisibility());
        ((EditText) root.findViewById(R.id.edit_activation_username)).setText(user);
        ((EditText) root.findViewById(R.id.edit_activation_pwd)).setText(password);
        root.findViewById(R.id.txt_activation_sure).performClick();
        return activation;
    }

    @Test
    public void lanDeviceIsActivatedFromTheToolsScreen() {
        String ip = "192.168.8.10";
        String chip = lanDevice(ip);
        // The tools screen is the entry point; its activation item starts the search screen, whose
        // intent next() hands to logon.
        ActivityController<MfrmCommonToolsActivity> tools = Robolectric.buildActivity(MfrmCommonToolsActivity.class).setup();
        tools.get().findViewById(R.id.rl_common_tools_activation).performClick();
        ActivityController<MfrmDevActivationAutoSearchController> search = logon(next(), chip, "admin", "123456");

        // Logging on as admin to a device not yet activated leads straight to the activation form.
        Intent activationIntent = next();
        assertEquals(MfrmDevActivationActivity.class.getName(), activationIntent.getComponent().getClassName());
        // The device is not CN, so there is no device-password row; owner and Abc12345 become the
        // device's account.
        ActivityController<MfrmDevActivationActivity> activation = activate(activationIntent, false, "owner", "Abc12345");
        Intent result = next();
        assertEquals(DeviceActivationSuccessController.class.getName(), result.getComponent().getClassName());
        // After activation the device accepts the new account, and logonLanDevice returns 0 for
        // it.
        assertTrue(NetAdminController.GetInstance().isLanDeviceActivated(ip));
        assertEquals(0, NetAdminController.GetInstance().logonLanDevice(ip, 80, "owner", "Abc12345"));

        ActivityController<DeviceActivationSuccessController> done = Robolectric.buildActivity(DeviceActivationSuccessController.class, result).setup();
        assertEquals(app.getString(R.string.wifiipc_already_active), text(done.get().getWindow().getDecorView(), R.id.txt_activation_status));
        // Leaving the success screen returns to the tools screen with FLAG_ACTIVITY_CLEAR_TOP set.
        done.get().findViewById(R.id.text_device_find_success).performClick();
        Intent back = next();
        assertEquals(MfrmCommonToolsActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        done.pause().stop().destroy();
        activation.pause().stop().destroy();
        search.pause().stop().destroy();
        tools.pause().stop().destroy();
    }

    @Test
    public void activatedDeviceTakesOnlyItsAccountAndWeakPasswordsAreRefused() {
        String ip = "192.168.8.20";
        String chip = lanDevice(ip);
        // The device is activated before the search, so logon must use the owner account instead
        // of admin.
        NetAdminController.GetInstance().activateLanDevice(ip, "owner", "Abc12345");
        Intent searchIntent = new Intent(app, MfrmDevActivationAutoSearchController.class);
        ActivityController<MfrmDevActivationAutoSearchController> wrong = logon(searchIntent, chip, "owner", "Abc00000");
        // A wrong password puts the verify-failed message in the latest dialog and starts no
        // screen.
        assertEquals(app.getString(R.string.device_verify_failed), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.verify_failed_msg));
        assertNull(next());
        wrong.pause().stop().destroy();

        // The same intent is reused with the right password. An activated device skips the form
        // and goes straight to the success screen with isSuccess true.
        ActivityController<MfrmDevActivationAutoSearchController> right = logon(searchIntent, chip, "owner", "Abc12345");
        Intent result = next();
        assertEquals(DeviceActivationSuccessController.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("isSuccess", false));
        right.pause().stop().destroy();

        String fresh = "192.168.8.21";
        lanDevice(fresh);
        // Marking the device CN makes its activation form show the device-password row.
        NetAdminController.GetInstance().setLanDeviceCN(fresh);
        // The form is opened by device id, so an easy-SDK device with that id is created first,
        // pointing at the fresh address over DDNS.
        TDEasySDK.getInstance().createEasyDevice("activation-weak", TDEnumeration.ConnType.DDNS.getValue(),
                TDDevConnInfo.getDDNSDeviceInfo(fresh, 80, "admin", "x"));
        // 1111 is a string CheckPasswordStrength rates 3001. The form still opens the result
        // screen, but with isSuccess false and a failure toast, and the device stays unactivated.
        ActivityController<MfrmDevActivationActivity> weak = activate(new Intent(app, MfrmDevActivationActivity.class).putExtra("deviceid", "activation-weak"), true, "owner", "1111");
        result = next();
        assertEquals(DeviceActivationSuccessController.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("isSuccess", true));
        assertEquals(app.getString(R.string.smart_camera_activate_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(NetAdminController.GetInstance().isLanDeviceActivated(fresh));
        weak.pause().stop().destroy();
    }

    @Test
    public void theRightPasswordTypedAfterAWrongOneOnTheSameScreenLogsOn() {
        String ip = "192.168.8.30";
        String chip = lanDevice(ip);
        NetAdminController.GetInstance().activateLanDevice(ip, "owner", "Abc12345");
        // The first logon uses a wrong password, and the same dialog stays open showing the
        // failure message.
        ActivityController<MfrmDevActivationAutoSearchController> search = logon(new Intent(app, MfrmDevActivationAutoSearchController.class), chip, "owner", "Abc00000");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.device_verify_failed), text(dialog.getWindow().getDecorView(), R.id.verify_failed_msg));
        ((EditText) dialog.findViewById(R.id.edit_device_pwd)).setText("Abc12345");
        dialog.findViewById(R.id.txt_btn_sure).performClick();
        idle(100);
        Intent result = next();
        assertEquals(DeviceActivationSuccessController.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("isSuccess", false));
        search.pause().stop().destroy();
    }
}
