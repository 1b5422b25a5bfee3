/*
 * Serves other modules, through an ARouter lookup, as the entry point for querying a device's
 * cloud-storage and AI-event packages, checking auto-renewal status and running the free-trial
 * package flow. init must run first, because it stores the Context and creates the two models, and
 * most methods quietly do nothing while those are still null. Query methods build JSON bodies and
 * send them through a model or TDDataSDK, then hand the parsed CloudRecordInfo or package lists to
 * the caller's listener. The free-trial path runs from showFreePackageDialog, showFreeAIDialog or
 * payFreeCloudPackage into check4GDeviceAndShowCloudProvision, which may first ask for
 * confirmation on 4G devices. From there it goes to handleFreePackagePurchase and onClickAliPay,
 * which starts a zero-cost order and on success opens the success screen and closes the matching
 * dialog. The two dialog fields and the navigation hook are state shared across these calls.
 */
package com.renvoro.provider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.business.renvoRo.provider.IVSMProvider;
import com.mobile.commonlibrary.business.renvoRo.provider.VSMCloudStorageContract;
import com.mobile.commonlibrary.business.valueAddedModule.provider.bean.CloudRecordInfo;
import com.mobile.commonlibrary.business.valueAddedModule.provider.bean.ResponseActive;
import com.mobile.commonlibrary.common.bean.TimeZoneDayLightBean;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PayCloudUtils;
import com.mobile.commonlibrary.common.util.PayParamUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.renvoro.R;
import com.renvoro.buy.bean.ResponsePackage;
import com.renvoro.buy.contract.VSMSelectPackageContract;
import com.renvoro.buy.model.VSMSelectPackageModel;
import com.renvoro.buy.utils.PriceUtils;
import com.renvoro.buy.view.VSMFreePackageDialog;
import com.renvoro.manager.model.VSMCloudStorageModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.TimeZone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this path so callers can look the provider up through ARouter.
 */
@Route(path = "/renvoro/manager/provider/VSMServiceProviderImpl")
public class VSMServiceProviderImpl implements IVSMProvider{
    /**
     * Set only by init and null until then; pay headers, statistics events and the H5 URL are all
     * built from it.
     */
    private Context mContext;
    /**
     * Created in init. Methods that check it skip their request entirely while it is null, except
     * checkAutoRenewalAgreementStatus, which answers false.
     */
    private VSMCloudStorageModel mVsmCloudStorageModel;
    /**
     * Created in init; used both to fetch the package list in getCloudPackageList and to start the
     * free order in onClickAliPay.
     */
    private VSMSelectPackageModel vsmSelectPackageModel;
    /**
     * Cloud-storage free-trial dialog, built on its first show and reused after that. It is
     * cleared on close or after a successful free cloud order, so the next show builds a new one
     * on the current top activity.
     */
    private VSMFreePackageDialog vsmFreePackageDialog;
    /**
     * Same lifecycle as vsmFreePackageDialog, but for the AI-event variant (dialog type 1).
     */
    private VSMFreePackageDialog vsmFreeAIEventDialog;
    private AssAlertDialog deviceWornDialog;//4G设备点击免费购买的弹窗
    /**
     * Optional hook run right after each ARouter navigation this class starts, both to the success
     * screen and to the auto-renew page.
     */
    private OnBeforeNavigateListener mOnBeforeNavigateListener;


    @Override
    public void setOnBeforeNavigateListener(OnBeforeNavigateListener listener) {
        // Replaces any earlier listener; passing null turns the hook off.
        mOnBeforeNavigateListener = listener;
    }

    /**
     * 获取云服务信息，如是否有收费套餐，赠送套餐
     */
    @Override
    public void getCloudOrderActive(String pkuType, String deviceId,
                                    boolean isShowToast, VSMCloudStorageContract.VSMCloudStorageListener myHttpCallback) {
        // A null callback ends the call before any request is made, because the result would have
        // nowhere to go.
        if(myHttpCallback == null){
            BCLLog.e("VSMServiceProviderImpl","myHttpCallback is null");
            return;
        }
        if (mVsmCloudStorageModel != null) {
            // The pay header is rebuilt from the stored Context for every request, so it reflects
            // the current login state.
            Map<String, String> header = PayParamUtils.getPayHeader(mContext);
            mVsmCloudStorageModel.getActive(pkuType, header, deviceId,
                    isShowToast, myHttpCallback);
        }
    }

