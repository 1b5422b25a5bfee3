/*
 * Singleton facade whose methods each forward their arguments unchanged to a collaborator and
 * return its result as is: all go to TDDataSDKManager except encryPt and decryPt, which go to
 * TDDataBusinessController. It keeps no state beyond its own instance, so results come either
 * straight back (hosts, channels, login flags, strings, codes) or later through the listener or
 * callback passed in. Several wrappers call a manager method with a different name, as noted
 * below.
 */
package com.mobile.datasdk.sdk;

import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.wiget.TDDataBusinessController;

import java.util.List;

/**
 * <p>TDDataSDK</p>
 * <p>数据SDK对外接口：账号、本地设备库、共享。每个方法交给 TDDataSDKManager（加解密交给本地库）。</p>
 */
public class TDDataSDK {
    /**
     * Created on the first getInstance call, not at class loading.
     */
    private static TDDataSDK uniqueInstance = null;

    /**
     * Synchronized so two threads calling this first cannot each create an instance.
     */
    public static synchronized TDDataSDK getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new TDDataSDK();
        }
        return uniqueInstance;
    }

    /**
     * Looks the manager up on every call instead of caching it, so each call uses whatever
     * instance TDDataSDKManager.getInstance returns then.
     */
    private TDDataSDKManager manager() {
        return TDDataSDKManager.getInstance();
    }

    //---------------------------------- 账号 ----------------------------------

    public void login(String strUserName, String strPassword, int iAppId, int iPackId,
                      String strPhoneId, String strPhoneName, String strPhoneType, String strPhoneOSVersion,
                      String strSDKVersion, int iPhoneDisplayType, TDDataSDKLisenter.loginListener loginLisenter) {
        // Returns nothing; the outcome reaches loginLisenter.
        manager().login(strUserName, strPassword, iAppId, iPackId, strPhoneId, strPhoneName, strPhoneType,
                strPhoneOSVersion, strSDKVersion, iPhoneDisplayType, loginLisenter);
    }

    public boolean isLogin() {
        return manager().isLogin();
    }

    public boolean isALiLogin() {
        return manager().isALiLogin();
    }

    /**
     * 用户注册
     * @param strIdentifyCodeId 验证码校验通过后的id
     * @param iOverSea 境外用户1，国内0
     * @param strAreaCode 区域码
     */
    public void userRegiste(String strIdentifyCodeId, String strPwd, int iOverSea, String strAreaCode, TDDataSDKLisenter.listener listener) {
        manager().userRegiste(strIdentifyCodeId, strPwd, iOverSea, strAreaCode, listener);
    }

    /**
     * 找回密码
     * @param strIdentifyCodeId 验证码校验通过后的id
     */
    public void findPassWord(String strIdentifyCodeId, String strNewPwd, TDDataSDKLisenter.listener listener) {
        // Forwards to userFindPassword, not a method named findPassWord.
        manager().userFindPassword(strIdentifyCodeId, strNewPwd, listener);
    }

    /**
     * Bypasses the manager; the text goes straight to TDDataBusinessController.
     */
    public String encryPt(String strText) {
        return TDDataBusinessController.getInstance().encryPt(strText);
    }

    public String decryPt(String strText) {
        return TDDataBusinessController.getInstance().decryPt(strText);
    }

    //---------------------------------- 设备 ----------------------------------

    public List<Host> getHosts() {
        // Synchronous: the list comes back directly, with no listener.
        return manager().getHosts();
    }

    public Host getHostById(String strId) {
        return manager().getHostById(strId);
    }

    public List<Channel> getAllChannels(String strId) {
        return manager().getAllChannels(strId);
    }

    public void addHostById(Host host, TDDataSDKLisenter.ListenerEx listenerEx) {
        manager().addHostById(host, listenerEx);
    }

    /**
     * @return 0 成功，-30 设备名重复，-32 设备ID已存在
     */
    public int addLoacalP2PDevcie(Host host) {
        // Forwards to addLocalP2pDevice; the int code is passed through unchanged.
        return manager().addLocalP2pDevice(host);
    }

    /**
     * The long result is the manager's value, passed back untouched.
     */
    public long addDDNSHost(Host host, TDDataSDKLisenter.listener listener) {
        return manager().addDDNSHost(host, listener);
    }

    public void kickoff(Host host, TDDataSDKLisenter.ListenerEx listener) {
        manager().kickoff(host, listener);
    }

    //---------------------------------- 共享 ----------------------------------

    public long getShareChannelsUser(String deviceId, TDSDKListener.TDGetShareChannelsUserCallBack callBack) {
        return manager().getShareChannelsUser(deviceId, callBack);
    }

    /**
     * Takes the cancel request as a JSON string and forwards it with no parsing.
     */
    public long canncelChannel(String strDisShareJson, TDSDKListener.TDCannelChannelCallBack callBack) {
        return manager().canncelChannel(strDisShareJson, callBack);
    }

    public long shareChannelToUser(String strUserId, String strHostId, List<Channel> channels,
                                   TDSDKListener.TDShareChannelToUserCallBack callBack) {
        // The channel list is handed over as is, not copied.
        return manager().shareChannelToUser(strUserId, strHostId, channels, callBack);
    }

    public long getUserInfoByContact(int iConnectType, String strConnectInfo, TDSDKListener.TDGetUserInfoByContactCallBack callBack) {
        return manager().getUserInfoByContact(iConnectType, strConnectInfo, callBack);
    }

    public void shareDeviceWithIotId(String iotId, String deviceName, List<String> iotIds, String emailOrPhone,
                                     TDSDKListener.TDALIShareChannelToUserCallBack callBack) {
        // Like getListBindingWithIotId and unBindByManagerWithUserId, returns nothing, so the
        // outcome arrives only through the callback.
        manager().shareDeviceWithIotId(iotId, deviceName, iotIds, emailOrPhone, callBack);
    }

    public void getListBindingWithIotId(String iotId, TDSDKListener.TDGetShareChannelsUserCallBack callBack) {
        manager().getListBindingWithIotId(iotId, callBack);
    }

    public void unBindByManagerWithUserId(String userId, List<String> iotIds, TDSDKListener.TDShareChannelToUserCallBack callBack) {
        manager().unBindByManagerWithUserId(userId, iotIds, callBack);
    }
}
