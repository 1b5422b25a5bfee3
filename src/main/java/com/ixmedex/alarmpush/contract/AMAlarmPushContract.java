/*
 * Pairs the alarm-push screen with its presenter. getAllP2PHosts answers through
 * getAllP2PHostsResult, and the four per-device queries return Observables that fill one
 * AMAPInfoBean. Each setter answers through a success callback carrying the row's position and
 * bean, or a failure callback carrying an error code.
 */
package com.ixmedex.alarmpush.contract;

import com.ixmedex.common.bean.AMAPInfoBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.List;

import io.reactivex.Observable;

/**
 * 报警推送：可设置报警推送的设备列表，每台设备的推送、断网报警、人脸和端口报警项
 */
public interface AMAlarmPushContract {

    interface AMAlarmPushView extends ImpBaseView {

        /**
         * 可设置报警推送的设备列表
         */
        void getAllP2PHostsResult(List<AMAPInfoBean> list);

        /**
         * position and info identify the list row the change belongs to.
         */
        void setP2POffLineAlarmEnableSuccess(int position, AMAPInfoBean info);

        void setP2POffLineAlarmEnableFailure(int error);

        void setP2PAlarmPushEnableSuccess(int position, AMAPInfoBean info);

        void setP2PAlarmPushEnableFailure(int error);

        /**
         * 关闭云存储设备的报警推送前的提示
         */
        void showAlarmCloudDialog(int position, int alarmPushType, AMAPInfoBean info);
    }

    interface AMAlarmPushModel {
    }

    interface AMAlarmPushPresenter extends ImpBasePresenter {

        void getAllP2PHosts();

        /**
         * The four queries of one device: each completes once its answer is written into the bean.
         */
        Observable<Object> getP2POffLineAlarmEnable(int pos, AMAPInfoBean amapInfoBean);

        /**
         * The setters return nothing; their result comes back through the view's success or
         * failure callback.
         */
        void setP2POffLineAlarmEnable(int pos, AMAPInfoBean amapInfoBean);

        Observable<Object> getP2PAlarmPushEnable(int pos, AMAPInfoBean amapInfoBean);

        void setP2PAlarmPushEnable(int pos, AMAPInfoBean amapInfoBean);

        Observable<Object> p2PFaceAlarmEnableIsShow(int pos, AMAPInfoBean amapInfoBean);

        Observable<Object> p2PPortAlarmEnableIsShow(int pos, AMAPInfoBean amapInfoBean);
    }
}
