/*
 * Answers capability and recording questions for one Ali IoT device by calling named services
 * through the panel SDK's PanelDevice objects. Most queries share one path. A cached value is
 * checked first, and if there is none an InvokeServiceParam (iotId, service identifier, args map)
 * is built, serialized with Gson and passed to invokeService. The callback parses the JSON "data"
 * object and then either caches the value and reports it, or falls back to a value stored in
 * TDDeviceManage under a string key. Channel queries resolve a channel's iotId and PanelDevice
 * through channelInfos and getOrCreateChannelPanelDevice, while device-wide queries go through
 * devicePannel.
 */
package com.mobile.tdalisdk;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Key used to read device-wide abilities from TDDeviceManage's local store when a network
     * query gives no usable answer.
     */
    private String iotId;
    /**
     * Channel descriptors keyed by channel number. The skip-list map keeps keys sorted and can be
     * read from callbacks while other threads update it.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    PanelDevice devicePannel; //面板SDK的Device
    /**
     * Compared with DevType.IpCamera in getRecordModeInfo to decide whether the RecDay list is
     * rotated before parsing.
     */
    private int iDevTypeId;

    /**
     * Resolves the PTZ path reset flag for one channel in this order: the per-channel local cache,
     * then the sys_AbilityAssemble service (MajorType 8, MinorType 112), then the ability stored
     * under the channel's strid. The callback gets 0 or 1 on success, or an error code.
     */
    @Override
    public void getPTZPathResetEnable(int channel, final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {
        // Channel 0 and -1 both fall back to channel 1, so a caller with no specific channel gets
        // the first one.
        if(channel == 0 || channel == -1) {
            channel = 1;
        }
        // With no callback there is nowhere to report, so the method only logs and sends no
        // request.
        if (getAbilityObjectCallBack == null) {
            BCLLog.e("getAbilityObjectCallBack == null");
            return;
        }

        // A channel number missing from channelInfos cannot be mapped to an iotId, so it fails at
        // once with TD_DEFAULT_ERROR.
        final TDChannel channelInfo = channelInfos.get(channel);
        if (null == channelInfo) {
            getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // The channel's own PanelDevice supplies the iotId that the request targets.
        final PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(channelInfo.getStrid());
        if (null == channelPanelDevice) {
            getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        // -1 means nothing is cached for this channel. Any other value is returned at once and no
        // network call is made.
        int enable = getLocalChannelEnable("ptzResetEnable", channel);
        if (enable != -1) {
            getAbilityObjectCallBack.onSuccess(enable); //直接返回
            return;
        }

        // MajorType 8 and MinorType 112 select the ability group whose bit 1 is read below.
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> info = new HashMap<>();
        info.put("MajorType", 8);
        info.put("MinorType", 112);
        param.setIotId(channelPanelDevice.getIotId());
        param.setIdentifier("sys_AbilityAssemble");             // 服务标识符。   必填
        param.setArgs(info);
        String reqInfo = GsonUtils.toJson(param);

        // The request names the channel's iotId but is sent through the device-level devicePannel.
        devicePannel.invokeService(reqInfo, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                try {
                    // On failure the stored "ptzResetEnable" for this channel's strid is used when
                    // present (not -1). Otherwise the caller gets TD_HTTPS_REQUEST_ERROR.
                    if (!isSuccess) {
                        int recordTotalTimeAbillity = TDDeviceManage.getInstance().getLocalDevieAbility(channelInfo.getStrid(), "ptzResetEnable");
                        if (recordTotalTimeAbillity != -1) { //本地有数据，则从本地查询
                            getAbilityObjectCallBack.onSuccess(recordTotalTimeAbillity);
                        } else {
                            getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }

                    //网络返回数据
                    JSONObject jsonObject = new JSONObject((String) response);
                    // optJSONObject yields null when "data" is absent or not an object, and that
                    // case takes the same stored-value fallback.
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        int recordTotalTimeAbillity = TDDeviceManage.getInstance().getLocalDevieAbility(channelInfo.getStrid(), "ptzResetEnable");
                        if (recordTotalTimeAbillity != -1) { //本地有数据，则从本地查询
                            getAbilityObjectCallBack.onSuccess(recordTotalTimeAbillity);
                        } else {
                            getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }

                    JSONArray array = data.optJSONArray("Param");
                    if (array != null && array.length() > 0) {
                        // Only the first Param element is read, and a non-numeric element gives 0
                        // from optInt.
                        int ptzResetEnable = array.optInt(0);
                        // Bit 1 carries the flag. For example, 6 (binary 110) gives (6>>1)&1 = 1
                        // and 5 (binary 101) gives 0.
                        int enable = (ptzResetEnable >> 1) & 1;
                        // Caches the result under the channel's strid and number, so the next call
                        // for this channel returns early at the local check.
                        setLocalChannelEnable(channelInfo.getStrid(), "ptzResetEnable", channelInfo.getiNum(), enable);
                        getAbilityObjectCallBack.onSuccess(enable);

                    } else {
                        int recordTotalTimeAbillity = TDDeviceManage.getInstance().getLocalDevieAbility(channelInfo.getStrid(), "ptzResetEnable");
                        if (recordTotalTimeAbillity != -1) { //本地有数据，则从本地查询
                            getAbilityObjectCallBack.onSuccess(recordTotalTimeAbillity);
                        } else {
                            getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    int recordTotalTimeAbillity = TDDeviceManage.getInstance().getLocalDevieAbility(channelInfo.getStrid(), "ptzResetEnable");
                    if (recordTotalTimeAbillity != -1) { //本地有数据，则从本地查询
                        getAbilityObjectCallBack.onSuccess(recordTotalTimeAbillity);
                    } else {
                        getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Reports whether person and car detection are available as two booleans. It uses values
     * already held in the device auth object when both are known, otherwise the
     * sys_AbilityAssemble service (MajorType 64, MinorType 136), with locally stored play-enable
     * values as the fallback.
     */
    @Override
    public void getPersonCarEnable(int channel, final TDSDKListener.TDGetPersonCarCallBack getPersonCarCallBack) {
        // A null callback ends the call with no request and no report.
        if (getPersonCarCallBack == null) {
            return;
        }

        // The device auth object is both the short-term cache and where the parsed result is
        // written, so without it the query fails.
        if (getDeviceAuth() == null) {
            getPersonCarCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        if (devicePannel == null) {
            getPersonCarCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // -1 marks a flag as unknown. Only when both are known is the answer given without a
        // request.
        if (getDeviceAuth().getSupportPerson() != -1 && getDeviceAuth().getSupportCar() != -1) {
            getPersonCarCallBack.onSuccess(getDeviceAuth().getSupportPerson() == 1, getDeviceAuth().getSupportCar() == 1);
            return;
        }

        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> info = new HashMap<>();
        info.put("MajorType", 64);
        info.put("MinorType", 136);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_AbilityAssemble");     // 服务标识符。   必填
        param.setArgs(info);
        String reqInfo = GsonUtils.toJson(param);

        devicePannel.invokeService(reqInfo, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                try {
                    if (!isSuccess) {
                        // On failure both stored flags, keyed by iotId, must be present. If either
                        // is -1 the caller gets TD_HTTPS_REQUEST_ERROR.
                        int personPlayEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "personPlayEnable");
                        int carPlayEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "carPlayEnable");
                        if (personPlayEnable != -1 && carPlayEnable != -1) { //本地有数据，则从本地查询
                            if (null != getPersonCarCallBack) {
                                getPersonCarCallBack.onSuccess(personPlayEnable == 1, carPlayEnable == 1);
                            }
                        } else {
                            if (null != getPersonCarCallBack) {
                                getPersonCarCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                        return;
                    }

                    //网络返回数据
                    JSONObject jsonObject = new JSONObject((String) response);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        int personPlayEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "personPlayEnable");
                        int carPlayEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "carPlayEnable");
                        if (personPlayEnable != -1 && carPlayEnable != -1) { //本地有数据，则从本地查询
                            if (null != getPersonCarCallBack) {
                                getPersonCarCallBack.onSuccess(personPlayEnable == 1, carPlayEnable == 1);
                            }
                        } else {
                            if (null != getPersonCarCallBack) {
                                getPersonCarCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                        return;
                    }

                    JSONArray array = data.optJSONArray("Param");
                    if (array != null && array.length() > 0) {
                        // Bit 0 says whether the device supports the feature at all, and bits 1
                        // and 2 are the person and car flags.
                        int personAndCar = array.optInt(0);
                        int personEnable = (personAndCar >> 1) & 1;
                        int carEnable = (personAndCar >> 2) & 1;
                        int supportDev = personAndCar & 1;
                        // When bit 0 is clear both flags are forced off. For example, 7 (111)
                        // gives person=1 and car=1, 3 (011) gives person=1 and car=0, and 6 (110)
                        // gives 0 and 0 because bit 0 is 0.
                        if (supportDev != 1) {
                            personEnable = 0;
                            carEnable = 0;
                        }

                        // Storing both flags in the device auth object lets the next call return
                        // at the early check without a request.
                        getDeviceAuth().setSupportPerson(personEnable);
                        getDeviceAuth().setSupportCar(carEnable);

                        if (null != getPersonCarCallBack) {
                            getPersonCarCallBack.onSuccess(personEnable == 1, carEnable == 1);
                        }
                    }
                } catch (Exception e) {
                    // Parse or cast errors use the same stored person/car fallback as a failed
                    // request.
                    e.printStackTrace();
                    int personPlayEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "personPlayEnable");
                    int carPlayEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "carPlayEnable");
                    if (personPlayEnable != -1 && carPlayEnable != -1) { //本地有数据，则从本地查询
                        if (null != getPersonCarCallBack) {
                            getPersonCarCallBack.onSuccess(personPlayEnable == 1, carPlayEnable == 1);
                        }
                    } else {
                        if (null != getPersonCarCallBack) {
                            getPersonCarCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the list of pre-record options for a channel from the sys_GetCommonList service. The
     * request sends the file type and a reserved block, and each option is returned as a string
     * with an "s" suffix.
     */
    @Override
    public void getPreRecordList(int channel, int recordFileType, final TDSDKListener.TDGetPreRecordListCallBack getPreRecordListCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("type", recordFileType);
        // A fresh int[8] is all zeros, which Gson writes as an array of eight 0 values.
        args.put("reserved", new int[8]);

        // The channel number is turned into an iotId, and that same iotId both addresses the
        // request and selects the channel PanelDevice.
        String iotId = getChannelIotIdByNum(channel);
        param.setIotId(iotId);
        param.setIdentifier("sys_GetCommonList");             // 服务标识符。   必填
        param.setArgs(args);
        String reqInfo = GsonUtils.toJson(param);
        final PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(iotId);
        // When no channel device can be obtained, the method returns without sending anything and
        // without calling the listener.
        if (channelPanelDevice == null) {
            return;
        }

        channelPanelDevice.invokeService(reqInfo, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        int code = jsonObject.optInt("code");
                        // Only code 200 is treated as success. Any other code is passed to onError
                        // unchanged.
                        if (code == 200) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            int size = dataObject.optInt("size");
                            JSONArray listContentArray = dataObject.optJSONArray("ListContent");
                            int type = dataObject.optInt("type");
                            // A missing ListContent array is reported as error -1.
                            if (listContentArray == null) {
                                getPreRecordListCallBack.onError(-1);
                            } else {
                                List<String> strings = new ArrayList<>();
                                // The loop runs to the "size" field, not the array length. If size
                                // exceeds the array, getJSONObject throws JSONException, which is
                                // reported as TD_HTTPS_REQUEST_ERROR.
                                for (int index = 0; index < size; index++) {
                                    JSONObject object = listContentArray.getJSONObject(index);
                                    String value = object.getString("Value");
                                    // Each value gets an "s" suffix. For example, Value "10"
                                    // becomes "10s".
                                    strings.add(value + "s");
                                }
                                // 0 is passed as the success code, and type echoes the "type"
                                // field from the response data.
                                getPreRecordListCallBack.onSuccess(0, type, strings);
                            }
                        } else {
                            getPreRecordListCallBack.onError(code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getPreRecordListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } else {
                    // When the SDK supplies an AError its code is forwarded. Any other failure
                    // object maps to TD_HTTPS_REQUEST_ERROR.
                    if (response instanceof AError) {
                        AError error = (AError) response;
                        getPreRecordListCallBack.onError(error.getCode());
                    } else {
                        getPreRecordListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Resolves the device-wide pre-record list ability from the local cache, then the
     * sys_DeviceAbility service (Type 0, Param1 20, Param2 106), then the value stored as
     * "preRecordListEnable" under iotId.
     */
    @Override
    public void getPreRecordListAbility(final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {
        // -1 means not cached. Any other value is returned directly and no request is sent.
        if (getPreRecordListEnable() != -1) { //本地有数据，则从本地查询
            getAbilityObjectCallBack.onSuccess(getPreRecordListEnable());
            return;
        }

        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> info = new HashMap<>();
        info.put("Type", 0);
        info.put("Param1", 20);
        info.put("Param2", 106);
        param.setArgs(info);
        param.setIotId(this.devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbility");       // 服务标识符。   必填
        String reqInfo = GsonUtils.toJson(param);

        this.devicePannel.invokeService(reqInfo, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                if (isSuccess) {
                    // The TypeToken keeps the generic argument so that Gson can build a
                    // BaseAliResponse holding a DataBean rather than a raw map.
                    Type type = (new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }).getType();
                    BaseAliResponse<BaseAliResponse.DataBean> baseResponse = GsonUtils.fromJson(response.toString(), type);
                    BaseAliResponse.DataBean dataBean = baseResponse.getData();
                    int[] param = dataBean.getParam();
                    // An empty or missing Param array is treated like a failed request and uses
                    // the stored value when it is not -1.
                    if (param == null || param.length == 0) {
                        int traffic = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "preRecordListEnable");
                        if (traffic != -1) { //本地有数据，则从本地查询
                            getAbilityObjectCallBack.onSuccess(traffic);
                        } else {
                            getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    // The first Param element is used as is, with no bit masking, unlike the
                    // sys_AbilityAssemble queries in this class.
                    int enable = param[0];
                    // Caching it here makes later calls return at the local check.
                    setPreRecordListEnable(enable);
                    getAbilityObjectCallBack.onSuccess(enable);
                } else {
                    // On failure the stored value takes priority over the error. Only when it is
                    // -1 is the AError code, or the generic HTTPS error, reported.
                    int recordTotalTimeAbillity = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "preRecordListEnable");
                    if (recordTotalTimeAbillity != -1) { //本地有数据，则从本地查询
                        getAbilityObjectCallBack.onSuccess(recordTotalTimeAbillity);
                    } else {
                        if (response instanceof AError) {
                            AError error = (AError) response;
                            getAbilityObjectCallBack.onError(error.getCode());
                        } else {
                            getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            }
        });
    }

    /**
     * Convenience overload that asks for days holding any kind of recording by passing
     * RecordType.RecordAll.
     */
    @Override
    public void getRecordDaysWithChannelNo(int channelNo, int year, int month, int day, final TDSDKListener.TDGetRecordDaysCallBack getRecordDaysCallBack) {
        getRecordDaysWithChannelNo(channelNo, year, month, day, TDEnumeration.RecordType.RecordAll.getValue(), getRecordDaysCallBack);
    }

    /**
     * Reads a channel's weekly record template from the sys_GetRecordTemplate service, sent with
     * empty args. Each RecDay entry becomes one TaskSchedule slot, and each rule inside an entry
     * becomes a RecRule. The result is delivered as a ServerTimeRecordEnable.
     */
    @Override
    public void getRecordModeInfo(int channelNo, final TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack) {
        if (getRecordModeInfoCallBack == null) {
            return;
        }
        // Only an online value of 1 lets the query go ahead. Every other value is reported as
        // TD_SDK_DEVICE_NOT_ONLINE.
        if (getIsOnline() != 1) {
            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String channelIotId = getChannelIotIdByNum(channelNo);
        final PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(channelIotId);
        // A missing channel device is also reported as not online.
        if (null == channelPanelDevice) {
            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam param = new InvokeServiceParam();
        final Map<String, Object> args = new HashMap<>();
        param.setIotId(channelIotId);
        param.setIdentifier("sys_GetRecordTemplate");
        param.setArgs(args);
        String reqInfo = GsonUtils.toJson(param);
        channelPanelDevice.invokeService(reqInfo, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, final Object response) {
                // Parsing and the callback run in a further task posted to the main-thread
                // handler, so the result arrives after the current main-thread work finishes.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the ability queries, there is no local fallback here. Any failure
                        // is TD_DEFAULT_ERROR.
                        if (!isSuccess) {
                            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        //网络返回数据
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            ServerTimeRecordEnable serverTimeRecordEnable = new ServerTimeRecordEnable();
                            JSONArray Day = dataObject.optJSONArray("RecDay");
                            // For IP cameras the first RecDay entry is moved to the end. For
                            // example, [d0, d1, …, d6] becomes [d1, …, d6, d0] before the slots
                            // are filled.
                            if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
                                String s = Day.optString(0);
                                Day.remove(0);
                                Day.put(s);
                            }
                            // There are seven day slots, filled in the order of RecDay. Days that
                            // are not present stay null.
                            TaskSchedule[] task_schedule_array = new TaskSchedule[7];

                            for (int i = 0; i < Day.length(); i++) {
                                TaskSchedule task_schedule = new TaskSchedule();
                                // Each day entry is a JSON array held as a string, so it is parsed
                                // a second time into its rule objects.
                                String tem = Day.getString(i);
                                JSONArray jsonArray = new JSONArray(tem);

                                // Room for four rules per day. A day with fewer rules leaves the
                                // rest of the array null.
                                RecRule[] rec_rule_array = new RecRule[4];
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    RecRule recRule = new RecRule();
                                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(j);
                                    int enable = jsonObject1.getInt("Enable");
                                    recRule.setEnable(enable);
                                    int type = jsonObject1.getInt("Type");
                                    // Type 3 maps to mode 1 when enabled and mode 0 when disabled,
                                    // Type 1 maps to mode 3, and other types keep their number as
                                    // the mode. For example, {Type:3, Enable:0} gives mode 0,
                                    // {Type:1} gives mode 3 and {Type:2} gives mode 2.
                                    if (type == 3) { //报警录像
                                        if (enable == 1) {
                                            recRule.setMode(1);
                                        } else {
                                            recRule.setMode(0);
                                        }
                                    } else if (type == 1) { //预录录像
                                        recRule.setMode(3);
                                    } else {
                                        recRule.setMode(type);
                                    }

                                    // getInt throws JSONException when StartTm or EndTm is
                                    // missing, and the catch below turns that into
                                    // TD_DEFAULT_ERROR.
                                    recRule.setStart_time(jsonObject1.getInt("StartTm"));
                                    recRule.setEnd_time(jsonObject1.getInt("EndTm"));

                                    rec_rule_array[j] = recRule;
                                    // The same rule array is set again on every pass, so a day
                                    // whose entry has no rules ends with rec_rule unset.
                                    task_schedule.setRec_rule(rec_rule_array);
                                }
                                task_schedule_array[i] = task_schedule;
                            }
                            serverTimeRecordEnable.setTime_record(task_schedule_array);
                            getRecordModeInfoCallBack.onSuccess(serverTimeRecordEnable);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });
            }
        });
    }

    /**
     * Resolves the device-wide record total time ability from the local cache, then the
     * sys_AbilityAssemble service (MajorType 20, MinorType 112), then the value stored as
     * "recordTotalTimeEnable" under iotId.
     */
    @Override
    public void getRecordTotalTimeEnable(final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {
        // -1 means not cached. Otherwise the cached value is returned and no request is sent.
        if (getRecordTotalTimeEnable() != -1) {/* 本地有数据，则从本地查询*/
            getAbilityObjectCallBack.onSuccess(getRecordTotalTimeEnable());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> info = new HashMap<>();
        info.put("MajorType", 20);
        info.put("MinorType", 112);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_AbilityAssemble");     // 服务标识符。   必填
        param.setArgs(info);
        String reqInfo = GsonUtils.toJson(param);

        // The request is sent only when devicePannel exists, and when it is not sent the callback
        // is not called.
        if (devicePannel != null) {
            devicePannel.invokeService(reqInfo, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object response) {
                    // This null check is the only guard on the callback in this method, so it runs
                    // before any fallback can report.
                    if (null == getAbilityObjectCallBack) {
                        return;
                    }
                    // On failure the stored value is used when it is not -1. Otherwise the caller
                    // gets TD_HTTPS_REQUEST_ERROR.
                    if (!isSuccess) {
                        int recordTotalTimeAbillity = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "recordTotalTimeEnable");
                        if (recordTotalTimeAbillity != -1) { //本地有数据，则从本地查询
                            getAbilityObjectCallBack.onSuccess(recordTotalTimeAbillity);
                        } else {
                            getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    //网络返回数据
                    try {
                        // The response is cast to String. A different type would throw
                        // ClassCastException, which this catch block (JSONException only) does not
                        // handle.
                        JSONObject jsonObject = new JSONObject((String) response);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) {
                            int recordTotalTimeAbillity = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "recordTotalTimeEnable");
                            if (recordTotalTimeAbillity != -1) { //本地有数据，则从本地查询
                                getAbilityObjectCallBack.onSuccess(recordTotalTimeAbillity);
                            } else {
                                getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                            return;
                        }
                        JSONArray array = data.optJSONArray("Param");
                        if (array != null && array.length() > 0) {
                            // Param[0] is cached and returned without masking, so the caller sees
                            // the raw ability value, e.g. 1 for enabled.
                            setRecordTotalTimeEnable(array.optInt(0));
                            getAbilityObjectCallBack.onSuccess(array.optInt(0));
                        } else {
                            int recordTotalTimeAbillity = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "recordTotalTimeEnable");
                            if (recordTotalTimeAbillity != -1) { //本地有数据，则从本地查询
                                getAbilityObjectCallBack.onSuccess(recordTotalTimeAbillity);
                            } else {
                                getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON uses the same stored-value fallback as a failed request.
                        e.printStackTrace();
                        int recordTotalTimeAbillity = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "recordTotalTimeEnable");
                        if (recordTotalTimeAbillity != -1) { //本地有数据，则从本地查询
                            getAbilityObjectCallBack.onSuccess(recordTotalTimeAbillity);
                        } else {
                            getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }

    }
}
