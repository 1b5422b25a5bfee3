/*
 * Supplies one shared ad manager in which every operation does nothing. Loaders, destroyers and
 * setters have empty bodies, and every should-show check returns false. The position list comes
 * back empty, the closed-day count is an empty string, and the change-splash type is the SELF
 * value. Callers reach it only through getInstance. Apart from that instance the class keeps no
 * state, so its methods can be called in any order and any number of times without effect.
 */
package com.calnenor.manager;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mobile.commonlibrary.business.adModule.bean.AdControlBean;
import com.mobile.commonlibrary.business.adModule.callback.BaseADInitListener;
import com.mobile.commonlibrary.business.adModule.callback.BaseADListener;
import com.mobile.commonlibrary.business.adModule.callback.DeviceNativeCallBack;
import com.mobile.commonlibrary.business.adModule.macro.AdConstant;

import java.util.ArrayList;

/**
 * 广告管理的空实现：不加载也不显示任何广告
 */
public class AdDealManager {

    /**
     * Lazily created sole instance, null until the first getInstance call and never reset after
     * that.
     */
    private static AdDealManager adDealManager;


    /**
     * Checks the field before locking, so calls after creation skip the lock.
     */
    public static AdDealManager getInstance(){
        if(adDealManager==null){
            synchronized (AdDealManager.class){
                // The second check inside the lock stops a thread that waited behind the creating
                // thread from building another instance.
                if(adDealManager==null){
                    adDealManager=new AdDealManager();
                }
            }
        }
        return adDealManager;
    }
    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private AdDealManager(){

    }

    /**
     * The empty body leaves the channel unused and never calls the listener, so nothing reports
     * back from this path.
     */
    public void initAd(String channel, BaseADInitListener listener){

    }

    /**
     * 清理广告配置
     */
    public void clearAdConfig() {

    }

    /**
     * 设置广告配置
     */
    public void setAdControl(AdControlBean adControlBean){

    }

    /**
     * 是否应该显示自建开屏广告
     */
    public boolean isShouldShowSelfSplashAd(){
        // Fixed false, so callers that gate a self-built splash on this check never show one.
        return false;
    }

    /**
     * 是否应该显示第三方开屏广告
     */
    public boolean isShouldShowOtherSplashAd(){
        return false;
    }

    /**
     * 是否应该显示切换开屏广告
     */
    public boolean isShouldShowChangeSplashAd(){
        return false;
    }

    /**
     * 切换开屏广告的类型
     */
    public int getChangeSplashType(){
        // Returns the SELF type's value even though isShouldShowChangeSplashAd is false, so a
        // caller that reads the type still gets a defined constant.
        return AdConstant.SplashADType.SELF.getValue();
    }

    public boolean isSplashAdIsChange(){
        return false;
    }

    /**
     * 设置是否自行关闭设备广告
     */
    public void setSelfCloseDeviceAd(boolean isDeviceAd){

    }

    /**
     * 是否显示第三方设备广告
     */
    public boolean isShouldShowOtherDeviceAd(){
        // Fixed false, like the banner checks below, so no device ad slot is filled.
        return false;
    }

    /**
     * 是否显示设备Banner广告
     */
    public boolean isShouldShowOtherDeviceBannerAd(){
        return false;
    }

    /**
     * 是否显示我的页面Banner广告
     */
    public boolean isShouldShowOtherMineBannerAd(){
        return false;
    }

    /**
     * 获取设备广告位置
     */
    public ArrayList<Integer> getDeviceAdPosition(){
        // Builds a new empty list on each call, so a caller that changes it does not affect later
        // results, and iterating it yields no positions.
        return new ArrayList<>();
    }


    /**
     * 服务端控制是否显示第三方广告
     */
    public boolean isServerControlShowOtherAd(){

        // Fixed false, in line with every other should-show check here.
        return false;
    }


    /**
     * 加载开屏广告
     * @param activityName 当前页面
     * @param rootContainer 根布局
     * @param adContainer 广告容器
     * @param baseADListener 广告回调
     */
    public void loadSplash(Activity activityName, FrameLayout rootContainer, ViewGroup adContainer, BaseADListener baseADListener){

    }

    /**
     * 销毁开屏广告
     */
    public void destroySplash(){

    }

    /**
     * 重置加载失败次数
     */
    public void resetLoadFailTimes(){

    }

    /**
     * 设置当前浮层广告正在被加载
     * @param isLoading 是否正在被加载
     */
    public void setNativeLoading(boolean isLoading) {

    }

    /**
     * 加载设备浮层广告
     *  @param activityName      目前展示活动
     * @param adContainer  浮层根节点
     * @param deviceNativeCallBack  浮层广告回调
     */
    public void loadDeviceNative(Activity activityName,ViewGroup adContainer, final DeviceNativeCallBack deviceNativeCallBack) {

    }

    /**
     * 展示浮层广告
     */
    public void showDeviceNative(){

    }

    /**
     * 销毁设备浮层广告
     */
    public void destroyDeviceNative(){

    }

    /**
     * 加载设备Banner广告
     * @param deviceBannerADListener 设备Banner广告回调
     */
    public void loadDeviceBanner(Activity activityName,ViewGroup bannerContainer, int limitShowNum, int time, BaseADListener deviceBannerADListener){

    }

    /**
     * 销毁设备Banner
     */
    public void destroyDeviceBanner(){

    }

    /**
     * 加载我的页面Banner
     */
    public void loadMineBanner(Activity activityName,ViewGroup bannerContainer, int limitShowNum, int time, BaseADListener mineBannerADListener){

    }


    /**
     * 销毁我的页面Banner
     */
    public void destroyMineBanner(){

    }

    /**
     * 设置自建开屏广告下一次展示时间
     */
    public void setSelfSplashAdNextShowTime(){

    }

    /**
     * 设置第三方开屏广告下次展示时间
     */
    public void setOtherSplashAdNextShowTime(){

    }

    /**
     * 设置切换开屏广告下次展示时间
     */
    public void setChangeSplashAdNextShowTime(){

    }
    /**
     * 设置设备广告下次展示时间
     */
    public void setDeviceAdNextShowTime(){

    }
    /**
     * One-line empty body, the same no-op as the other next-show-time setters.
     */
    public void setDeviceBannerAdNextShowTime(){}
    /**
     * 设置我的页面Banner广告下次展示时间
     */
    public void setMineBannerAdNextShowTime(){

    }

    /**
     * 用户广告时间是否已过期
     */
    public boolean isUserAdOutOfTime(){
        // Always false, so the user's ad period is never treated as expired.
        return false;

    }

    /**
     * 获取用户关闭广告的天数
     */
    public String getUserAdClosedDayNum(){
        // Returns an empty string rather than null, so there is no day count to show.
        return "";
    }

    /**
     * 设置用户本次不显示广告的时间
     */
    public void setUserAdNotShowTime(){

    }

    /**
     * 清理广告不显示时间
     */
    public void clearUserAdNotShowTime(){

    }

}
