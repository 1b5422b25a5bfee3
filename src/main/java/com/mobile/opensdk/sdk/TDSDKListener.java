/*
 * Callback interfaces through which asynchronous SDK requests return to the screens, grouped by
 * feature: sharing, playback, device activation, alarm configuration and smart alarms.
 * TDEasyDevice takes one from its caller and invokes it from the device layer's matching callback,
 * converting beans between packages on the way. Interfaces with only abstract methods must be
 * implemented in full. The playback ones have default bodies, so a caller may override a single
 * outcome.
 */
package com.mobile.opensdk.sdk;

import com.mobile.common.po.CloudVod;
import com.mobile.common.po.RecordDaysInfo;
import com.mobile.common.po.SmartAlarmEnable;
import com.mobile.common.po.Speech;
import com.mobile.common.po.TDChannelStatus;
import com.mobile.common.po.TDHardPlayFile;
import com.mobile.common.vo.FaceConfigEnable;
import com.mobile.opensdk.bean.TDChannelAuth;

import org.json.JSONArray;

import java.util.List;

/**
 * <p>TDSDKListener</p>
 * <p>SDK 异步请求的回调。onError 收到的是 TDConstants.TDMessageCode 的值或设备返回的错误码。</p>
 * Callbacks that the app never implements itself have default no-op methods.
 */
public class TDSDKListener {

    //---------------------------------- 共享 ----------------------------------

    public interface TDGetShareChannelsUserCallBack {
        void onSuccess(JSONArray jsonArray);

        void onError(int errorCode);
    }

    public interface TDCannelChannelCallBack {
        void onSuccess();

        void onError(int errorCode);
    }

    public interface TDShareChannelToUserCallBack {
        void onSuccess();

        void onError(int errorCode);
    }

    public interface TDGetUserInfoByContactCallBack {
        void onSuccess(String phoneNum, String userName, String strId, String email);

        void onError(int errorCode);
    }

    /**
     * Unlike the other sharing callbacks, failure here carries a message string instead of an
     * error code.
     */
    public interface TDALIShareChannelToUserCallBack {
        void onSuccess();

        void onError(String errmsg);
    }

    //---------------------------------- 回放 ----------------------------------

    public interface TDFindPlaybackFileListCallback {
        default void onSuccess(List<TDHardPlayFile> hardPlayFiles) {
        }

        default void onError(int errorCode) {
        }
    }

    public interface TDGetRecordDaysCallBack {
        default void onSuccess(List<RecordDaysInfo> recordDaysInfos) {
        }

        default void onError(int errorCode) {
        }
    }

    public interface TDGetVodFileNameCallBack {
        default void onSuccess(List<CloudVod> cloudVods) {
        }

        default void onError(int errorCode) {
        }
    }

    //---------------------------------- 设备激活 ----------------------------------

    public interface TDWifiActivationStatusCallBack {
        /**
         * On TDEasyDevice's LAN path, exactly one of these three methods is called per query.
         * ActivationError receives -1 when the device gives no version.
         */
        void Activation();

        void NotActivation();

        void ActivationError(int code);
    }

    /**
     * GetDevisCNSuccess receives any version other than -1. The error method takes no code.
     */
    public interface TDWifiGetDevisCNCallBack {
        void GetDevisCNSuccess(int version);

        void GetDevisCNrror();
    }

    public interface TDWifiActivationCallBack {
        void ActivationSuccess();

        void ActivationFaild();
    }

    //---------------------------------- 报警配置 ----------------------------------

    public interface TDGetP2PChannelEnableConfigCallBack {
        /**
         * The array comes straight from the device layer. For channel 0 it covers every channel
         * that TDEasyDevice listed.
         */
        void onSuccess(JSONArray result);

        void onError(int errorCode);
    }

    /**
     * TDEasyDevice always passes a list here, possibly empty, never null.
     */
    public interface TDGetChannelAuthListCallBack {
        void onSuccess(List<TDChannelAuth> tdChannelAuths);

        void onError(int errorCode);
    }

    /**
     * The list is null when the device layer reported null.
     */
    public interface TDGetChannelsStatusCallback {
        void onSuccess(List<TDChannelStatus> tdChannelStatuses);

        void onError(int errorCode);
    }

    public interface TDSetP2PAlarmEnableCallBack {
        void onSuccess(int value);

        void onError(int errorCode);
    }

    public interface TDGetP2POffLineAlarmEnableCallBack {
        void onSuccess(boolean enable);

        void onError(int errorCode);
    }

    public interface TDSetP2POffLineAlarmEnableCallBack {
        void onSuccess();

        void onError(int errorCode);
    }

    public interface TDGetP2PAlarmPushEnableCallBack {
        void onSuccess(boolean enable);

        void onError(int errorCode);
    }

    /**
     * Parameter order at the calling method is alarmType, channel, enable, which differs from the
     * alarm-enable setter.
     */
    public interface TDSetP2PAlarmPushEnableCallBack {
        void onSuccess();

        void onError(int errorCode);
    }

    public interface TDGetDeviceWgVersionCallBack {
        void onSuccess(String version);

        void onError(int errorCode);
    }

    /**
     * respondCode is forwarded unchanged, and faceConfigEnable may be null.
     */
    public interface TDGetFacetAbilityAssembleCallBack {
        void onSuccess(int respondCode, FaceConfigEnable faceConfigEnable);

        void onError(int errorCode);
    }

    public interface TDGetP2PFaceAlarmEnableIsShowCallBack {
        void onSuccess(boolean enable);

        void onError(int errorCode);
    }

    public interface TDGetP2PAlarmInCountCallback {
        void onSuccess(int count);

        void onError(int errorCode);
    }

    //---------------------------------- 智能报警 ----------------------------------

    public interface TDGetSmartAlarmEnableCallBack {
        /**
         * smartAlarmEnable may be null when the device layer reported none.
         */
        void onSuccess(SmartAlarmEnable smartAlarmEnable);

        void onError(int errorCode);
    }

    public interface TDSetSmartAlarmEnableCallBack {
        void onSuccess(int iRet);

        void onError(int errorCode);
    }

    /**
     * Either list may be null independently of the other.
     */
    public interface TDGetSpeechListCallBack {
        void onSuccess(List<Speech> sysPhonicSpeechList, List<Speech> customPhonicSpeechList);

        void onError(int errorCode);
    }

    /**
     * iAudioSupport is the value the device layer gives for channel 1, forwarded unchanged.
     */
    public interface TDGetAlertSoundAbilityListener {
        void onSuccess(int iAudioSupport);

        void onError(int errorCode);
    }
}
