/*
 * Wraps one device for the screens. Plain getters read the TDDeviceBaseInfo given at construction.
 * The P2P work state comes from TDServerManage, and stored abilities come from TDDeviceManage.
 * Each asynchronous request goes to the device info with an adapter that forwards the outcome to
 * the screens' callback. Beans move between the device layer's package and the screens' package by
 * a JSON round trip that matches fields by name; setSmartAlarmEnable moves its bean the other way.
 * When LAN connection info was given, the three activation-related calls are answered through
 * NetAdminController at that address instead of by the device info.
 */
package com.mobile.easysdk.sdk;

import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.common.po.SmartAlarmEnable;
import com.mobile.common.po.Speech;
import com.mobile.common.po.TDChannelStatus;
import com.mobile.common.vo.FaceConfigEnable;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.tdp2psdk.TDServerManage;
import com.mobile.wiget.callback.NetAdminController;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>TDEasyDevice</p>
 * <p>设备SDK中的一台设备。</p>
 * The screens' view of one device: state and requests go to the device info that TDDeviceManage
 * holds for the id, with the screens' callbacks and beans turned into the device layer's ones.
 */
public class TDEasyDevice {
    /**
     * Key under which TDEasySDK keeps this object, and the id that the P2P work-state and
     * stored-ability lookups take.
     */
    private final String strId;
    /**
     * The device layer's object that most getters and every request below are passed to.
     */
    private final TDDeviceBaseInfo deviceInfo;
    /**
     * Address and account of a device reached directly on the LAN (DDNS); null for others.
     */
    private final TDDevConnInfo lanConnInfo;

    /**
     * Package-private, so code in this package such as TDEasySDK.createEasyDevice builds it. That
     * code passes lanConnInfo only for DDNS devices and null otherwise.
     */
    TDEasyDevice(String strId, TDDeviceBaseInfo deviceInfo, TDDevConnInfo lanConnInfo) {
        this.strId = strId;
        this.deviceInfo = deviceInfo;
        this.lanConnInfo = lanConnInfo;
    }

    public String getStrId() {
        return strId;
    }

    /**
     * TDConstants.TDDeviceLogonStatus: 1 online, 2 offline, ...
     */
    public int getDeviceLogonStatus() {
        return deviceInfo.getIsOnline();
    }

    /**
     * The work state that the P2P SDK holds for the device: 0 awake, 2 in standby (shut down, asleep).
     * A device that never reported one, such as an IoT-platform camera, is awake.
     */
    public int getDeviceWorkState() {
        return TDServerManage.getInstance().getDeviceWorkState(strId);
    }

    /**
     * Whether the device has standby: it reports a work state to the P2P SDK.
     */
    public boolean getSoftPowerOnEnable() {
        return TDServerManage.getInstance().reportsWorkState(strId);
    }

    /**
     * A camera on Wi-Fi, as the device reported it (stored ability "wifiDevice").
     */
    public boolean isSupportNetWifi() {
        // Only the stored value 1 means Wi-Fi; any other value reads as false.
        return TDDeviceManage.getInstance().getLocalDevieAbility(strId, "wifiDevice") == 1;
    }

    /**
     * No device of the device layer reports a mobile (4G) connection.
     */
    public boolean isSupportNet4g() {
        return false;
    }

    /**
     * No device of the device layer reports a battery.
     */
    public boolean isSupportBatteryLevel() {
        return false;
    }

    /**
     * No signal strength is reported, so 0.
     */
    public int getSignalLevel() {
        return 0;
    }

    /**
     * Fixed at 0, in line with isSupportBatteryLevel returning false.
     */
    public int getBatteryState() {
        return 0;
    }

    /**
     * Fixed at 0, like getBatteryState.
     */
    public int getBatteryLevel() {
        return 0;
    }

    /**
     * No SIM package is reported, so 0 (1 would be a package that needs no recharge link).
     */
    public int getSimPackageType() {
        return 0;
    }

    /**
     * Read from the device info's auth object on every call; nothing is cached here.
     */
    public boolean isAdminAuth() {
        return deviceInfo.getDeviceAuth().isAdminAuth();
    }

    public boolean isChannelAlarmTypeEnable() {
        return deviceInfo.getDeviceAuth().isChannelAlarmTypeEnable();
    }

    public boolean isIntelAlarmEnable() {
        return deviceInfo.getDeviceAuth().isIntelAlarmEnable();
    }

    /**
     * The device info keeps the snapshot flag as an int, and only 1 counts as enabled.
     */
    public boolean isSnapEnable() {
        return deviceInfo.getSnapEnable() == 1;
    }

