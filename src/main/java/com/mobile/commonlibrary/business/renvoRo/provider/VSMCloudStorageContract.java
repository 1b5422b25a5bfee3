package com.mobile.commonlibrary.business.renvoRo.provider;

import com.mobile.commonlibrary.business.valueAddedModule.provider.bean.CloudRecordInfo;
import com.mobile.commonlibrary.business.valueAddedModule.provider.bean.ResponseActive;

import java.util.List;

/** The answers of the value-added service queries of IVSMProvider. */
public interface VSMCloudStorageContract {

    interface VSMCloudStorageListener {
        void getActiveSuccess(ResponseActive responseActive);

        /** messageId: the string resource of the message to show. */
        void getActiveFail(int messageId);
    }

    interface VSMCloudAndAIStorageListener {
        /** The cloud-storage packages first, then the AI-event ones. */
        void getActiveSimpleSuccess(List<CloudRecordInfo> cloudRecordInfos);

        void getActiveFail(int messageId);
    }

    interface VSMAutoRenewalStatusListener {
        void onResult(boolean isAutoRenewal);
    }

    interface VSMCheckFreePackageListener {
        /** The free packages as the JSON of each package. */
        void onCheckFreePackageSuccess(boolean isFreeCloud, boolean isFreeAIEvent, List<String> freeCloudPackages,
                                       List<String> freeAIEventPackages);

        void onCheckFreePackageFail(int code);
    }
}
