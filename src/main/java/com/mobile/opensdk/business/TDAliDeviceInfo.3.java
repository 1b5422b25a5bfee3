/*
 * Manages one cloud-linked device. It turns numeric login and event codes into online state,
 * status broadcasts and listener calls. Device operations are sent as service calls: an
 * InvokeServiceParam holding an iotId, an identifier and args is turned into JSON with Gson and
 * passed to a PanelDevice. That panel is either the channel's entry in channelThings or the
 * device-wide devicePannel. Replies arrive in onMainThreadComplete, where "code" 200 plus a "data"
 * object counts as success before the result goes to the caller's listener. Most operations first
 * require getIsOnline() to be 1 and, for several, a logon handle other than -1. destroy() releases
 * the panels, the downstream listener, the channel maps and the disposables.
 */
package com.mobile.opensdk.business;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.FaceLibraryInfo;
import com.mobile.common.po.UserManagementParam;
import com.mobile.opensdk.bean.ConfigDevTimeAli;
import com.mobile.opensdk.bean.ConfigUserManagement;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.alisdk.TDAliAPIClient;
import com.mobile.wiget.util.L;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device type backed by panel service calls, keeping per-channel panels keyed by iotId and channel
 * data keyed by channel number alongside the session state inherited from TDDeviceBaseInfo.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    //设备类型ID
    private int iDevTypeId;
    /**
     * TreeMap keeps channels ordered by ascending channel number; destroy() empties it.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    private int logonFd=-1;
    /**
     * Value sent as "Cmd" in the ptz_PathPlay service when a cruise starts; the stop value below
     * is 0.
     */
    private int GUI_PTZ_LOCAL_CODE_AUTO_START = 1;// 巡航开始
    private int GUI_PTZ_LOCAL_CODE_AUTO_STOP = 0;// 巡航停止
    /**
     * Keyed by channel iotId, the same string getChannelIotIdByNum returns, so a channel whose
     * iotId has no entry here makes channel operations fail with -1.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();
    /**
     * Device-wide panel used for system control, time, and face-library services; those methods
     * call it without a null check, so it must be assigned before they run.
     */
    PanelDevice devicePannel;
    /**
     * Disposed in destroy(); under RxJava rules, anything added to a disposed CompositeDisposable
     * is disposed at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    @Override
    public void sendMainMessage(int event, String subEvent, int iFd) {
        switch (event) {
            case 3://成功
                L.i("EVENT_LOGIN_SUCCESS");
                // Online value 1 is what the other methods test before sending requests; failure
                // paths use 2.
                setIsOnline(1);
                getDeviceAuth().setAdminAuth(true);
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
                break;
            case 4:
                L.i("SDKMacro.EVENT_LOGIN_FAILED");
                setIsOnline(2);//失败tag
                // A null or empty subEvent gives a plain Offline broadcast; "486" or "406" records
                // the busy reason and broadcasts Busy; any other text, e.g. "500", falls back to
                // Offline.
                if (subEvent == null || "".equals(subEvent)) {
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                } else if ("486".equals(subEvent) || "406".equals(subEvent)) {
                    setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_BUSY.getValue());
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue());
                } else
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                break;
            case 5:
                L.i("EVENT_LOGIN_DISCONNECT");
                setIsOnline(2);//失败tag
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue());
                // A disconnect is also forwarded to the start-upload listener, so an upload in
                // progress learns the link is gone.
                if(getStartUploadFacePicCallBack()!=null){
                    getStartUploadFacePicCallBack().onMainCallBack(event,subEvent,getDeviceId());
                }
                break;
            case 47:
                setIsOnline(2);//失败tag
                setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_USERNAME.getValue());
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue());
                // Rejected credentials release the SDK handle so no half-open session remains; the
                // lock case below does the same.
                logoffWithOutLogin();
                break;
            case 48:
                setIsOnline(2);//失败tag
                setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_MORELOGON.getValue());
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonLock.getValue());
                logoffWithOutLogin();
                break;
            case 49:
                // Formatting progress and completion are passed through as the raw subEvent text;
                // nothing happens when no format listener is set.
                if(getFormatDiskCallBack()!=null){
                   getFormatDiskCallBack().onMainCallBackFormating(subEvent);
               }
                break;
            case 50:
                if(getFormatDiskCallBack()!=null){
                   getFormatDiskCallBack().onMainCallBackFormatSuccess(subEvent);
               }
                break;
            // 语音对讲开始
            case 28:
                // Talk start is announced to both audio listeners that are set, not just one.
                if(getStartAudioRecordingPlayCallBack()!=null){
                    getStartAudioRecordingPlayCallBack().onMainCallBack();
                }
                if(getStartAudioAMRPlayCallBack()!=null){
                    getStartAudioAMRPlayCallBack().onMainCallBack();
                }
                break;
            case 69:
            case 70:
                // Codes 69 and 70 both go to the start-upload listener, 71 and 72 to the
                // stop-upload listener, each with the event, subEvent and device id.
                if(getStartUploadFacePicCallBack()!=null){
                    getStartUploadFacePicCallBack().onMainCallBack(event,subEvent,getDeviceId());
                }
                break;
            case 71:
            case 72:
                if(getStopUploadFacePicCallBack()!=null){
                    getStopUploadFacePicCallBack().onMainCallBack(event,subEvent,getDeviceId());
                }
                break;
            case 80:
                // Alarm event 80 is rebroadcast as an app Intent carrying deviceId, event 80 and
                // the subEvent text as "info", for any receiver registered for this action.
                Intent alarm = new Intent();
                alarm.putExtra("deviceId", getDeviceId());
                alarm.putExtra("event", 80);
                alarm.putExtra("info", subEvent);
                alarm.setAction("dranonix.intent.action.DEVICE_MESSAGE");
                getContext().sendBroadcast(alarm);
                break;
            // Unlisted event codes are ignored.
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        // Teardown order: main panel, then downstream listener, then every channel panel; clearing
        // the maps afterwards makes later channel lookups miss and report -1.
        if (devicePannel != null) {
            devicePannel.uninit();
        }
        if(iMobileDownstreamListener!=null){
            MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
        }
        if(!channelThings.isEmpty()){
            for (String str : channelThings.keySet()) {
                PanelDevice panelDevice = channelThings.get(str);
                if(panelDevice!=null)
                    panelDevice.uninit();
            }
            channelThings.clear();
        }
        channelInfos.clear();
        // Session fields are reset only when a handle is held, leaving online state untouched for
        // a device that never logged on.
        if (getLogonFd() != -1) {
            logonFd = -1;
            setIsOnline(2);//失败tag
            setLogonFd(-1);
            setLogonFailedReason(-1);
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
    /**
     * Logs off through BusinessController only when a handle exists and then sets it to -1, so a
     * repeated call does not log off twice; it always marks the device with the Offline status
     * value.
     */
    private void logoffWithOutLogin(){
        if (getLogonFd()!=-1){
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            setLogonFd(-1);
        }
        setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }

    /**
     * 获取设备类型
     */
    @Override
    public void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack getDeviceTypeCallBack) {
        // Answers synchronously with the stored iDevTypeId; a null callback is skipped.
        if (getDeviceTypeCallBack != null)
            getDeviceTypeCallBack.onSuccess(iDevTypeId);
    }

    /**
     * POI/p2p 巡航设置
     *
     * @param iChannelNo 通道号
     * @param pathId     路径id
     * @param isStart    是否是开始 =ture 为开始
     */
    @Override
    public void setP2PCruise(int iChannelNo, int pathId, boolean isStart, TDSDKListener.TDSetCruiseCallBack setCruiseCallBack) {
        // isStart true sends Cmd 1, false sends Cmd 0, with the path id as "Path".
        int code = isStart ? GUI_PTZ_LOCAL_CODE_AUTO_START : GUI_PTZ_LOCAL_CODE_AUTO_STOP;
        Map<String, Object> ptzPathPlayMap = new HashMap<>();
        ptzPathPlayMap.put("Cmd", code);
        ptzPathPlayMap.put("Path", pathId);
        InvokeServiceParam param = new InvokeServiceParam();
        // The same iotId is both written into the request and used to find the channel's panel.
        String iotId = getChannelIotIdByNum(iChannelNo);
        param.setIotId(iotId);
        param.setIdentifier("ptz_PathPlay");
        param.setArgs(ptzPathPlayMap);
        String pathPlayString = GsonUtils.toJson(param);
        PanelDevice panelDevice = channelThings.get(iotId);
        if (panelDevice != null) {
            panelDevice.invokeService(pathPlayString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object data) {
                    if (isSuccess) {
                        if (data != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(data.toString());
                                int code = jsonObj.optInt("code");
                                if (code == 200) {
                                    JSONObject dataObject = jsonObj.getJSONObject("data");
                                    if (dataObject != null) {
                                        int result = dataObject.optInt("Result");
                                        if (result == 0) {
                                            setCruiseCallBack.onSuccess(result);
                                        } else {
                                            setCruiseCallBack.onError(result);
                                        }
                                    }
                                } else {
                                    setCruiseCallBack.onError(code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setCruiseCallBack.onError(-1);
                            }
                        } else {
                            setCruiseCallBack.onError(-1);
                        }
                    } else {
                        setCruiseCallBack.onError(-1);
                    }
                }
            });
        } else {
            setCruiseCallBack.onError(-1);
        }
    }

    @Override
    public void downLoadPic(boolean isAlarm,String uuid, String deviceId, int iChannelNo, int iRecordType, Client_DVR_TIME time, TDSDKListener.TDDownloadCallBack callBack) {
        // Answers at once with onSuccess(57, "", "") without contacting the device.
        callBack.onSuccess(57, "", "");
    }

    /**
     * P2P/POI 获取报警图
     *
     * @param channel        通道
     * @param beginTimeA        开始时间
     * @param endTimeB          结束时间
     */
    @Override
    public void getAliAlarmPicNameWithChannelNo(int channel, long beginTimeA, long endTimeB, int iRecordType, TDSDKListener.TDDownloadCallBack downloadCallBack) {
        // Needs both the online flag 1 and a live logon handle.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            downloadCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Channel 0 is treated as channel 1 before its iotId is looked up.
        if (channel == 0)
            channel = 1;
        Map<String, Object> alarmPicMap = new HashMap<>();
        // Times and record type are passed to the device unchanged, with no range or order check.
        alarmPicMap.put("BeginTime", beginTimeA);
        alarmPicMap.put("EndTime", endTimeB);
        alarmPicMap.put("RecordType", iRecordType);
        InvokeServiceParam param = new InvokeServiceParam();
        String iotId = getChannelIotIdByNum(channel);
        param.setIotId(iotId);
        param.setIdentifier("alarm_GetPicName");
        param.setArgs(alarmPicMap);
        String jsonStr = GsonUtils.toJson(param);
        PanelDevice panelDevice = channelThings.get(iotId);
        if (panelDevice != null) {
            panelDevice.invokeService(jsonStr, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object data) {
                    if (isSuccess) {
                        if (data != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(data.toString());
                                int code = jsonObj.optInt("code");
                                if (code == 200) {
                                    // optJSONObject gives null instead of throwing, so a reply
                                    // without "data" is reported as -1; PicName defaults to "" if
                                    // absent and is delivered as the third onSuccess argument.
                                    JSONObject dataObject = jsonObj.optJSONObject("data");
                                    if (dataObject != null) {
                                        String picName = dataObject.optString("PicName");
                                        downloadCallBack.onSuccess(0, "", picName);
                                    } else {
                                        downloadCallBack.onError(-1);
                                    }
                                } else {
                                    downloadCallBack.onError(code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                downloadCallBack.onError(-1);
                            }
                        } else {
                            downloadCallBack.onError(-1);
                        }
                    } else {
                        downloadCallBack.onError(-1);
                    }
                }
            });
        } else {
            downloadCallBack.onError(-1);
        }

    }

    /**
     * POI/p2p 自测/重启 系统控制接口
     */
    @Override
    public void selfTestOrRestart(TDConstants.DeviceTestOrRestart deviceTestOrRestart,TDSDKListener.TDSelfTestOrRestartCallBack callBack){
        // An offline device or missing handle is rejected before any panel call.
        if(getIsOnline()!=1|| getLogonFd()==-1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
        else{
            InvokeServiceParam param = new InvokeServiceParam();
            // deal stays 0 unless the argument is SELF_TEST or RESTART, so a null argument sends
            // 0.
            int deal=0;
            if(deviceTestOrRestart==TDConstants.DeviceTestOrRestart.SELF_TEST){
                deal=TDConstants.DeviceTestOrRestart.SELF_TEST.getValue();
            }else if(deviceTestOrRestart==TDConstants.DeviceTestOrRestart.RESTART){
                deal=TDConstants.DeviceTestOrRestart.RESTART.getValue();
            }
            Map<String,Object> sysMap=new HashMap<>();
            sysMap.put("deal",deal);
            param.setIotId(devicePannel.getIotId());
            param.setIdentifier("sys_SystemCtrl");
            param.setArgs(sysMap);
            String jsonStr = GsonUtils.toJson(param);
            devicePannel.invokeService(jsonStr, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, @Nullable Object o) {
                    // Only the transport success flag is checked; the reply body is ignored.
                    if(!b){
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }else{
                        callBack.onSuccess(0);
                    }
                }
            });
        }
    }


    /**
     * POI/p2p 设置 同步 设备时间和时区
     */
    @Override
    public void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone zoneAndTime, String strTimeZone, String strTime, TDSDKListener.TDSynchronizeTimeAndZoneCallBack timeAndZoneCallBack) {
        // Rejects early when offline or without a handle; the time and zone strings are then both
        // required to be non-empty.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            timeAndZoneCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        } else {
            if (strTimeZone == null || "".equals(strTimeZone)) {
                L.e("timeZone == null");
                timeAndZoneCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            if (strTime == null || "".equals(strTime)) {
                L.e("strTime == null");
                timeAndZoneCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            InvokeServiceParam param = new InvokeServiceParam();
            ConfigDevTimeAli devTimeMap = new ConfigDevTimeAli();
            // strTime is parsed once and supplies month through second for both modes; only year
            // and timezone depend on the mode.
            Client_DVR_TIME time = new Client_DVR_TIME(strTime);
            if (zoneAndTime == TDConstants.SynchronizeTimeAndZone.ZONE) {
                // ZONE mode sends year -1 and the numeric zone; Integer.parseInt throws
                // NumberFormatException for non-numeric zone text. TIME mode sends the parsed year
                // and timezone -1.
                devTimeMap.setType(TDConstants.SynchronizeTimeAndZone.ZONE.getValue() - 1);//注意 type 类型是从0开始
                devTimeMap.setYear(-1);
                devTimeMap.setTimezone(Integer.parseInt(strTimeZone));
            } else if (zoneAndTime == TDConstants.SynchronizeTimeAndZone.TIME) {
                devTimeMap.setType(TDConstants.SynchronizeTimeAndZone.TIME.getValue() - 1);
                devTimeMap.setYear(time.year);
                devTimeMap.setTimezone(-1);
            }
            devTimeMap.setMon(time.month);
            devTimeMap.setDay(time.day);
            devTimeMap.setHour(time.hour);
            devTimeMap.setMin(time.minute);
            devTimeMap.setSec(time.second);
            // op marks this as a write of the device clock rather than a read.
            devTimeMap.setOp(TDConstants.GetOrSet.SET.getValue());
            param.setIotId(devicePannel.getIotId());
            param.setIdentifier("sys_SystemTime");
            param.setArgs(devTimeMap);
            String jsonStr = GsonUtils.toJson(param);
            devicePannel.invokeService(jsonStr, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, @Nullable Object o) {
                    if (!isSuccess) {
                        timeAndZoneCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        timeAndZoneCallBack.onSuccess(0);
                    }
                }
            });
            // The callback is also stored on the base object after the request is sent; the panel
            // reply calls it directly as well.
            setTimeAndZoneCallBack(timeAndZoneCallBack);
        }
    }



    /**
     * 用户管理
     */
    @Override
    public void savUusersManage(UserManagementParam userInfo, TDConstants.UserManageCMD userManageCMD, List<UserManagementParam> deleteList, String oldPassword, TDSDKListener.TDSetUserManegeCallBack userManegeCallBack) {
        // Only the online flag is checked here, not the logon handle.
        if (getIsOnline() != 1) {
            userManegeCallBack.onError(userManageCMD,TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        } else {
            // A null command is rejected with a null command in the error.
            if(userManageCMD==null){
                userManegeCallBack.onError(null,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            }else{
                //用户库管理配置
                UserManagementParam[] args;

                // ADD and MODIFY send the single userInfo; DELETE builds one new entry per list
                // element.
                if (userManageCMD == TDConstants.UserManageCMD.USER_ADD) {
                    if (userInfo == null) {
                        userManegeCallBack.onError(userManageCMD,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                        return;
                    }
                    args = new UserManagementParam[]{userInfo};
                } else if (userManageCMD == TDConstants.UserManageCMD.USER_DELETE) {
                    if (deleteList == null || deleteList.size() == 0) {
                        L.e("deleteList == null || deleteList.size() == 0");
                        userManegeCallBack.onError(userManageCMD,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());

                        return;
                    }
                    args = new UserManagementParam[deleteList.size()];
                    for (int i = 0; i < deleteList.size(); i++) {
                        // Each delete entry copies just username, password and auth from the
                        // caller's object.
                        UserManagementParam user = new UserManagementParam();
                        String Username = deleteList.get(i).getUsername();
                        String Password = deleteList.get(i).getPassword();
                        int Auth = deleteList.get(i).getAuth();
                        user.setUsername(Username);
                        user.setPassword(Password);
                        user.setAuth(Auth);
                        args[i] = user;
                    }
                } else if (userManageCMD == TDConstants.UserManageCMD.USER_MODIFY) {
                    if (userInfo == null) {
                        userManegeCallBack.onError(userManageCMD,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                        return;
                    }
                    args = new UserManagementParam[]{userInfo};
                } else {
                    // Commands other than add, delete and modify are rejected as parameter errors.
                    userManegeCallBack.onError(userManageCMD,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                    return;
                }
                // The command is stored on the base object before the request object is built.
                setUserManageCMD(userManageCMD);
                new ConfigUserManagement(userManageCMD.getValue(),args);

            }
        }
    }

    /**
     *POI/p2p 获取人脸事件库列表
     */
    @Override
    public void getFaceLibList(TDSDKListener.TDGetFaceLibListCallBack getFaceLibListCallBack){
        InvokeServiceParam param = new InvokeServiceParam();
        // face_GetLibrary is sent with empty args.
        Map<String, Object> args = new HashMap<String, Object>();
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("face_GetLibrary");
        param.setArgs(args);
        String jsonStr = GsonUtils.toJson(param);
        devicePannel.invokeService(jsonStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object data) {
                if(!isSuccess){
                    getFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if(dataObject==null){
                        getFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    int code = jsonObject.optInt("code");
                    if(code!=200){
                        getFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if(dataObject.has("ErrCode") && (dataObject.getInt("ErrCode")==-2)){
                        getFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // Each non-null FaceLib element maps LibKey to the library id and copies Text
                    // and Name; a missing or empty array still reports success with an empty list.
                    List<FaceLibraryInfo> LibList=new ArrayList<>();
                    JSONArray FaceLibList = dataObject.optJSONArray("FaceLib");
                    if(FaceLibList != null && FaceLibList.length()>0){
                        for(int i=0; i<FaceLibList.length(); i++){
                            JSONObject object = FaceLibList.optJSONObject(i);
                            if(object != null){
                                FaceLibraryInfo info=new FaceLibraryInfo();
                                info.setLibId( object.optInt("LibKey"));
                                info.setLibText(object.optString("Text"));
                                info.setLibName(object.optString("Name"));
                                LibList.add(info);
                            }
                        }
                    }
                    getFaceLibListCallBack.onSuccess(LibList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }

            }
        });
    }
    /**
     * POI/p2p 添加人脸事件库
     */
    @Override
    public void addFaceLib(String libName,String libText,TDSDKListener.TDAddFaceLibListCallBack addFaceLibListCallBack){
        InvokeServiceParam param = new InvokeServiceParam();
        //参数
        Map<String, Object> args = new HashMap<String, Object>();
        // The library name and description go to the device as given, without validation.
        args.put("Name", libName);
        args.put("Text", libText);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("face_AddLibrary");
        param.setArgs(args);
        String jsonStr = GsonUtils.toJson(param);
        devicePannel.invokeService(jsonStr, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object data) {
                if(!isSuccess){
                    addFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if(dataObject==null){
                        addFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    int code = jsonObject.optInt("code");
                    if(code!=200){
                        addFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    addFaceLibListCallBack.onSuccess(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    addFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }

            }
        });
    }





    /**
     * p2p 查询报警输入口数量接口
     */
    @Override
    public void getP2PAlarmInCount(TDSDKListener.TDGetP2PAlarmInCountCallback callback) {
        // Returns the alarm-input count already held on the base object; no request is made.
        callback.onSuccess(getiAlarmInCount());
    }

    /**
     * 获取当前离线报警是否开启
     */
    @Override
    public void getP2POffLineAlarmEnable(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack getP2POffLineAlarmEnableCallBack) {
        // Reads the cloud notice settings for this device through TDAliAPIClient, not through a
        // panel service.
        TDAliAPIClient.getInstance().getDeviceNoticeConfigList(getDeviceId(), new TDIotCallback() {
            @Override
            public void onMainThreadFailure(IoTRequest request,  Exception e) {
                e.printStackTrace();
                getP2POffLineAlarmEnableCallBack.onError(-1);
            }
            @Override
            public void onMainThreadResponse(IoTRequest request, IoTResponse response1) {
                // Only HTTP-style code 200 with non-null data is parsed; every other outcome
                // reports -1.
                if(response1.getCode() == 200){
                    if(response1.getData() !=null ){
                        String AlarmInfoCfg = response1.getData().toString();
                        try {
                            JSONArray jsonArray = new JSONArray(AlarmInfoCfg);
                            // Scans for the first entry whose eventName is the offline event, in
                            // Chinese or English. Its eventId is stored for later use and its
                            // noticeEnabled flag is reported. No match reports -1, and a missing
                            // eventId or noticeEnabled throws into the -1 branch.
                            for(int i =0 ;i< jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                boolean equals = TextUtils.equals(jsonObject.optString("eventName"), "设备离线");
                                if (equals || jsonObject.optString("eventName").equals("Device offline")) {
                                    TDAliDeviceInfo.this.setGetOfflineAlarmEnableFd(jsonObject.getLong("eventId"));
                                    getP2POffLineAlarmEnableCallBack.onSuccess(jsonObject.getBoolean("noticeEnabled"));
                                    return;
                                }
                            }
                            getP2POffLineAlarmEnableCallBack.onError(-1);
                        } catch (JSONException e) {
                            getP2POffLineAlarmEnableCallBack.onError(-1);
                            e.printStackTrace();
                        }

                    } else {
                        getP2POffLineAlarmEnableCallBack.onError(-1);
                    }
                }else {
                    getP2POffLineAlarmEnableCallBack.onError(-1);
                }
            }

        });


    }
}
