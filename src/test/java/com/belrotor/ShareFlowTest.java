/*
 * Walks the device sharing screens end to end on Robolectric. Helpers make the devices: p2pDevice
 * stores a P2P device under one fixed ID, camera seeds the IoT platform model and syncs it into
 * the data SDK, and shareCamera records shares for it. Each test acts on a screen and hands the
 * recorded start to next, which asserts the target class and builds the following screen from that
 * intent. Each next call must therefore follow the action that started its screen. Dialogs, toasts
 * and started intents are read from Robolectric's shadows, and each wait goes through await with
 * the condition that step needs.
 */
package com.belrotor;

import static com.ixmedex.AlarmDevices.await;
import static com.ixmedex.AlarmDevices.row;
import static com.ixmedex.AlarmDevices.text;
import static com.ixmedex.AlarmDevices.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.standin.CloudModel;
import com.belrotor.sharecapacity.view.DMShareCapacityActivity;
import com.belrotor.sharedevicealilogined.view.DMShareDeviceAliLoginedActivity;
import com.belrotor.sharedevicephone.view.DMShareDevicePhoneActivity;
import com.belrotor.sharedevicetdlogined.view.DMShareDeviceTdLoginedActivity;
import com.bravobex.myshare.view.MMMyShareActivity;
import com.dranonix.easylive.AppLaunch;
import com.ixmedex.AlarmDevices;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.util.PayParamUtils;
import com.mobile.commonlibrary.common.webview.CommonH5Activity;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.wiget.cloud.CloudServer;
import com.mobile.wiget.cloud.PaidOrders;
import com.renvoro.buy.view.VSMPayResultActivity;
import com.zenbeto.main.HMHomeActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a device's channels with another account, my shares, and buying share capacity. */
@RunWith(RobolectricTestRunner.class)
public class ShareFlowTest {
    /**
     * ME is the signed-in account; YOU and HIM are the other accounts that shares go to.
     */
    private static final String ME = "me@mail.test";
    private static final String YOU = "you@mail.test";
    private static final String HIM = "him@mail.test";

    /** A P2P device of the signed-in user with the channels. */
    private static Host p2pDevice(int channels) {
        // Every call stores under the same 22-digit ID, named Porch, as a NetVideoServer device;
        // channel captions are derived from this name, Porch-01 for the first.
        return AlarmDevices.store("4000000000000000000001", "Porch", TDEnumeration.ConnType.P2P, TDEnumeration.DevType.NetVideoServer, channels);
    }

