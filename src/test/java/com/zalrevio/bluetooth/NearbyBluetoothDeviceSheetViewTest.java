/*
 * Creates two Bluetooth devices named by generated serial numbers, wraps them in
 * NearbyBluetoothDeviceItem, and shows them in a NearbyBluetoothDeviceSheetView hosted by a plain
 * Activity. It checks the rows, and the model icon lookup through the AddDeviceProvider that
 * ARouter returns. It also checks that starting one add disables the other rows, and that ignore
 * reaches the callback and closes the sheet. RxJava's io scheduler is swapped for trampoline so io
 * work runs on the calling thread, and the @After step resets the plugins.
 */
package com.zalrevio.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.commonlibrary.business.addDeviceModule.provider.AddDeviceProvider;
import com.mobile.wiget.TDDataBusinessController;
import com.zalrevio.R;
import com.zalrevio.bluetooth.view.NearbyBluetoothDeviceItem;
import com.zalrevio.bluetooth.view.NearbyBluetoothDeviceSheetView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Bluetooth devices the phone reports are listed by serial number with their model pictures; add and ignore reach the caller. */
@RunWith(RobolectricTestRunner.class)
public class NearbyBluetoothDeviceSheetViewTest {
    /**
     * added collects the serials passed to onAddDevice, and ignored counts onIgnore calls. Both
     * are read only after the clicks.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> added = new ArrayList<>();
    private int ignored;

    @After
    public void reset() {
        // Without this reset, the trampoline handler would stay in RxJavaPlugins' static state for
        // every later test in the process.
        RxJavaPlugins.reset();
    }

    @Test
    public void reportedDevicesAreListedAndAddedOneAtATime() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // nanoTime makes the serials unique, so no icon entry stored earlier in the process can
        // match them. The second serial is the first plus "B", so it never gets an icon entry.
        String first = "SN" + System.nanoTime();
        String second = first + "B";
        // Stores an icon entry only for the first serial, under "modelIcon/0/" plus the serial.
        // The entry maps key 8 to a path built from that serial.
        TDDataBusinessController.getInstance().putCloudInfo("modelIcon/0/" + first, "{\"8\":\"/icons/" + first + ".png\"}");
        List<NearbyBluetoothDeviceItem> items = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (String sn : new String[]{first, second}) {
            // Two distinct MAC addresses give two distinct devices. Each gets its serial as its
            // name, and each item is built from that reported name.
            BluetoothDevice device = adapter.getRemoteDevice(sn.equals(first) ? "00:11:22:33:44:55" : "00:11:22:33:44:56");
            shadowOf(device).setName(sn);
            items.add(new NearbyBluetoothDeviceItem(device.getName()));
        }

        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        NearbyBluetoothDeviceSheetView sheet = new NearbyBluetoothDeviceSheetView(host.get());
        host.get().setContentView(sheet);
        // The callback records the serial and marks it in progress on the sheet. The button states
        // checked below come from that setAddInProgress call.
        sheet.setCallback(new NearbyBluetoothDeviceSheetView.Callback() {
            @Override
            public void onAddDevice(NearbyBluetoothDeviceItem item) {
                added.add(item.getSerialNumber());
                sheet.setAddInProgress(item.getSerialNumber());
            }

            @Override
            public void onIgnore() {
                ignored++;
            }
        });
        // Idles before submitting, so work posted while building and attaching the sheet has run
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        sheet.submitDevices(items);
        sheet.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isShowing());
        // The rows live in the sheet's dialog, so they are found through the latest dialog rather
        // than the host activity.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_nearby_devices);
        assertEquals(2, rows.getChildCount());
        assertEquals(first, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_nearby_device_sn)).getText().toString());
        // The provider is looked up by its route path. The first serial must have an icon with
        // path "/icons/<serial>.png" for key 8, and the second must have none.
        AddDeviceProvider icons = (AddDeviceProvider) ARouter.getInstance().build("/zalrevio/service/provider/AddDeviceProviderImpl").navigation();
        assertTrue(icons.containsSNDeviceIcon(first));
        assertEquals("/icons/" + first + ".png", icons.getDeviceIconPath(8));
        assertFalse(icons.containsSNDeviceIcon(second));

        // Adds the second row first. Its button must then read connecting, and the first row's
        // button must be disabled.
        rows.getChildAt(1).findViewById(R.id.tv_nearby_device_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView firstAdd = rows.getChildAt(0).findViewById(R.id.tv_nearby_device_add);
        TextView secondAdd = rows.getChildAt(1).findViewById(R.id.tv_nearby_device_add);
        assertEquals(app.getString(R.string.adm_connecting), secondAdd.getText().toString());
        assertFalse(firstAdd.isEnabled());
        // Clicking the disabled first button reaches no callback, so added still holds only the
        // second serial.
        firstAdd.performClick();
        assertEquals(1, added.size());
        assertEquals(second, added.get(0));

        // The ignore button sits in the dialog too. Clicking it must call onIgnore once and
        // dismiss the sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_nearby_ignore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ignored);
        assertFalse(sheet.isShowing());
        host.pause().stop().destroy();
    }
}
