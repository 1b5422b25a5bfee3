/*
 * Reads three kinds of information from one remote device: its scheduled auto-reboot settings, its
 * NTP configuration and its list of event notices. The reboot and NTP queries send a JSON service
 * invocation through devicePannel.invokeService, then parse the JSON handed back to
 * onMainThreadComplete. The notice query goes through the shared TDAliAPIClient sub-instance and
 * filters the returned notices by event name. The result always reaches the caller's callback as
 * one onSuccess or one onError, apart from the early exits where the callback itself is null.
 * devicePannel must be assigned before the reboot or NTP query is made, because both read its
 * iotId.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGINTPBean;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides three query methods of TDDeviceBaseInfo; getIsOnline and getLogonFd are not defined
 * here, so their values come from the base class.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Handle for the device whose getIotId identifies it in every panel request; it is
     * package-private and is not assigned in this class, so it must be set from elsewhere before
     * use. getDeviceNTP reports an error when it is null, and getDeviceMaintainCallBack requires
     * it to be non-null.
     */
    PanelDevice devicePannel;
    /**
     * Compared only against TDEnumeration.DevType.IpCamera, to choose whether a weekday of 0 is
     * rewritten to 7 in getDeviceMaintainCallBack.
     */
    private int iDevTypeId;

    /**
     * Builds a service call with the identifier sys_GetAutoReboot and empty arguments for this
     * device's iotId, serializes it with Gson and invokes it on the panel. A parsed data object
     * whose result is 0 becomes a TDCommonDataParam, with sys_datetype passed separately to
     * onSuccess. Every failure (call failed, null payload, bad JSON, no data, nonzero result)
     * reports TD_DEFAULT_ERROR.
     */
    @Override
    public void getDeviceMaintainCallBack(final TDSDKListener.TDGetDeviceMaintainCallBack callback) {
        InvokeServiceParam param = new InvokeServiceParam();
            // An empty map rather than null, so the serialized request carries an empty args
            // object; Gson leaves out null fields by default.
            param.setArgs(new HashMap<>());
            param.setIotId(devicePannel.getIotId());
            param.setIdentifier("sys_GetAutoReboot");
        String argSn = GsonUtils.toJson(param);
        devicePannel.invokeService(argSn, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (isSuccess) {
                    if (o == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    try {
                        // A payload that is not valid JSON throws JSONException and ends in the
                        // catch below; optJSONObject gives null when data is missing or is not an
                        // object.
                        JSONObject jsonObject = new JSONObject(o.toString()).optJSONObject("data");
                        if (jsonObject == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else if (jsonObject.optInt("result") == 0) {
                            TDCommonDataParam dataParam = new TDCommonDataParam();
                            // Forwarded unchanged as the second argument of onSuccess; a missing
                            // sys_datetype arrives as 0.
                            int type = jsonObject.optInt("sys_datetype");
                            int day = jsonObject.optInt("sys_day");
                            // A missing or zero day becomes 1, because optInt yields 0 for both;
                            // for example sys_day 0 gives SysDay 1, while sys_day 15 stays 15.
                            if (day == 0) {
                                dataParam.setSysDay(1);
                            } else {
                                dataParam.setSysDay(day);
                            }
                            // Hour, minute and second pass through unchanged, since 0 is a valid
                            // value for each and a missing key also reads as 0.
                            dataParam.setSysHour(jsonObject.optInt("sys_hour"));
                            dataParam.setSysMinute(jsonObject.optInt("sys_minute"));
                            dataParam.setSysSecond(jsonObject.optInt("sys_second"));
                            // Same rule as the day: a missing or zero month is stored as 1, and
                            // any other value is kept.
                            int month = jsonObject.optInt("sys_month");
                            if (month == 0) {
                                dataParam.setSysMonth(1);
                            } else {
                                dataParam.setSysMonth(month);
                            }
                            dataParam.setSysWeekDay(jsonObject.optInt("sys_weekday"));
                            // The rewrite applies only when the device type equals IpCamera and
                            // the weekday read is 0; for example weekday 0 becomes 7 on that type,
                            // weekday 3 stays 3, and other device types keep 0.
                            if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue() && dataParam.getSysWeekDay() == 0) {
                                dataParam.setSysWeekDay(7);// IP cameras: weekday 0 is mapped to 7
                            }
                            callback.onSuccess(dataParam, type);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    // The panel call itself failed, so no payload is examined.
                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Checks run in a fixed order before any request is sent: a null callback returns after
     * logging with nothing reported, then a null panel gives TD_DEFAULT_ERROR, then an offline
     * device gives TD_SDK_DEVICE_NOT_ONLINE. Only after that is the CGI request for the NTP path
     * built and invoked. Failures seen after the call was made all report TD_HTTPS_REQUEST_ERROR.
     */
    @Override
    public void getDeviceNTP(final TDSDKListener.TDGetNTPCallBack callback) {
        if (callback == null) {
            BCLLog.e("setDeviceNTP callBack == null");
            return;
        }
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        // The device counts as online only when getIsOnline() is exactly 1 and the logon fd is not
        // -1; failing either test stops the request before any network traffic.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // getCGIGetRequestParams turns the iotId and the CGI path into the service argument
        // string; TextUtils.isEmpty below treats both null and an empty string as a build failure.
        final String serviceParams = getCGIGetRequestParams(devicePannel.getIotId(), "/CGI/System/Network/NTP");

        if (TextUtils.isEmpty(serviceParams)) {
            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // From here on, every error the device or transport returns uses TD_HTTPS_REQUEST_ERROR,
        // in contrast to the TD_DEFAULT_ERROR used for the failures checked before the call.
        devicePannel.invokeService(serviceParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean result, Object resultObj) {
                if (callback == null) {
                    BCLLog.e("getDeviceNTP callBack==null");
                    return;
                } else if (!result) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                } else if (resultObj == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(resultObj.toString());
                    // A missing code reads as 0 through optInt and so fails this check the same
                    // way any status other than 200 does.
                    int code = jsonObject.optInt("code");
                    if (code != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jData = jsonObject.optJSONObject("data");
                    if (jData == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        // The content array must exist and hold at least one element; a missing
                        // key and an empty array both report an error rather than passing an empty
                        // bean on.
                        JSONArray jArray = jData.optJSONArray("content");
                        if (jArray == null || jArray.length() == 0) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // CGIUtil.xmlToObject converts the content array into a CGINTPBean; a null
                        // result means that conversion failed and is reported as an error.
                        CGINTPBean bean = CGIUtil.xmlToObject(jArray, CGINTPBean.class);
                        if (bean == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        callback.onSuccess(bean);
                    }
                } catch (JSONException e) {
                    // Reached when the payload text is not a valid JSON object.
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Queries notices for the given iotId through the API client, not through devicePannel, and
     * keeps only notices whose event name matches one of four known categories, tagging each with
     * its alarm type. Every failure reports -1, and each call on the callback checks it for null
     * first, so a null callback means no report at all.
     */
    @Override
    public void getDeviceNoticeList(String iotId, int pageNo, final TDSDKListener.TDGetDeviceNoticeCallback callback) {
        TDAliAPIClient.getSubInstance().getDeviceNoticeList(iotId, new TDIotCallback() {
            @Override
            public void onMainThreadFailure(IoTRequest request, Exception e) {
                if (null != callback) {
                    callback.onError(-1);
                }
            }

            @Override
            public void onMainThreadResponse(IoTRequest request, IoTResponse response) {
                // Needs a response carrying data and a code of 200; a null response or null data
                // goes to the final else, while any other code goes to the else just above it.
                if (null != response && null != response.getData()) {
                    if (response.getCode() == 200) {
                        Object dataObj = response.getData();
                        if (dataObj == null) {
                            if (null != callback) {
                                callback.onError(-1);
                            }
                            return;
                        }
                        String data = dataObj.toString();
                        try {
                            // Parsed first as a JSONArray only to confirm the text is an array and
                            // to reject an empty one; an empty array reports -1 rather than an
                            // empty success list.
                            JSONArray jArray = new JSONArray(data);
                            if (jArray.length() == 0) {
                                if (null != callback) {
                                    callback.onError(-1);
                                }
                                return;
                            }
                            // The anonymous TypeToken subclass keeps the full
                            // List<TDAliDeviceNoticeInfo> type, so Gson builds elements of that
                            // class instead of generic maps; the same text is parsed a second time
                            // here.
                            List<TDAliDeviceNoticeInfo> aliDeviceNoticeInfos = GsonUtils.fromJson(data.toString(), new TypeToken<List<TDAliDeviceNoticeInfo>>() {
                            }.getType());
                            if (null == aliDeviceNoticeInfos) {
                                if (null != callback) {
                                    callback.onError(-1);
                                }
                                return;
                            }
                            // Classify by localized event name: 0 motion, 1 video loss, 2 video block, 3 intelligent analysis
                            List<TDAliDeviceNoticeInfo> deviceNoticeInfos = new ArrayList<TDAliDeviceNoticeInfo>();
                            // Names are compared exactly and case-sensitively, and
                            // TextUtils.equals handles a null name by matching none of them. The
                            // branches are tested in order, so a name listed under two categories
                            // takes the earlier type. Notices that match nothing are dropped, and
                            // the kept ones stay in input order.
                            for (int i = 0; i < aliDeviceNoticeInfos.size(); i++) {
                                TDAliDeviceNoticeInfo info = aliDeviceNoticeInfos.get(i);
                                if (TextUtils.equals(info.getEventName(), "视频移动") ||
                                        TextUtils.equals(info.getEventName(), "Video motion") ||
                                        TextUtils.equals(info.getEventName(), "Alarma de detección de movimiento") ||
                                        TextUtils.equals(info.getEventName(), "Alarme de déplace.du video") ||
                                        TextUtils.equals(info.getEventName(), "Детектор движения") ||
                                        TextUtils.equals(info.getEventName(), "Video-Mobilalarm") ||
                                        TextUtils.equals(info.getEventName(), "영상 모션 알람") ||
                                        TextUtils.equals(info.getEventName(), "वीडियो मोशन अलार्म") ||
                                        TextUtils.equals(info.getEventName(), "Allarme da movimento video") ||
                                        TextUtils.equals(info.getEventName(), "Alarme de movimento de video") ||
                                        TextUtils.equals(info.getEventName(), "Wykryto ruch") ||
                                        TextUtils.equals(info.getEventName(), "Videobewegingsalarm") ||
                                        TextUtils.equals(info.getEventName(), "Video Bevægelsesalarm") ||
                                        TextUtils.equals(info.getEventName(), "Video pohybový alarm") ||
                                        TextUtils.equals(info.getEventName(), "Video alarm pohybu") ||
                                        TextUtils.equals(info.getEventName(), "Video Rörelselarm") ||
                                        TextUtils.equals(info.getEventName(), "視頻移動") ||
                                        TextUtils.equals(info.getEventName(), "Video hareket alarm") ||
                                        TextUtils.equals(info.getEventName(), "Videó mozgásriasztás") ||
                                        TextUtils.equals(info.getEventName(), "Cảnh báo di chuyển video") ||
                                        TextUtils.equals(info.getEventName(), "สัญญาณเตือนภัยวีดีโอเคลื่อนที่") ||
                                        TextUtils.equals(info.getEventName(), "Bergerak video") ||
                                        TextUtils.equals(info.getEventName(), "فضفاض تحديث على الفور") ||
                                        TextUtils.equals(info.getEventName(), "ビデオモーション")
                                ) {
                                    // Tagged in place on the parsed object, which is then added to
                                    // the filtered list that is passed back.
                                    info.setAlarmType(0);
                                    deviceNoticeInfos.add(info);
                                } else if (TextUtils.equals(info.getEventName(), "视频丢失") ||
                                        TextUtils.equals(info.getEventName(), "Video loss") ||
                                        TextUtils.equals(info.getEventName(), "Alarma de perdida de vídeo") ||
                                        TextUtils.equals(info.getEventName(), "Alarme de perte du vidéo") ||
                                        TextUtils.equals(info.getEventName(), "Потерян видеосигнал") ||
                                        TextUtils.equals(info.getEventName(), "Videoverlustalarm") ||
                                        TextUtils.equals(info.getEventName(), "영상 손실 알람") ||
                                        TextUtils.equals(info.getEventName(), "वीडियो हानि अलार्म") ||
                                        TextUtils.equals(info.getEventName(), "Allarme da perdita video") ||
                                        TextUtils.equals(info.getEventName(), "Alarme de perda de vídeo") ||
                                        TextUtils.equals(info.getEventName(), "Utrata wideo") ||
                                        TextUtils.equals(info.getEventName(), "Alarm videoverlies") ||
                                        TextUtils.equals(info.getEventName(), "Alarm for videotab") ||
                                        TextUtils.equals(info.getEventName(), "Alarm ztráty videa") ||
                                        TextUtils.equals(info.getEventName(), "Alarm straty videa") ||
                                        TextUtils.equals(info.getEventName(), "Larm för videoförlust") ||
                                        TextUtils.equals(info.getEventName(), "視頻丟失") ||
                                        TextUtils.equals(info.getEventName(), "Video kayıp alarm") ||
                                        TextUtils.equals(info.getEventName(), "Videóvesztés riasztás") ||
                                        TextUtils.equals(info.getEventName(), "Cảnh báo mất video") ||
                                        TextUtils.equals(info.getEventName(), "สัญญาณเตือนภัยวีดีโอหาย") ||
                                        TextUtils.equals(info.getEventName(), "Kehilangan video") ||
                                        TextUtils.equals(info.getEventName(), "إنذار حركة الفيديو") ||
                                        TextUtils.equals(info.getEventName(), "ビデオロス")
                                ) {
                                    // Loss-type names from the second group become alarm type 1.
                                    info.setAlarmType(1);
                                    deviceNoticeInfos.add(info);
                                } else if (TextUtils.equals(info.getEventName(), "视频遮挡") ||
                                        TextUtils.equals(info.getEventName(), "Video block") ||
                                        TextUtils.equals(info.getEventName(), "Alarma de máscara") ||
                                        TextUtils.equals(info.getEventName(), "Alarme de couverture du vidéo") ||
                                        TextUtils.equals(info.getEventName(), "Закрытие объектива") ||
                                        TextUtils.equals(info.getEventName(), "Videoblock-Alarm") ||
                                        TextUtils.equals(info.getEventName(), "영상 은폐 영역 알람") ||
                                        TextUtils.equals(info.getEventName(), "\u0935\u0940\u0921\u093f\u092f\u094b \u0930\u094b\u0921\u093c\u093e \u0905\u0932\u093e\u0930\u094d\u092e") ||
                                        TextUtils.equals(info.getEventName(), "Allarme da blocco video") ||
                                        TextUtils.equals(info.getEventName(), "Alarme de oclusão de vídeo") ||
                                        TextUtils.equals(info.getEventName(), "Zakrycie wideo") ||
                                        TextUtils.equals(info.getEventName(), "Video blokkeeralarm") ||
                                        TextUtils.equals(info.getEventName(), "Videookklusionsalarm") ||
                                        TextUtils.equals(info.getEventName(), "Video alarm okluze") ||
                                        TextUtils.equals(info.getEventName(), "Video alarm oklúzie") ||
                                        TextUtils.equals(info.getEventName(), "Videoocklusionslarm") ||
                                        TextUtils.equals(info.getEventName(), "視頻遮擋") ||
                                        TextUtils.equals(info.getEventName(), "Video kapanma alarm") ||
                                        TextUtils.equals(info.getEventName(), "Videó elzáródási riasztás") ||
                                        TextUtils.equals(info.getEventName(), "Cảnh báo chặn video") ||
                                        TextUtils.equals(info.getEventName(), "สัญญาณเตือนปิดกั้นภัยวีดีโอ") ||
                                        TextUtils.equals(info.getEventName(), "Oklusi video") ||
                                        TextUtils.equals(info.getEventName(), "إنذار فقدان الفيديو") ||
                                        TextUtils.equals(info.getEventName(), "ビデオブロック")
                                ) {
                                    // Names from the third group become alarm type 2.
                                    info.setAlarmType(2);
                                    deviceNoticeInfos.add(info);
                                } else if (TextUtils.equals(info.getEventName(), "智能分析") ||
                                        TextUtils.equals(info.getEventName(), "Intelligent analysis") ||
                                        TextUtils.equals(info.getEventName(), "VCA") ||
                                        TextUtils.equals(info.getEventName(), "Analyse intelligente") ||
                                        TextUtils.equals(info.getEventName(), "Видеоаналитика") ||
                                        TextUtils.equals(info.getEventName(), "Einblick") ||
                                        TextUtils.equals(info.getEventName(), "스마트 분석") ||
                                        TextUtils.equals(info.getEventName(), "अंतर्दृष्टि") ||
                                        TextUtils.equals(info.getEventName(), "VCA") ||
                                        TextUtils.equals(info.getEventName(), "Entendimento") ||
                                        TextUtils.equals(info.getEventName(), "VCA") ||
                                        TextUtils.equals(info.getEventName(), "Intelligente analyses") ||
                                        TextUtils.equals(info.getEventName(), "Indsigt") ||
                                        TextUtils.equals(info.getEventName(), "Porozumění") ||
                                        TextUtils.equals(info.getEventName(), "N\u00e1h\u013ead") ||
                                        TextUtils.equals(info.getEventName(), "Insikt") ||
                                        TextUtils.equals(info.getEventName(), "智能分析报警") ||
                                        TextUtils.equals(info.getEventName(), "Akıllı analiz") ||
                                        TextUtils.equals(info.getEventName(), "Betekintés") ||
                                        TextUtils.equals(info.getEventName(), "Phân tích thông minh") ||
                                        TextUtils.equals(info.getEventName(), "การวิเคราะห์อัจฉริยะ") ||
                                        TextUtils.equals(info.getEventName(), "Analisi cerdas") ||
                                        TextUtils.equals(info.getEventName(), "تحليل ذكي") ||
                                        TextUtils.equals(info.getEventName(), "インテリジェントな分析")
                                ) {
                                    // Names from the fourth group become alarm type 3; a name
                                    // repeated inside this group changes nothing, since the first
                                    // equal comparison already matches.
                                    info.setAlarmType(3);
                                    deviceNoticeInfos.add(info);
                                }
                            }
                            // Success is reported even when no notice matched a known name, in
                            // which case the list is empty despite the server having returned a
                            // non-empty array.
                            if (null != callback) callback.onSuccess(deviceNoticeInfos);
                        } catch (JSONException e) {
                            // Thrown when the data text is not a valid JSON array; Gson is not
                            // reached in that case.
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onError(-1);
                            }
                        }
                    } else {
                        // The server answered with a code other than 200.
                        if (null != callback) {
                            callback.onError(-1);
                        }
                    }
                } else {
                    // No response object or no data in it, so there is nothing to parse.
                    if (null != callback) {
                        callback.onError(-1);
                    }
                }
            }
        });
    }
}
