package com.dranonix.easylive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.standin.CloudModel;
import com.brirevio.login.view.UMUserLoginActivity;
import com.calverex.standin.VendorCloud;
import com.google.firebase.provider.FirebaseInitProvider;
import com.ixmedex.AlarmDevices;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDLoginCallback;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.datasdk.business.TDDataSDKManagerTest;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.tdp2psdk.TDServerManage;
import com.mobile.wiget.cloud.CloudServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (the host's part, as Android would do it): the Application named in the
 * manifest is created by Robolectric and the maker's cloud stand-in is started on this machine;
 * the accounts in -Daccounts=a,b,... are registered and the first signs in (see signIn);
 * devices named in -Ddevices=name,... are on line and added as a user adds a device by its ID, the IoT-platform
 * cameras named in -Dcameras=name,... are the signed-in user's (see signInWithCameras), IP cameras of the
 * P2P Pro connection named in -Dprocameras=name,... are on line and added as procamera1, procamera2, ...
 * (those also named in -Dasleep=name,... report that they are shut down);
 * -Dvas=json is seeded into the pay platform (CloudServer.seed); then the
 * launcher Activity, or the Activity class or ARouter path given as -Dscreen=, is started with the
 * extras of -Dextras=key=value,... (whole numbers go in as int, true/false as boolean). -Duser=id is
 * the signed-in account, as the login screen keeps it; -Ddnk=json seeds the smart devices' cloud
 * stand-in (see VendorCloud.seed) and passes the home, which signs that account in there. The texts it
 * shows (and a dialog's) are printed and a picture of it is saved
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {
    /** The account that -Dcameras signs in with. */
    private static final String ACCOUNT = "me@mail.test";
    private static final String PASSWORD = "secret12";

    @Test
    public void start() throws Exception {
        CloudServer.start(RuntimeEnvironment.getApplication());
        // Android starts the manifest's providers (Firebase's) before any screen.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dranonix.easylive.firebaseinitprovider");
        if (!System.getProperty("user", "").isEmpty()) {
            User user = new User();
            user.setStrId(System.getProperty("user"));
            LoginUtils.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        }
        if (!System.getProperty("dnk", "").isEmpty()) {
            VendorCloud.seed(System.getProperty("dnk"));
            // The home signs the account in to the smart devices' cloud, as on the way to any of their screens.
            Robolectric.buildActivity(com.zenbeto.main.HMHomeActivity.class).setup();
            ShadowLooper.idleMainLooper();
        }
        String accounts = System.getProperty("accounts", "");
        if (!accounts.isEmpty()) {
            signIn(accounts.split(","));
        }
        String devices = System.getProperty("devices", "");
        int number = 0;
        for (String name : devices.isEmpty() ? new String[0] : devices.split(",")) {
            Host host = new Host();
            host.setStrId(String.format("%022d", ++number));
            host.setStrCaption(name);
            host.setiChannelCount(1);
            host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
            TDDataSDK.getInstance().addLoacalP2PDevcie(host);
            putOnLineWithRecordings(host.getStrId());
        }
        String cameras = System.getProperty("cameras", "");
        if (!cameras.isEmpty()) {
            signInWithCameras(cameras.split(","));
        }
        number = 0;
        for (String name : System.getProperty("procameras", "").split(",")) {
            if (!name.isEmpty()) {
                Host host = new Host();
                host.setStrId("procamera" + ++number);
                host.setStrCaption(name);
                host.setiConnType(TDEnumeration.ConnType.P2PPRO.getValue());
                host.setiDevTypeId(TDEnumeration.DevType.IpCamera.getValue());
                host.setiChannelCount(1);
                host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
                TDDataSDK.getInstance().addLoacalP2PDevcie(host);
                putOnLineWithRecordings(host.getStrId());
                if (java.util.Arrays.asList(System.getProperty("asleep", "").split(",")).contains(name)) {
                    TDServerManage.getInstance().setDeviceWorkState(host.getStrId(), 2);
                }
            }
        }
        CloudServer.seed(System.getProperty("vas", "{}"));
        Intent intent = screenIntent(System.getProperty("screen", ""));
        String extras = System.getProperty("extras", "");
        for (String pair : extras.isEmpty() ? new String[0] : extras.split(",")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? kv[1] : "";
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(kv[0], Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(kv[0], Boolean.parseBoolean(value));
            } else {
                intent.putExtra(kv[0], value);
            }
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < 100; i++) { // the servers' answers come from their own threads
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen.getName());
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            window.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), 0);
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            System.out.println("== dialog");
            printTexts(window);
            save(window, screen.getSimpleName() + "-dialog");
        }
        save(root, screen.getSimpleName());
    }

    /** A device of the P2P stand-in goes on line with two recordings of today on its card (08:00 and 12:00, ten minutes each). */
    private static void putOnLineWithRecordings(String p2pId) {
        TDServerManage.getInstance().setDeviceOnline(p2pId, true);
        java.util.Calendar day = java.util.Calendar.getInstance();
        for (int hour : new int[]{8, 12}) {
            day.set(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH), hour, 0, 0);
            TDServerManage.getInstance().addCardRecord(p2pId, day.getTimeInMillis() / 1000 * 1000, day.getTimeInMillis() / 1000 * 1000 + 600000);
        }
    }

    /**
     * Registers the accounts in the maker's cloud (which gives them to the IoT platform too), each with the
     * password secret12, as a user does with the code sent to the address; the first signs in to both clouds
     * on the login screen, on a phone whose network is up.
     */
    public static void signIn(String... accounts) throws Exception {
        // Android starts the manifest's providers (Firebase's, which the home's smart-device sign-in needs) with the app.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dranonix.easylive.firebaseinitprovider");
        for (String account : accounts) {
            TDDataSDKManagerTest.register(TDDataSDKManager.getInstance(), account, PASSWORD);
        }
        AlarmDevices.networkUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UMUserLoginActivity.class)
                .putExtra("registerInfo", accounts[0]).putExtra("isFromBack", true);
        UMUserLoginActivity login = Robolectric.buildActivity(UMUserLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(com.brirevio.login.R.id.edt_login_password)).setText(PASSWORD);
        login.findViewById(com.brirevio.login.R.id.text_login).performClick();
        AlarmDevices.await(login::isFinishing);
    }

    /**
     * The user's IoT-platform cameras: the platform stand-in holds them paired to the user's account
     * (its seed stands in for the pairing that devices do), each with two recordings of today on its card
     * (08:00 and 12:00, ten minutes each) that devices make; the user signs in and the app syncs them into
     * the device store, as after a login.
     */
    public static void signInWithCameras(String[] names) throws Exception {
        JSONArray devices = new JSONArray();
        JSONArray records = new JSONArray();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd ", java.util.Locale.US).format(new java.util.Date());
        for (int i = 0; i < names.length; i++) {
            devices.put(new JSONObject().put("productKey", "pkCam").put("deviceName", "cam_" + (i + 1)).put("nickName", names[i])
                    .put("owner", ACCOUNT).put("status", 1));
            for (String hour : new String[]{"08", "12"}) {
                records.put(new JSONObject().put("productKey", "pkCam").put("deviceName", "cam_" + (i + 1)).put("fileName", "cam_" + (i + 1) + "-" + hour)
                        .put("beginTime", today + hour + ":00:00").put("endTime", today + hour + ":10:00").put("recordType", 1));
            }
        }
        CloudModel.seed(new JSONObject().put("accounts", new JSONArray().put(new JSONObject().put("account", ACCOUNT)
                .put("password", PASSWORD))).put("devices", devices).put("cardRecords", records).toString());
        boolean[] done = new boolean[2];
        TDAPIClientBase.getInstance().userLoginWithUserName(ACCOUNT, PASSWORD, new TDLoginCallback() {
            @Override
            public void onLoginSuccess() {
                done[0] = true;
            }
        });
        AlarmDevices.await(() -> done[0]);
        TDDataSDKManager.getInstance().synchronizedAndBindDevice(new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String strJson) {
                done[1] = true;
            }

            @Override
            public void onFailed(int iErrCode) {
                done[1] = true;
            }
        });
        AlarmDevices.await(() -> done[1]);
    }

    private static Intent screenIntent(String screen) throws ClassNotFoundException {
        if (screen.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            return launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        }
        if (screen.startsWith("/")) {
            Postcard postcard = ARouter.getInstance().build(screen);
            LogisticsCenter.completion(postcard);
            return new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination()).putExtras(postcard.getExtras());
        }
        return new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View root, String name) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
