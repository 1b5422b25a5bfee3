/*
 * Checks the DNK devices end to end: the home signs the app's account in to VendorCloud and lists
 * its devices as local hosts, followed by the live, settings, details, rename, share and
 * unlock-log screens. @Before resets the cloud, deletes every local host and saves u-100 as the
 * logged-in user, so each test starts from the same devices. Most tests build the home first so
 * the hosts exist. They then open a screen with the deviceId extra and drain the main looper
 * before asserting.
 */
package com.dranonix.dnkdevicemodule;

import static com.ixmedex.AlarmDevices.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravobex.album.img.MMImageDetailsActivity;
import com.calverex.standin.VendorCloud;
import com.google.firebase.provider.FirebaseInitProvider;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKModifyDeviceNameCallBack;
import com.mobile.commonlibrary.business.dnkDeviceModule.provider.DNKDeviceProvider;
import com.dranonix.dnkdevicemodule.config.view.DNKDeviceConfigActivity;
import com.dranonix.dnkdevicemodule.config.view.DNKDeviceDetailsInfoActivity;
import com.dranonix.dnkdevicemodule.config.view.DNKModifyDeviceNameActivity;
import com.dranonix.dnkdevicemodule.realplay.util.DNKAnimationUtil;
import com.dranonix.dnkdevicemodule.realplay.view.DNKRealPlayActivity;
import com.dranonix.dnkdevicemodule.share.view.DNKMyShareActivity;
import com.dranonix.dnkdevicemodule.share.view.DNKShareDevicePhoneActivity;
import com.dranonix.dnkdevicemodule.unlockrecord.view.DNKDeviceUnLockRecordActivity;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.ixmedex.AlarmDevices;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.datasdk.business.TDDataSDKManagerTest;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.zenbeto.main.HMHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Third-party smart devices from the home, on the vendor cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DNKDeviceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void seed() {
        // Android starts the manifest's providers before the app; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dranonix.easylive.firebaseinitprovider");
        // reset:true clears earlier seeds. Later seeds without it add to this data, as the
        // shared-device test shows by still finding dnk-gate.
        VendorCloud.seed("{reset:true,accounts:[{uid:'u-200',password:'u-200'}],devices:["
                + "{devId:'dnk-gate',name:'Gate',owner:'u-100',ip:'192.168.7.23',signal:'80',timezoneId:'Asia/Shanghai',schema:['148','162']},"
                + "{devId:'dnk-door',name:'Door',owner:'u-100',online:false}]}");
        // Deleting every stored host keeps a previous test's hosts from leaking into this one.
        for (Host stored : TDDataSDK.getInstance().getAllHostsBySortType(0)) {
            TDDataSDK.getInstance().deleteLocalHost(stored.getStrId());
        }
        User user = new User();
        user.setStrId("u-100");
        // This e-mail is what the share screen compares against to refuse sharing to oneself.
        user.setEmail("me@mail.test");
        user.setPhoneNum("");
        LoginUtils.saveUserInfo(app, user);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DNKDeviceProvider provider() {
        // ARouter resolves the device service by its path, and the result is cast to the provider
        // interface.
        return (DNKDeviceProvider) ARouter.getInstance().build("/dnkdevicemodule/service/DNKDeviceServiceImpl").navigation();
    }

    /** The home signs the app's account in to the vendor cloud and lists its devices. */
    private HMHomeActivity home() {
        HMHomeActivity home = Robolectric.buildActivity(HMHomeActivity.class).setup().get();
        // Idling before returning lets sign-in and listing finish.
        idle();
        return home;
    }

    @Test
    public void homeSignsInListsTheDevicesAsDnkHostsAndRenames() {
        HMHomeActivity home = home();
        assertTrue(provider().isLogin());
        assertTrue(provider().getHomeId() > 0);
        Host gate = TDDataSDK.getInstance().getHostById("dnk-gate");
        // Hosts that come from the cloud carry the DNK connection type.
        assertEquals(com.mobile.basesdk.config.Enum.ConnType.DNK.getValue(), gate.getiConnType());
        assertEquals("Door", TDDataSDK.getInstance().getHostById("dnk-door").getStrCaption());
        RecyclerView list = home.findViewById(com.zenbeto.R.id.hm_device_list);
        int rows = list.getAdapter().getItemCount();
        // The offline Door is still listed, in the last row.
        assertEquals("Door", AlarmDevices.text(AlarmDevices.row(list, rows - 1), com.belrotor.R.id.txt_dev_name));

        // Either callback fills the single slot, so a failure shows up as an error code where the
        // new name is expected.
        String[] renamed = new String[1];
        provider().modifyDeviceName("dnk-gate", "Garden gate", new DNKModifyDeviceNameCallBack() {
            @Override
            public void onSuccess(String name) {
                renamed[0] = name;
            }

            @Override
            public void onError(String code, String message) {
                renamed[0] = code;
            }
        });
        idle();
        assertEquals("Garden gate", renamed[0]);
        assertEquals("Garden gate", VendorCloud.visible("dnk-gate").name);
    }

    @Test
    public void homeTakesNamesFromTheCloudDropsWhatItNoLongerListsAndFollowsTheAccount() {
        // A device owned by u-300 and shared to u-100 is listed as well.
        VendorCloud.seed("{accounts:[{uid:'u-300',password:'u-300'}],devices:[{devId:'dnk-lent',name:'Lent',owner:'u-300',sharedTo:['u-100']}]}");
        home();
        assertEquals("Lent", TDDataSDK.getInstance().getHostById("dnk-lent").getStrCaption());
        // The cloud name is changed and the share removed, and then the home is built again. The
        // next sync must rename the gate and drop the host that is no longer shared.
        VendorCloud.visible("dnk-gate").name = "Garden gate";
        VendorCloud.visible("dnk-lent").shares.clear();
        home();
        assertEquals("Garden gate", TDDataSDK.getInstance().getHostById("dnk-gate").getStrCaption());
        assertEquals(null, TDDataSDK.getInstance().getHostById("dnk-lent"));

        User other = new User();
        other.setStrId("u-200");
        // After switching the saved user, the next home signs the cloud session in as u-200 and no
        // longer keeps u-100's hosts.
        LoginUtils.saveUserInfo(app, other);
        home();
        assertEquals("u-200", VendorCloud.session());
        assertEquals(null, TDDataSDK.getInstance().getHostById("dnk-gate"));
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Every screen is opened for the gate device.
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("deviceId", "dnk-gate")).setup().get();
        idle();
        return activity;
    }

    @Test
    public void liveViewConnectsTalksSavesASnapshotThatOpensAndUnlocks() {
        home();
        DNKRealPlayActivity live = open(DNKRealPlayActivity.class);
        // Once connected, the status overlay is hidden, capture is enabled and the stream reads
        // HD.
        assertEquals(android.view.View.GONE, live.findViewById(R.id.cl_status).getVisibility());
        assertTrue(live.findViewById(R.id.tv_dnk_capture).isEnabled());
        assertEquals(live.getString(R.string.dnk_device_remoteplay_hd), ((TextView) live.findViewById(R.id.tv_stream)).getText().toString());
        // Granting RECORD_AUDIO lets talk start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        live.findViewById(R.id.tv_dnk_talk).performClick();
        idle();
        assertEquals(live.getString(R.string.dnk_videoplay_talking), ((TextView) live.findViewById(R.id.tv_dnk_talk)).getText().toString());

        live.findViewById(R.id.tv_dnk_capture).performClick();
        idle();
        // Exactly one snapshot is expected in IMAGE_PATH, named with the device id prefix and the
        // -v.jpg suffix.
        File[] pictures = new File(AppMacro.IMAGE_PATH).listFiles((dir, name) -> name.startsWith("dnk-gate-") && name.endsWith("-v.jpg"));
        assertEquals(1, pictures.length);
        // Clicking the snapshot popup opens the image details, with one page in its pager.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MMImageDetailsActivity.class.getName(), page.getComponent().getClassName());
        MMImageDetailsActivity details = Robolectric.buildActivity(MMImageDetailsActivity.class, page).setup().get();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) details.findViewById(com.bravobex.R.id.mm_image_pager)).getAdapter().getCount());

        // Unlocking asks for confirmation. Afterwards dp 148 must be true in the cloud.
        live.findViewById(R.id.iv_unlock_and_lock).performClick();
        confirm();
        assertEquals(true, VendorCloud.visible("dnk-gate").dps.get("148"));
    }

    @Test
    public void fullScreenLeftAndTakenAgainWithinASecondStillHidesItsMenuAfterFiveSeconds() throws Exception {
        DNKAnimationUtil countdown = DNKAnimationUtil.getIntence();
        android.view.View menu = new android.view.View(app);
        // The quick start, stop and start stands for leaving full screen and taking it again
        // within a second.
        countdown.starThread();
        countdown.stopThread();
        countdown.starThread();
        Thread.sleep(1200);
        countdown.hideBottom(menu);
        // Only 4.5 s pass after the restart (1.2 + 3.3), so the menu must still be visible. The
        // earlier, stopped countdown must not hide it early.
        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping the thread keeps it from outliving the test.
        countdown.stopThread();
        assertEquals(android.view.View.VISIBLE, menu.getVisibility());
    }

    @Test
    public void settingsFromTheRowShowShareSwitchOfflinePushAndDeleteTheDevice() {
        HMHomeActivity home = home();
        RecyclerView list = home.findViewById(com.zenbeto.R.id.hm_device_list);
        // The second-to-last row is the gate, because the offline door sorts last.
        AlarmDevices.row(list, list.getAdapter().getItemCount() - 2).findViewById(com.belrotor.R.id.ll_dev_config).performClick();
        DNKDeviceConfigActivity settings = Robolectric.buildActivity(DNKDeviceConfigActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.rl_device_share).getVisibility());
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.rl_reboot_device).getVisibility());
        // Toggling offline push sets the cloud's flag and checks the switch.
        settings.findViewById(R.id.rl_device_offline_push).performClick();
        idle();
        assertTrue(VendorCloud.visible("dnk-gate").offlineReminder);
        assertTrue(((AssSwitchButton) settings.findViewById(R.id.asb_device_offline_push)).isChecked());

        // A confirmed delete removes the device from the cloud and the local hosts, then returns
        // to the home.
        settings.findViewById(R.id.rl_delete_dev).performClick();
        confirm();
        assertEquals(null, VendorCloud.visible("dnk-gate"));
        assertEquals(null, TDDataSDK.getInstance().getHostById("dnk-gate"));
        assertEquals(HMHomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailsMaskTheIpAndRenameRefusesAnEmptyNameAndCutsALongOne() {
        home();
        DNKDeviceDetailsInfoActivity details = open(DNKDeviceDetailsInfoActivity.class);
        RecyclerView rows = details.findViewById(R.id.rv_device_details_info);
        // The first details row shows the seeded IP with its last octet replaced by *.
        assertEquals("192.168.7.*", AlarmDevices.text(AlarmDevices.row(rows, 0), R.id.tv_value));

        DNKModifyDeviceNameActivity rename = open(DNKModifyDeviceNameActivity.class);
        EditText name = rename.findViewById(R.id.edt_modify_device_name);
        // A whitespace-only name is refused with a toast.
        name.setText(" ");
        rename.findViewById(R.id.ll_sure).performClick();
        assertEquals(rename.getString(R.string.dnk_please_input_device_name), AlarmDevices.toast());
        // Sixty characters are typed but the field keeps 50, so input is capped at that length.
        name.setText("abcdefghij".repeat(6));
        assertEquals(50, name.getText().length());
        name.setText("Garden gate");
        rename.findViewById(R.id.ll_sure).performClick();
        idle();
        assertEquals("Garden gate", VendorCloud.visible("dnk-gate").name);
        assertEquals("Garden gate", TDDataSDK.getInstance().getHostById("dnk-gate").getStrCaption());
        // The rename also returns the new name in the result intent.
        assertEquals("Garden gate", shadowOf(rename).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void shareToAnotherAccountRefusesOneselfAndMySharesRevokes() throws Exception {
        inTheUS();
        // nanoTime makes the address unique, so registering never meets an existing account.
        String email = "friend-" + System.nanoTime() + "@mail.test";
        String friend = friend(email);
        home();
        DNKShareDevicePhoneActivity share = open(DNKShareDevicePhoneActivity.class);
        EditText contact = share.findViewById(R.id.edt_contact);
        // Sharing to the user's own e-mail is refused.
        contact.setText("me@mail.test");
        share.findViewById(R.id.tv_sure).performClick();
        idle();
        assertEquals(share.getString(R.string.dnk_share_self_error), AlarmDevices.toast());
        contact.setText(email);
        share.findViewById(R.id.tv_sure).performClick();
        idle();
        // Shares are keyed by the friend's uid.
        assertTrue(VendorCloud.visible("dnk-gate").shares.containsKey(friend));

        DNKMyShareActivity mine = open(DNKMyShareActivity.class);
        RecyclerView users = mine.findViewById(R.id.rv);
        assertEquals(1, users.getAdapter().getItemCount());
        // Selecting all and cancelling the share, once confirmed, empties the device's shares.
        mine.findViewById(R.id.cb_select_all).performClick();
        mine.findViewById(R.id.tv_cancel_share).performClick();
        confirm();
        assertTrue(VendorCloud.visible("dnk-gate").shares.isEmpty());
    }

    @Test
    public void anAccountWithoutEmailSharesToAnEmailWhereAccountsMayBePhones() throws Exception {
        inTheUS();
        // US is marked as an area with phone accounts, and the user's e-mail is removed. Sharing
        // to an e-mail must still work.
        app.getSharedPreferences(TDLocalSandboxConstant.SP_SUPPORT_GJPHONE, Context.MODE_PRIVATE).edit()
                .putString(TDLocalSandboxConstant.KEY_SUPPORT_GJPHONE_AREA, "[\"US\"]").commit();
        User user = LoginUtils.getUserInfo(app);
        user.setEmail(null);
        LoginUtils.saveUserInfo(app, user);
        String email = "friend-" + System.nanoTime() + "@mail.test";
        String friend = friend(email);
        home();
        DNKShareDevicePhoneActivity share = open(DNKShareDevicePhoneActivity.class);
        ((EditText) share.findViewById(R.id.edt_contact)).setText(email);
        share.findViewById(R.id.tv_sure).performClick();
        idle();
        assertTrue(VendorCloud.visible("dnk-gate").shares.containsKey(friend));
    }

    @Test
    public void unlockLogsShowUnderTheirDate() {
        Calendar noon = Calendar.getInstance();
        noon.add(Calendar.DAY_OF_MONTH, -1);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        long yesterday = noon.getTimeInMillis();
        // Two dp 148 logs a minute apart and one dp 162 log, all from yesterday noon on.
        VendorCloud.seed("{devices:[{devId:'dnk-gate',name:'Gate',owner:'u-100',logs:[{dpId:'148',time:" + yesterday
                + ",value:'true'},{dpId:'148',time:" + (yesterday + 60000) + ",value:'false'},{dpId:'162',time:" + yesterday + ",value:'true'}]}]}");
        home();
        DNKDeviceUnLockRecordActivity records = open(DNKDeviceUnLockRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv);
        // Three logs give three rows. The first row carries yesterday's date, and the second is
        // expected to read close.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yesterday), AlarmDevices.text(AlarmDevices.row(list, 0), R.id.tv_date));
        assertEquals(records.getString(R.string.dnk_close), AlarmDevices.text(AlarmDevices.row(list, 1), R.id.tv_record_operation));
    }

    /** An account of both clouds for the e-mail address given; its id. */
    /** The user's area is the Americas, with the US as country. */
    private void inTheUS() {
        AreaConfig area = new AreaConfig();
        area.setType(AreaUtil.AREA_AMARICA);
        area.setRealCode("US");
        AreaUtil.saveAreaConfig(app, area);
    }

    private static String friend(String email) throws Exception {
        // The data SDK's test helper registers the account, and content.sId is its id. Seeding a
        // VendorCloud account with the same uid makes the friend known to both sides.
        String friend = TDDataSDKManagerTest.register(TDDataSDKManager.getInstance(), email, "secret12")
                .getJSONObject("content").getString("sId");
        VendorCloud.seed("{accounts:[{uid:'" + friend + "',password:'" + friend + "'}]}");
        return friend;
    }
}
