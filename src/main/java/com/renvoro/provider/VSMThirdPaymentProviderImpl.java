/*
 * Connects the app's purchase flow to TDPaySDK. It registers the payment channels allowed for the
 * user's region, starts a payment or a recurring-payment signing from server-supplied order data,
 * and then polls the backend for the order's final status. An SDK success leads to queryPayResult,
 * which re-queries every 500 ms while the server reports the result as pending, and ends in
 * paySuccess, in payFail, or in queryPayFail when the query itself fails. init must run first,
 * since mContext feeds region lookup, request headers, navigation and statistics. Each start call
 * overwrites hostId, requestSubType, mobFrom and mActivity, which the later callbacks read.
 */
package com.renvoro.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.renvoRo.provider.VSMThirdPaymentProvider;
import com.mobile.commonlibrary.common.callback.TDPayCallBack;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.mobile.commonlibrary.common.utils.PayCloudUtils;
import com.mobile.commonlibrary.common.util.PayParamUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.utils.VideoVipUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.paysdk.TDPaySDK;
import com.dranonix.paysdk.TDPaySDKListener;
import com.dranonix.paysdk.bean.PayItemModel;
import com.dranonix.paysdk.bean.PayRequestModel;
import com.dranonix.paysdk.bean.PayResponseModel;
import com.dranonix.paysdk.bean.UserInfo;
import com.dranonix.paysdk.common.SDKEnum;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.renvoro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this path so that ARouter can return it as a VSMThirdPaymentProvider.
 */
@Route(path = "/renvoro/manager/provider/VSMThirdPaymentProviderImpl")
public class VSMThirdPaymentProviderImpl implements VSMThirdPaymentProvider {

    /**
     * Set only by init and null until then; queryPayResult(String, int) checks it, but initPaySDK,
     * getAntomPayResult and youMengEvent use it directly.
     */
    private Context mContext;
    /**
     * Counts pending-result retries for the order being polled; every final outcome and cleanup
     * reset it to 0, so the next order starts fresh.
     */
    private int retryCount = 0; // 重试次数
    /**
     * Created lazily on the main looper in scheduleRetry and set back to null in clearRetryTask,
     * so a later retry builds a new one.
     */
    private Handler retryHandler; // 延时重试Handler
    private Runnable retryRunnable; // 延时重试任务
    /**
     * The first query plus up to 10 retries makes at most 11 requests, about 5 s of waiting at 500
     * ms apart, before a pending order is settled by pay type.
     */
    private static final int MAX_RETRY_COUNT = 10;
    private static final int RETRY_INTERVAL = 500; // 重试间隔500ms

    /**
     * These four fields hold the values from the most recent start call; hostId, requestSubType
     * and mobFrom are read only when paySuccess or payFail logs the statistics event.
     */
    private String hostId;
    private int requestSubType;
    private String mobFrom;
    /**
     * Hosts the SDK payment UI and is finished after navigating to the native result page.
     */
    private Activity mActivity;


