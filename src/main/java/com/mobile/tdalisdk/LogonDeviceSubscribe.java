/*
 * Queries the host device's panel status and records whether the host is online. It then refreshes
 * the host info and, for hosts with channels, reports the online state. The result is written into
 * element 0 of a boolean array owned by the caller, which the caller can read once the stream
 * finishes. Successful replies complete the stream even when the data is absent or unparsable.
 */
package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONException;
import org.json.JSONObject;

class LogonDeviceSubscribe implements ObservableOnSubscribe<Object> {
    private final TDAliDeviceInfo deviceInfo;
    /**
     * Shared output slot. Only index 0 is read or written, and it keeps its earlier value when the
     * status is 8 or unrecognised.
     */
    private final boolean[] onlineFlags;

    public LogonDeviceSubscribe(TDAliDeviceInfo deviceInfo, boolean[] onlineFlags) {
        this.deviceInfo = deviceInfo;
        this.onlineFlags = onlineFlags;
    }

    @Override
    public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
        deviceInfo.devicePannel.getStatus(new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object data) {
                if (success) {//获取设备信息请求成功
                    try {
                        if (data == null) {
                            emitter.onComplete();
                            return;
                        }

                        //获取返回的值
                        JSONObject dataObject = new JSONObject((String) data);
                        dataObject = dataObject.optJSONObject("data");
                        if (dataObject == null) {
                            emitter.onComplete();
                            return;
                        }
                        int nRet = dataObject.optInt("status");
                        String strStatus = "";
                        // Evaluated before getHostInfo runs in the switch below.
                        boolean bDeviceMultiSubDevice = deviceInfo.channelInfos != null && deviceInfo.channelInfos.size() > 0; //是否是多设备
                        switch (nRet) {
                            // Statuses 0 and 3 mark the host offline and status 1 marks it online;
                            // each also refreshes the host info with that flag. Status 8 is only
                            // logged. For example, status 3 sets onlineFlags[0] to false and calls
                            // getHostInfo(false).
                            case 0:
                                strStatus = "not active";
                                onlineFlags[0] = false;
                                deviceInfo.getHostInfo(false);
                                break;
                            case 1:
                                strStatus = "go online";
                                onlineFlags[0] = true;
                                deviceInfo.getHostInfo(true);
                                break;
                            case 3:
                                strStatus = "off-line";
                                onlineFlags[0] = false;
                                deviceInfo.getHostInfo(false);
                                break;
                            case 8:
                                strStatus = "forbidden";
                                break;
                            default:
                                break;
                        }

                        BCLLog.d("[bindSubDevices] logonDevice:" + strStatus);
                        if (bDeviceMultiSubDevice) {
                            // Reports the flag as it is now stored; for status 8 or an unknown
                            // status, that is whatever an earlier query left.
                            deviceInfo.sendGetDeviceStatusResult(onlineFlags[0]);
                        }
                    } catch (JSONException e) {
                    }
                    emitter.onComplete();
                } else {
                    AError aError = (AError)data;
                    // error code 29004 is not reported
                    if (aError != null && aError.getCode() != 29004) {
                        // tryOnError does not throw if the subscriber has already been disposed. A
                        // 29004 failure, or one with no AError, neither errors nor completes the
                        // stream.
                        emitter.tryOnError(new Throwable(aError.getMsg()));
                    }
                }
            }
        });
    }
}
