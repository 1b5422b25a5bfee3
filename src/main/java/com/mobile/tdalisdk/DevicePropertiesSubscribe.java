/*
 * Wraps one property fetch from the host device's panel as an Rx source. When the reply is a
 * String containing a data object, the properties are stored through saveHostInfo and the stream
 * completes. Missing data, unparsable JSON or a failed call each end the stream with an error.
 * That error carries the AError message when one is given.
 */
package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONException;
import org.json.JSONObject;

class DevicePropertiesSubscribe implements ObservableOnSubscribe<Object> {
    private final TDAliDeviceInfo deviceInfo;
    /**
     * Passed unchanged to saveHostInfo together with the data object.
     */
    private final boolean flag;

    public DevicePropertiesSubscribe(TDAliDeviceInfo deviceInfo, boolean b) {
        this.deviceInfo = deviceInfo;
        this.flag = b;
    }

    @Override
    public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
        deviceInfo.devicePannel.getProperties(new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object data) {
                // A successful call whose data is not a String goes to the failure branch below,
                // where the data is cast to AError.
                if (success && data instanceof String) {
                    try {
                        // 获取返回值
                        JSONObject jsonObject = new JSONObject((String) data);
                        jsonObject = jsonObject.optJSONObject("data");
                        if (jsonObject == null) {
                            BCLLog.d("[bindSubDevices] getDeviceProperties onError");
                            emitter.onError(new Throwable("getDeviceProperties: no data"));
                            return;
                        }

                        // Runs before onComplete, so anything chained after this source sees the
                        // stored host info.
                        deviceInfo.saveHostInfo(jsonObject, flag);

                        emitter.onComplete();
                    } catch (JSONException e) {
                        BCLLog.d("[bindSubDevices] getDeviceProperties onError");
                        emitter.onError(new Throwable(e.getMessage()));
                    }
                } else {
                    AError aError = (AError)data;
                    if (aError != null) {
                        BCLLog.d("[bindSubDevices] getDeviceProperties:"+aError.getMsg() + aError.getSubMsg());
                        emitter.onError(new Throwable(aError.getMsg()));
                    } else {
                        BCLLog.d("[bindSubDevices] getDeviceProperties onError");
                        // Even a failure with no AError terminates the stream with an error, so
                        // subscribers are not left waiting.
                        emitter.onError(new Throwable());
                    }
                }
            }
        });
    }
}
