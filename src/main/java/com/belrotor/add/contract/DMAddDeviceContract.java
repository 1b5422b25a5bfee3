/*
 * Declares the add-device screen's View, Presenter and an empty Model. The Presenter receives the
 * entry point and prefilled values through loadData, checks password strength, and saves a device
 * from the form's values. The View offers setters that fill or hide parts of the form and show a
 * password strength level with its text and color. It also reports results by toast, by a bind
 * hint or by the final dialog.
 */
package com.belrotor.add.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

/**
 * 添加设备页面：View 按添加方式（ID、IP、域名、主动注册、阿里SN）布置表单，Presenter 校验并保存设备
 */
public interface DMAddDeviceContract {

    interface View extends ImpBaseView {
        void showToast(String msg);

        /**
         * 添加成功：admin 弱密码时先提示，然后回到设备列表
         */
        void showHintDialog();

        /**
         * 设备已被其他账号绑定时的提示
         */
        void setBindTipTxt(String isBind);

        void showPwdStrength(int level, String strTxt, int txtColorID);

        void setPasswordLv(boolean isLevel);

        void setId(String text);

        void hidePortAndImg(boolean isWiFi);

        void showSNHideOthers(boolean isSpecialSeries);

        void hideTypeSelect(boolean showTypeSelect);

        void hideAutoSearch(boolean hide);

        void setText4Share(String productId, String caption, String username);

        void setText(String productId, int iPort, String caption, String username, String sn, String random);

        void setIDorIPorDDNSText(String text);
    }

    interface Presenter extends ImpBasePresenter {
        void saveDevice(boolean isQrcode, int iWhereEnter, String ID, String Name, String username, String password,
                        String port, String productKey, String deviceName, String deviceNameType);

        void checkPwdStrength(String password);

        void loadData(int iWhereEnter, String nfo, String strCaption);
    }

    interface Model {
    }
}
