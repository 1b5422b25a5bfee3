/*
 * Lists which channels of a host are shared with other users, cancels such shares and asks for the
 * active state of a set of devices, between a view contract, the TDDataSDK singleton and a model.
 * Most requests show the view's progress dialog, make an asynchronous SDK or model call, and
 * report back through the view's paired success and failure methods. Callbacks check that the view
 * is still set before touching it, so results that arrive after onDetach are dropped. The num and
 * shareChannels counters gather the replies of per-user and per-channel requests into a single
 * view update, which is posted to the main thread handler.
 */
package com.bravobex.myshare.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.google.gson.Gson;
import com.bravobex.common.bean.DisShareChannel;
import com.belrotor.common.bean.ResponseActiveSimple;
import com.bravobex.common.bean.ShareChannelInfo;
import com.bravobex.myshare.contract.MMMyShareContract;
import com.bravobex.myshare.model.MMMyShareModel;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.util.L;
import com.mobile.commonlibrary.common.util.PayParamUtils;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as its own model listener, so results of getActiveSimple come back through
 * getActiveSuccess and getActiveFail.
 */
public class MMMySharePresenter implements MMMyShareContract.MMMySharePresenter, MMMyShareContract.MMMyShareListener {

    /**
     * Set to null by onDetach; every callback tests it through isViewAttach or a null check before
     * calling the view.
     */
    private MMMyShareContract.MMMyShareView mView;
    private MMMyShareContract.MMMyShareModel model;
    private Context mContext;

    public MMMySharePresenter(Context context, MMMyShareContract.MMMyShareView view) {
        this.mView = view;
        model = new MMMyShareModel();
        this.mContext = context;
    }

