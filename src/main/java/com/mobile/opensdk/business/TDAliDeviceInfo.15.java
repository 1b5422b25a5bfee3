/*
 * Implements device queries and settings for a device reached through a PanelDevice thing model.
 * Each implemented call builds an InvokeServiceParam from an iotId, a service identifier and an
 * args map, serializes it with GsonUtils, and sends it with invokeService. A TDPanelCallback then
 * parses the reply in onMainThreadComplete and reports to the caller's callback. Device-wide calls
 * go through devicePannel. Capability queries take two lookups: the channel number in channelInfos
 * gives a TDChannel, and its getStrid gives the channel's own PanelDevice in channelThings. Both
 * maps must therefore be filled, with matching ids, before those queries run.
 */
package com.mobile.opensdk.business;

import android.content.Intent;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.common.po.ConfigAlarmLink;
import com.mobile.common.po.ConfigCommonPara;
import com.mobile.common.po.DeploymentInfo;
import com.mobile.common.po.DeviceVersion;
import com.mobile.common.po.FormatDiskConfig;
import com.mobile.common.po.LightStatus;
import com.mobile.common.po.LocationPoint;
import com.mobile.common.po.RecordingAudioEx;
import com.mobile.common.po.SetManualRecord;
import com.mobile.common.po.WLANInfo;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo{

    //设备的物模型
    PanelDevice devicePannel;
    //设备的通道列表<通道号,通道信息>
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    //通道对应的物模型信息<通道的iotid,物模型信息>
    public Map<String, PanelDevice> channelThings = new HashMap<>();

    @Override
    public void getLightStatus(TDSDKListener.TDGetLightStatusCallBack mCallBack) {

    }

    @Override
    public void setLightStatus(LightStatus mModel, TDSDKListener.TDSetLightStatusCallBack mCallBack) {

    }

    /**
     * Queries the input volume of channel i through the sys_InVolCtr service, sending DevId
     * together with Volume -1. The reply's data object supplies the DevId and Volume that are
     * passed to onSuccess.
     */
    @Override
    public void getInVolCtr(int i, TDSDKListener.TDGetVolumeCtrCallBack tdGetVolumeCtrCallBack) {
        int channelNumber = i;
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("DevId",channelNumber);
        args.put("Volume",-1);
        // The param is built before the null check below; if devicePannel is null the request is
        // dropped and the else branch reports the error.
        param.setIotId(devicePannel != null ? devicePannel.getIotId() : null);
        param.setIdentifier("sys_InVolCtr");
        param.setArgs(args);
        // invokeService takes the request as a JSON string, so the param object is serialized
        // here.
        String requestData = GsonUtils.toJson(param);
        if (devicePannel != null){
            devicePannel.invokeService(requestData, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, @Nullable Object o) {
                    // b is true when the call completed; the reply's string form is then parsed as
                    // JSON and its code field checked.
                    if (b){
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            int code = jsonObject.optInt("code");
                            // Only code 200 counts as success; any other code goes to onError
                            // unchanged, so a reply with code 460 gives onError(460).
                            if (code == 200){
                                // getJSONObject throws JSONException when data is missing, which
                                // lands in the catch below. optInt yields 0 for a missing Volume
                                // or DevId.
                                JSONObject data = jsonObject.getJSONObject("data");
                                int volume = data.optInt("Volume");
                                int DevId = data.optInt("DevId");
                                tdGetVolumeCtrCallBack.onSuccess(DevId,volume);
                            }else {
                                tdGetVolumeCtrCallBack.onError(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }else {
                        // On a failed call the SDK object may be an AError, whose own code is
                        // forwarded. Anything else becomes the generic TD_DEFAULT_ERROR.
                        if (o instanceof AError){
                            AError error = (AError) o;
                            tdGetVolumeCtrCallBack.onError(error.getCode());
                        }else {
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });
        }else {
            // Without a panel the error is delivered synchronously on the caller's thread, before
            // this method returns.
            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Same request and reply flow as getInVolCtr, but it uses the sys_OutVolCtr identifier and
     * keys the channel as Chn. The reply is read with the same DevId and Volume keys.
     */
    @Override
    public void getOutVolCtr(int i, TDSDKListener.TDGetVolumeCtrCallBack tdGetVolumeCtrCallBack) {
        int channelNumber = i;
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("Chn",channelNumber);
        args.put("Volume",-1);
        param.setIotId(devicePannel != null ? devicePannel.getIotId() : null);
        param.setIdentifier("sys_OutVolCtr");
        param.setArgs(args);
        String requestData = GsonUtils.toJson(param);
        if (devicePannel != null){
            devicePannel.invokeService(requestData, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, @Nullable Object o) {
                    if (b){
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200){
                                JSONObject data = jsonObject.getJSONObject("data");
                                int volume = data.optInt("Volume");
                                int DevId = data.optInt("DevId");
                                tdGetVolumeCtrCallBack.onSuccess(DevId,volume);
                            }else {
                                tdGetVolumeCtrCallBack.onError(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }else {
                        if (o instanceof AError){
                            AError error = (AError) o;
                            tdGetVolumeCtrCallBack.onError(error.getCode());
                        }else {
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });
        }else {
            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void getAlertAlarmDetail(TDSDKListener.TDGetAlertAlarmDetailCallBack mCallBack) {

    }

    @Override
    public void getAlertPlanState(int mChannelNo, TDSDKListener.TDGetAlertPlanStateCallBack mCallBack) {

    }


    /**
     * Reads the take-frame setting of a channel through playback_GetTakeFrameTemplate, sending
     * TakeIFrame as -1. On code 200 the reply's data.TakeIFrame integer is passed to onSuccess,
     * and it is 0 when absent.
     */
    @Override
    public void getTakeFrameState(int i, TDSDKListener.TDGetTakeFrameCallBack tdGetTakeFrameCallBack) {
        int channelNumber = i;
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("Chn",channelNumber);
        args.put("TakeIFrame",-1);
        param.setIotId(devicePannel != null ? devicePannel.getIotId() : null);
        param.setIdentifier("playback_GetTakeFrameTemplate");
        param.setArgs(args);
        String requestData = GsonUtils.toJson(param);
        if (devicePannel != null){
            devicePannel.invokeService(requestData, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, @Nullable Object o) {
                    if (b){
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200){
                                JSONObject data = jsonObject.getJSONObject("data");
                                int takeframe = data.optInt("TakeIFrame");
                                tdGetTakeFrameCallBack.onSuccess(takeframe);
                            }else {
                                tdGetTakeFrameCallBack.onError(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }else {
                        if (o instanceof AError){
                            AError error = (AError) o;
                            tdGetTakeFrameCallBack.onError(error.getCode());
                        }else {
                            tdGetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });
        }else {
            tdGetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }

    }

    /**
     * Writes the take-frame setting through playback_SetTakeFrameTemplate. Unlike the getters, it
     * reads the reply into a BaseAliResponse and takes success from data.result rather than from
     * the code field.
     */
    @Override
    public void setTakeFrameState(int channelNo, boolean isTakeFrame, TDSDKListener.TDSetTakeFrameCallBack tdSetTakeFrameCallBack) {
        int channelNumber = channelNo;
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("Chn",channelNumber);
        // The boolean is sent as an integer: true becomes TakeIFrame 1 and false becomes
        // TakeIFrame 0.
        if(isTakeFrame){
            args.put("TakeIFrame",1);
        }else {
            args.put("TakeIFrame",0);
        }
        param.setIotId(devicePannel != null ? devicePannel.getIotId() : null);
        param.setIdentifier("playback_SetTakeFrameTemplate");
        param.setArgs(args);
        String requestData = GsonUtils.toJson(param);
        if (devicePannel!=null){
            devicePannel.invokeService(requestData, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, @Nullable Object o) {
                    // A null reply or any failed call, even one carrying an AError, is reported as
                    // -1. The getters above forward the AError code instead.
                    if (b && o != null){
                        try {
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson can build the nested DataBean instead of a plain map.
                            BaseAliResponse<BaseAliResponse.DataBean> tdResponse = GsonUtils.fromJson(
                                    o.toString(),
                                    new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>(){}.getType()
                            );
                            if (tdResponse != null && tdResponse.getData() != null) {
                                // A result of 0 means success and is itself passed to onSuccess,
                                // so onSuccess here receives 0. Any other result is forwarded to
                                // onError as the code.
                                if (tdResponse.getData().getResult() == 0) {
                                    tdSetTakeFrameCallBack.onSuccess(tdResponse.getData().getResult());
                                } else {
                                    tdSetTakeFrameCallBack.onError(tdResponse.getData().getResult());
                                }
                            }else {
                                // A reply that parses but has no body or no data object is also
                                // reported as -1.
                                tdSetTakeFrameCallBack.onError(-1);
                            }
                        }catch (Exception e){
                            // Exception is caught broadly, so a Gson parse failure or any runtime
                            // error in the handler ends in onError(-1).
                            e.printStackTrace();
                            tdSetTakeFrameCallBack.onError(-1);
                        }
                    }else {
                        tdSetTakeFrameCallBack.onError(-1);
                    }
                }
            });
        }else {
            tdSetTakeFrameCallBack.onError(-1);
        }
    }

    /**
     * Asks a single channel whether it supports frame extraction. It sends sys_AbilityAssemble
     * with a fixed MajorType/MinorType pair to that channel's own thing model, not to
     * devicePannel.
     */
    @Override
    public void getFrameExtractSupportAbiliityWithChannelNo(int channelNo, TDSDKListener.TDGetFrameExtractSupportCallBack tdGetSetTakeFrameCallBack) {
        // Channel 0 is mapped to 1 and any other number is used as given, so 0 looks up entry 1
        // and 3 looks up entry 3.
        int channelNumber = channelNo == 0 ? 1 : channelNo;

        TDChannel channel = channelInfos.get(channelNumber);
        // An unknown channel number ends the call with an error and sends no request.
        if (null == channel) {
            tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // The channel's Strid does two jobs: it selects the panel from channelThings and becomes
        // the request's iotId below.
        PanelDevice pannel = channelThings.get(channel.getStrid());
        if (null == pannel) {
            tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // The pair picks which ability is read. The two volume capability queries below use the
        // same service with other pairs.
        args.put("MajorType", 0x14);
        args.put("MinorType", 0x67);
        param.setIotId(channel.getStrid());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(args);
        String requestData = GsonUtils.toJson(param);

        pannel.invokeService(requestData, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                if (b){
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        int code = jsonObject.optInt("code");
                        // The data object is checked before the code, so a reply without data
                        // yields TD_DEFAULT_ERROR even when its code is not 200.
                        JSONObject request = jsonObject.optJSONObject("data");
                        if (request == null){
                            tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        if (code == 200){
                            // Only the first element of data.Param matters; a missing or empty
                            // array is reported as TD_DEFAULT_ERROR.
                            JSONArray data = request.optJSONArray("Param");
                            if (data == null ||data.length() <= 0){
                                tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            int param = data.optInt(0);
                            //0或1支持
                            if (param  == 0 || param == 1 ){
                                tdGetSetTakeFrameCallBack.onSuccess(true);
                            }else {
                                tdGetSetTakeFrameCallBack.onSuccess(false);
                            }
                        }else {
                            // A non-200 code that still came with a data object is forwarded
                            // unchanged.
                            tdGetSetTakeFrameCallBack.onError(code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }else {
                    // As in the volume getters, an AError from a failed call supplies the error
                    // code and any other failure gets TD_DEFAULT_ERROR.
                    if (o instanceof AError){
                        AError error = (AError) o;
                        tdGetSetTakeFrameCallBack.onError(error.getCode());
                    }else {
                        tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });

    }

    /**
     * Reads the input-volume capability of a channel through sys_AbilityAssemble and returns the
     * first Param value as a raw integer. It does not reduce that value to a yes or no.
     */
    @Override
    public void getInVolCtrSupportAbiliity(int channelNo, TDSDKListener.TDGetVolumeSupportCallBack tdGetSetTakeFrameCallBack) {
        // Both 0 and -1 select channel 1 and other numbers are used as given, so -1 maps to 1, 0
        // maps to 1 and 2 stays 2.
        int channelNumber = (channelNo == 0 || channelNo == -1)?1:channelNo;
        TDChannel channel = channelInfos.get(channelNumber);

        if (channel == null) {
            tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        PanelDevice pannel = channelThings.get(channel.getStrid());
        if (null == pannel) {
            tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("MajorType", 0x0c);
        args.put("MinorType", 0x05);
        param.setIotId(channel.getStrid());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(args);
        String requestData = GsonUtils.toJson(param);

        pannel.invokeService(requestData, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
               // The try wraps the whole handler, so a failed cast, a JSON parse error or any
               // other exception ends in TD_HTTPS_REQUEST_ERROR, like the explicit failure paths.
               try {
                    // Failed calls report TD_HTTPS_REQUEST_ERROR and never the AError code, unlike
                    // the frame-extraction query.
                    if (!b) {
                        tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // The reply is cast to String and parsed. The code field is never examined;
                    // only data.Param decides the result.
                    JSONObject jsonArray = new JSONObject((String) o);
                    jsonArray = jsonArray.optJSONObject("data");
                    if (null == jsonArray) {
                        tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray  param = jsonArray.optJSONArray("Param");
                    // The first element is passed to onSuccess as is, so Param [3] gives
                    // onSuccess(3); an empty array is an error.
                    if (param.length() > 0) {
                        int r = param.optInt(0);
                        tdGetSetTakeFrameCallBack.onSuccess(r);
                    } else {
                        tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Same flow as getInVolCtrSupportAbiliity, with the same channel remapping and error codes,
     * but with the MinorType of the output-volume ability.
     */
    @Override
    public void getOutVolCtrSupportAbiliity(int channelNo, TDSDKListener.TDGetVolumeSupportCallBack tdGetSetTakeFrameCallBack) {
        int channelNumber = (channelNo == 0 || channelNo == -1)?1:channelNo;
        TDChannel channel = channelInfos.get(channelNumber);

        if (channel == null) {
            tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // The panel must be registered under the channel's Strid, the same key used as the request
        // iotId below.
        PanelDevice pannel = channelThings.get(channel.getStrid());
        if (null == pannel) {
            tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("MajorType", 0x0C);
        args.put("MinorType", 0x78);
        param.setIotId(channel.getStrid());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(args);
        String requestData = GsonUtils.toJson(param);

        pannel.invokeService(requestData, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                try {
                    // As with the input query, any failed call is reported as
                    // TD_HTTPS_REQUEST_ERROR whatever object the SDK passes.
                    if (!b) {
                        tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonArray = new JSONObject((String) o);
                    jsonArray = jsonArray.optJSONObject("data");
                    if (null == jsonArray) {
                        tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray  param = jsonArray.optJSONArray("Param");
                    // The first Param value goes to onSuccess raw, so the caller reads what it
                    // means; an empty array is an error.
                    if (param.length() > 0) {
                        int r = param.optInt(0);
                        tdGetSetTakeFrameCallBack.onSuccess(r);
                    } else {
                        tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tdGetSetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getManualRecord(int channelNo, SetManualRecord mModel, TDSDKListener.TDGetManualRecordCallBack mCallBack) {

    }

    @Override
    public void setManualRecord(int channelNo, SetManualRecord mModel, TDSDKListener.TDSetManualRecordCallBack mCallBack) {

    }


    /**
     * Sends an app-wide broadcast with the device id and an event code as extras, using the
     * context and id inherited from TDDeviceBaseInfo. Receivers must register for this exact
     * action string to get it.
     */
    private void sendBroadCast(int event) {
        Intent intent1 = new Intent();
        intent1.putExtra("deviceId", getDeviceId());
        intent1.putExtra("event", event);
        intent1.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        // getContext() must return a non-null context here, or the send throws.
        getContext().sendBroadcast(intent1);
    }

    private void getAudioSampleRate(int channelNo, int encoderType) {
    }

    @Override
    public int startRecordAMR(String recordID) {
        return 0;

    }

    @Override
    public void setSmartAlarmLink(ConfigAlarmLink mConfigAlarmLink, TDSDKListener.TDSetSmartAlarmLinkCallBack mCallBack) {
    }

    /**
     * Returns true without asking the device, so every caller is treated as authorized as admin.
     */
    @Override
    public boolean isAdminAuth() {
        return true;
    }

    @Override
    public void getAlarmRecordEnable(int channelNo, TDSDKListener.TDGetAlarmRecordEnableCallBack mCallBack) {

    }

    @Override
    public void setAlarmRecordEnable(int channelNo, int alarmRecordEnable, TDSDKListener.TDSetAlarmRecordEnableCallBack mCallBack) {

    }

    @Override
    public void activateDeviceP2PConfig(TDSDKListener.TDWifiDeviceConfigCallBack back) {
    }

    @Override
    public void activationDevice(String arg1, String arg2, TDSDKListener.TDWifiActivationCallBack back) {
    }

    @Override
    public void changeDeviceWifiWorkMode(TDSDKListener.TDWifiSTACallBack back) {
    }

    @Override
    public void changeLogonHostInfo(String arg1, String arg2, TDSDKListener.TDChangeLogonHostInfoCallBack back) {
    }

    @Override
    public void formatDisk(FormatDiskConfig param, TDSDKListener.TDFormatDiskCallBack back) {
    }

    @Override
    public void getAliSn(TDSDKListener.TDAliSNCallBack back) {
    }

    @Override
    public void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack back) {
    }

    @Override
    public void getDevctivationStatus(TDSDKListener.TDWifiActivationStatusCallBack back) {
    }

    @Override
    public void getDeviceFactoryID(TDSDKListener.TDWifiGetDeviceFactoryIDCallBack back) {
    }

    @Override
    public void getHostInfoByFactoryId(String factoryID, TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack back) {
    }

    @Override
    public void getP2PDeviceUpdateVersionInfo(DeviceVersion mDeviceVersion, TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack mCallBack) {

    }

    @Override
    public void getP2PDeviceVersionInfo(TDSDKListener.TDGetP2PDeviceVersionInfoCallBack mCallBack) {

    }

    @Override
    public void getP2PUpdateStatus(DeviceVersion mDeviceVersion, TDSDKListener.TDGetP2PUpdateStatusCallBack mCallBack) {

    }

    @Override
    public void getTFCardInformation(TDSDKListener.TDGetTFCardInformationCallBack back) {
    }

    @Override
    public void getUsersManage(TDSDKListener.TDGetUserManegeCallBack back) {
    }

    @Override
    public void getInfraredLamStatus(TDSDKListener.TDGetInfraredLamStatusCallBack back) {
    }

    @Override
    public void setInfraredLamStatus(ConfigCommonPara arg1, TDSDKListener.TDSetInfraredLamStatusCallBack back) {
    }

    @Override
    public void set3DPoint(int channelNumber, int type, LocationPoint[] points, TDSDKListener.TDSet3DPointCallBack mCallBack) {
    }

    @Override
    public void setWifiIPCConfig(WLANInfo mWlanInfo, TDSDKListener.TDWifiIPConfigCallBack back) {
    }

    @Override
    public void setChangeSvrIP(TDSDKListener.TDSetChangeSvrIPCallBack back) {
    }

    @Override
    public void setDeviceDHCP(TDSDKListener.TDSetDHCPCallBack back) {
    }

    @Override
    public void startP2PDeviceUpdate(DeviceVersion mDeviceVersion, TDSDKListener.TDStartP2PDeviceUpdateCallBack mCallBack) {

    }

    @Override
    public void modifyDeviceVersion(DeviceVersion mDeviceVersion, TDSDKListener.TDModifyDeviceVersionCallBack mCallBack) {

    }

    @Override
    public int uploadFacePicFile(int arg1, byte[] arg2) {
        return 0;
    }

    @Override
    public int startUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartUploadFacePicCallBack callBack) {
        return 0;
    }


    @Override
    public void getProgressNum(TDSDKListener.TDGetProgressNumCallBack mCallBack) {
    }

    @Override
    public int stopUploadFacePic(int arg1, TDSDKListener.TDStopUploadFacePicCallBack callBack) {
        return 0;
    }

    @Override
    public void playSmartAudio(String arg1, TDSDKListener.TDPlaySmartAudioCallBack back) {

    }

    @Override
    public void getSmartAudios(TDSDKListener.TDGetSmartAudiosCallBack back) {

    }

    @Override
    public void addAudioRecord(RecordingAudioEx recordingAudioEx, TDSDKListener.TDAddAudioRecordCallBack back) {

    }

    @Override
    public void modifyAudioRecording(RecordingAudioEx recordingAudioEx, TDSDKListener.TDModifyAudioRecordingCallBack back) {

    }

    @Override
    public void deleteAudioRecording(String arg1, TDSDKListener.TDDeleteAudioRecordingCallBack back) {

    }

    @Override
    public long startAudioAMRPlay(String filePath, TDSDKListener.TDStartAudioAMRPlayCallBack back) {
        return 0;
    }

    @Override
    public int stopAudioAMRPlay(long lFileHandle) {
        return 0;
    }

    @Override
    public void modifyPwdToActiveDevice(String arg1, TDSDKListener.TDWifiModifyPwdCallBack back) {

    }

    @Override
    public int stopRecordAMR(int recordId) {
        return 0;
    }

}
