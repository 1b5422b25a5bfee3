/*
 * Lets other modules reach the ad module as an ARouter IProvider. It covers setup (initAd,
 * setAdControl, clearAdConfig), isShouldShow checks for each ad slot, load and destroy calls, and
 * setters that record each ad's next allowed show time. Each load method has a matching destroy
 * method for the same ad: splash, device native, device banner and mine banner.
 */
package com.mobile.commonlibrary.business.adModule.provider;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.business.adModule.bean.AdControlBean;
import com.mobile.commonlibrary.business.adModule.callback.BaseADInitListener;
import com.mobile.commonlibrary.business.adModule.callback.BaseADListener;
import com.mobile.commonlibrary.business.adModule.callback.DeviceNativeCallBack;

import java.util.ArrayList;

/** The ad module as the other modules reach it: splash, device-list and "mine" ads and their show times. */
public interface AdProvider extends IProvider {

    void initAd(String channel, BaseADInitListener listener);

    void clearAdConfig();

    void setAdControl(AdControlBean adControlBean);

    boolean isShouldShowSelfSplashAd();

    boolean isShouldShowOtherSplashAd();

    boolean isShouldShowChangeSplashAd();

    int getChangeSplashType();

    boolean isSplashAdIsChange();

    void setSelfCloseDeviceAd(boolean isDeviceAd);

    boolean isShouldShowOtherDeviceAd();

    boolean isShouldShowOtherDeviceBannerAd();

    boolean isShouldShowOtherMineBannerAd();

    /**
     * Positions in the device list where ads go, as boxed Integers.
     */
    ArrayList<Integer> getDeviceAdPosition();

    boolean isServerControlShowOtherAd();

    /**
     * Takes the host activity, the page's root FrameLayout and the ViewGroup the ad is placed in,
     * and reports through the listener.
     */
    void loadSplash(Activity activityName, FrameLayout rootContainer, ViewGroup adContainer, BaseADListener baseADListener);

    void destroySplash();

    void resetLoadFailTimes();

    void setNativeLoading(boolean isLoading);

    void loadDeviceNative(Activity activityName, ViewGroup adContainer, DeviceNativeCallBack deviceNativeCallBack);

    void showDeviceNative();

    void destroyDeviceNative();

    /**
     * Note the order: time comes before limitShowNum here, which is the reverse of loadMineBanner.
     */
    void loadDeviceBanner(Activity activityName, ViewGroup bannerContainer, int time, int limitShowNum, BaseADListener deviceBannerADListener);

    void destroyDeviceBanner();

    /**
     * limitShowNum comes before time here, the reverse of loadDeviceBanner, so check the order
     * when calling.
     */
    void loadMineBanner(Activity activityName, ViewGroup bannerContainer, int limitShowNum, int time, BaseADListener mineBannerADListener);

    void destroyMineBanner();

    void setSelfSplashAdNextShowTime();

    void setOtherSplashAdNextShowTime();

    void setChangeSplashAdNextShowTime();

    void setDeviceAdNextShowTime();

    void setDeviceBannerAdNextShowTime();

    void setMineBannerAdNextShowTime();

    boolean isUserAdOutOfTime();

    String getUserAdClosedDayNum();

    /**
     * Each "not show" setter has a clear method that undoes it, one pair for user ads and one for
     * TD ads.
     */
    void setUserAdNotShowTime();

    void clearUserAdNotShowTime();

    void setUserTDAdNotShowTime();

    void clearUserTDAdNotShowTime();

    boolean isTDAdOutOfTime();

    void getEcommerceConfig(TDDataSDKLisenter.listener listener);

    void launchTestTools();
}