    /**
     * Same int-to-boolean rule as isSnapEnable: only 1 is true.
     */
    public boolean getAlertTimeConfigEnable() {
        return deviceInfo.getGetAlertTimeConfigEnable() == 1;
    }

    public int getiDevTypeId() {
        return deviceInfo.getiDevTypeId();
    }

    public int getiChannelCount() {
        return deviceInfo.getiChannelCount();
    }

    /**
     * The channel's permissions; all off while the device has not reported them.
     */
    public TDChannelAuth getChannelAuth(int channelNo) {
        // The bean is rebuilt by channelAuth under the requested channel number. A null bean
        // therefore still yields an object for that channel, with intelligent alarms off.
        return channelAuth(deviceInfo.getChannelAuth(channelNo), channelNo);
    }

    public void getChannelAuthList(final TDSDKListener.TDGetChannelAuthListCallBack callBack) {
        // Each reported bean goes through channelAuth under its own channel number, and null
        // entries are skipped. A null list gives the screen an empty list, so onSuccess never
        // receives null.
        deviceInfo.getChannelAuthList(new com.mobile.basesdk.callback.TDSDKListener.TDGetChannelAuthListCallBack() {
            @Override
            public void onSuccess(List<com.mobile.basesdk.bean.TDChannelAuth> channelAuthList) {
                List<TDChannelAuth> list = new ArrayList<>();
                if (channelAuthList != null) {
                    for (com.mobile.basesdk.bean.TDChannelAuth auth : channelAuthList) {
                        if (auth != null) {
                            list.add(channelAuth(auth, auth.getiNum()));
                        }
                    }
                }
                callBack.onSuccess(list);
            }
        });
    }