     /**
      * 获取云服务信息，如是否有收费套餐，赠送套餐
      * pkuType 获取套餐类型
      * deviceId 设备ID
      * isShowToast 是否显示套餐状态吐司
      * myHttpCallback 回调
      */
     @Override
     public void getCloudOrderActiveNew(String pkuType, String deviceId,
                                     boolean isShowToast, VSMCloudStorageContract.VSMCloudStorageListener myHttpCallback) {
          // As in getCloudOrderActive, a null callback stops the call before any request is made.
          if(myHttpCallback == null){
               BCLLog.e("VSMServiceProviderImpl","myHttpCallback is null");
               return;
          }
          // The request below goes straight through TDDataSDK, so the model check only decides
          // whether anything is sent; before init nothing happens and the callback is never
          // called.
          if (mVsmCloudStorageModel != null) {
               Map<String, String> header = PayParamUtils.getPayHeader(mContext);
               // For example, pkuType CLOUD_DISK gives URL_GET_ACTIVE_NEW followed by
               // CLOUD_DISK/1.
               String url = PayConstant.URL_GET_ACTIVE_NEW+pkuType + "/1";
               TDDataSDK.getInstance().vasPlatformPostNetwork(url, header, deviceId, new TDDataSDKLisenter.TDNetworkCallback() {
                    @Override
                    public void onSuccess(String p1) {
                         try {
                              JSONObject jsonObject = new JSONObject(p1);
                              // getString throws if statusCode is missing or the body is not JSON;
                              // the catch then lets control fall through to the failure branch
                              // below.
                              String statusCode = jsonObject.getString("statusCode");
                              // Only a status equal to SUCCESS_CODE counts as success. The return
                              // stops the failure callback below from firing as well.
                              if (statusCode.equals(PayConstant.SUCCESS_CODE)){
                                   ResponseActive vsmResponseActive = GsonUtils.fromJson(p1, ResponseActive.class);
                                   if(myHttpCallback != null){
                                        myHttpCallback.getActiveSuccess(vsmResponseActive);
                                   }
                                   return;
                              }
                         } catch (Exception e) {
                              e.printStackTrace();
                         }
                         // Any other status, or a parse error, is reported as failure only when
                         // the caller asked for toasts; otherwise the callback hears nothing.
                         if (isShowToast){
                              if(myHttpCallback != null){
                                   myHttpCallback.getActiveFail(R.string.vsm_get_active_fail);
                              }
                         }
                    }

                    @Override
                    public void onError(int p1, String p2) {
                         // Network errors follow the same rule and are reported only when
                         // isShowToast is true.
                         if (isShowToast){
                              if(myHttpCallback != null){
                                   myHttpCallback.getActiveFail(R.string.vsm_get_active_fail);
                              }
                         }
                    }
               });
          }
     }

    @Override
    public void getCloudOrderActiveSimple(String pkuType, String deviceId,
    StringCallback myHttpCallback, Object tagObject) {
        // Same request as getCloudOrderActive, but the raw reply goes to a StringCallback together
        // with tagObject, and nothing is sent before init.
        if (mVsmCloudStorageModel != null) {
            Map<String, String> header = PayParamUtils.getPayHeader(mContext);
            mVsmCloudStorageModel.getActive(pkuType, header, deviceId,
                    myHttpCallback, tagObject);
        }
    }

