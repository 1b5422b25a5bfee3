/*
 * Runs a timed LAN search and adds the chosen devices one at a time. NetAdminController reports
 * each found device to FindServerNotifyFun, which builds a Host and posts it to the main looper;
 * there hostList skips repeated IDs. addAllDevice queues the selected hosts in waitHosts and
 * starts addNext. addNext loops through addHost and onAdded, pausing for a credentials dialog when
 * needed, until the queue is empty and hostAddStates goes to the result dialog. onDetach drops
 * pending tasks, the delegate and the view.
 */
package com.belrotor.add.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrotor.R;
import com.belrotor.add.bean.HostAddState;
import com.belrotor.add.contract.DMAutoSearchContract;
import com.belrotor.add.view.DMDeviceAutoSearchActivity;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.util.CheckInput;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;
import com.mobile.opensdk.common.macro.Enum;
import com.mobile.wiget.callback.NetAdminController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 局域网搜索并批量添加：搜到的设备按ID列出，选中的设备逐台添加（和添加页面一样，登录后添加到账号，
 * 未登录添加到本地），缺用户名或密码时先向用户要，最后列出每台的结果。
 */
public class DMAutoSearchPresenter implements DMAutoSearchContract.Presenter, NetAdminController.NetAdminControllerDelegate {
    private static final int START_DELAY = 1000;
    /**
     * Both delays count from the same delayedStartAndStopSearch call. The search therefore starts
     * at 1000 ms and stops at 11000 ms, running about 10 seconds.
     */
    private static final int STOP_DELAY = 11 * 1000;

    private Activity mContext;
    private DMAutoSearchContract.View mView;
    private final List<Host> hostList = new ArrayList<>();
    /**
     * The search callback posts its work here, so additions to hostList and the timed start and
     * stop all run on the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Makes start and stop idempotent: stopSearch from addAllDevice or onDetach does nothing if
     * the timer has already stopped the search.
     */
    private boolean isSearching;
    /**
     * 还没添加的选中设备，和已添加设备的结果
     */
    private final LinkedList<Host> waitHosts = new LinkedList<>();
    /**
     * This list and waitHosts are both reset at the start of each addAllDevice, so a new batch
     * never reports an earlier batch's results.
     */
    private final List<HostAddState> hostAddStates = new ArrayList<>();

