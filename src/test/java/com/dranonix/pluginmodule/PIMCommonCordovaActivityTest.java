/*
 * Robolectric tests that open PIMCommonCordovaActivity through its ARouter route and drive its
 * WebView from outside. failToLoad replays a failed load through the shadow's WebViewClient, and
 * call replays the Cordova bridge handshake to run a plugin action and collect its queued reply.
 * Each page built by open is kept in pages and torn down after the test. Most tests start a local
 * CloudServer and put its port into the addresses the page loads and the plugins post to.
 */
package com.dranonix.pluginmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixmedex.AlarmDevices;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.wiget.cloud.CloudServer;
import com.renvoro.payment.view.PayPalPaymentActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.ExposedJsApi;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The web page opened by its route loads its address, and its plugins answer the page's bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class PIMCommonCordovaActivityTest {

    private final List<ActivityController<PIMCommonCordovaActivity>> pages = new ArrayList<>();

    @After
    public void closePagesAndResetRouter() {
        // Takes each page opened in the test through pause, stop and destroy, in the order they
        // were opened.
        for (ActivityController<PIMCommonCordovaActivity> page : pages) {
            page.pause().stop().destroy();
        }
    }

    /** Opens the page as the app does: by its route, with the address in "url". */
    private PIMCommonCordovaActivity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // The navigation starts an intent from the application. Under Robolectric that intent is
        // only recorded, not launched.
        ARouter.getInstance().build("/pluginmodule/PIMCommonCordovaActivity").withString("url", url).navigation(app);
        // The recorded intent is taken back from the application's shadow and built into a set-up
        // activity, so the page receives the "url" extra as ARouter packed it.
        pages.add(Robolectric.buildActivity(PIMCommonCordovaActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        return pages.get(pages.size() - 1).get();
    }

    private static WebView webView(PIMCommonCordovaActivity page) {
        // The Cordova web view's Android view is cast to WebView so its Robolectric shadow can
        // report loads and clients.
        return (WebView) page.getCordovaWebView().getView();
    }

    /** The phone's WebView fails to reach the page's address, as it reports that to its client. */
    private static void failToLoad(PIMCommonCordovaActivity page) {
        WebView view = webView(page);
        String url = shadowOf(view).getLastLoadedUrl();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The calls follow a real WebView's order (started, error, finished), so the page's client
        // sees the host-lookup error between the start and the end of the load.
        client.onPageStarted(view, url, null);
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(view, url);
    }

    /**
     * What the page's cordova.js does: asks for the bridge's secret, calls the plugin action and reads
     * the replies queued for it.
     */
    private static String call(PIMCommonCordovaActivity page, String service, String action, JSONObject arg) throws Exception {
        WebView view = webView(page);
        // The result's callback does nothing; only the string it is confirmed with is read back
        // below.
        JsPromptResult secret = new JsPromptResult(result -> { });
        // A "gap_init:" prompt, as cordova.js sends it, is answered by the web chrome client with
        // the bridge secret as the prompt's string result. Both bridge calls below pass that
        // secret.
        shadowOf(view).getWebChromeClient().onJsPrompt(view, shadowOf(view).getLastLoadedUrl(), "", "gap_init:0", secret);
        int bridgeSecret = Integer.parseInt(secret.getStringResult());
        ExposedJsApi bridge = (ExposedJsApi) shadowOf(view).getJavascriptInterface("_cordovaNative");
        // exec returns whatever replies are already queued, or null when the plugin answers later.
        // "cb1" is the callback id that tags the reply.
        String replies = bridge.exec(bridgeSecret, service, action, "cb1", new JSONArray().put(arg).toString());
        // Polls at most 250 times, 20 ms apart (about 5 s of sleeping), until some reply is
        // queued. Each round idles the main looper so work posted there can run. If nothing
        // arrives, null is returned.
        for (int i = 0; i < 250 && replies == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            replies = bridge.retrieveJsMessages(bridgeSecret, false);
        }
        return replies;
    }

    @Test
    public void pageLoadsItsAddressAndAFailedLoadOffersRetryAndBack() throws Exception {
        // The value CloudServer.start returns is used as the port of the local address the page
        // must load.
        String url = "http://127.0.0.1:" + CloudServer.start(RuntimeEnvironment.getApplication()) + "/wsp2p/rest/system/getAreaConfigList";
        assertEquals(url, shadowOf(webView(open(url))).getLastLoadedUrl());

        // The ".invalid" host cannot resolve, matching the host-lookup error failToLoad reports.
        PIMCommonCordovaActivity page = open("http://h5.invalid/index.html#/PaymentRenewal");
        failToLoad(page);
        // After a failed load the page shows the txt_sync retry view.
        assertNotNull(page.findViewById(R.id.txt_sync));
        // A successful load is reported first, so the click on retry that follows ends with the
        // retry view removed.
        shadowOf(webView(page)).performSuccessfulPageLoadClientCallbacks();
        page.findViewById(R.id.txt_sync).performClick();
        AlarmDevices.await(() -> page.findViewById(R.id.txt_sync) == null);
        assertNull(page.findViewById(R.id.txt_sync));

        // A second failure brings the retry state back; the title bar's left button then finishes
        // the page instead.
        failToLoad(page);
        page.findViewById(R.id.btn_tb_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void postNetworkAnswersWithTheCloudsReplyAndAnUnservedPathWithTheErrorReply() throws Exception {
        String root = "http://127.0.0.1:" + CloudServer.start(RuntimeEnvironment.getApplication());
        PIMCommonCordovaActivity page = open(root + "/wsp2p/rest/system/getAreaConfigList");
        // Posts with an empty params object. In Cordova's queued-message form a reply starts with
        // S on success or F on failure, then the callback id; here the payload is the cloud's area
        // list.
        String answer = call(page, "TDNetworkPlugin", "postNetwork",
                new JSONObject().put("url", root + "/wsp2p/rest/system/getAreaConfigList").put("params", new JSONObject()));
        assertTrue(answer, answer.contains("S01 cb1 s{\"ret\":0,\"content\":{\"areaList\""));

        // "/none" is a path the server does not serve, and params is an empty string. The failure
        // reply carries the common error status and a 404 code in its content.
        String error = call(page, "TDNetworkPlugin", "postNetwork", new JSONObject().put("url", root + "/none").put("params", ""));
        assertTrue(error, error.contains("F09 cb1 s{\"statusCode\":\"API-COMMON-INF-ERROR\""));
        assertTrue(error, error.contains("\"content\":{\"code\":404"));
    }

    @Test
    public void postNetworkWithoutParamsIsSentWithAnEmptyBody() throws Exception {
        String root = "http://127.0.0.1:" + CloudServer.start(RuntimeEnvironment.getApplication());
        PIMCommonCordovaActivity page = open(root + "/wsp2p/rest/system/getAreaConfigList");
        // The argument has no "params" key at all, yet the expected answer is the same area list
        // as with an empty params object.
        String answer = call(page, "TDNetworkPlugin", "postNetwork", new JSONObject().put("url", root + "/wsp2p/rest/system/getAreaConfigList"));
        assertTrue(answer, answer.contains("S01 cb1 s{\"ret\":0,\"content\":{\"areaList\""));
    }

    @Test
    public void getOrderInfoDeviceNameNamesTheStoredDevicesAndAnUnknownOneOnce() throws Exception {
        // Two hosts are stored with names and types; the third entry's host "9" is never stored.
        AlarmDevices.store("1000000000000000000041", "Front door", TDEnumeration.ConnType.P2P, TDEnumeration.DevType.IpCamera, 1);
        AlarmDevices.store("1000000000000000000042", "Office", TDEnumeration.ConnType.P2P, TDEnumeration.DevType.NetVideoServer, 2);
        JSONArray devices = new JSONArray()
                .put(new JSONObject().put("deviceId", "1000000000000000000041_1").put("hostId", "1000000000000000000041"))
                .put(new JSONObject().put("deviceId", "1000000000000000000042_2").put("hostId", "1000000000000000000042"))
                .put(new JSONObject().put("deviceId", "9_1").put("hostId", "9"));
        PIMCommonCordovaActivity page = open("http://h5.invalid/index.html#/orderList");
        // deviceList is passed as the array's JSON string, not as a nested array.
        String reply = call(page, "TDCommonUtilPlugin", "getOrderInfoDeviceName", new JSONObject().put("deviceList", devices.toString()));
        // The expected names differ by host: the IpCamera keeps its name "Front door", the
        // NetVideoServer's entry reads "Office-Office-02", and the unknown host "9" gets the
        // plm_not_find_device text, once for its single entry.
        assertTrue(reply, reply.contains("S01 cb1 s{\"host\":[{\"deviceId\":\"1000000000000000000041_1\",\"hostId\":\"1000000000000000000041\",\"hostName\":\"Front door\"},"
                + "{\"deviceId\":\"1000000000000000000042_2\",\"hostId\":\"1000000000000000000042\",\"hostName\":\"Office-Office-02\"},"
                + "{\"deviceId\":\"9_1\",\"hostId\":\"9\",\"hostName\":\"" + page.getString(R.string.plm_not_find_device) + "\"}]}"));
    }

    @Test
    public void servicePagesAreTheCloudsAndPayPalOpensItsPageAndAnEventIsCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service pages are expected under the same local server root, ending in "/h5/".
        String root = "http://127.0.0.1:" + CloudServer.start(app) + "/h5/";
        PIMCommonCordovaActivity page = open(root + "index.html#/orderList");
        // serviceType 1 is expected to answer with the cloudFaq page under that root.
        String url = call(page, "TDCommonUtilPlugin", "getPayServiceUrl", new JSONObject().put("serviceType", 1));
        assertTrue(url, url.contains("S01 cb1 s{\"webUrl\":\"" + root + "index.html#/cloudFaq\"}"));

        // payType "3" with a paypalOrderId must both reply OK and start the payment page.
        String paid = call(page, "TDCommonUtilPlugin", "sendInternationPayInfo", new JSONObject().put("payType", "3")
                .put("orderId", "o1").put("paypalOrderId", "pp1").put("hostId", "h1").put("pageType", "0").put("mobFrom", "[h5]"));
        assertTrue(paid, paid.contains("API-COMMON-INF-OK"));
        Intent payPal = shadowOf(app).getNextStartedActivity();
        assertEquals(PayPalPaymentActivity.class.getName(), payPal.getComponent().getClassName());
        // The started intent is built into the payment page, whose vsm_extras text must show the
        // order id passed in.
        TextView extras = Robolectric.buildActivity(PayPalPaymentActivity.class, payPal).setup().get().findViewById(com.renvoro.R.id.vsm_extras);
        assertTrue(extras.getText().toString(), extras.getText().toString().contains("payPalOrderId: pp1"));

        // The event is expected in the log under tag "Statistic" as "eventId = value".
        String counted = call(page, "TDCommonUtilPlugin", "sendYouMengEvent", new JSONObject().put("eventId", "VSM_buyState").put("value", "[h5]"));
        assertTrue(counted, counted.contains("API-COMMON-INF-OK"));
        assertTrue(ShadowLog.getLogsForTag("Statistic").stream().anyMatch(log -> log.msg.equals("VSM_buyState = [h5]")));
    }
}
