/*
 * A Cordova plugin that takes action names from a web page and runs the matching native work:
 * starting payments, opening the pay result page, sending statistics events, looking up device
 * names and service page URLs, and handling a common callback. executeEx checks the action and
 * passes the first argument object to one private handler per action. Each handler answers through
 * the CallbackContext with JSON, either a BaseJSBridgeResponse built by createSuccess or
 * createError, or a map such as {"host": [...]} or {"webUrl": ...}. The payment handlers share the
 * vsmThirdPaymentProvider field and post their provider calls to the UI thread with ThreadUtils.
 */
package com.dranonix.pluginmodule;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.deviceModule.provider.CheckNVRSupportSplus2Provider;
import com.mobile.commonlibrary.business.renvoRo.provider.VSMThirdPaymentProvider;
import com.mobile.commonlibrary.common.callback.TDPayCallBack;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.eventbus.RefreshOdrerListMessage;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.PayCloudUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.cordovapluginex.CordovaPluginEx;
import com.dranonix.pluginmodule.bean.response.BaseJSBridgeResponse;
import com.dranonix.pluginmodule.bean.response.PIMOrderDeviceInfo;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交互给前端的方法，都在这个类里面实现
 */
public class TDCommonUtilPlugin extends CordovaPluginEx {
    /**
     * Log tag passed to BCLLog by most handlers.
     */
    private String TAG = "TDCommonUtilPlugin";

    /**
     * Action names the page sends. The switch in executeEx matches them with String.equals, so
     * they must match the page's strings exactly, including case.
     */
    private final String SEND_PAY_INFO = "sendPayInfo";
    private final String SEND_INTERNATION_PAY_INFO = "sendInternationPayInfo";
    private final String START_AUDIO_TO_TEXT = "startAudioToText";
    private final String STOP_AUDIO_TO_TEXT = "stopAudioToText";
    private final String GOTO_PAY_RESULT = "gotoPayResult";
    private final String SEND_YouMeng_Event = "sendYouMengEvent";
    private final String GET_ORDER_INFO_DEVICE_NAME = "getOrderInfoDeviceName";
    private final String GET_PAY_SERVICE_URL = "getPayServiceUrl";

    /**
     * Routed to analysCommonCallback, which branches again on the operationType field of the
     * argument.
     */
    private final String COMMON_CALL_BACK = "commonCallback";

    /**
     * Shared by the three payment handlers. initialize sets it, and each handler fetches it again
     * through ARouter when it is still null. The Runnables read the field when they run, not when
     * they are posted.
     */
    VSMThirdPaymentProvider vsmThirdPaymentProvider;

    //增值-支付相关
    private final int  PKU_TYPE_CLOUD = 1;
    private final int  PKU_VIDEO_TYPE = 2;


    /**
     * Returns false. Handlers that call the payment provider post that work to the UI thread with
     * ThreadUtils.runOnUiThread themselves.
     */
    @Override
    public boolean isUiThread() {
        return false;
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // super.initialize runs first so the cordova field is set before anything reads it.
        super.initialize(cordova, webView);
        // The provider is fetched and initPaySDK is called only when an activity exists. Otherwise
        // the field stays null until a payment handler fetches it, and that path never calls
        // initPaySDK.
        if (cordova != null && cordova.getActivity() != null) {
            vsmThirdPaymentProvider = (VSMThirdPaymentProvider) ARouter.getInstance().build("/renvoro/manager/provider/VSMThirdPaymentProviderImpl").navigation();
            vsmThirdPaymentProvider.initPaySDK(PKU_TYPE_CLOUD);
        }
    }

    /**
     * Returns false for a null action or a missing cordova, after reporting an error, and for an
     * unknown action, which Cordova answers as invalid. Every other action returns true.
     */
    @Override
    public boolean executeEx(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action == null) {
            BCLLog.e("action is null");
            if (callbackContext != null) {
                createError(callbackContext);
            }
            return false;
        }
        if (cordova == null) {
            BCLLog.e("cordova is null");
            if (callbackContext != null) {
                createError(callbackContext);
            }
            return false;
        }