    public DMAutoSearchPresenter(Activity context, DMAutoSearchContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void initData() {
        hostList.clear();
        NetAdminController.GetInstance().setDelegate(this);
    }

    @Override
    public void delayedStartAndStopSearch() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSearch();
            }
        }, START_DELAY);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSearch();
                if (!isViewAttach()) return;
                mView.stopAnimator();
                // 什么都没搜到时只留下“无设备”
                if (hostList.isEmpty()) {
                    mView.hideSearchStatusView();
                    mView.setNoData(true);
                }
            }
        }, STOP_DELAY);
    }

    private void startSearch() {
        if (!isSearching) {
            isSearching = true;
            NetAdminController.GetInstance().startAutoSearch();
        }
    }

    private void stopSearch() {
        if (isSearching) {
            isSearching = false;
            NetAdminController.GetInstance().stopAutoSearch();
        }
    }

    /**
     * 搜到一台设备：功能串去掉 "ID" 后是设备ID，不是22位ID的设备不能按ID添加，不列出；同一ID只列一次
     */
    @Override
    public void FindServerNotifyFun(String ip, String strClientName, String dns_name, String ipmask, String macaddr,
                                    int port, int web_port, int alarm_in_num, int ModelNo, int alarm_out_num,
                                    int phone_num, String func_support, String HWVer, String SWVer, String strSN,
                                    int iVideoNum, String reserved) {
        // Every occurrence of "ID" is removed, not only a leading one. A null func_support becomes
        // an empty string, so replace is never called on null.
        final String strId = func_support == null ? "" : func_support.replace("ID", "");
        if (!CheckInput.checkDeviceId(strId)) {
            return;
        }
        final Host host = new Host();
        host.setStrId(strId);
        host.setStrProductId(strId);
        host.setStrCaption(strId);
        host.setAddress(ip);
        host.setiPort(web_port);
        host.setUsername("admin");
        // With an empty password, addNext always shows the credentials dialog for this host before
        // the host can be added.
        host.setPassword("");
        host.setiChannelCount(iVideoNum);
        host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
        host.setiConnType(Enum.ConnType.P2P.getValue());
        host.setStrDevTypeCaption(Enum.ConnType.P2P.getName());
        // The duplicate check compares strProductId, which equals strId for every host built here,
        // so a device reported twice is listed once.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Host found : hostList) {
                    if (found.getStrProductId().equals(strId)) {
                        return;
                    }
                }
                hostList.add(host);
                if (!isViewAttach()) return;
                mView.setNoData(false);
                mView.updateSearchList(hostList);
            }
        });
    }

    @Override
    public void onClickDevice(int position) {
        if (position < 0 || position >= hostList.size()) {
            return;
        }
        Host host = hostList.get(position);
        host.setSelect(!host.isSelect());
        mView.updateSearchList(hostList);
    }

    @Override
    public void isHasSelected(boolean isSelected) {
        mView.updateSelectStatus(isSelected);
    }

    @Override
    public void isSelectAll(boolean isSelect) {
        mView.updateAllSelectStatus(isSelect);
        mView.updateSelectState(mContext.getString(isSelect ? R.string.dm_cancel_select_all : R.string.dm_select_all));
    }

    /**
     * 全部已选时全部取消，否则全选
     */
    @Override
    public void selectAll() {
        if (hostList.isEmpty()) {
            return;
        }
        boolean isAllSelected = true;
        for (Host host : hostList) {
            if (!host.isSelect()) {
                isAllSelected = false;
                break;
            }
        }
        // Example: with three hosts and two of them selected, isAllSelected is false and all three
        // become selected. A second call then clears all three.
        for (Host host : hostList) {
            host.setSelect(!isAllSelected);
        }
        mView.updateSearchList(hostList);
    }

    @Override
    public void addAllDevice() {
        waitHosts.clear();
        hostAddStates.clear();
        for (Host host : hostList) {
            if (host.isSelect()) {
                waitHosts.add(host);
            }
        }
        if (waitHosts.isEmpty()) {
            mView.showToast(mContext.getString(R.string.dm_device_auto_search_not_select));
            return;
        }
        stopSearch();
        addNext();
    }

    /**
     * 逐台添加；一台的用户名或密码为空时先弹框，填好后从这台继续
     */
    private void addNext() {
        if (!isViewAttach()) return;
        if (waitHosts.isEmpty()) {
            mView.showDialog(new ArrayList<>(hostAddStates));
            return;
        }
        // Uses peek, not poll: the host stays at the head while the dialog is open. retry()
        // therefore checks the same host again and reopens the dialog if a field is still empty.
        Host host = waitHosts.peek();
        if (TextUtils.isEmpty(host.getUsername()) || TextUtils.isEmpty(host.getPassword())) {
            mView.showDialog(host, new DMDeviceAutoSearchActivity.InnerCallback() {
                @Override
                public void retry() {
                    addNext();
                }
            });
            return;
        }
        waitHosts.poll();
        addHost(host);
    }

    /**
     * 与添加页面的P2P规则相同：只登录了阿里账号时不能添加；登录后添加到账号，否则添加到本地
     */
    private void addHost(final Host host) {
        TDDataSDK sdk = TDDataSDK.getInstance();
        // Logged in by isALiLogin but not by isLogin: the host is recorded as failed with a fixed
        // message and no add is tried. The -1 plays no part here.
        if (!sdk.isLogin() && sdk.isALiLogin()) {
            onAdded(host, R.string.dm_device_login_check_error, -1);
            return;
        }
        if (!sdk.isLogin()) {
            // The local add is synchronous. The product ID is also stored as the QR code, and
            // onAdded maps the return value like an account add's ret.
            host.setStrQrcode(host.getStrProductId());
            onAdded(host, 0, sdk.addLoacalP2PDevcie(host));
            return;
        }
        mView.showMyProgressDialog();
        sdk.addHostById(host, new TDDataSDKLisenter.ListenerEx() {
            @Override
            public void onSuccess(String strJson) {
                int ret;
                try {
                    ret = new JSONObject(strJson).getInt("ret");
                } catch (JSONException e) {
                    ret = -1;
                }
                onAdded(host, 0, ret);
            }

            @Override
            public void onFailed(int iErrCode, String strMsg) {
                // Both failure callbacks end as ret -1, which gives the generic failure. The SDK's
                // error code and message are not shown.
                onAdded(host, 0, -1);
            }

            @Override
            public void onFailed(int iErrCode) {
                onAdded(host, 0, -1);
            }
        });
    }

    /**
     * @param errorTxt 不为0时是失败原因，否则按添加结果 ret 给出原因
     */
    private void onAdded(Host host, int errorTxt, int ret) {
        if (!isViewAttach()) return;
        mView.hiddenProgressDialog();
        // ret is consulted only when errorTxt is zero. 0 means success; -10, -22, -30 and -32 each
        // get their own message; any other value, such as -1, gets the generic failure text.
        if (errorTxt == 0) {
            switch (ret) {
                case 0:
                    break;
                case -10:
                    errorTxt = R.string.dm_device_notaddtwice;
                    break;
                case -22:
                    errorTxt = R.string.dm_device_notregister;
                    break;
                case -30:
                    errorTxt = R.string.dm_device_name_is_already_exist;
                    break;
                case -32:
                    errorTxt = R.string.dm_device_is_already_exist;
                    break;
                default:
                    errorTxt = R.string.dm_device_add_failed;
                    break;
            }
        }
        hostAddStates.add(new HostAddState(host, errorTxt == 0, errorTxt == 0 ? "" : mContext.getString(errorTxt)));
        // Continues the batch. Account adds resume from the SDK callback, while local adds recurse
        // directly, one nested call per host.
        addNext();
    }

    @Override
    public void onDetach() {
        handler.removeCallbacksAndMessages(null);
        stopSearch();
        NetAdminController.GetInstance().setDelegate(null);
        // With mView null, isViewAttach returns false, so an add still waiting on an SDK callback
        // ends at its next step.
        mView = null;
        mContext = null;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }
}
