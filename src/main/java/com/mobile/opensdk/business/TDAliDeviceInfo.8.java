/*
 * Carries each alarm, channel-name and recording-schedule request for a multi-channel device to
 * the device's panel service and passes the outcome back through the caller's callback. Each
 * request method checks that the device is online, finds the channel in channelInfos, and picks
 * that channel's PanelDevice from channelThings by its string id. It then builds an
 * InvokeServiceParam with a service identifier and an args map, serializes it with Gson, and calls
 * invokeService. A TDPanelCallback parses the reply with Gson into BaseAliResponse or with
 * org.json, then reports a success value or a TDMessageCode error. Both maps must be filled before
 * any request; the schedule methods also reorder weekdays when iDevTypeId is the IpCamera type and
 * swap record modes 1 and 3 in both directions.
 */
package com.mobile.opensdk.business;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.common.po.LocationPoint;
import com.mobile.common.po.RecRule;
import com.mobile.common.po.ServerTimeRecordEnable;
import com.mobile.common.po.TaskSchedule;
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.bean.VideoAlertLineConfig;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Maps a channel number to its channel info, and the TreeMap keeps the keys in channel-number
     * order. The request methods use the caller's channel number as the key, except
     * setOldAlertPlanState, which adds one first; the channel's getStrid value then selects the
     * panel device in channelThings.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    /**
     * Keyed by a channel's string id, taken from getStrid or from getChannelIotIdByNum; the value
     * is the PanelDevice that invokeService is called on. If a channel has no entry here, the
     * request methods stop before sending anything.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();

    /**
     * Compared with the IpCamera DevType value to decide whether the seven weekday entries of a
     * record schedule are rotated when read in getRecordModeInfo and when written in
     * saveRecordMode.
     */
    private int iDevTypeId;


    /**
     * Reads the alert line for one channel and alert type through the alert_DrawLine service with
     * a GET op. The reply's parallel x and y arrays are returned as a JSONArray of point objects.
     */
    @Override
    public void getVideoAlertLinePoint(int selectChan, int alertType, TDSDKListener.TDGetVideoAlertLinePointCallBack getVideoAlertLinePointCallBack) {
        // Only the value 1 counts as online; any other value reports TD_SDK_DEVICE_NOT_ONLINE and
        // nothing is sent to the device.
        if (getIsOnline() != 1) {
            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // An unknown channel number, or a channel without a panel device, returns here without
        // invoking the callback at all.
        TDChannel tdChannel = channelInfos.get(selectChan);
        if (tdChannel == null) {
            return;
        }

        PanelDevice panelDevice = channelThings.get(tdChannel.getStrid());
        if (panelDevice == null)
            return;

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // The GET request still carries the full argument set of alert_DrawLine: point_count 0 and
        // empty x and y lists fill the slots that saveAlertPointList fills with real points for a
        // SET.
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("alert_type", alertType);
        args.put("chn", selectChan);
        args.put("point_count", 0);
        args.put("x", Collections.emptyList());
        args.put("y", Collections.emptyList());

        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_DrawLine");
        invokeServiceParam.setArgs(args);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                // A false success flag and a null body are both reported as TD_DEFAULT_ERROR
                // before any parsing is tried.
                if (!isSuccess || response == null) {
                    getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {

                    // The anonymous TypeToken subclass keeps the generic type, so Gson fills the
                    // data field as a DataBean rather than as a plain map.
                    BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    if (baseAliResponse.isSuccess()) {
                        JSONArray linePoint = new JSONArray();
                        BaseAliResponse.DataBean data2 = baseAliResponse.getData();
                        if (data2 != null) {
                            int[] x = data2.getX();
                            int[] y = data2.getY();

                            // The loop is driven by x.length and indexes y by the same position.
                            // For x [10,20] and y [30,40] the result is
                            // [{"x":10,"y":30},{"x":20,"y":40}]; a shorter y array throws an index
                            // exception that the outer catch reports as TD_DEFAULT_ERROR.
                            for (int i = 0; i < x.length; i++) {
                                try {
                                    linePoint.put(new JSONObject().put("x", x[i]).put("y", y[i]));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // A successful reply with no data object still reaches onSuccess, with an
                        // empty array.
                        getVideoAlertLinePointCallBack.onSuccess(linePoint);
                    } else {
                        getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }


    /**
     * Writes an alarm plan configuration for one channel through the alert_AlarmConfig service,
     * copying each AlertConfig field into its own argument.
     */
    @Override
    public void setOldAlertPlanState(AlertConfig alertConfig, TDSDKListener.TDSetOldAlertPlanStateCallBack setOldAlertPlanStateCallBack) {

        if (getIsOnline() != 1) {
            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The channel lookup uses chanNo plus one, while the "channel" argument sends chanNo
        // unchanged. For example, chanNo 0 selects map key 1 but tells the device channel 0.
        TDChannel tdChannel = channelInfos.get(alertConfig.getChanNo() + 1);
        if (tdChannel == null) {
            return;
        }

        PanelDevice panelDevice = channelThings.get(tdChannel.getStrid());
        if (panelDevice == null)
            return;

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("channel", alertConfig.getChanNo());
        args.put("enable", alertConfig.getEnable());
        args.put("select_index", alertConfig.getSelectIndex());
        args.put("plan_list", alertConfig.getPlanList());
        args.put("count", alertConfig.getPlanCount());
        args.put("modle_type", alertConfig.getModelType());
        args.put("setenable", alertConfig.getSetEnable());
        args.put("select_type", alertConfig.getSelectType());

        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_AlarmConfig");
        invokeServiceParam.setArgs(args);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (!isSuccess || response == null) {
                    setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                } else if (response instanceof AError) {
                    setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    BaseAliResponse baseAliResponse = GsonUtils.fromJson(response.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());
                    if (baseAliResponse.isSuccess()) {
                        try {
                            // After isSuccess passes, the raw body is parsed again to read the
                            // top-level "result". optInt yields 0 when that key is absent or not
                            // numeric, so such a reply counts as success with 0.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int result = jsonObject.optInt("result");
                            if (result == 0) {
                                setOldAlertPlanStateCallBack.onSuccess(result);
                            } else {
                                setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    } else {
                        setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

        });
    }


    /**
     * Saves the alert line points for one channel through alert_DrawLine with a SET op. The points
     * are split into the same parallel x and y lists that getVideoAlertLinePoint reads back.
     */
    @Override
    public void saveAlertPointList(int selectChan, VideoAlertLineConfig videoAlertLineConfig, TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack) {


        if (getIsOnline() != 1) {
            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(selectChan);
        if (tdChannel == null) {
            return;
        }

        PanelDevice panelDevice = channelThings.get(tdChannel.getStrid());
        if (panelDevice == null)
            return;

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        LocationPoint[] linePoint1 = videoAlertLineConfig.getLinePoint();


        // Both lists are filled in point order, so index i of each comes from point i. Points
        // (10,30) and (20,40) give x [10,20] and y [30,40].
        List<Integer> xList = new ArrayList<>();
        List<Integer> yList = new ArrayList<>();
        for (int i = 0; i < linePoint1.length; i++) {
            LocationPoint locationPoint = linePoint1[i];
            xList.add(locationPoint.getXP());
            yList.add(locationPoint.getYP());
        }


        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("alert_type", videoAlertLineConfig.getAlertType());
        args.put("chn", selectChan);
        // point_count comes from the config object, not from the length of the point array, so the
        // caller must keep the two consistent.
        args.put("point_count", videoAlertLineConfig.getPointCount());
        // toArray produces Object[] arrays, which Gson writes as JSON arrays inside args.
        args.put("x", xList.toArray());
        args.put("y", yList.toArray());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_DrawLine");
        invokeServiceParam.setArgs(args);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (!isSuccess || response == null) {
                    saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    BaseAliResponse baseAliResponse = GsonUtils.fromJson(response.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());
                    if (baseAliResponse.isSuccess()) {
                        // Only isSuccess is checked; success is always reported as 0, whatever
                        // else the body holds.
                        saveAlertPointListCallBack.onSuccess(0);
                    } else {
                        saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

        });
    }

    /**
     * Switches the alarm on or off for a channel through the alert_EnableCtrl service, encoding
     * the boolean as state 1 or 0.
     */
    @Override
    public void setAlterEnableState(int selectChan, boolean isEnable, TDSDKListener.TDSetAlterEnableStateCallBack setAlterEnableStateCallBack) {

        if (getIsOnline() != 1) {
            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(selectChan);
        if (tdChannel == null) {
            return;
        }

        PanelDevice panelDevice = channelThings.get(tdChannel.getStrid());
        if (panelDevice == null)
            return;

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("state", isEnable ? 1 : 0);
        // A type of 1 is sent here and also by getAlterEnableState, so both calls address the same
        // setting of alert_EnableCtrl.
        args.put("type", 1);


        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_EnableCtrl");
        invokeServiceParam.setArgs(args);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (!isSuccess || response == null) {
                    setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {

                    BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    if (baseAliResponse.isSuccess()) {
                        BaseAliResponse.DataBean dataBean = baseAliResponse.getData();
                        if (dataBean != null) {
                            int result = dataBean.getResult();
                            // The device's result code is passed to onSuccess as it is, even when
                            // it is nonzero, so the caller must interpret it.
                            setAlterEnableStateCallBack.onSuccess(result);
                        } else {
                            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

        });


    }


    /**
     * Reads the alarm enable state of a channel through alert_EnableCtrl with a GET op; the stats
     * field of the reply is returned.
     */
    @Override
    public void getAlterEnableState(int selectChan, TDSDKListener.TDGetAlterEnableStateCallBack getAlterEnableStateCallBack) {
        if (getIsOnline() != 1) {
            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(selectChan);
        if (tdChannel == null) {
            return;
        }

        PanelDevice panelDevice = channelThings.get(tdChannel.getStrid());
        if (panelDevice == null)
            return;

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        // In a GET the state argument is only filler; the device's answer comes back in the stats
        // field.
        args.put("state", 1);
        args.put("type", 1);


        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_EnableCtrl");
        invokeServiceParam.setArgs(args);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (!isSuccess || response == null) {
                    getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }

                try {

                    BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    if (baseAliResponse.isSuccess()) {
                        BaseAliResponse.DataBean dataBean = baseAliResponse.getData();
                        if (dataBean != null) {
                            // stats, not result, holds the state for a GET, whereas
                            // setAlterEnableState reads result.
                            int stats = dataBean.getStats();

                            getAlterEnableStateCallBack.onSuccess(stats);

                        } else {
                            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

        });
    }


    /**
     * Renames a channel through the osd_NameInfo service with a SET op.
     */
    @Override
    public void modifyChannelName(int chnNo, String strChnName, TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack) {
        // Besides the online flag, this method alone also requires getLogonFd to be other than -1
        // before sending.
        if (getIsOnline() != 1 || getLogonFd() == -1) {// 设备不在线
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // 请求实例化
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // 请求参数
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("chn_name", strChnName);
        // 获取IOT标识
        TDChannel tdChannel = channelInfos.get(chnNo);
        // The lookup guards against a missing channel, so an unknown channel and a channel without
        // a panel device both leave panelDevice null.
        PanelDevice panelDevice = tdChannel == null ? null : channelThings.get(tdChannel.getStrid());
        if (panelDevice == null && modifyChannelNameCallBack != null) {
            // The literal -1 is used here instead of a TDMessageCode value.
            modifyChannelNameCallBack.onError(-1);
            return;
        }
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("osd_NameInfo");
        invokeServiceParam.setArgs(args);


        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                // Only the success flag is checked; the reply body is ignored, and success is
                // reported as 0.
                if (!b) {
                    modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    modifyChannelNameCallBack.onSuccess(0);
                }
            }
        });
    }


    //获取定时录像
    @Override
    public void getRecordModeInfo(int channelNum, TDSDKListener.TDGetRecordModeInfoCallBack recordModeInfoCallBack) {

        // With no callback there is nowhere to report a result, so nothing is sent.
        if (recordModeInfoCallBack == null) {
            return;
        }

        if (getIsOnline() != 1) {
            recordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());//设备不在线
            return;
        }


        // The iot id comes from getChannelIotIdByNum rather than from channelInfos. A missing
        // panel device is reported with the not-online code, the same one used when the device is
        // offline.
        String channelIotIdByNum = getChannelIotIdByNum(channelNum);
        PanelDevice panelDevice = channelThings.get(channelIotIdByNum);
        if (panelDevice == null) {
            recordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());//设备不存在了
            return;
        }
        InvokeServiceParam params = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();


        params.setIotId(channelIotIdByNum);
        // The template read takes no arguments, so an empty map is sent.
        params.setIdentifier("sys_GetRecordTemplate");
        params.setArgs(args);


        panelDevice.invokeService(GsonUtils.toJson(params), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object response) {

                // Parsing and the callback run in a Runnable posted to
                // ThreadPool.MainThreadHandler, so the caller is notified from that handler's
                // thread.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            recordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            try {
                                // The reply is expected to hold a "data" object with a "RecDay"
                                // array. Each element is a string that itself contains a JSON
                                // array of rule objects with Enable, Type, StartTm and EndTm.
                                JSONObject jsonObject = new JSONObject(response.toString()).optJSONObject("data");
                                ServerTimeRecordEnable serverTime = new ServerTimeRecordEnable();
                                JSONArray recDayArr = jsonObject.optJSONArray("RecDay");
                                // The schedule holds seven day slots, indexed in the same order as
                                // the possibly rotated RecDay array.
                                TaskSchedule[] taskSchedules = new TaskSchedule[7];

                                // IP cameras report the week starting at a different day; rotate left by one
                                if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
                                    String s = recDayArr.optString(0);
                                    recDayArr.remove(0);
                                    recDayArr.put(s);
                                }


                                for (int i = 0; i < recDayArr.length(); i++) {

                                    TaskSchedule taskSchedule = new TaskSchedule();

                                    String recDay2 = recDayArr.getString(i);
                                    JSONArray recDayArr2 = new JSONArray(recDay2);
                                    // Four rule slots per day; positions the device does not send
                                    // remain null.
                                    RecRule[] recRules = new RecRule[4];

                                    for (int j = 0; j < recDayArr2.length(); j++) {
                                        RecRule recRule = new RecRule();

                                        JSONObject recRule1 = (JSONObject) recDayArr2.get(j);
                                        int enable = recRule1.getInt("Enable");
                                        recRule.setEnable(enable);
                                        // device types 1 and 3 are swapped relative to the app's record modes
                                        int type = recRule1.getInt("Type");
                                        // Device type 3 becomes app mode 1 and type 1 becomes mode
                                        // 3, while other values pass through; for example, a rule
                                        // with Type 1 is returned with mode 3. saveRecordMode
                                        // reverses the same swap.
                                        if (type == 3) {
                                            recRule.setMode(1);
                                        } else if (type == 1) {
                                            recRule.setMode(3);
                                        } else {
                                            recRule.setMode(type);
                                        }


                                        int startTime = recRule1.getInt("StartTm");
                                        recRule.setStart_time(startTime);
                                        int endTm = recRule1.getInt("EndTm");
                                        recRule.setEnd_time(endTm);
                                        recRules[j] = recRule;
                                        // The array is attached inside the rule loop, so a day
                                        // with an empty rule array keeps no rec_rule at all rather
                                        // than an empty array.
                                        taskSchedule.setRec_rule(recRules);
                                    }
                                    taskSchedules[i] = taskSchedule;
                                }
                                serverTime.setTime_record(taskSchedules);

                                recordModeInfoCallBack.onSuccess(serverTime);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                recordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置定时录像
     */
    @Override
    public void saveRecordMode(int channelNum, ServerTimeRecordEnable serverTimeRecordEnable, TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack) {

        // Writes a weekly recording schedule for one channel through sys_SetRecordTemplate, in the
        // same shape that getRecordModeInfo parses.
        if (saveRecordModeCallBack == null) {
            return;
        }


        if (getIsOnline() != 1) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());//设备不在线
            return;
        }

        String channelIotIdByNum = getChannelIotIdByNum(channelNum);
        PanelDevice panelDevice = channelThings.get(channelIotIdByNum);
        if (panelDevice == null) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());//设备不存在了
            return;
        }

        InvokeServiceParam params = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();

        // The null schedule is checked only after the online and panel checks, and it is reported
        // with the not-online code.
        if (serverTimeRecordEnable == null) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }


        TaskSchedule[] time_record = serverTimeRecordEnable.getTime_record();
        // Seven day slots are always sent; if time_record has fewer entries, the remaining slots
        // stay null.
        String[] formatTimeRecord = new String[7];
        for (int i = 0; i < time_record.length; i++) {
            TaskSchedule taskSchedule = time_record[i];
            RecRule[] rec_rule = taskSchedule.getRec_rule();


            JSONArray rec_rule_arr2 = new JSONArray();
            // A day whose rec_rule array is null serializes as an empty array "[]".
            for (int j = 0; rec_rule != null && j < rec_rule.length; j++) {

                RecRule recRule = rec_rule[j];
                // Null rules are skipped, so the rules that remain close up and the written array
                // can be shorter than the rule array.
                if (recRule == null) {
                    continue;
                }
                JSONObject recRuleJson = new JSONObject();

                try {
                    recRuleJson.put("StartTm", recRule.getStart_time());
                    recRuleJson.put("EndTm", recRule.getEnd_time());
                    recRuleJson.put("Enable", recRule.getEnable());
                    // app record modes 1 and 3 are swapped relative to the device types
                    if (recRule.getMode() == 1) {
                        recRuleJson.put("Type", 3);
                    } else if (recRule.getMode() == 3) {
                        recRuleJson.put("Type", 1);
                    } else {
                        recRuleJson.put("Type", recRule.getMode());
                    }

                    rec_rule_arr2.put(recRuleJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Each day is stored as a JSON string rather than a nested array, matching the string
            // elements that getRecordModeInfo turns back into arrays with new JSONArray.
            formatTimeRecord[i] = rec_rule_arr2.toString();
        }

        // IP cameras expect the week starting at a different day; rotate right by one
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {

            // Rotating right turns [d0,...,d5,d6] into [d6,d0,...,d5], which undoes the left
            // rotation done when reading for IpCamera devices.
            String s = formatTimeRecord[formatTimeRecord.length - 1];


            for (int i = formatTimeRecord.length - 1; i > 0; i--) {
                formatTimeRecord[i] = formatTimeRecord[i - 1];
            }

            formatTimeRecord[0] = s;

        }

        // Gson writes the String[] as an array of strings, each holding one day's rule array as
        // text.
        args.put("RecDay", formatTimeRecord);

        params.setIotId(channelIotIdByNum);
        params.setIdentifier("sys_SetRecordTemplate");
        params.setArgs(args);

        panelDevice.invokeService(GsonUtils.toJson(params), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object response) {


                // A failure is reported directly from the panel callback, while a successful parse
                // posts its result to the main thread handler.
                if (!success) {
                    saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        // Result is read from the "data" object; a reply without it yields 0
                        // through optInt and is reported as success.
                        int Result = new JSONObject(response.toString()).optJSONObject("data").optInt("Result");
                        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (Result == 0) {
                                    saveRecordModeCallBack.onSuccess(Result);
                                } else {
                                    saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that cannot be parsed is reported with TD_HTTPS_DATA_ERROR,
                        // unlike the other failures here, and the callback is invoked directly
                        // rather than posted.
                        saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }

            }


        });
    }

}
