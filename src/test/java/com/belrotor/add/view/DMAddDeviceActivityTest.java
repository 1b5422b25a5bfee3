/*
 * Drives the add-device form through four cases. openForm opens the form by its route with
 * FromType 2001, fills in the ID, caption, user name and password, and saves. The first test uses
 * it twice with one ID: it expects the store entry, a change broadcast and a start of the home,
 * and then a refusal toast. The shared-ID test passes a Code extra instead. The last two tests
 * expect error toasts, one for a masked ID typed by hand and one for an eleven-digit port.
 */
package com.belrotor.add.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrotor.R;
import com.ixmedex.AlarmDevices;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.zenbeto.main.HMHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The add form, opened by its route for an ID, stores the device and goes home; the same ID again is refused; a shared ID shows masked and is saved; a mask typed with no share code is a wrong ID; a port too long for a number is a wrong value. */
@RunWith(RobolectricTestRunner.class)
public class DMAddDeviceActivityTest {

    /** Opens the form, fills it for the ID and saves; the form is closed again by the caller. */
    private static ActivityController<DMAddDeviceActivity> openForm(String id) {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric, navigation(app) records a start on the application; the next line
        // builds the form from that recorded intent, consuming it.
        ARouter.getInstance().build("/devicemodule/DMAddDeviceActivity").withInt("FromType", 2001).navigation(app);
        ActivityController<DMAddDeviceActivity> controller = Robolectric.buildActivity(DMAddDeviceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        DMAddDeviceActivity form = controller.get();
        ((EditText) form.findViewById(R.id.edittxt_device_add_productid)).setText(id);
        ((EditText) form.findViewById(R.id.edittxt_device_add_caption)).setText("Cam " + id);
        ((EditText) form.findViewById(R.id.edittxt_device_add_username)).setText("admin");
        ((EditText) form.findViewById(R.id.edittxt_device_add_password)).setText("Abc12345");
        // The controller is returned still open; each caller pauses, stops and destroys it.
        form.findViewById(R.id.text_sure).performClick();
        return controller;
    }

    @Test
    public void addByIdThenTheSameIdIsRefused() {
        // Zero-padding the nanosecond clock to 22 digits gives each call a fresh ID, so a device
        // left by an earlier test does not trip the duplicate check.
        String id = String.format("%022d", System.nanoTime());
        ActivityController<DMAddDeviceActivity> first = openForm(id);
        DMAddDeviceActivity form = first.get();
        assertEquals("Cam " + id, TDDataSDK.getInstance().getHostById(id).getStrCaption());
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("dranonix.intent.action.DEVICE_CHANGE_MESSAGE", broadcast.getAction());
        // The home start and the finishing form show that the save closed the form; the second
        // save below expects neither.
        Intent home = shadowOf(form).getNextStartedActivity();
        assertEquals(HMHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(form.isFinishing());
        first.pause().stop().destroy();

        ActivityController<DMAddDeviceActivity> again = openForm(id);
        // The duplicate ID is refused with a toast, and no screen is started.
        assertEquals(form.getString(R.string.dm_device_is_already_exist), AlarmDevices.toast());
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        again.pause().stop().destroy();
    }

    @Test
    public void sharedIdShowsMaskedAndSavesTheRealId() {
        String id = String.format("%022d", System.nanoTime());
        Application app = RuntimeEnvironment.getApplication();
        // The Code extra is a JSON object; its address becomes the stored ID and its caption the
        // stored caption, with no ID typed.
        ARouter.getInstance().build("/devicemodule/DMAddDeviceActivity").withInt("FromType", 2001)
                .withString("Code", "{address:'" + id + "',caption:'Shared',username:'admin',channelCount:1}").navigation(app);
        ActivityController<DMAddDeviceActivity> controller = Robolectric.buildActivity(DMAddDeviceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        DMAddDeviceActivity form = controller.get();
        EditText productId = form.findViewById(R.id.edittxt_device_add_productid);
        // For a 22-digit ID, this keeps the first four and last four digits: substring(18) takes
        // indexes 18 to 21, with four asterisks between.
        assertEquals(id.substring(0, 4) + "****" + id.substring(18), productId.getText().toString());
        ((EditText) form.findViewById(R.id.edittxt_device_add_password)).setText("Abc12345");
        form.findViewById(R.id.text_sure).performClick();
        assertEquals("Shared", TDDataSDK.getInstance().getHostById(id).getStrCaption());
        controller.pause().stop().destroy();
    }

    @Test
    public void maskTypedWithNoShareCodeIsAWrongId() {
        // The same four-asterisk pattern typed by hand, with no Code extra behind it, is rejected
        // as an incorrect ID.
        ActivityController<DMAddDeviceActivity> form = openForm("1234****9012");
        assertEquals(form.get().getString(R.string.dm_device_enter_correct_id), AlarmDevices.toast());
        assertNull(shadowOf(form.get()).getNextStartedActivity());
        form.pause().stop().destroy();
    }

    @Test
    public void aPortTooLongForANumberIsAWrongValue() {
        // FromType 2002 is put on a plain intent here rather than passed through the route.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DMAddDeviceActivity.class).putExtra("FromType", 2002);
        ActivityController<DMAddDeviceActivity> form = Robolectric.buildActivity(DMAddDeviceActivity.class, intent).setup();
        ((EditText) form.get().findViewById(R.id.edittxt_device_add_port)).setText("99999999999");
        form.get().findViewById(R.id.text_sure).performClick();
        assertEquals(form.get().getString(R.string.dm_device_valuecheck), AlarmDevices.toast());
        form.pause().stop().destroy();
    }
}
