/*
 * Groups the callback interfaces that Wi-Fi setup views call on the page hosting them. Each view
 * interface except the dialog one extends ViewBase, so every host of such a view also handles
 * back.
 */
package com.bravobex.commontools.setting.constract;

/**
 * 无线配置各页面视图交给页面（Controller）的操作
 */
public interface WifiSettingDeleget {

    interface ViewBase {
        void onClickBack();
    }

    /**
     * 配网进度页（无线、有线）
     */
    interface WifiConnectDeleget extends ViewBase {
        void onClickNext();
    }

    /**
     * 选择设备状态页
     */
    interface WifiChoseDeleget extends ViewBase {
        void onClickNext();

        void onClickAdd();
    }

    /**
     * 扫描设备二维码页
     */
    interface WifiQRDeleget extends ViewBase {
        void onClickAlbum();

        void onClickLight();

        void QRCodeSuccess(String result);
    }

    /**
     * 提示框的两个按钮，type 为提示框类型
     */
    interface WifiDialogDeleget {
        /**
         * type is whatever value the dialog was given through setType, such as
         * WifiDialog.DIALOG_TYPE_NOWIFI.
         */
        void onClickCancle(int type);

        void onClickPost(int type);
    }
}
