/*
 * Reads and sets one channel's alarm switches through the device object that the device layer
 * holds for the host's id, and reports each reply to the view. decode reads activeStrategy, so
 * getActiveStrategyEnable, which sets it and then calls channelEnableGetConfig, must run for the
 * scheme row to be right. Every read stores its host in mHost, which setChannelEnable uses, so a
 * read has to come before any set. Device replies are dropped once onDetach has cleared the view.
 */
package com.torreZa.channelalarmandmessage.presenter;

import android.content.Context;

import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.torreZa.R;
import com.torreZa.channelalarmandmessage.contract.DCMChannelAlarmAndMessageSettingContract;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 通道报警开关的读取和设置，经由设备层 TDDeviceManage 中该设备的对象
 */
public class DCMChannelAlarmAndMessageSettingPresenter implements DCMChannelAlarmAndMessageSettingContract.Presenter {

    /** 告警方案，列表中的类型 */
    private static final int TYPE_ALARM_SCHEME = -3;
    /** 通道的消息推送开关，设备上的报警类型 */
    private static final int TYPE_CHANNEL_PUSH = 5;
    /** 设备返回的支持标志从第 16 位开始，顺序同报警开关 */
    private static final int SUPPORT_SHIFT = 16;
    /**
     * One name per switch, indexed by type 0..3; its length sets how many bits decode checks.
     */
    private static final int[] ALARM_NAMES = {
            R.string.dcm_remote_setting_alarm_enable_type_move,
            R.string.dcm_remote_setting_alarm_enable_type_lose,
            R.string.dcm_remote_setting_alarm_enable_type_cover,
            R.string.dcm_remote_setting_alarm_enable_type_intel};

    /**
     * Cleared by onDetach; callbacks check isViewAttach before using it.
     */
    protected DCMChannelAlarmAndMessageSettingContract.View mView;
    /**
     * Used to look up the switch names in decode.
     */
    protected Context mContext;
    /** 告警方案是否开启，-1 为通道不支持 */
    private int activeStrategy = -1;
    /** 读取过开关的设备，设置开关时用 */
    private Host mHost;

    public DCMChannelAlarmAndMessageSettingPresenter(Context context, DCMChannelAlarmAndMessageSettingContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Null for a null host, or whatever the device layer returns for its id, which callers also
     * check for null.
     */
    protected TDDeviceBaseInfo getDevice(Host host) {
        return host == null ? null : TDDeviceManage.getInstance().getDeviceInfoByDeviceId(host.getStrId());
    }

    @Override
    public void getActiveStrategyEnable(final Host host, final int channelNum) {
        // Stored before the device check, so a later set targets this host even when this read
        // fails.
        mHost = host;
        TDDeviceBaseInfo device = getDevice(host);
        if (device == null) {
            mView.channelEnableGetConfigError();
            return;
        }
        // Both replies go on to read the switches; an error only drops the scheme row by leaving
        // activeStrategy at -1.
        device.getActiveStrategyEnable(channelNum, new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onError(int errorCode) {
                activeStrategy = -1;
                channelEnableGetConfig(host, channelNum);
            }

            @Override
            public void onSuccess(int ability) {
                // ability becomes the scheme row's enable value.
                activeStrategy = ability;
                channelEnableGetConfig(host, channelNum);
            }
        });
    }

