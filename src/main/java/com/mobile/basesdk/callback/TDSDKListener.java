/*
 * Groups the callback interfaces through which device and player operations hand back results,
 * plus one small mutable holder, TDAlertPlanTemplateStatus. The enclosing class has no fields or
 * methods of its own, and no nested interface extends another, so no shared state or call order
 * links them. Most interfaces give every method an empty default body, so an implementer overrides
 * only the outcomes it wants; a few declare abstract methods that each implementation must supply.
 * Results travel as bean objects, org.json arrays and objects, lists, or unnamed positional
 * primitives, and for the primitives the argument order is the whole contract.
 */
package com.mobile.basesdk.callback;

import com.mobile.basesdk.bean.AlarmEventEntity;
import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.bean.CGIBasicCapBean;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIDeviceAbilityBean;
import com.mobile.basesdk.bean.CGIDevicePTZPresetListBean;
import com.mobile.basesdk.bean.CGIIrLightBean;
import com.mobile.basesdk.bean.CGILinkageActionBean;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.bean.CGINTPBean;
import com.mobile.basesdk.bean.CGIResponseOneKeyDefendBean;
import com.mobile.basesdk.bean.CGIResponseOneKeyUndefend;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CGIScheduleRequestBean;
import com.mobile.basesdk.bean.CGIStrategyConditionBean;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.CGIWhiteLightBean;
import com.mobile.basesdk.bean.CloudManualUpgradeVersionInfo;
import com.mobile.basesdk.bean.CloudUpdate;
import com.mobile.basesdk.bean.CloudUpdateStat;
import com.mobile.basesdk.bean.CloudVersionInfo;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.basesdk.bean.FaceConfigEnable;
import com.mobile.basesdk.bean.FaceLibraryInfo;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.ResponseStatusBean;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.SmartMute;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.bean.TDAlarmOutStatus;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDChannelCaption;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.bean.TFCardInfo;
import com.mobile.basesdk.bean.TalkEncoderInfo;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.basesdk.config.TDConstants;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callbacks of the device and player operations. Each operation answers once through the callback
 * it is given: onSuccess with the result, or onError with a TDConstants.TDMessageCode value.
 */
public class TDSDKListener {
    /**
     * Failures arrive through onFailed, not the onError most interfaces here use, so one shared
     * error handler does not fit without an adapter. No method is abstract, so the interface is
     * not functional and cannot be a lambda; `new AlarmEventListener() {}` is a valid do-nothing
     * implementation.
     */
    public interface AlarmEventListener {
        default void onFailed(int errorCode) {
        }

        default void onSuccess(AlarmEventEntity alarmEventEntity) {
        }
    }