    /**
     * 查询用户分享的设备
     */
    @Override
    public void getShareChannelsUser(final String hostId) {

        mView.showMyProgressDialog();

        // The reply holds one object per shared channel, each with its own users array; only
        // channels that end up with at least one user are passed to the view.
        TDDataSDK.getInstance().getShareChannelsUser(hostId, new TDSDKListener.TDGetShareChannelsUserCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                if(!isViewAttach())
                    return;

                mView.hiddenProgressDialog();
                List<ShareChannelInfo> shareChannelInfoList = new ArrayList<>();
                try {
                    // The local channel list is read once per reply and used to turn each returned
                    // channel number into the caption stored on the device.
                    List<Channel> channelList = TDDataSDK.getInstance().getAllChannels(hostId);
                    for(int i = 0; i < jsonArray.length(); i++){
                        ShareChannelInfo shareChannelInfo = new ShareChannelInfo();
                        //用户分享设备信息
                        JSONObject shareChannelObject = jsonArray.getJSONObject(i);
                        // The reply numbers channels one lower than the local Channel iNum, so a
                        // channelNum of 0 matches local channel 1, and the shifted value is also
                        // what gets stored.
                        int iNum = shareChannelObject.optInt("channelNum");
                        iNum += 1;

                        boolean bFound = false;
                        // 从本地中查询到设备信息
                        for (int j = 0; j < channelList.size(); j++) {
                            Channel channel = channelList.get(j);
                            if (channel.getiNum() == iNum) {
                                bFound = true;
                                shareChannelInfo.setChannelName(channel.getStrCaption());
                                break;
                            }
                        }
                        if (!bFound) { // 本地未找到，则使用返回数据中的通道名
                            shareChannelInfo.setChannelName(shareChannelObject.optString("channelName"));
                        }
                        shareChannelInfo.setChannelId(shareChannelObject.optString("channelId"));
                        shareChannelInfo.setChannelNum(iNum);

                        //用户分享设备用户
                        JSONArray userArray = shareChannelObject.optJSONArray("users");
                        List<User> userInfoList = new ArrayList<>();
                        // Entries without a userId are skipped, so a channel whose users all lack
                        // an id has an empty list and is left out below.
                        if(userArray != null && userArray.length() > 0){
                            for(int j = 0; j < userArray.length(); j++){
                                JSONObject shareUserObject = userArray.getJSONObject(j);
                                if(TextUtils.isEmpty(shareUserObject.optString("userId"))){
                                    continue;
                                }
                                User shareUserInfo = new User();
                                shareUserInfo.setStrId(shareUserObject.optString("userId"));
                                shareUserInfo.setEmail(shareUserObject.optString("email"));
                                shareUserInfo.setPhoneNum(shareUserObject.optString("phoneNum"));
                                shareUserInfo.setUserName(shareUserObject.optString("username"));
                                userInfoList.add(shareUserInfo);
                            }
                        }
                        if(userInfoList.size() > 0){
                            shareChannelInfo.setShareUserArray(userInfoList);
                            shareChannelInfoList.add(shareChannelInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mView.getShareChannelsUserSuccess(shareChannelInfoList);
            }

            @Override
            public void onError(int errorCode) {
                if(!isViewAttach())
                    return;

                L.e("errorCode = " + errorCode);
                mView.hiddenProgressDialog();
                mView.getShareChannelsUserFailure();
            }
        });

    }

    @Override
    public void cannelChannel(List<DisShareChannel> disShareChannels) {

        mView.showMyProgressDialog();


        Gson gson = new Gson();
        // The whole list is serialized with Gson and sent in one SDK call, so the request body has
        // the same field layout as DisShareChannel.
        String disShareJson = gson.toJson(disShareChannels);

        TDDataSDK.getInstance().canncelChannel(disShareJson, new TDSDKListener.TDCannelChannelCallBack() {
            @Override
            public void onSuccess() {
                if(!isViewAttach())
                    return;

                mView.hiddenProgressDialog();
                mView.cannelChannelSuccess();
            }

            @Override
            public void onError(int errorCode) {
                if(!isViewAttach())
                    return;

                L.e("errorCode = " + errorCode);
                mView.hiddenProgressDialog();
                mView.cannelChannelFailure(errorCode);
            }
        });


    }

    @Override
    public void getActiveSimple(ArrayList<String> iotIds) {
        // If the view is detached or no context was given, nothing is sent and no dialog is shown.
        if(mView != null && mContext != null){
            mView.showMyProgressDialog();

            String token = PayParamUtils.getPayToken(mContext);
            Map<String,String> param = new HashMap<>();
            param.put("token",token);

            JSONArray iotIdsArray = new JSONArray();
            for(int i = 0; i  < iotIds.size(); i++){
                iotIdsArray.put(iotIds.get(i));
            }
            // The pay token goes in the parameter map and the device ids go as a JSON array
            // string, for example ["a","b"]; the reply reaches this object through the listener
            // methods.
            model.getActive("SHARE_CHANNEL",param,iotIdsArray.toString(),this);
        }
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onDetach() {
        // Clearing the model as well as the view means a later getActiveSimple stops at its view
        // check instead of reaching a released model.
        if(mView != null)
            mView = null;
        if(model != null)
            model = null;
    }
    /**
     * 解除分享
     */
    public void cannelAliShare(List<DisShareChannel> disShareChannels, String hostId){
        // Cancels shares through one unbind request per user and shows success only after every
        // request has succeeded.
        mView.showMyProgressDialog();

        // Maps each user id to every channel id being cancelled for that user, e.g. channel A with
        // users [u1] and channel B with users [u1,u2] give u1→[A,B] and u2→[B].
        Map<String,List> cancelDataMap = new HashMap<>();

        //被取消分享的按用户进行合并
        Map<String,String> unCannelMap = new HashMap<>();
        for(int i = 0; i < disShareChannels.size(); i++){
            DisShareChannel disShareChannelObject = disShareChannels.get(i);
            List<String> userIdList = disShareChannelObject.getUserId();
            for(int j = 0; j < userIdList.size(); j++) {
                String userId = userIdList.get(j);
                if(cancelDataMap.containsKey(userId)){
                    List<String> iotDevIdList = cancelDataMap.get(userId);
                    iotDevIdList.add(disShareChannelObject.getChannelId());
                }else{
                    List<String> iotDevIdList = new ArrayList<>();
                    iotDevIdList.add(disShareChannelObject.getChannelId());
                    cancelDataMap.put(userId,iotDevIdList);
                }
            }
            // Users listed as unselected on any channel are gathered here; they keep their binding
            // to the host itself.
            List<String> unCannelList = disShareChannelObject.getUnSelectUser();
            for(String unCannelUserId : unCannelList){
                if(TextUtils.isEmpty(unCannelUserId))
                    continue;
                unCannelMap.put(unCannelUserId,unCannelUserId);
            }
        }


        // One request is made per user key, so the counter starts at the number of users.
        num = cancelDataMap.size();
        Set<String> disShareUserIdSet = cancelDataMap.keySet();
        for(String disShareUserId : disShareUserIdSet){
            List<String> deviceIdList = cancelDataMap.get(disShareUserId);
            // The host id is appended only for users who are not in the unselected set, so in the
            // example above, if u2 is unselected on A, u1 gets [A,B,hostId] and u2 keeps [B].
            if(!unCannelMap.containsKey(disShareUserId)){
                if(null ==  deviceIdList){
                    deviceIdList = new ArrayList<>();
                }
                deviceIdList.add(hostId);
            }

            TDDataSDK.getInstance().unBindByManagerWithUserId(disShareUserId, deviceIdList, new TDSDKListener.TDShareChannelToUserCallBack() {
                @Override
                public void onSuccess() {
                    // The decremented value is copied into a final local before posting, so each
                    // Runnable tests the count as it was after its own reply and only the reply
                    // that brings it to 0 shows success.
                    final int remaining = -- num;
                    // View updates are posted to the main thread handler. The value of num after
                    // this decrement is checked inside the posted Runnable.
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if(remaining == 0 && isViewAttach()){
                                mView.hiddenProgressDialog();
                                mView.cannelChannelSuccess();
                            }
                        }
                    });
                }

                @Override
                public void onError(final int errorCode) {

                    // Every failed user request posts its own failure to the view, and the other
                    // requests keep running.
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if(!isViewAttach())
                                return;
                            mView.hiddenProgressDialog();
                            mView.cannelChannelFailure(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * Count of unbind requests in cannelAliShare still awaiting a reply; it is reset at the start
     * of each such call.
     */
    int num = 0;
    /**
     * 查询多个设备是否被多人分享
     */
    public void getShareListAli(final String mHostId){
        // Sends one binding query per local channel of the host; checkAliResult reports once every
        // query has answered.
        final List<Channel> channelList = TDDataSDK.getInstance().getAllChannels(mHostId);
        final List<ShareChannelInfo> shareChannelInfoList = new ArrayList<>();
        // With no channels, the view gets an empty success at once and the loop below does not
        // run, so checkAliResult is never reached.
        if(channelList.size() == 0){
            mView.getShareChannelsUserSuccess(Collections.<ShareChannelInfo>emptyList());
        }
        // Reset before any query is sent, so replies are counted only against this call's channel
        // list.
        shareChannels = 0;
        for(int i = 0; i < channelList.size(); i++) {
            final Channel channel = channelList.get(i);
            final ShareChannelInfo shareChannelInfo = new ShareChannelInfo();
            TDDataSDK.getInstance().getListBindingWithIotId(channel.getStrId(), new TDSDKListener.TDGetShareChannelsUserCallBack() {
                @Override
                public void onSuccess(JSONArray jsonArray) {
                    //该设备无人分享
                    if(jsonArray == null || jsonArray.length() <= 0){
                        // A channel with no bindings still counts as answered, or the total would
                        // never reach the channel count.
                        shareChannels ++;
                        checkAliResult(channelList,shareChannelInfoList);
                        return;
                    }
                    List<User> userInfoList = new ArrayList<>();
                    for(int i = 0;i < jsonArray.length(); i++){
                        JSONObject shareChannelObject = jsonArray.optJSONObject(i);
                        if (null == shareChannelObject) {
                            continue;
                        }
                        String identityId = shareChannelObject.optString("identityId");
                        String identityAlias = shareChannelObject.optString("identityAlias");
                        String iotId = shareChannelObject.optString("iotId");
                        int owned = shareChannelObject.optInt("owned");

                        // The host is looked up again for each binding entry; its device type
                        // decides how the channel number is read.
                        Host host = TDDataSDK.getInstance().getHostById(mHostId);
                        String channelName = channel.getStrCaption();
                        if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
                            // For this device type the channel number is the hex text after the
                            // first "_" in deviceName, with a leading 0x or 0X removed, e.g.
                            // "dev_0x1F" gives "1F" and 31, and "dev_0A" gives 10; a name with no
                            // "_" is parsed whole.
                            String temp = shareChannelObject.optString("deviceName");

                            // 以 "_"分割设备名
                            // 取 "_" 之后的部分用来表示通道号
                            temp = temp.substring(temp.indexOf("_")+1);

                            // 此时认为获取的值为十六进制值
                            temp = temp.replaceAll("^0[x|X]","");
                            // The text left must be valid hexadecimal, or parseInt throws.
                            int iNum = Integer.parseInt(temp,16);
                            // Only entries for this exact device with owned equal to 0 are added
                            // as share users; identityAlias fills both the phone and the name
                            // fields.
                            if (iotId.equals(channel.getStrId()) && owned == 0) {
                                User shareUserInfo = new User();
                                shareUserInfo.setStrId(identityId);
                                shareUserInfo.setPhoneNum(identityAlias);
                                shareUserInfo.setUserName(identityAlias);
                                userInfoList.add(shareUserInfo);
                                shareChannelInfo.setChannelId(iotId);
                                shareChannelInfo.setChannelNum(iNum);
                                shareChannelInfo.setChannelName(channelName);
                            }
                        } else {
                            if (iotId.equals(channel.getStrId()) && owned == 0) {
                                User shareUserInfo = new User();
                                shareUserInfo.setStrId(identityId);
                                shareUserInfo.setPhoneNum(identityAlias);
                                shareUserInfo.setUserName(identityAlias);
                                userInfoList.add(shareUserInfo);
                                shareChannelInfo.setChannelId(iotId);
                                // Other device types have a single channel per device, so the
                                // number is fixed at 1.
                                shareChannelInfo.setChannelNum(1);
                                shareChannelInfo.setChannelName(channelName);
                            }
                        }
                    }
                    // A channel whose entries all fail the owned and id test is not added, but it
                    // still counts as answered below.
                    if(userInfoList.size() > 0){
                        shareChannelInfo.setShareUserArray(userInfoList);
                        shareChannelInfoList.add(shareChannelInfo);
                    }

                    shareChannels ++;
                    checkAliResult(channelList,shareChannelInfoList);

                }

                @Override
                public void onError(int errorCode) {
                    // A failed query counts as answered, so one error cannot keep the result from
                    // being reported.
                    shareChannels ++;
                    checkAliResult(channelList,shareChannelInfoList);
                }
            });
        }
    }

    private int shareChannels;
    /**
     * Runs on whatever thread delivers each reply; it acts only when the count of answered
     * channels equals the number of channels.
     */
    private void checkAliResult(List<Channel> channelList, final List<ShareChannelInfo> shareChannelInfoList) {
        if (shareChannels == channelList.size()) {
            ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if(!isViewAttach())
                        return;
                    // An empty result after all channels have answered is shown as a failure,
                    // unlike the empty success given when the host has no channels.
                    if (shareChannelInfoList.size() != 0) {
                        mView.getShareChannelsUserSuccess(shareChannelInfoList);
                    }else{
                        mView.getShareChannelsUserFailure();
                    }
                }
            });
        }
    }

    @Override
    public void getActiveSuccess(ResponseActiveSimple resultData) {
        // The dialog shown by getActiveSimple is hidden here and in getActiveFail, but only if the
        // view is still attached.
        if(mView != null){
            mView.hiddenProgressDialog();
            mView.getActiveSuccess(resultData);
        }
    }



    @Override
    public void getActiveFail(int responseCode) {
        if(mView != null){
            mView.hiddenProgressDialog();
            mView.getActiveFail(responseCode);
        }
    }
}
