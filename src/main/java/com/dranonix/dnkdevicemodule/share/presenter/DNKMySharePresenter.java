/*
 * Drives the "my shares" screen: it loads the users a device is shared with and revokes shares,
 * reporting back through the view. Loading is a two-step chain: the device manager returns the
 * shared members, then TDDataSDK looks up their display data by id and the beans are updated in
 * place before being delivered. Revoking sends one request per member, gathers the outcomes with
 * atomic counters and, on full success, writes cancel-share operation logs. Every async callback
 * checks that the view is still attached, because onDetach nulls the view.
 */
package com.dranonix.dnkdevicemodule.share.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.OperationTypeEnum;
import com.mobile.tddatasdk.bean.UserOperationInfoParamModel;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.dnkdevicemodule.callback.DNKSDKListener;
import com.dranonix.dnkdevicemodule.manager.DNKDeviceManager;
import com.dranonix.dnkdevicemodule.share.contract.DNKMyShareContract;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DNKMySharePresenter implements DNKMyShareContract.MySharePresenter {
    private static final String TAG = "DNKMySharePresenter";
    /**
     * Nulled by onDetach; async callbacks must check isViewAttach before using it.
     */
    private DNKMyShareContract.MyShareView mView;
    private Context context;

    public DNKMySharePresenter(Context context,DNKMyShareContract.MyShareView mView) {
        this.mView = mView;
        this.context = context;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void queryDevShareUserList(String devId) {
        // No view means there is nowhere to report, so the request is not sent.
        if (mView == null) return;
        if (TextUtils.isEmpty(devId)) {
            mView.getShareUserListFailed();
            BCLLog.e(TAG, "queryDevShareUserList failed: devId is empty");
            return;
        }
        // Each path below that completes while the view is attached hides this dialog.
        mView.showMyProgressDialog();
        DNKDeviceManager.getInstance().queryDevShareUserList(devId, new DNKSDKListener.DNKDeviceShareUserListCallBack() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                if (!isViewAttach()) return;
                if(sharedUserInfoBeans==null){
                    mView.hiddenProgressDialog();
                    mView.getShareUserListFailed();
                    BCLLog.e(TAG, "queryDevShareUserList onSuccess  sharedUserInfoBeans is null");
                    return;
                }
                // At this stage the bean's userName holds the user id, which the lookup below uses
                // as its key.
                List<String> userIds = new ArrayList<>();
                for (SharedUserInfoBean sharedUserInfoBean : sharedUserInfoBeans) {
                    if(sharedUserInfoBean == null) continue;
                    userIds.add(sharedUserInfoBean.getUserName());
                }
                TDDataSDK.getInstance().getUserInfoByIds(userIds, new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String data) {
                        // Repeats the null check inside the lookup callback; the outer check
                        // already returned on null.
                        if(sharedUserInfoBeans == null){
                            mView.hiddenProgressDialog();
                            mView.getShareUserListFailed();
                            BCLLog.e(TAG, "queryDevShareUserList onSuccess  sharedUserInfoBeans is null");
                            return;
                        }
                        try {
                            JSONArray jsonArray = new JSONArray(data);
                            if(jsonArray.length() > 0){
                                for(int i = 0; i < jsonArray.length(); i ++){
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    if(jsonObject != null){
                                        // Each returned record is keyed by "sId" and matched
                                        // against the id currently held in userName.
                                        String userId = jsonObject.optString("sId");
                                        String caption = jsonObject.optString("sCaption");
                                        String phoneNum = jsonObject.optString("phoneNum");
                                        String email = jsonObject.optString("email");
                                        for(int j = 0; j < sharedUserInfoBeans.size(); j ++){
                                            SharedUserInfoBean userInfo = sharedUserInfoBeans.get(j);
                                            if(userInfo != null){
                                                // Matching scans every bean for every record, so a
                                                // record updates all beans with that id; beans with
                                                // no record keep their raw id.
                                                if(TextUtils.equals(userInfo.getUserName(), userId)){
                                                    userInfo.setRemarkName(caption);
                                                    if(!TextUtils.isEmpty(phoneNum)){
                                                        userInfo.setUserName(phoneNum);
                                                    }else {
                                                        userInfo.setUserName(email);
                                                    }
                                                    // userName is overwritten above, so the original id
                                                    // is kept in userAccount; getShareUserAccounts later
                                                    // reads it.
                                                    userInfo.setUserAccount(userId);
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A parse error stops enrichment partway, but the list is still
                            // delivered below, with whatever fields were updated so far.
                            e.printStackTrace();
                        }
                        if (!isViewAttach()) return;
                        mView.hiddenProgressDialog();
                        mView.getShareUserListSuccess(sharedUserInfoBeans);
                    }

                    // A failed lookup still reports success, with the beans left showing raw ids
                    // and no remark names.
                    @Override
                    public void onFailed(int i) {
                        if (!isViewAttach()) return;
                        mView.hiddenProgressDialog();
                        mView.getShareUserListSuccess(sharedUserInfoBeans);
                    }
                });

                // This runs as soon as the lookup has been sent, before its reply arrives.
                BCLLog.i(TAG, "queryDevShareUserList onSuccess  sharedUserInfoBeans.size = " + (sharedUserInfoBeans == null ? 0 : sharedUserInfoBeans.size()));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (!isViewAttach()) return;
                mView.hiddenProgressDialog();
                mView.getShareUserListFailed();
                BCLLog.e(TAG, "queryDevShareUserList onError  errorCode = " + errorCode + " errorMsg = " + errorMsg);
            }
        });
    }

    @Override
    public void disableDevShare(final String devId,final  List<SharedUserInfoBean> memberIds) {
        // Both validation failures below are reported to the view without any network call.
        if(mView == null) return;
        if (TextUtils.isEmpty(devId)) {
            mView.disableShareDeviceFailed();
            BCLLog.e(TAG, "disableDevShare failed: devId is empty");
            return;
        }

        if(memberIds == null || memberIds.isEmpty()){
            mView.disableShareDeviceFailed();
            BCLLog.e(TAG, "disableDevShare failed: memberIds is null or empty");
            return;
        }

        int size =memberIds.size();
        //单个直接内部处理
        if (size == 1) {
            performDisableDevShare(devId, memberIds);
        } else {
            //多个逐一取消分享，用原子计数判断全成功、全失败或部分失败
            final AtomicInteger successCount = new AtomicInteger(0);
            final AtomicInteger failureCount = new AtomicInteger(0);
            // Counts every list entry, including null entries, which the loop below skips.
            final int totalRequests = size;

            for (SharedUserInfoBean user : memberIds) {
                if(user == null) continue;
                DNKDeviceManager.getInstance().disableDevShare(devId, user.getMemeberId(), new DNKSDKListener.DNKDisableShareDeviceCallBack() {
                    @Override
                    public void onSuccess() {
                        if(!isViewAttach()) return;
                        int success = successCount.incrementAndGet();
                        // Only the reply that completes the count reports; e.g. with 3 members, 2
                        // successes and 1 failure, the last of the three replies reports failure
                        // once.
                        if (success + failureCount.get() == totalRequests) {
                            if (failureCount.get() == 0) {
                                // Operation logs are written only when every revocation succeeded.
                                aliDeviceAddOperationLogs(devId,memberIds);
                                mView.disableShareDeviceSuccess(getShareUserAccounts(memberIds));
                                BCLLog.i(TAG, "disableDevShare onSuccess all were successful ");
                            } else {
                                BCLLog.e(TAG, "disableDevShare onSuccess but Not all were successful ");
                                mView.disableShareDeviceFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (!isViewAttach()) return;
                        int failure = failureCount.incrementAndGet();
                        BCLLog.e(TAG, "disableDevShare onError  errorCode = " + errorCode + " errorMsg = " + errorMsg);
                        // This reports failure only when the failing reply is the last one to
                        // arrive; otherwise the completing onSuccess sees the failure count and
                        // reports failure.
                        if (successCount.get() + failure == totalRequests) {
                            mView.disableShareDeviceFailed();
                        }
                    }
                });
            }
        }
    }

    /**
     * 取消分享-取消分享
     *
     * @param devId
     * @param memberIds
     */
    private void performDisableDevShare(final String devId,final List<SharedUserInfoBean> memberIds) {
        if(mView == null) return;
        SharedUserInfoBean infoBean = memberIds.get(0);
        // A null first entry yields member id 0, which the check below rejects.
        long memId = infoBean != null?infoBean.getMemeberId():0L;

        if (TextUtils.isEmpty(devId)) {
            mView.disableShareDeviceFailed();
            BCLLog.e(TAG, "performDisableDevShare failed: devId is empty");
            return;
        }
        if (memId <= 0L) {
            mView.disableShareDeviceFailed();
            BCLLog.e(TAG, "performDisableDevShare failed: memberIds is null or empty");
            return;
        }
        DNKDeviceManager.getInstance().disableDevShare(devId, memId, new DNKSDKListener.DNKDisableShareDeviceCallBack() {
            @Override
            public void onSuccess() {
                if (!isViewAttach()) return;
                aliDeviceAddOperationLogs(devId,memberIds);
                mView.disableShareDeviceSuccess(getShareUserAccounts(memberIds));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (!isViewAttach()) return;
                mView.disableShareDeviceFailed();
                BCLLog.e(TAG, "performDisableDevShare onError  errorCode = " + errorCode + " errorMsg = " + errorMsg);
            }
        });
    }

    /**
     * Collects userAccount values, which hold the ids that queryDevShareUserList moved there; null
     * beans are skipped.
     */
    private List<String> getShareUserAccounts(List<SharedUserInfoBean> memberIds){
        List<String> shareUserAccounts = new ArrayList<>();
        if(memberIds != null){
            for ( SharedUserInfoBean userInfo : memberIds) {
                if(userInfo != null){
                    shareUserAccounts.add(userInfo.getUserAccount());
                }
            }
        }
        return shareUserAccounts;
    }

    /**
     * 取消分享设备后批量添加操作日志
     */
    private void aliDeviceAddOperationLogs(String deviceId, List<SharedUserInfoBean> memberIds) {
        // Each missing input aborts logging silently; the revoke result has already been or will
        // be reported independently.
        if(TextUtils.isEmpty(deviceId)) return;
        if(context == null) return;
        if(memberIds == null) return;
        // The device id is looked up as a host so the log can carry the host's id and caption.
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if(host == null) return;
        User user = LoginUtils.getUserInfo(context);
        if (user == null || TextUtils.isEmpty(user.getStrId())) {
            BCLLog.e("user == null || TextUtils.isEmpty(user.getStrId())");
            return;
        }
        String strUserId = user.getStrId();

        // 构建添加操作日志的请求对象
        List<UserOperationInfoParamModel> logsList = new ArrayList<>();
        // Builds one log entry per member, all on channel "1", naming the member's displayed
        // userName when it is set.
        for (int n = 0; n < memberIds.size(); n++) {
            // 创建一条操作日志
            UserOperationInfoParamModel log = new UserOperationInfoParamModel();
            log.setHostId(host.getStrId()); // 设置主机
            log.setHostName(host.getStrCaption()); // 设置主机名
            log.setChannel("1"); // 设置通道号
            // 设置被分享用户
            if(memberIds.get(n).getUserName() != null){
                log.setUser(memberIds.get(n).getUserName()); // 设置被分享用户名
            }
            logsList.add(log);
        }

        // Sent as a single JSON batch under the current user's id with the cancel-share type; its
        // result is only logged and never reaches the view.
        TDDataSDK.getInstance().batchAddUserLogs(strUserId, OperationTypeEnum.OP_CANCEL_SHARE.getValue(), GsonUtils.toJson(logsList), new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String s) {
                BCLLog.i("addOperationLogs success");
            }

            @Override
            public void onFailed(int code) {
                BCLLog.i("addOperationLogs failed : " + code);
            }
        });
    }


}