    @Override
    public void channelEnableGetConfig(final Host host, final int channelNum) {
        if (!isViewAttach()) {
            return;
        }
        // Stored again here for calls that skip getActiveStrategyEnable.
        mHost = host;
        TDDeviceBaseInfo device = getDevice(host);
        if (device == null) {
            mView.channelEnableGetConfigError();
            return;
        }
        mView.showMyProgressDialog();
        // The query takes a channel and a list of channels; here the list holds only that same
        // channel.
        ArrayList<Integer> channelNums = new ArrayList<>();
        channelNums.add(channelNum);
        device.getP2PChannelEnableConfig(channelNum, channelNums, new TDSDKListener.TDGetP2PChannelEnableConfigCallBack() {
            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.channelEnableGetConfigError();
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // Decoded with activeStrategy as it stands at this moment.
                mView.channelEnableGetConfigResult(decode(channelNum, jsonArray));
            }
        });
    }

    /**
     * The one value of the channel: bits 0..3 the motion, video loss, cover and intelligent
     * switches (types 0..3), bits 16..19 whether the channel has each; only the ones it has are
     * listed, then the alarm scheme when the channel supports it.
     */
    private List<Channel> decode(int channelNum, JSONArray jsonArray) {
        List<Channel> channels = new ArrayList<>();
        // Only the first element is read; an empty array gives 0, so only the scheme row can be
        // listed.
        int value = jsonArray.optInt(0);
        List<AlarmEnable> lists = new ArrayList<>();
        // E.g. value 0x000B0003: support bits 16, 17 and 19 are set, so types 0, 1 and 3 are
        // listed with states 1, 1 and 0, and type 2 is skipped.
        for (int type = 0; type < ALARM_NAMES.length; type++) {
            if (((value >> (SUPPORT_SHIFT + type)) & 1) == 1) {
                lists.add(alarmEnable(type, mContext.getString(ALARM_NAMES[type]), (value >> type) & 1));
            }
        }
        // The scheme row is added last, with type -3.
        if (activeStrategy != -1) {
            lists.add(alarmEnable(TYPE_ALARM_SCHEME, mContext.getString(R.string.dcm_alarm_scheme), activeStrategy));
        }
        Channel channel = new Channel();
        channel.setiNum(channelNum);
        // Bit 19, the support bit of type 3 (intelligent analysis).
        channel.setEnableIntelAlarm(((value >> (SUPPORT_SHIFT + 3)) & 1) == 1);
        channel.setLists(lists);
        channels.add(channel);
        return channels;
    }

    /**
     * Builds one list item: type, display name and state.
     */
    private static AlarmEnable alarmEnable(int type, String name, int enable) {
        AlarmEnable alarmEnable = new AlarmEnable();
        alarmEnable.setType(type);
        alarmEnable.setAlarmType(name);
        alarmEnable.setEnable(enable);
        return alarmEnable;
    }

    /**
     * An alarm that is on while the channel's message push is off is only partly open (2).
     */
    @Override
    public void getAlarmOpenSate(Host host, int channelNum, boolean enableIntelAlarm, final List<AlarmEnable> alarmEnables) {
        TDDeviceBaseInfo device = getDevice(host);
        // With no device or no list, the list comes back unchanged, possibly null, so the page
        // still gets a reply.
        if (device == null || alarmEnables == null) {
            mView.getAlarmOpenSateResult(alarmEnables);
            return;
        }
        // Reads the channel's message push switch, alarm type 5.
        device.getP2PAlarmPushEnable(TYPE_CHANNEL_PUSH, channelNum, new TDSDKListener.TDGetP2PAlarmPushEnableCallBack() {
            @Override
            public void onError(int errorCode) {
                if (isViewAttach()) {
                    // A failed read leaves the states as they were read.
                    mView.getAlarmOpenSateResult(alarmEnables);
                }
            }

            @Override
            public void onSuccess(boolean enable) {
                if (!isViewAttach()) {
                    return;
                }
                // E.g. states [1, 0, 1] with push off become [2, 0, 2]; with push on they stay as
                // they are. The caller's items are changed in place.
                for (AlarmEnable alarmEnable : alarmEnables) {
                    if (!enable && alarmEnable.getEnable() == 1) {
                        alarmEnable.setEnable(2);
                    }
                }
                mView.getAlarmOpenSateResult(alarmEnables);
            }
        });
    }

    @Override
    public boolean isShareNoPermissionDevice(Host host, int channelNum) {
        // Own devices and a null host are never restricted.
        if (host == null || !host.isShare()) {
            return false;
        }
        TDDeviceBaseInfo device = getDevice(host);
        // A shared device is restricted when its device object is missing or has no admin auth.
        return device == null || !device.getDeviceAuth().isAdminAuth();
    }

    @Override
    public void setChannelEnable(final AlarmEnable alarmEnable, final int type, final int enable, int channelNum) {
        if (!isViewAttach()) {
            return;
        }
        // Uses the host of the last read, not one passed in; with no read yet mHost is null and
        // the failure is reported with -1.
        TDDeviceBaseInfo device = getDevice(mHost);
        if (device == null) {
            mView.setChannelEnableFailure(type, -1);
            return;
        }
        mView.showMyProgressDialog();
        // The item's state is changed only after the device confirms, so a failed set leaves the
        // item as it was.
        device.setP2PAlarmEnable(type, enable, channelNum, new TDSDKListener.TDSetP2PAlarmEnableCallBack() {
            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.setChannelEnableFailure(type, errorCode);
            }

            @Override
            public void onSuccess(int value) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                alarmEnable.setEnable(enable);
                mView.setChannelEnableSuccess(enable == 1);
            }
        });
    }

    @Override
    public boolean isViewAttach() {
        // False after onDetach.
        return mView != null;
    }

    @Override
    public void onDetach() {
        // Later device replies see no view and are dropped.
        mView = null;
    }
}
