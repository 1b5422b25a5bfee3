/*
 * Declares the model, presenter and view roles for the share-channel screen, plus the callback the
 * model uses to return an activation result. The presenter loads channel share lists from the
 * device SDK, asks the model for activation data and relays both outcomes to the view.
 */
package com.belrotor.sharedevicealilogined.contract;

import com.belrotor.common.bean.ResponseActiveSimple;
import com.belrotor.common.bean.ShareChannelSelect;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.datasdk.bean.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface DMShareDeviceAliLoginedContract {
    interface DMShareDeviceLoginedModel {
        void getActive(String functionName, Map<String, String> param, String channelIds, DMCloudStorageListener dmCloudStorageListener);
    }

    interface DMShareDeviceLoginedPresenter extends ImpBasePresenter {
        void getShareListAli(String hostId);

        void getShareChannelsUser(String deviceId);

        void getActiveSimple(ArrayList<String> shareSelectChannelIds);
    }

    interface DMShareDeviceLoginedView extends ImpBaseView {
        void getShareChannelsUserSuccess(Host host, List<ShareChannelSelect> shareChannelSelects);

        void getShareChannelsUserFailure();

        void getActiveSuccess(ResponseActiveSimple responseActiveSimple);

        void getActiveFail(int code);

    }

    /**
     * Implemented by the presenter; the fail code carries a string resource id rather than an HTTP
     * status.
     */
    interface DMCloudStorageListener {
        void getActiveSuccess(ResponseActiveSimple response);

        void getActiveFail(int code);
    }
}