    /**
     * Success hands over four unnamed booleans by position alone; a sender that swaps two of them
     * still compiles and the receiver then reads the wrong flags, so both sides must keep one
     * order.
     */
    public interface AutomaticRedFillLightBrightnessShowCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable1, boolean enable2, boolean enable3, boolean enable4) {
        }
    }

    /**
     * One implementation can receive two different success results: a ResponseStatusBean through
     * onSetResponseSuccess and a CGICommonEnableBean through onSuccess. Both bodies are empty by
     * default, so overriding only one silently drops whatever arrives through the other.
     */
    public interface FillLightModeCallback {
        default void onError(int errorCode) {
        }

        default void onSetResponseSuccess(ResponseStatusBean responseStatusBean) {
        }

        default void onSuccess(CGICommonEnableBean cgiCommonEnableBean) {
        }
    }

    /**
     * onSuccess takes a raw List, so its elements come out as Object and need casts; a wrong cast
     * fails with ClassCastException at run time, not at compile time.
     */
    public interface FilllightCapabilitiesCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(List list) {
        }
    }

    /**
     * Same three-way shape as FillLightModeCallback, with CGIIrLightBean as the onSuccess value
     * and the same ResponseStatusBean route through onSetResponseSuccess.
     */
    public interface RedLightInfoCallback {
        default void onError(int errorCode) {
        }

        default void onSetResponseSuccess(ResponseStatusBean responseStatusBean) {
        }

        default void onSuccess(CGIIrLightBean cgiIrLightBean) {
        }
    }

    /**
     * Declares no methods, so `new TDAddAudioRecordCallBack() {}` is a complete implementation and
     * nothing can be delivered through this type itself; the same holds for each other method-less
     * interface in this class.
     */
    public interface TDAddAudioRecordCallBack {

    }

    public interface TDAddFaceLibListCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    /**
     * Holds a channel list, a count and a mask list behind setters, and reaches implementers as
     * the argument of one onSuccess overload in TDGetChanelAlertPlanStatusCallBack.
     */
    public static class TDAlertPlanTemplateStatus {
        /**
         * Set by plain reference assignment in setChn_list, so the holder shares the caller's
         * array: a later write such as chn_list[0] = 5 on that array shows up here too. Null is
         * accepted.
         */
        private int[] chn_list;
        /**
         * Independent of both arrays; nothing links it to their lengths, so a count of 3 with a
         * two-element chn_list is stored without complaint.
         */
        private int count;
        /**
         * Kept by reference like chn_list, and its length is not checked against chn_list's
         * length.
         */
        private int[] mask_list;

        public void setChn_list(int[] chn_list) {
            this.chn_list = chn_list;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setMask_list(int[] mask_list) {
            this.mask_list = mask_list;
        }
    }

    public interface TDAliSNCallBack {

    }

    public interface TDCgiEnableStateCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDChangeLogonHostInfoCallBack {

    }

    public interface TDChannelSNCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(String result) {
        }
    }

    /**
     * Failures carry a message alongside the code, unlike the single-int onError of most
     * interfaces here; success delivers an AutoRebootParaBean.
     */
    public interface TDChannelSystemAutoMaintainCallBack {
        default void onError(int errorCode, String errorMessage) {
        }

        default void onSuccess(AutoRebootParaBean autoRebootParaBean) {
        }
    }

    /**
     * The success value comes as a single String; turning it into fields is left to the
     * implementer.
     */
    public interface TDCommonCGICallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(String result) {
        }
    }

    /**
     * Reports completion only: onSuccess has no parameters, so the implementer learns that the
     * operation ended well but gets no data.
     */
    public interface TDCommonCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    /**
     * Carries only progress, as two unnamed ints; no success or failure method is declared, so the
     * end of the operation is not signalled through this type.
     */
    public interface TDConnectProgressCallBack {
        default void onProgressChange(int value1, int value2) {
        }
    }

    public interface TDCurrentDevicePropertiesBack {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    public interface TDCustomAlertRealNameListener {
        default void onError(int errorCode) {
        }

        default void onSuccess(String result) {
        }
    }

    public interface TDDeleteAudioRecordingCallBack {

    }

    public interface TDDeletePTZPresetCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    /**
     * Uses onFail with code and message instead of onError, and answers success with one boolean.
     */
    public interface TDDevSupportCallback {
        default void onFail(int errorCode, String errorMessage) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDDeviceLinkageDisarmCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGICommonEnableBean cgiCommonEnableBean) {
        }
    }

    public interface TDDeviceWifiStateCallBack {

    }

    /**
     * Success passes an int and two Strings by position; the signature does not say which String
     * is which, so sender and receiver must keep the same order.
     */
    public interface TDDownloadCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value, String result1, String result2) {
        }
    }

    /**
     * Splits the outcome over onProgress, onFinished and onFailed. All three are empty by default,
     * so an implementer who overrides only onProgress never notices completion or failure.
     */
    public interface TDDownloadVideoCallback {
        default void onFailed(int errorCode) {
        }

        default void onFinished() {
        }

        default void onProgress(int value) {
        }
    }

    public interface TDFaceDiscernCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDFillLightModeCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable1, boolean enable2, boolean enable3, boolean enable4) {
        }
    }

    /**
     * Has two onError and two onSuccess overloads; Java picks among them by argument count and
     * type, so each overload is a separate entry point that must be overridden on its own to
     * receive what it reports.
     */
    public interface TDFindPlaybackFileListCallback {
        default void onError(int errorCode) {
        }

        /**
         * Two-code failure, chosen when the caller passes two ints; an implementation that
         * overrides only onError(int) misses these reports.
         */
        default void onError(int errorCode1, int errorCode2) {
        }

        /**
         * Takes the same element type as the one-argument onSuccess; nothing in the list tells the
         * two apart, only which method was called.
         */
        default void onSearching(List<TDHardPlayFile> list) {
        }

        default void onSuccess(List<TDHardPlayFile> list) {
        }

        /**
         * Chosen by the two-argument form: a raw List plus an int, whose elements are Object and
         * need casting, unlike the typed List<TDHardPlayFile> overload.
         */
        default void onSuccess(List list, int value) {
        }
    }

    /**
     * Both methods take a String and neither reports failure; this interface has no error method
     * at all.
     */
    public interface TDFormatDiskCallBack {
        default void onMainCallBackFormatSuccess(String result) {
        }

        default void onMainCallBackFormating(String result) {
        }
    }

    public interface TDGETSmartWhiteLightCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(String result) {
        }
    }

    /**
     * Success gives an int and an int[] whose length nothing here ties to that int; reading past
     * the array's end throws ArrayIndexOutOfBoundsException.
     */
    public interface TDGet3DPresetCruiseAuthorityListener {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value, int[] ints) {
        }
    }

    public interface TDGetAbilityArrayCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(List<String> list) {
        }
    }

    /**
     * Both methods are abstract, so each implementation must define onError and onSuccess; with
     * two abstract methods it is not a functional interface and cannot be written as a lambda.
     */
    public interface TDGetAbilityObjectCallBack {
        void onError(int errorCode);

        void onSuccess(int ability);
    }

    public interface TDGetActionEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGILinkageActionBean cgiLinkageActionBean) {
        }
    }

    public interface TDGetAlarmOutCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(List<TDAlarmOutStatus> list) {
        }
    }

    public interface TDGetAlarmRecordEnableCallBack {

    }

    public interface TDGetAlertAlarmDetailCallBack {

    }

    public interface TDGetAlertAndPresetAbilityCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2) {
        }
    }

    public interface TDGetAlertPlanChannelCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(List<TDChannelAuth> channelAuthList) {
        }
    }

    /**
     * Success passes an int and an org.json JSONObject; reading it with getInt or getString throws
     * JSONException when a key is missing, while optInt and optString return a fallback instead.
     */
    public interface TDGetAlertPlanListCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value, JSONObject jsonObject) {
        }
    }

    public interface TDGetAlertPlanStateCallBack {

    }

    public interface TDGetAlertSoundAbilityListener {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    /**
     * Failure carries code plus message, and success delivers the whole TDPtzAbilityInfo bean at
     * once.
     */
    public interface TDGetAllPTZAbilityCallBack {
        default void onError(int errorCode, String errorMessage) {
        }

        default void onSuccess(TDPtzAbilityInfo tdPtzAbilityInfo) {
        }
    }

    public interface TDGetAlterEnableStateCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDGetAudioChannelDetailsCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(List<TDChannelAuth> list) {
        }
    }

    /**
     * Both outcomes use two ints and there is no one-code onError, so a failure handler here has
     * to accept both values.
     */
    public interface TDGetAudioSampleRateWithChannelNoCallBack {
        default void onError(int errorCode1, int errorCode2) {
        }

        default void onSuccess(int value1, int value2) {
        }
    }

    public interface TDGetCGIAbilityCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGIDeviceAbilityBean cgiDeviceAbilityBean) {
        }
    }

    /**
     * Offers two onSuccess overloads, one taking TDAlertPlanTemplateStatus and one a JSONArray. A
     * caller passing a bare null does not compile because both match; it must cast, as in
     * onSuccess((JSONArray) null). Each overload must be overridden separately to be received.
     */
    public interface TDGetChanelAlertPlanStatusCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(TDAlertPlanTemplateStatus planTemplateStatus) {
        }

        default void onSuccess(JSONArray alertPlanStatus) {
        }
    }

    /**
     * Declares only onSuccess; this type has no failure method.
     */
    public interface TDGetChannelAuthListCallBack {
        default void onSuccess(List<TDChannelAuth> channelAuthList) {
        }
    }

    public interface TDGetChannelMaintainCallBack {
        default void onError(int errorCode, String errorMessage) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDGetChannelNumCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    /**
     * Both methods are abstract; success hands its result over as one String strData, while
     * TDGetChannelsNamesCallback below delivers a List<TDChannelCaption>. The two types are
     * unrelated, so an instance of one cannot be passed where the other is expected.
     */
    public interface TDGetChannelsNameCallback {
        void onError(int errorCode);

        void onSuccess(String strData);
    }

    public interface TDGetChannelsNamesCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(List<TDChannelCaption> list) {
        }
    }

    public interface TDGetChannelsStatusCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(List<TDChannelStatus> list) {
        }
    }

    public interface TDGetCloudManualUpgradeVersionInfoCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(CloudManualUpgradeVersionInfo cloudManualUpgradeVersionInfo) {
        }
    }

    /**
     * Abstract pair: each implementation must handle both the error code and the boolean
     * cloudIsExpire.
     */
    public interface TDGetCloudRecordInfoCallBack {
        void onError(int errorCode);

        void onSuccess(boolean cloudIsExpire);
    }

    public interface TDGetCloudUpdateDetectCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2) {
        }
    }

    public interface TDGetCloudUpdateEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2) {
        }
    }

    public interface TDGetCommonEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGICommonEnableBean cgiCommonEnableBean) {
        }
    }

    public interface TDGetConditionListCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGIStrategyConditionBean cgiStrategyConditionBean) {
        }
    }

    public interface TDGetDelayTimeCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2, int value3) {
        }
    }

    /**
     * Besides onError and an onSuccess with two JSONArrays, it declares getDevAbilityEnableFinish
     * with no arguments; the two arrays are positional, so their order is set by the sender.
     */
    public interface TDGetDevAbilityEnableCallBack {
        default void getDevAbilityEnableFinish() {
        }

        default void onError(int errorCode) {
        }

        default void onSuccess(JSONArray jsonArray1, JSONArray jsonArray2) {
        }
    }

    public interface TDGetDevCloudupdateGetStatCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CloudUpdateStat cloudUpdateStat) {
        }
    }

    public interface TDGetDevCloudupdateGetVersionInfoCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CloudVersionInfo cloudVersionInfo) {
        }
    }

    public interface TDGetDevTimeEnable {

    }

    public interface TDGetDeviceInfoCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(String result) {
        }
    }

    public interface TDGetDeviceKernelVersionCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(String result) {
        }
    }

    public interface TDGetDeviceLinkageDisarmParamCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGIResponseOneKeyUndefend cgiResponseOneKeyUndefend) {
        }
    }

    public interface TDGetDeviceMaintainCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(TDCommonDataParam tdCommonDataParam, int value) {
        }
    }

    public interface TDGetDeviceNoticeCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(List<TDAliDeviceNoticeInfo> list) {
        }
    }

    public interface TDGetDevicePTZPresetListCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGIDevicePTZPresetListBean cgiDevicePTZPresetListBean) {
        }
    }

    /**
     * Declares only success: result is an int and ability a plain Object, so the implementer must
     * cast it, and a wrong cast fails with ClassCastException at run time.
     */
    public interface TDGetDeviceTalkAbilityListener {
        default void onSuccess(int result, Object ability) {
        }
    }

    /**
     * Like TDGetChannelAuthListCallBack it has no error method; the only report is an int.
     */
    public interface TDGetDeviceTypeCallBack {
        default void onSuccess(int value) {
        }
    }

    public interface TDGetDeviceVersionInfoCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(DeviceVersion deviceVersion) {
        }
    }

    public interface TDGetDeviceWgVersionCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(String result) {
        }
    }

    public interface TDGetDeviceWifiStateCallBack {

    }

    public interface TDGetDownLoadProgressCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2) {
        }
    }

    public interface TDGetEffectiveTimeCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGIScheduleRequestBean cgiScheduleRequestBean) {
        }
    }

    public interface TDGetFaceLibListCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(List<FaceLibraryInfo> list) {
        }
    }

    public interface TDGetFacetAbilityAssembleCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value, FaceConfigEnable faceConfigEnable) {
        }
    }

    /**
     * Like TDGetDevAbilityEnableCallBack, it pairs onError and onSuccess(int) with a separate
     * no-argument finish method.
     */
    public interface TDGetFlashOrLasterCallBack {
        default void getFlashOrLasterFinish() {
        }

        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDGetFrameExtractSupportCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDGetHDTemplateAbilityWithChannelNo {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDGetHostNewVigilanceEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2) {
        }
    }

    public interface TDGetIdentifyAlarmCallBack {
        default void onError(int errorCode, String errorMessage) {
        }

        default void onSuccess(boolean enable1, boolean enable2, boolean enable3) {
        }
    }

    public interface TDGetImageNameCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(List<String> imageNames) {
        }
    }

    public interface TDGetInfraredLamStatusCallBack {

    }

    public interface TDGetLightStatusCallBack {

    }

    public interface TDGetLightSupportAbilityWithChannelNoCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value, boolean enable1, boolean enable2, boolean enable3) {
        }
    }

    public interface TDGetLinkAlarmOutCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGIBasicCapBean cgiBasicCapBean) {
        }
    }

    public interface TDGetManualRecordCallBack {

    }

    public interface TDGetMotionDetectionCallBack {
        default void onFail(int errorCode, String errorMessage) {
        }

        default void onSuccess(CGIMotionDetectionBean cgiMotionDetectionBean) {
        }
    }

    /**
     * Its single abstract method makes it a functional interface, so a lambda such as url -> { }
     * implements it; it has no failure method.
     */
    public interface TDGetMotionDetectionUrlCallBack {
        void onSuccess(String url);
    }

    public interface TDGetMuteObjectCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(SmartMute smartMute) {
        }
    }

    public interface TDGetNTPCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGINTPBean cgintpBean) {
        }
    }

    public interface TDGetNetworkWhiteBlackList {

    }

    public interface TDGetOldAlertChannelsCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDGetOrSetDayNightLightValueWithChannelNoCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2, int value3) {
        }
    }

    public interface TDGetOrSetFillLightModelWithChannelNoCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2) {
        }
    }

    public interface TDGetOrSetHDTemplatesWithChannelNo {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2) {
        }
    }

    public interface TDGetOrSetImageStyleListener {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDGetOrSetRedLightWithChannelNoCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2) {
        }
    }

    public interface TDGetOrSetWhiteLightWithChannelNoCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2) {
        }
    }

    public interface TDGetOwnerIdsByDeviceIdCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    public interface TDGetP2PAlarmInCountCallback {
        default void onSuccess(int count) {
        }
    }

    public interface TDGetP2PAlarmPushEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDGetP2PChannelEnableConfigCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(JSONArray jsonArray) {
        }
    }

    /**
     * Declares only onError, so an implementation of this type can react to failures alone.
     */
    public interface TDGetP2PDeviceUpdateVersionInfoCallBack {
        default void onError(int errorCode) {
        }
    }

    public interface TDGetP2PDeviceVersionInfoCallBack {

    }

    /**
     * Abstract pair delivering a JSONArray named tdAbility on success; an implementation must
     * define both methods.
     */
    public interface TDGetP2PFaceAlarmEnableCallBack {
        void onError(int code);

        void onSuccess(JSONArray tdAbility);
    }

    public interface TDGetP2PFaceAlarmEnableIsShowCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    /**
     * Only onFinish, with no arguments and no error form; an implementation learns that something
     * ended but receives no result.
     */
    public interface TDGetP2PHostEnableAbilityCallBack {
        default void onFinish() {
        }
    }

    public interface TDGetP2POffLineAlarmEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    /**
     * Success gives an int and a List<Integer>; unboxing a null element, as in int x =
     * list.get(0), throws NullPointerException.
     */
    public interface TDGetP2PPortAlarmAbilityCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value, List<Integer> list) {
        }
    }

    public interface TDGetP2PUpdateStatusCallBack {

    }

    public interface TDGetPTSDKFileCallBack {

    }

    public interface TDGetPTZPathResetCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDGetPersonCarCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable1, boolean enable2) {
        }
    }

    public interface TDGetPicStreamCallBack {

    }

    /**
     * Both methods are abstract; the success value is a long, so ids above Integer.MAX_VALUE
     * (2147483647) arrive intact.
     */
    public interface TDGetPlayBackSessonIdCallBack {
        void onError(int errorCode);

        void onSuccess(long sessonIds);
    }

    /**
     * Success passes two unnamed ints and a List<String>, all positional.
     */
    public interface TDGetPreRecordListCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2, List<String> list) {
        }
    }

    public interface TDGetProgressNumCallBack {

    }

    /**
     * Abstract pair with parameters named i and b; each implementation must define both.
     */
    public interface TDGetRealPlayEncryptCallBack {
        void onError(int i);

        void onSuccess(boolean b);
    }

    public interface TDGetRecordDaysCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(List<RecordDaysInfo> list) {
        }
    }

    public interface TDGetRecordModeInfoCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(ServerTimeRecordEnable serverTimeRecordEnable) {
        }
    }

    public interface TDGetRecordTimeCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDGetRedFullSupportAbilityWithChannelNoCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2, int value3) {
        }
    }

    public interface TDGetRedLightManualOrAutomaticCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDGetSDDiskCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(DiskInfo diskInfo) {
        }
    }

    public interface TDGetSPlusBlockCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDGetSettingAlarmParamCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(AlarmRule alarmRule) {
        }
    }

    public interface TDGetSmartAlarmEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(SmartAlarmEnable smartAlarmEnable) {
        }
    }

    public interface TDGetSmartAudiosCallBack {

    }

    public interface TDGetSmtAlarmAreaCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(SmtAlarmArea smtAlarmArea) {
        }
    }

    public interface TDGetSpeechListCallBack {
        default void onError(int errorCode) {
        }

        /**
         * Two lists of the same type List<Speech> come by position; passing them in the other
         * order still compiles, so only the argument order tells them apart.
         */
        default void onSuccess(List<Speech> list1, List<Speech> list2) {
        }
    }

    public interface TDGetStrategyListCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGIStrategyRequestBean cgiStrategyRequestBean) {
        }
    }

    public interface TDGetSummerTimeInfoCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGITimeRequestBean cgiTimeRequestBean) {
        }
    }

    public interface TDGetSupportGetAllPTZAbilityCallBack {
        default void onError(int errorCode, String errorMessage) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDGetSupportRealTimePosCallBack {
        default void onError(int errorCode, String errorMessage) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDGetTFCardInfoCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(TFCardInfo tfCardInfo) {
        }
    }

    public interface TDGetTFCardInformationCallBack {

    }

    public interface TDGetTakeFrameCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    /**
     * Abstract pair; success brings a List<TalkEncoderInfo>, and no default body exists for either
     * method.
     */
    public interface TDGetTalkEncoderCallBack {
        void onError(int errorCode);

        void onSuccess(List<TalkEncoderInfo> list);
    }

    /**
     * Abstract pair whose success takes five Strings in a fixed order: phoneNum, userName, strId,
     * email, phoneLocationCode. All share one type, so a sender that swaps email and userName
     * still compiles and the receiver stores the wrong values.
     */
    public interface TDGetUserInfoByContactCallBack {
        void onError(int errCode);

        void onSuccess(String phoneNum, String userName, String strId, String email, String phoneLocationCode);
    }

    public interface TDGetUserManegeCallBack {

    }

    public interface TDGetVideoAlertLinePointCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(JSONArray jsonArray) {
        }
    }

    public interface TDGetVideoAlertTypeCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDGetVideoBlockCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    /**
     * Success is typed as ArrayList rather than List, so a sender must pass an ArrayList; any
     * other List has to be copied first, for example into new ArrayList<>(list).
     */
    public interface TDGetVideoBlockingTimeCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(ArrayList<VideoBlockingParam> arrayList) {
        }
    }

    public interface TDGetVideoEncodeStateCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable, int value) {
        }
    }

    public interface TDGetVideoParamCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(VideoParam videoParam) {
        }
    }

    public interface TDGetVoiceAutoEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDGetVolumeCtrCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2) {
        }
    }

    public interface TDGetVolumeSupportCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDGetWifiIPConfigCallBack {

    }

    /**
     * Success carries five unnamed Strings by position, result1 to result5; nothing in the
     * signature tells them apart, so sender and receiver must share the order.
     */
    public interface TDGetWifiInfoCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(String result1, String result2, String result3, String result4, String result5) {
        }
    }

    public interface TDGetWifiRssiAbilityCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    /**
     * Two unnamed Strings by position on success; their order is the only thing that distinguishes
     * them.
     */
    public interface TDGetWifiRssiInfoCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(String result1, String result2) {
        }
    }

    public interface TDGuiVcaSmartAreaMultiLineVisibleListener {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDHourlyChimeEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDHourlyChimeFunctionCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable1, boolean enable2) {
        }
    }

    public interface TDModifyAudioRecordingCallBack {

    }

    public interface TDModifyChannelNameCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDModifyDeviceVersionCallBack {

    }

    public interface TDModifyWfiPwdCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    public interface TDNormalRecordStateCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDNotifyCameraUpdateAudioCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDOneKeyDefendChannelsCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGIResponseOneKeyDefendBean cgiResponseOneKeyDefendBean) {
        }
    }

    public interface TDOpenTalkCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    /**
     * Abstract pair with parameters named error and b; both must be implemented, and no lambda
     * form fits.
     */
    public interface TDPTZControlCallBack {
        void onError(int error);

        void onSuccess(boolean b);
    }

    public interface TDPlaySmartAudioCallBack {

    }

    public interface TDPlaySpeechCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    /**
     * Only success is declared, as one boolean; there is no failure path on this type.
     */
    public interface TDRealPlayDecryptCallBack {
        default void onSuccess(boolean enable) {
        }
    }

    public interface TDRedLightIsSupportAutomaticCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable1, boolean enable2) {
        }
    }

    public interface TDRestoreFactoryCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    /**
     * Success delivers four unnamed ints in positional order; swapping two compiles without
     * warning.
     */
    public interface TDSDDiskEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value1, int value2, int value3, int value4) {
        }
    }

    public interface TDSaveAlertPointListCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSaveRecordModeCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSelfTestOrRestartCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSet3DCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    public interface TDSet3DPointCallBack {

    }

    public interface TDSetAlarmOutCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    public interface TDSetAlarmRecordEnableCallBack {

    }

    public interface TDSetAlertPlanStateCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetAlterEnableStateCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetChangeSvrIPCallBack {

    }

    public interface TDSetChannelFilpCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetChannelsAlertPlanEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetCruiseCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetCustomAlertRealNameListener {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    public interface TDSetDHCPCallBack {

    }

    public interface TDSetDelayTimeCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetDeviceLinkageDisarmParamCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    public interface TDSetDeviceMaintainCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetDeviceNoticeCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    public interface TDSetEffectiveTimeCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGIResponseStatusBean cgiResponseStatusBean) {
        }
    }

    public interface TDSetFlashOrLasterCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetInfraredLamStatusCallBack {

    }

    public interface TDSetLightStatusCallBack {

    }

    public interface TDSetManualRecordCallBack {

    }

    /**
     * Failures use onFail with a message, like TDGetMotionDetectionCallBack, while success carries
     * no value.
     */
    public interface TDSetMotionDetectionCallBack {
        default void onFail(int errorCode, String errorMessage) {
        }

        default void onSuccess() {
        }
    }

    public interface TDSetMuteObjectCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDSetNTPCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    public interface TDSetNetworkWhiteBlackList {

    }

    public interface TDSetOldAlertPlanStateCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetP2PAlarmEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetP2PAlarmPushEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    public interface TDSetP2PFaceAlarmEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetP2POffLineAlarmEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    public interface TDSetPTZPathResetCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDSetRedLightManualOrAutomaticCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable1, boolean enable2) {
        }
    }

    public interface TDSetSDDiskFormatCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(String result) {
        }
    }

    public interface TDSetSPlusBlockCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDSetSettingAlarmParamCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetShareAlarmEnabledCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    public interface TDSetSmartAlarmEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetSmartAlarmLinkCallBack {

    }

    public interface TDSetSmartWhiteLightCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGIResponseStatusBean cgiResponseStatusBean) {
        }
    }

    public interface TDSetSmtAlarmAreaCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetStrategyCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess() {
        }
    }

    public interface TDSetSummerTimeInfoCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CGIResponseStatusBean cgiResponseStatusBean) {
        }
    }

    public interface TDSetTakeFrameCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    /**
     * Abstract pair; success carries an int named result, and both methods must be defined.
     */
    public interface TDSetTalkParamCallBack {
        void onError(int errorCode);

        void onSuccess(int result);
    }

    /**
     * Declares only onError, which passes the TDConstants.UserManageCMD involved together with the
     * code, so one handler can tell which command failed; no success method exists.
     */
    public interface TDSetUserManegeCallBack {
        default void onError(TDConstants.UserManageCMD userManageCMD, int errorCode) {
        }
    }

    public interface TDSetVideoAlertPauseCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetVideoBlockCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDSetVideoBlockingTimeCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetVideoEncodePwdCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDSetVideoEncodeStateCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDSetVideoParamCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetVideoParamDefaultWithChannelNo {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDSetVolumeCtrCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDStartAliUploadFacePicCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    /**
     * A single no-argument onMainCallBack with an empty default; it carries neither a result nor
     * an error code.
     */
    public interface TDStartAudioAMRPlayCallBack {
        default void onMainCallBack() {
        }
    }

    public interface TDStartAudioRecordingPlayCallBack {
        default void onMainCallBack() {
        }
    }

    public interface TDStartDevCloudupdateBeginUpdateCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(CloudUpdate cloudUpdate) {
        }
    }

    public interface TDStartP2PDeviceUpdateCallBack {

    }

    /**
     * Its one method, onMainCallBack, takes an int and two Strings for whatever is reported; with
     * no separate error method, the implementer has to inspect those values to tell outcomes
     * apart.
     */
    public interface TDStartUploadFacePicCallBack {
        default void onMainCallBack(int value, String result1, String result2) {
        }
    }

    /**
     * Same signature as TDStartUploadFacePicCallBack but a separate type, so one object serves
     * both only if its class implements each interface.
     */
    public interface TDStopUploadFacePicCallBack {
        default void onMainCallBack(int value, String result1, String result2) {
        }
    }

    public interface TDSupportVideoModelCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable1, boolean enable2) {
        }
    }

    public interface TDSupportVideoNPModelCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable1, boolean enable2) {
        }
    }

    public interface TDSynchronizeTimeAndZoneCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    /**
     * A single abstract method, so a lambda such as info -> { } implements it; the change arrives
     * as one String.
     */
    public interface TDUserInfoChangeListener {
        void onUserInfoChange(String info);
    }

    public interface TDVideoModelCallback {
        default void onError(int errorCode) {
        }

        default void onSuccess(int value) {
        }
    }

    public interface TDWifiActivationCallBack {

    }

    public interface TDWifiActivationStatusCallBack {

    }

    public interface TDWifiDeviceConfigCallBack {

    }

    public interface TDWifiGetDeviceFactoryIDCallBack {

    }

    public interface TDWifiGetDevisCNCallBack {

    }

    public interface TDWifiGetHostInfoByFactoryIdIDCallBack {

    }

    public interface TDWifiIPConfigCallBack {

    }

    public interface TDWifiLightEnableCallBack {
        default void onError(int errorCode) {
        }

        default void onSuccess(boolean enable) {
        }
    }

    public interface TDWifiModifyPwdCallBack {

    }

    public interface TDWifiSTACallBack {

    }

    /**
     * Third interface with the onError, onSetResponseSuccess and onSuccess shape, here with
     * CGIWhiteLightBean as the onSuccess value.
     */
    public interface WhiteLightInfoCallback {
        default void onError(int errorCode) {
        }

        default void onSetResponseSuccess(ResponseStatusBean responseStatusBean) {
        }

        default void onSuccess(CGIWhiteLightBean cgiWhiteLightBean) {
        }
    }
}
