/*
 * Walks the Wi-Fi camera setup screens under Robolectric with native graphics, so real bitmaps can
 * be drawn, encoded and decoded. A QR code image made with ZXing is handed to the scan screen as
 * an album result. The hotspot name, password and random part must then travel as extras through
 * the add-method chooser to the hotspot, cable and wireless-setup screens. Phone Wi-Fi is faked
 * through the shadow WifiManager, and a pause then resume lets a screen see the change. Every step
 * is read from the application's started-activity queue, so screens must be driven in order.
 */
package com.bravobex.commontools.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrotor.add.view.DMAddDeviceActivity;
import com.belrotor.add.view.DMWifiIPCAddTypeSelectController;
import com.bravobex.R;
import com.bravobex.commontools.MfrmCommonToolsActivity;
import com.bravobex.commontools.wired.WifiResetNextController;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.common.macro.AppMacro;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/** D4 (and D3 after it): the camera's QR code read from a picture, the add-method chooser, the hotspot step and the device-status step;
 * the chooser's hotspot and cable methods lead to adding the device, handing on what they were given. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiQRCodeControllerTest {
    /** device id (17), random (5), 8 more, connection type "02" (IoT platform), "001" */
    private static final String CODE = "12345678901234567ABCDE0000000002001";
    /**
     * SSID is TAP followed by the first 17 characters of CODE, the device id.
     */
    private static final String SSID = "TAP12345678901234567";
    /** last 8 of the MD5 of the reversed SSID, upper case */
    private static final String AP_PASSWORD = "7FD62406";
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Renders text as a 240 by 240 QR code, one pixel per matrix cell, black where the cell is
     * set. It saves the bitmap as a PNG in the cache directory and returns a file Uri, as an album
     * pick would. Each call overwrites qr.png.
     */
    private Uri picture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Fakes the phone's current network. The SSID is wrapped in double quotes, as Android reports
     * SSIDs that decode as UTF-8.
     */
    private void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void albumCodeLeadsThroughAddTypeChooserToWirelessSetup() throws Exception {
        // Camera and both location permissions are granted before the scan screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The scan screen is reached by route with from set to the add-device value; ARouter
        // starts it through the application, so next() yields its intent.
        ARouter.getInstance().build("/minemodule/commontools/setting/WifiQRCodeController").withInt("from", AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE).navigation();
        ActivityController<WifiQRCodeController> scan = Robolectric.buildActivity(WifiQRCodeController.class, next()).setup();
        // The album result is fed in directly as RESULT_OK with the picture's Uri.
        scan.get().onActivityResult(0, Activity.RESULT_OK, new Intent().setData(picture(CODE)));

        Intent chooser = next();
        assertEquals(DMWifiIPCAddTypeSelectController.class.getName(), chooser.getComponent().getClassName());
        assertEquals(SSID, chooser.getStringExtra("strAPSSID"));
        assertEquals(AP_PASSWORD, chooser.getStringExtra("strAPPwd"));
        assertEquals("ABCDE", chooser.getStringExtra("random"));
        // The code's connection type 02 must come out as ALI, and the scan screen must be
        // finishing once it has handed on.
        assertEquals(TDEnumeration.ConnType.ALI.getValue(), chooser.getIntExtra("connType", -1));
        assertTrue(scan.get().isFinishing());

        ActivityController<DMWifiIPCAddTypeSelectController> choose = Robolectric.buildActivity(DMWifiIPCAddTypeSelectController.class, chooser).setup();
        // Wireless connection leads to WifiResetController with addType 2, passing on the AP
        // password and the random part.
        choose.get().findViewById(R.id.rl_wireless_connection).performClick();
        Intent setup = next();
        assertEquals(WifiResetController.class.getName(), setup.getComponent().getClassName());
        assertEquals(2, setup.getIntExtra("addType", 0));
        assertEquals(AP_PASSWORD, setup.getStringExtra("strAPPwd"));
        assertEquals("ABCDE", setup.getStringExtra("random"));
        choose.pause().stop().destroy();
        scan.pause().stop().destroy();
    }

    @Test
    public void hotspotAndCableMethodsLeadToAddingTheDevice() {
        // The chooser is built with only these three extras, which the hotspot and cable paths
        // must pass on.
        Intent intent = new Intent(app, DMWifiIPCAddTypeSelectController.class).putExtra("strAPSSID", SSID).putExtra("strAPPwd", AP_PASSWORD).putExtra("random", "ABCDE");
        ActivityController<DMWifiIPCAddTypeSelectController> choose = Robolectric.buildActivity(DMWifiIPCAddTypeSelectController.class, intent).setup();
        choose.get().findViewById(R.id.rl_direct_connection).performClick();
        ActivityController<WifiConnectDeviceByAPController> hotspot = Robolectric.buildActivity(WifiConnectDeviceByAPController.class, next()).setup();
        assertEquals(SSID, ((TextView) hotspot.get().findViewById(R.id.wifi_connect_name)).getText().toString());
        joinWifi(SSID);
        // Pause and resume let the hotspot screen see the network just joined; on the hotspot SSID
        // it opens the add form with FromType 2001.
        hotspot.pause().resume();
        Intent form = next();
        assertEquals(DMAddDeviceActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(SSID, form.getStringExtra("strAPSSID"));
        assertEquals(2001, form.getIntExtra("FromType", 0));

        // The same chooser is reused for the cable path. The cable screen shows the AP password,
        // and on next it opens the add form with isQrcode true and finishes itself.
        choose.get().findViewById(R.id.rl_connect_by_cable).performClick();
        ActivityController<WifiResetNextController> cable = Robolectric.buildActivity(WifiResetNextController.class, next()).setup();
        assertEquals(AP_PASSWORD, ((TextView) cable.get().findViewById(R.id.wifi_connect_pwd)).getText().toString());
        cable.get().findViewById(R.id.lin_wifi_setting_next).performClick();
        form = next();
        assertEquals(DMAddDeviceActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("ABCDE", form.getStringExtra("random"));
        assertTrue(form.getBooleanExtra("isQrcode", false));
        assertTrue(cable.get().isFinishing());
        choose.pause().stop().destroy();
    }

    @Test
    public void onlyDeviceCodesAreTakenAndToolsGoStraightToSetup() {
        Intent intent = new Intent(app, WifiQRCodeController.class).putExtra("from", AppMacro.SET_WIF_CAMA_FROM_COMMON_TOOLS);
        ActivityController<WifiQRCodeController> scan = Robolectric.buildActivity(WifiQRCodeController.class, intent).setup();
        // Dropping the first character breaks the code's layout, so it is refused: no screen
        // starts and the scan stays open.
        scan.get().QRCodeSuccess(CODE.substring(1));
        assertNull(next());
        assertFalse(scan.get().isFinishing());

        // Changing type 02 to 01 gives a P2P device. Coming from the tools screen, the scan goes
        // straight to wireless setup without the chooser.
        scan.get().QRCodeSuccess(CODE.replace("02001", "01001"));
        Intent setup = next();
        assertEquals(WifiResetController.class.getName(), setup.getComponent().getClassName());
        assertEquals(TDEnumeration.ConnType.P2P.getValue(), setup.getIntExtra("connType", -1));
        assertEquals(SSID, setup.getStringExtra("strAPSSID"));
        scan.pause().stop().destroy();
    }

    @Test
    public void phoneJoinsTheHotspotThenMustLeaveIt() {
        Intent intent = new Intent(app, WifiResetController.class).putExtra("strAPSSID", SSID).putExtra("strAPPwd", AP_PASSWORD);
        ActivityController<WifiResetController> setup = Robolectric.buildActivity(WifiResetController.class, intent).setup();
        assertEquals(AP_PASSWORD, ((TextView) setup.get().findViewById(R.id.wifi_connect_pwd)).getText().toString());
        // Before the phone joins the hotspot, the setup screen starts nothing.
        assertNull(next());
        joinWifi(SSID);
        // After joining, the resume leads on to the device-status step.
        setup.pause().resume();
        Intent status = next();
        assertEquals(ChoseDeviceStatusController.class.getName(), status.getComponent().getClassName());

        ActivityController<ChoseDeviceStatusController> chose = Robolectric.buildActivity(ChoseDeviceStatusController.class, status).setup();
        // While still on the hotspot, next shows a dialog asking to join a Wi-Fi network first,
        // and starts nothing. The dialog's post button then opens the system Wi-Fi settings.
        chose.get().findViewById(R.id.txt_chose_device_next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.wifiipc_connect_wifi_first), ((TextView) dialog.findViewById(R.id.txt_wifi_dialog_title)).getText().toString());
        assertNull(next());
        dialog.findViewById(R.id.txt_wifi_dialog_post).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next().getAction());

        // Once the phone is on another network, next returns to the tools screen.
        joinWifi("HomeNet");
        chose.get().findViewById(R.id.txt_chose_device_next).performClick();
        assertEquals(MfrmCommonToolsActivity.class.getName(), next().getComponent().getClassName());
        chose.pause().stop().destroy();
        setup.pause().stop().destroy();
    }
}
