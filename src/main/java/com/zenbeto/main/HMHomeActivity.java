package com.zenbeto.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.belrotor.common.DMUIMacro;
import com.belrotor.manager.contract.DMManagerDeviceContract;
import com.belrotor.manager.view.adapter.DeviceManagerAdapter;
import com.belrotor.manager.view.holder.DeviceManagerBaseViewHolder;
import com.belrotor.manager.weight.DMCloudExpireDialog;
import com.belrotor.manager.weight.DMCloudExpireOneDeviceDialog;
import com.belrotor.syncdevice.DMDevicePayCloudUtil;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.config.Enum;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.renvoRo.provider.IVSMProvider;
import com.mobile.commonlibrary.business.renvoRo.provider.VSMCloudStorageContract;
import com.mobile.commonlibrary.business.valueAddedModule.provider.bean.CloudRecordInfo;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKHomeAndDeviceListCallBack;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKLoginCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKRegisterCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.provider.DNKDeviceProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.util.PayParamUtils;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tdp2pprosdk.eventbus.DeviceWorkStateMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.updateinstallmodule.UpdateInstallManager;
import com.zenbeto.R;
import com.zenbeto.push.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The home screen: the device list, one DeviceManagerViewHolder row a device, and the way into
 * adding a device. The rows' actions lead to the pages that serve them.
 */
@Route(path = "/homemodule/homemodule/main/HMHomeActivity")
public class HMHomeActivity extends BaseActivity implements DMManagerDeviceContract.ManagerDeviceDelegate {
    private static HMHomeActivity instanceActivity;
    private RecyclerView deviceList;
    private LinearLayoutManager layoutManager;
    private TextView noDeviceTxt;
    private DeviceManagerAdapter adapter;
    private boolean onClickMore;
    private Dialog expireDialog;

