/*
 * Implements the ad provider interface by passing most calls, with their arguments and return
 * values, to the shared manager from AdDealManager.getInstance. Whatever that manager returns is
 * what callers of the provider receive. Each delegating method looks up the manager on every call
 * instead of caching it, so the first such call creates the manager if nothing has done so yet.
 * The remaining interface methods are answered here without the manager, either with an empty body
 * or a fixed false. These are init, the TD not-show-time pair, isTDAdOutOfTime, getEcommerceConfig
 * and launchTestTools.
 */
package com.calnenor.service;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calnenor.manager.AdDealManager;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.business.adModule.bean.AdControlBean;
import com.mobile.commonlibrary.business.adModule.callback.BaseADInitListener;
import com.mobile.commonlibrary.business.adModule.callback.BaseADListener;
import com.mobile.commonlibrary.business.adModule.callback.DeviceNativeCallBack;
import com.mobile.commonlibrary.business.adModule.provider.AdProvider;

import java.util.ArrayList;

/**
 * Has no fields, so every instance reaches the same manager and creating several providers changes
 * nothing.
 */
public class AdServiceImpl implements AdProvider {

    @Override
    public void initAd(String channel, BaseADInitListener listener) {
        // Passes the channel and listener through unchanged, but the manager's empty body means
        // the listener is never called from here.
        AdDealManager.getInstance().initAd(channel,listener);
    }

    @Override
    public void clearAdConfig() {
       // Forwards to an empty manager method, so there is no stored configuration to clear.
       AdDealManager.getInstance().clearAdConfig();
    }


    @Override
    public void setAdControl(AdControlBean adControlBean) {
       // The bean is handed to a manager method that keeps nothing, so later should-show checks
       // stay false whatever it contains.
       AdDealManager.getInstance().setAdControl(adControlBean);
    }

    @Override
    public boolean isShouldShowSelfSplashAd() {
        // The manager answers false, so splash decisions made through this provider never show a
        // self-built splash.
        return AdDealManager.getInstance().isShouldShowSelfSplashAd();
    }

    @Override
    public boolean isShouldShowOtherSplashAd() {
        return AdDealManager.getInstance().isShouldShowOtherSplashAd();
    }

    @Override
    public boolean isShouldShowChangeSplashAd() {
        return AdDealManager.getInstance().isShouldShowChangeSplashAd();
    }

    @Override
    public int getChangeSplashType() {
        // Yields the manager's SELF type value.
        return AdDealManager.getInstance().getChangeSplashType();
    }

    @Override
    public boolean isSplashAdIsChange() {
        // Always false via the manager.
        return AdDealManager.getInstance().isSplashAdIsChange();
    }

    @Override
    public void setSelfCloseDeviceAd(boolean isDeviceAd) {
        AdDealManager.getInstance().setSelfCloseDeviceAd(isDeviceAd);
    }

    @Override
    public boolean isShouldShowOtherDeviceAd() {
        // Always false via the manager, as are the two banner checks below.
        return AdDealManager.getInstance().isShouldShowOtherDeviceAd();
    }

    @Override
    public boolean isShouldShowOtherDeviceBannerAd() {
        return AdDealManager.getInstance().isShouldShowOtherDeviceBannerAd();
    }

    @Override
    public boolean isShouldShowOtherMineBannerAd() {
        return AdDealManager.getInstance().isShouldShowOtherMineBannerAd();
    }


    @Override
    public ArrayList<Integer> getDeviceAdPosition() {
        // Returns the manager's freshly built empty list, so each call gives a separate list.
        return AdDealManager.getInstance().getDeviceAdPosition();
    }

    @Override
    public boolean isServerControlShowOtherAd() {
        return AdDealManager.getInstance().isServerControlShowOtherAd();
    }


    @Override
    public void loadSplash(Activity activityName, FrameLayout rootContainer, ViewGroup adContainer, BaseADListener baseADListener) {
        // All four arguments go on as they are. The manager's loadSplash is empty, so no view is
        // added to either container and baseADListener gets no callback.
        AdDealManager.getInstance().loadSplash(activityName,rootContainer,adContainer,baseADListener);
    }

    @Override
    public void destroySplash() {
        AdDealManager.getInstance().destroySplash();
    }

