/*
 * Checks the vendor helpers in one Robolectric class: MAC normalisation, JSON-to-map conversion,
 * MD5 strings, the companion-device storage, the companion service's presence dispatch and the
 * camera thread pool. Tests share state only through what CdmBleDeviceStorage keeps between
 * instances, the events CdmBleManager hands back from a static getter, and the UPThreadPoolManager
 * singleton.
 */
package com.calverex.smart.android.common.cdmbluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.companion.AssociationInfo;
import android.companion.CompanionDeviceManager;
import android.companion.DevicePresenceEvent;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDeviceType;
import com.calverex.smart.camera.utils.chaos.JsonUtil;
import com.calverex.smart.camera.utils.chaos.MD5Utils;
import com.calverex.smart.camera.utils.chaos.thread.UPThreadPoolManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AssociationInfoBuilder;

/** The vendor SDK pieces (MAC, JSON and MD5 helpers, BLE companion storage and service, camera thread). */
@RunWith(RobolectricTestRunner.class)
public class VendorHelpersTest {

    @Test
    public void macAddressesAreNormalisedOrRefused() {
        // Surrounding spaces are trimmed, letters upper-cased and dashes turned into colons. Three
        // dotted groups of four hex digits become six colon-separated pairs.
        assertEquals("AA:BB:CC:DD:EE:0F", MacAddressUtil.normalize(" aa-bb-cc-dd-ee-0f "));
        assertEquals("AA:BB:CC:DD:EE:FF", MacAddressUtil.normalize("AABB.CCDD.EEFF"));
        // Five octets give null rather than a partial address.
        assertNull(MacAddressUtil.normalize("AA:BB:CC:DD:EE"));
        // A non-hex digit fails validation.
        assertFalse(MacAddressUtil.isValid("GG:BB:CC:DD:EE:FF"));
    }

    @Test
    public void nestedJsonBecomesMapsAndLists() {
        Map<String, Object> map = JsonUtil.toMap("{\"a\":[1,{\"b\":\"c\"}]}");
        // An integral JSON number must come back as Integer 1 for List.equals to match, and the
        // nested object as a map.
        assertEquals(Arrays.asList(1, java.util.Collections.singletonMap("b", "c")), map.get("a"));
    }

    @Test
    public void md5IsHexAndTheShortFormIsItsMiddle() {
        // The full digest is expected as 32 lowercase hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.md5AsBase64("abc"));
        // The short form is characters 8 through 23 of the full hex, that is, substring(8, 24).
        assertEquals("3cd24fb0d6963f7d", MD5Utils.md5AsBase64For16("abc"));
    }
    @Test
    public void associatedDevicesAreKeptUnderTheirNormalisedAddressAcrossStorages() {
        // The entry is saved through one instance and read through a fresh one, so it must persist
        // outside the instance. Lookups accept any spelling that normalises to the same address.
        new CdmBleDeviceStorage().saveDevice(CdmBleDeviceType.BLE, "Lock", "aa-bb-cc-dd-ee-0f", -60);
        CdmBleDeviceStorage reopened = new CdmBleDeviceStorage();
        assertEquals("Lock", reopened.getName("AA:BB:CC:DD:EE:0F"));
        assertEquals(-60, reopened.getRssi("aabb.ccdd.ee0f"));
        // removeDevice returns true when an entry was present, and a later fresh instance no
        // longer finds it.
        assertTrue(reopened.removeDevice("AA:BB:CC:DD:EE:0F"));
        assertNull(new CdmBleDeviceStorage().getName("AA:BB:CC:DD:EE:0F"));
    }

    @Test
    public void theSystemsCompanionServiceDispatchesWhenAnAssociatedDeviceComesAndGoes() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the merged manifest's service for the companion action in this package. The
        // first match must be the service class, guarded by the bind permission.
        ServiceInfo registered = app.getPackageManager().queryIntentServices(new Intent("android.companion.CompanionDeviceService")
                .setPackage(app.getPackageName()), 0).get(0).serviceInfo;
        assertEquals(CdmBleCompanionService.class.getName(), registered.name);
        assertEquals("android.permission.BIND_COMPANION_DEVICE_SERVICE", registered.permission);
        // Registering association id 7 with the shadow manager lets the service resolve event id 7
        // to its address and display name.
        AssociationInfo lock = AssociationInfoBuilder.newBuilder().setId(7).setDeviceMacAddress("aa:bb:cc:dd:ee:0f").setDisplayName("Lock").build();
        shadowOf(app.getSystemService(CompanionDeviceManager.class)).addAssociation(lock);
        CdmBleCompanionService service = Robolectric.buildService(CdmBleCompanionService.class).create().get();
        service.onDevicePresenceEvent(new DevicePresenceEvent(7, DevicePresenceEvent.EVENT_BLE_APPEARED, null));
        // Id 8 has no association, and the test expects only two events, so an unknown id produces
        // none.
        service.onDevicePresenceEvent(new DevicePresenceEvent(8, DevicePresenceEvent.EVENT_BLE_APPEARED, null));
        service.onDeviceDisappeared(lock);
        List<CdmBleManager.PresenceEvent> events = CdmBleManager.getPresenceEvents();
        assertEquals(2, events.size());
        assertEquals("AA:BB:CC:DD:EE:0F", events.get(0).address);
        assertEquals("Lock", events.get(0).name);
        assertEquals(CdmPresenceEventType.BLE_APPEARED, events.get(0).type);
        assertEquals(CdmPresenceEventType.BLE_DISAPPEARED, events.get(1).type);
    }

    @Test
    public void cameraCommandsRunInOrderOnTheCameraThreadAndNullIsDropped() throws Exception {
        List<String> ran = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        UPThreadPoolManager.getInstance().execute(null);
        UPThreadPoolManager.getInstance().execute(() -> ran.add(Thread.currentThread().getName()));
        UPThreadPoolManager.getInstance().execute(() -> {
            ran.add("second");
            done.countDown();
        });
        // The latch gives up after 5 s. Its countDown/await pair makes both list adds visible to
        // this thread.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // A null task is dropped without breaking the queue. Tasks run in order on one thread
        // named ipc_camera_global.
        assertEquals(Arrays.asList("ipc_camera_global", "second"), ran);
        CountDownLatch named = new CountDownLatch(1);
        String[] name = new String[1];
        // The thread name is built from the text after the last dot, prefixed with "ipcsdk-".
        UPThreadPoolManager.createIPCSDKExecutor("com.example.CameraPlayer").execute(() -> {
            name[0] = Thread.currentThread().getName();
            named.countDown();
        });
        assertTrue(named.await(5, TimeUnit.SECONDS));
        assertEquals("ipcsdk-CameraPlayer", name[0]);
    }
}
