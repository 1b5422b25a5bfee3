/*
 * Runs the home screen and the value-added service providers against the local cloud server: order
 * badges on device rows, the expiry reminder dialog, finding and claiming a free package, and the
 * payment result flow. Each test starts and resets the server, then adds paid orders or seeds
 * config and packages, stores cameras locally, and builds the home activity. Providers are taken
 * from ARouter by path. Results that come later are awaited through what they show: badge text, a
 * dialog, a started activity or a toast.
 */
package com.renvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixmedex.AlarmDevices.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixmedex.AlarmDevices;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.valueAddedModule.provider.bean.CloudRecordInfo;
import com.mobile.commonlibrary.business.renvoRo.provider.IVSMProvider;
import com.mobile.commonlibrary.business.renvoRo.provider.VSMCloudStorageContract;
import com.mobile.commonlibrary.business.renvoRo.provider.VSMThirdPaymentProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.util.PayParamUtils;
import com.mobile.wiget.cloud.CloudServer;
import com.mobile.wiget.cloud.PaidOrders;
import com.renvoro.buy.view.VSMFreeTrialCloudStorageSuccessActivity;
import com.renvoro.buy.view.VSMPayResultActivity;
import com.renvoro.manager.view.CloudStorageActivity;
import com.renvoro.provider.VSMThirdPaymentProviderImpl;
import com.zenbeto.main.HMHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** E1, E2, E4, E5: the pay platform's orders on the home, the expiry reminder, the free trial and a payment. */
@RunWith(RobolectricTestRunner.class)
public class VSMCloudServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startPlatform() throws Exception {
        CloudServer.start(app);
        // The server is started and then reset, so the orders, config and packages each test adds
        // all begin from the same reset state.
        CloudServer.reset();
    }

    @Test
    public void ordersGiveTheRowsTheirBadges() throws Exception {
        // businessSubType 0, the default, is cloud storage and 1 is AI, as the badges asserted
        // below show.
        PaidOrders.add("[{deviceId:'vsmCloud_1', hostId:'vsmCloud', days:30}, {deviceId:'vsmAi_1', hostId:'vsmAi', businessSubType:1, days:30}]");
        CloudServer.seed("{config:{enableCloud:true, enableShare:false}}");
        camera("vsmCloud", "Cloud cam");
        camera("vsmAi", "AI cam");
        RecyclerView list = home().findViewById(com.zenbeto.R.id.hm_device_list);
        String using = app.getString(com.belrotor.R.string.dm_cloud_pay_state_using);
        String not = app.getString(com.belrotor.R.string.dm_cloud_pay_state_not);
        // Orders come from the server after the home screen loads, so the first badge is awaited
        // and the rest are read directly.
        await(() -> using.equals(badge(list, "Cloud cam", com.belrotor.R.id.tv_device_cloud_state)));
        assertEquals(not, badge(list, "Cloud cam", com.belrotor.R.id.tv_device_ai_state));
        assertEquals(using, badge(list, "AI cam", com.belrotor.R.id.tv_device_ai_state));
        assertEquals(not, badge(list, "AI cam", com.belrotor.R.id.tv_device_cloud_state));
        assertTrue(PayParamUtils.isEnableCloud(app));
        assertFalse(PayParamUtils.isEnableShareExtension(app));

        List<List<CloudRecordInfo>> ai = new ArrayList<>();
        IVSMProvider provider = (IVSMProvider) ARouter.getInstance().build("/renvoro/manager/provider/VSMServiceProviderImpl").navigation();
        // Of the two devices, only vsmAi has an order of subtype 1, so one record comes back.
        provider.getProAIActiveSimple("CLOUD_DISK", "[{iotId:'vsmAi', ownerId:1}, {iotId:'vsmCloud', ownerId:1}]",
                new VSMCloudStorageContract.VSMCloudAndAIStorageListener() {
                    @Override
                    public void getActiveSimpleSuccess(List<CloudRecordInfo> infos) {
                        ai.add(infos);
                    }

                    @Override
                    public void getActiveFail(int messageId) {
                    }
                });
        await(() -> !ai.isEmpty());
        assertEquals(1, ai.get(0).size());
        assertEquals("vsmAi_1", ai.get(0).get(0).getDeviceId());
    }

    @Test
    public void expiringServiceIsRemindedUntilPutOff() throws Exception {
        PaidOrders.add("[{deviceId:'vsmEnds_1', hostId:'vsmEnds', days:2}]");
        camera("vsmEnds", "Ends soon");
        HMHomeActivity home = home();
        // The home screen shows the reminder itself after it loads the order that ends soon.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals("Device:Ends soon", text(reminder, com.belrotor.R.id.tv_device_name));
        // Ticking do-not-prompt before closing puts this device off, so the next reminder names
        // the new device instead.
        reminder.findViewById(com.belrotor.R.id.ll_not_ptompt).performClick();
        reminder.findViewById(com.belrotor.R.id.rl_close).performClick();
        assertFalse(reminder.isShowing());

        // days 0 ends at the end of today, and subtype 1 makes this an AI order.
        PaidOrders.add("[{deviceId:'vsmAlso_1', hostId:'vsmAlso', businessSubType:1, days:0}]");
        camera("vsmAlso", "Also ends");
        // The broadcast makes the home screen react to the added camera; the await then waits for
        // a dialog other than the one that was closed.
        home.sendBroadcast(new Intent("dranonix.intent.action.DEVICE_CHANGE_MESSAGE"));
        await(() -> ShadowDialog.getLatestDialog() != reminder);
        Dialog next = ShadowDialog.getLatestDialog();
        assertEquals("Device:Also ends", text(next, com.belrotor.R.id.tv_device_name));
        next.findViewById(com.belrotor.R.id.tv_buy).performClick();
        Intent buy = shadowOf(home).getNextStartedActivity();
        assertEquals(CloudStorageActivity.class.getName(), buy.getComponent().getClassName());
        // Buying from the reminder opens the store on the order's subtype, which is 1 here.
        assertEquals(1, buy.getIntExtra("businessSubType", -1));
    }

    @Test
    public void freePackageIsFoundAndClaimed() throws Exception {
        // The free package lasts 0.5 months, shown below as 15 day(s); the second package is AI
        // and flagged free but has a sale price.
        CloudServer.seed("{packages:[{id:'free', months:0.5, isFree:true, deviceId:'vsmFree_1'},"
                + " {id:'priced', businessSubType:1, isFree:true, priceSale:990}]}");
        camera("vsmFree", "Trial cam");
        home();
        IVSMProvider provider = (IVSMProvider) ARouter.getInstance().build("/renvoro/manager/provider/VSMServiceProviderImpl").navigation();
        Object[] found = new Object[4];
        provider.getCloudPackageList("CLOUD_DISK", "TD", 0, "vsmFree_1", "vsmFree", new VSMCloudStorageContract.VSMCheckFreePackageListener() {
            @Override
            public void onCheckFreePackageSuccess(boolean isFreeCloud, boolean isFreeAIEvent, List<String> cloud, List<String> ai) {
                found[0] = isFreeCloud;
                found[1] = isFreeAIEvent;
                found[2] = cloud;
                found[3] = ai;
            }

            @Override
            public void onCheckFreePackageFail(int code) {
            }
        });
        await(() -> found[0] != null);
        assertEquals(true, found[0]);
        assertEquals(false, found[1]);
        // The priced AI package is not offered as free: isFreeAIEvent is false and the AI list is
        // empty.
        assertTrue(((List<?>) found[3]).isEmpty());

        AppMacro.isShowFreeCloudDialog = false;
        // found[2] is the list of free cloud packages, and its first string is the one claimed.
        String freePackage = (String) ((List<?>) found[2]).get(0);
        provider.showFreePackageDialog("vsmFree", "Trial cam", "vsmFree_1", freePackage, "[test]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.tv_free_available).endsWith("Trial cam, secure cloud storage free for 15 day(s)"));
        dialog.findViewById(R.id.btn_free_trial).performClick();
        // The success screen starts only after the claim answers, so its start is awaited.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent success = shadowOf(app).getNextStartedActivity();
        assertEquals(VSMFreeTrialCloudStorageSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("vsmFree", success.getStringExtra("hostId"));
        // Claiming also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void paymentComesBackUnpaidAndAnUnknownOrderIsAskedOnce() throws Exception {
        HMHomeActivity home = home();
        VSMThirdPaymentProvider provider = (VSMThirdPaymentProvider) ARouter.getInstance()
                .build("/renvoro/manager/provider/VSMThirdPaymentProviderImpl").navigation();
        provider.ThirdPaymentStartPaySuccess("1", "order1", "orderString", "vsmPay", 0, "[test]", home);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(VSMPayResultActivity.class.getName(), result.getComponent().getClassName());
        // The default of true in getBooleanExtra means a missing extra fails this check just as a
        // true one would.
        assertFalse(result.getBooleanExtra("isPaySuccess", true));
        assertTrue(home.isFinishing());

        ((VSMThirdPaymentProviderImpl) provider).queryPayResult(PayParamUtils.getPayHeader(app), "noSuchOrder", 1);
        await(() -> failToasts() > 0);
        // Twenty rounds of 500 ms move the looper 10 seconds ahead, with short sleeps letting
        // other threads post, so a repeated query would show a second toast.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(5);
        }
        // Exactly one failure toast and no started activity: the unknown order is asked about once
        // and leads to no screen.
        assertEquals(1, failToasts());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The app's toasts (row lookups of providers not in the tree add the router's own) saying the result is unknown. */
    private long failToasts() {
        String fail = app.getString(R.string.vsm_get_pay_result_fail);
        return shadowOf(app).getShownToasts().stream().filter(t -> t.getView() != null
                && fail.contentEquals(((TextView) t.getView().findViewById(android.R.id.message)).getText())).count();
    }

    private HMHomeActivity home() {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(HMHomeActivity.class).setup().get();
    }

    /** An IP camera on the P2P Pro connection, the kind the services are sold for. */
    private static void camera(String id, String name) {
        AlarmDevices.store(id, name, TDEnumeration.ConnType.P2PPRO, TDEnumeration.DevType.IpCamera, 1);
    }

    private static String badge(RecyclerView list, String name, int id) {
        list.measure(0, 0);
        // A layout 1,000,000 pixels tall lets every row be laid out, so
        // findViewHolderForAdapterPosition finds a holder at each position.
        list.layout(0, 0, 1080, 1_000_000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.contentEquals(((TextView) row.findViewById(com.belrotor.R.id.txt_dev_name)).getText())) {
                return ((TextView) row.findViewById(id)).getText().toString();
            }
        }
        // Returns null when no row has that name, so an await on the badge keeps waiting.
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
