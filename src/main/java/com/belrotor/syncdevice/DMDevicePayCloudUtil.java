/*
 * Keeps a process-wide cache of cloud-storage and AI-event purchase records, keyed by host id, and
 * turns them into per-host states. setHostPayState rebuilds the cache from a fresh record list and
 * merges duplicates. The get methods then look a host up and call judgeHostState or the channel
 * judges, which pick single or multi-channel judging and write both a localized status text and a
 * numeric state into the shared HostPayState. The expiry threshold expireDayCount is static and is
 * overwritten from PayConstant during judging, so lookups see current data only after
 * setHostPayState has run.
 */
package com.belrotor.syncdevice;

import android.text.TextUtils;

import com.belrotor.R;
import com.mobile.commonlibrary.business.valueAddedModule.provider.bean.CloudRecordInfo;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.utils.PayCloudUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMDevicePayCloudUtil {
    private static String TAG = "DMDevicePayCloudUtil";
    /**
     * These numeric states are written into HostPayState.cloudState and aiState; StateEXPMut marks
     * a package inside the expiry window, while StateEXP is set only by the text-to-number mapping
     * in getHostCloudPayState and getHostAIPayState.
     */
    public static int StateNot = 0;
    public static int StateUsing = 1;
    public static int StateEXP = 2;
    public static int StateEXPMut = 3;

    /**
     * Days left below which a package counts as expiring. It is replaced by
     * PayConstant.getDeviceListExpireDayCount whenever that returns a positive value; otherwise
     * the last value, initially 5, is kept.
     */
    private static int expireDayCount = 5;//默认云套餐到期提前5天

    //扁平化的原始数据
    private static final ArrayList<CloudRecordInfo> extBeans = new ArrayList<>();
    //经过组装整理过后的数据
    private static final HashMap<String, HostPayState> devicePayStateMap = new HashMap<>();

    /**
     * flatMapData and getMapData return the static collections themselves, so callers see later
     * rebuilds and any change they make alters the cache.
     */
    public static ArrayList<CloudRecordInfo> flatMapData() {
        return extBeans;
    }

    public static HashMap<String, HostPayState> getMapData() {
        return devicePayStateMap;
    }

    @Deprecated
    public static void setDeviceCsState(List<CloudRecordInfo> bCStorageServices) {
        devicePayStateMap.clear();
        if (bCStorageServices == null || bCStorageServices.isEmpty()) {
            return;
        }
        for (CloudRecordInfo cPayData : bCStorageServices) {
            setRecord(cPayData.getHostId(), cPayData);
        }
    }

    /**
     * Full rebuild: both caches are emptied first, so a null or empty list leaves no purchases and
     * every later lookup reports not purchased; null entries are skipped.
     */
    public static void setHostPayState(List<CloudRecordInfo> buyList) {
        devicePayStateMap.clear();
        extBeans.clear();
        if (buyList == null || buyList.isEmpty()) {
            return;
        }

        for (CloudRecordInfo info : buyList) {
            if (info == null) {
                continue;
            }
            int businessSubType = info.getBusinessSubType();
            setRecord(info.getHostId(), businessSubType, info);
        }
    }

    /**
     * Creates the host's HostPayState the first time the host is seen and appends a channel entry
     * without checking for duplicates.
     */
    private static void setRecord(String hostId, CloudRecordInfo bean) {
        if (bean == null) {
            return;
        }
        HashMap<String, HostPayState> map = devicePayStateMap;
        HostPayState payState = map.get(hostId);
        if (payState == null) {
            payState = new HostPayState(hostId);
            map.put(hostId, payState);
        }
        payState.cPayDataList.add(new HostPayState.ChannelPayState(bean.getDeviceId(), bean.getHostId(), bean.getStartTime(), bean.getEndTime(), bean.getBusinessSubType()));
    }

    private static void setRecord(String hostId, int businessSubType, CloudRecordInfo bean) {
        if (bean == null) {
            return;
        }
        HashMap<String, HostPayState> map = devicePayStateMap;
        HostPayState payState = map.get(hostId);
        if (payState == null) {
            payState = new HostPayState(hostId);
            map.put(hostId, payState);
        }

        HostPayState.ChannelPayState state = new HostPayState.ChannelPayState(bean.getDeviceId(), bean.getHostId(), bean.getStartTime(), bean.getEndTime(), businessSubType);

        // indexOf relies on ChannelPayState.equals, so records that compare equal are merged into
        // one entry instead of appended.
        int i = payState.cPayDataList.indexOf(state);

        if (i == -1) {
            payState.cPayDataList.add(state);
            extBeans.add(bean);
        } else {
            HostPayState.ChannelPayState o = payState.cPayDataList.get(i);
            // Of two equal entries, the one with more remaining days wins but takes over the
            // existing entry's startTime; a new entry with equal or fewer days is dropped.
            if (o.days < state.days) {
                //只更新天数就好了
                state.startTime = o.startTime;
                payState.cPayDataList.set(i, state);
                extBeans.set(i, bean);
            }
            //不更新
        }
    }

    /**
     * Replaces the channel list of a host that is already cached, storing the given list reference
     * as is; an unknown host id is ignored rather than added.
     */
    public void updateHostPayState(String hostId, List<HostPayState.ChannelPayState> dPayState) {
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        HashMap<String, HostPayState> map = devicePayStateMap;
        HostPayState payState = map.get(hostId);
        if (payState == null) {
            return;
        }
        payState.cPayDataList = dPayState;
    }

    /**
     * 获取设备的云购买状态，状态文字为空时才重新判断
     *
     * @param host       设备
     * @param busSubType 业务类型 0:云存储 1:AI事件
     */
    public static HostPayState getHostCloudPayState(Host host, int busSubType) {
        // Lazy: the judgement runs only while cloudStateTxt is empty, so later calls return the
        // first result until getBuyCloudPayState or the channel variant overwrites the text.
        if (host == null) {
            return null;
        }
        HashMap<String, HostPayState> map = devicePayStateMap;
        HostPayState payState = map.get(host.getStrId());
        if (payState == null) {
            return null;
        }
        if (TextUtils.isEmpty(payState.cloudStateTxt)) {
            payState.cloudStateTxt = judgeHostState(host, busSubType);
            // Maps the text back to a number by comparing it with localized strings. The per-day
            // texts from judgeSingle (dm_cloud_pay_state_exp with a day count,
            // dm_cloud_pay_state_inner_day) match none of the three, so they end in StateEXP,
            // replacing the StateEXPMut that judgeSingle stored.
            if (payState.cloudStateTxt.equals(BCLStringUtils.getString(R.string.dm_cloud_pay_state_not))) {
                payState.cloudState = StateNot;
            } else if (payState.cloudStateTxt.equals(BCLStringUtils.getString(R.string.dm_cloud_pay_state_using))) {
                payState.cloudState = StateUsing;
            } else if (payState.cloudStateTxt.equals(BCLStringUtils.getString(R.string.dm_cloud_pay_state_exp_mut))){
                payState.cloudState = StateEXPMut;
            } else {
                payState.cloudState = StateEXP;
            }
        }

        return payState;
    }

    /**
     * 用于判断是否还购买了
     *
     * @param host       设备
     * @param busSubType 业务类型 0:云存储 1:AI事件
     */
    public static HostPayState getBuyCloudPayState(Host host, int busSubType) {
        // Unlike getHostCloudPayState, this recomputes on every call. The numeric cloudState or
        // aiState, chosen by busSubType, is updated inside the judge methods, and the text always
        // goes into cloudStateTxt.
        if (host == null) {
            return null;
        }
        HashMap<String, HostPayState> map = devicePayStateMap;
        HostPayState payState = map.get(host.getStrId());
        if (payState == null) {
            return null;
        }
        payState.cloudStateTxt = judgeHostState(host, busSubType);

        return payState;
    }

    /**
     * 用于判断是否还购买云了
     *
     * @param host      设备
     * @param channelId 如果是双目的话，就使用Ichannel的iNum
     * @param bsType    业务类型 0:云存储 1:AI事件
     */
    public static HostPayState getBuyCloudPayStateByChannel(Host host, int channelId, int bsType) {
        if (host == null) {
            return null;
        }

        // Returns null without judging when the host is not cached or has no channels.
        HostPayState payState = devicePayStateMap.get(host.getStrId());
        if (payState == null) {
            return null;
        }

        List<Channel> channels = host.getChannels();
        if (channels == null || channels.isEmpty()) {
            return null;
        }

        // The shared threshold is refreshed here as well, because the channel judges read
        // expireDayCount directly.
        int unexpiredPaymentDays = PayConstant.getDeviceListExpireDayCount(bsType);

        if (unexpiredPaymentDays > 0) {
            expireDayCount = unexpiredPaymentDays;
        }

        // Multi-channel hosts that are not single-pay for this subtype are judged on the channel
        // whose getiNum equals channelId. Single-pay multi-channel hosts and single-channel hosts
        // are judged only on their first channel's records.
        if (channels.size() > 1) {
            boolean condition = bsType == 0 ? !PayCloudUtils.isBinocularSinglePayDevice(host) : !PayCloudUtils.isBinocularSinglePayDeviceAI(host);
            if (condition) {
                String cID = "";
                for (Channel ch : channels) {
                    if (ch == null)
                        continue;
                    if (ch.getiNum() == channelId) {
                        cID = ch.getStrId();
                        break;
                    }
                }
                payState.cloudStateTxt = judgeMutByChannel(host, bsType, cID);
            } else {
                Channel ch = channels.get(0);
                if (ch != null) {
                    payState.cloudStateTxt = judgeSingleByChannel(host.getStrId(), bsType, ch.getStrId());
                }
            }
        } else {
            Channel ch = channels.get(0);
            if (ch != null) {
                payState.cloudStateTxt = judgeSingleByChannel(host.getStrId(), bsType, ch.getStrId());
            }
        }

        return payState;
    }

    /**
     * 用于判断是否还购买了AI
     *
     * @param host       设备
     * @param busSubType 业务类型 0:云存储 1:AI事件
     */
    public static HostPayState getBuyAIPayState(Host host, int busSubType) {
        // Same as getBuyCloudPayState, except the text is stored in aiStateTxt; the numeric field
        // that is written depends on busSubType, not on which method was called.
        if (host == null) {
            return null;
        }
        HashMap<String, HostPayState> map = devicePayStateMap;
        HostPayState payState = map.get(host.getStrId());
        if (payState == null) {
            return null;
        }

        //AI 独立
        payState.aiStateTxt = judgeHostState(host, busSubType);

        return payState;
    }

    /**
     * Lazy AI counterpart of getHostCloudPayState: it judges only while aiStateTxt is empty and
     * uses the same text-to-number mapping, so per-day texts become StateEXP.
     */
    public static HostPayState getHostAIPayState(Host host, int busSubType) {
        if (host == null) {
            return null;
        }
        HashMap<String, HostPayState> map = devicePayStateMap;
        HostPayState payState = map.get(host.getStrId());
        if (payState == null) {
            return null;
        }
        //尝试判断HostAI状态
        if (TextUtils.isEmpty(payState.aiStateTxt)) {
            payState.aiStateTxt = judgeHostState(host, busSubType);
            if (payState.aiStateTxt.equals(BCLStringUtils.getString(R.string.dm_cloud_pay_state_not))) {
                payState.aiState = StateNot;
            } else if (payState.aiStateTxt.equals(BCLStringUtils.getString(R.string.dm_cloud_pay_state_using))) {
                payState.aiState = StateUsing;
            } else if (payState.aiStateTxt.equals(BCLStringUtils.getString(R.string.dm_cloud_pay_state_exp_mut))) {
                payState.aiState = StateEXPMut;
            } else {
                payState.aiState = StateEXP;
            }
        }

        return payState;
    }

    /**
     * Chooses the judging strategy. Hosts with more than one channel go to judgeMut unless
     * PayCloudUtils marks them single-pay for this subtype; those hosts, single-channel hosts and
     * hosts with null channels use judgeSingle. Only a null host gets an empty text.
     */
    private static String judgeHostState(Host host, int busSubType) {
        if (host == null) {
            return "";
        }

        int unexpiredPaymentDays = PayConstant.getDeviceListExpireDayCount(busSubType);

        if (unexpiredPaymentDays > 0) {
            expireDayCount = unexpiredPaymentDays;
        }

        List<Channel> channels = host.getChannels();
        String hostState;
        if (channels != null && channels.size() > 1) {
            /**
             * 某些多目设备只需要判断一路 判断方式和单目一致
             */
            if (busSubType == 0 ? PayCloudUtils.isBinocularSinglePayDevice(host) : PayCloudUtils.isBinocularSinglePayDeviceAI(host)) {
                hostState = judgeSingle(host.getStrId(), busSubType);
            } else {
                hostState = judgeMut(host, busSubType);
            }
        } else {
            hostState = judgeSingle(host.getStrId(), busSubType);
        }

        return hostState;
    }

    /**
     * Judges a multi-channel host over all its records of the subtype. The first record with 0 <=
     * days < expireDayCount ends the scan as expiring soon; otherwise the host is using when at
     * least one record has days >= expireDayCount. With threshold 5 and days 30, -2, -5 there are
     * three matches and two expired, 3 - 2 = 1, so using; with days 30, 3 the scan stops at 3 and
     * returns exp_mut.
     */
    private static String judgeMut(Host host, int busSubType) {
        HashMap<String, HostPayState> map = devicePayStateMap;
        HostPayState payState = map.get(host.getStrId());
        if (payState == null) {
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_not);
        }

        List<HostPayState.ChannelPayState> cPayDataList = payState.cPayDataList;

        // An empty list returns the not-purchased text without touching the numeric state, which
        // keeps its previous value.
        if (cPayDataList.isEmpty()) {
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_not);
        }

        boolean hasExpireSoon = false;
        int expNum = 0;
        int subTypeNum = 0;
        boolean result = false;

        for (HostPayState.ChannelPayState info : cPayDataList) {
            if (info == null)
                continue;

            if (info.getBusinessSubType() != busSubType) {
                BCLLog.e("info.getBusinessSubType() != businessSubType :" + busSubType);
                continue;
            }

            result = true;
            ++subTypeNum;

            // Records with negative days are counted as expired; records at or above the threshold
            // count toward the active total implicitly, through subTypeNum - expNum.
            if (info.days < expireDayCount) {//即将到期或已过期
                if (info.days >= 0) {//但是没有过完
                    hasExpireSoon = true;
                    break;
                } else {
                    ++expNum;
                }
            }
        }

        int i;
        // With no record of this subtype at all, i is 0 and the result is StateNot.
        if (!result) {
            i = 0;
        } else {
            if (hasExpireSoon) {
                if (busSubType == 0) {
                    payState.cloudState = StateEXPMut;
                } else {
                    payState.aiState = StateEXPMut;
                }
                return BCLStringUtils.getString(R.string.dm_cloud_pay_state_exp_mut);
            } else {
                i = subTypeNum - expNum;
            }
        }
        if (i > 0) {//表示有没过期的天数
            if (busSubType == 0) {
                payState.cloudState = StateUsing;
            } else {
                payState.aiState = StateUsing;
            }
        } else {
            if (busSubType == 0) {
                payState.cloudState = StateNot;
            } else {
                payState.aiState = StateNot;
            }
        }
        return BCLStringUtils.getString(i > 0 ? R.string.dm_cloud_pay_state_using : R.string.dm_cloud_pay_state_not);
    }

    /**
     * Works like judgeMut but only on records whose deviceId equals the channel id. Unlike
     * judgeMut, an empty list also resets the numeric state to StateNot. When no record matches
     * the channel, channelNum stays 0, so i is 0 and the result is not purchased.
     */
    private static String judgeMutByChannel(Host host, int busSubType, String channelId) {
        HashMap<String, HostPayState> map = devicePayStateMap;
        HostPayState payState = map.get(host.getStrId());
        if (payState == null) {
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_not);
        }
        final List<HostPayState.ChannelPayState> cPayDataList = payState.cPayDataList;
        if (cPayDataList.isEmpty()) {
            if (busSubType == 0) {
                payState.cloudState = StateNot;
            } else {
                payState.aiState = StateNot;
            }
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_not);
        }

        boolean hasExpireSoon = false;
        int expNum = 0;
        int channelNum = 0;

        for (HostPayState.ChannelPayState info : cPayDataList) {
            if (info == null)
                continue;
            if (!info.getDeviceId().equals(channelId)) {
                BCLLog.e("info.getDeviceId() != channelId :" + channelId);
                continue;
            }

            if (info.getBusinessSubType() != busSubType) {
                BCLLog.e("info.getBusinessSubType() != businessSubType :" + busSubType);
                continue;
            }
            ++channelNum;
            if (info.days >= expireDayCount) {//没过期
                continue;
            }
            if (info.days >= 0) {
                hasExpireSoon = true;
                break;
            }
            ++expNum;
        }

        if (hasExpireSoon) {
            if (busSubType == 0) {
                payState.cloudState = StateEXPMut;
            } else {
                payState.aiState = StateEXPMut;
            }
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_exp_mut);
        }
        // i counts matching records with days >= expireDayCount, because every other match either
        // broke the loop or raised expNum.
        int i = channelNum - expNum;
        if (i > 0) {//表示有没过期的天数
            if (busSubType == 0) {
                payState.cloudState = StateUsing;
            } else {
                payState.aiState = StateUsing;
            }
        } else {
            if (busSubType == 0) {
                payState.cloudState = StateNot;
            } else {
                payState.aiState = StateNot;
            }
        }

        return BCLStringUtils.getString(i > 0 ? R.string.dm_cloud_pay_state_using : R.string.dm_cloud_pay_state_not);
    }

    /**
     * Judges a single-pay host on the first record of the subtype in list order; later records of
     * the same subtype are not considered, even with more days. Under the threshold, days > 0
     * returns the exp text with the day count and days == 0 returns the inner_day text, both
     * StateEXPMut; days < 0 returns not purchased, and days >= threshold returns using. With
     * threshold 5: days 3 gives exp(3), 0 gives inner_day, -1 gives not, 5 gives using.
     */
    private static String judgeSingle(String hostId, int busSubType) {
        HashMap<String, HostPayState> map = devicePayStateMap;
        HostPayState payState = map.get(hostId);
        if (payState == null) {
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_not);
        }
        List<HostPayState.ChannelPayState> cPayDataList = payState.cPayDataList;
        // An empty list returns the not-purchased text but leaves the numeric state unchanged,
        // whereas a list without this subtype sets it to StateNot.
        if (cPayDataList.isEmpty()) {
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_not);
        }

        HostPayState.ChannelPayState state = null;

        for (HostPayState.ChannelPayState info : cPayDataList) {
            if (info == null)
                continue;

            if (info.getBusinessSubType() == busSubType) {
                state = info;
                break;
            }
        }

        if (state == null) {
            if (busSubType == 0) {
                payState.cloudState = StateNot;
            } else {
                payState.aiState = StateNot;
            }
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_not);
        }

        if (state.getBusinessSubType() != busSubType) {
            if (busSubType == 0) {
                payState.cloudState = StateNot;
            } else {
                payState.aiState = StateNot;
            }
            BCLLog.e("info.getBusinessSubType() != businessSubType :" + busSubType);
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_not);
        }

        if (state.days < expireDayCount) {//即将到期或已过期
            if (state.days > 0) {//但是没有过完
                if (busSubType == 0) {
                    payState.cloudState = StateEXPMut;
                } else {
                    payState.aiState = StateEXPMut;
                }
                return BCLStringUtils.getString(R.string.dm_cloud_pay_state_exp, state.days);
            } else if (state.days == 0) {
                if (busSubType == 0) {
                    payState.cloudState = StateEXPMut;
                } else {
                    payState.aiState = StateEXPMut;
                }
                return BCLStringUtils.getString(R.string.dm_cloud_pay_state_inner_day);
            } else {
                if (busSubType == 0) {
                    payState.cloudState = StateNot;
                } else {
                    payState.aiState = StateNot;
                }
                return BCLStringUtils.getString(R.string.dm_cloud_pay_state_not);
            }
        } else {
            if (busSubType == 0) {
                payState.cloudState = StateUsing;
            } else {
                payState.aiState = StateUsing;
            }
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_using);
        }
    }

    /**
     * Uses the same decision table as judgeSingle, but the record must also have a deviceId equal
     * to the given channel id, so purchases on the host's other channels are ignored.
     */
    private static String judgeSingleByChannel(String hostId, int busSubType, String channelId) {
        HashMap<String, HostPayState> map = devicePayStateMap;
        HostPayState payState = map.get(hostId);
        if (payState == null) {
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_not);
        }

        List<HostPayState.ChannelPayState> cPayDataList = payState.cPayDataList;
        if (cPayDataList.isEmpty()) {
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_not);
        }

        HostPayState.ChannelPayState state = null;

        for (HostPayState.ChannelPayState info : cPayDataList) {
            if (info == null)
                continue;

            if (info.getBusinessSubType() == busSubType && info.getDeviceId().equals(channelId)) {
                state = info;
                break;
            }
        }

        if (state == null) {
            if (busSubType == 0) {
                payState.cloudState = StateNot;
            } else {
                payState.aiState = StateNot;
            }
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_not);
        }

        if (state.getBusinessSubType() != busSubType) {
            if (busSubType == 0) {
                payState.cloudState = StateNot;
            } else {
                payState.aiState = StateNot;
            }
            BCLLog.e("info.getBusinessSubType() != businessSubType :" + busSubType);
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_not);
        }

        if (state.days < expireDayCount) {//即将到期或已过期
            if (state.days > 0) {//但是没有过完
                if (busSubType == 0) {
                    payState.cloudState = StateEXPMut;
                } else {
                    payState.aiState = StateEXPMut;
                }
                return BCLStringUtils.getString(R.string.dm_cloud_pay_state_exp, state.days);
            } else if (state.days == 0) {
                if (busSubType == 0) {
                    payState.cloudState = StateEXPMut;
                } else {
                    payState.aiState = StateEXPMut;
                }
                return BCLStringUtils.getString(R.string.dm_cloud_pay_state_inner_day);
            } else {
                if (busSubType == 0) {
                    payState.cloudState = StateNot;
                } else {
                    payState.aiState = StateNot;
                }
                return BCLStringUtils.getString(R.string.dm_cloud_pay_state_not);
            }
        } else {
            if (busSubType == 0) {
                payState.cloudState = StateUsing;
            } else {
                payState.aiState = StateUsing;
            }
            return BCLStringUtils.getString(R.string.dm_cloud_pay_state_using);
        }
    }

    /**
     * 获取即将过期的设备列表
     *
     * @param bsType 业务类型 0:云存储 1:AI事件
     */
    public static ArrayList<HostPayState> getExpiringDevices(int bsType) {
        // Collects cached hosts that have a package of the given subtype with 0 <= days <
        // threshold. Subtypes 0 and 1 are first gated on server and app support and return an
        // empty list when unsupported; other values pass without a gate.
        ArrayList<HostPayState> result = new ArrayList<>();

        // 检查功能是否支持
        if (bsType == 0) {
            if (!PayConstant.isExpireGuideSupport() || !PayCloudUtils.isAppSupportCloud()) {
                BCLLog.e("getExpiringDevices... The server does not support the feature");
                return result;
            }
        } else if (bsType == 1) {
            if (!PayConstant.isAIEventExpireGuideSupport() || !PayCloudUtils.isAppSupportAIEvent()) {
                BCLLog.e("getExpiringDevices... The server does not support the feature");
                return result;
            }
        }
        // 获取天数阈值
        int unexpiredPaymentDays = PayConstant.getDeviceListExpireDayCount(bsType);

        for (Map.Entry<String, HostPayState> entry : devicePayStateMap.entrySet()) {
            HostPayState hostState = entry.getValue();
            if (hostState == null || hostState.cPayDataList == null || hostState.cPayDataList.isEmpty()) {
                continue;
            }

            // 跳过分享设备,仅处理自有设备
            Host host = TDDataSDK.getInstance().getHostById(hostState.hostId);
            if (host != null && host.isShare()) continue;

            // 检查该设备上任一通道是否即将过期
            boolean hasExpiredChannel = false;
            // The first qualifying record is enough to add the host, and it is added once.
            for (HostPayState.ChannelPayState channelState : hostState.cPayDataList) {
                if (channelState == null) continue;
                if (channelState.getBusinessSubType() != bsType) continue;

                if (bsType == 0) {
                    // 云存储：days < 阈值 且 days >= 0，且不存在匹配的 AI 事件
                    if (channelState.days < unexpiredPaymentDays && channelState.days >= 0) {
                        if (!checkHasMatchingAI(hostState, channelState.getStartTime(), channelState.getEndTime())) {
                            hasExpiredChannel = true;
                            break;
                        }
                    }
                    // days < 0(已过期)或 days >= 阈值(未到期)都跳过
                } else {
                    // AI事件：days >= 阈值(未到购买时间) 或 days < 0(已过期) 都跳过
                    if (channelState.days >= unexpiredPaymentDays || channelState.days < 0) {
                        continue;
                    }
                    hasExpiredChannel = true;
                    break;
                }
            }

            if (hasExpiredChannel) {
                result.add(hostState);
            }
        }

        return result;
    }

    /**
     * 检查设备上是否存在与云存储时间范围匹配的 AI 事件记录
     */
    private static boolean checkHasMatchingAI(HostPayState hostState, String cloudStartTime, String cloudEndTime) {
        if (hostState == null || hostState.cPayDataList == null) {
            return false;
        }
        for (HostPayState.ChannelPayState channelState : hostState.cPayDataList) {
            if (channelState == null) continue;
            if (channelState.getBusinessSubType() != 1) continue; // 仅处理 AI 事件业务

            // 比较时间日期部分（不含时分秒），判断是否为同一套餐
            String aiStartDate = extractDatePart(channelState.getStartTime());
            String aiEndDate = extractDatePart(channelState.getEndTime());
            String cloudStartDate = extractDatePart(cloudStartTime);
            String cloudEndDate = extractDatePart(cloudEndTime);

            if (TextUtils.equals(aiStartDate, cloudStartDate) && TextUtils.equals(aiEndDate, cloudEndDate)) {
                return true; // 找到匹配的 AI 事件记录
            }
        }
        return false;
    }

    /**
     * 提取日期部分（取第一个空格前的内容）
     *
     * @param dateTimeStr 日期时间字符串
     * @return 日期部分
     */
    private static String extractDatePart(String dateTimeStr) {
        if (TextUtils.isEmpty(dateTimeStr)) {
            return "";
        }
        String[] parts = dateTimeStr.split(" ");
        return parts.length > 0 ? parts[0] : dateTimeStr;
    }
}
