package com.mobile.commonlibrary.business.renvoRo.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;

import java.util.List;

/**
 * ARouter provider for cloud storage and AI services. loadingFlag is typed Object and is passed
 * through as given.
 */
public interface IVSMProvider extends IProvider {

    /**
     * Keyed by userId, while the other queries here are keyed by sn or deviceId.
     */
    void  changeCloudServiceDate(String userId, StringCallback callback, Object  loadingFlag);
    // 不包含PRO AI
    void getCloudOrderActive(String sn, String tag, boolean isOversea, VSMCloudStorageContract.VSMCloudStorageListener listener);
    // 不包含PRO AI
    void getCloudOrderActiveNew(String sn, String tag, boolean isOversea, VSMCloudStorageContract.VSMCloudStorageListener listener);

    /**
     * 获取自动续费状态
     */
    void checkAutoRenewalAgreementStatus(String sn, String tag, int flag, VSMCloudStorageContract.VSMAutoRenewalStatusListener listener);

    /**
     * Returns through a StringCallback, unlike the sn-based variants that use
     * VSMCloudStorageContract listeners.
     */
    void getCloudOrderActiveSimple(String deviceId, String tag, StringCallback callback, Object loadingFlag);


    /**
     * 获取所有套餐时间
     *
     * @param sn
     * @param tag  : "BUYED_INFO_LIST_TAG"
     * @param serviceList //查询服务列表，查询是为ai和云存储才传，否则就不传
     * @param listener
     */
    void getCloudOrderActiveSimpleNew(String sn, String tag, String serviceList, boolean isOversea, VSMCloudStorageContract.VSMCloudAndAIStorageListener listener, Object loadingFlag);


    /**
     * 检测是否免费套餐
     *
     * @param sn
     * @param tag
     * @param serviceList
     * @param listener
     */
    void getCloudPackageList(String sn, String tag, int packageType, String serviceList, String deviceHost, VSMCloudStorageContract.VSMCheckFreePackageListener listener);

    /**
     * 领取免费套餐
     *
     * @param sn
     * @param tag
     * @param serviceId
     * @param ext
     * @param channelId
     */
    void payFreeCloudPackage(String sn, String tag, String serviceId, String ext, String channelId,int isZero);

    /**
     * 展示免费云存储弹框
     *
     * @param title
     * @param content
     * @param confirm
     * @param cancel
     * @param sn
     */
    void showFreePackageDialog(String title, String content, String confirm, String cancel, String sn);


    /**
     * 展示免费AI弹框
     *
     * @param title
     * @param content
     * @param confirm
     * @param cancel
     * @param sn
     */
    void showFreeAIDialog(String title, String content, String confirm, String cancel, String sn);

    /**
     * Chooses one auto-renew package from a list of JSON strings and returns it as a String.
     */
    String selectAutoRenewPackage(List<String> arrayPJsonArray);

    void setOnBeforeNavigateListener(OnBeforeNavigateListener listener);


    /**
     * PRO AI query, kept apart from the getCloudOrderActive variants that leave PRO AI out.
     */
    void getProAIActiveSimple(String sn,String tag,VSMCloudStorageContract.VSMCloudAndAIStorageListener listener);

    /**
     * No-argument hook registered through setOnBeforeNavigateListener.
     */
    interface OnBeforeNavigateListener {
        void onBeforeNavigate();
    }

}