    /** Devices added, renamed or deleted anywhere in the app. */
    private final BroadcastReceiver deviceChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    /** A device logged on or off: its row shows the new status. */
    private final BroadcastReceiver deviceMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<Host> hosts = adapter.getHosts();
            for (int i = 0; i < hosts.size(); i++) {
                if (hosts.get(i).getStrId().equals(intent.getStringExtra("deviceId"))) {
                    // A smart device of the third-party cloud tells its line in the message itself.
                    hosts.get(i).setConnectStatus(hosts.get(i).getiConnType() == TDEnumeration.ConnType.DNK.getValue()
                            ? (intent.getIntExtra("event", 0) == 1 ? 1 : 2)
                            : connectStatus(TDEasySDK.getInstance().getEasyDevice(hosts.get(i).getStrId())));
                    adapter.notifyItemChanged(i);
                }
            }
        }
    };

    /**
     * Event 81: an IoT-platform device learnt its type and channels (sub-devices) on line or off; the
     * stored host keeps what is new, and its row shows it.
     */
    private final BroadcastReceiver bindDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceId = intent.getStringExtra("deviceId");
            TDDeviceBaseInfo info = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
            com.mobile.datasdk.bean.Host stored = com.mobile.datasdk.sdk.TDDataSDK.getInstance().getHostById(deviceId);
            if (info == null || stored == null || info.getChannelInfos().isEmpty()) {
                return;
            }
            List<Channel> lacked = new ArrayList<>();
            boolean listsItself = false;
            for (TDChannel learnt : info.getChannelInfos().values()) {
                listsItself |= learnt.getStrid().equals(deviceId);
                boolean kept = false;
                for (com.mobile.datasdk.bean.Channel own : stored.getChannels()) {
                    kept |= own.getiNum() == learnt.getiNum() && learnt.getStrid().equals(own.getStrId());
                }
                if (!kept) {
                    Channel channel = new Channel();
                    channel.setiNum(learnt.getiNum());
                    channel.setIndex(learnt.getiNum() - 1);
                    channel.setStrId(learnt.getStrid());
                    channel.setStrCaption(getString(R.string.channel_caption) + learnt.getiNum());
                    lacked.add(channel);
                }
            }
            TDDataSDK.getInstance().addChannels(deviceId, lacked.toArray(new Channel[0]));
            // A recorder that lists its sub-devices and not itself is no channel of its own.
            List<com.mobile.datasdk.bean.Channel> channels = com.mobile.datasdk.sdk.TDDataSDK.getInstance().getAllChannels(deviceId);
            boolean dropsItself = false;
            for (int i = channels.size() - 1; !listsItself && i >= 0; i--) {
                if (deviceId.equals(channels.get(i).getStrId())) {
                    channels.remove(i);
                    dropsItself = true;
                }
            }
            if (stored.getiDevTypeId() == info.getiDevTypeId() && lacked.isEmpty() && !dropsItself) {
                return;
            }
            stored.setChannels(channels);
            stored.setiChannelCount(channels.size());
            stored.setiDevTypeId(info.getiDevTypeId());
            com.mobile.datasdk.business.TDDataSDKManager.getInstance().updateHostInfo(stored);
            List<Host> hosts = adapter.getHosts();
            for (int i = 0; i < hosts.size(); i++) {
                if (hosts.get(i).getStrId().equals(deviceId)) {
                    hosts.get(i).setiDevTypeId(stored.getiDevTypeId());
                    hosts.get(i).setChannels(TDDataSDK.getInstance().getAllChannels(deviceId));
                    adapter.notifyItemChanged(i);
                }
            }
        }
    };

    /** The home while it exists, else null. */
    public static HMHomeActivity getInstanceActivity() {
        return instanceActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeUtils.getAppTheme());
        instanceActivity = this;
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            openCall(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openCall(intent);
    }

    /** A tapped call (openType 32, type 10021) opens its call page while it is at most 30 s old, as the receivers judge it in front. */
    private void openCall(Intent intent) {
        if (intent.getIntExtra("openType", 0) != 32 || intent.getIntExtra("alarmTypeId", 0) != 10021) {
            return;
        }
        long difference = (System.currentTimeMillis() / 1000) - (intent.getLongExtra("callTime", 0) / 1000);
        if (difference > 30) {//消息发送时间超过30秒不处理
            return;
        }
        ARouter.getInstance().build("/sytatix/QCMDeviceCallActivity")
                .withString("hostId", intent.getStringExtra("hostId"))
                .withInt("channelNo", intent.getIntExtra("channelNo", 0))
                .navigation(this);
    }

    /** Back on the home: the smart devices' cloud may have renamed, added or dropped devices meanwhile. */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadDNKDevices(new ArrayList<>(adapter.getHosts()));
    }

    @Override
    public int getLayout() {
        return R.layout.hm_activity_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.hm_title)).setText(AppMacro.APP_NAME);
        noDeviceTxt = findViewById(R.id.hm_no_device);
        deviceList = findViewById(R.id.hm_device_list);
        layoutManager = new LinearLayoutManager(this);
        deviceList.setLayoutManager(layoutManager);
        // A row that leaves the screen is recycled at once, so onViewRecycled stops its preview. Prefetch
        // is off, as a drag's prefetch would add its count back to this cache.
        layoutManager.setItemPrefetchEnabled(false);
        deviceList.setItemViewCacheSize(0);
        adapter = new DeviceManagerAdapter(this, this);
        deviceList.setAdapter(adapter);
    }

    /** The devices of the local library in the order they were added; each logs on through the device layer. */
    @Override
    protected void loadData() {
        List<Host> hosts = TDDataSDK.getInstance().getAllHostsBySortType(DMUIMacro.VIEW_DEV_SORT_ADD_TIME);
        for (Host host : hosts) {
            TDDevConnInfo connInfo = null;
            if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()) {
                com.mobile.datasdk.bean.Host stored = com.mobile.datasdk.sdk.TDDataSDK.getInstance().getHostById(host.getStrId());
                connInfo = TDDevConnInfo.getDDNSDeviceInfo(stored.getAddress(), stored.getiPort(), stored.getUsername(), stored.getPassword());
            }
            host.setConnectStatus(connectStatus(TDEasySDK.getInstance().createEasyDevice(host.getStrId(), host.getiConnType(), connInfo)));
        }
        adapter.setHosts(hosts);
        noDeviceTxt.setVisibility(hosts.isEmpty() ? View.VISIBLE : View.GONE);
        loadPayState(hosts);
        loadDNKDevices(hosts);
    }

    /**
     * The services the pay platform holds for the listed devices' channels give each row its
     * cloud and AI badges; E1: services that end soon are then pointed out.
     */
    private void loadPayState(List<Host> hosts) {
        final JSONArray channelIds = new JSONArray();
        final JSONArray aiIotIds = new JSONArray();
        try {
            for (Host host : hosts) {
                for (Channel channel : host.getChannels() == null ? new ArrayList<Channel>() : host.getChannels()) {
                    channelIds.put(channel.getStrId());
                    aiIotIds.put(new JSONObject().put("iotId", host.getStrId()).put("ownerId", channel.getiNum()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final IVSMProvider vsmProvider = (IVSMProvider) ARouter.getInstance().build("/renvoro/manager/provider/VSMServiceProviderImpl").navigation();
        PayParamUtils.loadPayConfig(this, () -> vsmProvider.getCloudOrderActiveSimpleNew("CLOUD_DISK", channelIds.toString(),
                aiIotIds.toString(), false, new VSMCloudStorageContract.VSMCloudAndAIStorageListener() {
                    @Override
                    public void getActiveSimpleSuccess(List<CloudRecordInfo> cloudRecordInfos) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        DMDevicePayCloudUtil.setHostPayState(cloudRecordInfos);
                        adapter.notifyDataSetChanged();
                        showExpireReminder();
                    }

                    @Override
                    public void getActiveFail(int messageId) {
                    }
                }, null));
    }

    /** One device's service that ends soon gets its own reminder, several share one; one reminder at a time. */
    private void showExpireReminder() {
        List<HostPayState> cloud = notPutOff(DMDevicePayCloudUtil.getExpiringDevices(0), 0);
        List<HostPayState> ai = notPutOff(DMDevicePayCloudUtil.getExpiringDevices(1), 1);
        if ((expireDialog != null && expireDialog.isShowing()) || cloud.size() + ai.size() == 0) {
            return;
        }
        if (cloud.size() + ai.size() == 1) {
            DMCloudExpireOneDeviceDialog dialog = new DMCloudExpireOneDeviceDialog(this, cloud.isEmpty() ? ai.get(0) : cloud.get(0),
                    cloud.isEmpty() ? 1 : 0, com.belrotor.R.style.dialog);
            dialog.setBuyCloudClickListener(this::goToPay);
            expireDialog = dialog;
        } else {
            DMCloudExpireDialog dialog = new DMCloudExpireDialog(this, cloud, ai, com.belrotor.R.style.dialog);
            dialog.setBuyCloudClickListener(this::goToPay);
            expireDialog = dialog;
        }
        expireDialog.show();
    }

    /** The hosts whose reminder of this service was not put off within the days the flavor sets (7 when unset). */
    private List<HostPayState> notPutOff(List<HostPayState> expiring, int businessSubType) {
        int days = PayConstant.getDeviceListNoReminderDay(businessSubType);
        long putOff = TimeUnit.DAYS.toMillis(days <= 0 ? 7 : days);
        List<HostPayState> remind = new ArrayList<>();
        for (HostPayState state : expiring) {
            if (System.currentTimeMillis()
                    - com.mobile.commonlibrary.common.utils.AppUtils.getIgnoreExpireTime(this, state.hostId, businessSubType) >= putOff) {
                remind.add(state);
            }
        }
        return remind;
    }

    private void goToPay(Host host, int businessSubType) {
        if (businessSubType == 0) {
            goToPayActivity(host, "[expireGuide]");
        } else {
            goToAIPayActivity(host, "[expireGuide]");
        }
    }

    /**
     * The third-party smart devices of the app's account join the list and the local library with
     * their online state (1 online, 2 offline, as a row's connect status). Their cloud's account is
     * the app's user id, registered on first use.
     */
    private void loadDNKDevices(List<Host> hosts) {
        DNKDeviceProvider dnk = (DNKDeviceProvider) ARouter.getInstance().build("/dnkdevicemodule/service/DNKDeviceServiceImpl").navigation();
        String uid = LoginUtils.getUserId(this);
        if (dnk == null || !dnk.isSupportTuya() || TextUtils.isEmpty(uid)) {
            return;
        }
        DNKHomeAndDeviceListCallBack list = new DNKHomeAndDeviceListCallBack() {
            @Override
            public void onSuccess(List<Host> dnkHosts) {
                List<String> listed = new ArrayList<>();
                for (Host dnkHost : dnkHosts) {
                    listed.add(dnkHost.getStrId());
                    Host stored = TDDataSDK.getInstance().getHostById(dnkHost.getStrId());
                    if (stored == null && TDDataSDK.getInstance().addLocalHost(dnkHost) == 0) {
                        hosts.add(dnkHost);
                    } else if (stored != null && !TextUtils.equals(stored.getStrCaption(), dnkHost.getStrCaption())) {
                        // Renamed elsewhere: the cloud's name is kept.
                        stored.setStrCaption(dnkHost.getStrCaption());
                        TDDataSDK.getInstance().modifyLocalP2PHost(stored, new TDDataSDKLisenter.listener() {
                            @Override
                            public void onFailed(int errorCode) {
                            }

                            @Override
                            public void onSuccess(String json) {
                            }
                        });
                    }
                    for (Host host : hosts) {
                        if (host.getStrId().equals(dnkHost.getStrId())) {
                            host.setConnectStatus(dnkHost.getIsOnline());
                            host.setStrCaption(dnkHost.getStrCaption());
                        }
                    }
                }
                // A device that the cloud no longer lists (deleted, its share revoked or left) goes.
                for (Host host : new ArrayList<>(hosts)) {
                    if (host.getiConnType() == TDEnumeration.ConnType.DNK.getValue() && !listed.contains(host.getStrId())) {
                        TDDataSDK.getInstance().deleteLocalHost(host.getStrId());
                        hosts.remove(host);
                    }
                }
                adapter.setHosts(hosts);
                noDeviceTxt.setVisibility(hosts.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String errorCode) {
            }
        };
        if (dnk.isLogin()) {
            dnk.getHomeAndDeviceList(list);
            return;
        }
        String countryCode = AreaUtil.getAreaConfig(this) == null ? "" : AreaUtil.getAreaConfig(this).getRealCode();
        DNKLoginCallback signedIn = new DNKLoginCallback() {
            @Override
            public void onSuccess() {
                dnk.getHomeAndDeviceList(list);
            }

            @Override
            public void onError(String errorCode) {
            }
        };
        dnk.registerAccountWithUid(countryCode, uid, uid, new DNKRegisterCallback() {
            @Override
            public void onSuccess() {
                dnk.userLogin(countryCode, uid, uid, signedIn);
            }

            @Override
            public void onError(String errorCode) {
                dnk.userLogin(countryCode, uid, uid, signedIn);
            }
        });
    }

    @Override
    protected void addListener() {
        findViewById(R.id.hm_add_device).setOnClickListener(v ->
                ARouter.getInstance().build("/devicemodule/DMAddDeviceActivity").withInt("FromType", 2001).navigation(this));
        IntentFilter filter = new IntentFilter("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        IntentFilter messageFilter = new IntentFilter("dranonix.intent.action.DEVICE_MESSAGE");
        IntentFilter bindFilter = new IntentFilter("dranonix.intent.action.BIND_DEVICE_MESSAGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(deviceChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(deviceMessageReceiver, messageFilter, Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(bindDeviceReceiver, bindFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(deviceChangeReceiver, filter);
            registerReceiver(deviceMessageReceiver, messageFilter);
            registerReceiver(bindDeviceReceiver, bindFilter);
        }
        UpdateInstallManager.getInstance().registerUpdateBroadcastReceiver(this);
        EventBus.getDefault().register(this);
    }

    /** A camera fell asleep or woke: its row is bound again, which shows or hides its shut-down layer. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceWorkStateChange(DeviceWorkStateMessage message) {
        List<Host> hosts = adapter.getHosts();
        for (int i = 0; i < hosts.size(); i++) {
            if (hosts.get(i).getStrId().equals(message.getDeviceSn())) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /** A row's status from its device: 1 online, 2 offline, 4 not activated, 0 while it connects or has no device. */
    private static int connectStatus(TDEasyDevice device) {
        int logon = device == null ? 0 : device.getDeviceLogonStatus();
        if (logon == TDConstants.TDDeviceLogonStatus.TDDeviceNotActivation.getValue()) {
            return 4;
        }
        return logon == 0 || logon == 1 ? logon : 2;
    }

    /** An option message that arrived while no screen could take it is handled now. */
    @Override
    protected void onResume() {
        super.onResume();
        // More or Playback of a row was handled by the page that was on top; every row takes taps again.
        onClickMore = false;
        // Each device tells its logon state again (DEVICE_MESSAGE), so the rows show it.
        TDDeviceManage.getInstance().refreshAllAliDeviceLogonStatus();
        if (AppUtils.isReceiveOptionMessage) {
            AppUtils.isReceiveOptionMessage = false;
            AppUtils.dealOptionMessage(this, AppUtils.strOptionMessage);
        }
    }

    @Override
    protected void onDetach() {
        unregisterReceiver(deviceChangeReceiver);
        unregisterReceiver(deviceMessageReceiver);
        unregisterReceiver(bindDeviceReceiver);
        EventBus.getDefault().unregister(this);
        UpdateInstallManager.getInstance().unRegisterUpdateBroadcastReceiver(this);
        if (instanceActivity == this) {
            instanceActivity = null;
        }
    }

    // ---- what the rows ask of the list ----

    @Override
    public boolean isOnClickMore() {
        return onClickMore;
    }

    @Override
    public void onClickMore(DeviceManagerBaseViewHolder holder) {
        onClickMore = true;
    }

    @Override
    public void onClickMore(RelativeLayout realPlayLayout, View realPlayView, int position, int statusBarHeight, View titleMenu) {
        onClickMore = true;
        scrollToTop(position);
    }

    @Override
    public void onClickHideDevMore(RelativeLayout realPlayLayout) {
        onClickMore = false;
    }

    /** Previews are not resumed when the list comes back, so there is nothing to reset. */
    @Override
    public void resetRestartPlayStatues() {
    }

    @Override
    public void startLiteModel(Host host, int position) {
        openPlayPage(host, 0, -1);
    }

    @Override
    public void stopCurrentPlayVideo() {
        stopOtherHolderPlayVideo(null);
    }

    @Override
    public void stopOtherHolderPlayVideo(DeviceManagerBaseViewHolder holder) {
        for (int i = 0; i < deviceList.getChildCount(); i++) {
            DeviceManagerBaseViewHolder row = (DeviceManagerBaseViewHolder) deviceList.getChildViewHolder(deviceList.getChildAt(i));
            if (row != holder && row.isPlay()) {
                row.stopPlay();
            }
        }
    }

    @Override
    public void updateHostUseCount(String hostId) {
        TDDataSDK.getInstance().updateHostUseCount(hostId);
    }

    @Override
    public void scrollToTop(int position) {
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    /** A hotspot device plays only while the phone is on its Wi-Fi: the Wi-Fi settings are opened. */
    @Override
    public boolean checkWifi(Host host, DMManagerDeviceContract.ConnectApCallback callback) {
        if (host.getiSubConnType() != Enum.SubConnType.AP.getValue()) {
            return true;
        }
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        return false;
    }

    @Override
    public void onClicPlayBack(String hostId, int channelNum, int connType, int subConnType) {
        openPlayPage(TDDataSDK.getInstance().getHostById(hostId), 1, channelNum);
    }

    @Override
    public void onClicEvent(String hostId, int channelNum, int connType, int subConnType) {
        openPlayPage(TDDataSDK.getInstance().getHostById(hostId), 2, channelNum);
    }

    @Override
    public void onClicSetting(String hostId, int devType) {
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            return;
        }
        if (host.getiConnType() == TDEnumeration.ConnType.DNK.getValue()) {
            // The stored host has no line; the row's host has the one the smart devices' cloud told.
            boolean online = false;
            for (Host row : adapter.getHosts()) {
                online |= row.getStrId().equals(hostId) && row.getConnectStatus() == 1;
            }
            ARouter.getInstance().build("/dnkdevicemodule/DNKDeviceConfigActivity")
                    .withString("deviceId", hostId)
                    .withBoolean("isOnLine", online)
                    .navigation(this);
        } else {
            // The P2PV3 screens handle IoT-platform and P2P-pro devices, the others the rest; a recorder's
            // settings are those of its first channel, a camera's its own.
            boolean v3 = host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() || host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue();
            boolean recorder = devType == TDEnumeration.DevType.NetVideoServer.getValue();
            String path = recorder ? (v3 ? "/p2pv3deviceconfigmodule/channelalarmandmessage/P2PV3DCMChannelAlarmAndMessageSettingActivity"
                    : "/torreza/channelalarmandmessage/DCMChannelAlarmAndMessageSettingActivity")
                    : (v3 ? "/p2pv3deviceconfigmodule/ipcalarmandmessage/P2PV3DCMIPCAlarmAndMessageSettingActivity"
                    : "/torreza/ipcalarmandmessage/DCMIPCAlarmAndMessageSettingActivity");
            ARouter.getInstance().build(path)
                    .withSerializable("host", host)
                    .withInt("channelNum", 1)
                    .navigation(this);
        }
    }

    @Override
    public void onClicShare(String hostId) {
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        // The two share screens are named for the sign-in to the IoT platform.
        ARouter.getInstance().build(com.mobile.wiget.alisdk.TDAliAPIClient.getInstance().isLoginAli()
                        ? "/devicemodule/share/DMShareDeviceAliLoginedActivity" : "/devicemodule/share/DMShareDeviceTdLoginedActivity")
                .withString("hostId", hostId)
                .withBoolean("flag", host != null && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue())
                .navigation(this);
    }

    @Override
    public void onClicUpdate(String hostId, int connType) {
        ARouter.getInstance().build("/deviceupdatemodule/DUMDeviceUpdate").withString("hostId", hostId).navigation(this);
    }

    /** Power-on is asked of the device in its live view. */
    @Override
    public void onClicDevicePowerOn(String hostId) {
        openPlayPage(TDDataSDK.getInstance().getHostById(hostId), 0, -1);
    }

    @Override
    public void itemOnClickFullScreen(Host host) {
        openPlayPage(host, 0, -1);
    }

    /** A device that is not activated yet is activated from the common tools; the list says so. */
    @Override
    public void itemOnClickActive(Host host) {
        ToastUtils.showShort(com.belrotor.R.string.dm_device_notActivation);
    }

    @Override
    public void goToPayActivity(Host host, String from) {
        ARouter.getInstance().build("/renvoro/manager/CloudStorageActivity").withSerializable("host", host)
                .withInt("businessSubType", 0).withString("from", from).navigation(this);
    }

    @Override
    public void goToAIPayActivity(Host host, String from) {
        ARouter.getInstance().build("/renvoro/manager/CloudStorageActivity").withSerializable("host", host)
                .withInt("businessSubType", 1).withString("from", from).navigation(this);
    }

    /** Battery and signal are shown in the device's live view. */
    @Override
    public void showWifiAndBatteryDialog(String hostId) {
        openPlayPage(TDDataSDK.getInstance().getHostById(hostId), 0, -1);
    }

    /** The SDKs are started again by the app's start steps; the list is reloaded after. */
    @Override
    public void showInitAndReOpenDialog(String hostId, int initType) {
        com.mobile.commonlibrary.common.init.InitApplication.getInstance().checkInitAli();
        loadData();
    }

    /** The device's player page: live view (page 0), playback (1) or events (2). */
    private void openPlayPage(Host host, int page, int channelNum) {
        if (host == null) {
            return;
        }
        if (host.getiConnType() == TDEnumeration.ConnType.DNK.getValue()) {
            ARouter.getInstance().build("/dnkdevicemodule/DNKRealPlayActivity").withString("deviceId", host.getStrId()).navigation(this);
            return;
        }
        ARouter.getInstance().build("/garsavia/RPMNewRealPlayActivity")
                .withSerializable("host", host)
                .withInt("page", page)
                .withInt("channelNum", channelNum)
                .withBoolean("isLiteMode", page == 0)
                .navigation(this);
    }
}
