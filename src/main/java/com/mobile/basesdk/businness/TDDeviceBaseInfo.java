package com.mobile.basesdk.businness;

import android.content.Context;
import com.mobile.basesdk.bean.AlarmEventEntity;
import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.bean.AlertPlanChannelsStatus;
import com.mobile.basesdk.bean.AliAbilityInfoBean;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIDeviceAbilityBean;
import com.mobile.basesdk.bean.CGIIrLightRequestBean;
import com.mobile.basesdk.bean.CGILinkageActionBean;
import com.mobile.basesdk.bean.CGIModifyPwdActiveBean;
import com.mobile.basesdk.bean.CGIModifyPwdBean;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.bean.CGIResponseOneKeyUndefend;
import com.mobile.basesdk.bean.CGIScheduleRequestBean;
import com.mobile.basesdk.bean.CGISetStrategyConditionBean;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.CGIWhiteLightRequestBean;
import com.mobile.basesdk.bean.ChanBasicCapListBean;
import com.mobile.basesdk.bean.ChannelProtectEnable;
import com.mobile.basesdk.bean.Client_DVR_TIME;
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
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.SetManualRecord;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.SmartMute;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.bean.TDDeviceAuth;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.bean.VideoAlertLineConfig;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.basesdk.bean.WifiState;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State and operations of one device as the app sees it, whatever transport reaches it. The operations
 * (logon, channels, abilities, alarms, images, PTZ, storage, time, network, users) are implemented by
 * the transport-specific subclass; this class keeps the state they share: online and logon state,
 * versions, device and channel authorisation, and the ability values already learned, where -1 means
 * "not known yet". Abilities learned per channel are cached here and stored through TDDeviceManage.
 */
public abstract class TDDeviceBaseInfo {
    private int alarmOutEnable = -1;
    private int autoRedFillBrightnessAbilityValue = -1;
    private CGIDeviceAbilityBean cgiDeviceAbilityBean;
    private List<TDChannelAuth> channelAuthList;
    private int cloudUpdateEnable = -1;
    private int customAlertToneEnable = -1;
    private TDDeviceAuth deviceAuth;
    private String deviceId;
    private int deviceMaintainEnable = -1;
    private int deviceSpeechEnable = -1;
    private int faceAlarmAbilityValue = -1;
    private int faceAlarmEnable = -1;
    private int focusingEnable = -1;
    private TDSDKListener.TDFormatDiskCallBack formatDiskCallBack;
    private int getAlarmPushEnableFd;
    private int getAllPTZAbilityEnable = -1;
    private long getOfflineAlarmEnableFd;
    private int isOnline = TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue();
    private int logonFd = -1;
    private int preRecordListEnable = -1;
    private int realChannelCount;
    private int recordTotalTimeEnable = -1;
    private int sdDiskEnable = -1;
    private int smartMuteEnable = -1;
    private TDSDKListener.TDStartAudioAMRPlayCallBack startAudioAMRPlayCallBack;
    private TDSDKListener.TDStartAudioRecordingPlayCallBack startAudioRecordingPlayCallBack;
    private TDSDKListener.TDStartUploadFacePicCallBack startUploadFacePicCallBack;
    private TDSDKListener.TDStopUploadFacePicCallBack stopUploadFacePicCallBack;
    private String strKernelVersion;
    private int talkParamEnable = -1;
    private int videoBlockEnable = -1;
    private int videoBlockTimeEnable = -1;
    private String wgVersion;
    private int wifiInfoEnable = -1;
    private int wifiLightEnable = -1;
    private int wiperEnable = -1;
    private int iAlarmInCount;
    private int iDevTypeId;
    private boolean useSuperKeys;
    private int getAlertTimeConfigEnable;
    private int getAutoRebootEnable;
    private int getLightConfigEnable;
    private int getfaceAlarmEnableFd;
    private int intellectLink;
    private int limitReportEnable;
    private int logonFailedReason;
    private int manualCloudUpgradeEnable;
    private int playBackByFileEnable;
    private int playbackDownloadEnable;
    private int snapEnable;
    private int supportAliPlayback4Full;
    private int supportCGI;
    private int supportDeviceUploadlog;
    private int supportFilterPlaybackByRecordType;
    private int supportSmartWhiteLight;
    private int switchingDelayEnable;
    private TDSDKListener.TDSynchronizeTimeAndZoneCallBack timeAndZoneCallBack;
    private TDConstants.UserManageCMD userManageCMD;
    private int videoEncodeEnable;
    private int volumeCtrEnable;
    private int iChannelCount;
    private final Map<String, Integer> channelAbilityCache = new ConcurrentHashMap<>();
    private final Map<Integer, TDPtzAbilityInfo> ptzAbilityInfos = new ConcurrentHashMap<>();
    private final Map<Integer, List<ChanBasicCapListBean>> channelCgiBrightnessCaps = new ConcurrentHashMap<>();
    private final Map<Integer, List<ChanBasicCapListBean>> channelCgiFillLightCaps = new ConcurrentHashMap<>();
    private Context context;

    public int getAlarmOutEnable() {
        return alarmOutEnable;
    }

    public void setAlarmOutEnable(int alarmOutEnable) {
        this.alarmOutEnable = alarmOutEnable;
    }

    public int getAutoRedFillBrightnessAbilityValue() {
        return autoRedFillBrightnessAbilityValue;
    }

    public void setAutoRedFillBrightnessAbilityValue(int autoRedFillBrightnessAbilityValue) {
        this.autoRedFillBrightnessAbilityValue = autoRedFillBrightnessAbilityValue;
    }

    public CGIDeviceAbilityBean getCgiDeviceAbilityBean() {
        return cgiDeviceAbilityBean;
    }

    public void setCgiDeviceAbilityBean(CGIDeviceAbilityBean cgiDeviceAbilityBean) {
        this.cgiDeviceAbilityBean = cgiDeviceAbilityBean;
    }

    public List<TDChannelAuth> getChannelAuthList() {
        return channelAuthList;
    }

    public void setChannelAuthList(List<TDChannelAuth> channelAuthList) {
        this.channelAuthList = channelAuthList;
    }

    public int getCloudUpdateEnable() {
        return cloudUpdateEnable;
    }

    public void setCloudUpdateEnable(int cloudUpdateEnable) {
        this.cloudUpdateEnable = cloudUpdateEnable;
    }

    public int getCustomAlertToneEnable() {
        return customAlertToneEnable;
    }

    public void setCustomAlertToneEnable(int customAlertToneEnable) {
        this.customAlertToneEnable = customAlertToneEnable;
    }

    public TDDeviceAuth getDeviceAuth() {
        return deviceAuth;
    }

