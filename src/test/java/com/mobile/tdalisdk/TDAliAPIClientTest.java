/*
 * Signs a seeded account in through the IoT-platform API client and reads its device list as the
 * client's result map. The call helper turns a callback-style request into a waiting call: it
 * hands the request a callback that records the response map, then waits until that map is set.
 */
package com.mobile.tdalisdk;

import static com.ixmedex.AlarmDevices.await;
import static org.junit.Assert.assertEquals;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.standin.CloudModel;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDLoginCallback;
import com.mobile.basesdk.callback.TDWebCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** A request of the IoT-platform API client reaches the platform and comes back as a result map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AApplication.class)
public class TDAliAPIClientTest {
    private final TDAPIClientBase client = TDAPIClientBase.getInstance();

    private static Map<String, Object> call(java.util.function.Consumer<TDWebCallback> request) throws Exception {
        // A final holder that the callback can fill and the waiting code can read.
        AtomicReference<Map<String, Object>> answer = new AtomicReference<>();
        request.accept(new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> map, Exception e) {
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                answer.set(map);
            }
        });
        await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void aSignedInUsersDeviceListAnswersAsAMap() throws Exception {
        // With reset:true, seed replaces the model and returns the new device ids keyed as
        // productKey/deviceName.
        String iotId = CloudModel.seed("{reset:true, accounts:[{account:'api@mail.test', password:'pw'}],"
                + " devices:[{productKey:'pkCam', deviceName:'cam1', owner:'api@mail.test', nickName:'Door', status:1}]}").getString("pkCam/cam1");
        final boolean[] login = new boolean[1];
        client.userLoginWithUserName("api@mail.test", "pw", new TDLoginCallback() {
            @Override
            public void onLoginSuccess() {
                login[0] = true;
            }

            @Override
            public void onLoginFailed(int code, String message) {
            }
        });
        await(() -> login[0]);

        Map<String, Object> devices = call(client::getDeviceList);
        // code is 200 as an Integer, and data is a JSON string whose own data array lists the
        // bound devices; here that is the one seeded camera.
        assertEquals(200, devices.get("code"));
        JSONObject bound = new JSONObject((String) devices.get("data")).getJSONArray("data").getJSONObject(0);
        assertEquals(iotId, bound.getString("iotId"));
        assertEquals("Door", bound.getString("nickName"));
    }
}