    /** A camera of the IoT platform, the signed-in user's, synced into the device store; its id. */
    private static String camera() throws Exception {
        // The seed result is read under the key built from productKey and deviceName, here
        // pk/cam_1, to get the camera's id.
        String iot = CloudModel.seed("{devices:[{productKey:'pk', deviceName:'cam_1', nickName:'Porch', owner:'" + ME + "', status:1}]}")
                .getString("pk/cam_1");
        // Both callbacks are empty; success is judged by the wait below for the host to appear in
        // the data SDK.
        TDDataSDKManager.getInstance().synchronizedAndBindDevice(new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String strJson) {
            }

            @Override
            public void onFailed(int iErrCode) {
            }
        });
        await(() -> TDDataSDK.getInstance().getHostById(iot) != null);
        return iot;
    }

    private static void shareCamera(String iot, String... people) {
        for (String person : people) {
            // Each person gets the one camera as its only channel; with empty callbacks, the
            // test's later waits are what see the share counts.
            TDDataSDK.getInstance().shareDeviceWithIotId(iot, "Porch", Collections.singletonList(iot), person,
                    new TDSDKListener.TDALIShareChannelToUserCallBack() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(String errmsg) {
                        }
                    });
        }
    }

    /** The home after it has read the pay platform's configuration. */
    private static HMHomeActivity home() throws Exception {
        HMHomeActivity home = Robolectric.buildActivity(HMHomeActivity.class).setup().get();
        // Used by the two tests that start the pay test server, where the token must be in place
        // before sharing starts.
        await(() -> !PayParamUtils.getPayToken(home).isEmpty());
        return home;
    }

    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        // getNextStartedActivity removes the start it returns, so two calls in a row see two
        // different starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The share hint dialog, once it shows. */
    private static Dialog hint() throws Exception {
        // Waits for the latest dialog to have the confirm view, which tells the hint apart from
        // any dialog shown before it.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void oneOfTwoChannelsIsSharedWithAnotherAccountFromTheHome() throws Exception {
        AppLaunch.signIn(ME, YOU);
        Host host = p2pDevice(2);
        // With a signed-in account, the home's share action is expected to open the AliLogined
        // channel list; the next test, with no signIn, expects the TdLogined one.
        Robolectric.buildActivity(HMHomeActivity.class).setup().get().onClicShare(host.getStrId());
        ActivityController<DMShareDeviceAliLoginedActivity> screen = next(DMShareDeviceAliLoginedActivity.class);
        RecyclerView channels = screen.get().findViewById(R.id.rv_share);
        await(() -> channels.getAdapter() != null && channels.getAdapter().getItemCount() == 2);
        // Row 1 selects the second channel only; row 0 is left unselected and must keep a zero
        // count.
        row(channels, 1).performClick();
        screen.get().findViewById(R.id.tv_share).performClick();

        DMShareDevicePhoneActivity person = next(DMShareDevicePhoneActivity.class).get();
        ((EditText) person.findViewById(R.id.edt_contact)).setText(YOU);
        person.findViewById(R.id.tv_sure).performClick();
        // Confirming the hint sends the share; the person screen finishing shows that the share is
        // done.
        hint().findViewById(R.id.txt_sure).performClick();
        await(person::isFinishing);

        // The share list is cycled through pause and resume, after which it is expected to show
        // the new count.
        screen.pause().resume();
        await(() -> "1 user(s)".equals(text(row(channels, 1), R.id.tv_have_share_count)));
        assertEquals("0 user(s)", text(row(channels, 0), R.id.tv_have_share_count));
    }

    @Test
    public void theSimpleScreenListsTheChannelsAndSharesTheChosenOne() throws Exception {
        Host host = p2pDevice(2);
        Robolectric.buildActivity(HMHomeActivity.class).setup().get().onClicShare(host.getStrId());
        DMShareDeviceTdLoginedActivity screen = next(DMShareDeviceTdLoginedActivity.class).get();
        assertEquals("Porch", text(screen.getWindow().getDecorView(), R.id.tv_host_name));
        RecyclerView channels = screen.findViewById(R.id.rv_share);
        assertEquals(2, channels.getAdapter().getItemCount());
        // Channel captions are the device name with a two-digit index starting at 01, so the
        // second channel is Porch-02.
        assertEquals("Porch-02", text(row(channels, 1), R.id.tv_channel_name));
        screen.findViewById(R.id.tv_share).performClick();
        // Sharing with nothing chosen starts no screen; this also leaves the start queue empty for
        // the next call.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        row(channels, 1).performClick();
        screen.findViewById(R.id.tv_share).performClick();
        Host shared = (Host) next(DMShareDevicePhoneActivity.class).getIntent().getSerializableExtra("host");
        // The host passed on carries the selection: channel 0 off, channel 1 on.
        assertFalse(shared.getChannels().get(0).isSelect());
        assertTrue(shared.getChannels().get(1).isSelect());
    }

    @Test
    public void sharingByEmailRefusesTheOwnAccountAndTheHistoryTagSharesAgain() throws Exception {
        AppLaunch.signIn(ME, YOU);
        Host host = p2pDevice(1);
        // The person screen is opened directly with one channel already selected, skipping the
        // channel list.
        host.getChannels().get(0).setSelect(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DMShareDevicePhoneActivity.class).putExtra("host", host);
        DMShareDevicePhoneActivity person = Robolectric.buildActivity(DMShareDevicePhoneActivity.class, intent).setup().get();
        ((EditText) person.findViewById(R.id.edt_contact)).setText(ME);
        person.findViewById(R.id.tv_sure).performClick();
        // Sharing with the signed-in account's own address is refused by toast, and no hint dialog
        // is shown.
        assertEquals(person.getString(R.string.dm_share_selt_error), toast());
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure));

        ((EditText) person.findViewById(R.id.edt_contact)).setText(YOU);
        person.findViewById(R.id.tv_sure).performClick();
        Dialog hint = hint();
        assertEquals(YOU, text(hint.getWindow().getDecorView(), R.id.txt_usercontact));
        hint.findViewById(R.id.txt_sure).performClick();
        await(person::isFinishing);
        assertEquals(person.getString(R.string.dm_share_success), toast());

        // The same intent opens the screen again; the earlier share is now offered as a single
        // history tag.
        DMShareDevicePhoneActivity again = Robolectric.buildActivity(DMShareDevicePhoneActivity.class, intent).setup().get();
        ViewGroup tags = again.findViewById(R.id.tl_msr);
        assertEquals(1, tags.getChildCount());
        assertEquals(YOU, text(tags.getChildAt(0), R.id.tv_item_tag));
        // Clearing the toasts makes the next toast check see only the tag's share, not the first
        // share's success.
        ShadowToast.reset();
        tags.getChildAt(0).performClick();
        await(again::isFinishing);
        assertEquals(person.getString(R.string.dm_share_success), toast());
    }

    @Test
    public void sharePackagesComeFromThePayPlatformAndAPaymentIsNotMade() throws Exception {
        CloudServer.start(RuntimeEnvironment.getApplication());
        // Prices are in hundredths of a yuan. The three SHARE_CHANNEL packages fall into two
        // specifications, S5 and S10, and the entry without a pkuType is not listed.
        CloudServer.seed("{packages:["
                + "{id:'s5y', pkuType:'SHARE_CHANNEL', specification:'S5', maxUser:5, quota:2, months:12, price:10000, priceSale:8000},"
                + "{id:'s5m', pkuType:'SHARE_CHANNEL', specification:'S5', maxUser:5, quota:2, months:1, price:1000, priceSale:1000},"
                + "{id:'s10', pkuType:'SHARE_CHANNEL', specification:'S10', maxUser:10, quota:4, months:1, price:1500, priceSale:1500},"
                + "{id:'cloud', months:1, priceSale:990}]}");
        AppLaunch.signIn(ME);
        Host host = p2pDevice(1);
        home().onClicShare(host.getStrId());
        RecyclerView channels = next(DMShareDeviceAliLoginedActivity.class).get().findViewById(R.id.rv_share);
        await(() -> channels.getAdapter() != null && channels.getAdapter().getItemCount() == 1);
        row(channels, 0).findViewById(R.id.tv_capacity).performClick();

        DMShareCapacityActivity buy = next(DMShareCapacityActivity.class).get();
        ListView types = buy.findViewById(R.id.lv_capacity_type);
        await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        ListView durations = buy.findViewById(R.id.lv_open_time);
        assertEquals("Porch-01", text(buy.getWindow().getDecorView(), R.id.tv_capacity_channel));
        assertEquals(1, durations.getAdapter().getCount());
        // Before any choice, the screen shows one duration at ¥15, the 1500 of the S10 package.
        assertEquals("¥15", text(buy.getWindow().getDecorView(), R.id.tv_need_pay));
        // Position 1 is S5, with its two durations; the one-month duration costs 1000, shown as
        // ¥10.
        types.performItemClick(null, 1, 1);
        assertEquals(2, durations.getAdapter().getCount());
        assertEquals("¥10", text(buy.getWindow().getDecorView(), R.id.tv_need_pay));
        durations.performItemClick(null, 1, 1);
        // The twelve-month S5 package sells at 8000, shown as ¥80, against a price of 10000, so
        // the saving is ¥20.
        assertEquals("¥80", text(buy.getWindow().getDecorView(), R.id.tv_need_pay));
        assertEquals("12 month(s) chosen, saving ¥20", text(buy.getWindow().getDecorView(), R.id.tv_select_info));

        buy.findViewById(R.id.ll_use_rules).performClick();
        // The rules page's WebView is the content view's first child; its last loaded URL must be
        // the one PayConstant gives for this context.
        WebView rules = (WebView) ((ViewGroup) next(CommonH5Activity.class).get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(PayConstant.getExtendServeExplainExUrl(buy), shadowOf(rules).getLastLoadedUrl());
        buy.findViewById(R.id.ll_other_pay).performClick();
        buy.findViewById(R.id.ll_weixin_pay).performClick();
        await(buy::isFinishing);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VSMPayResultActivity.class.getName(), result.getComponent().getClassName());
        // The default given here is true, so a false result must come from the extra that the
        // purchase set.
        assertFalse(result.getBooleanExtra("isPaySuccess", true));
    }

    @Test
    public void mySharesOfACameraListTwoUsersAndCancelOne() throws Exception {
        AppLaunch.signIn(ME, YOU, HIM);
        String iot = camera();
        // Two shares of the one camera make its channel row read 2 user(s).
        shareCamera(iot, YOU, HIM);
        Robolectric.buildActivity(HMHomeActivity.class).setup().get().onClicShare(iot);
        DMShareDeviceAliLoginedActivity choose = next(DMShareDeviceAliLoginedActivity.class).get();
        RecyclerView channels = choose.findViewById(R.id.rv_share);
        await(() -> channels.getAdapter() != null && "2 user(s)".equals(text(row(channels, 0), R.id.tv_have_share_count)));
        choose.findViewById(R.id.btn_tb_right).performClick();

        MMMyShareActivity mine = next(MMMyShareActivity.class).get();
        RecyclerView shared = mine.findViewById(com.bravobex.R.id.rv);
        // Both shares are expected in a single row, with one user view each.
        await(() -> shared.getAdapter().getItemCount() == 1);
        ViewGroup users = row(shared, 0).findViewById(com.bravobex.R.id.ll_users);
        assertEquals(2, users.getChildCount());
        // The first user is selected before the cancel, so only that share is removed.
        users.getChildAt(0).performClick();
        mine.findViewById(com.bravobex.R.id.tv_cancel_share).performClick();
        await(() -> ((ViewGroup) row(shared, 0).findViewById(com.bravobex.R.id.ll_users)).getChildCount() == 1);
        // The channel list, still open behind, is expected to drop to 1 user(s) without any
        // lifecycle step.
        await(() -> "1 user(s)".equals(text(row(channels, 0), R.id.tv_have_share_count)));
    }

    @Test
    public void aChannelTakesNoMoreUsersThanItsSharePackageAllows() throws Exception {
        CloudServer.start(RuntimeEnvironment.getApplication());
        AppLaunch.signIn(ME, YOU);
        String iot = camera();
        shareCamera(iot, YOU);
        // A paid share order for the camera with maxUser 1; with YOU already sharing, the channel
        // is at its limit, shown as 1 user(s).
        PaidOrders.add("[{pkuType:'SHARE_CHANNEL', deviceId:'" + iot + "', hostId:'" + iot + "', days:30, maxUser:1, sameTime:1}]");
        home().onClicShare(iot);
        DMShareDeviceAliLoginedActivity choose = next(DMShareDeviceAliLoginedActivity.class).get();
        RecyclerView channels = choose.findViewById(R.id.rv_share);
        await(() -> channels.getAdapter() != null && "1 user(s)".equals(text(row(channels, 0), R.id.tv_share_upper_limit)));
        // The title warning view is visible for this full channel.
        assertEquals(View.VISIBLE, choose.findViewById(R.id.tv_title_worn).getVisibility());
        row(channels, 0).performClick();
        choose.findViewById(R.id.tv_share).performClick();
        // Choosing the full channel and sharing is refused by toast and starts no screen.
        assertEquals(choose.getString(R.string.selected_channel_reaches), toast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void mySharesOpenForTheDeviceWhenItsChannelsDidNotLoad() {
        // This ID is not stored in this test, so the screen has no channels to load, only the
        // hostId extra.
        String id = "4000000000000000000009";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DMShareDeviceAliLoginedActivity.class).putExtra("hostId", id);
        Robolectric.buildActivity(DMShareDeviceAliLoginedActivity.class, intent).setup().get().findViewById(R.id.btn_tb_right).performClick();
        Intent mine = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MMMyShareActivity.class.getName(), mine.getComponent().getClassName());
        // The hostId is passed through unchanged to my shares.
        assertEquals(id, mine.getStringExtra("hostId"));
    }
}
