package com.ixmedex.common.util;

import android.content.Context;

import com.ixmedex.R;
import com.mobile.datasdk.bean.AlarmEnable;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.Host;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析设备返回的通道报警开关配置
 */
public class AlarmEnableDecodeUtils {

    /** Bit of the first switch's support flag; the four support flags follow the four switches' order. */
    private static final int SUPPORT_SHIFT = 16;

    private static final int[] ALARM_NAMES = {
            R.string.am_remote_setting_alarm_enable_type_move,
            R.string.am_remote_setting_alarm_enable_type_lose,
            R.string.am_remote_setting_alarm_enable_type_cover,
            R.string.am_remote_setting_alarm_enable_type_intel};

    private AlarmEnableDecodeUtils() {
    }

    /**
     * One value per channel, in the host's channel order: bits 0..3 are the motion, video loss,
     * cover and intelligent alarm switches (types 0..3), bits 16..19 whether the channel supports
     * each of them. A switch the channel does not support comes out with enable -1. A channel is
     * supported for intelligent alarm when it supports the intelligent switch.
     */
    public static List<Channel> decode(Host host, Context context, JSONArray result) throws JSONException {
        List<Channel> hostChannels = host.getChannels();
        List<Channel> channels = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            int value = result.getInt(i);
            Channel channel = new Channel();
            Channel stored = hostChannels != null && i < hostChannels.size() ? hostChannels.get(i) : null;
            channel.setiNum(stored != null ? stored.getiNum() : i + 1);
            channel.setIndex(stored != null ? stored.getIndex() : i);
            channel.setStrId(stored != null ? stored.getStrId() : null);
            channel.setStrCaption(stored != null ? stored.getStrCaption() : String.valueOf(i + 1));
            channel.setStatus(stored != null ? stored.getStatus() : 0);
            List<AlarmEnable> lists = new ArrayList<>();
            for (int type = 0; type < ALARM_NAMES.length; type++) {
                AlarmEnable alarmEnable = new AlarmEnable();
                alarmEnable.setType(type);
                alarmEnable.setAlarmType(context.getString(ALARM_NAMES[type]));
                boolean support = ((value >> (SUPPORT_SHIFT + type)) & 1) == 1;
                alarmEnable.setEnable(support ? (value >> type) & 1 : -1);
                lists.add(alarmEnable);
            }
            channel.setLists(lists);
            channel.setEnableIntelAlarm(((value >> (SUPPORT_SHIFT + 3)) & 1) == 1);
            channels.add(channel);
        }
        return channels;
    }
}
