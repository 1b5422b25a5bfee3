/*
 * Adapts one cloud-connected device to the shared TDDeviceBaseInfo contract. Each SDK request
 * becomes a JSON service call on a PanelDevice, and each reply becomes a listener callback.
 * Device-wide CGI calls go through devicePannel, while channel capability queries go through a
 * PanelDevice resolved from the channel's string id in channelInfos. Every reply arrives in
 * onMainThreadComplete, has its "data" object unwrapped, and is then parsed either from an XML
 * "content" array via CGIUtil or from a "ParamArray" of JSON strings. Capability answers are
 * cached per channel with setLocalChannelEnable so repeat calls skip the round trip, and destroy
 * releases listeners, channel panels and login state.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.CGIFaceDiscernCapBean;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDDeviceAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Panel for the device as a whole; all CGI and device-level ability requests are sent through
     * it using its iot id, and deviceFaceDiscernAbility is the one method here that checks it for
     * null before use.
     */
    PanelDevice devicePannel;
    /**
     * Disposed in destroy; a disposed CompositeDisposable disposes anything added to it
     * afterwards, so this instance cannot carry new subscriptions after destroy.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();//管理rxjava，防止内存泄漏
    /**
     * Compared with the NetVideoServer device type in getAbilityArray to decide whether
     * recordEnable is switched on.
     */
    private int iDevTypeId;//类型

    /**
     * Reset to false by destroy.
     */
    boolean isMultiDevice;//是否是集合设备
    /**
     * Keyed by channel number; get3DPresetCruiseEnable reads it to find a channel's string id, and
     * a missing number fails that call with a data error. The skip-list map keeps keys sorted and
     * tolerates access from callback threads.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Keyed by channel iot id string; destroy uninitialises every panel found under these keys
     * before clearing the map.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();

    /**
     * -1 means no login handle is held; destroy puts it back to -1.
     */
    private int logonFd = -1;
    /**
     * Only ever set to true in getAbilityArray, for NetVideoServer devices; nothing here sets it
     * back to false.
     */
    private boolean recordEnable;//侦测功能是否被授权
    /**
     * When non-null, it is unregistered from the MobileChannel singleton in destroy.
     */
    private IMobileDownstreamListener iMobileDownstreamListener;


    /**
     * 通用CGI接口请求
     */
    @Override
    public void commonCGIRequest(int method, int requestType, Map<String, Object> args, TDSDKListener.TDCommonCGICallBack callBack) {

        // Without a callback there is no way to report a result, so the request is dropped after
        // logging.
        if (callBack == null) {
            BCLLog.e("callBack == null");
            return;
        }

        //设备不在线
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if (!isSupportCGI()) {
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        if (args == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue());
            return;
        }

        // The caller's args are passed as they are to the generic "CGI_ComInterface" service on
        // the device-level iot id, and the whole parameter object is serialised to JSON with
        // GsonUtils.
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("CGI_ComInterface");
        invokeServiceParam.setArgs(args);

        String requestJson = GsonUtils.toJson(invokeServiceParam);
        BCLLog.i("commonCGIRequest...requestJson = " + requestJson);

        devicePannel.invokeService(requestJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {

                if (callBack == null) {
                    return;
                }

                // A failed call or a null payload is reported as a request error before any
                // parsing starts.
                if (!b || o == null) {
                    BCLLog.i("commonCGIRequest...response error...!b || o == null");
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    // The payload's text must be a JSON envelope whose "code" is exactly 200. A
                    // missing code reads as 0 through optInt, so an envelope without one is
                    // treated as a failure.
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    if (code != 200) {
                        BCLLog.i("commonCGIRequest...response error...code=" + code);
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // On success the caller receives only the "data" object, re-serialised as a
                    // string, not the whole envelope.
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        BCLLog.i("commonCGIRequest...response error...data=" + data);
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    callBack.onSuccess(data.toString());
                } catch (JSONException e) {
                    BCLLog.e("commonCGIRequest...response error..." + e.getMessage());
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * 删除预置点
     */
    @Override
    public void deletePreset(int channelNo, int presetID, TDSDKListener.TDDeletePTZPresetCallback callBack) {
        // Channel numbers -1 and 0 both map to channel 1. For example, deletePreset(0, 5, cb)
        // targets "/CGI/PTZCtrl/channels/1/presets/5"; every other number is used as given.
        if (channelNo == -1 || channelNo == 0) channelNo = 1;

        // A null callback returns silently, so nothing is sent.
        if (callBack == null) return;
        if (getIsOnline() != 1) {//未在线
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // presetID is formatted with %d as given, with no range check on this side.
        final String requestUrl = String.format("/CGI/PTZCtrl/channels/%d/presets/%d", channelNo, presetID);
        // The DELETE request is built for the device-level iot id, with the channel carried only
        // in the URL; an empty result is reported with the not-online code.
        String requestParams = getCGIDeleteRequestParams(devicePannel.getIotId(), requestUrl);
        if (TextUtils.isEmpty(requestParams)) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        devicePannel.invokeService(requestParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (callBack == null) return;
                // The reply must pass each step in turn: call succeeded, payload non-null, code
                // 200, a "data" object, and a non-empty "content" array. Any miss is a request
                // error.
                if (b && o != null) {
                    try {
                        JSONObject object = new JSONObject(o.toString());
                        int code = object.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONObject object1 = object.optJSONObject("data");
                        if (object1 == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray content = object1.optJSONArray("content");
                        if (content == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        if (content.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        // The XML in "content" is converted to a status bean. A parse that yields
                        // null is reported as a data error, which keeps it distinct from transport
                        // errors.
                        CGIResponseStatusBean cgiResponseStatusBean = CGIUtil.xmlToObject(content, CGIResponseStatusBean.class);
                        if (cgiResponseStatusBean == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            // Only the exact, case-sensitive status string "OK" counts as success;
                            // any other status is a data error.
                            if (cgiResponseStatusBean.getStatusString().equals("OK")) {
                                callBack.onSuccess();
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                    // This return ends the success path so the generic error below never fires
                    // after a callback has already been invoked.
                    return;
                }
                // Reached only when the call failed or the payload was null.
                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        });
    }

    /**
     * sdk资源释放
     */
    @Override
    public void destroy() {

        isMultiDevice = false;
        // The downstream listener is removed only if one was registered.
        if (iMobileDownstreamListener != null)
        {
            MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
        }

        try {
            // Each channel panel is uninitialised before the map is cleared. Any exception is
            // swallowed so the rest of the teardown (channel table, login state, subscriptions)
            // still runs.
            if (!channelThings.isEmpty()) {
                Set<String> strings = channelThings.keySet();
                for (String string : strings) {
                    // Keys whose lookup returns null are skipped rather than uninitialised.
                    PanelDevice channelPanelDevice = getChannelPanelDevice(string);
                    if (channelPanelDevice != null)
                        channelPanelDevice.uninit();
                }
                channelThings.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        channelInfos.clear();

        // Login state is reset only while a handle is held. Both the local field and the inherited
        // value return to -1, the online state becomes 2 and the failure reason -1.
        if (getLogonFd() != -1) {
            logonFd = -1;
            setIsOnline(2);
            setLogonFd(-1);
            setLogonFailedReason(-1);
        }

        // Disposes every subscription tracked by the composite.
        if (mCompositeDisposable != null)
            mCompositeDisposable.dispose();
    }

    /**
     * 获取设备的人脸能力集
     */
    @Override
    public void deviceFaceDiscernAbility(final int channelNo, TDSDKListener.TDFaceDiscernCallBack callBack) {
        // A null callback returns silently before any check or request.
        if (callBack == null) return;
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if (devicePannel == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // The local cache holds -1 for "not stored yet", 1 for supported and any other value for
        // not supported. For example, a stored 0 answers onSuccess(false) with no network call.
        int local = getLocalChannelEnable("faceDiscernAbility",channelNo);
        if (local != -1){
            callBack.onSuccess(local == 1);
            return;
        }

        // The channel's iot id is resolved first because the failure helper and the cache write
        // are keyed on it. The request itself still goes through the device-level panel, with the
        // channel number only in the URL.
        final String channelIotId = getChannelIotIdByNum(channelNo);

        final String requestUrl = String.format("/CGI/Smart/FaceDiscern/channels/%d/capabilities", channelNo);
        String requestParams = getCGIGetRequestParams(devicePannel.getIotId(), requestUrl);
        // Unlike the other CGI methods, every failure here, including empty request params, goes
        // through deviceFaceDiscernAbilityFailed, which decides what the caller receives.
        if (TextUtils.isEmpty(requestParams)) {
            deviceFaceDiscernAbilityFailed(channelIotId, channelNo, callBack);
            return;
        }

        devicePannel.invokeService(requestParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                // The whole reply handling sits inside a catch of Exception. Any runtime failure,
                // such as o being null after a successful call, also ends in the failure helper.
                try {
                    if (!b){
                        if (callBack == null) return;
                        deviceFaceDiscernAbilityFailed(channelIotId, channelNo, callBack);
                        return;
                    }
                    if (callBack == null) {
                        BCLLog.e("callBack == null");
                        return;
                    }
                    // This reply is not checked for a 200 code; only the presence of "data" and a
                    // non-empty "content" array is required.
                    JSONObject object = new JSONObject(o.toString());
                    JSONObject object1 = object.optJSONObject("data");
                    if (object1 == null) {
                        deviceFaceDiscernAbilityFailed(channelIotId, channelNo, callBack);
                        return;
                    }
                    JSONArray content = object1.optJSONArray("content");
                    if (content == null) {
                        deviceFaceDiscernAbilityFailed(channelIotId, channelNo, callBack);
                        return;
                    }
                    if (content.length() == 0) {
                        deviceFaceDiscernAbilityFailed(channelIotId, channelNo, callBack);
                        return;
                    }

                    CGIFaceDiscernCapBean cgiFaceDiscernCapBean = CGIUtil.xmlToObject(content, CGIFaceDiscernCapBean.class);
                    if (cgiFaceDiscernCapBean == null) {
                        deviceFaceDiscernAbilityFailed(channelIotId, channelNo, callBack);
                    } else {
                        // The result is cached as 1 or 0 before the callback, so the next call for
                        // the same channel is answered by the cache lookup above.
                        int f = cgiFaceDiscernCapBean.isSupport() ? 1 : 0;
                        setLocalChannelEnable(channelIotId, "faceDiscernAbility", channelNo, f);
                        callBack.onSuccess(f != 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    deviceFaceDiscernAbilityFailed(channelIotId, channelNo, callBack);
                }
            }
        });
    }

    /**
     * 恢复出厂设置
     */
    @Override
    public void deviceRestoreFactory(TDSDKListener.TDRestoreFactoryCallBack callBack) {
        if (callBack == null) return;
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // Sends a PUT with a null body to a fixed path whose type segment is always 1, on the
        // device-level iot id.
        String requestUrl = String.format("/ISAPI/System/factoryReset/type/%d", 1);
        String params = getCGIPutRequestParams(devicePannel.getIotId(), requestUrl, null);
        if (TextUtils.isEmpty(params)) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                // Success depends only on the call's success flag; the reply body is never read,
                // so any completed call is reported as onSuccess(true).
                if (!b) {
                    if (callBack == null) return;
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());//网络请求失败
                    return;
                }
                if (callBack == null) return;
                callBack.onSuccess(true);
            }
        });
    }

    /**
     * 下载图片，此设备直接回调固定结果
     */
    @Override
    public void downLoadPic(boolean cloudIsReverse, String url, String path, int dataSize, int timeOut, Client_DVR_TIME clientDvrTime, TDSDKListener.TDDownloadCallBack businessListener) {
       // Calls onSuccess immediately with the fixed values 57, "" and ""; no download is attempted
       // and every argument is ignored.
       businessListener.onSuccess(57,"","");
    }

    /**
     * 获取（3D定位、预置点和巡航）能力支持列表
     */
    @Override
    public void get3DPresetCruiseEnable(final int channelNo, TDSDKListener.TDGet3DPresetCruiseAuthorityListener businessListener) {

        // Channel numbers resolve through channelInfos; the string id of the entry is the iot id
        // of that channel's own panel.
        TDChannel tdChannel = channelInfos.get(channelNo);

        if (businessListener == null)
            return;

        if (tdChannel == null) {
            businessListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return;
        }

        // A channel panel must be obtainable before the cache is consulted, so a channel without
        // one fails with a data error even if its flags are cached.
        if (getOrCreateChannelPanelDevice(tdChannel.getStrid()) == null) {
            businessListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return;
        }

        // All three flags must already be cached (none equal to -1) to skip the request. For
        // example, cached values 1, 0 and -1 still cause all three to be queried again.
        int l3D = getLocalChannelEnable("3DEnable",channelNo);
        int lP = getLocalChannelEnable("presetEnable",channelNo);
        int lC = getLocalChannelEnable("cruiseEnable",channelNo);
        // The array starts as 0, 0, 0 and is captured by the callback, so any flag the reply does
        // not cover is reported as 0.
        int[] enables= new int[]{0, 0, 0};

        if (l3D != -1 && lP != -1 && lC != -1){
            enables[0] = l3D;
            enables[1] = lP;
            enables[2] = lC;
            businessListener.onSuccess(0, enables);
            return;
        }

        final PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());

        //依次查询3D定位、预置点和巡航能力
        List<String> list = new ArrayList<>();//设备的请求参数

        // Three query entries are built and each is serialised to a JSON string. Their order (3D,
        // preset, cruise) matters because the reply is read back by index 0, 1 and 2.
        Map<String, Object> paramMapSDK = new HashMap<>();
        paramMapSDK.put("Type", 0);
        paramMapSDK.put("Param1", 8);
        paramMapSDK.put("Param2", 0);
        list.add(GsonUtils.toJson(paramMapSDK));

        Map<String, Object> paramMapPreset = new HashMap<>();
        paramMapPreset.put("Type", 0);
        paramMapPreset.put("Param1", 0x0010);
        paramMapPreset.put("Param2", 13);
        list.add(GsonUtils.toJson(paramMapPreset));

        Map<String, Object> paramMapCruise = new HashMap<>();
        paramMapCruise.put("Type", 0);
        paramMapCruise.put("Param1", 0x0010);
        paramMapCruise.put("Param2", 14);
        list.add(GsonUtils.toJson(paramMapCruise));

        // Unlike the CGI calls, this query is sent to the channel's own iot id under
        // "sys_ChannelDeviceAbilityArray".
        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("ParamArray", list);
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("sys_ChannelDeviceAbilityArray");
        invokeServiceParam.setArgs(args);


        String requestJson = GsonUtils.toJson(invokeServiceParam);
        panelDevice.invokeService(requestJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {

                if (!b) {
                    get3DPresetCruiseEnableFailed(panelDevice.getIotId(), businessListener);
                    return;
                }

                try {
                    // The payload is parsed as a JSON string, and its "data" object must hold a
                    // non-empty "ParamArray" whose entries are themselves JSON strings.
                    JSONObject object = new JSONObject((String) o);
                    object = object.optJSONObject("data");

                    if (object == null) {
                        get3DPresetCruiseEnableFailed(panelDevice.getIotId(), businessListener);
                        return;
                    }

                    JSONArray jsonArray = object.optJSONArray("ParamArray");
                    if (jsonArray == null || jsonArray.length() == 0) {
                        get3DPresetCruiseEnableFailed(panelDevice.getIotId(), businessListener);
                        return;
                    }

                    // 存储最终结果
                    Boolean[] result = new Boolean[3];
                    // 3D定位
                    if (jsonArray.length() >= 1) {
                        // An empty entry, a missing "Param" array or a negative first value all
                        // mean not supported.
                        String value = jsonArray.optString(0);
                        if (TextUtils.isEmpty(value)) {
                            result[0] = false;
                        } else {
                            JSONObject object1 = new JSONObject(value);
                            // 安全获取 Param 数组
                            JSONArray paramArray = object1.optJSONArray("Param");
                            if (paramArray == null || paramArray.length() == 0) {
                                result[0] = false;
                            } else {
                                int param0 = paramArray.optInt(0);

                                if (param0 < 0) {
                                    // 负值视为不支持
                                    result[0] = false;
                                } else {
                                    // 按位与：检查是否支持该功能
                                    result[0] = (param0 & 0x0002) == 0x0002;
                                }
                            }
                        }
                    } else {
                        result[0] = false;
                    }

                    // 预置点
                    if (jsonArray.length() >= 2) {
                        String value = jsonArray.optString(1);

                        if (TextUtils.isEmpty(value)) {
                            result[1] = false;
                        } else {
                            JSONObject object1 = new JSONObject(value);
                            // 安全获取 Param 数组
                            JSONArray paramArray = object1.optJSONArray("Param");

                            if (paramArray == null || paramArray.length() == 0) {
                                result[1] = false;
                            } else {
                                int param0 = paramArray.optInt(0);

                                if (param0 < 0) {
                                    // 负值视为不支持
                                    result[1] = false;
                                } else {
                                    // 值为0或1时视为支持
                                    result[1] = (param0 == 0 || param0 == 1);
                                }
                            }
                        }
                    } else {
                        result[1] = false;
                    }

                    // 巡航
                    if (jsonArray.length() >= 3) {
                        String value = jsonArray.optString(2);
                        if (TextUtils.isEmpty(value)) {
                            result[2] = false;
                        } else {
                            JSONObject object1 = new JSONObject(value);
                            JSONArray paramArray = object1.optJSONArray("Param");
                            if (paramArray == null || paramArray.length() == 0) {
                                result[2] = false;
                            } else {
                                int param0 = paramArray.optInt(0);

                                if (param0 < 0) {
                                    // 负值视为不支持
                                    result[2] = false;
                                } else {
                                    // 值为0或1时视为支持
                                    result[2] = (param0 == 0 || param0 == 1);
                                }
                            }
                        }
                    } else {
                        result[2] = false;
                    }

                    if (jsonArray.length() >= 1)
                        enables[0] = result[0] ? 1 : 0;
                    if (jsonArray.length() >= 2)
                        enables[1] = result[1] ? 1 : 0;
                    if (jsonArray.length() >= 3)
                        enables[2] = result[2] ? 1 : 0;

                    // All three results are cached under the channel's iot id and number, zeros
                    // included, so a repeat call returns from the cache check without querying
                    // again.
                    setLocalChannelEnable(panelDevice.getIotId(), "3DEnable", channelNo, enables[0]);
                    setLocalChannelEnable(panelDevice.getIotId(), "presetEnable", channelNo, enables[1]);
                    setLocalChannelEnable(panelDevice.getIotId(), "cruiseEnable", channelNo, enables[2]);

                    // The first argument is always 0 on both the cached and the queried path.
                    businessListener.onSuccess(0, enables);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON at any level goes to the failure helper
                    // instead of reporting partial results.
                    get3DPresetCruiseEnableFailed(panelDevice.getIotId(), businessListener);
                }
            }
        });
    }

    /**
     * 获取设备的能力集合
     */
    @Override
    public void getAbilityArray(final TDSDKListener.TDGetAbilityArrayCallBack tdGetAbilityArrayCallBack) {
        // recordEnable is switched on only for NetVideoServer devices, before any request is made
        // and whatever the reply turns out to be.
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            recordEnable = true;
        }

        // Unlike get3DPresetCruiseEnable, the two query entries are added as maps rather than
        // pre-serialised strings. Both use Channel Integer.MAX_VALUE.
        final List<Map<String, Object>> list = new ArrayList<>();//设备的请求参数

        Map<String, Object> mapAlarm = new HashMap<>();
        mapAlarm.put("Type", 0);
        mapAlarm.put("Channel", Integer.MAX_VALUE);
        mapAlarm.put("Param1", 9);
        mapAlarm.put("Param2", 38);
        list.add(mapAlarm);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("Type", 0);
        map2.put("Channel", Integer.MAX_VALUE);
        map2.put("Param1", 64);
        map2.put("Param2", 2);
        list.add(map2);

        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // Nothing in this method adds to this list, so onSuccess always receives an empty list.
        final List<String> abilityList = new ArrayList<>();
        Map<String, Object> args = new HashMap<>();
        args.put("ParamArray", list);
        // The query goes to the device-level iot id under "sys_DeviceAbilityArray".
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(args);

        String requestJson = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(requestJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {

                if (!b) {
                    tdGetAbilityArrayCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject object = new JSONObject((String) o);
                    object = object.optJSONObject("data");
                    if (object == null) {
                        tdGetAbilityArrayCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray array = object.optJSONArray("ParamArray");
                    if (array == null) {
                        tdGetAbilityArrayCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // Every entry that has a "Param" array overwrites the same two flags, so the
                    // last such entry wins. For example, Params ["1","0"] then ["0","1"] leave the
                    // intelligent-alarm flag false and the cloud-update flag true.
                    for (int i = 0; i < array.length(); i++) {
                        String object1 = array.optString(i);

                        if (object1 != null) {
                            JSONObject object2 = new JSONObject(object1);
                            JSONArray paramArray = object2.optJSONArray("Param");

                            if (paramArray != null) {

                                // The auth object is created on demand so the setters below always
                                // have a target.
                                if (getDeviceAuth() == null) {
                                    TDDeviceAuth tdDeviceAuth = new TDDeviceAuth();
                                    setDeviceAuth(tdDeviceAuth);
                                }

                                // The test compares against the string "1". A numeric 1 in the
                                // JSON is read as an Integer, which does not equal "1", and so
                                // gives false. get(0) and get(1) throw JSONException when Param
                                // has fewer elements, which ends in onError.
                                if ("1".equals(paramArray.get(0))) {
                                    getDeviceAuth().setIntelAlarmEnable(true);
                                } else {
                                    getDeviceAuth().setIntelAlarmEnable(false);
                                }

                                if ("1".equals(paramArray.get(1))) {
                                    getDeviceAuth().setCloudUpdateEnable(true);
                                } else {
                                    getDeviceAuth().setCloudUpdateEnable(false);
                                }
                            }

                        }
                    }

                    // These two abilities are set to true whatever the device replied.
                    getDeviceAuth().setChannelAlarmTypeEnable(true);//默认支持报警类型及配置

                    getDeviceAuth().setOneHoleEnable(true);//默认支持配置单孔=一键报警能力

                    tdGetAbilityArrayCallBack.onSuccess(abilityList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetAbilityArrayCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }
}
