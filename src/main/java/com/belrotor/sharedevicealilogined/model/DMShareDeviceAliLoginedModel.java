/*
 * Posts an activation query to a pay-service URL and turns the reply into a ResponseActiveSimple
 * or a failure code for the listener. The request goes through the shared OkHttpTool. A network
 * failure, an error response, a non-success status code or an unparsable body all report the same
 * string resource id. A success status parses the whole body.
 */
package com.belrotor.sharedevicealilogined.model;

import com.blankj.utilcode.util.GsonUtils;
import com.belrotor.R;
import com.belrotor.common.bean.ResponseActiveSimple;
import com.belrotor.sharedevicealilogined.contract.DMShareDeviceAliLoginedContract;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DMShareDeviceAliLoginedModel implements DMShareDeviceAliLoginedContract.DMShareDeviceLoginedModel {

    @Override
    public void getActive(String functionName, Map<String, String> param, String channelIds, final DMShareDeviceAliLoginedContract.DMCloudStorageListener dmCloudStorageListener) {
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        // The function name is appended to the base URL; the presenter passes SHARE_CHANNEL.
        String url = PayConstant.URL_GET_ACTIVE_SIMPLE_NEW + functionName;
        // channelIds is a JSON array string such as ["a","b"], sent along with the token map.
        okHttpTool.doPostJson(url, param, channelIds, new StringCallback() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (dmCloudStorageListener != null) {
                    // Every failure path passes R.string.get_active_simple_fail, so callers
                    // receive a resource id rather than the network error.
                    dmCloudStorageListener.getActiveFail(R.string.get_active_simple_fail);
                }
            }

            @Override
            public void onSuccess(Response response, String result) throws JSONException {
                // Only responses with a 2xx HTTP status are parsed.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws when statusCode is absent; the catch below then reports
                        // failure.
                        String statusCode = jsonObject.getString("statusCode");
                        if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                            // Once the status matches PayConstant.SUCCESS_CODE, Gson parses the
                            // whole body a second time.
                            ResponseActiveSimple responseActiveSimple = GsonUtils.fromJson(result, ResponseActiveSimple.class);
                            if (dmCloudStorageListener != null) {
                                dmCloudStorageListener.getActiveSuccess(responseActiveSimple);
                            }
                        } else {
                            if (dmCloudStorageListener != null) {
                                dmCloudStorageListener.getActiveFail(R.string.get_active_simple_fail);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (dmCloudStorageListener != null) {
                            dmCloudStorageListener.getActiveFail(R.string.get_active_simple_fail);
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (dmCloudStorageListener != null) {
                    dmCloudStorageListener.getActiveFail(R.string.get_active_simple_fail);
                }
            }
        });
    }
}