    /**
     * Builds one PayItemModel per channel the region allows, in the order Alipay, WeChat, PayPal,
     * card. If the config or its abbreviation is missing, or pkuType matches neither type, the
     * channel list stays empty and the SDK is not initialized.
     */
    @Override
    public void initPaySDK(int pkuType) {
        // 获取支付渠道
        List<Integer> payChannels = new ArrayList<>();
        AreaConfig config = AreaUtil.getAreaConfig(mContext);

        if (config != null && !TextUtils.isEmpty(config.getDomainAbbreviation())) {
            // The product type decides which country-to-channel table is consulted.
            if (pkuType == SDKEnum.PKU_TYPE.CLOUD_TYPE.getValue()) {
                // 云存储视频期限
                payChannels = VideoVipUtils.getPayChannelByCountryAbbreviation(config.getDomainAbbreviation());
            } else if (pkuType == SDKEnum.PKU_TYPE.VIDEO_VIP_TYPE.getValue()) {
                // 云空间套餐
                payChannels = PayCloudUtils.getPayChannelByCountryAbbreviation(config.getDomainAbbreviation());
            }
        }
        List<PayItemModel> payItems = new ArrayList<>();
        // Only a non-empty channel list reaches initWithPayTypes; a null or empty lookup leaves
        // the SDK as it was.
        if (payChannels != null && payChannels.size() > 0) {
            // 支付宝
            if (payChannels.contains(PayCloudUtils.PAYMENT_METHOD.ALIPAY.value)) {
                PayItemModel ali = new PayItemModel();
                ali.setName(PayConstant.PAY_TYPE.ALI.getValue());
                ali.setPayType(SDKEnum.PAY_TYPE.ALI.getValue());
                // 支付宝AppKey初始化
                ali.setAppKey(PayConstant.ALI_APP_KEY);
                payItems.add(ali);
            }

            // 微信
            if (payChannels.contains(PayCloudUtils.PAYMENT_METHOD.WECHAT.value)) {
                PayItemModel wx = new PayItemModel();
                wx.setName(PayConstant.PAY_TYPE.WX.getValue());
                wx.setPayType(SDKEnum.PAY_TYPE.WX.getValue());
                wx.setAppKey(PayConstant.WEIXIN_APP_KEY);
                wx.setAppSecret(PayConstant.WEIXIN_APP_SECRET);
                payItems.add(wx);
            }

            // PayPal
            if (payChannels.contains(PayCloudUtils.PAYMENT_METHOD.PAYPAL.value)) {
                // The PayPal item is given a pay type and key but no display name.
                PayItemModel wx = new PayItemModel();
                wx.setPayType(SDKEnum.PAY_TYPE.PayPal.getValue());
                wx.setAppKey(PayConstant.PAYPAL_CLIENT_ID);
                payItems.add(wx);
            }

            // 银行卡
            if (payChannels.contains(PayCloudUtils.PAYMENT_METHOD.CARD.value)) {
                PayItemModel wx = new PayItemModel();

                wx.setPayType(SDKEnum.PAY_TYPE.CARD.getValue());
                wx.setAppKey(PayConstant.PAYPAL_CLIENT_ID);
                payItems.add(wx);
            }

            // All selected channels are handed to the SDK in one call, together with the context
            // from init.
            TDPaySDK.getInstance().initWithPayTypes(payItems, mContext);
        }
    }

