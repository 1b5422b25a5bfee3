/*
 * Drives the LAN search screen used to activate devices. On create it shows a loading state and,
 * through its Handler, schedules a search start after 1 s and a stop after 11 s. Discovery replies
 * arrive in FindServerNotifyFun, are filtered and posted to the Handler, which deduplicates them
 * and pushes the list to the view. When the user confirms credentials, logonByDDNS creates a DDNS
 * device and retargets a broadcast receiver that waits for its logon event. An online event then
 * queries the activation status, which opens either the success screen or the activation screen.
 * The search flag, host list and receiver field are shared across these callbacks and released in
 * onDestroy.
 */
package com.bravobex.commontools.deviceactivation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bravobex.R;
import com.bravobex.album.video.BaseController;
import com.mobile.common.po.LogonHostInfo;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.util.T;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.callback.NetAdminController;
import com.mobile.wiget.util.L;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MfrmDevActivationAutoSearchController extends BaseController implements MfrmDevActivationAutoSearchView.MfrmDeviceAutoSearchDelegate, NetAdminController.NetAdminControllerDelegate {
    private MfrmDevActivationAutoSearchView mfrmDevActivationAutoSearchView;
    /**
     * Makes start and stop idempotent: auto search is started only when the flag is false and
     * stopped only when it is true.
     */
    private boolean starDeviceSelfDiscoveryService = false;
    /**
     * Hosts found in the current search, in arrival order. The view stores this same list
     * reference in updateSearchList, so its onItemClick indexes these objects.
     */
    private List<Host> hostlist;
    private Handler handler;
    private long getActivationStatusFd;
    /**
     * Tracks multi-select mode; it changes only when the view reports that the switch succeeded.
     */
    private boolean isMultipleChoice;
    /**
     * Non-null only while registered. onReceive and onDestroy both null it after unregistering, so
     * it is never unregistered twice.
     */
    private DeviceStatusBroadcast deviceStatusBroadcast;
    /**
     * Snapshot of the hosts held by TDDataSDK, refreshed on each onResume.
     */
    List<Host> currentHosts;
    /**
     * Device used for the status query. Each logonByDDNS call replaces it; getDevctivationStatus
     * looks one up by id only if it is still null.
     */
    private TDEasyDevice easyDevice;

   //局域网搜索界面
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
                setContentView(R.layout.activity_device_activation_auto_search_controller);
        mfrmDevActivationAutoSearchView = (MfrmDevActivationAutoSearchView) findViewById(R.id.device_activation_auto_search_view);
        mfrmDevActivationAutoSearchView.setDelegate(this);
        handler = new MyHandler();
        hostlist = new ArrayList<>();
        // Routes auto search results to FindServerNotifyFun on this activity.
        NetAdminController.GetInstance().setDelegate(this);
        mfrmDevActivationAutoSearchView.loading();
        // The spinner starts immediately, and the search itself begins 1 s later.
        delayedStartAndStopSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentHosts = TDDataSDK.getInstance().getHosts();
        MobclickAgent.onPageStart("局域网搜索");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("局域网搜索");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void getBundleData() {

    }

    /**
     * 延时设定时间，不断搜索局域网，超过该时间自动关闭搜索
     */
    public void delayedStartAndStopSearch() {
        // Both messages go through the same handler. what 0 starts the search at 1 s and what 2
        // stops it at 11 s, a window of about 10 s. onDestroy drops them if the screen closes
        // first.
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessageDelayed(msg, 1 * 1000);
        Message message = new Message();
        message.what = 2;
        handler.sendMessageDelayed(message, 11 * 1000);
    }

    /**
     * 开启星点服务
     */
    public void startSearch() {
        // The list is cleared even when a search is already running, so a repeated call discards
        // the hosts collected so far.
        hostlist.clear();
        if (!starDeviceSelfDiscoveryService) {
            starDeviceSelfDiscoveryService = true;
            NetAdminController.GetInstance().startAutoSearch();
        }
    }

    /**
     * 停止星点服务
     */
    public void stopSearch() {
        if (starDeviceSelfDiscoveryService) {
            starDeviceSelfDiscoveryService = false;
            NetAdminController.GetInstance().stopAutoSearch();
        }
    }

    /**
     * Runs every list change and search start or stop on one thread. what 0 starts the search,
     * what 1 adds a discovered Host, and what 2 stops the search and shows the no-data text if
     * nothing arrived. Built with no Looper argument, it binds to the thread that created it in
     * onCreateFunc.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                startSearch();
            }
            Host host;
            if (msg.what == 1) {
                mfrmDevActivationAutoSearchView.setNoData(false);
                host = (Host) msg.obj;
                // Drops a host whose product id is already listed. For example, two replies whose
                // caption is "ABC" but whose IPs differ produce one entry. The early return is
                // safe because the what 2 branch cannot apply to a what 1 message.
                if (hostlist != null && hostlist.size() > 0) {
                    for (Host host_ : hostlist) {
                        if (host_.getStrProductId()
                                .equals(host.getStrProductId())) {
                            return;
                        }
                    }
                }

                hostlist.add(host);
                // The view keeps this list reference and reuses its adapter on later calls.
                mfrmDevActivationAutoSearchView.updateSearchList(hostlist,
                        2002);
            }
            if (msg.what == 2) {
                stopSearch();
                mfrmDevActivationAutoSearchView.setSearchStop();
                // The no-data text is shown only if no host at all arrived during the window.
                if (hostlist.size() == 0) {
                    mfrmDevActivationAutoSearchView.setNoData(true);
                }
            }
        }
    }

    /**
     * 回调函数用来获取局域网搜索到的网络对象
     */
    @Override
    public void FindServerNotifyFun(String ip, String strClientName,
                                    String dns_name, String ipmask, String macaddr, int port, int web_port,
                                    int alarm_in_num, int ModelNo, int alarm_out_num, int phone_num,
                                    String func_support, String HWVer, String SWVer, String strSN,
                                    int iVideoNum, String reserved) {
        // Builds a Host from one discovery reply and hands it to the handler instead of adding it
        // to the list here.
        Host host = new Host();
        // Removing "ID" from func_support gives both the caption and the product id. A reply whose
        // remainder is empty is ignored, as is any ModelNo other than 4 or 12.
        String capstion = func_support.replace("ID", "");
        if (TextUtils.isEmpty(capstion))
            return;
        /******* 芯片ID存放在product id *********/
        if (ModelNo != 4 && ModelNo != 12)
            return;
        host.setStrId("");
        host.setAddress(ip);
        host.setiPort(web_port);
        host.setStrCaption(capstion);
        host.setStrProductId(capstion);
        host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
        host.setiConnType(com.mobile.opensdk.common.macro.Enum.ConnType.P2P.getValue());
        host.setStrDevTypeCaption(com.mobile.opensdk.common.macro.Enum.ConnType.P2P.getName());
        // Drops a reply from an IP already listed. Product id duplicates are caught later in the
        // handler.
        for (int i = 0; i < hostlist.size(); i++) {
            if (ip.equals(hostlist.get(i).getAddress())) {
                return;
            }
        }
        Message msg = new Message();
        msg.obj = host;
        msg.what = 1;
        handler.sendMessage(msg);
    }

    //激活结果回调。deviceid是设备id
    private void getDevctivationStatus(final String deviceid) {
        // Runs after a logon event reports online. If no device exists, it shows code -1, which
        // the view treats like any non-2 code and offers a status retry. If the device is
        // activated or not activated, it closes the dialog, opens the matching screen and stops
        // the search. Error codes go to the view unchanged.
        mfrmDevActivationAutoSearchView.circleProgressBarView.hideProgressBar();
        if (easyDevice == null && !TextUtils.isEmpty(deviceid)) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceid);
        }
        if (easyDevice == null) {
            mfrmDevActivationAutoSearchView.changeActivationStatus(-1);
            return;
        }
        easyDevice.getDevctivationStatus(new TDSDKListener.TDWifiActivationStatusCallBack() {
            @Override
            public void Activation() {
                //已激活，跳转激活成功页面
                mfrmDevActivationAutoSearchView.closeDialog();
                gotoActivationSuccessView();
                stopSearch();
            }

            @Override
            public void NotActivation() {
                //未激活，跳转激活界面
                mfrmDevActivationAutoSearchView.closeDialog();
                gotoActivationView(deviceid);
                stopSearch();
            }

            @Override
            public void ActivationError(int code) {
                //激活错误
                mfrmDevActivationAutoSearchView.changeActivationStatus(code);
            }
        });
    }

    /**
     * 登录设备
     *
     * @param host
     */
    private void logonByDDNS(Host host) {
        // Requires a non-empty address. The host's address, port and username/password feed the
        // DDNS connection info of the new device.
        if (host == null) {
            return;
        }
        if (host.getAddress() == null || host.getAddress().equals("")) {
            return;
        }
        LogonHostInfo logonHostInfo = new LogonHostInfo();
        host.setServerPassword("QQQQ");
        logonHostInfo.type = 1;
        logonHostInfo.account_name = host.getServerUsername();
        logonHostInfo.account_passwd = host.getServerPassword();
        logonHostInfo.dns_server_port = host.getiPort();
        logonHostInfo.port = host.getiPort();
        logonHostInfo.nvs_ip = host.getAddress();
        logonHostInfo.username = host.getUsername();
        logonHostInfo.password = host.getPassword();

        // This fresh 32-character hex id becomes the device id that DeviceStatusBroadcast compares
        // with each event's deviceId.
        host.setStrId(UUID.randomUUID().toString().replace("-", ""));
        //注册获取设备登录状态的广播
        registDevStatusBroadcast(host);
        // Each logon creates a device for its fresh id and credentials, and the status query
        // reuses it.
        easyDevice = TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.DDNS.getValue(), TDDevConnInfo.getDDNSDeviceInfo(host.getStrAddress(), host.getiPort(), host.getUsername(), host.getPassword()));
    }

    //注册广播，接收设备登录消息
    private void registDevStatusBroadcast(Host host) {
        // At most one receiver is registered. Later logons only point it at the new host, so
        // events carrying an earlier host's id are ignored.
        if (deviceStatusBroadcast == null) {
            deviceStatusBroadcast = new DeviceStatusBroadcast(host);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
            registerReceiver(deviceStatusBroadcast, intentFilter);
        } else {
            deviceStatusBroadcast.setHost(host);
        }
    }

    //广播
    private class DeviceStatusBroadcast extends BroadcastReceiver {
        private Host host;

        public void setHost(Host host) {
            this.host = host;
        }

        public DeviceStatusBroadcast(Host host) {
            this.host = host;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("dranonix.intent.action.DEVICE_MESSAGE")) {
                String devid = intent.getStringExtra("deviceId");
                int event = intent.getIntExtra("event", -100);
                if (event == -100) {
                    return;
                }
                if (devid == null) {
                    return;
                }
                if (host == null) {
                    return;
                }
                if (devid.equals(host.getStrId())) {
                    //登录成功
                    if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                        // Unregistering on success stops later events from starting the query
                        // again. Nulling the field makes the next logon register a new receiver
                        // and lets onDestroy skip this one.
                        if (deviceStatusBroadcast != null) {
                            context.unregisterReceiver(deviceStatusBroadcast);
                            deviceStatusBroadcast = null;
                        }
                        //登录成功，获取认证状态
                        getDevctivationStatus(host.getStrId());
                    } else if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonLock.getValue()) {
                        //设备被锁定
                        mfrmDevActivationAutoSearchView.circleProgressBarView.hideProgressBar();
                        mfrmDevActivationAutoSearchView.closeDialog();
                    } else {
                        //登录失败
                        mfrmDevActivationAutoSearchView.circleProgressBarView.hideProgressBar();
                        mfrmDevActivationAutoSearchView.changeActivationStatus(2);
                        L.i("SDKMacro.EVENT_LOGIN_FAILED");
                    }
                }
            }
        }
    }


    //回退
    @Override
    public void onClickBack() {
        finish();
    }

    //激活多选
    @Override
    public void onClickMultipleChoice() {
        // Leaving multi-select first clears every host's selection. The mode flag follows the
        // view's result in both directions.
        if (isMultipleChoice) {
            for (int i = 0; i < hostlist.size(); i++) {
                hostlist.get(i).setSelect(false);
            }
            if (mfrmDevActivationAutoSearchView.setMultipleChoiceView(false)) {
                isMultipleChoice = false;
            }
        } else {
            if (mfrmDevActivationAutoSearchView.setMultipleChoiceView(true)) {
                isMultipleChoice = true;
            }
        }
    }

    //激活所选
    @Override
    public void onClickAddNow() {
        // Collects the selected hosts and switches each to the DDNS connection type. If none is
        // selected, it shows a toast; otherwise it opens the credentials dialog.
        List<Host> tmpHostList = new ArrayList<>();
        for (int i = 0; i < hostlist.size(); i++) {
            if (hostlist.get(i).isSelect()) {
                Host host = hostlist.get(i);
                host.setiConnType(TDEnumeration.ConnType.DDNS.getValue());
                tmpHostList.add(hostlist.get(i));
            }
        }
        if (tmpHostList.size() == 0) {
            T.showShort(this, getResources().getString(R.string.device_auto_search_not_select));
            return;
        }
        mfrmDevActivationAutoSearchView.showDialog();
    }

    @Override
    public void onClickDeviceSearchListItem(Host host, int position) {

    }

    /**
     * 局域网搜索列表，点入激活
     *
     * @param host
     * @param username
     * @param password
     */
    @Override
    public void onClickVerify(Host host, String username, String password) {
        // Stores the credentials on the host so logonByDDNS can build the DDNS connection from
        // them.
        if (host == null) {
            return;
        }
        host.setUsername(username);
        host.setPassword(password);
        mfrmDevActivationAutoSearchView.circleProgressBarView.showProgressBar();
        //登录设备
        logonByDDNS(host);
    }

    @Override
    public void getDevctivationStatus(Host host) {
        // The view calls this retry path after a failed status query. It logs on again with the
        // username and password saved on the host by the earlier onClickVerify, not with the
        // current dialog fields.
        mfrmDevActivationAutoSearchView.circleProgressBarView.showProgressBar();
        //登录设备
        logonByDDNS(host);
    }

    //激活成功页面
    private void gotoActivationSuccessView() {
        Intent intent = new Intent(this, DeviceActivationSuccessController.class);
        intent.putExtra("isSuccess", true);
        startActivity(intent);
    }

    //激活页面
    private void gotoActivationView(String deviceid) {
        Intent intent = new Intent(this, MfrmDevActivationActivity.class);
        intent.putExtra("deviceid", deviceid);
        startActivity(intent);
    }

    // 销毁页面，解除定时器 handle
    @Override
    protected void onDestroy() {
        // Stops a running search and drops pending delayed messages so none fire after
        // destruction. It also unregisters the receiver if a logon never came online.
        super.onDestroy();
        if (starDeviceSelfDiscoveryService) {
            stopSearch();
        }
        handler.removeCallbacksAndMessages(null);
        if (deviceStatusBroadcast != null) {
            unregisterReceiver(deviceStatusBroadcast);
            deviceStatusBroadcast = null;
        }
        if (hostlist.size() > 0) {
            hostlist.clear();
        }
    }

    @Override
    public void MessageNotify(long fd, String msg_buf, int msg_len, int msg_type) {

    }

    @Override
    public void MainNotifyFun(int iCmdType, int iMainType, String UserName,
                              int iDataLen, Object pDataBuf) {

    }

}
