/*
 * Holds the state of one host device driven through the Aliyun Link panel API. It turns the host's
 * property JSON and its service replies into capability flags and per-channel permission records.
 * saveHostInfo copies host properties into base-class fields, then may run getDeviceAbility, then
 * raises message 3, then builds channel permissions with getChannelAuth. The query methods each
 * serialize an InvokeServiceParam with Gson, call invokeService on a PanelDevice, and read the
 * reply later in a callback. channelInfos (channel number to channel) and channelThings (channel
 * iotId to panel) are the shared lookups that all per-channel work depends on.
 */
package com.mobile.opensdk.business;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.util.L;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Host id, copied as the parent id into every TDChannelAuth that getChannelAuth builds.
     */
    private String iotId;
    //通道信息,服务器返回的
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();

    //通道信息,都是服务器返回的
    public Map<String, PanelDevice> channelThings = new HashMap<>();

    /**
     * Compared against TDEnumeration.DevType values to pick the shape of the ability queries and
     * which reply slots are read.
     */
    private int iDevTypeId; //主机类型
    /**
     * Set to true only for NetVideoServer hosts in getDeviceAbility.
     */
    private boolean recordEnable;
    /**
     * Filled from Param[0] of the first entry in the host ability reply.
     */
    private int cloudUpdateEnable;//云升级权限配置
    /**
     * -1 is the sentinel that makes getChannelAuth return without doing anything.
     */
    private int logonFd = -1;


    /**
     * Panel of the host itself. Its iotId goes into the ability payloads, and it carries the two
     * host-level invokeService calls.
     */
    PanelDevice devicePannel;

    /**
     * Each property arrives as an object whose payload sits under "value", for example
     * {"KernelVersion":{"value":"..."}}. A missing key just skips that setter, except for the few
     * cases noted below.
     */
    private void saveHostInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            L.e("savehostinfo jsoninfo == null");
            return;
        }
        // Writes the field's current value back through the base-class setter.
        setiDevTypeId(iDevTypeId);
        JSONObject kernelVersion = jsonObject.optJSONObject("KernelVersion");
        if (kernelVersion != null) {
            setStrKernelVersion(kernelVersion.optString("value"));
        }
        JSONObject tradeVersion = jsonObject.optJSONObject("TradeVersion");
        // An absent or empty TradeVersion falls back to the fixed version string below, so the WG
        // version is never left unset by this method.
        if (tradeVersion != null && !TextUtils.isEmpty(tradeVersion.optString("value"))) {
            setWgVersion(tradeVersion.optString("value"));
        } else {
            setWgVersion("P2P_V3.2.0.20200715");
        }
        try {
            // getJSONObject throws when the key is absent. The catch then skips only the ability
            // parse, and the steps after it still run.
            JSONObject DeviceAbility = jsonObject.getJSONObject("DeviceAbility");
            if (DeviceAbility != null) {
                String abilityStr = DeviceAbility.optString("value");
                // The stored ability string is what getChannelAuth later splits on ':' and what
                // isNewAbilityGetEnable is read from. This line must run before both.
                getDeviceAuth().setStrAblity(abilityStr, iDevTypeId, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject alarmPushSwitch = jsonObject.optJSONObject("AlarmPushSwitch");
        if (alarmPushSwitch != null) {
            // A missing or non-numeric "value" gives 0.
            int enableValue = alarmPushSwitch.optInt("value", 0);
            LogUtils.d("alarmPushSwitch", enableValue);
            setGetAlarmPushEnableFd(enableValue);
        }
        // Same pattern as AlarmPushSwitch, feeding the face-alarm flag.
        JSONObject faceAlarmPushSwitch = jsonObject.optJSONObject("FaceAlarmPushSwitch");
        if (faceAlarmPushSwitch != null) {
            int enableValue = faceAlarmPushSwitch.optInt("value", 0);
            LogUtils.d("faceAlarmPushSwitch", enableValue);
            setGetfaceAlarmEnableFd(enableValue);
        }
        JSONObject sysSystemCapability = jsonObject.optJSONObject("sys_SystemCapability");
        if (sysSystemCapability != null) {
            // The value is itself a JSON text that needs a second parse. A feature counts as on
            // only when its key equals exactly 1; absent keys read as 0, so they come out off.
            String abilityStr = sysSystemCapability.optString("value");
            if (!TextUtils.isEmpty(abilityStr)) {
                try {
                    // For example, {"alertconf":1,"volctr":2} enables alert time config only.
                    // Light, colour delay, auto reboot and volume all come out false.
                    JSONObject jsonObjectSupport = new JSONObject(abilityStr);
                    int alertconf = jsonObjectSupport.optInt("alertconf");
                    int lightconf = jsonObjectSupport.optInt("lightconf");
                    int colordelay = jsonObjectSupport.optInt("colordelay");
                    int autoreboot = jsonObjectSupport.optInt("autoreboot");
                    int volctr = jsonObjectSupport.optInt("volctr");
                    setGetAlertTimeConfigEnable(1 == alertconf);
                    setGetLightConfigEnable(1 == lightconf);
                    setSwitchingDelayEnable(1 == colordelay);
                    setGetAutoRebootEnable(1 == autoreboot);
                    setVolumeCtrEnable(1 == volctr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject alarmInNum = jsonObject.optJSONObject("AlarmInNum");
        if (alarmInNum != null) {
            // A missing "value" sets the alarm input count to 0.
            setiAlarmInCount(alarmInNum.optInt("value", 0));
        }

        //获取一下主机能力集
        if (getDeviceAuth().isNewAbilityGetEnable()) {
            // Runs after the ability string is stored, because isNewAbilityGetEnable reads it.
            // Both requests it sends complete later, so their results may arrive after the login
            // message below.
            getDeviceAbility();
        }

        //设置登录成功
        LogUtils.file("sendMainMessage(SDKMacro.EVENT_LOGIN_SUCCESS");
        // The log line above tags message 3 as the login-success event.
        sendMainMessage(3, "", 0);
        //获取通道权限
        if (!channelInfos.isEmpty()) {
            // With no channels stored there would be no per-channel permissions to build, so the
            // call is skipped.
            getChannelAuth();
        }
    }


    /**
     * 获取设备能力集
     */
    private void getDeviceAbility() {
        // These two flags are set unconditionally, before any reply arrives.
        getDeviceAuth().setChannelAlarmTypeEnable(true);
        getDeviceAuth().setOneHoleEnable(true);
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            recordEnable = true;
            getDeviceAuth().setDayRecordEnable(true);
        }

        // The host is queried twice. The first request sends four fixed ability entries, and its
        // reply is read by index 0 to 3 in the same order. The second sends one entry per channel.
        String payload = "";
        List<String> ablities = new ArrayList<String>();
        Map<String, Object> deviceParaMap = new HashMap<>();
        // Only the first entry depends on host type: IpCamera asks Channel 1 with Param1 16 /
        // Param2 123. Other hosts ask Channel Integer.MAX_VALUE with Param1 64 / Param2 2.
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            deviceParaMap.put("Type", 0);
            deviceParaMap.put("Channel", 1);
            deviceParaMap.put("Param1", 16);
            deviceParaMap.put("Param2", 123);
        } else {
            deviceParaMap.put("Type", 0);
            deviceParaMap.put("Channel", Integer.MAX_VALUE);
            deviceParaMap.put("Param1", 64);
            deviceParaMap.put("Param2", 2);
        }
        // Each entry is sent as its own JSON string inside ParamArray, not as a nested object.
        ablities.add(GsonUtils.toJson(deviceParaMap));

        Map<String, Object> faceAbility = new HashMap<>();
        faceAbility.put("Type", 2);
        faceAbility.put("Channel", Integer.MAX_VALUE);
        faceAbility.put("Param1", 0x101);
        faceAbility.put("Param2", 0);
        ablities.add(GsonUtils.toJson(faceAbility));

        Map<String, Object> faceDetectionAbility = new HashMap<>();
        faceDetectionAbility.put("Type", 2);
        faceDetectionAbility.put("Channel", Integer.MAX_VALUE);
        faceDetectionAbility.put("Param1", 0x102);
        faceDetectionAbility.put("Param2", 0);
        ablities.add(GsonUtils.toJson(faceDetectionAbility));


        Map<String, Object> getMobileAbility = new HashMap<>();
        getMobileAbility.put("Type", 0);
        getMobileAbility.put("Channel", Integer.MAX_VALUE);
        getMobileAbility.put("Param1", 64);
        getMobileAbility.put("Param2", 31);
        ablities.add(GsonUtils.toJson(getMobileAbility));


        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("ParamArray", ablities);
        // The iotId is the host panel's own.
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(args);
        payload = GsonUtils.toJson(invokeServiceParam);


        // Reply shape read here: {"data":{"ParamArray":["{\"Param\":[v,...]}", ...]}}. Only
        // Param[0] of each entry is used. The length checks let a shorter array fill the leading
        // slots and leave the rest unchanged.
        devicePannel.invokeService(payload, new IPanelCallback() {
            @Override
            public void onComplete(boolean b, @Nullable Object o) {
                // A failed call or a reply without data or ParamArray changes nothing. No flag is
                // reset to false.
                if (b) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) o);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) {
                            return;
                        }
                        JSONArray paramArray = data.optJSONArray("ParamArray");

                        if (paramArray == null || paramArray.length() == 0) {
                            return;
                        }


                        // Slot 0 stores the raw Param[0] integer in cloudUpdateEnable, with no 0/1
                        // mapping.
                        if (paramArray.length() >= 1 && null != paramArray.get(0)) {
                            String recordUpdate = paramArray.optString(0);
                            JSONObject json = new JSONObject(recordUpdate);
                            JSONArray jsonArray = json.optJSONArray("Param");
                            if (jsonArray != null) {
                                cloudUpdateEnable = (jsonArray.optInt(0));
                            }
                        }
                        // Slot 1 sets front talk, on only when Param[0] is 1.
                        if (paramArray.length() >= 2 && null != paramArray.get(1)) {
                            JSONArray jsonArray;
                            String frontTalkStr = paramArray.optString(1);
                            JSONObject json = new JSONObject(frontTalkStr);
                            jsonArray = json.optJSONArray("Param");
                            if (jsonArray != null) {
                                int value = jsonArray.optInt(0);
                                getDeviceAuth().setTalkFrontGetEnable(1 == value);
                            }
                        }

                        if (paramArray.length() >= 3 && null != paramArray.get(2)) {
                            JSONArray jsonArray;
                            // Slot 2 is read only for non-IpCamera hosts. On an IpCamera the talk
                            // flag keeps whatever value it already had.
                            if (iDevTypeId != TDEnumeration.DevType.IpCamera.getValue()) {
                                String talkStr = paramArray.optString(2);
                                JSONObject json = new JSONObject(talkStr);
                                jsonArray = json.optJSONArray("Param");
                                if (jsonArray != null) {
                                    int value = jsonArray.optInt(0);
                                    getDeviceAuth().setTalkEnable(1 == value);
                                }
                            }

                        }

                        // Slot 3 sets snapshot support, on only when Param[0] is 1.
                        if (paramArray.length() >= 4 && null != paramArray.get(3)) {
                            JSONArray jsonArray;
                            String snap = paramArray.optString(3);
                            JSONObject json = new JSONObject(snap);
                            jsonArray = json.optJSONArray("Param");
                            if (jsonArray != null) {
                                int value = jsonArray.optInt(0);
                                setSnapEnable(1 == value);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // Second request: one entry per stored channel, each with Param1 9 / Param2 38. The
        // TreeMap order makes reply index i line up with the i-th smallest channel number.
        List<String> ablitiesInfo = new ArrayList<String>();
        try {
            Collection<TDChannel> tdChannels = channelInfos.values();
            for (TDChannel channel : tdChannels) {
                JSONObject channelAbilityJson = new JSONObject()
                        .put("Type", 0)
                        .put("Channel", channel.getiNum())
                        .put("Param1", 9)
                        .put("Param2", 38);
                ablitiesInfo.add(channelAbilityJson.toString());
            }

            InvokeServiceParam invokeServiceParamInfo = new InvokeServiceParam();
            invokeServiceParamInfo.setIotId(devicePannel.getIotId());
            invokeServiceParamInfo.setIdentifier("sys_DeviceAbilityArray");
            Map<String, Object> argsInfo = new HashMap<>();
            argsInfo.put("ParamArray", ablitiesInfo);
            invokeServiceParamInfo.setArgs(argsInfo);
            // The payload variable is reused. The string built here replaces the first request's
            // payload, which was already passed to invokeService.
            payload = GsonUtils.toJson(invokeServiceParamInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        devicePannel.invokeService(payload, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object o) {
                if (isSuccess && null != o) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> result = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        BaseAliResponse.DataBean data = result.getData();
                        if (data == null) {
                            return;
                        }
                        String[] paramArray = data.getParamArray();

                        // Entry i is matched to channelInfos.get(i + 1), so this lookup assumes
                        // channels are numbered 1, 2, 3 and so on. An entry whose number is absent
                        // is skipped.
                        for (int i = 0; i < paramArray.length; i++) {
                            TDChannel channel = channelInfos.get(i + 1);
                            BaseAliResponse.DataBean channelInfo = GsonUtils.fromJson(paramArray[i], BaseAliResponse.DataBean.class);
                            int[] params = channelInfo.getParam();
                            // Nothing is written when the channel permission list is still null or
                            // empty. getChannelAuth is what fills that list.
                            if (null != channel && null != getChannelAuthList() && 0 != getChannelAuthList().size()) {
                                for (TDChannelAuth auth : getChannelAuthList()) {
                                    if (auth.getiNum() == channel.getiNum()) {
                                        // Intelligent alarm is on only when Param[0] is 1. For
                                        // example, reply entry 0 {"Param":[1]} enables it on the
                                        // permission whose iNum equals channel 1's number.
                                        auth.setEnableIntelAlarm(params[0] == 1);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });


    }

    /**
     * Rebuilds the whole permission list from the colon-separated ability string. Each flag is "1"
     * for on and anything else for off. Index 0 is remote view, 1 is talk, 4 is one-hole playback,
     * 5 is encrypted connection and 6 is fetch sample rates.
     */
    @Override
    public void getChannelAuth() {
        if (-1 == logonFd) {
            return;
        }


        // Builds one fresh permission per stored channel number, in ascending order. Values set
        // earlier on the old list, such as intelligent alarm, are not carried over.
        List<TDChannelAuth> enumChannelAuths = new ArrayList<>();
        Integer[] keyArray = channelInfos.keySet().toArray(new Integer[0]);
        for (int channelNum : keyArray) {
            TDChannelAuth enumChannelAuth = new TDChannelAuth();
            enumChannelAuth.setParentId(iotId);
            enumChannelAuth.setiNum(channelNum);
            enumChannelAuths.add(enumChannelAuth);
        }
        String strAblity = getDeviceAuth().getStrAblity();

        // With no ability string the method stops before setChannelAuthList, so the previous list
        // stays in place.
        if (TextUtils.isEmpty(strAblity)) {
            return;
        }
        // String.split drops trailing empty strings. For example, ":::" yields a zero-length
        // array, which is caught below.
        String[] auths = strAblity.split(":");
        if (0 == auths.length) {
            return;
        }


        for (TDChannelAuth auth : enumChannelAuths) {
            // For example, "1:0:0:0:1:1:1" gives remote view yes, talk no, one-hole playback yes,
            // an encrypted connection, and a sample-rate fetch.
            if ("1".equals(auths[0])) {
                auth.setRmtVCAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());//远程查看权限
            } else {
                auth.setRmtVCAuth(TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue());//远程查看权限
            }

            // Each index past 0 is checked against the length first, so a short string such as "1"
            // leaves the later rights off.
            if (auths.length > 1 && "1".equals(auths[1])) {
                auth.setRmtTalkAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());//对讲权限
            } else {
                auth.setRmtTalkAuth(TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue());//对讲权限
            }

            // Real-time view, playback and PTZ control are granted to every channel whatever the
            // ability string says.
            auth.setRmtRealplayAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());//实时权限
            auth.setRmtHardplayAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());//回放权限
            auth.setRmtPtzcontrolAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());//云台控制权限
            // Front talk follows the flag set from slot 1 of the host ability reply. If that reply
            // has not arrived yet, this reads the earlier value.
            if (getDeviceAuth().isTalkFrontGetEnable()) {
                auth.setRmtFrontTalkAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());//前端对讲
            } else {
                auth.setRmtFrontTalkAuth(TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue());//前端对讲
            }

            if (auths.length > 4) {
                if ("1".equals(auths[4])) {
                    auth.setPlaybackOneHoleAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());
                } else {
                    auth.setPlaybackOneHoleAuth(TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue());
                }
            } else {
                auth.setPlaybackOneHoleAuth(TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue());
            }
        }
        LogUtils.d("setChannelAuthList", "给通道数组重新赋值");
        // The list must be set before the loop that follows, and the per-channel ability reply
        // looks up permissions in it.
        setChannelAuthList(enumChannelAuths);


        // A missing index 5 defaults to an unencrypted connection, type 0.
        if (auths.length > 5) {
            if ("1".equals(auths[5])) {
                getDeviceAuth().setSecretType(1);  //加密连接
            } else {
                getDeviceAuth().setSecretType(0);  //非加密连接
            }
        } else {
            getDeviceAuth().setSecretType(0);  //默认非加密连接
        }

        if (auths.length > 6 && "1".equals(auths[6])) {//获取通道采样率
            // Channels are handled in blocks of at most 32, rounded up. For example, 70 channels
            // give 70/32 = 2 with remainder 6, so count becomes 3 and the blocks are 32, 32 and 6.
            int count = enumChannelAuths.size() / 32;
            int a = enumChannelAuths.size() % 32;
            if (a > 0) {
                count++;
            }

            int start = 0;
            for (int i = 0; i < count; i++) {
                int channelCount = 32;
                // Only the last block is shortened, and only when there is a remainder. With
                // exactly 64 channels both blocks are 32.
                if (i == count - 1 && a > 0) {
                    channelCount = a;
                }
                getAudioSampleRate(start, channelCount);
                // start goes up by one per block (0, 1, 2), so it counts blocks rather than
                // channel offsets.
                start++;
            }
        }

    }


    /**
     * Queries two channel abilities, codes 13 and 14, and reports them as parallel arrays. In
     * onSuccess, param1 holds each Param[0] value and param2 holds the matching code, in the order
     * 13 then 14.
     */
    @Override
    public void getDevAbilityEnable(final int chn, TDSDKListener.TDGetDevAbilityEnableCallBack getDevAbilityEnableCallBack) {
        // Without a callback there is nowhere to report, so nothing is sent.
        if (null == getDevAbilityEnableCallBack) {
            return;
        }
        if (1 != getIsOnline()) {
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The channel number is converted to that channel's iotId, which is the key channelThings
        // uses.
        String iotId = getChannelIotIdByNum(chn);
        PanelDevice panelDevice = channelThings.get(iotId);
        if (null == panelDevice) {
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        List<String> ablitiesInfo = new ArrayList<String>();
        final int[] ablity = {13, 14};
        for (int i = 0; i < ablity.length; i++) {
            int ability = ablity[i];
            Map<String, Object> channelAbilityJson = new HashMap<>();
            channelAbilityJson.put("Channel", chn);
            channelAbilityJson.put("Type", 0);
            channelAbilityJson.put("Param1", 16);
            // Code 14 is requested as Param2 12 and code 13 as Param2 11. Both use Param1 16 on
            // the requested channel.
            int param2 = ability == 14 ? 12 : 11;
            channelAbilityJson.put("Param2", param2);
            ablitiesInfo.add(GsonUtils.toJson(channelAbilityJson));
        }

        Map<String, Object> argsInfo = new HashMap<>();
        argsInfo.put("ParamArray", ablitiesInfo);


        InvokeServiceParam invokeServiceParamInfo = new InvokeServiceParam();
        // The payload carries the host panel's iotId, but the call goes through the channel's
        // panelDevice.
        invokeServiceParamInfo.setIotId(devicePannel.getIotId());
        invokeServiceParamInfo.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParamInfo.setArgs(argsInfo);
        String json = GsonUtils.toJson(invokeServiceParamInfo);

        panelDevice.invokeService(json, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object o) {
                // A failed call is reported as an HTTPS request error and returns before
                // getDevAbilityEnableFinish.
                if (!isSuccess) {
                    getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                JSONArray param1;
                JSONArray param2;
                try {
                    JSONObject jsonObject = new JSONObject((String) o);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray paramArray = data.optJSONArray("ParamArray");
                    if (paramArray == null || paramArray.length() <= 0) {
                        getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    param1 = new JSONArray();
                    param2 = new JSONArray();
                    // Every one of the two reply entries must exist and have a non-empty Param
                    // array. The first one that does not ends with onError and no finish call, and
                    // no partial result is sent.
                    for (int i = 0; i < ablity.length; i++) {
                        String ability = paramArray.optString(i);
                        if (TextUtils.isEmpty(ability)) {
                            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONObject json = new JSONObject(ability);
                        JSONArray jsonArray = json.optJSONArray("Param");
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        int value = jsonArray.optInt(0);
                        int type = ablity[i];
                        param1.put(value);
                        param2.put(type);
                    }

                    // For example, reply entries {"Param":[1]} and {"Param":[0]} give param1 [1,0]
                    // and param2 [13,14].
                    getDevAbilityEnableCallBack.onSuccess(param1, param2);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed entry lands here. Unlike the early returns above, this path goes
                    // on to call getDevAbilityEnableFinish.
                    getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

                // Reached after onSuccess and after the JSONException path only.
                getDevAbilityEnableCallBack.getDevAbilityEnableFinish();
            }
        });
    }

    /**
     * Reads the white light state of one channel. An unknown channel number or a channel without a
     * panel returns without any callback, while an offline host gets an error.
     */
    @Override
    public void getFlashState(int channelNum, TDSDKListener.TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {

        if (1 != getIsOnline()) {
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel channel = channelInfos.get(channelNum);
        if (null == channel) {
            return;
        }
        // The channel's strid is the key into channelThings and is also the iotId placed in the
        // payload.
        PanelDevice panelDevice = channelThings.get(channel.getStrid());
        if (null == panelDevice) {
            return;
        }


        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // The request is a GET for the white light command. The stats field is sent as 1.
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("chn", channelNum);
        args.put("cmd", TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_WHITELIGHT.getValue());
        args.put("stats", 1);
        param.setIotId(channel.getStrid());
        param.setIdentifier("alert_WhiteLight");
        param.setArgs(args);

        String payload = GsonUtils.toJson(param);
        panelDevice.invokeService(payload, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object o) {
                if (isSuccess && null != o) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> result = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        // getFlashOrLasterFinish runs only after a successful onSuccess. Every
                        // error path calls onError alone.
                        if (result.isSuccess()) {
                            BaseAliResponse.DataBean flashBean = result.getData();
                            // A reply marked successful but without data throws here. The catch
                            // below turns that into a default error.
                            int stats = flashBean.getStats();
                            getFlashOrLasterCallBack.onSuccess(stats);
                            getFlashOrLasterCallBack.getFlashOrLasterFinish();
                        } else {
                            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

            }
        });

    }

    /**
     * Same flow as getFlashState, but it queries the laser command through the
     * alert_AlarmLaserCtrl service. An unknown channel or a missing panel again returns silently.
     */
    @Override
    public void getLasterState(int channelNum, TDSDKListener.TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        if (1 != getIsOnline()) {
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel channel = channelInfos.get(channelNum);
        if (null == channel) {
            return;
        }
        PanelDevice panelDevice = channelThings.get(channel.getStrid());
        if (null == panelDevice) {
            return;
        }


        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("chn", channelNum);
        args.put("cmd", TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_LASTER.getValue());
        args.put("stats", 1);
        // The payload targets the channel's iotId, and the call is sent through that channel's
        // panel.
        param.setIotId(channel.getStrid());
        param.setIdentifier("alert_AlarmLaserCtrl");
        param.setArgs(args);

        String payload = GsonUtils.toJson(param);
        panelDevice.invokeService(payload, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object o) {
                if (isSuccess && null != o) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> result = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        // The reply is decoded into the same BaseAliResponse type as the flash
                        // query, and its stats value is the state passed to onSuccess.
                        if (result.isSuccess()) {
                            BaseAliResponse.DataBean flashBean = result.getData();
                            int stats = flashBean.getStats();
                            getFlashOrLasterCallBack.onSuccess(stats);
                            getFlashOrLasterCallBack.getFlashOrLasterFinish();
                        } else {
                            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        // A parse failure or missing data is reported as a default error, and
                        // getFlashOrLasterFinish is not called.
                        e.printStackTrace();
                        getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

            }
        });
    }
}