    public void getChannelsStatus(final TDSDKListener.TDGetChannelsStatusCallback callBack) {
        deviceInfo.getChannelsStatus(new com.mobile.basesdk.callback.TDSDKListener.TDGetChannelsStatusCallback() {
            @Override
            public void onSuccess(List<com.mobile.basesdk.bean.TDChannelStatus> list) {
                // A null list stays null. Otherwise each status bean is copied by JSON into the
                // screens' TDChannelStatus, keeping list order.
                callBack.onSuccess(list == null ? null : convert(list, TDChannelStatus.class));
            }

            @Override
            public void onError(int errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    /**
     * The alarm switches of one channel, or of every channel the device has when channelNum is 0.
     */
    public void getP2PChannelEnableConfig(int channelNum, final TDSDKListener.TDGetP2PChannelEnableConfigCallBack callBack) {
        // Builds the channel numbers to ask about. For channelNum 0 this is every channel in the
        // device info's channel map, in the map's iteration order; for example, a map holding
        // channels 1, 2 and 3 gives those three numbers. Any other value gives a one-element list.
        ArrayList<Integer> channels = new ArrayList<>();
        if (channelNum == 0) {
            for (TDChannel channel : deviceInfo.getChannelInfos().values()) {
                channels.add(channel.getiNum());
            }
        } else {
            channels.add(channelNum);
        }
        // channelNum is passed on unchanged next to the list, so the device layer still sees 0 in
        // the all-channels case.
        deviceInfo.getP2PChannelEnableConfig(channelNum, channels, new com.mobile.basesdk.callback.TDSDKListener.TDGetP2PChannelEnableConfigCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                callBack.onSuccess(jsonArray);
            }

            @Override
            public void onError(int errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    public void setP2PAlarmEnable(int alarmType, int enable, int channel, final TDSDKListener.TDSetP2PAlarmEnableCallBack callBack) {
        // Arguments go in the order alarmType, enable, channel, and the value and error code come
        // back unchanged.
        deviceInfo.setP2PAlarmEnable(alarmType, enable, channel, new com.mobile.basesdk.callback.TDSDKListener.TDSetP2PAlarmEnableCallBack() {
            @Override
            public void onSuccess(int value) {
                callBack.onSuccess(value);
            }

            @Override
            public void onError(int errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    public void getP2POffLineAlarmEnable(final TDSDKListener.TDGetP2POffLineAlarmEnableCallBack callBack) {
        deviceInfo.getP2POffLineAlarmEnable(new com.mobile.basesdk.callback.TDSDKListener.TDGetP2POffLineAlarmEnableCallBack() {
            @Override
            public void onSuccess(boolean enable) {
                callBack.onSuccess(enable);
            }

            @Override
            public void onError(int errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    public void setP2POffLineAlarmEnable(int enable, final TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callBack) {
        deviceInfo.setP2POffLineAlarmEnable(enable, new com.mobile.basesdk.callback.TDSDKListener.TDSetP2POffLineAlarmEnableCallBack() {
            @Override
            public void onSuccess() {
                callBack.onSuccess();
            }

            @Override
            public void onError(int errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    /**
     * Channel 0 is the device's own alarm push switch.
     */
    public void getP2PAlarmPushEnable(int alarmType, int channelId, final TDSDKListener.TDGetP2PAlarmPushEnableCallBack callBack) {
        deviceInfo.getP2PAlarmPushEnable(alarmType, channelId, new com.mobile.basesdk.callback.TDSDKListener.TDGetP2PAlarmPushEnableCallBack() {
            @Override
            public void onSuccess(boolean enable) {
                callBack.onSuccess(enable);
            }

            @Override
            public void onError(int errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    public void setP2PAlarmPushEnable(int alarmType, int channel, int enable, final TDSDKListener.TDSetP2PAlarmPushEnableCallBack callBack) {
        // This order is alarmType, channel, enable, unlike setP2PAlarmEnable's alarmType, enable,
        // channel; swapping them would set the wrong channel.
        deviceInfo.setP2PAlarmPushEnable(alarmType, channel, enable, new com.mobile.basesdk.callback.TDSDKListener.TDSetP2PAlarmPushEnableCallBack() {
            @Override
            public void onSuccess() {
                callBack.onSuccess();
            }

            @Override
            public void onError(int errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    public void getWgVersion(final TDSDKListener.TDGetDeviceWgVersionCallBack callBack) {
        deviceInfo.getWgVersion(new com.mobile.basesdk.callback.TDSDKListener.TDGetDeviceWgVersionCallBack() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(int errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    public void getAbilityAssembleForFaceAlarmConfig(final TDSDKListener.TDGetFacetAbilityAssembleCallBack callBack) {
        deviceInfo.getAbilityAssembleForFaceAlarmConfig(new com.mobile.basesdk.callback.TDSDKListener.TDGetFacetAbilityAssembleCallBack() {
            @Override
            public void onSuccess(int value, com.mobile.basesdk.bean.FaceConfigEnable faceConfigEnable) {
                // The respond code passes through unchanged, and the bean is copied into the
                // screens' FaceConfigEnable; a null bean stays null.
                callBack.onSuccess(value, convert(faceConfigEnable, FaceConfigEnable.class));
            }

            @Override
            public void onError(int errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    public void getP2PFaceAlarmEnableIsShow(int channel, final TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack callBack) {
        deviceInfo.getP2PFaceAlarmEnableIsShow(channel, new com.mobile.basesdk.callback.TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack() {
            @Override
            public void onSuccess(boolean enable) {
                callBack.onSuccess(enable);
            }

            @Override
            public void onError(int errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    public void getP2PAlarmInCount(final TDSDKListener.TDGetP2PAlarmInCountCallback callBack) {
        deviceInfo.getP2PAlarmInCount(new com.mobile.basesdk.callback.TDSDKListener.TDGetP2PAlarmInCountCallback() {
            @Override
            public void onSuccess(int count) {
                callBack.onSuccess(count);
            }
        });
    }

    public void getSmartAlarmEnable(int channel, int alarmType, final TDSDKListener.TDGetSmartAlarmEnableCallBack callBack) {
        deviceInfo.getSmartAlarmEnable(channel, alarmType, new com.mobile.basesdk.callback.TDSDKListener.TDGetSmartAlarmEnableCallBack() {
            @Override
            public void onSuccess(com.mobile.basesdk.bean.SmartAlarmEnable smartAlarmEnable) {
                // A null bean from the device layer reaches the callback as null.
                callBack.onSuccess(convert(smartAlarmEnable, SmartAlarmEnable.class));
            }

            @Override
            public void onError(int errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    public void setSmartAlarmEnable(int channelNo, int alarmType, SmartAlarmEnable smartAlarmEnable, final TDSDKListener.TDSetSmartAlarmEnableCallBack callBack) {
        // The screens' bean is converted into the device layer's SmartAlarmEnable before the
        // request is sent. A null argument is passed on as null.
        deviceInfo.setSmartAlarmEnable(channelNo, alarmType, convert(smartAlarmEnable, com.mobile.basesdk.bean.SmartAlarmEnable.class),
                new com.mobile.basesdk.callback.TDSDKListener.TDSetSmartAlarmEnableCallBack() {
                    @Override
                    public void onSuccess(int value) {
                        callBack.onSuccess(value);
                    }

                    @Override
                    public void onError(int errorCode) {
                        callBack.onError(errorCode);
                    }
                });
    }

    public void getSpeechList(int channelId, final TDSDKListener.TDGetSpeechListCallBack callBack) {
        deviceInfo.getSpeechList(channelId, new com.mobile.basesdk.callback.TDSDKListener.TDGetSpeechListCallBack() {
            @Override
            public void onSuccess(List<com.mobile.basesdk.bean.Speech> list1, List<com.mobile.basesdk.bean.Speech> list2) {
                // The two lists are converted separately, so one can be null while the other is a
                // list.
                callBack.onSuccess(list1 == null ? null : convert(list1, Speech.class), list2 == null ? null : convert(list2, Speech.class));
            }

            @Override
            public void onError(int errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    /**
     * The alert sound ability for an alarm type, asked of the device itself (its first channel).
     */
    public void getAlertSoundAbility(int eventType, final TDSDKListener.TDGetAlertSoundAbilityListener listener) {
        deviceInfo.getAlertSoundAbility(1, eventType, new com.mobile.basesdk.callback.TDSDKListener.TDGetAlertSoundAbilityListener() {
            @Override
            public void onSuccess(int value) {
                listener.onSuccess(value);
            }

            @Override
            public void onError(int errorCode) {
                listener.onError(errorCode);
            }
        });
    }

    /**
     * Activation belongs to devices reached on the LAN, which answer it themselves; the device layer
     * answers it for its own devices (its IoT-platform devices are activated when bound, and do not answer).
     */
    public void getDevctivationStatus(TDSDKListener.TDWifiActivationStatusCallBack callBack) {
        // With LAN info, the device is queried at its address. A version of -1 means it gave no
        // answer, so ActivationError(-1) is reported before activation is checked at all.
        if (lanConnInfo != null) {
            String ip = lanConnInfo.getStrAddress();
            if (NetAdminController.GetInstance().getLanDeviceVersion(ip) == -1) {
                callBack.ActivationError(-1);
            } else if (NetAdminController.GetInstance().isLanDeviceActivated(ip)) {
                callBack.Activation();
            } else {
                callBack.NotActivation();
            }
            return;
        }
        deviceInfo.getDevctivationStatus(new com.mobile.basesdk.callback.TDSDKListener.TDWifiActivationStatusCallBack() {
        });
    }

    /**
     * The version of a LAN device: 1 domestic (CN), 0 other.
     */
    public void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack callBack) {
        if (lanConnInfo != null) {
            // Uses the same version query as getDevctivationStatus. -1 goes to the error callback,
            // and any other value is passed on as the version.
            int version = NetAdminController.GetInstance().getLanDeviceVersion(lanConnInfo.getStrAddress());
            if (version == -1) {
                callBack.GetDevisCNrror();
            } else {
                callBack.GetDevisCNSuccess(version);
            }
            return;
        }
        deviceInfo.getDevisCN(new com.mobile.basesdk.callback.TDSDKListener.TDWifiGetDevisCNCallBack() {
        });
    }

    /**
     * Gives a LAN device not yet activated its account; the device refuses a weak password.
     */
    public void activationDevice(String strDevName, String strActivePassword, TDSDKListener.TDWifiActivationCallBack callBack) {
        if (lanConnInfo != null) {
            // The boolean from activateLanDevice selects the callback; a refusal carries no reason
            // or code.
            if (NetAdminController.GetInstance().activateLanDevice(lanConnInfo.getStrAddress(), strDevName, strActivePassword)) {
                callBack.ActivationSuccess();
            } else {
                callBack.ActivationFaild();
            }
            return;
        }
        deviceInfo.activationDevice(strDevName, strActivePassword, new com.mobile.basesdk.callback.TDSDKListener.TDWifiActivationCallBack() {
        });
    }

    /**
     * Uses the given channel number rather than the bean's. Intelligent alarms are on only when
     * the bean is non-null and enables them; for example, (null, 3) gives channel 3 with alarms
     * off.
     */
    private static TDChannelAuth channelAuth(com.mobile.basesdk.bean.TDChannelAuth auth, int channelNo) {
        TDChannelAuth channelAuth = new TDChannelAuth();
        channelAuth.setiNum(channelNo);
        channelAuth.setEnableIntelAlarm(auth != null && auth.isEnableIntelAlarm());
        return channelAuth;
    }

    /**
     * The two SDK generations keep the same JSON beans in different packages; a bean is carried
     * over by its JSON fields.
     */
    private static <T> T convert(Object bean, Class<T> type) {
        // Serialises the bean with Gson and parses the text into the target class. Fields match by
        // JSON name, and source fields the target lacks are dropped. A null bean returns null
        // without calling Gson.
        return bean == null ? null : GsonUtils.fromJson(GsonUtils.toJson(bean), type);
    }

    /**
     * Converts element by element into a new list of the same size and order, and null elements
     * become null entries. Callers test the list itself for null first, because the loop needs a
     * list.
     */
    private static <T> List<T> convert(List<?> beans, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object bean : beans) {
            list.add(convert(bean, type));
        }
        return list;
    }
}
