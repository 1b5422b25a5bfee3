package com.dranonix.easylive;

import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.standin.CloudModel;
import com.blankj.utilcode.util.BusGradlePlugin;
import com.calverex.smart.android.common.cdmbluetooth.CdmBleManager;
import com.calverex.standin.VendorCloud;
import com.garsavia.realplay.RPMNewRealPlayView;
import com.google.firebase.FirebaseApp;
import com.ixrovex.taskmanager.DownloadManager;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.tdp2psdk.TDServerManage;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.TDDataBusinessController;
import com.mobile.wiget.callback.NetAdminController;
import com.mobile.wiget.cloud.CloudServer;
import com.zenbeto.main.HMHomeActivity;
import com.zenbeto.push.util.AppUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.schedulers.Schedulers;

/**
 * The host's part before each test (Robolectric runs it before the Application is created): every test
 * starts as a new process on a phone, with new stand-ins, no timers left from an earlier test, and the
 * phone's Android id that Android keeps in its secure settings.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    /** This phone's Android id. */
    public static final String ANDROID_ID = "5f3c9a1e7b2d4c60";
    /** An app was started before in this class loader. */
    private static boolean started;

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
        // no device of the device layer yet (the P2P ones answer from the new transport)
        ReflectionHelpers.setStaticField(com.mobile.easysdk.sdk.TDEasySDK.class, "uniqueInstance", null);
        ReflectionHelpers.<java.util.Map<?, ?>>getField(com.mobile.basesdk.businness.TDDeviceManage.getInstance(), "deviceInfos").clear();
        ReflectionHelpers.<java.util.Map<?, ?>>getField(com.mobile.basesdk.businness.TDDeviceManage.getInstance(), "connTypes").clear();
        RPMNewRealPlayView.reset();
        // no pooled players yet
        ReflectionHelpers.setStaticField(com.mobile.tdalisdk.TDAliPlayerManager.class, "instance", null);
        // no subscriber of an earlier test's screens
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        VendorCloud.reset();
        CdmBleManager.reset();
        BusGradlePlugin.reset();
        FirebaseApp.clearInstancesForTest();
        // no router yet: the new Application sets it up
        if (ReflectionHelpers.<Boolean>getStaticField(ARouter.class, "hasInit")) {
            ARouter.openDebug();
            ARouter.getInstance().destroy();
        }
        // no home, no tap before and no push message kept for the home yet
        ReflectionHelpers.setStaticField(HMHomeActivity.class, "instanceActivity", null);
        ReflectionHelpers.setStaticField(com.mobile.commonlibrary.common.utils.AppUtils.class, "lastClickTime", 0L);
        AppUtils.isReceiveOptionMessage = false;
        AppUtils.strOptionMessage = null;
        AppMacro.isShowFreeCloudDialog = false;
        AppMacro.isShowFreeAIDialog = false;
        // utilcode's screen tracker (set up by the first app of this class loader): no screen started yet
        if (started) {
            Object screens = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                    "com.blankj.utilcode.util.UtilsActivityLifecycleImpl"), "INSTANCE");
            ReflectionHelpers.setField(screens, "mForegroundCount", 0);
            ReflectionHelpers.setField(screens, "mConfigCount", 0);
            ReflectionHelpers.setField(screens, "mIsBackground", false);
            ReflectionHelpers.<java.util.List<?>>getField(screens, "mActivityList").clear();
            ReflectionHelpers.<java.util.List<?>>getField(screens, "mStatusListeners").clear();
            ReflectionHelpers.<java.util.Map<?, ?>>getField(screens, "mActivityLifecycleCallbacksMap").clear();
        }
        started = true;
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(TDLocalSandboxManage.class, "INSTANCES").clear();
        // Android keeps the id in the secure settings and forwards Settings.System reads of it there;
        // Robolectric's System settings do not forward, so the id stands in both.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
        Settings.System.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
    }
}
