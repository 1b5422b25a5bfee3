// Stand-in for the maker's pay SDK (see TDPaySDK): its answer callback.
package com.dranonix.paysdk;

import com.dranonix.paysdk.bean.PayResponseModel;

public interface TDPaySDKListener {
    interface PaySDKListener {
        void onPayResponse(PayResponseModel payResponseModel);
    }
}