        BCLLog.d(TAG, "action = " + action + "--------args = " + args);

        // optJSONObject(0) gives null when the first argument is missing or is not an object.
        // Every handler that takes it checks for null and answers with the "param is nil" error.
        switch (action) {
            case SEND_PAY_INFO:
                sendPayInfo(args.optJSONObject(0), callbackContext);
                break;
            case SEND_INTERNATION_PAY_INFO:
                sendInternationPayInfo(args.optJSONObject(0), callbackContext);
                break;
            case START_AUDIO_TO_TEXT:
                startAudioToText(callbackContext);
                break;
            case STOP_AUDIO_TO_TEXT:
                stopAudioToText(callbackContext);
                break;
            case GOTO_PAY_RESULT:
                gotoPayResult(args.optJSONObject(0), callbackContext);
                break;
            case SEND_YouMeng_Event:
                sendYouMengEvent(args.optJSONObject(0), callbackContext);
                break;
            case GET_ORDER_INFO_DEVICE_NAME:
                getOrderInfoDeviceName(args.optJSONObject(0), callbackContext);
                break;
            case GET_PAY_SERVICE_URL:
                getPayServiceUrl(args.optJSONObject(0), callbackContext);
                break;
            case COMMON_CALL_BACK:
                analysCommonCallback(args.optJSONObject(0), callbackContext);
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Handles two payment paths. For PAYPAL and CARD it opens a payment activity and replies
     * success at once. For ANTOM_CARD the provider runs the payment, and the reply waits for its
     * TDPayCallBack.
     */
    private void sendInternationPayInfo(JSONObject json ,final CallbackContext callbackContext) {
        if (json == null) {
            BCLLog.e(TAG, "TDCommonUtilPlugin sendPayInfo called error,param is nil");
            createError("API-COMMON-INF-ERROR", "param is nil", callbackContext);
            return;
        }

        BCLLog.d(TAG, "TDCommonUtilPlugin sendInternationPayInfo param=" + json.toString());

        // optString returns "" for a missing key, so the isEmpty checks below catch both absent
        // and empty values.
        final String payType = json.optString("payType");
        final String orderId = json.optString("orderId");
        final String paypalOrderId = json.optString("paypalOrderId");
        final String hostId = json.optString("hostId");
        final String pageType = json.optString("pageType");
        String mobFrom = json.optString("mobFrom");
        final String sessionData = json.optString("sessionData");

        // Only orderId and payType are required here. The other fields are passed on as they are,
        // even when empty.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payType)) {
                BCLLog.e("analysisPayInfo", "orderId == null || orderInfo == null || payType == null" );
                createError(callbackContext);
            } else{
                // The page sends payType as text, so each enum value is turned into a string with
                // + "" before it is compared.
                if (payType.equals(PayCloudUtils.PAYMENT_METHOD.PAYPAL.value + "")
                        || payType.equals(PayCloudUtils.PAYMENT_METHOD.CARD.value + "")) {
                    // Route name for ARouter: the PayPal page when payType is PAYPAL, otherwise
                    // the card page, because only CARD reaches this else branch.
                    String paypalActivity = "";
                    if (payType.equals(PayCloudUtils.PAYMENT_METHOD.PAYPAL.value + "")) {
                         paypalActivity = "/renvoro/payment/PayPalPaymentActivity";
                    }else {
                        paypalActivity = "/renvoro/payment/CardPaymentActivity";

                    }
                    // pageType is read as text above and parsed to an int here. The ANTOM_CARD
                    // branch reads the same key with optInt instead.
                    ARouter.getInstance()
                            .build(paypalActivity)
                            .withString("payType",payType)
                            .withString("orderId", orderId)
                            .withString("hostId", hostId)
                            .withInt("pageType",Integer.parseInt(pageType))
                            .withString("payPalOrderId",paypalOrderId)
                            .withString("mobFrom", mobFrom)
                            .navigation(cordova.getContext());

                    // Success here means the payment page was opened, not that payment finished.
                    BaseJSBridgeResponse successResponse = createSuccess();
                    if (callbackContext != null) {
                        callbackContext.success(GsonUtils.toJson(successResponse));
                    }
                } else if (payType.equals(PayCloudUtils.PAYMENT_METHOD.ANTOM_CARD.value + "")){
                    // Fetched again on demand when initialize had no activity and so never set the
                    // field.
                    if (vsmThirdPaymentProvider == null) {
                        vsmThirdPaymentProvider = (VSMThirdPaymentProvider) ARouter.getInstance().build("/renvoro/manager/provider/VSMThirdPaymentProviderImpl").navigation();
                    }
                    // The provider call is posted to the UI thread. The JS callback is answered
                    // later, from onPaySuccess or onPayFailed.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again inside the Runnable, because it runs after this method
                            // has returned.
                            if (cordova != null && vsmThirdPaymentProvider != null ) {
                                // sessionData goes in the third argument position, the same slot
                                // where sendPayInfo passes payString. pageType is read again with
                                // optInt, which gives 0 when it is missing.
                                vsmThirdPaymentProvider.ThirdPaymentStartPaySuccess(payType, orderId, sessionData, hostId, json.optInt("pageType"), mobFrom, cordova.getActivity(), new TDPayCallBack() {
                                    @Override
                                    public void onPaySuccess() {
                                        BaseJSBridgeResponse successResponse = createSuccess();
                                        if (callbackContext != null) {
                                            callbackContext.success(GsonUtils.toJson(successResponse));
                                        }
                                    }
                                    @Override
                                    public void onPayFailed() {
                                        // A failed payment reaches the page as the fixed generic
                                        // error, code API-COMMON-INF-ERROR with message "Param is
                                        // nil".
                                        createError(callbackContext);
                                    }
                                });
                            }
                        }
                    });
                }
        }
    }

    /**
     * Needs payString, orderId and payType. It hands them to the provider on the UI thread and
     * replies success without waiting for the payment result.
     */
    private void sendPayInfo(JSONObject json, final CallbackContext callbackContext) {
        if (json == null) {
            BCLLog.e(TAG, "TDCommonUtilPlugin sendPayInfo called error,param is nil");
            createError("API-COMMON-INF-ERROR", "param is nil", callbackContext);
            return;
        }

        BCLLog.d(TAG, "TDCommonUtilPlugin sendPayInfo param=" + json.toString());

        final String payType = json.optString("payType");
        final String orderId = json.optString("orderId");
        final String orderInfo = json.optString("payString");
        final String hostId = json.optString("hostId");
        // optInt gives 0 when pageType is absent or not a number.
        final int pageType = json.optInt("pageType");
        final String mobFrom = json.optString("mobFrom");

        if (TextUtils.isEmpty(orderInfo)||TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payType)) {
            BCLLog.e("analysisPayInfo", "orderId == null || orderInfo == null || payType == null" );
            createError(callbackContext);
        } else{
            if (vsmThirdPaymentProvider == null) {
                vsmThirdPaymentProvider = (VSMThirdPaymentProvider) ARouter.getInstance().build("/renvoro/manager/provider/VSMThirdPaymentProviderImpl").navigation();
            }
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cordova != null && vsmThirdPaymentProvider != null ) {
                        // This overload takes no TDPayCallBack, so the payment outcome is not sent
                        // back through this callbackContext.
                        vsmThirdPaymentProvider.ThirdPaymentStartPaySuccess(payType, orderId, orderInfo, hostId, pageType, mobFrom, cordova.getActivity());
                    }
                }
            });
            // Sent right away, usually before the posted Runnable has run.
            BaseJSBridgeResponse response = createSuccess();
            if (callbackContext != null) {
                callbackContext.success(GsonUtils.toJson(response));
            }
        }
    }

    private void startAudioToText(final CallbackContext callbackContext) {
        BCLLog.d(TAG, "startAudioToText called");

        // Nothing is recorded or started; the page only gets a success reply.
        BaseJSBridgeResponse response = createSuccess();
        if (callbackContext != null) {
            callbackContext.success(GsonUtils.toJson(response));
        }
    }

    private void stopAudioToText(final CallbackContext callbackContext) {
        BCLLog.d(TAG, "stopAudioToText called");

        // Like startAudioToText, this only logs and replies success.
        BaseJSBridgeResponse response = createSuccess();
        if (callbackContext != null) {
            callbackContext.success(GsonUtils.toJson(response));
        }
    }

    /**
     * Builds an error response with the given code and sends it through callbackContext.error. A
     * null or empty message becomes "Param is nil". For example, an exception whose getMessage()
     * is null still produces a readable message.
     */
    private void createError(String errorCode, String message, CallbackContext callbackContext) {
        BaseJSBridgeResponse result = new BaseJSBridgeResponse();
        result.setStatusCode(errorCode);
        if (!TextUtils.isEmpty(message)) {
            result.setStatusMessage(message);
        } else {
            result.setStatusMessage("Param is nil");
        }

        if (callbackContext != null) {
            callbackContext.error(GsonUtils.toJson(result));
        }
    }

    /**
     * Fixed form of the error: code API-COMMON-INF-ERROR and message "Param is nil", whatever the
     * real cause was.
     */
    private void createError(CallbackContext callbackContext) {
        BaseJSBridgeResponse result = new BaseJSBridgeResponse();
        result.setStatusCode("API-COMMON-INF-ERROR");
        result.setStatusMessage("Param is nil");

        if (callbackContext != null) {
            callbackContext.error(GsonUtils.toJson(result));
        }
    }
    /** The page's statistics event ("eventId", with its "value") goes to the app's statistics. */
    private void sendYouMengEvent(JSONObject json, CallbackContext callbackContext) {
        if (json == null) {
            createError("API-COMMON-INF-ERROR", "param is nil", callbackContext);
            return;
        }
        // optString("value", null) gives null when the key is absent, so the event goes out with
        // no value instead of an empty string. A missing eventId becomes "".
        StatisticManager.getInstance().onEvent(cordova.getContext(), json.optString("eventId"), json.optString("value", null));
        if (callbackContext != null) {
            callbackContext.success(GsonUtils.toJson(createSuccess()));
        }
    }

    /**
     * 根据前端传入的设备信息列表，查询设备名称（从数据库）
     */
    private void getOrderInfoDeviceName(JSONObject json, CallbackContext callbackContext) {
        if (json == null) {
            BCLLog.e(TAG, "TDCommonUtilPlugin getOrderInfoDeviceName called error, param is nil");
            createError("API-COMMON-INF-ERROR", "param is nil", callbackContext);
            return;
        }
        try {
            // optString turns any value into its text, so deviceList may come as a JSON string
            // holding an array or as an array itself. Both parse the same way below.
            String deviceListJson = json.optString("deviceList");
            if (TextUtils.isEmpty(deviceListJson)) {
                BCLLog.e(TAG, "deviceList is empty");
                createError("API-COMMON-INF-ERROR", "deviceList is empty", callbackContext);
                return;
            }

            // 解析JSON数组为List
            Type type = new TypeToken<List<PIMOrderDeviceInfo>>(){}.getType();
            // The parsed objects are changed in place and sent back, so fields other than hostName
            // return to the page unchanged.
            List<PIMOrderDeviceInfo> deviceInfoList = GsonUtils.fromJson(deviceListJson, type);


            // Null entries are skipped and stay null in the returned list.
            for (PIMOrderDeviceInfo deviceInfo : deviceInfoList) {
                if (deviceInfo == null) {
                    continue;
                }

                // An empty name, meaning the host was not found, is replaced by the localized
                // plm_not_find_device text.
                String hostName = getDeviceName(deviceInfo);
                if (!TextUtils.isEmpty(hostName)) {
                    deviceInfo.setHostName(hostName);
                } else {
                    deviceInfo.setHostName(BCLStringUtils.getString(R.string.plm_not_find_device));
                }

                BCLLog.d(TAG, "Device ID: " + deviceInfo.getDeviceId() + ", Host ID: " + deviceInfo.getHostId() + ", Host Name: " + deviceInfo.getHostName());
            }

            if (callbackContext != null) {
                Map<String, Object> result = new HashMap<>();
                // Reply shape: {"host": [ ...entries with hostName filled... ]}.
                result.put("host", deviceInfoList);
                callbackContext.success(GsonUtils.toJson(result));
            }

        } catch (Exception e) {
            // Any exception, such as malformed deviceList JSON, becomes an error reply with the
            // exception's message, or "Param is nil" when that message is null.
            BCLLog.e(TAG, "getOrderInfoDeviceName error: " + e.getMessage());
            createError("API-COMMON-INF-ERROR", e.getMessage(), callbackContext);
        }
    }
    /**
     * Maps serviceType to one of four URLs taken from PayConstant and returns {"webUrl": url}. A
     * type that matches none of the four still replies success, with webUrl "".
     */
    private void getPayServiceUrl(JSONObject json, CallbackContext callbackContext) {
        if (json == null) {
            BCLLog.e(TAG, "TDCommonUtilPlugin getOrderInfoDeviceName called error, param is nil");
            createError("API-COMMON-INF-ERROR", "param is nil", callbackContext);
            return;
        }
        if (cordova == null) {
            createError("API-COMMON-INF-ERROR", "param is nil", callbackContext);
            return;
        }
        try {
            // optInt gives 0 when serviceType is missing, and that 0 is then compared like any
            // other value.
            int type = json.optInt("serviceType");
            String webUrl = "";
            if (type == PayConstant.SERVICE_TYPE.CLOUD_FAQ.getValue()) {
                webUrl = PayConstant.getCloudFaqUrl(cordova.getContext());
            } else if (type == PayConstant.SERVICE_TYPE.CLOUD_PROVISION.getValue()) {
                webUrl = PayConstant.getCloudProvisionUrl(cordova.getContext());
            } else if (type == PayConstant.SERVICE_TYPE.EXTEND_EXPLAIN.getValue()) {
                webUrl = PayConstant.getExtendServeExplainExUrl(cordova.getContext());
            } else if (type == PayConstant.SERVICE_TYPE.EXTEND_USERULE.getValue()) {
                webUrl = PayConstant.getExtendServeUseRuleUrl(cordova.getContext());
            }

            if (callbackContext != null) {
                Map<String, Object> result = new HashMap<>();
                result.put("webUrl",webUrl);
                callbackContext.success(GsonUtils.toJson(result));
            }
        } catch (Exception e) {
            BCLLog.e(TAG, "getOrderInfoDeviceName error: " + e.getMessage());
            createError("API-COMMON-INF-ERROR", e.getMessage(), callbackContext);
        }
    }

    /**
     * 获取设备名称（从数据库）
     */
    private String getDeviceName(PIMOrderDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return "";
        }
        String strID = deviceInfo.getDeviceId();
        String strHostId = deviceInfo.getHostId();
        // The host is looked up by hostId. When it is not found, "" is returned and the caller
        // shows the not-found text instead.
        Host host = TDDataSDK.getInstance().getHostById(strHostId);
        if (host == null) {
            return "";
        }

        // An unknown device type is resolved from the product key's caption: "NVR", in any case,
        // becomes NetVideoServer, and anything else becomes IpCamera. setiDevTypeId is called on
        // the Host object the SDK returned.
        if (host.getiDevTypeId() == TDEnumeration.DevType.UnKnownType.getValue()){
            // NVR类型特殊处理
            if ("NVR".equalsIgnoreCase(AppConfigUtil.getInstance().getDeviceTypeCapitonByProductKey(host.getProductKey()))) {
                host.setiDevTypeId(TDEnumeration.DevType.NetVideoServer.getValue());
            } else {
                host.setiDevTypeId(TDEnumeration.DevType.IpCamera.getValue());
            }
        }

        // These checks compare against com.mobile.basesdk.config.Enum.DevType values, while the
        // resolution above sets TDEnumeration.DevType values.
        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {
            //NVR
            List<Channel> channels = host.getChannels();
            // Finds the channel whose strId equals the order's deviceId. For example, host caption
            // "Office" and channel caption "Cam 2" give "Office-Cam 2". If no channel matches,
            // control goes on to the checks below.
            if (channels != null && channels.size() != 0) {
                for (int j = 0; j < channels.size(); ++j) {
                    Channel channel = channels.get(j);
                    if (TextUtils.equals(channel.getStrId(), strID)) {
                        return host.getStrCaption() + "-" + channel.getStrCaption();
                    }
                }
            }
        }

        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
            //ipc
            List<Channel> channels = host.getChannels();
            // For an IPC the host caption alone is used, except for binocular devices that are not
            // paid per host. Those show the caption of the matching channel.
            boolean isBinocularDevice = TDDataSDK.getInstance().isBinocularDevice(host);
            if (isBinocularDevice) {
                // A binocular device paid as one unit for the whole host gets only the host
                // caption, whatever deviceId was sent.
                if (PayCloudUtils.isBinocularSinglePayDeviceById(strHostId)) {
                    return host.getStrCaption();
                }
                for (Channel channel : channels) {
                    if (channel == null) {
                        continue;
                    }
                    if (TextUtils.equals(channel.getStrId(), strID)) {
                        return host.getStrCaption() + "-" + channel.getStrCaption();
                    }
                }
            }
            // Covers a non-binocular IPC and a binocular one with no matching channel.
            return host.getStrCaption();
        }
        // Any other type gets caption, dash and deviceId. For example, caption "Gate" and id "7"
        // give "Gate-7".
        return host.getStrCaption() + "-" + strID; // 其他类型，默认带上id
    }

    /**
     * Reads operationType from the argument. Only "updateChannels" does any work: it passes
     * params.hostId to the NVR check provider, which saves it for a later check. A missing params
     * object or an empty hostId is only logged.
     */
    private void analysCommonCallback(JSONObject json, CallbackContext callbackContext){
        if (json == null) {
            BCLLog.e(TAG, "TDCommonUtilPlugin analysCommonCallback called error, param is nil");
            createError("API-COMMON-INF-ERROR", "param is nil", callbackContext);
            return;
        }
        try {
            String operationType = json.optString("operationType");
            if (TextUtils.isEmpty(operationType)) {
                BCLLog.e(TAG, "operationType is empty");
                createError("API-COMMON-INF-ERROR", "operationType is empty", callbackContext);
                return;
            }

            if (operationType.equals("updateChannels")) {
                // 解析params参数
                JSONObject paramsObj = json.optJSONObject("params");
                if (paramsObj != null) {
                    String hostId = paramsObj.optString("hostId");
                    if (!TextUtils.isEmpty(hostId)) {
                        BCLLog.d(TAG, "updateChannels called with hostId: " + hostId);
                        // The provider comes from ARouter and needs an activity. The top activity
                        // is used, and without one nothing is saved.
                        CheckNVRSupportSplus2Provider provider = (CheckNVRSupportSplus2Provider) ARouter.getInstance()
                                .build("/devicemodule/checknvr/service/CheckNVRSupportSplus2ProviderImpl").navigation();
                        if (provider != null) {
                            Activity activity = ActivityUtils.getTopActivity();
                            if (activity!=null){
                                provider.saveNeedCheckHostIDToSandbox(activity,hostId);
                            }
                        }
                    } else {
                        BCLLog.e(TAG, "hostId is empty in params");
                    }
                } else {
                    BCLLog.e(TAG, "params object is null");
                }
            }
        }catch (Exception e){
            // Exceptions thrown while reading the argument or calling the provider become an error
            // reply with the exception's message.
            BCLLog.e(TAG, "getOrderInfoDeviceName error: " + e.getMessage());
            createError("API-COMMON-INF-ERROR", e.getMessage(), callbackContext);
        }
    }

    /**
     * Ends a payment flow. It reports the result to the provider's statistics on the UI thread,
     * opens the pay result page, finishes the current activity and posts RefreshOdrerListMessage.
     */
    private void gotoPayResult(JSONObject json, CallbackContext callbackContext) {
        if (json == null) {
            BCLLog.e(TAG, "TDCommonUtilPlugin gotoPayResult called error,param is nil");
            createError("API-COMMON-INF-ERROR", "param is nil", callbackContext);
            return;
        }

        BCLLog.d(TAG, "TDCommonUtilPlugin gotoPayResult param=" + json.toString());

        try {
            // A payResult of 1 counts as success. Any other value, including the default 0 when
            // the key is missing, counts as failure.
            int payResult = json.optInt("payResult", 0);
            String orderId = json.optString("orderId");
            String hostId = json.optString("hostId");
            int pageType = json.optInt("pageType");
            String mobFrom = json.optString("mobFrom");

            // orderId is the only required field, because the result page needs it.
            if (TextUtils.isEmpty(orderId)) {
                createError("API-COMMON-INF-ERROR", "param is nil", callbackContext);
                return;
            }
            try {
                if (vsmThirdPaymentProvider == null) {
                    vsmThirdPaymentProvider = (VSMThirdPaymentProvider) ARouter.getInstance().build("/renvoro/manager/provider/VSMThirdPaymentProviderImpl").navigation();
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cordova != null && vsmThirdPaymentProvider != null ) {
                            // payResult == 1 is passed as the success flag, together with hostId,
                            // mobFrom and pageType from the argument.
                            vsmThirdPaymentProvider.youMengEvent(hostId, mobFrom, 1, pageType, payResult == 1, true);
                        }
                    }
                });
                // 跳转到支付结果页面
                ARouter.getInstance()
                        .build("/renvoro/buy/VSMPayResultActivity")
                        .withString("orderId", orderId)
                        .withBoolean("isPaySuccess", payResult == 1)
                        .navigation(cordova.getContext());
                if(cordova!=null){
                    // Finishing the hosting activity closes the web page that made this call,
                    // leaving the pay result page opened above.
                    cordova.getActivity().finish();
                }

                // Posted after the navigation so that subscribers holding order lists reload them.
                EventBus.getDefault().post(new RefreshOdrerListMessage());

                BCLLog.d(TAG, "gotoPayResult: payResult=" + payResult + ", orderId=" + orderId);
            } catch (Exception e) {
                BCLLog.e(TAG, "gotoPayResult exception: " + e.getMessage());
            }

            // 返回成功结果给前端
            BaseJSBridgeResponse response = createSuccess();
            if (callbackContext != null) {
                callbackContext.success(GsonUtils.toJson(response));
            }

        } catch (Exception e) {
            BCLLog.e(TAG, "gotoPayResult error: " + e.getMessage());
            createError("API-COMMON-INF-ERROR", e.getMessage(), callbackContext);
        }
    }

    /**
     * The common success body, code API-COMMON-INF-OK and message "Success". Callers turn it into
     * JSON with GsonUtils before calling callbackContext.success.
     */
    private BaseJSBridgeResponse createSuccess() {
        BaseJSBridgeResponse successResponse = new BaseJSBridgeResponse();
        successResponse.setStatusCode("API-COMMON-INF-OK");
        successResponse.setStatusMessage("Success");

        return successResponse;
    }
}
