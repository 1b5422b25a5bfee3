/*
 * Looks up a host by id in the data SDK singleton and hands it to the view within the same call.
 * Because of this, the view's callback has already run when getHostChannels returns.
 */
package com.belrotor.sharedevicetdlogined.presenter;

import com.belrotor.sharedevicetdlogined.contract.DMShareDeviceTdLoginedContract;
import com.belrotor.sharedevicetdlogined.model.DMShareDeviceTdLoginedModel;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDK;

public class DMShareDeviceTdLoginedPresenter implements DMShareDeviceTdLoginedContract.DMShareDeviceLoginedPresenter {

    private DMShareDeviceTdLoginedContract.DMShareDeviceLoginedView mView;
    private DMShareDeviceTdLoginedContract.DMShareDeviceLoginedModel model;
    public DMShareDeviceTdLoginedPresenter(DMShareDeviceTdLoginedContract.DMShareDeviceLoginedView view){
        this.mView=view;
        model=new DMShareDeviceTdLoginedModel();
    }
    @Override
    public void getHostChannels(String mHostId) {

        // The host goes to the view without a null check; the view itself returns early on a null
        // host or on one with no channels.
        Host host = TDDataSDK.getInstance().getHostById(mHostId);
        mView.getHostChannelsSuccess(host);
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void onDetach() {

    }
}
