/*
 * Groups newer Android platform calls behind one-line static methods, so calling code reaches them
 * only through this class. The factory methods return fresh builders or instances, and the
 * registerReceiver overloads forward the receiver, filter and flags to the given component
 * unchanged. Each method delegates straight through, with no version check, caching or shared
 * state. The empty noOp methods take no arguments and do nothing.
 */
package com.zenbeto.main;

import android.bluetooth.le.AdvertisingSetCallback;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.ExifInterface;
import android.view.ViewStructure;
import android.view.WindowManager;

import com.google.android.material.textfield.TextInputLayout;
import com.bravobex.album.album.view.MMAlbumActivity;
import com.mobile.rnapimodule.realplay.RNRealPlayActivity;
import com.dradatro.newplayback.view.PBMNewPlaybackActivity;
import com.dradatro.playback.view.PBMPlaybackActivity;
import com.sytatix.view.QCMDeviceCallActivity;
import com.garsavia.realplay.RPMNewRealPlayActivity;
import com.garsavia.realply.view.RPMRealPlayActivity;
import com.braleria.sharedevice.view.SMShareDeviceController;
import com.braleria.sharewechat.view.SMShareWeChatActivity;
import com.calverex.smart.android.common.cdmbluetooth.CdmBleCompanionService;

import java.io.IOException;
import java.io.InputStream;

/**
 * 对较新平台 API 的简单封装
 */
public final class ApiCompat {

    // ---------- android.icu.text ----------
    public static android.icu.text.SimpleDateFormat newSimpleDateFormat(String pattern, android.icu.util.ULocale locale) {
        // Uses the ICU formatter with a ULocale rather than java.text.SimpleDateFormat.
        return new android.icu.text.SimpleDateFormat(pattern, locale);
    }

    // ---------- android.media ----------
    public static ExifInterface newExifInterface(InputStream in) throws IOException {
        // Any IOException from reading EXIF data passes straight to the caller.
        return new ExifInterface(in);
    }

    // ---------- android.net.wifi ----------
    public static android.net.wifi.WifiNetworkSuggestion.Builder newWifiNetworkSuggestionBuilder() {
        return new android.net.wifi.WifiNetworkSuggestion.Builder();
    }

    public static Intent registerReceiver(HMHomeActivity that, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // Returns the sticky broadcast Intent that matches the filter, or null if there is none,
        // just as Context.registerReceiver does.
        return that.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(MMAlbumActivity that, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return that.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(final RNRealPlayActivity that, final BroadcastReceiver receiver, final IntentFilter filter, final int flags) {
        return that.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(final PBMNewPlaybackActivity that, final BroadcastReceiver receiver, final IntentFilter filter, final int flags) {
        return that.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(final PBMPlaybackActivity that, final BroadcastReceiver receiver, final IntentFilter filter, final int flags) {
        return that.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(QCMDeviceCallActivity that, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return that.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(RPMNewRealPlayActivity that, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return that.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(final RPMRealPlayActivity that, final BroadcastReceiver receiver, final IntentFilter filter, final int flags) {
        return that.registerReceiver(receiver, filter, flags);
    }

    /**
     * Takes a controller rather than an activity, so whatever registerReceiver that type provides
     * is called with the flags unchanged.
     */
    public static Intent registerReceiver(final SMShareDeviceController that, final BroadcastReceiver receiver, final IntentFilter filter, final int flags) {
        return that.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(SMShareWeChatActivity that, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return that.registerReceiver(receiver, filter, flags);
    }

    // ---------- android.bluetooth.le ----------
    public static AdvertisingSetCallback toAdvertisingSetCallback(Object callback) {
        // An unchecked cast: null passes through as null, and an object of any other type throws
        // ClassCastException here.
        return (AdvertisingSetCallback) callback;
    }

    public static android.bluetooth.le.AdvertisingSetParameters.Builder newAdvertisingSetParametersBuilder() {
        return new android.bluetooth.le.AdvertisingSetParameters.Builder();
    }

    // ---------- android.companion ----------
    public static android.companion.AssociationRequest.Builder newAssociationRequestBuilder() {
        return new android.companion.AssociationRequest.Builder();
    }

    public static android.companion.BluetoothDeviceFilter.Builder newBluetoothDeviceFilterBuilder() {
        // Each call returns a new builder, so filters built from separate calls share no state.
        return new android.companion.BluetoothDeviceFilter.Builder();
    }

    // ---------- android.view ----------
    public static void provideAutofillVirtualStructure(TextInputLayout view, ViewStructure structure, int flags) {
        // Calls the view's own autofill hook directly with the caller's structure and flags.
        view.onProvideAutofillVirtualStructure(structure, flags);
    }

    // ---------- android.view.WindowManager.LayoutParams ----------
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams lp, int mode) {
        // Writes the public field directly on the given params; it takes effect only once the
        // params are applied to a window.
        lp.layoutInDisplayCutoutMode = mode;
    }

    public static void noOp() {}

    // ---------- com.calverex.smart.android.common.cdmbluetooth ----------
    public static Object getSystemService(CdmBleCompanionService service, String name) {
        // Returns whatever service object the service's context resolves for the name, typed as
        // Object so callers must cast it.
        return service.getSystemService(name);
    }

    public static void noOp1() {}

    public static void noOp2() {}
}
