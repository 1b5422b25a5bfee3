package com.mobile.datasdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.UUID;

/** B5: sharing a channel with another account through the old facade, then listing and cancelling it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AApplication.class)
public class TDDataSDKTest {
    private final TDDataSDK sdk = TDDataSDK.getInstance();
    private final Object[] answer = new Object[1];

    private static String account(String password) throws Exception {
        String account = UUID.randomUUID() + "@mail.test";
        TDDataSDKManager manager = TDDataSDKManager.getInstance();
        String[] result = new String[1];
        TDDataSDKLisenter.listener keep = new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String strJson) {
                result[0] = strJson;
            }

            @Override
            public void onFailed(int iErrCode) {
            }
        };
        manager.getIdentifycodeByEmail(account, "", 0, 0, 1, keep);
        shadowOf(Looper.getMainLooper()).idle();
        manager.checkIdentityCode(account, "", com.mobile.wiget.TDDataBusinessController.getInstance().getSentCode(account), keep);
        shadowOf(Looper.getMainLooper()).idle();
        sdk().userRegiste(new JSONObject(result[0]).getJSONObject("content").getString("identifyCodeId"), password, 1, "DE", keep);
        shadowOf(Looper.getMainLooper()).idle();
        return new JSONObject(result[0]).getJSONObject("content").getString("sId");
    }

    private static TDDataSDK sdk() {
        return TDDataSDK.getInstance();
    }

    private TDSDKListener.TDShareChannelToUserCallBack shareResult() {
        return new TDSDKListener.TDShareChannelToUserCallBack() {
            @Override
            public void onSuccess() {
                answer[0] = "ok";
            }

            @Override
            public void onError(int errorCode) {
                answer[0] = errorCode;
            }
        };
    }

    private JSONArray sharedUsers(String hostId) {
        sdk.getShareChannelsUser(hostId, new TDSDKListener.TDGetShareChannelsUserCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                answer[0] = jsonArray;
            }

            @Override
            public void onError(int errorCode) {
                answer[0] = errorCode;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return (JSONArray) answer[0];
    }

    @Test
    public void shareAChannelThenListAndCancelIt() throws Exception {
        InitApplication.getInstance().setApplication(RuntimeEnvironment.getApplication());
        String owner = account("secret12");
        String friend = account("secret34");
        TDDataSDKManager.getInstance().initDataSDK("db-" + UUID.randomUUID(), "pin");
        Host host = new Host();
        host.setStrId("3000000000000000000001");
        host.setStrCaption("Porch");
        host.setiChannelCount(2);
        assertEquals(0, sdk.addLoacalP2PDevcie(host));
        // the owner's session (login itself is the manager test's job)
        com.mobile.wiget.TDDataBusinessController store = com.mobile.wiget.TDDataBusinessController.getInstance();
        store.startTask(store.loginEx(owner, "secret12", 0, 0, "", "", "", "", "", 1, null));
        Channel second = sdk.getAllChannels(host.getStrId()).get(1);

        sdk.shareChannelToUser(owner, host.getStrId(), Collections.singletonList(second), shareResult());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TDConstants.TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_SELF.getValue(), answer[0]);
        sdk.shareChannelToUser(friend, host.getStrId(), Collections.singletonList(second), shareResult());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok", answer[0]);

        JSONArray shared = sharedUsers(host.getStrId());
        assertEquals(0, shared.getJSONObject(0).getJSONArray("users").length());
        assertEquals(1, shared.getJSONObject(1).getInt("channelNum"));
        assertEquals(friend, shared.getJSONObject(1).getJSONArray("users").getJSONObject(0).getString("userId"));

        String cancel = new JSONArray().put(new JSONObject().put("channelId", second.getStrId())
                .put("userId", new JSONArray().put(friend))).toString();
        sdk.canncelChannel(cancel, new TDSDKListener.TDCannelChannelCallBack() {
            @Override
            public void onSuccess() {
                answer[0] = "cancelled";
            }

            @Override
            public void onError(int errorCode) {
                answer[0] = errorCode;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancelled", answer[0]);
        assertEquals(0, sharedUsers(host.getStrId()).getJSONObject(1).getJSONArray("users").length());
        TDDataSDKManager.getInstance().logOutUser();
    }
}