    public void setDeviceAuth(TDDeviceAuth deviceAuth) {
        this.deviceAuth = deviceAuth;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceMaintainEnable() {
        return deviceMaintainEnable;
    }

    public void setDeviceMaintainEnable(int deviceMaintainEnable) {
        this.deviceMaintainEnable = deviceMaintainEnable;
    }

    public int getDeviceSpeechEnable() {
        return deviceSpeechEnable;
    }

    public void setDeviceSpeechEnable(int deviceSpeechEnable) {
        this.deviceSpeechEnable = deviceSpeechEnable;
    }

    public int getFaceAlarmAbilityValue() {
        return faceAlarmAbilityValue;
    }

    public void setFaceAlarmAbilityValue(int faceAlarmAbilityValue) {
        this.faceAlarmAbilityValue = faceAlarmAbilityValue;
    }

    public int getFaceAlarmEnable() {
        return faceAlarmEnable;
    }

    public void setFaceAlarmEnable(int faceAlarmEnable) {
        this.faceAlarmEnable = faceAlarmEnable;
    }

    public int getFocusingEnable() {
        return focusingEnable;
    }

    public void setFocusingEnable(int focusingEnable) {
        this.focusingEnable = focusingEnable;
    }

    public TDSDKListener.TDFormatDiskCallBack getFormatDiskCallBack() {
        return formatDiskCallBack;
    }

    public int getGetAlarmPushEnableFd() {
        return getAlarmPushEnableFd;
    }

    public void setGetAlarmPushEnableFd(int getAlarmPushEnableFd) {
        this.getAlarmPushEnableFd = getAlarmPushEnableFd;
    }

    public int getGetAllPTZAbilityEnable() {
        return getAllPTZAbilityEnable;
    }

    public void setGetAllPTZAbilityEnable(int getAllPTZAbilityEnable) {
        this.getAllPTZAbilityEnable = getAllPTZAbilityEnable;
    }

    public long getGetOfflineAlarmEnableFd() {
        return getOfflineAlarmEnableFd;
    }

    public void setGetOfflineAlarmEnableFd(long getOfflineAlarmEnableFd) {
        this.getOfflineAlarmEnableFd = getOfflineAlarmEnableFd;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getLogonFd() {
        return logonFd;
    }

    public void setLogonFd(int logonFd) {
        this.logonFd = logonFd;
    }

    public int getPreRecordListEnable() {
        return preRecordListEnable;
    }

    public void setPreRecordListEnable(int preRecordListEnable) {
        this.preRecordListEnable = preRecordListEnable;
    }

    public int getRealChannelCount() {
        return realChannelCount;
    }

    public void setRealChannelCount(int realChannelCount) {
        this.realChannelCount = realChannelCount;
    }

    public int getRecordTotalTimeEnable() {
        return recordTotalTimeEnable;
    }

    public void setRecordTotalTimeEnable(int recordTotalTimeEnable) {
        this.recordTotalTimeEnable = recordTotalTimeEnable;
    }

    public int getSdDiskEnable() {
        return sdDiskEnable;
    }

    public void setSdDiskEnable(int sdDiskEnable) {
        this.sdDiskEnable = sdDiskEnable;
    }

    public int getSmartMuteEnable() {
        return smartMuteEnable;
    }

    public void setSmartMuteEnable(int smartMuteEnable) {
        this.smartMuteEnable = smartMuteEnable;
    }

    public TDSDKListener.TDStartAudioAMRPlayCallBack getStartAudioAMRPlayCallBack() {
        return startAudioAMRPlayCallBack;
    }

    public TDSDKListener.TDStartAudioRecordingPlayCallBack getStartAudioRecordingPlayCallBack() {
        return startAudioRecordingPlayCallBack;
    }

    public TDSDKListener.TDStartUploadFacePicCallBack getStartUploadFacePicCallBack() {
        return startUploadFacePicCallBack;
    }

    public TDSDKListener.TDStopUploadFacePicCallBack getStopUploadFacePicCallBack() {
        return stopUploadFacePicCallBack;
    }

    public String getStrKernelVersion() {
        return strKernelVersion;
    }

    public void setStrKernelVersion(String strKernelVersion) {
        this.strKernelVersion = strKernelVersion;
    }

    public int getTalkParamEnable() {
        return talkParamEnable;
    }

    public void setTalkParamEnable(int talkParamEnable) {
        this.talkParamEnable = talkParamEnable;
    }

    public int getVideoBlockEnable() {
        return videoBlockEnable;
    }

    public void setVideoBlockEnable(int videoBlockEnable) {
        this.videoBlockEnable = videoBlockEnable;
    }

    public int getVideoBlockTimeEnable() {
        return videoBlockTimeEnable;
    }

    public void setVideoBlockTimeEnable(int videoBlockTimeEnable) {
        this.videoBlockTimeEnable = videoBlockTimeEnable;
    }

    public String getWgVersion() {
        return wgVersion;
    }

    public void setWgVersion(String wgVersion) {
        this.wgVersion = wgVersion;
    }

    public int getWifiInfoEnable() {
        return wifiInfoEnable;
    }

    public void setWifiInfoEnable(int wifiInfoEnable) {
        this.wifiInfoEnable = wifiInfoEnable;
    }

    public int getWifiLightEnable() {
        return wifiLightEnable;
    }

    public void setWifiLightEnable(int wifiLightEnable) {
        this.wifiLightEnable = wifiLightEnable;
    }

    public int getWiperEnable() {
        return wiperEnable;
    }

    public void setWiperEnable(int wiperEnable) {
        this.wiperEnable = wiperEnable;
    }

    public int getiAlarmInCount() {
        return iAlarmInCount;
    }

    public void setiAlarmInCount(int iAlarmInCount) {
        this.iAlarmInCount = iAlarmInCount;
    }

    public int getiDevTypeId() {
        return iDevTypeId;
    }

    public void setiDevTypeId(int iDevTypeId) {
        this.iDevTypeId = iDevTypeId;
    }

    public boolean isUseSuperKeys() {
        return useSuperKeys;
    }

    public void setGetAlertTimeConfigEnable(int getAlertTimeConfigEnable) {
        this.getAlertTimeConfigEnable = getAlertTimeConfigEnable;
    }

    public void setGetAutoRebootEnable(int getAutoRebootEnable) {
        this.getAutoRebootEnable = getAutoRebootEnable;
    }

    public void setGetLightConfigEnable(int getLightConfigEnable) {
        this.getLightConfigEnable = getLightConfigEnable;
    }

    public void setGetfaceAlarmEnableFd(int getfaceAlarmEnableFd) {
        this.getfaceAlarmEnableFd = getfaceAlarmEnableFd;
    }

    public void setIntellectLink(int intellectLink) {
        this.intellectLink = intellectLink;
    }

    public void setLimitReportEnable(int limitReportEnable) {
        this.limitReportEnable = limitReportEnable;
    }

    public void setLogonFailedReason(int logonFailedReason) {
        this.logonFailedReason = logonFailedReason;
    }

    public void setManualCloudUpgradeEnable(int manualCloudUpgradeEnable) {
        this.manualCloudUpgradeEnable = manualCloudUpgradeEnable;
    }

    public void setPlayBackByFileEnable(int playBackByFileEnable) {
        this.playBackByFileEnable = playBackByFileEnable;
    }

    public void setPlaybackDownloadEnable(int playbackDownloadEnable) {
        this.playbackDownloadEnable = playbackDownloadEnable;
    }

    public void setSnapEnable(int snapEnable) {
        this.snapEnable = snapEnable;
    }

    public void setSupportAliPlayback4Full(int supportAliPlayback4Full) {
        this.supportAliPlayback4Full = supportAliPlayback4Full;
    }

    public void setSupportCGI(int supportCGI) {
        this.supportCGI = supportCGI;
    }

    public void setSupportDeviceUploadlog(int supportDeviceUploadlog) {
        this.supportDeviceUploadlog = supportDeviceUploadlog;
    }

    public void setSupportFilterPlaybackByRecordType(int supportFilterPlaybackByRecordType) {
        this.supportFilterPlaybackByRecordType = supportFilterPlaybackByRecordType;
    }

    public void setSupportSmartWhiteLight(int supportSmartWhiteLight) {
        this.supportSmartWhiteLight = supportSmartWhiteLight;
    }

    public void setSwitchingDelayEnable(int switchingDelayEnable) {
        this.switchingDelayEnable = switchingDelayEnable;
    }

    public void setTimeAndZoneCallBack(TDSDKListener.TDSynchronizeTimeAndZoneCallBack timeAndZoneCallBack) {
        this.timeAndZoneCallBack = timeAndZoneCallBack;
    }

    public void setUserManageCMD(TDConstants.UserManageCMD userManageCMD) {
        this.userManageCMD = userManageCMD;
    }

    public void setVideoEncodeEnable(int videoEncodeEnable) {
        this.videoEncodeEnable = videoEncodeEnable;
    }

    public void setVolumeCtrEnable(int volumeCtrEnable) {
        this.volumeCtrEnable = volumeCtrEnable;
    }

    public void setiChannelCount(int iChannelCount) {
        this.iChannelCount = iChannelCount;
    }

    public abstract void activateDeviceP2PConfig(TDSDKListener.TDWifiDeviceConfigCallBack callBack);

    public abstract void activationDevice(String strDevName, String strActivePassword, TDSDKListener.TDWifiActivationCallBack callBack);

    public abstract void addAudioRecord(RecordingAudioEx audioRecord, TDSDKListener.TDAddAudioRecordCallBack callBack);

    public abstract void addFaceLib(String name, String description, TDSDKListener.TDAddFaceLibListCallBack callBack);

    public abstract void changeDeviceWifiWorkMode(TDSDKListener.TDWifiSTACallBack callBack);

    public abstract void changeLogonHostInfo(String strIp, String port, TDSDKListener.TDChangeLogonHostInfoCallBack callBack);

    public abstract void checkDevNetDetectSupport(String devId, TDSDKListener.TDDevSupportCallback TDDevCallback);

    public abstract void commonCGIRequest(int method, int requestType, Map<String, Object> args, TDSDKListener.TDCommonCGICallBack callBack);

    public abstract void deleteAudioRecording(String deleteType, TDSDKListener.TDDeleteAudioRecordingCallBack callBack);

    public abstract void deletePreset(int channelNo, int presetID, TDSDKListener.TDDeletePTZPresetCallback callBack);

    public abstract void destroy();

    public abstract void deviceFaceDiscernAbility(int channelNo, TDSDKListener.TDFaceDiscernCallBack callBack);

    public abstract void deviceRestoreFactory(TDSDKListener.TDRestoreFactoryCallBack callBack);

    public abstract void downLoadPic(boolean cloudIsReverse, String url, String path, int dataSize, int timeOut, Client_DVR_TIME clientDvrTime, TDSDKListener.TDDownloadCallBack businessListener);

    public abstract void formatDisk(FormatDiskConfig formatDiskConfig, TDSDKListener.TDFormatDiskCallBack callBack);

    public abstract void get3DPresetCruiseEnable(int channelNo, TDSDKListener.TDGet3DPresetCruiseAuthorityListener businessListener);

    public abstract void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack tdGetAbilityArrayCallBack);

    public abstract void getAbilityAssembleForFaceAlarmConfig(TDSDKListener.TDGetFacetAbilityAssembleCallBack tdGetFacetAbilityAssembleCallBack);

    public abstract void getAbilityObject(AliAbilityInfoBean aliAbilityInfoBean, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack);

    public abstract void getActiveStrategyEnable(int iChannelAbs, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack);

    public abstract void getAlarmEventConfig(int iChannelAbs, int eventType, int alarmType, TDSDKListener.AlarmEventListener alarmEventListener);

    public abstract void getAlarmOut(int iChannelAbs, TDSDKListener.TDGetAlarmOutCallback tdGetAlarmOutCallback);

    public abstract void getAlarmOutCount(TDSDKListener.TDGetLinkAlarmOutCallBack tdGetLinkAlarmOutCallBack);

    public abstract void getAlarmOutEx(int iChannel, TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getAlarmRecordEnable(int channelNumber, TDSDKListener.TDGetAlarmRecordEnableCallBack callBack);

    public abstract void getAlertAlarmDetail(TDSDKListener.TDGetAlertAlarmDetailCallBack callBack);

    public abstract void getAlertAndPresetAbility(int channelNum, TDSDKListener.TDGetAlertAndPresetAbilityCallBack callback);

    public abstract void getAlertPlanChannel(int channelNum, TDSDKListener.TDGetAlertPlanChannelCallBack callBack);

    public abstract void getAlertPlanList(int channelNum, int moduletype, TDSDKListener.TDGetAlertPlanListCallBack callBack);

    public abstract void getAlertPlanState(int alertPlanType, TDSDKListener.TDGetAlertPlanStateCallBack callBack);

    public abstract void getAlertSoundAbility(int channelNum, int eventType, TDSDKListener.TDGetAlertSoundAbilityListener listener);

    public abstract void getAliAlarmPicNameWithChannelNo(int channelNum, long startTime, long stopTime, int eventCodes, TDSDKListener.TDDownloadCallBack callBack);

    public abstract void getAliSn(TDSDKListener.TDAliSNCallBack callBack);

    public abstract void getAliWifiLightEnable(int channelNum, TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getAllChannelsName(int channelNum, TDSDKListener.TDGetChannelsNamesCallback callback);

    public abstract void getAllPTZAbility(int channelNo, TDSDKListener.TDGetAllPTZAbilityCallBack callback);

    public abstract void getAlterEnableState(int iNum, TDSDKListener.TDGetAlterEnableStateCallBack callback);

    public abstract void getAudioChannelDetails(int channelNo, TDSDKListener.TDGetAudioChannelDetailsCallBack callback);

    public abstract void getAudioSampleRateWithChannelNo(int channelNo, TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack callBack);

    public abstract void getCGICapabilitiesWithBrightnessChannelNo(int iNum, TDSDKListener.FilllightCapabilitiesCallback callback);

    public abstract void getCGICapabilitiesWithFilllightChannelNo(int channelNo, TDSDKListener.FilllightCapabilitiesCallback callback);

    public abstract void getCGIDeviceAbility(TDSDKListener.TDGetCGIAbilityCallBack callback);

    public abstract void getCGIDevicePTZPresets(int channelNo, TDSDKListener.TDGetDevicePTZPresetListCallback callback);

    public abstract void getCgiEnableState(TDSDKListener.TDCgiEnableStateCallBack callback);

    public abstract void getChanelAlertPlanStatus(AlertPlanChannelsStatus planStatus, TDSDKListener.TDGetChanelAlertPlanStatusCallBack callback);

    public abstract void getChannelAuth();

    public TDChannelAuth getChannelAuth(int channelNo) {
        if (channelAuthList == null) {
            return null;
        }
        for (TDChannelAuth channelAuth : channelAuthList) {
            if (channelAuth != null && channelAuth.getiNum() == channelNo) {
                return channelAuth;
            }
        }
        return null;
    }

    public abstract void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack callback);

    public abstract void getChannelAutoMaintainAbility(int channelNo, TDSDKListener.TDGetChannelMaintainCallBack callback);

    public abstract void getChannelAutoWeekMaintainAbility(int channelNum, TDSDKListener.TDGetChannelMaintainCallBack callback);

    public List<ChanBasicCapListBean> getChannelCgiBrightnessCap(int channelNo) {
        return channelCgiBrightnessCaps.get(channelNo);
    }

    public List<ChanBasicCapListBean> getChannelCgiFillLightCap(int channelNo) {
        return channelCgiFillLightCaps.get(channelNo);
    }

    public abstract Map<Integer, TDChannel> getChannelInfos();

    public abstract String getChannelIotIdByNum(int channelNum);

    public abstract void getChannelName(int channel, TDSDKListener.TDGetChannelsNameCallback callback);

    public abstract void getChannelNum(TDSDKListener.TDGetChannelNumCallback callback);

    public abstract void getChannelSN(int channel, TDSDKListener.TDChannelSNCallback tdChannelSNCallback);

    public abstract void getChannelSystemAutoMaintain(int channel, TDSDKListener.TDChannelSystemAutoMaintainCallBack callback);

    public abstract void getChannelVersion(int channel, TDSDKListener.TDGetDeviceKernelVersionCallBack callback);

    public abstract void getChannelsName(TDSDKListener.TDGetChannelsNamesCallback callback);

    public abstract void getChannelsStatus(TDSDKListener.TDGetChannelsStatusCallback callback);

    public abstract void getCloudManualUpgradeVersionInfo(int channelNum, TDSDKListener.TDGetCloudManualUpgradeVersionInfoCallback callback);

    public abstract void getCloudUpdateDetect(int channelNum, TDSDKListener.TDGetCloudUpdateDetectCallback callback);

    public abstract void getCloudUpdateEnable(TDSDKListener.TDGetCloudUpdateEnableCallBack callBack);

    public abstract void getColorModelEnableWithChannelNo(int param, TDSDKListener.TDGetRedFullSupportAbilityWithChannelNoCallBack callBack);

    public abstract void getConditionList(int channelNo, TDSDKListener.TDGetConditionListCallBack callBack);

    public Context getContext() {
        return context;
    }

    public abstract void getCurrentDeviceProperties(TDSDKListener.TDCurrentDevicePropertiesBack callBack);

    public abstract void getCustomAlertRealName(int channelNo, int audioId, int audioType, TDSDKListener.TDCustomAlertRealNameListener callBack);

    public abstract void getCustomAlertToneEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getDayRecordEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getDevAbilityEnable(int iChl, TDSDKListener.TDGetDevAbilityEnableCallBack cb);

    public abstract void getDevCloudupdateGetStat(int iChl, int iType, TDSDKListener.TDGetDevCloudupdateGetStatCallBack cb);

    public abstract void getDevCloudupdateGetVersionInfo(int iType, int[] iChls, int iDeatilChn, TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack cb);

    public abstract void getDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable callBack);

    public abstract void getDevctivationStatus(TDSDKListener.TDWifiActivationStatusCallBack callBack);

    public abstract void getDeviceAlarmLinkSetEnable(int iChl, TDSDKListener.TDGetAbilityObjectCallBack cb);

    public abstract void getDeviceFactoryID(TDSDKListener.TDWifiGetDeviceFactoryIDCallBack callBack);

    public abstract void getDeviceInfo(TDSDKListener.TDGetDeviceInfoCallBack cb);

    public abstract void getDeviceMaintainAbility(TDSDKListener.TDGetAbilityObjectCallBack callback);

    public abstract void getDeviceMaintainCallBack(TDSDKListener.TDGetDeviceMaintainCallBack callback);

    public abstract void getDeviceNTP(TDSDKListener.TDGetNTPCallBack callback);

    public abstract void getDeviceNoticeList(String iotId, int pageNo, TDSDKListener.TDGetDeviceNoticeCallback callback);

    public abstract void getDeviceSpeechAbility(TDSDKListener.TDGetAbilityObjectCallBack callback);

    public abstract void getDeviceTalkAbility(int param, TDSDKListener.TDGetDeviceTalkAbilityListener callBack);

    public abstract void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack callBack);

