/*
 * Declares the contract for a share screen. The presenter loads active data by ids, lists share
 * channels for a type and cancels channels, then reports back to the view through paired success
 * and failure methods. The model fetches active data asynchronously and answers through
 * MMMyShareListener, whose failure method passes a string resource id rather than text.
 */
package com.bravobex.myshare.contract;

import com.bravobex.common.bean.DisShareChannel;
import com.belrotor.common.bean.ResponseActiveSimple;
import com.bravobex.common.bean.ShareChannelInfo;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface MMMyShareContract {

    interface MMMyShareView extends ImpBaseView {

        void getActiveSuccess(ResponseActiveSimple responseActiveSimple);

        void getActiveFail(int textId);

        void getShareChannelsUserSuccess(List<ShareChannelInfo> result);

        void getShareChannelsUserFailure();

        void cannelChannelSuccess();

        void cannelChannelFailure(int textId);
    }


    interface MMMySharePresenter extends ImpBasePresenter {

        void getActiveSimple(ArrayList<String> ids);

        void getShareChannelsUser(String type);

        void cannelChannel(List<DisShareChannel> disShareChannelsList);
    }


    interface MMMyShareModel {

        /**
         * The implementation appends the first argument to a fixed endpoint, so it carries an
         * identifier, not a full address.
         */
        void getActive(String eventActiveURL, Map<String, String> map, String addActiveToken, MMMyShareListener iCommonMapListener);
    }


    interface MMMyShareListener {

        void getActiveSuccess(ResponseActiveSimple responseActiveSimple);

        void getActiveFail(int textId);
    }

}
