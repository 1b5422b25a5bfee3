/*
 * Holds the state of one cloud-connected device, reached through a PanelDevice built from its iot
 * id, and keeps it current from messages pushed down by the cloud. The downstream listener parses
 * each message by topic. Property pushes update the kernel version, the alarm push switch, and
 * each channel's online state and caption in channelInfos. Status pushes, ordered by timestamp,
 * and cloud download events are passed on through sendMainMessage. Private helpers answer ability
 * queries from locally stored values when the remote query fails, turn a face alarm bit mask into
 * flags, merge weekly recording rules into time sections, and invoke device services.
 */
package com.mobile.tdalisdk;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.FaceConfigEnable;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDDeviceAuth;
import com.mobile.basesdk.bean.TimeSection;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.SDKMacro;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.dranonix.bclloglibrary.core.BCLLog;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Key under which every pushed property, status and event carries its payload.
     */
    private static final String JSON_VALUE = "value";
    private static final String DEFAULT_WG_VERSION = "P2P_V3.2.0.20200715";
    private static final long RETRY_DEFAULT_TIME = 1;

    private boolean isRelogon = false;
    private String iotId;
    PanelDevice devicePannel;
    /**
     * Channels keyed by channel number. The skip-list map keeps keys sorted and allows iteration
     * while other threads change entries, so the property handler walks keySet and re-reads each
     * entry, skipping one that has been removed meanwhile.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<String, PanelDevice>();


    private Map<Integer, TDChannel> curIntelAlarmList;
    private Map<Integer, TDChannel> lastIntelAlarmList;


    private JSONArray enableIntelAbilityArray;


    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Disposable disposable;


    /**
     * Set by getAlertSoundAbilityFailed from bit 6 of the stored alert sound ability.
     */
    private boolean supportFollow;
    private boolean supportWhiteLight;

    /**
     * channelGetAlarmSwitch sends at most this many parameter strings per service call; any more
     * go in a follow-up call.
     */
    private final int ALARM_SWITCH_LIMIT = 128;
    /**
     * Number of previous per-channel values in array that are merged with each batch of the alarm
     * switch reply.
     */
    private final int INTEL_ALARM_LIMIT = 32;

    /**
     * Timestamp of the last accepted status push. It starts at 0, so the first push with a
     * positive time is accepted; any later push whose time is not greater is dropped, which keeps
     * repeated or out-of-order pushes from flipping the online state.
     */
    private long lastStatusTime = 0L;
    private long relogonTime;
    boolean isMultiDevice;
    /**
     * Begin and end of the last section appended by dayOfWeek. They are written only when a
     * section is appended, so they carry over between calls on the same instance and decide
     * whether the next rule merges into that section.
     */
    private int prevBeginTime;
    private int prevEndTime;
    private String devAbilityValue = "";
    private final long createTime = System.currentTimeMillis();

    /**
     * shouldHandle accepts every topic, so all downstream messages reach onCommand and are
     * filtered there by topic and iotId.
     */
    private IMobileDownstreamListener iMobileDownstreamListener = new IMobileDownstreamListener() {

        @Override
        public boolean shouldHandle(String topic) {
            return true;
        }

        @Override
        public void onCommand(String topic, String message) {

            try {
                // The message is parsed before the topic is checked, so malformed JSON on any
                // topic lands in the JSONException handler below and is only printed.
                JSONObject messageJsonObject = new JSONObject(message);

                if (topic == null) return;
                switch (topic) {
                    case "/thing/properties":
                        JSONObject item = messageJsonObject.optJSONObject("items");
                        if (null == item) {
                            return;
                        }
                        // Both entries are looked up once and applied only to the channel whose
                        // strid matches the message's iotId.
                        JSONObject sysState = item.optJSONObject("sys_Att_ChnOlineState");
                        JSONObject osdInfo = item.optJSONObject("osd_Att_ChnNameInfo");

                        // 设备版本号通知
                        JSONObject kernelVersion = item.optJSONObject("KernelVersion");
                        if (kernelVersion != null) {
                            String versionStr = kernelVersion.optString(JSON_VALUE);
                            if (!TextUtils.isEmpty(versionStr)) {
                                setStrKernelVersion(versionStr);
                            }
                        }

                        // 告警推送通知
                        if (messageJsonObject.optString("iotId").equals(devicePannel.getIotId())) {
                            JSONObject alarmPush = item.optJSONObject("AlarmPushSwitch");
                            if (alarmPush != null) {
                                int value = alarmPush.getInt(JSON_VALUE);
                                setGetAlarmPushEnableFd(value);
                            }
                        }
                        // Finds the first channel whose strid equals the message iotId; the break
                        // further down stops after that one match.
                        for (int chnNo : channelInfos.keySet()) {
                            TDChannel tdChannel = channelInfos.get(chnNo);
                            if (tdChannel == null) continue;
                            String channelIotId = tdChannel.getStrid();
                            if (messageJsonObject.optString("iotId").equals(channelIotId)) {
                                if (sysState != null) {
                                    // The plain online and video-encryption sub states both map to
                                    // online status; the encryption state also posts a
                                    // DeviceIsEncryptMessage with the parent id and channel number
                                    // on the default EventBus.
                                    if (sysState.optInt(JSON_VALUE) ==
                                            SDKMacro.TDChannelSubStatusType.TDChanneSubOnLine.getType() || sysState.optInt(JSON_VALUE) == SDKMacro.TDChannelSubStatusType.TDChanneSubVideoEncryption.getType()) {
                                        tdChannel.setStatus(SDKMacro.TDChannelStatusType.TDChanneOnLine.getType());
                                        // 发送消息
                                        if (sysState.optInt(JSON_VALUE) == SDKMacro.TDChannelSubStatusType.TDChanneSubVideoEncryption.getType()) {
                                            //广播，提示设备支持加密
                                            DeviceIsEncryptMessage deviceIsEncryptMessage = new DeviceIsEncryptMessage(tdChannel.getParentId(), tdChannel.getiNum());
                                            EventBus.getDefault().post(deviceIsEncryptMessage);
                                        }
                                    } else if (sysState.optInt(JSON_VALUE) == SDKMacro.TDChannelSubStatusType.TDChanneSubFree.getType()) {
                                        // 空闲
                                        tdChannel.setStatus(SDKMacro.TDChannelStatusType.TDChanneFree.getType());
                                    } else {
                                        tdChannel.setStatus(SDKMacro.TDChannelStatusType.TDChanneOffLine.getType());
                                    }
                                    // The raw sub state is kept next to the mapped status, so
                                    // callers can tell encrypted-online from plain online.
                                    tdChannel.setSubStatus(sysState.optInt(JSON_VALUE));
                                    // The online broadcast goes out only when the mapped status is
                                    // 1. setPackage limits delivery to this app's own receivers,
                                    // and the broadcast is skipped when no context is set.
                                    if (tdChannel.getStatus() == 1) {
                                        Intent intent = new Intent();
                                        intent.putExtra("deviceId", channelIotId);
                                        intent.putExtra("event", TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
                                        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
                                        if (getContext() != null) {
                                            intent.setPackage(getContext().getPackageName());
                                            getContext().sendBroadcast(intent);
                                        }
                                    }
                                }
                                // The caption is updated whether or not the state entry was
                                // present.
                                if (osdInfo != null) {
                                    tdChannel.setStrCaption(osdInfo.optString(JSON_VALUE));
                                }
                                break;
                            }
                        }
                        break;
                    case "/thing/status":
                        // Status pushes count only for the device's own iotId; channel status
                        // messages are ignored here.
                        String iotId = messageJsonObject.optString("iotId");
                        if (TextUtils.isEmpty(iotId)) return;
                        if (!TextUtils.equals(iotId, devicePannel.getIotId())) return;
                        JSONObject statusJsonObj = messageJsonObject.optJSONObject("status");
                        if (statusJsonObj == null) return;
                        int statusType = statusJsonObj.optInt(JSON_VALUE);
                        long time = statusJsonObj.optLong("time");
                        // Example: with lastStatusTime 1000, a push with time 1000 is logged and
                        // dropped, while 1001 is accepted and becomes the new mark.
                        if (time <= lastStatusTime) {
                            BCLLog.d("time <= lastStatusTime, time = " + time + ", lastStatusTime = " + lastStatusTime);
                            return;
                        }
                        lastStatusTime = time;
                        // Status 1 becomes main message 3 and status 3 becomes main message 4. Any
                        // other status still moves lastStatusTime forward but sends nothing.
                        switch (statusType) {
                            case 1:
                                // 在线通知
                                sendMainMessage(3, "", 0);
                                break;
                            case 3:
                                sendMainMessage(4, "", 0);
                        }
                        break;
                    case "/thing/events":
                        // The identifier is matched exactly as written, including its spelling.
                        if (TextUtils.equals("CloudDowloadEvent", messageJsonObject.optString("identifier"))) {
                            JSONObject valueJSON = messageJsonObject.optJSONObject("value");
                            if (null == valueJSON) {
                                BCLLog.e("valueJSON == null");
                                return;
                            }

                            // The whole value object is forwarded as a JSON string, with 0 as the
                            // last argument.
                            sendMainMessage(80, valueJSON.toString(), 0);

                        }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Starts at -1.
     */
    private int logonFd = -1;
    private int GUI_PTZ_LOCAL_CODE_AUTO_START = 0x01;
    private int GUI_PTZ_LOCAL_CODE_AUTO_STOP = 0x00;
    private int iDevTypeId;

    private int cloudUpdateEnable;



    private boolean recordEnable;

    /**
     * The listener is registered before any channels exist. Pushes arriving early find
     * channelInfos empty and update only device-level fields.
     */
    public TDAliDeviceInfo(String iotId) {
        devicePannel = new PanelDevice(iotId);
        this.iotId = iotId;
        setDeviceAuth(new TDDeviceAuth());
        registerListener();
    }


    /**
     * week uses the device numbering, where Sunday is 0 and Monday is 1. It is shifted so Monday
     * is 0 and Sunday is 6: for example 3 becomes 2, and 0 becomes -1 and then 6. Null inputs are
     * logged and the rule is dropped.
     */
    private void dayOfWeek(CopyOnWriteArrayList<TimeSection> sectionList, TimeSection recRule, int week) {
        if (null == sectionList) {
            BCLLog.e("sectionList == null");
            return;
        }
        if (null == recRule) {
            BCLLog.e("recRule == null");
            return;
        }
        /**
         * 星期一数据过来是1，转换后为0
         */
        week = week - 1;
        /**星期天数据过来是0 ,到时候也需要是mTimeSection.set(6)*/
        if (week == -1) {
            week = 6;
        }
        // The first rule is appended as its own section. Mode 1 adds all seven days 0 to 6 to
        // whatever list the rule already carries; any other mode adds only this day.
        if (sectionList.isEmpty()) {
            ArrayList<Integer> dayList = recRule.getDayOfWeek();
            if (dayList == null) {
                dayList = new ArrayList<>();
            }
            if (recRule.getMode() == 1) {
                // 这里把所有的时间都加进去
                for (int i = 0; i < 7; i++) {
                    dayList.add(i);
                }
            } else {
                dayList.add(week);
            }

            recRule.setDayOfWeek(dayList);
            sectionList.add(recRule);
            this.prevBeginTime = recRule.getBeginTime();
            this.prevEndTime = recRule.getEndTime();
        } else {
            // The rule is compared with the last appended section through prevBeginTime and
            // prevEndTime, not with the section's own fields.
            TimeSection tempTimeSection = sectionList.get(sectionList.size() - 1);
            // Same times and a day the section lacks: the day joins that section instead of making
            // a new entry. For example, an 08:00–18:00 rule for Monday followed by one for Tuesday
            // gives one section with days [0, 1].
            if (this.prevBeginTime == recRule.getBeginTime() && this.prevEndTime == recRule.getEndTime()) {
                //说明跟上一个时间段相同，所以不需要再添加到list了
                ArrayList<Integer> dayList = tempTimeSection.getDayOfWeek();
                if (dayList == null) {
                    dayList = new ArrayList<>();
                }
                if (!dayList.contains(week)) {
                    if (recRule.getMode() == 1) {
                        // 这里把所有的时间都加进去
                        for (int i = 0; i < 7; i++) {
                            dayList.add(i);
                        }
                    } else {
                        dayList.add(week);
                    }

                    tempTimeSection.setDayOfWeek(dayList);
                } else {
                    ArrayList<Integer> dayList2 = recRule.getDayOfWeek();
                    if (dayList2 == null) {
                        dayList2 = new ArrayList<>();
                    }
                    if (recRule.getMode() == 1) {
                        // 这里把所有的时间都加进去
                        for (int i = 0; i < 7; i++) {
                            dayList2.add(i);
                        }
                    } else {
                        dayList2.add(week);
                    }
                    recRule.setDayOfWeek(dayList2);
                    sectionList.add(recRule);
                    this.prevBeginTime = recRule.getBeginTime();
                    this.prevEndTime = recRule.getEndTime();
                }
            } else {
                // Different times from the last section: the rule starts a new section, which the
                // next rule is then compared against.
                ArrayList<Integer> dayList = recRule.getDayOfWeek();
                if (dayList == null) {
                    dayList = new ArrayList<>();
                }
                if (recRule.getMode() == 1) {
                    // 这里把所有的时间都加进去
                    for (int i = 0; i < 7; i++) {
                        dayList.add(i);
                    }
                } else {
                    dayList.add(week);
                }
                recRule.setDayOfWeek(dayList);
                sectionList.add(recRule);
                this.prevBeginTime = recRule.getBeginTime();
                this.prevEndTime = recRule.getEndTime();
            }
        }
    }


    /**
     * Fallback used when the remote face recognition query fails. It reads the locally stored
     * ability, where -1 means nothing is stored. A stored value is also saved for the given
     * channel, and success reports true only for 1.
     */
    private void deviceFaceDiscernAbilityFailed(String deviceId, int chn, final TDSDKListener.TDFaceDiscernCallBack callBack) {
        if (null == callBack) return;
        int faceDiscernAbility = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "faceDiscernAbility");
        if (faceDiscernAbility != -1) {
            //获取成功
            BCLLog.d("deviceFaceDiscernAbility, use db value: " + faceDiscernAbility);
            setLocalChannelEnable(deviceId, "faceDiscernAbility", chn, faceDiscernAbility);
            //获取成功
            callBack.onSuccess(faceDiscernAbility == 1);
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    private void get3DPresetCruiseEnableFailed(String deviceId, final TDSDKListener.TDGet3DPresetCruiseAuthorityListener callBack) {
        if (null == callBack) return;

        // All three abilities must be stored. If any is -1, the caller gets a data error rather
        // than partial values.
        int enable3D = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "3DEnable");
        int presetEnable = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "presetEnable");
        int cruiseEnable = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "cruiseEnable");
        if (enable3D == -1 || presetEnable == -1 || cruiseEnable == -1) {
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return;
        }
        // Order of the array given to the caller: 3D, preset, cruise.
        int[] ints = {enable3D, presetEnable, cruiseEnable};
        callBack.onSuccess(0, ints);
    }


    private void getAbilityAssembleForFaceAlarmConfigFailed(final TDSDKListener.TDGetFacetAbilityAssembleCallBack callBack) {
        if (null == callBack) {
            BCLLog.e("getChannelsNameCallback == null");
            return;
        }
        // Looks up this instance's getDeviceId(), since no device id is passed in.
        int faceAlarmAbilityValue = TDDeviceManage.getInstance().getLocalDevieAbility(getDeviceId(), "faceAlarmAbilityValue");
        if (faceAlarmAbilityValue != -1) {
            BCLLog.e("getAbilityAssembleForFaceAlarmConfig, use db value: " + faceAlarmAbilityValue);
            FaceConfigEnable faceConfigEnable = buildFaceConfigEnable(faceAlarmAbilityValue);
            callBack.onSuccess(0, faceConfigEnable);
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    /**
     * Bit 0 gates everything. When it is clear, only supportNewAbility is set to false. Example:
     * 0x45 has bits 0, 2 and 6 set, giving the array [1,0,1,0,0,0,1], plan config true from bit 2
     * and show face setting true from bit 6. A value of 0x44 gives supportNewAbility false and
     * nothing else.
     */
    private FaceConfigEnable buildFaceConfigEnable(int faceAlarmAbilityValue) {
        FaceConfigEnable faceConfigEnable = new FaceConfigEnable();
        boolean hasAbility = (faceAlarmAbilityValue & 1) == 1;
        if (hasAbility) {
            faceConfigEnable.setSupportNewAbility(true);
            int[] abilityArray = new int[7];
            for (int index = 0; index < 7; index++) {
                // Element index holds bit index of the value, for bits 0 through 6.
                abilityArray[index] = (faceAlarmAbilityValue >> index) & 0x01;
            }
            faceConfigEnable.setFaceAlarmConfigAbilityArr(abilityArray);
            // Plan configuration is supported when any of bits 1 to 4 is set.
            boolean facePlanConfig = abilityArray[1] == 1
                    || abilityArray[2] == 1
                    || abilityArray[3] == 1
                    || abilityArray[4] == 1;
            faceConfigEnable.setSupportFaceAlarmConfig(facePlanConfig);
            boolean showFaceSetting = ((faceAlarmAbilityValue >> 6) & 0x01) == 1;
            faceConfigEnable.setSupportShowFaceSetting(showFaceSetting);
        } else {
            faceConfigEnable.setSupportNewAbility(false);
        }
        return faceConfigEnable;
    }


    /**
     * Fallback that succeeds only when both the alert and the preset ability are stored; otherwise
     * it reports the default error.
     */
    private void getAlertAndPresetAbilityFailed(String deviceId, final TDSDKListener.TDGetAlertAndPresetAbilityCallBack callBack) {
        if (callBack == null) {
            return;
        }
        int alertAbility = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "newAlertEnable");
        int presetAbility = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "presetEnable");
        if (alertAbility != -1 && presetAbility != -1) {
            callBack.onSuccess(alertAbility, presetAbility);
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Reads alarm switches in batches. jsonArray holds parameter strings split at 128, and array
     * holds previous per-channel values split at 32. Each reply is read in groups of four per
     * channel, and the merged value is appended to result. The method then calls itself with the
     * remainders until none are left, so result collects every batch and the callback succeeds
     * once at the end.
     */
    private void channelGetAlarmSwitch(int chn, final JSONArray array, final JSONArray jsonArray, final JSONArray result,
                                       final TDSDKListener.TDGetP2PChannelEnableConfigCallBack callBack) {
        if (null == callBack) {
            BCLLog.e("getP2PChannelEnableConfigCallBack == null");
            return;
        }

        // Any missing array fails at once with -1, including on a recursive call.
        if (array == null || jsonArray == null || result == null) {
            BCLLog.e("array == null || jsonArray == null || result == null");
            callBack.onError(-1);
            return;
        }

        final JSONArray firstJsonArray = new JSONArray();
        final JSONArray secondJsonArray = new JSONArray();
        for (int index = 0; index < jsonArray.length(); index++) {
            try {
                if (index < ALARM_SWITCH_LIMIT) {
                    firstJsonArray.put(jsonArray.getString(index));
                } else {
                    secondJsonArray.put(jsonArray.getString(index));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final JSONArray nextTimeArray = new JSONArray();
        final JSONArray secondArray = new JSONArray();
        for (int index = 0; index < array.length(); index++) {
            if (index < INTEL_ALARM_LIMIT) {
                nextTimeArray.put(array.opt(index));
            } else {
                secondArray.put(array.opt(index));
            }
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> servicesMap = new HashMap<>();
        // 请求配置参数
        servicesMap.put("ParamArray", JSON.parseArray(firstJsonArray.toString()).toArray());
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alert_GetAlarmSwitchArray");
        invokeServiceParam.setArgs(servicesMap);
        String invokeServiceParamStr = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(invokeServiceParamStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean ok, Object error) {
                // Needs both ok and a payload. The payload, although named error, is the service
                // reply parsed into BaseAliResponse.
                if (ok && error != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(error.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (baseAliResponse.isSuccess()) {
                            BaseAliResponse.DataBean dataBean = baseAliResponse.getData();
                            String[] resultJsonArray = dataBean.getParamArray();
                            int position = 4;
                            // Integer division drops a trailing group shorter than four. For
                            // example, 10 strings give two channels.
                            for (int i = 0; i < (resultJsonArray.length) / position; i++) {
                                try {
                                    // Group order is push, motion, shelter, loss, mapped to bits
                                    // 1, 2, 4 and 8. For example, Enable values 1,0,1,0 give 5.
                                    int pushVideoAlarmEnable = 0, moveEnable = 0, shelterEnable = 0, lossEnable = 0;
                                    JSONObject newPushJsonObject = new JSONObject(resultJsonArray[i * position]);
                                    if (newPushJsonObject.optInt("Enable") != 0) {
                                        pushVideoAlarmEnable = 1;
                                    }
                                    JSONObject moveJsonObject = new JSONObject(resultJsonArray[i * position + 1]);
                                    if (moveJsonObject.optInt("Enable") != 0) {
                                        moveEnable = 2;
                                    }

                                    JSONObject shelterJsonObject = new JSONObject(resultJsonArray[i * position + 2]);
                                    if (shelterJsonObject.optInt("Enable") != 0) {
                                        shelterEnable = 4;
                                    }

                                    JSONObject lossJsonObject = new JSONObject(resultJsonArray[i * position + 3]);
                                    if (lossJsonObject.optInt("Enable") != 0) {
                                        lossEnable = 8;
                                    }

                                    int v4 = pushVideoAlarmEnable | moveEnable | shelterEnable | lossEnable;
                                    // The previous value at the same index is ORed in; optInt
                                    // gives 0 past the end of nextTimeArray. For example, a new 5
                                    // with a previous 16 gives 21.
                                    int oldPushValue = nextTimeArray.optInt(i);
                                    v4 = v4 | oldPushValue;
                                    result.put(v4);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.onError(-1);
                                }
                            }

                            // secondJsonArray is built in this call, so only its length decides
                            // whether to finish or request the next batch. chn passes through
                            // unchanged.
                            if (secondJsonArray != null && secondJsonArray.length() == 0) {
                                callBack.onSuccess(result);
                            } else {
                                channelGetAlarmSwitch(chn, secondArray, secondJsonArray, result, callBack);
                            }
                        } else {
                            callBack.onError(-1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(-1);
                    }
                } else {
                    callBack.onError(-1);
                }
            }
        });
    }


    private void getAlertSoundAbilityFailed(String deviceId, int chn, TDSDKListener.TDGetAlertSoundAbilityListener callback) {
        if (callback == null) {
            return;
        }
        // The stored key carries the channel number, for example alertSoundAbility2 for channel 2.
        int ability = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "alertSoundAbility" + chn);
        if (ability != -1) {
            //获取成功
            int enableFollow = (ability >> 6) & 0x01;
            supportFollow = enableFollow == 1;

            callback.onSuccess(ability);
        } else {
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    /**
     * Sends alert_StateCtrl as a set with progress delay, state status, the channel and the phone
     * serial as session. The reply's result field decides what happens next.
     */
    private void alertStateControlWithStatus(int status, int chn, String iotId, int delay, TDSDKListener.TDSetVideoAlertPauseCallBack translateCallback) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("op", TDConstants.GetOrSet.SET.getValue());
        stringMap.put("progress", delay);
        stringMap.put("state", status);
        stringMap.put("chn", chn);
        stringMap.put("session", PhoneUtils.getSerial());
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("alert_StateCtrl");
        invokeServiceParam.setArgs(stringMap);
        String s = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(s, new TDPanelCallback() {


            @Override
            public void onMainThreadComplete(boolean ok, Object data) {
                if (ok && data != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (baseAliResponse.isSuccess()) {
                            int result = baseAliResponse.getData().getResult();
                            // Result 3 sends the same request again with progress 1, and does so
                            // each time the reply is 3.
                            if (result == 3) {
                                alertStateControlWithStatus(status, chn, iotId, 1, translateCallback);
                            } else {
                                translateCallback.onSuccess(result);
                                // After a 0 result, status 1 starts the channel heartbeat, while
                                // status 0 disposes the stored subscription and clears the field
                                // so it is not disposed twice.
                                if (result == 0 && status == 1)
                                    sendHearBeatWithChannelNo(chn);
                                else if (result == 0 && status == 0 && null != disposable) {
                                    disposable.dispose();
                                    disposable = null;
                                }
                            }
                        } else {
                            translateCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        translateCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } else {
                    translateCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());

                }

            }
        });
    }


    // 向能力集数组追加一条能力配置
    private void addDeviceAbilityToArray(final JSONArray deviceAbilityArray, final String deviceId, final String abilityKey, final int value) {

        // A null array is logged and the entry is dropped.
        if(deviceAbilityArray == null){
            BCLLog.e("deviceAbilityArray == null");
            return;
        }

        JSONObject elementJson = new JSONObject();
        try {
            // Each entry gets a fresh 32-character id, made from a random UUID with its dashes
            // removed.
            elementJson.put("id", UUID.randomUUID().toString().replace("-", ""));
            elementJson.put("configName", abilityKey);
            elementJson.put("state", value);
            elementJson.put("devId", deviceId);
        } catch (JSONException e) {
            // A failure to build the entry is rethrown unchecked instead of being swallowed.
            throw new RuntimeException(e);
        }
        deviceAbilityArray.put(elementJson);

    }

}
