/*
 * Implements the device-info contract for devices reached through the Aliyun link SDK's
 * PanelDevice, keyed by per-channel panel devices. Only two operations do real work.
 * getRecordDaysWithChannelNo looks up a channel in channelInfos, invokes the "playback_GetFileMap"
 * service on that channel's panel device, and turns the JSON reply into a single RecordDaysInfo
 * for the callback. startRecorder checks the online state and the logon handle, then hands off to
 * BusinessController. The remaining overrides have empty bodies or return fixed values, so callers
 * get no device traffic and no callback from them.
 */
package com.mobile.tdalisdk;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.CloudAccount;
import com.mobile.basesdk.bean.ConfigAlarmLink;
import com.mobile.basesdk.bean.ConfigBlackwhite;
import com.mobile.basesdk.bean.ConfigCommonPara;
import com.mobile.basesdk.bean.ConfigDevTime;
import com.mobile.basesdk.bean.DeploymentInfo;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.FormatDiskConfig;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.SetManualRecord;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.basesdk.bean.WifiState;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most inherited behaviour comes from TDDeviceBaseInfo. This subclass supplies the channel map and
 * the overrides below, many of them as no-ops.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Channels keyed by channel number. The skip-list map allows concurrent reads and writes
     * without outside locking and iterates in ascending channel order. A record-days query for a
     * number missing here ends without any reply.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();

    /**
     * Asynchronous result: the callback fires once from the panel callback, or at once with a
     * not-online error. When channelNo has no entry, it returns silently and the callback is never
     * invoked.
     */
    @Override
    public void getRecordDaysWithChannelNo(final int channelNo, int channel, final int year, final int month, int recordType, final TDSDKListener.TDGetRecordDaysCallBack callBack) {

        // Only the exact value 1 counts as online; any other state is reported as
        // TD_SDK_DEVICE_NOT_ONLINE before any work is done.
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        TDChannel channel1 = channelInfos.get(channelNo);
        if (channel1 == null) return;
        // The service is invoked on the channel's own panel device, located by the channel's
        // strid, not on the host device. Its iotId is copied into the request so target and
        // payload agree.
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(channel1.getStrid());
        Map<String, Object> map = new HashMap<>();
        // The channel parameter is sent as ChannelType, not as a channel index. The device is
        // addressed only through the panel device chosen from channelNo.
        map.put("ChannelType", channel);
        map.put("Year", year);
        map.put("Mon", month);
        // FileType is always 1, whatever the caller asks for; only RecordType varies.
        map.put("FileType", 1);
        map.put("RecordType", recordType);
        invokeServiceParam.setIotId(channelPanelDevice.getIotId());
        invokeServiceParam.setIdentifier("playback_GetFileMap");
        invokeServiceParam.setArgs(map);
        // The parameter object is serialised with Gson into the JSON string that invokeService
        // expects. The result arrives in the TDPanelCallback override below.
        channelPanelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                // Any failure from the panel SDK collapses to TD_DEFAULT_ERROR, so the specific
                // cause is not passed on.
                if (!isSuccess) {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        // The reply is read from the response object's "data" member. A missing
                        // "data" throws JSONException, which is caught below and reported as the
                        // default error.
                        JSONObject jsonObject = new JSONObject(o.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        List<RecordDaysInfo> list = new ArrayList<>();
                        RecordDaysInfo info = new RecordDaysInfo();
                        info.setMonth(month);
                        info.setYear(year);
                        JSONArray fileMapArray = data.optJSONArray("FileMap");
                        // The array keeps the full FileMap length, although only length minus one
                        // slots are filled. For example, a 32-entry FileMap copies entries 1 to 31
                        // into slots 0 to 30, and slot 31 stays 0.
                        int[] dayArray = new int[fileMapArray.length()];
                        // the first entry of FileMap is skipped; days are shifted down by one
                        for (int dayIndex = 1; dayIndex < fileMapArray.length(); dayIndex++) {
                            dayArray[dayIndex - 1] = fileMapArray.optInt(dayIndex);
                        }
                        info.setDayList(dayArray);
                        // The list always holds exactly one RecordDaysInfo, for the requested year
                        // and month.
                        list.add(info);
                        callBack.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Returns the SDK's result code on success, or -1 when the parameter string is null or empty,
     * or when the device is not usable.
     */
    @Override
    public int startRecorder(int voiceSourceType, int channelNo, int codecType, String strRecorderParam) {
        if (strRecorderParam == null || "".equals(strRecorderParam)) return -1;
        // Both conditions are required: online state 1 and a logon handle other than -1. With a
        // handle of -1 there is no session to record on.
        if (!(getIsOnline() == 1 && getLogonFd() != -1)) {
            BCLLog.e("startRecorder:device not line");
            return -1;
        } else {
            // The first argument is fixed at 1, and voiceSourceType is not read. Channel, codec
            // and parameter string are passed through unchanged.
            int sdkStartAudioRecordingEx = BusinessController.getInstance().sdkStartAudioRecordingEx(1, channelNo, codecType, strRecorderParam);
            return sdkStartAudioRecordingEx;
        }
    }

    /**
     * Empty body: calling it has no effect and returns nothing.
     */
    private void getAudioSampleRate(final int channelNo, final int codecType) {

    }

    // sample motion detection configuration in XML
    public String getTestData() {
        // Builds a fixed XML string on every call. Nothing in it depends on the device or channel
        // state.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<MotionDetection>\n");
        stringBuilder.append("<enabled>true</enabled>\n");
        stringBuilder.append("<regionType>grid</regionType>\n");
        stringBuilder.append("<Grid>\n");
        stringBuilder.append("<rowGranularity>18</rowGranularity>\n");
        stringBuilder.append("<columnGranularity>22</columnGranularity>\n");
        stringBuilder.append("</Grid>\n");
        stringBuilder.append("<MotionDetectionLayout>\n");
        stringBuilder.append("<sensitivityLevel>69</sensitivityLevel>\n");
        stringBuilder.append("<layout>\n");
        stringBuilder.append("<gridMap>0000000000000000000ffe000ffe000ffe000ffe000ffe000ffe000ffe000ffe000ffe00000000000000000000000000000000000000</gridMap>\n");
        stringBuilder.append("</layout>\n");
        stringBuilder.append("</MotionDetectionLayout>\n");
        stringBuilder.append("</MotionDetection>");
        return stringBuilder.toString();

    }

    /**
     * Maps a single-bit flag to a rate in Hz. For example, 2 gives 16000 and 8 gives 48000.
     */
    private int getSampleRateByEnable(int enable) {
        int samplerate;
        switch (enable) {
            case 1: {
                samplerate = 8000;
                break;
            }
            case 2: {
                samplerate = 16000;
                break;
            }
            case 4: {
                samplerate = 32000;
                break;
            }
            case 8: {
                samplerate = 48000;
                break;
            }
            // Any other flag, such as 3 or 0, falls back to 8000, the same as flag 1.
            default: {
                samplerate = 8000;
                break;
            }
        }
        return samplerate;
    }

    /**
     * The port is not stored. getPort always reports 0, and setPort below discards its argument.
     */
    @Override
    public int getPort() {
        return 0;
    }

    @Override
    public void setPort(int port) {

    }

    /**
     * Empty overrides from here on receive a callback but never call it, so nothing is sent to the
     * device and no result reaches the caller.
     */
    @Override
    public void modifyDeviceVersion(DeviceVersion deviceVersion, TDSDKListener.TDModifyDeviceVersionCallBack callBack) {
    }

    @Override
    public void modifyPwdToActiveDevice(String strPassword, TDSDKListener.TDWifiModifyPwdCallBack callBack) {
    }

    @Override
    public void activateDeviceP2PConfig(TDSDKListener.TDWifiDeviceConfigCallBack callBack) {
    }

    @Override
    public void activationDevice(String strDevName, String strActivePassword, TDSDKListener.TDWifiActivationCallBack callBack) {
    }

    @Override
    public void getDevctivationStatus(TDSDKListener.TDWifiActivationStatusCallBack callBack) {
    }

    @Override
    public void formatDisk(FormatDiskConfig formatDiskConfig, final TDSDKListener.TDFormatDiskCallBack callBack) {
    }

    @Override
    public void setDeviceDHCP(final TDSDKListener.TDSetDHCPCallBack callBack) {
    }

    @Override
    public void setChannelFilpUp(int channelNumber, final TDSDKListener.TDSetChannelFilpCallBack callBack) {
    }

    @Override
    public void changeDeviceWifiWorkMode(TDSDKListener.TDWifiSTACallBack callBack) {
    }

    @Override
    public void getSupportTimeZoneAndSummerTime(final TDSDKListener.TDGetAbilityObjectCallBack callBack) {
    }

    @Override
    public void getDevTimeEnable(ConfigDevTime configDevTime, final TDSDKListener.TDGetDevTimeEnable callBack) {
    }

    @Override
    public void setDevTimeEnable(ConfigDevTime configDevTime, final TDSDKListener.TDGetDevTimeEnable callBack) {

    }

    @Override
    public void getInfraredLamStatus(final TDSDKListener.TDGetInfraredLamStatusCallBack callBack) {
    }

    @Override
    public void setInfraredLamStatus(ConfigCommonPara configCommonPara, final TDSDKListener.TDSetInfraredLamStatusCallBack callBack) {
    }

    @Override
    public void getTalkEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack) {
    }

    @Override
    public void getLightStatus(final TDSDKListener.TDGetLightStatusCallBack callBack) {
    }

    @Override
    public void setLightStatus(LightStatus lightStatus, final TDSDKListener.TDSetLightStatusCallBack callBack) {
    }

    @Override
    public void playSmartAudio(String audioId, final TDSDKListener.TDPlaySmartAudioCallBack callBack) {
    }

    @Override
    public void getNetworkWhiteBlackList(TDSDKListener.TDGetNetworkWhiteBlackList callBack) {
    }

    @Override
    public void setNetworkWhiteBlackList(ConfigBlackwhite configBlackwhite, TDSDKListener.TDSetNetworkWhiteBlackList callBack) {
    }

    @Override
    public void setSmartAlarmLink(ConfigAlarmLink configSmartAlarmLink, TDSDKListener.TDSetSmartAlarmLinkCallBack callBack) {
    }


    @Override
    public void getTFCardInformation(final TDSDKListener.TDGetTFCardInformationCallBack callBack) {
    }

    @Override
    public void setAdminAuthChange(boolean adminAuthChange) {
    }

    /**
     * Fixed at false, and setAdminAuthChange stores nothing, so this value never changes.
     */
    @Override
    public boolean isAdminAuthChange() {
        return false;
    }

    /**
     * Address getter and setter keep no state: the getter always returns null.
     */
    @Override
    public String getStrAddress() {
        return null;
    }

    @Override
    public void setStrAddress(String strAddress) {
    }

    /**
     * Always reports state 1, regardless of any device or SIP activity.
     */
    @Override
    public int getSipLoginState() {
        int result = 1;
        return result;
    }

    @Override
    public void deleteAudioRecording(String deleteType, final TDSDKListener.TDDeleteAudioRecordingCallBack callBack) {
    }

    @Override
    public void addAudioRecord(RecordingAudioEx audioRecord, final TDSDKListener.TDAddAudioRecordCallBack callBack) {
    }

    @Override
    public void modifyAudioRecording(RecordingAudioEx audioRecord, final TDSDKListener.TDModifyAudioRecordingCallBack callBack) {
    }

    @Override
    public void getSmartAudios(final TDSDKListener.TDGetSmartAudiosCallBack callBack) {
    }

    /**
     * The AMR play and record methods do nothing and always return 0, with no id to stop later and
     * no callback.
     */
    @Override
    public long startAudioAMRPlay(String filePath, final TDSDKListener.TDStartAudioAMRPlayCallBack callBack) {
        return 0L;
    }

    @Override
    public int startRecordAMR(String filePath) {
        return 0;
    }

    @Override
    public int stopAudioAMRPlay(long playId) {
        return 0;
    }

    @Override
    public int stopRecordAMR(int operateId) {
        return 0;
    }

    @Override
    public int rejectCall(int utCalledId) {
        return 0;

    }

    @Override
    public void getUsersManage(final TDSDKListener.TDGetUserManegeCallBack callBack) {
    }

    /**
     * Always true, so every caller is treated as holding admin rights on this device type.
     */
    @Override
    public boolean isAdminAuth() {
        return true;
    }

    @Override
    public void getWifiIPCConfig(final TDSDKListener.TDGetWifiIPConfigCallBack callBack) {
    }

    @Override
    public void setWifiIPCConfig(WLANInfo wireless, final TDSDKListener.TDWifiIPConfigCallBack callBack) {
    }

    @Override
    public void getDevisCN(final TDSDKListener.TDWifiGetDevisCNCallBack callBack) {
    }

    @Override
    public void getDeviceFactoryID(final TDSDKListener.TDWifiGetDeviceFactoryIDCallBack callBack) {
    }

    @Override
    public void getRecordConfigEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack) {
    }

    @Override
    public void getAlarmRecordEnable(int channelNumber, final TDSDKListener.TDGetAlarmRecordEnableCallBack callBack) {
    }

    @Override
    public void setAlarmRecordEnable(int channelNumber, int enable, final TDSDKListener.TDSetAlarmRecordEnableCallBack callBack) {
    }

    @Override
    public void setChannelFilpDown(int channelNumber, final TDSDKListener.TDSetChannelFilpCallBack callBack) {
    }

    @Override
    public void getManualRecord(int mode, SetManualRecord setManualRecord, final TDSDKListener.TDGetManualRecordCallBack callBack) {
    }

    @Override
    public void setManualRecord(int mode, SetManualRecord setManualRecord, final TDSDKListener.TDSetManualRecordCallBack callBack) {
    }

    @Override
    public void setChangeSvrIP(final TDSDKListener.TDSetChangeSvrIPCallBack callBack) {
    }

    @Override
    public void changeLogonHostInfo(String strIp, String port, final TDSDKListener.TDChangeLogonHostInfoCallBack callBack) {
    }

    @Override
    public void getAlertPlanState(final int alertPlanType, final TDSDKListener.TDGetAlertPlanStateCallBack callBack) {
    }

    @Override
    public void set3DPoint(int cmd, int channelNum, LocationPoint[] pointList, final TDSDKListener.TDSet3DPointCallBack callBack) {
    }

    @Override
    public void getAlertAlarmDetail(final TDSDKListener.TDGetAlertAlarmDetailCallBack callBack) {
    }

    @Override
    public void getProgressNum(final TDSDKListener.TDGetProgressNumCallBack callBack) {
    }

    @Override
    public void getDeviceWifiState(final TDSDKListener.TDGetDeviceWifiStateCallBack callBack) {
    }

    @Override
    public void setDeviceWifiState(WifiState switchConfig, final TDSDKListener.TDDeviceWifiStateCallBack callBack) {
    }

    @Override
    public void getHostInfoByFactoryId(String factoryId, final TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack callBack) {

    }

    @Override
    public void getAliSn(final TDSDKListener.TDAliSNCallBack callBack) {
    }

    /**
     * Always null for any hostId, so callers must handle a null account.
     */
    @Override
    public CloudAccount getHostCloudInfo(String hostId) {
        return null;
    }

    /**
     * The face-picture upload methods all return 0 without sending data or invoking callbacks.
     */
    @Override
    public int startUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartUploadFacePicCallBack callBack) {
        return 0;
    }


    @Override
    public int stopUploadFacePic(int uploadId, final TDSDKListener.TDStopUploadFacePicCallBack callBack) {
        return 0;
    }

    @Override
    public int uploadFacePicFile(int fileStreamID, byte[] data) {
        return 0;
    }

    @Override
    public void startP2PDeviceUpdate(DeviceVersion deviceVersion, TDSDKListener.TDStartP2PDeviceUpdateCallBack callBack) {

    }

    @Override
    public void getP2PUpdateStatus(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PUpdateStatusCallBack callBack) {

    }

    /**
     * Like the other P2P update overrides, this body is empty, and the version callback is never
     * invoked.
     */
    @Override
    public void getP2PDeviceVersionInfo(TDSDKListener.TDGetP2PDeviceVersionInfoCallBack callBack) {

    }
}
