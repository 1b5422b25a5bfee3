/*
 * Drives the LAN add flow end to end under Robolectric. Two fake LAN devices are registered with
 * NetAdminController, then the add form is opened, and its search button starts the auto-search
 * screen, whose list must show both devices. Selecting all and adding all raises one password
 * dialog per device, and each is answered in turn. Both hosts must then be readable from
 * TDDataSDK, and the final confirmation must open the home screen. The devices must be on the LAN
 * before the search screen is set up.
 */
package com.belrotor.add.view;

import static com.ixmedex.AlarmDevices.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotor.R;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.wiget.callback.NetAdminController;
import com.zenbeto.main.HMHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** From the add form's search button, two devices on the LAN are listed, added together and stored. */
@RunWith(RobolectricTestRunner.class)
public class DMDeviceAutoSearchActivityTest {

    @Test
    public void twoLanDevicesAreListedAndAdded() {
        // The nanosecond clock padded to 22 digits gives ids that differ from devices left on the
        // LAN by other tests in the same process. The second id adds one, so the two differ even
        // if the clock has not moved. The rows are later checked against these strings without the
        // ID prefix.
        String first = String.format("%022d", System.nanoTime());
        String second = String.format("%022d", System.nanoTime() + 1);
        NetAdminController.GetInstance().addLanDevice("192.168.1.20", 80, 4, "ID" + first, "", 1);
        NetAdminController.GetInstance().addLanDevice("192.168.1.21", 80, 4, "ID" + second, "", 4);
        // The form's intent carries FromType 2001, the same value the QR-code test expects on the
        // add form reached from the hotspot screen.
        Intent formIntent = new Intent(RuntimeEnvironment.getApplication(), DMAddDeviceActivity.class).putExtra("FromType", 2001);
        ActivityController<DMAddDeviceActivity> form = Robolectric.buildActivity(DMAddDeviceActivity.class, formIntent).setup();
        form.get().findViewById(R.id.rl_img_search).performClick();
        // The search screen is built from the intent the click recorded, so its extras come from
        // the form and not from the test.
        ActivityController<DMDeviceAutoSearchActivity> screen = Robolectric.buildActivity(DMDeviceAutoSearchActivity.class,
                shadowOf(form.get()).getNextStartedActivity()).setup();
        DMDeviceAutoSearchActivity search = screen.get();
        idle(2000);
        ListView list = search.findViewById(R.id.list_search_device);
        // Rows keep the order the devices were added in: first at position 0, second at position
        // 1.
        assertEquals(2, list.getChildCount());
        assertEquals(first, ((TextView) list.getChildAt(0).findViewById(R.id.device_device_text_iport)).getText().toString());
        assertEquals(second, ((TextView) list.getChildAt(1).findViewById(R.id.device_device_text_iport)).getText().toString());

        search.findViewById(R.id.ll_dm_select_all).performClick();
        search.findViewById(R.id.rl_auto_search_add_all).performClick();
        for (int i = 0; i < 2; i++) {
            // each device's password is asked for before it is added, once its dialog shows
            idle(1100);
            Dialog credentials = ShadowDialog.getLatestDialog();
            ((EditText) credentials.findViewById(R.id.edit_device_pwd)).setText("Abc12345");
            credentials.findViewById(R.id.txt_btn_sure).performClick();
        }
        assertNotNull(TDDataSDK.getInstance().getHostById(first));
        // The second device was registered with 4 as its last argument, and its stored host must
        // report a channel count of 4.
        assertEquals(4, TDDataSDK.getInstance().getHostById(second).getiChannelCount());

        // After both passwords, the latest dialog is the one holding txt_dm_add_sure; confirming
        // it leaves the search screen for the home screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_dm_add_sure).performClick();
        assertEquals(HMHomeActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // The screens are torn down in reverse order of creation.
        screen.pause().stop().destroy();
        form.pause().stop().destroy();
    }
}
