/*
 * Turns a panel reply into the alert plan enable flags and hands them to the caller's callback on
 * the main thread. The reply is parsed as JSON, and the first paramCount entries of
 * data.ParamArray are read in order. The integer Enable value of each entry is collected into a
 * JSON array, which is passed to onSuccess.
 */
package com.mobile.tdalisdk;

import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlertPlanStatusCallback extends TDPanelCallback {
    private final TDAliDeviceInfo deviceInfo;
    private final TDSDKListener.TDGetChanelAlertPlanStatusCallBack callback;
    /**
     * Number of ParamArray entries read. Each of them must be a JSON object string holding an
     * integer Enable, or the JSONException path reports the default error.
     */
    private final int paramCount;

    public AlertPlanStatusCallback(TDAliDeviceInfo deviceInfo, TDSDKListener.TDGetChanelAlertPlanStatusCallBack callback, int paramCount) {
        this.deviceInfo = deviceInfo;
        this.callback = callback;
        this.paramCount = paramCount;
    }

    @Override
    public void onMainThreadComplete(final boolean success, final Object data) {
        // Both success and error delivery run inside this posted Runnable rather than directly in
        // the panel callback.
        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    // A failed request is reported as a data error. A reply that arrives but is
                    // malformed gets the default error instead.
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                } else {
                    try {
                        JSONObject object = new JSONObject(data.toString());
                        JSONObject bData = object.getJSONObject("data");
                        JSONArray paramArray = bData.getJSONArray("ParamArray");
                        JSONArray outArr = new JSONArray();
                        for (int i = 0; i < paramCount; i++) {
                            JSONObject subObj = new JSONObject(paramArray.optString(i));
                            outArr.put(subObj.getInt("Enable"));
                        }
                        callback.onSuccess(outArr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }
}
