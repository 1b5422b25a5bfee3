/*
 * Connects the capacity-purchase screen to the model and the TDPaySDK payment library. Each
 * request method reads the pay token from the context, sends it as a "token" header with a JSON
 * body where needed, and passes itself to the model as the listener for the reply. The flow runs
 * as follows: getPayChannels, then getPayChannelsSuccess, which sets up the SDK and tells the
 * view, which then asks for packages. A pay click then leads to startPay, to startPaySuccess, to
 * the SDK payment, and finally to queryPayResult, whose answer arrives in paySuccess or payFail.
 * currPayModel is shared between a pay click and all of its later callbacks. After onDetach,
 * request methods return at once and callbacks skip their view calls.
 */
package com.belrotor.sharecapacity.presenter;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrotor.R;
import com.belrotor.sharecapacity.bean.CapacityTypeBean;
import com.belrotor.sharecapacity.contract.DMShareCapacityContract;
import com.belrotor.sharecapacity.model.DMShareCapacityModel;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.util.PayParamUtils;
import com.dranonix.paysdk.TDPaySDK;
import com.dranonix.paysdk.TDPaySDKListener;
import com.dranonix.paysdk.bean.PayItemModel;
import com.dranonix.paysdk.bean.PayRequestModel;
import com.dranonix.paysdk.bean.PayResponseModel;
import com.dranonix.paysdk.bean.UserInfo;
import com.dranonix.paysdk.common.SDKEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DMShareCapacityPresenter implements DMShareCapacityContract.DMShareCapacityPresenter,
        DMShareCapacityContract.DMShareCapacityListener{

    /**
     * Used to read the pay token, set up the SDK and start the payment; startPayByModel casts it
     * to Activity, so it must be an Activity by the time a payment starts.
     */
    private Context mContext;

    private DMShareCapacityContract.DMShareCapacityView mView;
    private DMShareCapacityModel mModel;
    /**
     * Set by a pay click and read by startPaySuccess, paySuccess, payFail and the SDK response. It
     * is empty until the first click, so startPaySuccess matches neither branch before then. A
     * second click before startPaySuccess arrives changes which branch runs.
     */
    private String currPayModel = "";//当前支付的方式

    public DMShareCapacityPresenter(Context context, DMShareCapacityContract.DMShareCapacityView view){
        this.mView = view;
        this.mModel = new DMShareCapacityModel();
        this.mContext = context;
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void onDetach() {
        // With both references cleared, the null checks below turn later requests into no-ops, and
        // late callbacks skip their view updates.
        if(null != mView) mView = null;
        if(null != mContext) mContext = null;
    }

    @Override
    public void getPayChannels() {
        if(null == mView) return;
        if(null == mContext) return;
        // Every request sends the same single header, {"token": <pay token>}, built fresh each
        // time.
        String token = PayParamUtils.getPayToken(mContext);
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("token", token);
        mModel.getPayChannels(headersMap, this);
    }

    @Override
    public void getPackageList(String pkuType) {
        if(null == mView) return;
        if(null == mContext) return;
        String token = PayParamUtils.getPayToken(mContext);
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("token", token);

        // Builds a body like {"pkuType":"SHARE_CHANNEL"} for the value the screen passes. The key
        // is a literal, so put does not throw here in practice.
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("pkuType", pkuType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mModel.getPackageList(headersMap, bodyJson.toString(), this);
    }

    @Override
    public void onClickAliPay(String payListRefId, String packageId, String deviceId, String deviceType, String hostId, String contactKind) {
        if(null == mView) return;
        if(null == mContext) return;
        // Hidden again by startPaySuccess or startPayFail once the model answers.
        mView.showMyProgressDialog();
        // Stored before the request, so startPaySuccess knows which kind of SDK request to build
        // from the server's reply.
        currPayModel = PayConstant.PAY_TYPE.ALI.getName();
        String token = PayParamUtils.getPayToken(mContext);
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("token", token);

        JSONObject bodyJson = new JSONObject();
        try {
            // orderId and params come from payListRefId and contactKind; the screen passes empty
            // strings for both.
            bodyJson.put("orderId", payListRefId);
            bodyJson.put("pkuId", packageId);
            bodyJson.put("payChannel", currPayModel);
            bodyJson.put("deviceId", deviceId);
            bodyJson.put("deviceType", deviceType);
            bodyJson.put("hostId", hostId);
            bodyJson.put("params", contactKind);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mModel.startPay(headersMap, bodyJson.toString(), this);

    }

    @Override
    public void onClickWeiXinPay(String payListRefId, String packageId, String deviceId, String deviceType, String hostId, String contactKind) {
        if(null == mView) return;
        if(null == mContext) return;
        mView.showMyProgressDialog();
        // Same body as the ALI path; only payChannel differs, and that value also steers
        // startPaySuccess.
        currPayModel = PayConstant.PAY_TYPE.WX.getName();
        String token = PayParamUtils.getPayToken(mContext);
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("token", token);
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("orderId", payListRefId);
            bodyJson.put("pkuId", packageId);
            bodyJson.put("payChannel", currPayModel);
            bodyJson.put("deviceId", deviceId);
            bodyJson.put("deviceType", deviceType);
            bodyJson.put("hostId", hostId);
            bodyJson.put("params", contactKind);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mModel.startPay(headersMap, bodyJson.toString(), this);
    }

    /**
     * Not part of the contract. It is called from the SDK listener after the SDK reports success,
     * so the server confirms the payment. The answer comes back in paySuccess, payFail or
     * queryPayFail.
     */
    public void queryPayResult(String payRefId) {
        if(null == mView) return;
        if(null == mContext) return;
        mView.showMyProgressDialog();
        String token = PayParamUtils.getPayToken(mContext);
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("token", token);
        mModel.queryPayResult(headersMap, payRefId, this);
    }

    @Override
    public void dealSelectResult(ArrayList<CapacityTypeBean> mBeans, int capacityPosition, int durationPosition) {
        if(null == mView) return;
        mView.refreshSelectResult(mBeans.get(capacityPosition).getOpenDurationBeans().get(durationPosition).getMonth(),
                mBeans.get(capacityPosition).getOpenDurationBeans().get(durationPosition).getPreferentialPrice(),
                mBeans.get(capacityPosition).getOpenDurationBeans().get(durationPosition).getNeedPayPrice());
    }

    /**
     * 回调
     */
    @Override
    public void getPayChannelsSuccess(ArrayList<String> channelsList) {
        // Only channels that are both offered by the server and known here (ALI, WX) become SDK
        // pay items; any other names in channelsList are ignored. The SDK is set up even when the
        // list ends up empty.
        List<PayItemModel> payItems = new ArrayList<>();

        if (channelsList.contains(PayConstant.PAY_TYPE.ALI.getName())) {
            PayItemModel Item = new PayItemModel();
            Item.setName(PayConstant.PAY_TYPE.ALI.getValue());
            Item.setPayType(SDKEnum.PAY_TYPE.ALI.getValue());
            Item.setAppKey(PayConstant.ALI_APP_KEY);
            payItems.add(Item);
        }

        if (channelsList.contains(PayConstant.PAY_TYPE.WX.getName())) {
            PayItemModel Item = new PayItemModel();
            Item.setName(PayConstant.PAY_TYPE.WX.getValue());
            Item.setPayType(SDKEnum.PAY_TYPE.WX.getValue());
            Item.setAppKey(PayConstant.WEIXIN_APP_KEY);
            Item.setAppSecret(PayConstant.WEIXIN_APP_SECRET);
            payItems.add(Item);
        }

        TDPaySDK.getInstance().initWithPayTypes(payItems, mContext);

        //若获取支付方式列表成功，则展示支付样式
        if(null != mView) mView.onGetPayChannelsSuccess(channelsList);
        // The view call above starts the package request. The buttons are then revealed per
        // offered channel, so a channel the server left out never gets a button.
        if(channelsList.contains(PayConstant.PAY_TYPE.ALI.getName()) && null != mView){
            mView.showALiPay();
        }
        if(channelsList.contains(PayConstant.PAY_TYPE.WX.getName()) && null != mView){
            mView.showWeiXinPay();
        }
    }

    @Override
    public void getPayChannelsFail() {
        if(null != mView) {
            mView.hiddenProgressDialog();
            mView.showToast(R.string.dm_get_channels_fail);
            mView.showFailPage();
        }
    }

    @Override
    public void getPackListSuccess(ArrayList<CapacityTypeBean> capacityTypeBeans) {
        if(null != mView){
            mView.hiddenProgressDialog();
            // An empty list shows the empty page instead of the lists, so the screen never has
            // packages with nothing to select.
            if (capacityTypeBeans.size() > 0){
                mView.getPackListSuccess(capacityTypeBeans);
            }else {
                mView.showEmptyPage();
            }
        }
    }

    @Override
    public void getPackListFail() {
        if(null != mView) {
            mView.hiddenProgressDialog();
            mView.showToast(R.string.dm_get_package_fail);
            mView.showFailPage();
        }
    }

    @Override
    public void startPaySuccess(String payRefid, String content) {
        if(null == mView) return;
        mView.hiddenProgressDialog();
        // The branch is chosen by the channel of the last click. For ALI, the server content goes
        // to the SDK unchanged as the order string.
        if (currPayModel.equals(PayConstant.PAY_TYPE.ALI.getName())){ // 阿里支付
            PayRequestModel payRequestModel = new PayRequestModel();
            payRequestModel.setPayType(SDKEnum.PAY_TYPE.ALI.getValue());
            payRequestModel.setOrderString(content);
            startPayByModel(payRequestModel, payRefid);
        }else if (currPayModel.equals(PayConstant.PAY_TYPE.WX.getName())){ // 微信支付
            PayRequestModel payRequestModel = new PayRequestModel();
            payRequestModel.setPayType(SDKEnum.PAY_TYPE.WX.getValue());
            // The WX content arrives Java-escaped; for example, a backslash-quote becomes a plain
            // quote, which turns it into JSON that Gson can map to UserInfo. If parsing throws,
            // the stack trace is printed and no payment starts; the dialog is already hidden by
            // then.
            String escapeStr = StringEscapeUtils.unescapeJava(content);
            try {
                UserInfo userInfo = GsonUtils.fromJson(escapeStr, UserInfo.class);
                payRequestModel.setUserInfo(userInfo);
                startPayByModel(payRequestModel, payRefid);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startPayFail(String payRefid) {
        if(null != mView) {
            mView.hiddenProgressDialog();
            mView.showToast(R.string.dm_start_pay_fail);
        }
    }

    @Override
    public void paySuccess(String payRefid) {
        if(null != mView) {
            mView.hiddenProgressDialog();
            mView.getPayResult(currPayModel, payRefid, true);
        }
    }

    @Override
    public void payFail(String payRefid) {
        if(null != mView) {
            mView.hiddenProgressDialog();
            mView.getPayResult(currPayModel, payRefid, false);
        }
    }

    @Override
    public void queryPayFail() {
        if(null != mView) {
            mView.hiddenProgressDialog();
            mView.showToast(R.string.dm_get_pay_result_fail);
        }
    }

    /**
     * 调起支付功能
     */
    private void startPayByModel(PayRequestModel payRequestModel, final String payRefid) {

        // payRefid is captured as final so the listener can query the same order once the SDK
        // answers.
        TDPaySDK.getInstance().pay(payRequestModel,  (Activity)mContext, new TDPaySDKListener.PaySDKListener() {
            @Override
            public void onPayResponse(PayResponseModel response) {
                // Result 0 does not report success directly; it asks the server via
                // queryPayResult. Results -1 and -2 go straight to a failed result page, -3 and -4
                // only show a toast and leave the user here, and any other code is ignored.
                if (response.getResult() == 0){ //支付成功
                    queryPayResult(payRefid);
                }else if (response.getResult() == -1){ //-1 支付失败
                    if(null != mView) mView.getPayResult(currPayModel, payRefid, false);
                }else if (response.getResult() == -2){//-2 安装包异常
                    if(null != mView) mView.getPayResult(currPayModel, payRefid, false);
                }else if (response.getResult() == -3){//-3 未安装app
                    ToastUtils.showShort(R.string.pay_un_install_app);
                }else if (response.getResult() == -4){ //-4 微信不支持
                    ToastUtils.showShort(R.string.pay_wx_unsupport);
                }
            }
        });

    }
}
