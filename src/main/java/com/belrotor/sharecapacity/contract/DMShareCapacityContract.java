/*
 * MVP contract of the share-capacity purchase screen. The view receives display callbacks, the
 * presenter exposes the user's actions, and the model sends the pay-platform requests and reports
 * each outcome to one listener. Calls run view to presenter to model, and results come back
 * through the listener, which has a success and a fail call for each request. Payment takes two
 * model calls: startPay opens the payment, and queryPayResult checks it afterwards by order id.
 */
package com.belrotor.sharecapacity.contract;

import com.belrotor.sharecapacity.bean.CapacityTypeBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.ArrayList;
import java.util.Map;

/** Buying a share-capacity package: pay channels, packages, payment and its result. */
public interface DMShareCapacityContract {

    interface DMShareCapacityView extends ImpBaseView {
        void onGetPayChannelsSuccess(ArrayList<String> channelsList);

        void showALiPay();

        void showWeiXinPay();

        void getPackListSuccess(ArrayList<CapacityTypeBean> capacityTypeBeans);

        /**
         * Receives a month count and two price strings to show for the current specification and
         * duration pair.
         */
        void refreshSelectResult(int month, String preferentialPrice, String needPayPrice);

        void getPayResult(String payModel, String payRefId, boolean isPaySuccess);

        void showEmptyPage();

        void showFailPage();

        void showToast(int resId);

        void showToast(String text);
    }

    interface DMShareCapacityPresenter extends ImpBasePresenter {
        void getPayChannels();

        void getPackageList(String pkuType);

        /**
         * Shares its six-string parameter list with onClickWeiXinPay, so both channels start from
         * the same set of order values.
         */
        void onClickAliPay(String payListRefId, String packageId, String deviceId, String deviceType, String hostId, String contactKind);

        void onClickWeiXinPay(String payListRefId, String packageId, String deviceId, String deviceType, String hostId, String contactKind);

        /**
         * capacityPosition indexes beans, and durationPosition indexes the chosen entry's
         * open-duration list.
         */
        void dealSelectResult(ArrayList<CapacityTypeBean> beans, int capacityPosition, int durationPosition);
    }

    interface DMShareCapacityListener {
        void getPayChannelsSuccess(ArrayList<String> channelsList);

        void getPayChannelsFail();

        void getPackListSuccess(ArrayList<CapacityTypeBean> capacityTypeBeans);

        void getPackListFail();

        /**
         * startPaySuccess returns a pay reference id and a content string; paySuccess and payFail
         * carry only a reference id, and queryPayFail carries nothing.
         */
        void startPaySuccess(String payRefid, String content);

        void startPayFail(String message);

        void paySuccess(String payRefid);

        void payFail(String payRefid);

        void queryPayFail();
    }

    /** The pay platform's requests; headers carry the pay token. */
    interface VSMSelectPackageModel {
        void getPayChannels(Map<String, String> headers, DMShareCapacityListener listener);

        void getPackageList(Map<String, String> headers, String body, DMShareCapacityListener listener);

        void startPay(Map<String, String> headers, String body, DMShareCapacityListener listener);

        /**
         * Takes an order id instead of a request body, unlike startPay and getPackageList.
         */
        void queryPayResult(Map<String, String> headers, String orderId, DMShareCapacityListener listener);
    }
}
