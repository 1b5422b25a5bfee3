/*
 * Loads the per-channel alarm switch settings of one device through the easy SDK, shapes them and
 * hands them to the view, and writes a single switch back to the device. channelEnableGetConfig
 * looks up the device, copies its properties onto the Host and fetches the enable config. IP
 * cameras then go straight to setCannelsData; other devices first pass through setChannelIntel to
 * merge per-channel intelligent-alarm rights. setCannelsData filters the entries and, for devices
 * other than IP cameras, attaches online status before calling channelEnableGetConfigResult.
 * mEasyDevice is set by channelEnableGetConfig and reused by setChannelEnable, so a load has to
 * run first or a switch change does nothing.
 */
package com.ixmedex.universalalarm.presenter;

import android.content.Context;
import android.util.Log;

import com.ixmedex.common.util.AlarmEnableDecodeUtils;
import com.ixmedex.universalalarm.contract.AMAPUniversalAlarmContract;
import com.ixmedex.universalalarm.model.AMAPUniversalAlarmModel;
import com.mobile.common.po.TDChannelStatus;
import com.mobile.datasdk.bean.AlarmEnable;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.Host;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.wiget.util.L;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class AMAPUniversalAlarmPresenter implements AMAPUniversalAlarmContract.AMAPUniversalAlertPresenter {


    private static final int TYPE_MOTION_ALARM = 0;
    private static final int TYPE_LOST_ALARM = 1;
    private static final int TYPE_COVER_ALARM = 2;
    private static final int TYPE_INTEL_ALARM = 3;

    private AMAPUniversalAlarmContract.AMAPUniversalAlertView mView;
    private Context mContext;
    private AMAPUniversalAlarmContract.AMAPUniversalAlertModel model;


    /**
     * Device found by the last channelEnableGetConfig; setChannelEnable returns silently while
     * this is still null.
     */
    private TDEasyDevice mEasyDevice;

    public AMAPUniversalAlarmPresenter(Context context, AMAPUniversalAlarmContract.AMAPUniversalAlertView view) {
        mView = view;
        mContext = context;
        model = new AMAPUniversalAlarmModel();
    }


    @Override
    public void channelEnableGetConfig(Host host, int channelSize) {

        if (!isViewAttach()) {
            return;
        }
        mView.showMyProgressDialog();
        // The host's string id selects the SDK device; when no device is found the load ends with
        // an error report.
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (mEasyDevice == null) {
            mView.channelEnableGetConfigError();
            return;
        }
        // These properties are copied onto the Host before the request because the callbacks
        // branch on host.getiDevTypeId() and setCannelsData reads isChannelAlarmTypeEnable().
        host.setChannelAlarmTypeEnable(mEasyDevice.isChannelAlarmTypeEnable());
        host.setiDevTypeId(mEasyDevice.getiDevTypeId());
        host.setIntelAlarmEnable(mEasyDevice.isIntelAlarmEnable());
        host.setiChannelCount(mEasyDevice.getiChannelCount());

        // The returned JSON is decoded against the host into Channel objects, each holding a list
        // of AlarmEnable entries.
        mEasyDevice.getP2PChannelEnableConfig(0, new TDSDKListener.TDGetP2PChannelEnableConfigCallBack() {
            @Override
            public void onSuccess(JSONArray result) {
                List<Channel> channels = null;
                try {
                    channels = AlarmEnableDecodeUtils.decode(host, mContext, result);
                } catch (Exception e) {
                    // A decode failure reports an error and stops, so none of the later steps run.
                    mView.channelEnableGetConfigError();
                    e.printStackTrace();
                    return;
                }
                // For an IP camera the first decoded channel's intelligent flag is copied onto the
                // host's first channel and the list goes straight to filtering; any other device
                // type fetches channel rights first.
                if (host.getiDevTypeId() == com.mobile.opensdk.common.macro.Enum.DevType.IpCamera.getValue()) {//IPC
                    /** 同步智能报警开启状态*/
                    if (host.getChannels().size() > 0 && channels != null && channels.size() > 0) {
                        host.getChannels().get(0).setEnableIntelAlarm(channels.get(0).isEnableIntelAlarm());
                    }
                    setCannelsData(channels, host);

                } else {//非IPC
                    setChannelIntel(channels, host);
                }
            }

            @Override
            public void onError(int errorCode) {
                // Error code 10086 starts a fresh load, which reports its own result.
                if (errorCode == 10086) { //重新获取
                    channelEnableGetConfig(host, channelSize);
                    return;
                }
                mView.hiddenProgressDialog();
                mView.channelEnableGetConfigError();
            }
        });
    }

    /**
     * 设置通道智能报警状态信息
     *
     * @param channels
     * @param host
     */
    private void setChannelIntel(List<Channel> channels, Host host) {
        // A null list reports nothing; an empty one is shown as it is, as for an IPC.
        if (channels == null)
            return;

        if (channels.size() == 0) {
            mView.channelEnableGetConfigResult(channels);
            mView.hiddenProgressDialog();
            return;
        }

        // Each auth entry's intelligent flag is copied to every decoded channel with the same
        // iNum; channels with no match keep their decoded flag. Example: auth {iNum 2, true} over
        // channels iNum 1 and 2 sets only channel 2 to true.
        mEasyDevice.getChannelAuthList(new TDSDKListener.TDGetChannelAuthListCallBack() {
            @Override
            public void onSuccess(List<TDChannelAuth> tdChannelAuths) {
                for (int i = 0; i < tdChannelAuths.size(); i++) {
                    for (int j = 0; j < channels.size(); j++) {
                        if (tdChannelAuths.get(i).getiNum() == channels.get(j).getiNum()) {
                            channels.get(j).setEnableIntelAlarm(tdChannelAuths.get(i).isEnableIntelAlarm());
                        }
                    }
                }
                setCannelsData(channels, host);
            }

            @Override
            public void onError(int i) {
                // An auth failure still continues with the decoded data, so the load is not cut
                // short at this step.
                setCannelsData(channels, host);
                L.d("errorCode = " + i);

            }
        });
    }

    /**
     * 将获取到的通道信息 传入
     *
     * @param channels
     * @param host
     */
    private void setCannelsData(List<Channel> channels, Host host) {

        if (host.isChannelAlarmTypeEnable()) {
            //当智能监控设备属性值 是兼容智能的报警开关设备 那么就 将 通道数据 不支持智能的报警开关的数据过滤掉
            for (int i = 0; i < channels.size(); i++) {
                for (int j = 0; j < channels.get(i).getLists().size(); j++) {
                    Iterator<AlarmEnable> ite = channels.get(i).getLists().iterator();
                    while (ite.hasNext()) {
                        AlarmEnable alarmEnable = ite.next();
                        if (alarmEnable.getEnable() == -1) {// 当智能的报警开关设备属性值为 没有对应的项目枚举值 则 并移除
                            ite.remove();
                        }
                    }
                }
            }
        }
        // For IP cameras, entries of type 1 are removed from each channel's list.
        if (host.getiDevTypeId() == com.mobile.opensdk.common.macro.Enum.DevType.IpCamera.getValue()) {
            for (int i = 0; i < channels.size(); i++) {
                for (int j = 0; j < channels.get(i).getLists().size(); j++) {
                    if (channels.get(i).getLists().get(j).getType() == 1) {
                        channels.get(i).getLists().remove(j);
                    }
                }
            }
        }
        // For smart cameras, entries of type 1 and type 3 are removed; j-- keeps the index on the
        // entry that slides into the removed slot. Example: types [1,3,2] go to [3,2] at j=0, back
        // to j=0, then to [2].
        if (host.getiDevTypeId() == com.mobile.opensdk.common.macro.Enum.DevType.SmartCamera.getValue()) {
            for (int i = 0; i < channels.size(); i++) {
                for (int j = 0; j < channels.get(i).getLists().size(); j++) {
                    if (channels.get(i).getLists().get(j).getType() == 1 || channels.get(i).getLists().get(j).getType() == 3) {
                        channels.get(i).getLists().remove(j);
                        j--;
                    }
                }
            }
        }

        if (host.getiDevTypeId() == com.mobile.opensdk.common.macro.Enum.DevType.IpCamera.getValue()) {

            /**
             * IPC设备的通道统一置为在线
             */
            for (int i = 0; i < channels.size(); i++) {
                channels.get(i).setStatus(1);
            }
            // IP cameras report here, without asking the device for channel status.
            mView.channelEnableGetConfigResult(channels);
            mView.hiddenProgressDialog();
        } else {

            /**
             * 添加通道状态 在线 离线
             * */
            mEasyDevice.getChannelsStatus(new TDSDKListener.TDGetChannelsStatusCallback() {
                @Override
                public void onSuccess(List<TDChannelStatus> tdChannelStatuses) {
                    // A null status list shows the channels with the status they were decoded
                    // with.
                    if (tdChannelStatuses == null) {
                        mView.channelEnableGetConfigResult(channels);
                        mView.hiddenProgressDialog();
                        return;
                    }

                    for (int i = 0; i < channels.size(); i++) {
                        Channel channel = channels.get(i);
                        if (channel != null) {
                            // The channel's index, not its iNum, picks the status entry; an index
                            // outside the list keeps the channel's own status. Example: index 3
                            // with two statuses leaves the channel unchanged.
                            int index = channel.getIndex();

                            if (index < tdChannelStatuses.size() && index >= 0) {
                                int status = tdChannelStatuses.get(index).getStatus();
                                if (channel.getStatus() != status) {
                                    channel.setStatus(status);
                                }
                            }
                        }
                    }

                    mView.channelEnableGetConfigResult(channels);
                    mView.hiddenProgressDialog();
                }

                @Override
                public void onError(int i) {
                    Log.e("tag---", "onError: 获取失败");
                    // A status failure still shows the channels, only without updated online
                    // state.
                    mView.channelEnableGetConfigResult(channels);
                    mView.hiddenProgressDialog();
                }
            });

        }


    }

    @Override
    public void setChannelEnable(int type, int enable, int channelNum) {

        if (!isViewAttach()) {
            return;
        }

        if (mEasyDevice == null) {
            return;
        }
        mView.showMyProgressDialog();
        // Success reports enable == 1 as checked, so 1 turns the switch on and any other value
        // off; failure hands type and the SDK error code back so the view can pick its message.
        mEasyDevice.setP2PAlarmEnable(type, enable, channelNum, new TDSDKListener.TDSetP2PAlarmEnableCallBack() {
            @Override
            public void onSuccess(int value) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.setChannelEnableSuccess(enable == 1);
            }

            @Override
            public void onError(int i) {
                L.d("errorCode = " + i);
                mView.hiddenProgressDialog();
                mView.setChannelEnableFailure(type, i);
            }
        });
    }

    @Override
    public void onDetach() {
        // Once the view is cleared, both public methods return early at isViewAttach().
        if (mView != null) {
            mView = null;
        }
        if (model != null) {
            model = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

}
