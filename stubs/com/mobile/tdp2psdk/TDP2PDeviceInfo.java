// Stand-in for the maker's P2P SDK's device (no registry serves it): a device reached by its P2P id
// (P2P, P2P Pro) through the P2P transport stand-in TDServerManage, or at its address (DDNS) through the
// LAN stand-in NetAdminController. It logs on from the transport's state and reports each line change;
// its channels come from the stored host; it keeps its alarm and message settings (push switches, the
// channels' alarm switches, the offline alarm) and answers its card's record days. Only what the home,
// the live page, playback and the alarm & message screens call is its own; the rest is the IoT device's.
package com.mobile.tdp2psdk;

import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tdalisdk.TDAliDeviceInfo;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.wiget.callback.NetAdminController;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TDP2PDeviceInfo extends TDAliDeviceInfo {
    /** A channel's alarm switches: bits 0..3 motion, video loss, cover, intelligent; bits 16..19 which the channel has. */
    private static final int CHANNEL_ALARMS = (7 << 16) | 1;
    private final Map<Integer, Integer> channelAlarms = new HashMap<>();
    /** alarm type:channel -> push switch; channel 0 is the device's own */
    private final Map<String, Boolean> pushSwitches = new HashMap<>();
    private boolean offlineAlarm;
    /** The address and account of a DDNS device; null for one reached by its P2P id. */
    private TDDevConnInfo lanConnInfo;

    public TDP2PDeviceInfo(String deviceId) {
        super(deviceId);
        getDeviceAuth().setAdminAuth(true);
    }

    public static boolean isP2PConnType(int connType) {
        return connType == TDEnumeration.ConnType.P2P.getValue() || connType == TDEnumeration.ConnType.DDNS.getValue()
                || connType == TDEnumeration.ConnType.P2PPRO.getValue();
    }

    public void setLanConnInfo(TDDevConnInfo lanConnInfo) {
        this.lanConnInfo = lanConnInfo;
    }

    /** A device went on or off line: it logs on again. */
    private static void onDeviceLine(String p2pId) {
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(p2pId);
        if (deviceInfo != null) {
            deviceInfo.refreshDeviceLogonStatus();
        }
    }

    /** Takes the channels from the stored host, logs on through the transport and tells the app the device's line. */
    @Override
    public void logonDevice() {
        Host host = TDDataSDK.getInstance().getHostById(getDeviceId());
        channelInfos.clear();
        for (Channel channel : host == null || host.getChannels() == null ? new ArrayList<Channel>() : host.getChannels()) {
            TDChannel tdChannel = new TDChannel();
            tdChannel.setiNum(channel.getiNum());
            tdChannel.setStrid(channel.getStrId());
            tdChannel.setStrCaption(channel.getStrCaption());
            tdChannel.setParentId(getDeviceId());
            channelInfos.put(channel.getiNum(), tdChannel);
        }
        if (host != null) {
            setiChannelCount(host.getiChannelCount());
            setiAlarmInCount(host.getiAlarmInCount());
            setiDevTypeId(host.getiDevTypeId());
        }
        TDServerManage.getInstance().setDeviceLineListener(TDP2PDeviceInfo::onDeviceLine);
        int ret = lanConnInfo == null ? TDServerManage.getInstance().logonDevice(getDeviceId())
                : NetAdminController.GetInstance().logonLanDevice(lanConnInfo.getStrAddress(), lanConnInfo.getiPort(),
                lanConnInfo.getStrUserName(), lanConnInfo.getStrPassword());
        int status = (ret == 0 ? TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline : TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline).getValue();
        setLogonFd(ret == 0 ? 1 : -1);
        setIsOnline(status);
        notifyDeviceLogonStatus(status);
    }

    @Override
    public void logoffDevice() {
        setLogonFd(-1);
        setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }

    @Override
    public void refreshDeviceLogonStatus() {
        logonDevice();
    }

    /** The card's recordings from begin to end (ms); none while the device is off line. */
    List<long[]> findCardRecords(long beginMs, long endMs) {
        return getIsOnline() != 1 ? new ArrayList<long[]>() : TDServerManage.getInstance().findCardRecords(getDeviceId(), beginMs, endMs);
    }

    /** The days of the month with recordings on the card: dayList[d - 1] is 1 for day d. */
    @Override
    public void getRecordDaysWithChannelNo(int channelNo, int channel, int year, int month, int recordType, TDSDKListener.TDGetRecordDaysCallBack callBack) {
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        Calendar day = (Calendar) first.clone();
        day.add(Calendar.MONTH, 1);
        int[] days = new int[first.getActualMaximum(Calendar.DAY_OF_MONTH) + 1];
        for (long[] record : findCardRecords(first.getTimeInMillis(), day.getTimeInMillis() - 1)) {
            day.setTimeInMillis(record[0]);
            days[day.get(Calendar.DAY_OF_MONTH) - 1] = 1;
        }
        RecordDaysInfo info = new RecordDaysInfo();
        info.setYear(year);
        info.setMonth(month);
        info.setDayList(days);
        callBack.onSuccess(Collections.singletonList(info));
    }

    /** Every channel turns in all directions. */
    @Override
    public void getAllPTZAbility(int channelNo, TDSDKListener.TDGetAllPTZAbilityCallBack callback) {
        TDPtzAbilityInfo ability = new TDPtzAbilityInfo();
        ability.setDirection(channelInfos.containsKey(channelNo));
        callback.onSuccess(ability);
    }

    /** No alarm scheme on these devices. */
    @Override
    public void getActiveStrategyEnable(int iChannelAbs, TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    }

    @Override
    public void getP2PChannelEnableConfig(int alarmType, ArrayList<Integer> channelInfo, TDSDKListener.TDGetP2PChannelEnableConfigCallBack callBack) {
        JSONArray values = new JSONArray();
        for (int channel : channelInfo) {
            values.put(channelAlarms.containsKey(channel) ? channelAlarms.get(channel) : CHANNEL_ALARMS);
        }
        callBack.onSuccess(values);
    }

    /** alarmType 1..4: motion, video loss, cover, intelligent. */
    @Override
    public void setP2PAlarmEnable(int alarmType, int enable, int channel, TDSDKListener.TDSetP2PAlarmEnableCallBack callBack) {
        int value = channelAlarms.containsKey(channel) ? channelAlarms.get(channel) : CHANNEL_ALARMS;
        int bit = 1 << (alarmType - 1);
        channelAlarms.put(channel, enable == 1 ? value | bit : value & ~bit);
        callBack.onSuccess(enable);
    }

    @Override
    public void getP2PAlarmPushEnable(int alarmType, int channelId, TDSDKListener.TDGetP2PAlarmPushEnableCallBack callBack) {
        Boolean enable = pushSwitches.get(alarmType + ":" + channelId);
        callBack.onSuccess(enable == null || enable);
    }

    @Override
    public void setP2PAlarmPushEnable(int alarmType, int channel, int enable, TDSDKListener.TDSetP2PAlarmPushEnableCallBack callBack) {
        pushSwitches.put(alarmType + ":" + channel, enable == 1);
        callBack.onSuccess();
    }

    @Override
    public void getP2POffLineAlarmEnable(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack callBack) {
        callBack.onSuccess(offlineAlarm);
    }

    @Override
    public void setP2POffLineAlarmEnable(int enable, TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callBack) {
        offlineAlarm = enable == 1;
        callBack.onSuccess();
    }
}
