/*
 * Answers capability, PTZ preset, alarm-plan and channel-permission queries for one device. Each
 * remote query builds a JSON request, sends it through the panel handle with invokeService or
 * getProperties, and parses the JSON reply inside a TDPanelCallback. CGI replies share one shape:
 * a top-level "code" that must be 200, a "data" object, and a non-empty "content" array that
 * CGIUtil.xmlToObject turns into a bean. Several queries first check values cached in the base
 * class (device ability, fill-light capability, per-channel enable flags) and store fresh results
 * there, so repeated calls skip the request. getCgiEnableState sets the flag that the CGI queries
 * test through isSupportCGI(). getChannelAuth builds per-channel permission entries from
 * channelInfos and the colon-separated ability string.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.AlertPlanChannelsStatus;
import com.mobile.basesdk.bean.CGICapDiscriptionStrBean;
import com.mobile.basesdk.bean.CGIDeviceAbilityBean;
import com.mobile.basesdk.bean.CGIDevicePTZPresetListBean;
import com.mobile.basesdk.bean.CGIFilllightCapabilitieListBean;
import com.mobile.basesdk.bean.CapDiscriptionBean;
import com.mobile.basesdk.bean.ChanBasicCapListBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.CGIConstants;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info bound to one panel device. It adds the channel map, the panel handle and the logon
 * handle to the state inherited from TDDeviceBaseInfo.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo{
    /** 设备下所有断订阅通道信息. **/
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap();
    /** aliPanelDevice. **/
    PanelDevice devicePannel;
    /** iotId. **/
    private String iotId;
    
    /**
     * -1 means no logon; getChannelAuth does nothing while it holds that value.
     */
    private int logonFd = -1;

    @Override
    public void getCGICapabilitiesWithFilllightChannelNo(final int channelNo, final TDSDKListener.FilllightCapabilitiesCallback callback) {
        // With no callback there is nowhere to report a result, so the method only logs and
        // returns.
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        // Without a panel handle no request can be sent; the method logs and returns early.
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        //获取本地数据
        List list = getChannelCgiFillLightCap(channelNo);
        // A non-null list was stored by setChannelCgiFillLightCap on an earlier success and is
        // returned without a request. Null means a cache miss.
        if (list != null) {
            callback.onSuccess(list);
            return;
        }
        // The request names only these three capability types, and the reply is parsed as
        // CGIFilllightCapabilitieListBean.
        CGICapDiscriptionStrBean cgiCapDiscriptionStrBean = new CGICapDiscriptionStrBean();
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("color2graylight");
        arrayList.add("SupportLEDPowerLimit");
        arrayList.add("colorToGrayThreshold");
        cgiCapDiscriptionStrBean.setCapType(arrayList);
        // For example, channelNo 2 gives "/CGI/System/channels/2/capabilities".
        String url = String.format("/CGI/System/channels/%d/capabilities", channelNo);
        // POST parameters are built from the panel's iot id, the path and the bean;
        // getCGIPostRequestParams decides their exact form.
        String params = getCGIPostRequestParams(devicePannel.getIotId(), url, cgiCapDiscriptionStrBean);

        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                // A false flag or a null payload skips the parsing block and falls through to the
                // failure helper at the bottom.
                if(b && o != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        // optInt returns 0 when "code" is absent, so a reply without a code is
                        // treated as a failure.
                        if (200 != jsonObject.optInt("code")) {
                            getCGICapabilitiesWithFilllightChannelNoFailed(callback);
                            return;
                        }
                        JSONObject dataObject=jsonObject.optJSONObject("data");
                        if (dataObject == null) {
                            getCGICapabilitiesWithFilllightChannelNoFailed(callback);
                            return;
                        }
                        JSONArray contentArray = dataObject.optJSONArray("content");
                        if (null == contentArray || 0 == contentArray.length()) {
                            getCGICapabilitiesWithFilllightChannelNoFailed(callback);
                            return;
                        }
                        // The content array is converted to the bean by CGIUtil.xmlToObject; a
                        // null result is handled as a failed reply.
                        CGIFilllightCapabilitieListBean cgiFilllightCapabilitieListBean = CGIUtil.xmlToObject(contentArray, CGIFilllightCapabilitieListBean.class);
                        if (cgiFilllightCapabilitieListBean == null) {
                            getCGICapabilitiesWithFilllightChannelNoFailed(callback);
                            return;
                        }
                        // The list is cached before the callback runs, so the next call for this
                        // channel is answered by getChannelCgiFillLightCap without a request.
                        setChannelCgiFillLightCap(channelNo, cgiFilllightCapabilitieListBean.getChanBasicCapList());
                        callback.onSuccess(cgiFilllightCapabilitieListBean.getChanBasicCapList());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse errors go to the same failure helper, so every path that is not a
                        // success ends in that one helper.
                        getCGICapabilitiesWithFilllightChannelNoFailed(callback);
                    }
                    return;
                }
                getCGICapabilitiesWithFilllightChannelNoFailed(callback);
            }
        });
    }

    @Override
    public void getCGIDeviceAbility(final TDSDKListener.TDGetCGIAbilityCallBack callback) {
        // A bean stored by an earlier success is returned at once, before the CGI support check.
        if (getCgiDeviceAbilityBean() != null) {
            callback.onSuccess(getCgiDeviceAbilityBean());
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // The arguments are assembled here instead of through getCGIGetRequestParams: the path,
        // the GET method name, an XML content-type header wrapped by CGIUtil.getArrayValue, and an
        // empty content list, all sent to the "CGI_ComInterface" identifier.
        InvokeServiceParam invokeServiceParam=new InvokeServiceParam();
        Map<String , Object> map=new HashMap();
        map.put("path","/CGI/Device/AllCapabilities/AllCapabilities");
        map.put("method", CGIConstants.RequestType.GET.getName());
        map.put("header", CGIUtil.getArrayValue("Content-Type: application/xml; charset=utf-8"));
        map.put("content",new ArrayList<>());
        invokeServiceParam.setIotId(this.devicePannel.getIotId());
        invokeServiceParam.setIdentifier("CGI_ComInterface");
        invokeServiceParam.setArgs(map);
        // GsonUtils serializes the whole parameter object into the JSON string that invokeService
        // takes.
        String params = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object o) {
                    if(!b){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if(o==null){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject=new JSONObject(o.toString());
                        if (200 != jsonObject.optInt("code")) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray contentArray = dataObject.optJSONArray("content");
                        if (null == contentArray || 0 == contentArray.length()) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // The converted bean is stored through setCgiDeviceAbilityBean, so the
                        // check at the top answers later calls.
                        CGIDeviceAbilityBean cgiDeviceAbilityBean = CGIUtil.xmlToObject(contentArray, CGIDeviceAbilityBean.class);
                        setCgiDeviceAbilityBean(cgiDeviceAbilityBean);
                        callback.onSuccess(cgiDeviceAbilityBean);
                    }catch (JSONException e){
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            });
        }
    }

    @Override
    public void getCGIDevicePTZPresets(int channelNo, final TDSDKListener.TDGetDevicePTZPresetListCallback callback) {
        // Channel 0 and -1 both fall back to channel 1; any other number is used as given.
        if (channelNo == 0||channelNo == -1){
            channelNo = 1;//默认通道1
        }
        if (callback == null) {
            return;
        }
        // Only an online value of exactly 1 counts as online.
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String url = String.format("/CGI/PTZCtrl/channels/%d/presets", channelNo);
        // An empty parameter string is reported as device-not-online, not as a request error.
        String param = getCGIGetRequestParams(devicePannel.getIotId(),url);
        if (TextUtils.isEmpty(param)){
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        devicePannel.invokeService(param, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if(callback == null){
                    return;
                }
                if(!b || o == null){
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(o.toString());
                    if (200 != jsonObject.optInt("code")) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject dataObject=jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray contentArray = dataObject.optJSONArray("content");
                    if (null == contentArray || 0 == contentArray.length()) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // A null conversion is reported as a data error, which separates unparseable
                    // content from a failed or rejected request.
                    CGIDevicePTZPresetListBean cgiDevicePTZPresetListBean = CGIUtil.xmlToObject(contentArray, CGIDevicePTZPresetListBean.class);
                    if (cgiDevicePTZPresetListBean == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    // Presets are not cached, so each call queries the device again.
                    callback.onSuccess(cgiDevicePTZPresetListBean);
                }catch (JSONException e){
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getCgiEnableState(final TDSDKListener.TDCgiEnableStateCallBack callback) {

        // A missing panel handle and an offline device are both reported as not online.
        if(devicePannel == null){
            if (null != callback) {
                callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
            return;
        }
        if (getIsOnline() != 1) {
            if (null != callback) {
                callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
            return;
        }
        // Support is read from the device properties, not by a CGI request, because the CGI
        // queries depend on this result.
        devicePannel.getProperties(new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if(!b){
                    if (null != callback) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                    return;
                }
                try{
                    // Payloads that are not Strings skip the parsing and reach the default error
                    // at the bottom.
                    if (o instanceof String) {

                        JSONObject jsonObject = new JSONObject((String)o);

                        JSONObject objTemp = jsonObject.optJSONObject("data");

                        if (objTemp == null) {

                            if (null != callback) {
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }

                        JSONObject objSupportCgi = objTemp.optJSONObject("sys_SystemCapability");

                        if (objSupportCgi == null) {
                            if (null != callback) {
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }
                        // The property's "value" is itself a JSON string, so it is parsed a second
                        // time below.
                        String value = objSupportCgi.optString("value");
                        if (TextUtils.isEmpty(value)) {
                            if (null != callback) {
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }
                        try {
                            JSONObject jsonObjectValue = new JSONObject(value);
                            // optInt gives 0 when "supportcgi" is missing, so a missing field is
                            // stored as not supported.
                            int supportcgi = jsonObjectValue.optInt("supportcgi");
                            setSupportCGI(supportcgi);

                            if (null != callback) {
                                // Only exactly 1 is reported as true; a stored value of 2, for
                                // example, reports false.
                                callback.onSuccess(supportcgi == 1);
                            }
                            return;
                        }catch (JSONException e) {
                            // An inner parse error leaves both blocks without returning and ends
                            // at the default error below.
                            e.printStackTrace();

                        }
                    }


                }catch (JSONException e){
                    e.printStackTrace();
                }
                // Reached on a non-String payload or on either parse error; successful paths have
                // already returned.
                if (null != callback) {
                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

            }
        });
    }
    /** 获取报警计划模板状态. **/
    @Override
    public void getChanelAlertPlanStatus(AlertPlanChannelsStatus planStatus,final TDSDKListener.TDGetChanelAlertPlanStatusCallBack callback) {
        // A missing callback or plan status makes the method return without any report.
        if (callback == null || planStatus == null) {
            return;
        }
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam=new InvokeServiceParam();
        Map<String , Object> map=new HashMap();
        // The count sets the size of both the request array and the expected reply list, so
        // getChn_list() must hold at least this many entries.
        int channelCount=planStatus.getCount();
        String[] paramArray=new String[channelCount];
        // Each element is a separate JSON string; for example, channels 1 and 3 give
        // "{\"Channel\":1}" and "{\"Channel\":3}".
        for (int i=0;i<channelCount;i++){
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("Channel",planStatus.getChn_list()[i]);
                paramArray[i]=jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Gson serializes the String[] as a JSON array of strings under "ParamArray".
        map.put("ParamArray", paramArray);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alert_GetDefensive");
        invokeServiceParam.setArgs(map);
        String params=GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(params,new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if(!b){
                    callback.onError(TDConstants.TDMessageCode.TD_SDK_INVALID_PARAM.getValue());
                    return;
                }
                if(o==null){
                    callback.onError(TDConstants.TDMessageCode.TD_SDK_INVALID_PARAM.getValue());
                    return;
                }
                // The requested channels are copied into the result before parsing, so the result
                // lists the same channels in the same order as the request.
                TDSDKListener.TDAlertPlanTemplateStatus planTemplateStatus=new TDSDKListener.TDAlertPlanTemplateStatus();
                planTemplateStatus.setCount(channelCount);
                int[] chn_list=new int[channelCount];
                for (int i=0;i<channelCount;i++){
                    chn_list[i]=planStatus.getChn_list()[i];
                }
                planTemplateStatus.setChn_list(chn_list);
                try {
                    JSONObject objectData=new JSONObject((String) o);
                    JSONObject dataObject=objectData.optJSONObject("data");

                    if (dataObject == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_INVALID_PARAM.getValue());
                        return;
                    }
                    JSONArray paramLists=dataObject.optJSONArray("ParamList");
                    // An empty ParamList is treated as an error.
                    if (0 == paramLists.length()) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_INVALID_PARAM.getValue());
                        return;
                    }
                    // Masks are matched to channels by position, so the reply must have exactly
                    // one entry per requested channel.
                    if(channelCount!=paramLists.length()){
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_INVALID_PARAM.getValue());
                        return;
                    }
                    int[] mask_list=new int[channelCount];
                    for(int i=0;i<paramLists.length();i++){
                        JSONObject itemInfo=paramLists.optJSONObject(i);
                        if(itemInfo==null){
                            callback.onError(TDConstants.TDMessageCode.TD_SDK_INVALID_PARAM.getValue());
                            return;
                        }
                        // AlarmMask defaults to 0 when absent; mask_list[i] belongs to
                        // chn_list[i].
                        mask_list[i]=itemInfo.optInt("AlarmMask");
                    }
                    planTemplateStatus.setMask_list(mask_list);
                    callback.onSuccess(planTemplateStatus);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached only after a JSON exception, since every other path returns.
                callback.onError(TDConstants.TDMessageCode.TD_SDK_INVALID_PARAM.getValue());
            }
        });

    }

    @Override
    public void getChannelAuth() {
        if (logonFd == -1) {
            return;
        }
        List<TDChannelAuth> channellist = new ArrayList<>();
        // One entry is built per channel key. iNum is the key, and channelId is the stored
        // channel's strid when an entry exists.
        Set<Integer> keySet = channelInfos.keySet();
        try {
            Iterator<Integer> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                Integer key = iterator.next();
                TDChannelAuth channelAuth = new TDChannelAuth();
                channelAuth.setParentId(iotId);
                TDChannel channel = channelInfos.get(key);
                if (channel != null) {
                    channelAuth.setChannelId(channel.getStrid());
                }
                channelAuth.setiNum(key);
                channellist.add(channelAuth);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The ability string is split on colons, and fields are read by position: 0 sets VC auth,
        // 1 talk auth, 4 playback-one-hole auth, 5 the secret type, and 6 turns on sample-rate
        // queries. For example, "1:0:0:0:1:1:1" grants VC and playback, denies talk, sets secret
        // type 1 and starts the queries.
        String strAbility = getDeviceAuth().getStrAblity();
        // With no ability string, the entries are stored with none of the permission fields set.
        if (TextUtils.isEmpty(strAbility)) {
            setChannelAuthList(channellist);
            return;
        }
        String[] strPrivilege = strAbility.split(":");
        // split drops trailing empty strings, so a string made only of colons such as ":" yields
        // an empty array and ends here.
        if (strPrivilege.length == 0) {
            setChannelAuthList(channellist);
            return;
        }
        for (TDChannelAuth channelAuth : channellist) {
            // Only the exact string "1" grants a permission; any other value denies it.
            if ("1".equals(strPrivilege[0])) {
                channelAuth.setRmtVCAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());
            } else {
                channelAuth.setRmtVCAuth(TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue());
            }
            // The length checks let short strings work, and any position that is missing counts as
            // no permission.
            if (strPrivilege.length > 1 && "1".equals(strPrivilege[1])) {
                channelAuth.setRmtTalkAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());
            } else {
                channelAuth.setRmtTalkAuth(TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue());
            }
            // Real-time play, hard play and PTZ control are granted to every channel whatever the
            // string says.
            channelAuth.setRmtRealplayAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());
            channelAuth.setRmtHardplayAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());
            channelAuth.setRmtPtzcontrolAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());

            // Front talk comes from the device auth flag, not from the ability string.
            if (getDeviceAuth().isTalkFrontGetEnable()) {
                channelAuth.setRmtFrontTalkAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());
            } else {
                channelAuth.setRmtFrontTalkAuth(TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue());
            }

            if (strPrivilege.length > 4 && "1".equals(strPrivilege[4])) {
                channelAuth.setPlaybackOneHoleAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());
            } else {
                channelAuth.setPlaybackOneHoleAuth(TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue());
            }
        }
        BCLLog.d("setChannelAuthList","Reassign channel array");

        // The list is stored before the secret type is set and the sample-rate queries start.
        setChannelAuthList(channellist);
        // Secret type 1 is set only when position 5 is exactly "1"; every other case, including a
        // missing position, sets 0.
        if (strPrivilege.length > 5) {
            if ("1".equals(strPrivilege[5])) {
                getDeviceAuth().setSecretType(1);
            } else {
                getDeviceAuth().setSecretType(0);
            }
        } else {
            getDeviceAuth().setSecretType(0);
        }
        // Channels are queried in groups of 32. For example, 40 channels gives 40/32 = 1 with
        // remainder 8, so group_num becomes 2 and the calls are getAudioSampleRate(0, 32) and
        // getAudioSampleRate(1, 8); the first argument is the group index, not a channel offset.
        if (strPrivilege.length > 6 && "1".equals(strPrivilege[6])) {
            int wb_total_cnt = channellist.size();
            int index = 0;
            int group_num = wb_total_cnt/ 32;
            int left_group_cnt=wb_total_cnt % 32;
            if(left_group_cnt > 0) {
                group_num++;
            }
            for(int i = 0; i < group_num; i++) {
                int wb_group_cnt= 32;
                if(i == group_num - 1) {
                    wb_group_cnt = left_group_cnt;
                }
                getAudioSampleRate(index, wb_group_cnt);
                index++;
            }
        }
    }

    @Override
    public void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack callback) {
        // Returns whatever getChannelAuth last stored, without sending any request.
        callback.onSuccess(getChannelAuthList());
    }
    /** 获取年自动维护能力. **/
    @Override
    public void getChannelAutoMaintainAbility(int channelNo, final TDSDKListener.TDGetChannelMaintainCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        // The per-channel cache under "channelMaintainYearEnable" holds -1 when unknown. Any other
        // value answers at once, and only 1 counts as supported.
        int capSupported = getLocalChannelEnable("channelMaintainYearEnable",channelNo);
        if (capSupported != -1) {
            callback.onSuccess(capSupported == 1);
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            // This callback's onError takes both the message code and its name.
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }
        // The parameter is copied into a final local so the anonymous callback can use it.
        final int mChannelNo=channelNo;
        // The main type and subtype strings ask for a single capability, whose support flag is
        // read from the reply.
        CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType capType = new CapDiscriptionBean.CapType();
        capType.setMainType("016-SystemParam");
        capType.setSubType("0005-SupportTimingReboot");
        capDiscriptionBean.setCapType(capType);
        // The channel's iot id is resolved before sending; it is used for the failure helper and
        // as the cache key.
        final String channelIotId=getChannelIotIdByNum(channelNo);
        String url = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", mChannelNo);
        String params = getCGIPostRequestParams(devicePannel.getIotId(), url, capDiscriptionBean);

        if (devicePannel != null) {
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object o) {
                    if(!b || o == null){
                        getChannelAutoMaintainAbilityFailed(channelIotId,callback);
                        return;
                    }

                    try {
                        JSONObject jsonObject=new JSONObject(o.toString());
                        if (200 != jsonObject.optInt("code")) {
                            getChannelAutoMaintainAbilityFailed(channelIotId,callback);
                            return;
                        }
                        JSONObject dataObject=jsonObject.optJSONObject("data");
                        if (dataObject == null) {
                            getChannelAutoMaintainAbilityFailed(channelIotId,callback);
                            return;
                        }
                        JSONArray contentArray = dataObject.optJSONArray("content");
                        if (null == contentArray || 0 == contentArray.length()) {
                            getChannelAutoMaintainAbilityFailed(channelIotId,callback);
                            return;
                        }
                        ChanBasicCapListBean chanBasicCapListBean = CGIUtil.xmlToObject(contentArray, ChanBasicCapListBean.class);
                        if (chanBasicCapListBean == null || chanBasicCapListBean.getCapTypeList() == null) {
                            getChannelAutoMaintainAbilityFailed(channelIotId,callback);
                            return;
                        }
                        // The boolean support flag is mapped to 1 or 0 because the local cache
                        // stores ints.
                        int enable = chanBasicCapListBean.getCapTypeList().getSupport() ? 1 : 0;
                        // Here the callback runs before the value is cached, the reverse of the
                        // fill-light query.
                        callback.onSuccess(enable == 1);
                        setLocalChannelEnable(channelIotId, "channelMaintainYearEnable", mChannelNo, enable);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse errors go to the same failure helper as rejected or empty replies.
                        getChannelAutoMaintainAbilityFailed(channelIotId,callback);
                    }
                }
            });
        }
    }
}