    /**
     * 第三方支付，公版支付接口启动
     */
    @Override
    public void ThirdPaymentStartPaySuccess(String payType, String orderId, String payMsg, String _hostId, int _requestSubType, String _mobFrom, Activity activity) {
        // The fields are stored before validation, so they change even when the request is then
        // rejected.
        this.mActivity = activity;
        this.hostId = _hostId;
        this.requestSubType = _requestSubType;
        this.mobFrom = _mobFrom;
        // If any of the four inputs is missing, the method returns with no toast, log or SDK call.
        if (mActivity != null && !TextUtils.isEmpty(payType) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payMsg)) {
            // payType arrives as the decimal string of an SDKEnum.PAY_TYPE value, so it is
            // compared with value + ""; any type other than Alipay or WeChat does nothing here.
            if (payType.equals(SDKEnum.PAY_TYPE.ALI.getValue() + "")) {
                PayRequestModel payRequestModel = new PayRequestModel();
                payRequestModel.setPayType(SDKEnum.PAY_TYPE.ALI.getValue());
                // For Alipay, payMsg is passed to the SDK unchanged as the order string.
                payRequestModel.setOrderString(payMsg);
                startPayByModel(payRequestModel, orderId,null);
            } else if (payType.equals(SDKEnum.PAY_TYPE.WX.getValue() + "")) {
                PayRequestModel payRequestModel = new PayRequestModel();
                payRequestModel.setPayType(SDKEnum.PAY_TYPE.WX.getValue());
                // The WeChat payload arrives Java-escaped, so sequences such as \" are turned back
                // into plain quotes before Gson parses it into UserInfo.
                String payMsgT = StringEscapeUtils.unescapeJava(payMsg);
                // A parse failure is only printed: no payment starts and the caller gets no
                // signal.
                try {
                    payRequestModel.setUserInfo(GsonUtils.fromJson(payMsgT, UserInfo.class));
                    startPayByModel(payRequestModel, orderId,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Overload used for the Antom card flow; it handles only ANTOM_CARD and passes the caller's
     * callback through to startPayByModel.
     */
    @Override
    public void ThirdPaymentStartPaySuccess(String payType, String orderId, String payMsg, String _hostId, int _requestSubType, String _mobFrom, Activity activity, TDPayCallBack tdPayCallBack) {
        this.mActivity = activity;
        this.hostId = _hostId;
        this.requestSubType = _requestSubType;
        this.mobFrom = _mobFrom;
        if (mActivity != null && !TextUtils.isEmpty(payType) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payMsg)) {
            if (payType.equals(SDKEnum.PAY_TYPE.ANTOM_CARD.getValue() + "")) {
                PayRequestModel payRequestModel = new PayRequestModel();
                payRequestModel.setPayType(SDKEnum.PAY_TYPE.ANTOM_CARD.getValue());
                // For Antom, payMsg is the session data, and the environment and theme colour are
                // derived from the activity.
                payRequestModel.setSessionData(payMsg);
                payRequestModel.setEnvironment(PayParamUtils.getEnvironment(mActivity));
                payRequestModel.setThemeColor(ThemeUtils.getThemeColorStr(activity, R.attr.Style_Color));
                startPayByModel(payRequestModel, orderId,tdPayCallBack);
            }

        }

    }


    /**
     * 第三方签约，公版支付接口启动
     */
    @Override
    public void ThirdPaymentStartSignSuccess(String payType, String orderId, String signMsg, String _hostId, int _requestSubType, String _mobFrom, Activity activity) {
        this.mActivity = activity;
        this.hostId = _hostId;
        this.requestSubType = _requestSubType;
        this.mobFrom = _mobFrom;

        // Unlike the payment entry points, the signing entry point logs each early return.
        if (mActivity == null) {
            BCLLog.e("VSMThirdPay", "ThirdPaymentStartSignSuccess: activity is null");
            return;
        }

        if (TextUtils.isEmpty(payType) || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(signMsg)) {
            BCLLog.e("VSMThirdPay", "ThirdPaymentStartSignSuccess: payType/orderId/signInfo is empty");
            return;
        }

        PayRequestModel payRequestModel = new PayRequestModel();
        // Order type 1 marks the request as a signing rather than a one-off payment.
        payRequestModel.setOrderType(1); // 1:签约

        if (payType.equals(SDKEnum.PAY_TYPE.ALI.getValue() + "")) {
            payRequestModel.setPayType(SDKEnum.PAY_TYPE.ALI.getValue());
            try {
                // Alipay signMsg must be JSON; a missing signStr becomes an empty order string via
                // optString, while a JSONException skips the SDK and queries the order status
                // directly.
                JSONObject jsonObject = new JSONObject(signMsg);
                payRequestModel.setOrderString(jsonObject.optString("signStr"));
                BCLLog.d("VSMThirdPay", "ThirdPaymentStartSignSuccess: alipay sign, orderId="+orderId);
                startSignByModel(payRequestModel, orderId);
            } catch (JSONException e) {
                // 签约信息解析失败，直接查询支付结果
                queryPayResult(orderId, payRequestModel.getPayType());
            }

        } else if (payType.equals(SDKEnum.PAY_TYPE.WX.getValue() + "")) {
            payRequestModel.setPayType(SDKEnum.PAY_TYPE.WX.getValue());
            // 尝试解析为 json，兼容小程序签约模式 / 旧 preEntrustwebId 纯字符串
            try {
                // WeChat accepts two forms. JSON with a non-empty miniProgramUserName starts
                // mini-program signing; any other JSON, or a plain string such as an id that fails
                // to parse, is passed whole as preEntrustwebId.
                JSONObject jsonObject = new JSONObject(signMsg);
                String miniUserName = jsonObject.optString("miniProgramUserName", "");
                String miniPath = jsonObject.optString("miniProgramPath", "");
                if (!TextUtils.isEmpty(miniUserName)) {
                    payRequestModel.setMiniProgramUserName(miniUserName);
                    payRequestModel.setMiniProgramPath(miniPath);
                    BCLLog.d("VSMThirdPay", "ThirdPaymentStartSignSuccess: wx miniProgram sign, userName=" + miniUserName + ", path=" + miniPath + ", orderId=" + orderId);
                } else {
                    // json 但无小程序字段，按旧 preEntrustwebId 处理
                    payRequestModel.setPreEntrustwebId(signMsg);
                    BCLLog.d("VSMThirdPay", "ThirdPaymentStartSignSuccess: wx legacy sign, preEntrustwebId=" + signMsg + ", orderId=" + orderId);
                }
            } catch (Exception e) {
                // 非 json，按旧 preEntrustwebId 处理
                payRequestModel.setPreEntrustwebId(signMsg);
                BCLLog.d("VSMThirdPay", "ThirdPaymentStartSignSuccess: wx legacy sign (non-json), preEntrustwebId=" + signMsg + ", orderId=" + orderId);
            }
            // Both WeChat forms reach the SDK through this single call.
            startSignByModel(payRequestModel, orderId);
        } else {
            // Other pay types are logged and nothing is started.
            BCLLog.e("VSMThirdPay", "ThirdPaymentStartSignSuccess: unsupported payType=" + payType);
        }
    }

    /**
     * 唤起签约
     */
    private void startSignByModel(PayRequestModel payRequestModel, String orderId) {
        // Maps the signing response to an action. Success triggers a server query, cancel,
        // not-installed and unsupported only show a toast, and any other result goes to payFail.
        TDPaySDK.getInstance().pay(payRequestModel, mActivity, new TDPaySDKListener.PaySDKListener() {
            @Override
            public void onPayResponse(PayResponseModel payResponseModel) {
                int result = payResponseModel.getResult();
                BCLLog.d("VSMThirdPay", "startSignByModel onPayResponse result=" + result);
                if (result == SDKEnum.PAY_RESPONSE.PAY_SUCCESS.getValue()) {
                    // Uses the pay type reported in the response, not the one from the request.
                    queryPayResult(orderId, payResponseModel.getPayType());
                } else if (result == SDKEnum.PAY_RESPONSE.PAY_CANCEL.getValue()) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_pay_cancled));
                } else if (result == SDKEnum.PAY_RESPONSE.PAY_UN_INSTALLED.getValue()) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_not_install_wechat));
                } else if (result == SDKEnum.PAY_RESPONSE.PAY_UN_SUPPORT.getValue()) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_pay_wx_unsupport));
                } else {
                    payFail(orderId, payResponseModel.getPayType());
                }
            }
        });
    }

    /**
     * 唤起支付
     */
    private void startPayByModel(PayRequestModel payRequestModel, String orderId, TDPayCallBack tdPayCallBack) {
        // Reacts to raw SDK codes. 0 queries the server and reports success to the callback at
        // once, before the server confirms. -1 and -2 both fail the order and the callback. -3 and
        // -4 only toast, without invoking the callback. Any other code is ignored.
        TDPaySDK.getInstance().pay(payRequestModel, mActivity, new TDPaySDKListener.PaySDKListener() {
            @Override
            public void onPayResponse(PayResponseModel payResponseModel) {
                if (payResponseModel.getResult() == 0) {
                    queryPayResult(orderId, payResponseModel.getPayType());
                    if (tdPayCallBack != null) {
                        tdPayCallBack.onPaySuccess();
                    }
                } else if (payResponseModel.getResult() == -1) {
                    payFail(orderId, payResponseModel.getPayType());
                    if (tdPayCallBack != null) {
                        tdPayCallBack.onPayFailed();
                    }
                } else if (payResponseModel.getResult() == -2) {
                    payFail(orderId, payResponseModel.getPayType());
                    if (tdPayCallBack != null) {
                        tdPayCallBack.onPayFailed();
                    }
                } else if (payResponseModel.getResult() == -3) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_pay_un_install_app));
                } else if (payResponseModel.getResult() == -4) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_pay_wx_unsupport));
                }
            }
        });
    }

    /**
     * 查询支付结果
     */
    private void queryPayResult(String orderId, int payType) {
        // Request headers are built from the context, so without init no query is sent.
        if (mContext == null) {
            return;
        }
        queryPayResult(PayParamUtils.getPayHeader(mContext), orderId, payType);
    }

    /**
     * Public overload taking prepared headers; scheduled retries call it again with the same
     * headers map.
     */
    public void queryPayResult(Map<String, String> headers, String orderId, int payType) {
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        // The order id is appended directly to the result URL as the path tail.
        okHttpTool.doGetJson(PayConstant.URL_PAY_RESULT + orderId, headers, null, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onError(Response response, int errorCode) {
                // HTTP errors and network failures end in queryPayFail: a toast and reset retry
                // state, with no navigation or statistics event.
                queryPayFail();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                queryPayFail();
            }

            @Override
            public void onSuccess(Response response, String json) throws JSONException {
                // A non-successful response in this callback does nothing further.
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(json);
                        // A statusCode other than SUCCESS_CODE, a missing key or malformed JSON
                        // falls through to queryPayFail, since getString and getInt throw
                        // JSONException, which is caught below.
                        if (object.getString("statusCode").equals(PayConstant.SUCCESS_CODE)) {
                            //支付结果：1、3为支付成功，0为结果未回调需重试，其余为支付失败
                            int content = object.getInt("content");
                            BCLLog.d("queryPayResult content:" + content);
                            // Example: content 3 goes to paySuccess, 0 schedules a retry, and 2
                            // goes to payFail.
                            if (content == 1 || content == 3) {
                                retryCount = 0; // 重置重试计数
                                clearRetryTask();
                                paySuccess(orderId, payType);
                            } else if (content == 0) {
                                // 支付结果未回调，进行延时500ms进行重试
                                if (retryCount < MAX_RETRY_COUNT) {
                                    retryCount++;
                                    scheduleRetry(headers, orderId, payType);
                                } else {
                                    // 达到最大重试次数，按支付类型回调结果
                                    clearRetryTask();
                                    // Once retries run out with the result still pending, Antom
                                    // card orders are reported as failed and every other type as
                                    // successful.
                                    if (payType == SDKEnum.PAY_TYPE.ANTOM_CARD.getValue()) {
                                        payFail(orderId, payType);
                                    } else {
                                        paySuccess(orderId, payType);
                                    }
                                    retryCount = 0;
                                }
                            } else {
                                retryCount = 0; // 重置重试计数
                                clearRetryTask();
                                payFail(orderId, payType);
                            }
                            // Returning here keeps a handled status from also reaching
                            // queryPayFail.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    queryPayFail();
                }
            }
        });
    }

    /**
     * Removes the pending retry runnable and every other message on the handler, then drops the
     * handler so no queued query can still fire.
     */
    private void clearRetryTask() {
        if (retryHandler != null && retryRunnable != null) {
            retryHandler.removeCallbacks(retryRunnable);
            retryRunnable = null;
        }
        if (retryHandler != null) {
            // 清理所有消息和回调
            retryHandler.removeCallbacksAndMessages(null);
            retryHandler = null;
        }
    }

    /**
     * 清理重试状态
     */
    private void cleanup() {
        // Called on every final outcome, so the next order starts with no pending task and a zero
        // count.
        clearRetryTask();
        retryCount = 0;
    }

    /**
     * Replaces the stored runnable reference and posts a query that runs on the main thread after
     * RETRY_INTERVAL with the same headers, order and type.
     */
    private void scheduleRetry(Map<String, String> headers, String orderId, int payType) {
        if (retryHandler == null) {
            retryHandler = new Handler(Looper.getMainLooper());
        }
        retryRunnable = () -> {
            queryPayResult(headers, orderId, payType);
        };
        retryHandler.postDelayed(retryRunnable, RETRY_INTERVAL);
    }

    /**
     * 支付结果查询失败
     */
    private void queryPayFail() {
        // The user only sees a toast; the host activity stays open.
        ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_get_pay_result_fail));
        // 支付查询确认失败时，清理状态
        cleanup();
    }

    /**
     * 支付成功
     */
    private void paySuccess(String orderId, int payType) {
        // The statistics event is logged before navigating, with isFree always false on this path.
        youMengEvent(hostId, mobFrom, payType, requestSubType, true, false);
        // 支付成功时清理状态
        cleanup();

        // Antom orders open the H5 result page and leave mActivity open; other types open the
        // native result activity and finish the host activity.
        if (payType == SDKEnum.PAY_TYPE.ANTOM_CARD.getValue()) {
            getAntomPayResult(orderId, true);
        } else {
            ARouter.getInstance().build("/renvoro/buy/VSMPayResultActivity")
                    .withString("orderId", orderId)
                    .withBoolean("isPaySuccess", true)
                    .navigation(mContext);
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    }

    /**
     * Antom 支付结果页
     */
    public void getAntomPayResult(String orderId, boolean isPaySuccess) {
        // Builds e.g. <h5 domain>index.html#/payResult?status=1&orderId=42&lang=en-US, where
        // status is 1 for success and 0 for failure and lang comes from the current locale.
        String url = AppUtils.getInternalH5DomainConfigData(mContext) + "index.html#/payResult";
        String lang = mContext.getResources().getConfiguration().locale.toLanguageTag();
        String fullUrl = BCLStringUtils.format(
                "%s?status=%d&orderId=%s&lang=%s",
                url, isPaySuccess ? 1 : 0, orderId, lang
        );

        // Navigation is called without a context here, unlike the native result page.
        ARouter.getInstance().build("/pluginmodule/PIMCommonCordovaActivity")
                .withString("url", fullUrl)
                .navigation();
    }


    /**
     * 支付失败
     */
    private void payFail(String orderId, int payType) {
        // Mirrors paySuccess with the success flag false, including the same split between the H5
        // and native result pages.
        youMengEvent(hostId, mobFrom, payType, requestSubType, false, false);
        // 支付失败时清理状态
        cleanup();

        if (payType == SDKEnum.PAY_TYPE.ANTOM_CARD.getValue()) {
            getAntomPayResult(orderId, false);
        } else {
            ARouter.getInstance().build("/renvoro/buy/VSMPayResultActivity")
                    .withString("orderId", orderId)
                    .withBoolean("isPaySuccess", false)
                    .navigation(mContext);
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    }

    /**
     * 友盟统计
     */
    @Override
    public void youMengEvent(String hostId, String mobFrom, int payType, int requestSubType, boolean isSuccess, boolean isFree) {
        // Builds the event label by concatenation: mobFrom, pay brand, connection, device kind,
        // package and outcome. Example: mobFrom "home", Alipay, a P2PPRO NVR host, paid and
        // successful gives "home[AliPay][p2ppro][nvr][payPackage][success]"; a null mobFrom is
        // formatted as "null".
        String result;
        String yangshi = "";
        String netType = "";
        String serverType = "";

        if (!TextUtils.isEmpty(hostId)) {
            Host host = TDDataSDK.getInstance().getHostById(hostId);
            if (host != null) {
                // The NVR device type takes precedence. Otherwise 4G support is checked before
                // wifi, and a host with neither, or with no easy device, is tagged [ipc].
                if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {
                    serverType = "[nvr]";
                } else {
                    TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
                    if (easyDevice != null && easyDevice.isSupportNet4g()) {
                        serverType = "[4G]";
                    } else if (easyDevice != null && easyDevice.isSupportNetWifi()) {
                        serverType = "[wifi]";
                    } else {
                        serverType = "[ipc]";
                    }
                }

                // Connection types other than P2PPRO and ALI leave the network tag empty.
                if (host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
                    netType = "[p2ppro]";
                } else if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                    netType = "[ali]";
                }
            }
        }

        // Only Alipay and WeChat get a payment tag; PayPal, card and Antom leave it empty.
        if (payType == SDKEnum.PAY_TYPE.ALI.getValue()) {
            yangshi = "[AliPay]";
        } else if (payType == SDKEnum.PAY_TYPE.WX.getValue()) {
            yangshi = "[WxPay]";
        }

        result = String.format("%s%s%s%s", mobFrom, yangshi, netType, serverType);
        if (isFree) {
            result = result + "[freePackage]";
        } else {
            result = result + "[payPackage]";
        }
        if (isSuccess) {
            result = result + "[success]";
        } else {
            result = result + "[fail]";
        }

        // requestSubType selects the event id: 0 is the general purchase, 1 the AI purchase, and
        // any other value the share purchase.
        if (requestSubType == 0) {
            StatisticManager.getInstance().onEvent(mContext, "VSM_buyState", result);
        } else if (requestSubType == 1) {
            StatisticManager.getInstance().onEvent(mContext, "VSM_ai_buyState", result);
        } else {
            StatisticManager.getInstance().onEvent(mContext, "VSM_share_buyState", result);
        }
    }

    @Override
    public void init(Context context) {
        // Must run before any other method, since most paths read mContext.
        this.mContext = context;
    }
}