    /**
     * Wraps one cloud-package query as an Observable that emits exactly one string and then
     * completes, so it can be zipped with the AI query.
     */
    private Observable<String> getCloudActiveSimple(String pkuType, Map<String, String> headers, String deviceId){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<String> emitter) throws Exception {
                // The pkuType is appended directly to the simple-active URL, for example
                // URL_GET_ACTIVE_SIMPLE_NEW followed by CLOUD_DISK.
                String url = PayConstant.URL_GET_ACTIVE_SIMPLE_NEW+pkuType;
                TDDataSDK.getInstance().vasPlatformPostNetwork(url, headers, deviceId, new TDDataSDKLisenter.TDNetworkCallback() {
                    @Override
                    public void onSuccess(String p1) {
                        if(emitter == null){
                            return;
                        }
                        emitter.onNext(p1);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int p1, String p2) {
                        if(emitter == null){
                            return;
                        }
                        // An error emits an empty string instead of calling onError, so the zip in
                        // getCloudOrderActiveSimpleNew still gets its pair and just skips the
                        // cloud part.
                        emitter.onNext("");
                        emitter.onComplete();
                    }
                });
            }
        });
    }
    /**
     * Wraps the AI order-summary query in the same one-item form. Here deviceId must be the JSON
     * array text of iotId/ownerId objects.
     */
    private Observable<String> getAIActiveSimple(String pkuType, String deviceId){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<String> emitter) throws Exception {
                JSONArray requestTypeArray = new JSONArray();
                // CLOUD_DISK maps to requestType [0] and any other pkuType to [1]; requestSubType
                // is always [1].
                if (pkuType.equals("CLOUD_DISK")){
                    requestTypeArray.put(0);
                }else {
                    requestTypeArray.put(1);
                }
                JSONArray requestSubTypeArray = new JSONArray();
                requestSubTypeArray.put(1);
                JSONObject jsonObject = new JSONObject();
                // If deviceId is not JSON array text this throws inside subscribe. RxJava turns
                // that into onError, so the whole zip fails instead of emitting.
                JSONArray jsonArray = new JSONArray(deviceId);
                jsonObject.put("iotIdAndOwnerIds",jsonArray);
                jsonObject.put("requestType",requestTypeArray);
                jsonObject.put("requestSubType",requestSubTypeArray);
                // Example body:
                // {"iotIdAndOwnerIds":[{"iotId":"xxxx","ownerId":3}],"requestType":[1],"requestSubType":[1]}.
                TDDataSDK.getInstance().getProAIValidOrderSummaryList(jsonObject.toString(), new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String p1) {
                        if(emitter == null){
                            return;
                        }
                        emitter.onNext(p1);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailed(int p1) {
                        if(emitter == null){
                            return;
                        }
                        // Failure also emits an empty string, so the pairing in the zip still
                        // completes.
                        emitter.onNext("");
                        emitter.onComplete();
                    }
                });
            }
        });
    }
    /**
     * AI套餐查询接口
     * @param pkuType
     * @param iotIdAndOwnerIds [{"iotId":"xxxx","ownerId":3}] {"iotId":"设备ID","ownerId":"IPC渠道号"} 数组
     * @param listener 回调
     */
    @Override
    public void getProAIActiveSimple(String pkuType,String iotIdAndOwnerIds, VSMCloudStorageContract.VSMCloudAndAIStorageListener listener) {
        // An empty type or device list fails at once, without a network call.
        if (TextUtils.isEmpty(pkuType) || TextUtils.isEmpty(iotIdAndOwnerIds)){
            if(listener != null){
                 listener.getActiveFail(R.string.vsm_get_active_fail);
            }
            return;
        }
        JSONArray requestTypeArray = new JSONArray();
        // Same type mapping as getAIActiveSimple: CLOUD_DISK gives [0] and anything else gives
        // [1].
        if (pkuType.equals("CLOUD_DISK")){
            requestTypeArray.put(0);
        }else {
            requestTypeArray.put(1);
        }
        JSONArray requestSubTypeArray = new JSONArray();
        requestSubTypeArray.put(1);
        JSONObject jsonObject = new JSONObject();
        try {
            // The device array is parsed before any key is put. If it is not a JSON array, the
            // exception is printed and the body is sent as an empty object.
            JSONArray jsonArray = new JSONArray(iotIdAndOwnerIds);
            jsonObject.put("iotIdAndOwnerIds",jsonArray);
            jsonObject.put("requestType",requestTypeArray);
            jsonObject.put("requestSubType",requestSubTypeArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TDDataSDK.getInstance().getProAIValidOrderSummaryList(jsonObject.toString(), new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String p1) {
                // An empty reply counts as failure.
                if (TextUtils.isEmpty(p1)){
                    if(listener != null){
                        listener.getActiveFail(R.string.vsm_get_active_fail);
                    }
                    return;
                }
                try {
                    JSONObject object = new JSONObject(p1);
                    int ret = object.optInt("ret");
                    // A ret of 0 marks success, and a missing ret also reads as 0 through optInt.
                    // The content array is then deserialised with Gson into CloudRecordInfo
                    // entries and handed over whole.
                    if (ret==0){
                        JSONArray contentJsonArray = object.optJSONArray("content");
                        if (contentJsonArray!=null){
                            List<CloudRecordInfo> cloudList = GsonUtils.fromJson(contentJsonArray.toString(),new TypeToken<List<CloudRecordInfo>>(){}.getType());
                            if(listener != null){
                                listener.getActiveSimpleSuccess(cloudList);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON in the reply is reported as the same generic failure.
                    e.printStackTrace();
                    if(listener != null){
                        listener.getActiveFail(R.string.vsm_get_active_fail);
                    }
                }
            }

            @Override
            public void onFailed(int p1) {
                if(listener != null){
                    listener.getActiveFail(R.string.vsm_get_active_fail);
                }
            }
        });
    }

    /**
     * 获取云服务信息
     * pkuType 获取套餐类型
     * deviceId 设备ID
     * aiIOTIds  [{"iotId":"xxxx","ownerId":3}] {"iotId":"设备ID","ownerId":"IPC渠道号"} 数组
     * isShowToast 是否显示套餐状态吐司
     * listener 回调
     */
    @Override
    public void getCloudOrderActiveSimpleNew(final String pkuType, String deviceId, String aiIOTIds,
                                          final boolean isShowToast, final VSMCloudStorageContract.VSMCloudAndAIStorageListener listener, Object tagObject) {
        // Both queries are subscribed together, and nothing is sent before init. The caller gets
        // one merged list, or a failure when isShowToast is true.
        if (mVsmCloudStorageModel != null) {
               Map<String, String> header = PayParamUtils.getPayHeader(mContext);
               // zip pairs the single emission of each source; because each source emits one item
               // and completes, apply runs exactly once.
               Observable.zip(getCloudActiveSimple(pkuType,header,deviceId), getAIActiveSimple(pkuType, aiIOTIds), new BiFunction<String, String, List<CloudRecordInfo>>() {
                    @Override
                    public List<CloudRecordInfo> apply(@io.reactivex.annotations.NonNull String s, @io.reactivex.annotations.NonNull String s2) throws Exception {
                        List<CloudRecordInfo> cloudList = new ArrayList<>();
                        //处理云服务套餐
                        if (!TextUtils.isEmpty(s)){
                            // The cloud reply uses the BaseBean wrapper. Its entries are kept only
                            // when isSuccess is true and content is non-null, so a failed cloud
                            // reply adds nothing but does not stop the AI part.
                            BaseBean<List<CloudRecordInfo>> contentBaseBean =  GsonUtils.fromJson(s,new TypeToken<BaseBean<List<CloudRecordInfo>>>(){}.getType());
                            if (contentBaseBean != null && contentBaseBean.getContent() != null && contentBaseBean.isSuccess()){
                                cloudList.addAll(contentBaseBean.getContent());
                            }
                        }
                        //处理AI套餐
                        if (!TextUtils.isEmpty(s2)){
                            // The AI reply has a ret/content shape instead. With ret 0 and a
                            // content array, its entries are added after the cloud ones; for
                            // example, two cloud records and one AI record give a list of three,
                            // with the cloud records first.
                            JSONObject object = new JSONObject(s2);
                            int ret = object.optInt("ret");
                            if (ret==0){
                                JSONArray contentJsonArray = object.optJSONArray("content");
                                if (contentJsonArray!=null){
                                    List<CloudRecordInfo> cloudAIList = GsonUtils.fromJson(contentJsonArray.toString(),new TypeToken<List<CloudRecordInfo>>(){}.getType());
                                    cloudList.addAll(cloudAIList);
                                }
                            }
                        }
                        return cloudList;
                    }
               }).observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                         BCLLog.e("Error getting cloud and AI active data"+throwable.getLocalizedMessage());
                         if (isShowToast){
                              if(listener != null){
                                   listener.getActiveFail(R.string.vsm_get_active_fail);
                              }
                         }
                    }
               }).doOnNext(new Consumer<List<CloudRecordInfo>>() {
                    @Override
                    public void accept(List<CloudRecordInfo> cloudList) throws Exception {
                         // The merged list is delivered even when it is empty, for example when
                         // both sources emitted empty strings.
                         if (listener != null){
                              listener.getActiveSimpleSuccess(cloudList);
                         }
                    }
               }).subscribe();

        }
    }

    /**
     * 更改 云服务到期日
     * @param datas 请求参数
     * @param myHttpCallback 回调
     */
    @Override
    public void changeCloudServiceDate(String datas, StringCallback myHttpCallback, Object tagObject) {
        // Forwards the caller's request body unchanged along with the pay header; does nothing
        // before init.
        if (mVsmCloudStorageModel != null) {
            Map<String, String> header = PayParamUtils.getPayHeader(mContext);
            mVsmCloudStorageModel.changeCloudServiceDate(header, datas, myHttpCallback, tagObject);
        }
    }
    /**
     * 检查自动续费状态
     */
    @Override
    public void checkAutoRenewalAgreementStatus(String deviceId,String pkuType,int channelNum,VSMCloudStorageContract.VSMAutoRenewalStatusListener autoRenewalStatusListener) {
        // Before init the status is answered as false rather than left unanswered.
        if (mVsmCloudStorageModel == null){
            if (autoRenewalStatusListener != null){
                autoRenewalStatusListener.onResult(false);
            }
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", deviceId);
            json.put("pkuType", pkuType);
            // channelNum is sent under the key requestSubType; for example, channelNum 1 gives an
            // object with deviceId, pkuType and requestSubType 1.
            json.put("requestSubType", channelNum);
            Map<String, String> header = PayParamUtils.getPayHeader(mContext);
            // The model sends the request and reports the status to autoRenewalStatusListener.
            mVsmCloudStorageModel.checkAutoRenewalAgreementStatus(header, json.toString(), autoRenewalStatusListener);
        } catch (JSONException e) {
            // A failure to build the JSON is also answered as false.
            if (autoRenewalStatusListener != null){
                autoRenewalStatusListener.onResult(false);
            }
        }
    }

    @Override
    public void showFreePackageDialog(String hostId, String deviceName,String channelId,String currPackage,String fromType) {

        // A global flag lets this dialog be shown only once. Nothing in this class sets it back to
        // false, so every later call returns here.
        if (AppMacro.isShowFreeCloudDialog)return;

        // The dialog and its listener are built once and then reused; type 0 selects the
        // cloud-storage variant.
        if (vsmFreePackageDialog == null) {
            vsmFreePackageDialog = new VSMFreePackageDialog(ActivityUtils.getTopActivity(), R.style.Translucent_Dialog,0);
            vsmFreePackageDialog.setCanceledOnTouchOutside(false);
            vsmFreePackageDialog.setFromType(fromType);

            // The listener keeps hostId, currPackage, channelId and fromType from the call that
            // built the dialog.
            vsmFreePackageDialog.setListener(new OnFreePackageDialogListener() {
                @Override
                public void onClose() {
                    // The close event is logged with fromType before the dialog is dismissed.
                    StatisticManager.getInstance().onEvent(mContext, "VSM_free_buy_close_dialog", fromType);
                    if (vsmFreePackageDialog != null) {
                        // Clearing the field makes the next show build a fresh dialog.
                        vsmFreePackageDialog.dismiss();
                        vsmFreePackageDialog = null;
                    }
                }

                @Override
                public void onFreeTrial() {
                    // Starts the free cloud-storage trial flow with businessSubType 0.
                    check4GDeviceAndShowCloudProvision(hostId,deviceName,currPackage,channelId,fromType,0);
                }
            });
        }
        // These setters run on every call, so a reused dialog shows the current device and
        // package.
        vsmFreePackageDialog.setHostId(hostId);
        vsmFreePackageDialog.setDialogTip(currPackage,deviceName);
        vsmFreePackageDialog.show();

        // The show event and the flag are recorded only after show() has been called.
        StatisticManager.getInstance().onEvent(mContext, "VSM_free_buy_show_dialog", fromType);
        AppMacro.isShowFreeCloudDialog = true;
    }

    @Override
    public void showFreeAIDialog(String hostId, String deviceName,String channelId,String currPackage,String fromType) {

        // Same show-once guard as the cloud dialog but with its own flag, so each of the two
        // dialogs can appear once.
        if (AppMacro.isShowFreeAIDialog)return;

        if (vsmFreeAIEventDialog == null) {
            // Type 1 selects the AI-event variant of the same dialog class.
            vsmFreeAIEventDialog = new VSMFreePackageDialog(ActivityUtils.getTopActivity(), R.style.Translucent_Dialog,1);
            vsmFreeAIEventDialog.setCanceledOnTouchOutside(false);
            vsmFreeAIEventDialog.setFromType(fromType);

            vsmFreeAIEventDialog.setListener(new OnFreePackageDialogListener() {
                @Override
                public void onClose() {
                    StatisticManager.getInstance().onEvent(mContext, "VSM_ai_free_buy_close_dialog", fromType);
                    if (vsmFreeAIEventDialog != null) {
                        vsmFreeAIEventDialog.dismiss();
                        vsmFreeAIEventDialog = null;
                    }
                }

                @Override
                public void onFreeTrial() {
                    // Starts the AI-event trial flow with businessSubType 1.
                    check4GDeviceAndShowCloudProvision(hostId,deviceName,currPackage,channelId,fromType,1);
                }
            });
        }
        vsmFreeAIEventDialog.setHostId(hostId);
        vsmFreeAIEventDialog.setDialogTip(currPackage,deviceName);
        vsmFreeAIEventDialog.show();

        StatisticManager.getInstance().onEvent(mContext, "VSM_ai_free_buy_show_dialog", fromType);
        AppMacro.isShowFreeAIDialog = true;
    }

    @Override
    public void payFreeCloudPackage(String hostId, String deviceName, String maxPackage, String channelId, String fromType,int busSubType) {
        // Enters the free-order flow directly, without a dialog. maxPackage is the package JSON
        // string that is parsed later into a ContentBean.
        check4GDeviceAndShowCloudProvision(hostId,deviceName,maxPackage,channelId,fromType,busSubType);
    }

    @Override
    public String selectAutoRenewPackage(List<String> freePackageList) {
        //默认使用列表中的第一个
        if (freePackageList == null || freePackageList.isEmpty()){
            // With no candidates no package can be chosen, so null is returned; for example,
            // ["a","b"] would give "a".
            return null;
        }
        return freePackageList.get(0);
    }

    @Override
    public void getCloudPackageList(String pkuType, String deviceType, int businessType, String deviceId, String hostId,VSMCloudStorageContract.VSMCheckFreePackageListener listener) {
        // Without a known host the call ends silently and the listener is never called.
        if (hostId == null || hostId.isEmpty()) {
            return;
        }
        // The host record drives both the support checks below and nothing else in this method.
        Host hostEntity = TDDataSDK.getInstance().getHostById(hostId);
        if (hostEntity == null) {
            return;
        }

        boolean isNeedAutoRenew = false;

        // businessSubType参数，用于区分是云存储0还是AI事件1
        JSONArray packageBusSubTypeArray = new JSONArray();

        // Subtype 0 is requested only when the app, the device and free-buy all support cloud
        // storage, and subtype 1 likewise for AI events. The array can therefore be [0], [1],
        // [0,1] or empty.
        if (PayCloudUtils.isAppSupportCloud() && PayCloudUtils.isDeviceSupportCloud(hostEntity) && PayConstant.isFreeBuySupport()) {
            packageBusSubTypeArray.put(0);
        }

        if (PayCloudUtils.isAppSupportAIEvent() && PayCloudUtils.isDeviceSupportAI(hostEntity) && PayConstant.isAIEventFreeBuySupport()) {
            packageBusSubTypeArray.put(1);
        }

        // Checked after the host lookup; before init no request is sent.
        if (vsmSelectPackageModel == null){
            return;
        }

        Map<String, String> header = PayParamUtils.getPayHeader(mContext);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pkuType", pkuType);
            jsonObject.put("deviceType", deviceType);
            jsonObject.put("productType", businessType);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("requestSubType", packageBusSubTypeArray);
            // supportAutoRenew is true when getSupportShareRenew() is positive and otherwise takes
            // isNeedAutoRenew, which is false here.
            jsonObject.put("supportAutoRenew",PayCloudUtils.getSupportShareRenew()>0?true:isNeedAutoRenew);

            BCLLog.i("clound","App/List parmas="+jsonObject+" PayConstant.URL_PACKAGE_LIST="+PayConstant.URL_PACKAGE_LIST+
                    " getBase PackList="+PayConstant.getCloudHost()+"app/pku/app/list");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Of this listener's methods, only getPackListSuccess and getPackListFail reach the
        // caller's listener.
        vsmSelectPackageModel.getPackageList(header,jsonObject.toString(),new VSMSelectPackageContract.VSMSelectPackageListener(){

            @Override
            public void getPackListSuccess(ResponsePackage resPackages) {
                // Without a listener the result is dropped.
                if (listener == null){
                    return;
                }
                // A missing response or missing content is reported as no free packages, with two
                // empty lists.
                if (resPackages == null || resPackages.getContent() == null){
                    listener.onCheckFreePackageSuccess(false,false,new ArrayList<>(),new ArrayList<>());
                    return;
                }
                if (resPackages.getContent().isEmpty()){
                    return;
                }
                List<ResponsePackage.ContentBean> packageList = resPackages.getContent();
                if (packageList == null || packageList.isEmpty()){
                    listener.onCheckFreePackageSuccess(false,false,new ArrayList<>(),new ArrayList<>());
                    return;
                }
                List<String> freeCloudPackage = new ArrayList<>();
                List<String> freeAIEventPackage = new ArrayList<>();
                boolean isFreeCloud = false;
                boolean isFreeAIEvent = false;
                for (int i = 0; i < packageList.size(); i++) {
                    ResponsePackage.ContentBean currPackage = packageList.get(i);
                    // Null entries in the list are skipped.
                    if (currPackage == null)continue;

                    String price = PriceUtils.getRealPrice(currPackage.getPriceSale());
                    // A package counts as free only when it is flagged free and its real price
                    // string is exactly 0, 0.0 or 0.00. For example, 0.01 or 0.000 is not free.
                    if (currPackage.isFree() && ("0".equals(price) || "0.0".equals(price) || "0.00".equals(price))){
                        // Free packages are sorted by businessSubType and stored as Gson JSON,
                        // which later comes back as currPackage. Subtypes other than 0 and 1 are
                        // ignored.
                        if (currPackage.getBusinessSubType() == 0){
                            isFreeCloud = true;
                            freeCloudPackage.add(new Gson().toJson(currPackage));
                        } else if (currPackage.getBusinessSubType() == 1){
                            isFreeAIEvent = true;
                            freeAIEventPackage.add(new Gson().toJson(currPackage));
                        }
                    }
                }
                // Example: one free cloud package and no free AI package gives (true, false,
                // [json], []).
                listener.onCheckFreePackageSuccess(isFreeCloud,isFreeAIEvent,freeCloudPackage,freeAIEventPackage);
            }

            @Override
            public void paySuccess(String packageName, boolean isFreePackage) {

            }

            @Override
            public void getPayChannelsSuccess(ArrayList<String> payTypeChannels) {

            }

            @Override
            public void startPaySuccess(String qrcodeUrl,String remark) {

            }

            @Override
            public void startPayFreeSuccess(String remark) {

            }

            @Override
            public void payFail(String errorMsg,boolean isFreePackage) {

            }

            @Override
            public void queryPayFail() {

            }

            @Override
            public void getPackListFail() {
                // A list failure is reported with code -1.
                if (listener != null){
                    listener.onCheckFreePackageFail(-1);
                }
            }

            @Override
            public void getPayChannelsFail() {

            }

            @Override
            public void startPayFail(String message) {

            }
        });

    }

    /**
     * 检查是否4G设备并领取免费套餐
     * @param hostId            设备id
     * @param deviceName        设备名称
     * @param currPackage       当前选中的套餐
     * @param fromId            通道ID
     * @param fromType          来源于
     * @param businessSubType   套餐类型
     */
    private void check4GDeviceAndShowCloudProvision(String hostId, String deviceName,String currPackage,String fromId,String fromType,int businessSubType){
        // An empty host ID or an unknown host stops the flow before any statistic is logged.
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null){
            return;
        }

        // Subtype 0 logs the cloud free-buy event; any other value logs the AI one.
        if (businessSubType == 0){
            StatisticManager.getInstance().onEvent(mContext, "VSM_free_buy", fromType);
        }else{
            StatisticManager.getInstance().onEvent(mContext, "VSM_ai_free_buy", fromType);
        }

        try {
            Gson gson = new Gson();
            // currPackage is the JSON of a ResponsePackage.ContentBean, as built in
            // getCloudPackageList. A parse failure lands in the catch below and ends the flow
            // quietly.
            ResponsePackage.ContentBean maxPackage = gson.fromJson(currPackage, ResponsePackage.ContentBean.class);
            //检测设备是否是4G设备，是则先弹窗提示
            if (is4GDevice(hostId)) {

                // Any confirmation still on screen is closed before a new one replaces the field,
                // so only one is visible at a time.
                if (deviceWornDialog != null && deviceWornDialog.isShowing()) {
                    deviceWornDialog.dismiss();
                }

                // The confirmation is built on the current top activity, and its texts come from
                // string resources.
                deviceWornDialog = new AssAlertDialog(ActivityUtils.getTopActivity(), new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        // On a 4G device the order starts only after the user confirms; cancelling
                        // does nothing.
                        handleFreePackagePurchase(maxPackage,host,hostId,deviceName,fromId,currPackage,fromType,businessSubType);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, BCLStringUtils.getString(com.renvoro.R.string.cl_tips),
                        BCLStringUtils.getString(com.renvoro.R.string.vsm_4g_device_bug_worn),
                        BCLStringUtils.getString(com.renvoro.R.string.cl_cancel),
                        BCLStringUtils.getString(com.renvoro.R.string.cl_sure));
                deviceWornDialog.show();
            } else {
                // Other devices go straight to the free order.
                handleFreePackagePurchase(maxPackage,host,hostId,deviceName,fromId,currPackage,fromType,businessSubType);
            }
        }catch (Exception e){

        }
    }
    /**
     * 处理免费套餐购买逻辑
     * @param maxPackage        套餐信息
     * @param hostId            设备ID
     * @param deviceName        设备名称
     * @param fromId            通道ID
     * @param currPackage       套餐原始JSON字符串
     * @param fromType          来源类型
     * @param businessSubType   套餐子类型（0.云存套餐,1.AI事件）
     */
    private void handleFreePackagePurchase(ResponsePackage.ContentBean maxPackage, Host host,
                                           String hostId, String deviceName,
                                           String fromId, String currPackage, String fromType,
                                           int businessSubType) {
        // A null package, for example from a null currPackage, or a null host ends the flow.
        if (maxPackage == null){
            return;
        }
        if (host == null){
            return;
        }
        // An ALI connection gives "ALI" and every other type gives "TD"; this string is sent as
        // the order's deviceType.
        String deviceConnType = host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue() ? "ALI":"TD";

        Map<String,String> params=new HashMap<>();
        params.put("productType",String.valueOf(host.getProductType()));

        // params serialises to an object such as {"productType":"2"}, with the value stored as a
        // string, and is sent as the order's params field.
        String paramsStr= GsonUtils.toJson(params);
        // The arguments are positional: fromId becomes the order's deviceId, deviceConnType its
        // deviceType and paramsStr its params.
        onClickAliPay(maxPackage.getId(),fromId,deviceConnType,hostId,paramsStr,deviceName,currPackage,fromType,businessSubType);
    }


    /**
     * Builds the auto-renew H5 page URL from the host, area, user, time zone, theme and locale,
     * and opens it in the common Cordova activity.
     */
    private void jumpAutoRenewView(Host host,String deviceType,int pageType,int supportCard,int channelNo,String deviceId) {
        if (host == null){
            return;
        }

        if (mContext == null){
            return;
        }
        AreaConfig mAreaConfig = AreaUtil.getAreaConfig(mContext);

        // A missing context, area config, user or user ID stops the method before any navigation.
        if (mAreaConfig == null){
            return;
        }
        String hostId= host.getStrId();
        int channelCount= host.getiChannelCount();

        int productType= host.getProductType();



        String url =  AppUtils.getH5DomainConfigData(mContext) + "index.html#/PaymentRenewal";
        String area = mAreaConfig.getDomainAbbreviation();
        long time = System.currentTimeMillis();

        User user = LoginUtils.getUserInfo(mContext);

        if (user==null){
            return;
        }

        String userId = user.getStrId();

        if (userId==null){
            return;
        }

        // mobFrom is fixed to [realPlay] and platform to 0 in the query below.
        String dateOfPage = "[realPlay]" ;


        //时区
        TimeZoneDayLightBean timeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(hostId, Calendar.getInstance(), false);
        int timeZoneValue = 0;
        if (timeZoneDayLightBean != null) {
            // The offset is in seconds and leaves out daylight saving; for example, a raw offset
            // of 28800000 ms gives 28800. An unrecognised zone ID maps to GMT and so also gives 0.
            timeZoneValue = TimeZone.getTimeZone(timeZoneDayLightBean.getTimeZone()).getRawOffset() / 1000;
        }
        //颜色范围 #000000 - #FFFFFF
        String theme=String.format("#%06X", (0xFFFFFF & ThemeUtils.getThemeColor(mContext, R.attr.Style_Color)));
        // A language tag from the Context's current locale, such as zh-CN.
        String lang = mContext.getResources().getConfiguration().locale.toLanguageTag();
        // Both pay-type strings depend on the area config, so they differ by region.
        String payTypeArray = PayCloudUtils.getCloudAndAIPayTypes(mAreaConfig);
        String renewTypeArray = PayCloudUtils.getAutoRenewPayTypes(mAreaConfig);

        // time is the current epoch time in milliseconds, and supportAutoRenew comes from
        // getSupportCloudAIRenew().
        String oUrl = BCLStringUtils.format("%s?area=%s&time=%d&hostId=%s&deviceId=%s&channelCount=%d&channelNo=%d&deviceType=%s&productType=%d" +
                        "&platform=0&timeZoneValue=%d&userId=%s&mobFrom=%s&pageType=%d&supportCard=%d&theme=%s&lang=%s&payTypeArray=%s&supportAutoRenew=%d&renewTypeArray=%s",
                url, area, time, hostId, deviceId, channelCount, channelNo, deviceType, productType,
                timeZoneValue,userId, dateOfPage ,
                pageType,supportCard,theme,lang,payTypeArray, PayCloudUtils.getSupportCloudAIRenew(),renewTypeArray);

        ARouter.getInstance().build("/pluginmodule/PIMCommonCordovaActivity")
                .withString("url", oUrl)
                .navigation();
        // The hook runs after the navigation request has been issued.
        if (mOnBeforeNavigateListener != null){
            mOnBeforeNavigateListener.onBeforeNavigate();
        }


    }

    /**
     * Sends the order with the ALI pay channel and an empty orderId. Only the free-order success
     * opens the success screen; pay failure, result-query failure and start failure show toasts.
     */
    private void onClickAliPay(String packageId, String deviceId,String channelName, String hostId, String orderName, String deviceName, String currPackage,String fromType,int businessSubType) {
        if (mContext == null){
            return;
        }
        String payChannel = PayConstant.PAY_TYPE.ALI.getName();
        Map<String, String> header = PayParamUtils.getPayHeader(mContext);
        // The order body holds pkuId, payChannel, deviceId, deviceType, hostId and params.
        JSONObject jsonObject = new JSONObject();
        try {
            //订单号
            jsonObject.put("orderId", "");
            //套餐id：
            jsonObject.put("pkuId", packageId);
            // 支付渠道
            jsonObject.put("payChannel", payChannel);
            //设备Id
            jsonObject.put("deviceId", deviceId);
            //设备类型
            jsonObject.put("deviceType", channelName);
            jsonObject.put("hostId", hostId);
            //附加参数
            jsonObject.put("params", orderName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        vsmSelectPackageModel.startPay(header, jsonObject.toString(), new VSMSelectPackageContract.VSMSelectPackageListener() {


            @Override
            public void getPackListSuccess(ResponsePackage resPackages) {

            }

            @Override
            public void paySuccess(String packageName, boolean isFreePackage) {

            }

            @Override
            public void getPayChannelsSuccess(ArrayList<String> payChannels) {

            }

            @Override
            public void startPaySuccess(String qrcodeUrl,String remark) {

            }

            @Override
            public void startPayFreeSuccess(String remark) {
                // Builds a statistics tag. NVR devices get [nvr]; otherwise the easy device gives
                // [4G], then [wifi], or else [ipc]. The connection type adds [p2ppro] or [ali], or
                // nothing.
                String hostName = "";
                String deviceFrom = "";
                if (!TextUtils.isEmpty(hostId)) {
                    Host host = TDDataSDK.getInstance().getHostById(hostId);
                    if (host != null) {
                        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {
                            hostName = "[nvr]";
                        } else {
                            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
                            if (null != easyDevice && easyDevice.isSupportNet4g()) {
                                hostName = "[4G]";
                            } else if (null != easyDevice && easyDevice.isSupportNetWifi()) {
                                hostName = "[wifi]";
                            } else {
                                hostName = "[ipc]";
                            }
                        }
                        if (host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue())
                            deviceFrom = "[p2ppro]";
                        else if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue())
                            deviceFrom = "[ali]";
                    }
                }
                // Example: fromType home on an ALI 4G camera gives home[AliPay][ali][4G][freeBuy],
                // and [success] is appended when logging.
                String value = String.format("%s%s%s%s", fromType, "[AliPay]", deviceFrom, hostName)
                        + "[freeBuy]";
                StatisticManager.getInstance()
                        .onEvent(mContext, "VSM_buyState",
                                value + "[success]");

                // The success screen gets the same package JSON and subtype. Its channelId extra
                // carries this method's deviceId argument, which is the fromId passed in earlier.
                ARouter.getInstance().build("/renvoro/buy/VSMFreeTrialCloudStorageSuccessActivity")
                        .withString("hostId", hostId)
                        .withString("channelId",deviceId)
                        .withString("deviceName",deviceName)
                        .withString("currPackage",currPackage)
                        .withInt("busSubType",businessSubType)
                        .navigation();
                if (mOnBeforeNavigateListener != null){
                    mOnBeforeNavigateListener.onBeforeNavigate();
                }
                //成功后关闭之前的弹窗
                if (businessSubType == 0){
                    // Only the dialog matching businessSubType is dismissed and cleared, so an
                    // open dialog of the other type stays.
                    if (vsmFreePackageDialog != null) {
                        vsmFreePackageDialog.dismiss();
                        vsmFreePackageDialog = null;
                    }
                }else {
                    if (vsmFreeAIEventDialog != null) {
                        vsmFreeAIEventDialog.dismiss();
                        vsmFreeAIEventDialog = null;
                    }
                }
            }

            @Override
            public void payFail(String msg, boolean isFreePackage) {
                // A failed free order and a failed result query each show a short toast.
                ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_pay_fail));
            }

            @Override
            public void queryPayFail() {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_get_pay_result_fail));
            }

            @Override
            public void getPackListFail() {

            }

            @Override
            public void getPayChannelsFail() {

            }

            @Override
            public void startPayFail(String message) {
                // The server message is shown as it is, then the same tag built for success is
                // logged with [fail].
                ToastUtils.showShort(message);
                String hostName = "";
                String deviceFrom = "";
                if (!TextUtils.isEmpty(hostId)) {
                    Host host = TDDataSDK.getInstance().getHostById(hostId);
                    if (host != null) {
                        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {
                            hostName = "[nvr]";
                        } else {
                            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
                            if (null != easyDevice && easyDevice.isSupportNet4g()) {
                                hostName = "[4G]";
                            } else if (null != easyDevice && easyDevice.isSupportNetWifi()) {
                                hostName = "[wifi]";
                            } else {
                                hostName = "[ipc]";
                            }
                        }
                        if (host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue())
                            deviceFrom = "[p2ppro]";
                        else if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue())
                            deviceFrom = "[ali]";
                    }
                }
                String value = String.format("%s%s%s%s", fromType, "[AliPay]", deviceFrom, hostName)
                        + "[freeBuy]";
                StatisticManager.getInstance()
                        .onEvent(mContext, "VSM_buyState",
                                value + "[fail]");
            }
        });

    }
    /**
     * 是否4G NVR设备或者4G IPC 设备
     */
    public boolean is4GDevice(String deviceId){
        // Empty IDs and devices unknown to TDEasySDK count as not 4G; otherwise the result is
        // isSupportNet4g().
        if (TextUtils.isEmpty(deviceId))
            return false;
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (null == easyDevice ){
            return false;
        }
        if (easyDevice.isSupportNet4g()){
            return true;
        }
        return false;
    }

    @Override
    public void init(Context context) {
        // Must run before the other methods, since it supplies the Context and creates both
        // models; calling it again replaces them with new instances.
        mContext = context;
        mVsmCloudStorageModel = new VSMCloudStorageModel();
        vsmSelectPackageModel = new VSMSelectPackageModel();
    }
}