    @Override
    public void resetLoadFailTimes() {
        // Forwards to an empty body, since the manager keeps no failure count.
        AdDealManager.getInstance().resetLoadFailTimes();
    }

    @Override
    public void setNativeLoading(boolean isLoading) {
        AdDealManager.getInstance().setNativeLoading(isLoading);
    }


    @Override
    public void loadDeviceNative(Activity activityName, ViewGroup adContainer, DeviceNativeCallBack deviceNativeCallBack) {
        // The callback is passed on but never invoked by the manager, so nothing reaches it from
        // this call.
        AdDealManager.getInstance().loadDeviceNative(activityName,adContainer,deviceNativeCallBack);
    }

    @Override
    public void showDeviceNative() {
        // No-op, because loadDeviceNative prepares nothing to show.
        AdDealManager.getInstance().showDeviceNative();
    }

    @Override
    public void destroyDeviceNative() {
        AdDealManager.getInstance().destroyDeviceNative();
    }


    @Override
    public void loadDeviceBanner(Activity activityName, ViewGroup bannerContainer, int time, int limitShowNum, BaseADListener deviceBannerADListener) {
        AdDealManager.getInstance().loadDeviceBanner(activityName,bannerContainer,time,limitShowNum,deviceBannerADListener);
    }

    @Override
    public void destroyDeviceBanner() {
        AdDealManager.getInstance().destroyDeviceBanner();
    }


    @Override
    public void loadMineBanner(Activity activityName, ViewGroup bannerContainer, int limitShowNum, int time, BaseADListener mineBannerADListener) {
        // The manager does nothing with these arguments, so no banner is added to bannerContainer
        // and the listener is not called.
        AdDealManager.getInstance().loadMineBanner(activityName,bannerContainer,limitShowNum,time,mineBannerADListener);
    }

    @Override
    public void destroyMineBanner() {
        AdDealManager.getInstance().destroyMineBanner();
    }

    @Override
    public void setSelfSplashAdNextShowTime() {
        AdDealManager.getInstance().setSelfSplashAdNextShowTime();
    }

    @Override
    public void setOtherSplashAdNextShowTime() {
        AdDealManager.getInstance().setOtherSplashAdNextShowTime();
    }

    @Override
    public void setChangeSplashAdNextShowTime() {
        AdDealManager.getInstance().setChangeSplashAdNextShowTime();
    }

    @Override
    public void setDeviceAdNextShowTime() {
        AdDealManager.getInstance().setDeviceAdNextShowTime();
    }

    @Override
    public void setDeviceBannerAdNextShowTime() {
        // The manager's version is a one-line empty body, the same as the other next-show-time
        // setters.
        AdDealManager.getInstance().setDeviceBannerAdNextShowTime();
    }


    @Override
    public void setMineBannerAdNextShowTime() {
        AdDealManager.getInstance().setMineBannerAdNextShowTime();
    }


    @Override
    public boolean isUserAdOutOfTime() {
        // Always false via the manager.
        return AdDealManager.getInstance().isUserAdOutOfTime();
    }

    @Override
    public String getUserAdClosedDayNum() {
        // Empty string via the manager.
        return AdDealManager.getInstance().getUserAdClosedDayNum();
    }

    @Override
    public void setUserAdNotShowTime() {
        AdDealManager.getInstance().setUserAdNotShowTime();
    }

    @Override
    public void clearUserAdNotShowTime() {
        AdDealManager.getInstance().clearUserAdNotShowTime();
    }

    /**
     * Ignores the context and does not touch the manager, so no other method here depends on init
     * being called first.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Empty, so this TD not-show time is stored nowhere and isTDAdOutOfTime is unaffected.
     */
    @Override
    public void setUserTDAdNotShowTime() {

    }

    /**
     * Empty, matching the setter above, so there is nothing to clear.
     */
    @Override
    public void clearUserTDAdNotShowTime() {

    }

    @Override
    public boolean isTDAdOutOfTime() {
        // Fixed false, whatever the two TD setters above were called with.
        return false;
    }

    /**
     * The listener is never called, so no configuration arrives through it.
     */
    @Override
    public void getEcommerceConfig(TDDataSDKLisenter.listener listener) {

    }

    /**
     * Empty body, so nothing is launched.
     */
    @Override
    public void launchTestTools() {

    }

}
