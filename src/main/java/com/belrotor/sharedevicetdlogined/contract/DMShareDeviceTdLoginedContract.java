/*
 * Declares the screen's view and presenter roles. The presenter takes a host id and answers
 * through the view's getHostChannelsSuccess with the looked-up host, and the model role declares
 * no methods.
 */
package com.belrotor.sharedevicetdlogined.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.datasdk.bean.Host;

public interface DMShareDeviceTdLoginedContract {

    interface DMShareDeviceLoginedModel{

    }

    interface DMShareDeviceLoginedView extends ImpBaseView {

        void getHostChannelsSuccess(Host host);
    }

    interface DMShareDeviceLoginedPresenter extends ImpBasePresenter {

        void getHostChannels (String mHostId);
    }
}
