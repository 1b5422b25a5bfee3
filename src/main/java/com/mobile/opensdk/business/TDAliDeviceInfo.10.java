/*
 * Wraps one device reached through the Aliyun IoT panel SDK and carries out recording, voice
 * packaging, alarm, arming, face-upload and playback-calendar requests for it. The recorder and
 * packaging methods call BusinessController directly and return its int result, or -1 when the
 * device is offline or not logged on. Every other method builds an InvokeServiceParam (target
 * iotId, service identifier, argument map), serializes it with Gson and calls invokeService on a
 * PanelDevice. That PanelDevice is either the host panel in devicePannel or a per-channel panel
 * looked up in channelThings. Each reply is parsed from its JSON "data" object and passed to the
 * caller's listener as onSuccess or onError with a TDConstants message code.
 */
package com.mobile.opensdk.business;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.common.po.AlarmRule;
import com.mobile.common.po.AlertPlanChannelsStatus;
import com.mobile.common.po.ChannelProtectEnable;
import com.mobile.common.po.DeploymentInfo;
import com.mobile.common.po.RecordDaysInfo;
import com.mobile.common.vo.PackageFilePath;
import com.mobile.common.vo.PackageIPC;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device-base subclass whose service calls all run through PanelDevice objects and the
 * BusinessController singleton; the shared state is the three fields below, which these methods
 * only read.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo{



    /**
     * Host-level panel used for services addressed to the whole device (vigilance ability, arming
     * plans, face upload); the methods that use it dereference it without a null check.
     */
    PanelDevice devicePannel;
    /**
     * Channel number to channel bean; TreeMap keeps the entries in ascending channel order, and
     * getRecordDaysWithChannelNo uses a channel's getStrid() value from here as its key into
     * channelThings.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    /**
     * Per-channel panels keyed by the channel's iotId string, the same string the request is then
     * addressed to.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();


    /**
     * Returns -1 for a null or empty file name, or when the device is offline or has no logon
     * handle; otherwise returns BusinessController's result.
     */
    @Override
    public int startRecorder(int channel, int ctrlobj, String fileName) {
        if (fileName == null || "".equals(fileName)){
            return -1;
        }
        // Online means getIsOnline() == 1, and a logon handle of -1 means not logged on; both must
        // hold before the recorder is touched.
        if (getIsOnline() == 1 && getLogonFd() != -1){
            int voiceType = 1;
            // The channel is 1-based against the auth list: channel 1 reads entry 0. When the list
            // is empty or too short, the default voice type of 1 is kept.
            if (this.getChannelAuthList() != null && this.getChannelAuthList().size() != 0){
                if (this.getChannelAuthList().size() > channel -1 ){
                   TDChannelAuth channelAuth = (TDChannelAuth) this.getChannelAuthList().get(channel - 1);
                   voiceType = channelAuth.getVoiceType();
                }
            }
          // The first argument is fixed at 1, and the voice type taken from the channel's auth
          // entry is passed through.
          return   BusinessController.getInstance().sdkStartAudioRecordingEx(1,voiceType,ctrlobj,fileName);
        }
        return -1;
    }

    /**
     * Mirrors startRecorder with the same online, logon and auth-list checks, but the voice type
     * falls back to 0 when no auth entry matches.
     */
    @Override
    public int stopRecorder(int channel, int ctrlobj) {
        if (getIsOnline() == 1 && getLogonFd() != -1){
            int voiceType = 0;
            if (this.getChannelAuthList() != null && this.getChannelAuthList().size() != 0){
                if (this.getChannelAuthList().size() > channel -1 ){
                    TDChannelAuth channelAuth = (TDChannelAuth) this.getChannelAuthList().get(channel -1);
                    voiceType = channelAuth.getVoiceType();
                }
            }
            // Unlike the start call, the stop call takes only the voice type and the control
            // object, with no channel or file name.
            return   BusinessController.getInstance().sdkStopAudioRecordingEx(voiceType,ctrlobj);
        }
        return -1;
    }

    /**
     * Builds a one-file upgrade package that places a local speech file on the device, returning
     * -1 when offline or not logged on, else BusinessController's result.
     */
    @Override
    public int packageSpeech(int iCustomCodeType, String fileName, String packageDirPath, String packageFileName) {

        if (getIsOnline() == 1 && getLogonFd() != -1){
            int voiceType = 1;
            if (this.getChannelAuthList() != null && this.getChannelAuthList().size() != 0){
                // Here iCustomCodeType, not a channel number, is the 1-based index into the auth
                // list, and the default voice type is 1.
                if (this.getChannelAuthList().size() > iCustomCodeType -1 ){
                    TDChannelAuth channelAuth = (TDChannelAuth) this.getChannelAuthList().get(iCustomCodeType - 1);
                    voiceType = channelAuth.getVoiceType();
                }
            }


            // Package header fields are fixed values except for the main version and the package
            // path; packageFileName becomes the package path.
            PackageIPC packageIPC = new PackageIPC();
            packageIPC.setiPackageType(3);
            packageIPC.setiCompany(0);
            // The voice type selects the main version: voice type 1, or no matching auth entry,
            // gives 8, and any other value gives 7.
            if (voiceType == 1) {
                packageIPC.setiMainVersion(8);
            } else {
                packageIPC.setiMainVersion(7);
            }
            packageIPC.setiSubVerSion(65535);
            packageIPC.setiIsReboot(1);
            packageIPC.setiFileCount(1);
            packageIPC.setcPackagePath(packageFileName);
            packageIPC.setiMainVerification(1);
            packageIPC.setiChipVersion(1);
            PackageFilePath filePath = new PackageFilePath();
            filePath.setcLocalPath(packageDirPath);
            // The target path on the device is a fixed directory with fileName appended, while
            // packageDirPath is the local source.
            filePath.setcTargetlPath("/nvs/syssound/"+fileName);
           return  BusinessController.getInstance().sdkPackageFileEx(1,1,packageIPC,filePath);
        }
        return -1;
    }

    /**
     * Queries one ability value from the host panel and reports it through the callback; the
     * callback is not checked for null and the online state is not checked first.
     */
    @Override
    public void getHostNewVigilanceEnable(TDSDKListener.TDGetHostNewVigilanceEnableCallBack getHostNewVigilanceEnableCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        List<String> mapArray = new ArrayList<>();
        Map<String, Object>listMap = new HashMap<>();
        // The request holds a single entry, itself serialized as a JSON string, so the reply's
        // ParamArray entries are strings that must be parsed a second time.
        listMap.put("Channel", Integer.MAX_VALUE);
        listMap.put("Type", 2);
        listMap.put("Param1", 24);
        listMap.put("Param2", 0);
        mapArray.add(GsonUtils.toJson(listMap));
        Map<String, Object>argMap = new HashMap<>();
        argMap.put("ParamArray",mapArray);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(argMap);
        String str = GsonUtils.toJson(invokeServiceParam);
        // The reply arrives in onMainThreadComplete, and every failure path ends in onError, so
        // the caller gets exactly one callback.
        devicePannel.invokeService(str, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object resultData) {
                // A failed invocation is reported as an HTTPS request error, while any malformed
                // reply is reported as the default error.
                if (!success) {
                    getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {
                    try {
                        // resultData is cast to String here, whereas the other handlers in this
                        // class call toString() on it.
                        JSONObject dataJson = new JSONObject((String) resultData);
                        JSONObject data = dataJson.optJSONObject("data");
                        if (data == null) {
                            getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        // A missing or empty ParamArray, an empty first entry, or a missing or
                        // empty Param array each end with the default error before any value is
                        // read.
                        JSONArray array = data.optJSONArray("ParamArray");
                        if (array == null || array.length() <= 0) {
                            getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }

                        String str = array.optString(0);
                        if (TextUtils.isEmpty(str)) {
                            getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }

                        // The first ParamArray element is a JSON text, so it is parsed again to
                        // reach its Param array.
                        JSONObject strJson = new JSONObject(str);
                        JSONArray abilityArray = strJson.optJSONArray("Param");

                        if (abilityArray == null || abilityArray.length() <= 0) {
                            getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        // optInt returns 0 when the first Param element is not a number, so a
                        // non-numeric value is reported as 0 rather than as an error.
                        int enable = abilityArray.optInt(0);
                        getHostNewVigilanceEnableCallBack.onSuccess(18, enable);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });

    }

    /**
     * Reads a channel's pre-record and delay times and returns them as an AlarmRule; a null
     * callback makes the call a silent no-op.
     */
    @Override
    public void getSettingAlarmParam(int channel, TDSDKListener.TDGetSettingAlarmParamCallBack getSettingAlarmParamCallBack) {
        if (getSettingAlarmParamCallBack == null){
            return;
        }
        if (getIsOnline() != 1){
            getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The channel number is mapped to an iotId, and a channel without a panel in channelThings
        // is reported as not online, the same code as an offline device.
        String strid =  getChannelIotIdByNum(channel);
        PanelDevice  d = channelThings.get(strid);
        if (d == null){
            getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object>argMap = new HashMap<>();
        invokeServiceParam.setIotId(strid);
        invokeServiceParam.setIdentifier("sys_GetRecordTemplate");
        invokeServiceParam.setArgs(argMap);
        String str = GsonUtils.toJson(invokeServiceParam);
        // Unlike the host-level calls, this one goes to the channel's own panel, addressed with
        // the channel's iotId.
        d.invokeService(str, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object resultData) {
                if (!success) {
                    getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        // getJSONObject throws when "data" is missing, which lands in the catch
                        // block and gives the default error.
                        JSONObject rootJson = new JSONObject(resultData.toString());
                        JSONObject dataJson = rootJson.getJSONObject("data");
                        AlarmRule alarmRule = new AlarmRule();
                        alarmRule.setChannal(new int[]{channel});
                        // optInt yields 0 for a missing key, so an absent DelayTm or PreRcdTm
                        // reads as 0.
                        int delayTime = dataJson.optInt("DelayTm");
                        int preTime = dataJson.optInt("PreRcdTm");
                        alarmRule.setDelay_time(delayTime);
                        alarmRule.setPre_time(preTime);
                        // Pre-recording counts as enabled when either time is non-zero: DelayTm 0
                        // with PreRcdTm 5 gives 1, and both 0 gives 0.
                        if (delayTime == 0 && preTime == 0){
                          alarmRule.setPre_enable(0);
                        }else {
                            alarmRule.setPre_enable(1);
                        }
                        getSettingAlarmParamCallBack.onSuccess(alarmRule);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }

            }
        });

    }

    /**
     * Writes a channel's pre-record and delay times; a null callback returns with no request and
     * no callback.
     */
    @Override
    public void setSettingAlarmParam(int channel, AlarmRule alarmRule, TDSDKListener.TDSetSettingAlarmParamCallBack setSettingAlarmParamCallBack) {
        if (setSettingAlarmParamCallBack == null){
            return;
        }
        if (getIsOnline() != 1){
            setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The caller's AlarmRule is changed in place to hold just this channel, even when the
        // panel lookup below then fails.
        alarmRule.setChannal(new int[]{channel});

        String strid =  getChannelIotIdByNum(channel);
        PanelDevice  d = channelThings.get(strid);
        if (d == null){
            setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object>argMap = new HashMap<>();
        // Only the two times are sent; the rule's pre_enable flag is not part of the request.
        argMap.put("PreRcdTm",alarmRule.getPre_time());
        argMap.put("DelayTm",alarmRule.getDelay_time());
        invokeServiceParam.setIotId(strid);
        invokeServiceParam.setIdentifier("sys_SetRecordTemplate");
        invokeServiceParam.setArgs(argMap);
        String str = GsonUtils.toJson(invokeServiceParam);
        d.invokeService(str, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object resultData) {
                if (!success) {
                    setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject rootJson = new JSONObject(resultData.toString());
                        JSONObject dataJson = rootJson.optJSONObject("data");
                        // A Result of 0 means success and is passed to onSuccess; any other value,
                        // or a missing one, which optInt reads as 0, decides the outcome the same
                        // way.
                        int result = dataJson.optInt("Result");
                        if (result == 0){
                            setSettingAlarmParamCallBack.onSuccess(result);
                        }else {
                            setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparseable reply JSON is reported here as an HTTPS data error, whereas
                        // the get method reports the default error in the same case.
                        setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }
        });

    }

    /**
     * Reads the arming enable flag of each channel listed in the plan and returns them as a
     * JSONArray in the same order.
     */
    @Override
    public void getChanelAlertPlanStatus(AlertPlanChannelsStatus plan, TDSDKListener.TDGetChanelAlertPlanStatusCallBack getChanelAlertPlanStatusCallBack) {
        if (getChanelAlertPlanStatusCallBack == null){
            return;
        }
        // A null plan returns without calling the callback at all, so the caller gets no reply.
        if (plan == null){
            return;
        }
        if (getIsOnline() != 1){
            getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object>argMap = new HashMap<>();
        // count drives both the request and the reply loop, and it must not exceed the length of
        // getChn_list().
        int count = plan.getCount();
        String[] listArray = new String[count];

        // Each request entry is a JSON string holding only its channel number, so a plan of
        // channels 1 and 3 sends two strings, one with Channel 1 and one with Channel 3.
        for (int i = 0;i < count;i++){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Channel",plan.getChn_list()[i]);
                listArray[i] = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // The array is sent as ParamArray to the host panel, not to the per-channel panels.
        argMap.put("ParamArray",listArray);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alert_GetDefensive");
        invokeServiceParam.setArgs(argMap);
        String str = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(str, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object resultData) {
                // The result handling is posted again through ThreadPool's main-thread handler, so
                // the callback runs in a later pass of the main looper.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {

                        if (!success){
                            getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }else {
                            try {
                                JSONObject rootJson = new JSONObject(resultData.toString());
                                JSONObject dataJson = rootJson.optJSONObject("data");
                                JSONArray array = dataJson.optJSONArray("ParamArray");
                                JSONArray retArray = new JSONArray();
                                // The reply is read for exactly count entries; a missing entry
                                // gives an empty string, whose parse throws JSONException and ends
                                // in the default error.
                                for (int i = 0;i < count;i ++){
                                  String name =  array.optString(i);
                                  JSONObject itemObj = new JSONObject(name);
                                  retArray.put(itemObj.getInt("Enable"));
                                }
                                getChanelAlertPlanStatusCallBack.onSuccess(retArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                               getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Sets one enable value on every channel listed in the ChannelProtectEnable and reports the
     * device's Result.
     */
    @Override
    public void setChannelsAlertPlanEnable(ChannelProtectEnable channel, TDSDKListener.TDSetChannelsAlertPlanEnableCallBack setChannelsAlertPlanEnableCallBack) {
        if (setChannelsAlertPlanEnableCallBack == null){
            return;
        }
        if (getIsOnline() != 1){
            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object>argMap = new HashMap<>();
        // The request holds getCount() JSON strings, one per channel, each with that channel's
        // number and the shared Enable value.
        String[] listArray = new String[channel.getCount()];
        for (int i = 0;i < channel.getCount();i++){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Channel",channel.getChn()[i]);
                jsonObject.put("Enable",channel.getEnable());
                listArray[i] = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        argMap.put("ParamArray",listArray);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alert_SetDefensive");
        invokeServiceParam.setArgs(argMap);
        String str = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(str, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object resultData) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success){
                            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }else {
                            try {
                                JSONObject rootJson = new JSONObject(resultData.toString());
                                JSONObject dataJson = rootJson.optJSONObject("data");
                                // Only a Result of 0 counts as success; a non-zero Result, like a
                                // failed invocation, is reported as an HTTPS data error.
                                int result = dataJson.optInt("Result");
                                if (result == 0){
                                    setChannelsAlertPlanEnableCallBack.onSuccess(result);
                                }else {
                                    setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Sends a face picture record from the DeploymentInfo to the host panel so the device can add
     * it to a face library.
     */
    @Override
    public void startAliUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartAliUploadFacePicCallBack startAliUploadFacePicCallBack) {
        if (startAliUploadFacePicCallBack == null){
            return;
        }
        // An offline device is reported with the default error code here, not the not-online code
        // the other methods use.
        if (getIsOnline() != 1){
            startAliUploadFacePicCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object>argMap = new HashMap<>();
        // Concatenating with an empty string sends the library id as text rather than as a number.
        argMap.put("LibKey",""+deploymentInfo.getFaceLibId());
        // FaceId is always sent as "0"; the device's answer comes back in Result.
        argMap.put("FaceId","0");
        argMap.put("PicFileName",deploymentInfo.getFileName());
        argMap.put("Name",deploymentInfo.getTargetName());
        argMap.put("Nation",deploymentInfo.getTargetNation());
        argMap.put("Sex",deploymentInfo.getSex());
        argMap.put("Type",deploymentInfo.getCardType());
        argMap.put("Num",deploymentInfo.getCardNum());
        argMap.put("Place",deploymentInfo.getTargetNativeId());
        argMap.put("BirthdayStart",deploymentInfo.getTargetBirthDate());//出生时间段的起始时间
        argMap.put("BirthdayEnd",deploymentInfo.getTargetBirthDate()); //出生时间段的结束时间
        argMap.put("Country",deploymentInfo.getCountryId());
        argMap.put("Adress",deploymentInfo.getAddress());
        argMap.put("Company",deploymentInfo.getCompany());
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("face_AddPicture");
        invokeServiceParam.setArgs(argMap);
        String str = GsonUtils.toJson(invokeServiceParam);
        // As with the arming calls, the result handling is re-posted to the main thread before the
        // callback runs.
        devicePannel.invokeService(str, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object resultData) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success){
                            startAliUploadFacePicCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }else {
                            try {
                                JSONObject rootJson = new JSONObject(resultData.toString());
                                JSONObject dataJson = rootJson.optJSONObject("data");
                                int result = dataJson.optInt("Result");
                                // Any Result of zero or more counts as success and is passed on
                                // unchanged; only a negative Result is turned into the default
                                // error.
                                if (result >= 0){
                                    startAliUploadFacePicCallBack.onSuccess(result);
                                }else {
                                    startAliUploadFacePicCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                startAliUploadFacePicCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Fetches the recording calendar of one channel for a given year and month and returns it as a
     * single-element RecordDaysInfo list.
     */
    @Override
    public void getRecordDaysWithChannelNo(int chn_no,int c_type, int y, int m, TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {
        // The callback is used without a null check, unlike the alarm and arming methods.
        if (getIsOnline() != 1){
            tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        TDChannel ch = channelInfos.get(chn_no);
        // An unknown channel number or a channel with no panel ends with the default error.
        if (ch == null){
            tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        PanelDevice d = channelThings.get(ch.getStrid());
        if (d == null){
            tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        Map<String, Object>argMap = new HashMap<>();
        // Only the channel type, year and month come from the caller; the file type and record
        // type are fixed at 1 and 0.
        argMap.put("ChannelType",c_type);
        argMap.put("Year",y);
        argMap.put("Mon",m);
        argMap.put("FileType",1);
        argMap.put("RecordType",0);
        invokeServiceParam.setIotId(d.getIotId());
        invokeServiceParam.setIdentifier("playback_GetFileMap");
        invokeServiceParam.setArgs(argMap);
        String str = GsonUtils.toJson(invokeServiceParam);
         // The request goes to the channel's panel, with d's own iotId as the target.
         d.invokeService(str, new TDPanelCallback() {
        @Override
        public void onMainThreadComplete(boolean success, @Nullable Object resultData) {
            if (!success){
                tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }else {
                try {
                    JSONObject rootJson = new JSONObject(resultData.toString());
                    JSONObject dataJson = rootJson.getJSONObject("data");
                    List<RecordDaysInfo> recordDaysInfoList = new ArrayList<>();
                    RecordDaysInfo recordDaysInfo = new RecordDaysInfo();
                    recordDaysInfo.setMonth(m);
                    recordDaysInfo.setYear(y);
                    // A missing "data" object or FileMap array throws, which the catch block turns
                    // into the default error.
                    JSONArray mapArray = dataJson.getJSONArray("FileMap");
                    int[] daylist = new int[mapArray.length()];
                    // The copy starts at FileMap index 1 and shifts each value down by one slot,
                    // so the last slot stays 0: a FileMap of [a, b, c, d] gives a day list of [b,
                    // c, d, 0].
                    for (int  j= 1 ; j<mapArray.length();j++){
                        daylist[j-1] = mapArray.optInt(j);
                    }
                    recordDaysInfo.setDayList(daylist);
                    recordDaysInfoList.add(recordDaysInfo);
                    // The list always holds exactly one entry, carrying the requested year and
                    // month.
                    tdGetRecordDaysCallBack.onSuccess(recordDaysInfoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

            }
        }
    });

    }



}