    public abstract void getDeviceVersionInfo(TDSDKListener.TDGetDeviceVersionInfoCallBack callBack);

    public abstract void getDeviceWifiRssiAbility(int chan, TDSDKListener.TDGetWifiRssiAbilityCallback callBack);

    public abstract void getDeviceWifiRssiInfoCallBack(int chan, TDSDKListener.TDGetWifiRssiInfoCallback tdGetWifiInfoCallback);

    public abstract void getDeviceWifiState(TDSDKListener.TDGetDeviceWifiStateCallBack callBack);

    public abstract void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack callBack);

    public abstract void getDownLoadProgress(int updateProductTypeId_queryTypeId, int updateId, TDSDKListener.TDGetDownLoadProgressCallBack callBack);

    public abstract void getEffectiveTime(int chan, int streamIndex, TDSDKListener.TDGetEffectiveTimeCallBack callback);

    public abstract void getEnableIsEditable(int chan, int type, TDSDKListener.TDGetCommonEnableCallBack callBack);

    public abstract void getFaceLibList(TDSDKListener.TDGetFaceLibListCallBack callBack);

    public abstract void getFileDayMapUTCEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack);

    public abstract void getFillLigthConfigEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack);

    public abstract void getFishEyeModeEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack);

    public abstract void getFlashState(int channelNo, TDSDKListener.TDGetFlashOrLasterCallBack tdGetFlashOrLasterCallBack);

    public abstract void getFocusingEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack);

    public abstract void getFrameExtractSupportAbiliityWithChannelNo(int channelNo, TDSDKListener.TDGetFrameExtractSupportCallBack tdGetFrameExtractSupportCallBack);

    public abstract void getGuiVcaSmartAreaMultiLineEnable(int channelNo, TDSDKListener.TDGuiVcaSmartAreaMultiLineVisibleListener tdGuiVcaSmartAreaMultiLineVisibleListener);

    public abstract void getHDTemplateAbilityWithChannelNo(int channelNo, TDSDKListener.TDGetHDTemplateAbilityWithChannelNo callback);

    public abstract CloudAccount getHostCloudInfo(String hostId);

    public abstract void getHostEnableAbility(TDSDKListener.TDGetP2PHostEnableAbilityCallBack callback);

    public abstract void getHostInfoByFactoryId(String factoryId, TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack callBack);

    public abstract void getHostNewVigilanceEnable(TDSDKListener.TDGetHostNewVigilanceEnableCallBack callback);

    public abstract void getHourlyChimeEnable(int channelNo, TDSDKListener.TDHourlyChimeEnableCallBack callback);

    public abstract void getHourlyChimeFunction(int channelNo, TDSDKListener.TDHourlyChimeFunctionCallBack callback);

    public abstract void getIdentifyAlarmTypeAbility(int channelNo, TDSDKListener.TDGetIdentifyAlarmCallBack callback);

    public abstract void getImageNames(String startTime, String endTime, int channel, String iType, int searchPosition, TDSDKListener.TDGetImageNameCallback callback);

    public abstract void getInVolCtr(int channel, TDSDKListener.TDGetVolumeCtrCallBack tdGetVolumeCtrCallBack);

    public abstract void getInVolCtrSupportAbiliity(int channelNum, TDSDKListener.TDGetVolumeSupportCallBack tdGetVolumeCtrCallBack);

    public abstract void getInfraredLamStatus(TDSDKListener.TDGetInfraredLamStatusCallBack callBack);

    public abstract void getIntelAlarmChannelAuth();

    public abstract void getIsShowAutomaticRedFillLightBrightness(TDSDKListener.AutomaticRedFillLightBrightnessShowCallback callback);

    public abstract void getIsSupportFillLightMode(int channel, TDSDKListener.TDFillLightModeCallback callback);

    public abstract void getIsSupportRecordTime(int channel, TDSDKListener.TDGetRecordTimeCallBack callback);

    public abstract void getIsSupportSettingTalkParam(int channelId, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack);

    public abstract void getIsSupportSmartWhiteLightWithChannelNo(int channelNo, int majorType, TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getIsSupportVideoModel(int channelNo, TDSDKListener.TDSupportVideoModelCallback callback);

    public abstract void getIsSupportVideoNPMode(int channelNo, TDSDKListener.TDSupportVideoNPModelCallback callback);

    public abstract void getKernelVersion(TDSDKListener.TDGetDeviceKernelVersionCallBack callBack);

    public abstract void getLasterState(int byChannelNo, TDSDKListener.TDGetFlashOrLasterCallBack callBack);

    public abstract void getLightStatus(TDSDKListener.TDGetLightStatusCallBack callBack);

    public abstract void getLightSupportAbilityWithChannelNo(int byChannelNo, TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack callBack);

    public abstract void getLinkActionAbility(int channel, TDSDKListener.TDGetChannelMaintainCallBack callback);

    public abstract void getLinkActionEnable(int TriggersType, int channel, TDSDKListener.TDGetActionEnableCallBack callBack);

    public abstract void getLinkSmartWihteLightEnable(int channel, TDSDKListener.TDGetAbilityObjectCallBack callback);

    public abstract void getLinkSoundAbility(int channel, TDSDKListener.TDGetChannelMaintainCallBack callback);

    public int getLocalChannelEnable(String abilityKey, int channelNo) {
        Integer value = channelAbilityCache.get(abilityKey + "_" + channelNo);
        return value == null ? -1 : value;
    }

    public abstract void getManualRecord(int mode, SetManualRecord setManualRecord, TDSDKListener.TDGetManualRecordCallBack callBack);

    public abstract void getMotionDetection(int channelNumber, TDSDKListener.TDGetMotionDetectionCallBack callBack);

    public abstract void getMotionDetectionUrl(int channel, TDSDKListener.TDGetMotionDetectionUrlCallBack callback);

    public abstract void getMuteInfo(TDSDKListener.TDGetMuteObjectCallBack callBack);

    public abstract void getNetworkWhiteBlackList(TDSDKListener.TDGetNetworkWhiteBlackList callBack);

    public abstract void getNvrWifiInfoEnable(int channelNo, TDSDKListener.TDGetWifiInfoCallback callback);

    public abstract void getOldAlertChannels(int channelNo, TDSDKListener.TDGetOldAlertChannelsCallBack callBack);

    public abstract void getOneKeyUndefendEnable(int channelNo, TDSDKListener.TDDeviceLinkageDisarmCallBack callBack);

    public abstract void getOneKeyUndefendParam(int channelNo, int channelType, TDSDKListener.TDGetDeviceLinkageDisarmParamCallBack callBack);

    public abstract void getOrSetDayNightLightValueWithChannelNo(int channel, int dayVal, int type, int nightVal, TDSDKListener.TDGetOrSetDayNightLightValueWithChannelNoCallBack l);

    public abstract void getOrSetFillLightMode(int channelNo, int enable, CGICommonEnableBean bean, TDSDKListener.FillLightModeCallback callBack);

    public abstract void getOrSetFillLightModelWithChannelNo(int channelNo, int videoMode, int type, TDSDKListener.TDGetOrSetFillLightModelWithChannelNoCallBack callBack);

    public abstract void getOrSetHDTemplatesWithChannelNo(int dayId, int nightId, int channelNo, int getOrSet, TDSDKListener.TDGetOrSetHDTemplatesWithChannelNo callback);

    public abstract void getOrSetImageStyle(int style, int channelNo, int getOrSet, TDSDKListener.TDGetOrSetImageStyleListener callback);

    public abstract void getOrSetRedLightWithChannelNo(int channelNum, int lightvalue, int operation, TDSDKListener.TDGetOrSetRedLightWithChannelNoCallBack callback);

    public abstract void getOrSetWhiteLightWithChannelNo(int channelNum, int lightvalue, int operation, TDSDKListener.TDGetOrSetWhiteLightWithChannelNoCallBack callback);

    public abstract void getOrSetWhitelightInfoChannelNo(int channelNum, int getOrSet, CGIWhiteLightRequestBean whiteLightBean, TDSDKListener.WhiteLightInfoCallback callback);

    public abstract void getOutVolCtr(int channelNum, TDSDKListener.TDGetVolumeCtrCallBack callback);

    public abstract void getOutVolCtrSupportAbiliity(int channelNum, TDSDKListener.TDGetVolumeSupportCallBack callback);

    public abstract void getOwnerIdsByDeviceId(String userId, String secTime, String uploadFileUrl, String feedBackUrl, TDSDKListener.TDGetOwnerIdsByDeviceIdCallBack callback);

    public abstract void getP2PAlarmInCount(TDSDKListener.TDGetP2PAlarmInCountCallback callback);

    public abstract void getP2PAlarmPushEnable(int alarmType, int channelId, TDSDKListener.TDGetP2PAlarmPushEnableCallBack callBack);

    public abstract void getP2PChannelEnableConfig(int alarmType, ArrayList<Integer> channelInfo, TDSDKListener.TDGetP2PChannelEnableConfigCallBack tdGetP2PChannelEnableConfigCallBack);

    public abstract void getP2PDeviceUpdateVersionInfo(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack callBack);

    public abstract void getP2PDeviceVersionInfo(TDSDKListener.TDGetP2PDeviceVersionInfoCallBack callBack);

    public abstract void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack callBack);

    public abstract void getP2PFaceAlarmEnableIsShow(int channel, TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack tdGetP2PFaceAlarmEnableIsShowCallBack);

    public abstract void getP2POffLineAlarmEnable(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack tdGetP2POffLineAlarmEnableCallBack);

    public abstract void getP2PPortAlarmAbility(TDSDKListener.TDGetP2PPortAlarmAbilityCallBack tdGetP2PPortAlarmAbilityCallBack);

    public abstract void getP2PUpdateStatus(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PUpdateStatusCallBack callBack);

    public abstract void getPTZPathReset(int channelId, TDSDKListener.TDGetPTZPathResetCallback resetCallback);

    public abstract void getPTZPathResetEnable(int channel, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack);

    public abstract void getPersonCarEnable(int channel, TDSDKListener.TDGetPersonCarCallBack getPersonCarCallBack);

    public abstract int getPort();

    public abstract void getPreRecordList(int channel, int recordFileType, TDSDKListener.TDGetPreRecordListCallBack getPreRecordListCallBack);

    public abstract void getPreRecordListAbility(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack);

    public abstract void getProgressNum(TDSDKListener.TDGetProgressNumCallBack callBack);

    public abstract void getRecordConfigEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getRecordDaysWithChannelNo(int channelNo, int year, int month, int day, TDSDKListener.TDGetRecordDaysCallBack getRecordDaysCallBack);

    public abstract void getRecordDaysWithChannelNo(int channelNo, int channel, int year, int month, int recordType, TDSDKListener.TDGetRecordDaysCallBack callBack);

    public abstract void getRecordModeInfo(int channelNo, TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack);

    public abstract void getRecordTotalTimeEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack);

    public abstract void getRedLightInfoWithChannelNo(int channel, int isGet, CGIIrLightRequestBean cgiIrLightRequestBean, TDSDKListener.RedLightInfoCallback callback);

    public abstract void getRedLightIsSupportAutomatic(int channel, TDSDKListener.TDRedLightIsSupportAutomaticCallback callback);

    public abstract void getRedLightManualOrAutomatic(int channel, TDSDKListener.TDGetRedLightManualOrAutomaticCallback callback);

    public abstract void getSDDiskEnable(TDSDKListener.TDSDDiskEnableCallBack SDDiskEnableCallBack);

    public abstract void getSDDiskInfo(boolean allowEmpty, TDSDKListener.TDGetSDDiskCallBack callback);

    public abstract void getSPlusAbility(int channel, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack);

    public abstract void getSPlusState(int channel, TDSDKListener.TDGetSPlusBlockCallBack callBack);

    public abstract void getSettingAlarmParam(int channel, TDSDKListener.TDGetSettingAlarmParamCallBack tdGetAbilityObjectCallBack);

    public abstract int getSipLoginState();

    public abstract void getSmartAlarmEnable(int channel, int alarmType, TDSDKListener.TDGetSmartAlarmEnableCallBack callBack);

    public abstract void getSmartAudios(TDSDKListener.TDGetSmartAudiosCallBack callBack);

    public abstract void getSmartMuteEnable(TDSDKListener.TDGetAbilityObjectCallBack listener);

    public abstract void getSmartWhiteLightState(int chn, int alarmId, TDSDKListener.TDGETSmartWhiteLightCallBack callback);

    public abstract void getSmtAlarmArea(int channelId, TDSDKListener.TDGetSmtAlarmAreaCallBack callBack);

    public abstract void getSpeechList(int channelId, TDSDKListener.TDGetSpeechListCallBack callBack);

    public abstract String getStrAddress();

    public String getStrID() {
        return deviceId;
    }

    public abstract void getStrategyList(int channelId, TDSDKListener.TDGetStrategyListCallBack callback);

    public abstract void getSummerTimeInfo(TDSDKListener.TDGetSummerTimeInfoCallBack callback);

    public abstract void getSupportOneKeyDefendChannels(TDSDKListener.TDOneKeyDefendChannelsCallback listener);

    public abstract void getSupportTimeZoneAndSummerTime(TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getTFCardInfo(int Chn, TDSDKListener.TDGetTFCardInfoCallBack getTFCardInfoCallBack);

    public abstract void getTFCardInformation(TDSDKListener.TDGetTFCardInformationCallBack callBack);

    public abstract void getTakeFrameState(int chanId, TDSDKListener.TDGetTakeFrameCallBack listener);

    public abstract void getTalkEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public TDPtzAbilityInfo getTdPtzAbilityInfo(int channelNo) {
        return ptzAbilityInfos.get(channelNo);
    }

    public abstract void getUsersManage(TDSDKListener.TDGetUserManegeCallBack callBack);

    public abstract void getVideoAlertLinePoint(int channelId, int alertType, TDSDKListener.TDGetVideoAlertLinePointCallBack callBack);

    public abstract void getVideoAlertType(int channelId, TDSDKListener.TDGetVideoAlertTypeCallBack callBack);

    public abstract void getVideoBlockByTimeEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack);

    public abstract void getVideoBlockEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack);

    public abstract void getVideoBlockState(TDSDKListener.TDGetVideoBlockCallBack tdGetVideoBlockCallBack);

    public abstract void getVideoBlockingTimeInfoWithChannelNo(int channelNo, TDSDKListener.TDGetVideoBlockingTimeCallback listener);

    public abstract void getVideoDelayTime(int iPort, TDSDKListener.TDGetDelayTimeCallBack listener);

    public abstract void getVideoEncodeStateWithChannelNo(int channelNo, TDSDKListener.TDGetVideoEncodeStateCallBack callBack);

    public abstract void getVideoModel(int channelNo, TDSDKListener.TDVideoModelCallback callback);

    public abstract void getVideoParam(int iPort, TDSDKListener.TDGetVideoParamCallBack listener);

    public abstract void getVoiceAutoEnable(int iPort, TDSDKListener.TDGetVoiceAutoEnableCallBack listener);

    public abstract void getWgVersion(TDSDKListener.TDGetDeviceWgVersionCallBack callBack);

    public abstract void getWifiIPCConfig(TDSDKListener.TDGetWifiIPConfigCallBack callBack);

    public abstract void getWifiInfo(int channelNo, TDSDKListener.TDGetWifiInfoCallback tdGetWifiInfoCallback);

    public abstract void getWifiInfoAbility(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack);

    public abstract void getWifiLightStatus(int channelNo, TDSDKListener.TDWifiLightEnableCallBack listener);

    public abstract void getWiperEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack);

    public abstract boolean isAdminAuth();

    public abstract boolean isAdminAuthChange();

    public boolean isInitAli() {
        return TDDeviceManage.getInstance().isInitAli();
    }

    public boolean isIntellectLink() {
        return intellectLink == 1;
    }

    public abstract void isNvrSupportIpcMaintainAbility(int index, TDSDKListener.TDGetChannelMaintainCallBack tdGetChannelMaintainCallBack);

    public boolean isPlayBackByFileEnable() {
        return playBackByFileEnable == 1;
    }

    public boolean isSupportCGI() {
        return supportCGI == 1;
    }

    public abstract void isSupportGetAllPTZAbility(int index, TDSDKListener.TDGetSupportGetAllPTZAbilityCallBack tdGetSupportGetAllPTZAbilityCallBack);

    public abstract boolean isSupportIntellectLink(int index, int type);

    public abstract void isSupportRealTimePosAbility(int index, TDSDKListener.TDGetSupportRealTimePosCallBack tdGetSupportRealTimePosCallBack);

    public boolean isSupportSmartWhiteLight() {
        return supportSmartWhiteLight == 1;
    }

    public abstract void logoffDevice();

    public abstract void logonDevice();

    public abstract void modifyAudioRecording(RecordingAudioEx audioRecord, TDSDKListener.TDModifyAudioRecordingCallBack callBack);

    public abstract void modifyChannelName(int channelID, String name, TDSDKListener.TDModifyChannelNameCallBack callBack);

    public abstract void modifyDeviceVersion(DeviceVersion deviceVersion, TDSDKListener.TDModifyDeviceVersionCallBack callBack);

    public abstract void modifyPwdToActiveDevice(String strPassword, TDSDKListener.TDWifiModifyPwdCallBack callBack);

    public abstract void modifyWifiPwd(boolean isInspector, CGIModifyPwdBean modifyPwdBean, TDSDKListener.TDModifyWfiPwdCallBack callBack);

    public void multiAddOrUpdateChannelsAbility(String channelsAbility) {
        TDDeviceManage.getInstance().multiAddOrUpdateChannelsAbility(channelsAbility);
    }

    public void multiAddOrUpdateDeviceAbility(String deviceId, String abilityArray) {
        TDDeviceManage.getInstance().multiAddOrUpdateDeviceAbility(deviceId, abilityArray);
    }

    public abstract void notifyCameraUpdateAudio(RecordingAudioEx audio, TDSDKListener.TDNotifyCameraUpdateAudioCallBack callBack);

    public abstract void notifyDeviceLogonStatus(int TO_ERROR_CODE);

    public abstract int packageSpeech(int onceFile, int IS_0109, String speechPath, String file, String voice_path);

    public abstract void playSmartAudio(String audioId, TDSDKListener.TDPlaySmartAudioCallBack callBack);

    public abstract void playSpeech(int channelID, String name, TDSDKListener.TDPlaySpeechCallBack callBack);

    public abstract void reLogonDevice();

    public abstract void refreshDeviceLogonStatus();

    public abstract int rejectCall(int utCalledId);

    public abstract void resumeAlgorithm(int channelID, TDSDKListener.TDSetStrategyCallBack callBack);

    public abstract void savUusersManage(UserManagementParam originpwd, TDConstants.UserManageCMD cmd, List<UserManagementParam> deleteList, String name, TDSDKListener.TDSetUserManegeCallBack callBack);

    public abstract void saveAlertPointList(int channelID, VideoAlertLineConfig videoAlertLineConfig, TDSDKListener.TDSaveAlertPointListCallBack callBack);

    public abstract void saveEffectiveTime(int templateID, int iChannelNo, CGIScheduleRequestBean cgiScheduleRequestBean, TDSDKListener.TDSetEffectiveTimeCallBack callback);

    public abstract void saveRecordMode(int iChannelNo, ServerTimeRecordEnable serverRecordEnable, TDSDKListener.TDSaveRecordModeCallBack callback);

    public abstract void selfTestOrRestart(TDConstants.DeviceTestOrRestart deviceTestOrRestart, TDSDKListener.TDSelfTestOrRestartCallBack callback);

    public abstract void sendMainMessage(int event, String data, int channelCount);

    public abstract void set3DPoint(int cmd, int channelNum, LocationPoint[] pointList, TDSDKListener.TDSet3DPointCallBack callBack);

    public abstract void setAdminAuthChange(boolean adminAuthChange);

    public abstract void setAlarmEventConfig(AlarmEventEntity alarmEventEntity, TDSDKListener.AlarmEventListener callback);

    public abstract void setAlarmOut(int iChannelNo, int iIndex, int iSwitch, TDSDKListener.TDSetAlarmOutCallback callback);

    public abstract void setAlarmRecordEnable(int channelNumber, int enable, TDSDKListener.TDSetAlarmRecordEnableCallBack callBack);

    public abstract void setAlertPlanState(int iChannelNo, AlertConfig alertConfig, TDSDKListener.TDSetAlertPlanStateCallBack callback);

    public abstract void setAlterEnableState(int iChannelNo, boolean isOpenVoice, TDSDKListener.TDSetAlterEnableStateCallBack callback);

    public void setCashChannelEnable(String channelId, String abilityKey, int channelNo, int value) {
        channelAbilityCache.put(abilityKey + "_" + channelNo, value);
    }

    public abstract void setChangeSvrIP(TDSDKListener.TDSetChangeSvrIPCallBack callBack);

    public void setChannelCgiBrightnessCap(int channelNo, List<ChanBasicCapListBean> capList) {
        channelCgiBrightnessCaps.put(channelNo, capList);
    }

    public void setChannelCgiFillLightCap(int channelNo, List<ChanBasicCapListBean> capList) {
        channelCgiFillLightCaps.put(channelNo, capList);
    }

    public abstract void setChannelFilp(int channel, TDSDKListener.TDSetChannelFilpCallBack tdSetChannelFilpCallBack);

    public abstract void setChannelFilpDown(int channelNumber, TDSDKListener.TDSetChannelFilpCallBack callBack);

    public abstract void setChannelFilpUp(int channelNumber, TDSDKListener.TDSetChannelFilpCallBack callBack);

    public abstract void setChannelSystemAutoMaintain(AutoRebootParaBean autoRebootParaBean, int channel, TDSDKListener.TDGetChannelMaintainCallBack callback);

    public abstract void setChannelsAlertPlanEnable(ChannelProtectEnable channelProtectSwitchLists, TDSDKListener.TDSetChannelsAlertPlanEnableCallBack callback);

    public abstract void setConditionInfo(int nChannelId, CGISetStrategyConditionBean setStrategyConditionBean, TDSDKListener.TDSetStrategyCallBack setMotionDetectionCallBack);

    public abstract void setCustomAlertRealName(int chn, int audioId, int audioType, String audioName, TDSDKListener.TDSetCustomAlertRealNameListener callback);

    public abstract void setDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable callBack);

    public abstract void setDeviceDHCP(TDSDKListener.TDSetDHCPCallBack callBack);

    public abstract void setDeviceMaintainSetting(int autoOrCustom, TDCommonDataParam maintainEnums, TDSDKListener.TDSetDeviceMaintainCallBack setDeviceMaintainCallBack);

    public abstract void setDeviceNTP(String serverIp, int port, int timeSpace, TDSDKListener.TDSetNTPCallBack callBack);

    public abstract void setDeviceNoticeEnabled(String noticeId, String name, boolean enable, int type, int arg, TDSDKListener.TDSetDeviceNoticeCallback callback);

    public abstract void setDevicePasswordToActive(CGIModifyPwdActiveBean bean, TDSDKListener.TDModifyWfiPwdCallBack callback);

    public abstract void setDeviceWifiState(WifiState switchConfig, TDSDKListener.TDDeviceWifiStateCallBack callBack);

    public abstract void setFlashOrLasterState(int channelNo, boolean enable, int type, TDSDKListener.TDSetFlashOrLasterCallBack callback);

    public abstract void setHourlyChimeEnable(int chn, boolean enable, TDSDKListener.TDHourlyChimeEnableCallBack tdHourlyChimeEnableCallBack);

    public abstract void setImageStyleWithChannelNo(int style, int channelNo, TDSDKListener.TDGetOrSetImageStyleListener callback);

    public abstract void setInVolCtr(int chn, int volume, int type, TDSDKListener.TDSetVolumeCtrCallBack callback);

    public abstract void setInfraredLamStatus(ConfigCommonPara configCommonPara, TDSDKListener.TDSetInfraredLamStatusCallBack callBack);

    public abstract void setLightStatus(LightStatus lightStatus, TDSDKListener.TDSetLightStatusCallBack callBack);

    public abstract void setLinkageActionEnable(int trigger, int sence, CGILinkageActionBean actionBean, TDSDKListener.TDSetStrategyCallBack callback);

    public void setLocalChannelEnable(String channelId, String abilityKey, int channelNo, int value) {
        channelAbilityCache.put(abilityKey + "_" + channelNo, value);
        TDDeviceManage.getInstance().updateDeviceAbility(channelId, abilityKey, value);
    }

    public abstract void setManualRecord(int mode, SetManualRecord setManualRecord, TDSDKListener.TDSetManualRecordCallBack callBack);

    public abstract void setMotionDetection(int sence, CGIMotionDetectionBean tdmotionDetectionBean, TDSDKListener.TDSetMotionDetectionCallBack callback);

    public abstract void setMuteInfo(SmartMute mutebean, TDSDKListener.TDSetMuteObjectCallBack callback);

    public abstract void setNetworkWhiteBlackList(ConfigBlackwhite configBlackwhite, TDSDKListener.TDSetNetworkWhiteBlackList callBack);

    public abstract void setNormalRecordState(int channelNo, boolean isOpen, TDSDKListener.TDNormalRecordStateCallBack callback);

    public abstract void setOldAlertPlanState(AlertConfig tdalertConfig, TDSDKListener.TDSetOldAlertPlanStateCallBack callback);

    public abstract void setOneKeyUndefendEnable(int channel, CGICommonEnableBean enable, TDSDKListener.TDDeviceLinkageDisarmCallBack callback);

    public abstract void setOneKeyUndefendParam(int channel, int disarmType, CGIResponseOneKeyUndefend onekeyInfo, TDSDKListener.TDSetDeviceLinkageDisarmParamCallBack callback);

    public abstract void setOutVolCtr(int channel, int vol, int devtype, TDSDKListener.TDSetVolumeCtrCallBack callback);

    public abstract void setP2PAlarmEnable(int alarmType, int enable, int channel, TDSDKListener.TDSetP2PAlarmEnableCallBack callback);

    public abstract void setP2PAlarmPushEnable(int alarmType, int channel, int enable, TDSDKListener.TDSetP2PAlarmPushEnableCallBack callback);

    public abstract void setP2PCruise(int channel, int st, boolean isRoamShow, TDSDKListener.TDSetCruiseCallBack callback);

    public abstract void setP2PFaceAlarmEnable(int enable, TDSDKListener.TDSetP2PFaceAlarmEnableCallBack callback);

    public abstract void setP2POffLineAlarmEnable(int enable, TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callback);

    public abstract void setPTZPathReset(int channelNo, TDSDKListener.TDSetPTZPathResetCallback callback);

    public abstract void setPort(int port);

    public abstract void setRedLightManualOrAutomatic(int channelNo, boolean enable, TDSDKListener.TDSetRedLightManualOrAutomaticCallback callback);

    public abstract void setSDDiskFormat(int diskId, TDSDKListener.TDSetSDDiskFormatCallBack tdSetSDDiskFormatCallBack);

    public abstract void setSPlusState(int channelNo, boolean openDisable, TDSDKListener.TDSetSPlusBlockCallBack tdSetSPlusBlockCallBack);

    public abstract void setSettingAlarmParam(int channelNo, AlarmRule alarmRule, TDSDKListener.TDSetSettingAlarmParamCallBack callBack);

    public abstract void setShareAlarmEnabled(String iotId, String address, boolean enable, TDSDKListener.TDSetShareAlarmEnabledCallback callback);

    public abstract void setSmartAlarmEnable(int channelNo, int type, SmartAlarmEnable smartAlarmEnable, TDSDKListener.TDSetSmartAlarmEnableCallBack callback);

    public abstract void setSmartAlarmLink(ConfigAlarmLink configSmartAlarmLink, TDSDKListener.TDSetSmartAlarmLinkCallBack callBack);

    public abstract void setSmartWhiteLightStateChannelNo(int channelNo, int eventTypeCode, String smartDetectionEnable, TDSDKListener.TDSetSmartWhiteLightCallBack callBack);

    public abstract void setSmtAlarmArea(int channelNum, SmtAlarmArea alarmArea, TDSDKListener.TDSetSmtAlarmAreaCallBack callback);

    public abstract void setStrAddress(String strAddress);

    public abstract void setStrategyInfo(int channelNum, CGIStrategyRequestBean cgiStrategyRequestBean, TDSDKListener.TDSetStrategyCallBack callback);

    public abstract void setSummTimeInfo(CGITimeRequestBean cgiTimeRequestBean, TDSDKListener.TDSetSummerTimeInfoCallBack callback);

    public abstract void setTakeFrameState(int channelNum, boolean isTake, TDSDKListener.TDSetTakeFrameCallBack callback);

    public abstract void setTalkParam(int channelNum, int audioOutCh, int samplingRate, TDSDKListener.TDSetTalkParamCallBack callback);

    public void setTdPtzAbilityInfo(int channelNo, TDPtzAbilityInfo ptzAbilityInfo) {
        ptzAbilityInfos.put(channelNo, ptzAbilityInfo);
    }

    public abstract void setVideoAlertPause(int channelNum, int checkStatus, TDSDKListener.TDSetVideoAlertPauseCallBack callback);

    public abstract void setVideoBlockState(int channelNum, boolean isblock, TDSDKListener.TDSetVideoBlockCallBack callback);

    public abstract void setVideoBlockingTimeInfoWithChannelNo(int channelNo, ArrayList<VideoBlockingParam> paramList, TDSDKListener.TDSetVideoBlockingTimeCallback callback);

    public abstract void setVideoDelayTime(int channelNo, int videodelay, int photodelay, TDSDKListener.TDSetDelayTimeCallBack callback);

    public abstract void setVideoEncodePwdWithChannelNo(int channelNo, String encodePwd, TDSDKListener.TDSetVideoEncodePwdCallBack callBack);

    public abstract void setVideoEncodeStateWithChannelNo(int channelNo, boolean enabled, TDSDKListener.TDSetVideoEncodeStateCallBack callBack);

    public abstract void setVideoModel(int channelNo, int iModel, TDSDKListener.TDVideoModelCallback callBack);

    public abstract void setVideoParam(int channelNo, VideoParam param, TDSDKListener.TDSetVideoParamCallBack callBack);

    public abstract void setVideoParamDefaultWithChannelNo(int channelNo, TDSDKListener.TDSetVideoParamDefaultWithChannelNo callBack);

    public abstract void setVoiceAutoEnable(int channel, boolean isEnable, TDSDKListener.TDCommonCallBack callBack);

    public abstract void setWifiIPCConfig(WLANInfo wireless, TDSDKListener.TDWifiIPConfigCallBack callBack);

    public abstract void setWifiLightEnable(int channelNo, boolean isOpen, TDSDKListener.TDWifiLightEnableCallBack callBack);

    public abstract void startAliUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartAliUploadFacePicCallBack callBack);

    public abstract long startAudioAMRPlay(String filePath, TDSDKListener.TDStartAudioAMRPlayCallBack callBack);

    public abstract void startDevCloudupdateBeginUpdate(int channelNo, TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack callback);

    public abstract void startP2PDeviceUpdate(DeviceVersion deviceVersion, TDSDKListener.TDStartP2PDeviceUpdateCallBack callBack);

    public abstract int startRecordAMR(String filePath);

    public abstract int startRecorder(int iLocalID, int iChannel, String recordName);

    public abstract int startRecorder(int voiceSourceType, int channelNo, int codecType, String strRecorderParam);

    public abstract int startUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartUploadFacePicCallBack callBack);

    public abstract void stopAlgorithm(int chn, TDSDKListener.TDSetStrategyCallBack l);

    public abstract int stopAudioAMRPlay(long playId);

    public abstract int stopRecordAMR(int operateId);

    public abstract int stopRecorder(int channelno, int iType);

    public abstract int stopUploadFacePic(int uploadId, TDSDKListener.TDStopUploadFacePicCallBack callBack);

    public abstract void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone type, String strTimeZone, String strTime, TDSDKListener.TDSynchronizeTimeAndZoneCallBack l);

    public abstract int uploadFacePicFile(int fileStreamID, byte[] data);

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Stores each PTZ ability of the channel (1 supported, 0 not) in the channel cache and the local
     * ability store, under the names the failure path reads back.
     */
    public void saveLocalPtzAbility(TDPtzAbilityInfo ptzAbilityInfo, String deviceId, int channelNo) {
        if (ptzAbilityInfo == null) {
            return;
        }
        setLocalChannelEnable(deviceId, "3DEnable", channelNo, ptzAbilityInfo.isD3() ? 1 : 0);
        setLocalChannelEnable(deviceId, "presetEnable", channelNo, ptzAbilityInfo.isPreset() ? 1 : 0);
        setLocalChannelEnable(deviceId, "cruiseEnable", channelNo, ptzAbilityInfo.isCruise() ? 1 : 0);
        setLocalChannelEnable(deviceId, "focusingEnable", channelNo, ptzAbilityInfo.isFocus() ? 1 : 0);
        setLocalChannelEnable(deviceId, "wiperEnable", channelNo, ptzAbilityInfo.isWiper() ? 1 : 0);
        setLocalChannelEnable(deviceId, "ptzResetEnable", channelNo, ptzAbilityInfo.isPathReset() ? 1 : 0);
        setLocalChannelEnable(deviceId, "zoomEnable", channelNo, ptzAbilityInfo.isZoom() ? 1 : 0);
        setLocalChannelEnable(deviceId, "directionEnable", channelNo, ptzAbilityInfo.isDirection() ? 1 : 0);
        setLocalChannelEnable(deviceId, "quickFocusEnable", channelNo, ptzAbilityInfo.isQuickFocus() ? 1 : 0);
        setLocalChannelEnable(deviceId, "apertureEnable", channelNo, ptzAbilityInfo.isAperture() ? 1 : 0);
    }
}
