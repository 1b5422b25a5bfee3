package com.dranonix.easylive;

import android.provider.Settings;

import com.aliyun.standin.CloudModel;
import com.garsavia.realplay.RPMNewRealPlayView;
import com.ixrovex.taskmanager.DownloadManager;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;
import com.mobile.tdp2psdk.TDServerManage;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.TDDataBusinessController;
import com.mobile.wiget.callback.NetAdminController;
import com.mobile.wiget.cloud.CloudServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import io.reactivex.schedulers.Schedulers;

/**
 * The host's part before each test (Robolectric runs it before the Application is created): every test
 * starts as a new process on a phone, with new stand-ins, no timers left from an earlier test, and the
 * phone's Android id that Android keeps in its secure settings.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    /** This phone's Android id. */
    public static final String ANDROID_ID = "5f3c9a1e7b2d4c60";

    @Override
    public void onSetupApplicationState() {
        Schedulers.shutdown();
        Schedulers.start();
        CloudModel.reset();
        CloudServer.reset();
        TDDataBusinessController.reset();
        BusinessController.reset();
        NetAdminController.reset();
        TDServerManage.reset();
        RPMNewRealPlayView.reset();
        DownloadManager.reset();
        TDLocalSandboxManage.reset();
        // Android keeps the id in the secure settings and forwards Settings.System reads of it there;
        // Robolectric's System settings do not forward, so the id stands in both.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
        Settings.System.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
    }
}
