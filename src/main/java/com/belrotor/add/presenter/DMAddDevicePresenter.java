/*
 * Validates the add-device form and registers a new device through the data SDK. The entry type
 * code picks the path: an ALI-type device, a P2P device ID, an IP or domain (DDNS), or an active
 * connection. loadData runs first: it parses a scanned or shared code and sets addFromType,
 * hidePort, channelCount, shareProductId and smartIpcType, then configures the form. saveDevice
 * reads those fields, validates the input, builds the shared host field through createHost,
 * rejects duplicates from the SDK's host list and calls devInfoSave. devInfoSave dispatches on the
 * host's connection type: an RxJava chain with timeout and retries for ALI, a server or local add
 * for P2P, and addDDNSHost for DDNS. Results reach the view as toasts, progress dialogs and a hint
 * dialog.
 */
package com.belrotor.add.presenter;

import android.app.Activity;
import androidx.core.util.Pair;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrotor.R;
import com.belrotor.add.contract.DMAddDeviceContract;
import com.belrotor.add.model.DMAddDeviceModel;
import com.belrotor.add.util.AESUtil;
import com.belrotor.add.util.ActivityModeUtils;
import com.bravobex.commontools.bean.CheckPasswordStrength;
import com.belrotor.add.util.QRCodeScanUtils;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.util.CheckInput;
import com.mobile.commonlibrary.common.util.L;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.datasdk.bean.DirectoryServerCfg;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.opensdk.common.macro.Enum;
import com.mobile.opensdk.sdk.bean.TDConstants;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one add screen, and state passes between calls through fields. If saveDevice
 * runs without loadData, hidePort stays false, shareProductId stays null and channelCount stays 0,
 * so the port checks run and the host is treated as an own, non-shared device.
 */
public class DMAddDevicePresenter implements DMAddDeviceContract.Presenter {
    /**
     * When true, saveDevice skips every port check. setAddEditView sets it true for ID, active and
     * 2007 entries and false for IP and domain entries; a share code that decodes to a device ID
     * also sets it true.
     */
    private boolean hidePort;
    private Activity mContext;
    private DMAddDeviceContract.View mView;
    private DMAddDeviceContract.Model model;
    /**
     * Length of a numeric P2P device ID. checkDeviceAddress treats an all-digit address of exactly
     * this length as an ID, and loadData cuts this many leading characters from a scanned device
     * code.
     */
    private int P2P_ID_LENGTH = 22;
    /**
     * The host under construction. Each createHost call replaces it, and saveDevice, devInfoSave
     * and the retry step that calls kickOff all read this same field afterwards.
     */
    private Host host;
    /**
     * Channel count parsed by loadData from a scanned code or share JSON. Only the non-2007 path
     * of saveDevice copies it to the host; it stays 0 when neither parse sets it.
     */
    private int channelCount = 0;
    /**
     * Real device ID decoded from a share code. When it is non-null, createHost marks the ALI or
     * P2P host's owner ID as shared, and devInfoSave then adds a P2P host locally instead of
     * through the server.
     */
    private String shareProductId;
    private int smartIpcType;
    /**
     * Gates retries in the ALI chain: only when this is true can the not-in-window error be
     * retried.
     */
    private boolean isQrcode;
    /**
     * Entry type code, following the setAddEditView comments: 2001 is ID, 2002 IP, 2003 domain and
     * 2006 active connection, while 2007 is the ALI-type form. loadData may replace the caller's
     * value based on the scanned content, and saveDevice resets it from its own argument.
     */
    private int addFromType;
    /**
     * Target for a non-active DDNS host. getDDNSInfo or the 2003 branch of saveDevice sets it, and
     * createHost reads it, so the value left by the last check is the one used.
     */
    private String DDNSAddress;
    private int DDNSPort;
    /**
     * Ports must lie in 1..65535. Every check rejects a port <= DDNSPortMin or > DDNSPortMax, so 0
     * fails and 65535 passes.
     */
    private int DDNSPortMax = 65535;
    private int DDNSPortMin = 0;
    /**
     * Created on the first logged-out save attempt and shown again on later ones, so the
     * listener's cancel always dismisses the same dialog.
     */
    private AssAlertDialog mAssAlertDialog;

    /**
     * Result codes compared with addLoacalP2PDevcie's return value and with the ret field of
     * addDDNSHost's JSON reply. The two paths map -31 differently: local P2P treats it as a plain
     * failure, while DDNS shows the already-exists message.
     */
    private static final int ACTIVE_RET_OPERATE_ADD_SUCCESS = 0;
    private static final int ACTIVE_RET_OPERATE_DEVICE_EXIST = -32;
    private static final int ACTIVE_RET_OPERATE_DEVICE_IP_EXIST = -31;
    private static final int ACTIVE_RET_OPERATE_ADD_EXIST = -30;


    /**
     * Builds its own model. The activity supplies resources, dialogs and navigation until onDetach
     * clears it.
     */
    public DMAddDevicePresenter(Activity context, DMAddDeviceContract.View view) {
        mContext = context;
        mView = view;
        model = new DMAddDeviceModel();
    }

    /**
     * Every rejection shows a toast and returns without saving, except a null host list and an
     * empty host ID, which return silently. The 2007 path needs a name, a product key, a device
     * name and the right login state. Other paths check the port (unless hidden), ID, name,
     * username and password, then derive the connection type. Both paths end by escaping the
     * caption and calling devInfoSave.
     */
    @Override
    public void saveDevice(boolean isQrcode, int iWhereEnter, String ID,
                           String Name, String username, String password, String port, String productKey, String deviceName, String deviceNameType) {
        // Stored before anything else so createHost can tell the active-connection entry (2006)
        // from other DDNS entries.
        addFromType = iWhereEnter;
        this.isQrcode = isQrcode;
        //阿里设备添加
        if (addFromType == 2007) {
            // On the 2007 path the ID, username and password are not required; only name, product
            // key and device name are.
            if (TextUtils.isEmpty(Name) || TextUtils.isEmpty(productKey) || TextUtils.isEmpty(deviceName)) {
                mView.showToast(mContext.getResources().getString(R.string.dm_device_input_can_not_be_empty));
                return;
            }
            //非阿里账号登录时不能添加
            if (TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()) {
                // Logged in through the normal account but not through the ALI login, so this kind
                // of device is refused.
                mView.showToast(mContext.getResources().getString(R.string.dm_device_login_check_error));
                return;
            }
            //未登陆
            if (!TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()) {
                // Neither login is active. OK in the prompt opens the login screen with from=6 and
                // isFromBack=true, and cancel only dismisses it. The dialog is built once, and
                // later attempts re-show that same instance.
                if (mAssAlertDialog == null) {
                    mAssAlertDialog = new AssAlertDialog(mContext, new AssAlertDialog.DialogListener() {
                        @Override
                        public void onOk() {
                            ARouter.getInstance()
                                    .build("/usermodule/login/UMUserLoginActivity")
                                    .withInt("from", 6)
                                    .withBoolean("isFromBack",true)
                                    .navigation(mContext);
                        }

                        @Override
                        public void onCancel() {
                            mAssAlertDialog.dismiss();
                        }
                    }, null, "用户未登录，请先登录", "取消", "确定");
                    mAssAlertDialog.show();
                } else {
                    mAssAlertDialog.show();
                }
                return;
            }
            //先创建Host,再添加
            int iConnTypeTemp = Enum.ConnType.ALI.getValue();
            // A type suffix of "00000" means no suffix is added. Otherwise the suffix is appended,
            // so device name cam1 with type 01 becomes cam101, and the SDK encrypts the result
            // before storing it.
            String deviceNameTemp = deviceNameType.equals("00000") ? deviceName : deviceName + deviceNameType;
            createHost(iConnTypeTemp, ID, Name, username, password, port, productKey, TDDataSDK.getInstance().encryPt(deviceNameTemp));
            // Any existing host with the same ID, or with the same stored device name, blocks the
            // add. The check only applies when the new host has a non-empty device name.
            List<Host> hosts = TDDataSDK.getInstance().getHosts();
            // A null host list stops here with no message and no save.
            if (hosts == null) return;
            for (Host hostTemp : hosts) {
                if (!TextUtils.isEmpty(host.getDeviceName())
                        && (hostTemp.getStrId().equals(host.getStrId())
                        || TextUtils.equals(hostTemp.getDeviceName(), host.getDeviceName()))) {
                    mView.showToast(mContext.getResources().getString(R.string.dm_device_is_already_exist));
                    return;
                }
            }

        } else {
            // Port checks apply only while the port field is shown.
            if (!hidePort) {
                if (TextUtils.isEmpty(port)) {
                    mView.showToast(mContext.getResources().getString(R.string.dm_device_input_can_not_be_empty));
                    return;
                }
                if (!TextUtils.isDigitsOnly(port)) {
                    mView.showToast(mContext.getResources().getString(R.string.dm_device_valuecheck));
                    return;
                }
                // 本地设备端口多校验了一次
                try {
                    // Rejects 0 and values above 65535, such as 70000. parseInt throws on a digit
                    // string too long for an int, for example 99999999999, and the catch shows the
                    // same invalid-value toast.
                    if (DDNSPortMin >= Integer.parseInt(port) || Integer.parseInt(port) > DDNSPortMax) {
                        mView.showToast(mContext.getResources().getString(R.string.dm_device_valuecheck));
                        return;
                    }
                } catch (NumberFormatException e) {
                    mView.showToast(mContext.getResources().getString(R.string.dm_device_valuecheck));
                    return;
                }
            }
            // These four fields are required on every non-2007 path, including share adds whose ID
            // field holds the masked value.
            if (TextUtils.isEmpty(ID) || TextUtils.isEmpty(Name) || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                mView.showToast(mContext.getResources().getString(R.string.dm_device_input_can_not_be_empty));
                return;
            }
            // The username must pass the letters-and-digits check, and the password must pass
            // CheckInput's password rule.
            if (!CheckInput.checkNumAndLetter(username)) {
                mView.showToast(mContext.getResources().getString(R.string.dm_device_remotesetting_edittext_username));
                return;
            }
            if (!CheckInput.checkPassword(password)) {
                mView.showToast(mContext.getResources().getString(R.string.dm_device_remotesetting_edittext_password));
                return;
            }

            String deviceAddress = ID;
            // An ID containing "****" is the masked share ID set by loadData. The real ID is kept
            // in shareProductId; a mask with no share code read is checked as typed, a wrong ID.
            if (ID.contains("****") && shareProductId != null)
                deviceAddress = shareProductId;
            // IP entry checks the resolved address for IP format before any connection type is
            // chosen.
            if (iWhereEnter == 2002) {
                if (!CheckInput.CheckIP(deviceAddress)) {
                    mView.showToast(mContext.getResources().getString(R.string.dm_device_enter_correct_ip));
                    return;
                }
            }
            //获取连接方式
            int iConnTypeTemp = checkDeviceAddress(deviceAddress, port);
            // Active connection ignores the address check result and always uses DDNS; createHost
            // then takes the server details from the active-mode settings.
            if (iWhereEnter == 2006) {
                //主动链接设备
                iConnTypeTemp = Enum.ConnType.DDNS.getValue();
            } else if (iWhereEnter == 2003) {
                //域名添加
                if (CheckInput.CheckIP(deviceAddress)) {
                    // Domain entry rejects a plain IP address. The typed address and port then
                    // become the DDNS target, whatever getDDNSInfo decided.
                    mView.showToast(mContext.getResources().getString(R.string.dm_device_enter_correct_domain));
                    return;
                }
                iConnTypeTemp = Enum.ConnType.DDNS.getValue();
                DDNSAddress = deviceAddress;
                DDNSPort = Integer.parseInt(port);
            } else {
                // Type 2 means the address is neither a 22-digit ID nor an IP or colon address
                // with a valid port. ID and IP entries get a matching message; any other entry
                // type returns without one.
                if (iConnTypeTemp == 2) {
                    switch (iWhereEnter) {
                        case 2001:
                            mView.showToast(mContext.getResources().getString(R.string.dm_device_enter_correct_id));
                            break;
                        case 2002:
                            mView.showToast(mContext.getResources().getString(R.string.dm_device_enter_correct_ip));
                            break;
                    }
                    return;
                }
            }
            //先创建Host,再添加
            createHost(iConnTypeTemp, deviceAddress, Name, username, password, port, productKey, "");
            //判断该设备是否已添加
            List<Host> hosts = TDDataSDK.getInstance().getHosts();
            // A null host list stops without a message.
            if (hosts == null) return;
            // There are three duplicate rules: non-active DDNS hosts by address, AP sub-type hosts by QR
            // code, and any host by ID. DDNS and active hosts get a fresh random ID in createHost,
            // so only the first two rules can match them.
            for (Host hostTemp : hosts) {
                if (host.getiConnType() == Enum.ConnType.DDNS.getValue()
                        && host.getiSubConnType() != Enum.SubConnType.ACTIVE.getValue()
                        && host.getAddress().equals(hostTemp.getAddress())) {
                    mView.showToast(mContext.getResources().getString(R.string.dm_device_is_already_exist));
                    return;
                }
                if (host.getiSubConnType() == Enum.ConnType.AP.getValue()
                        && host.getStrQrcode().equals(hostTemp.getStrQrcode())) {
                    mView.showToast(mContext.getResources().getString(R.string.dm_device_is_already_exist));
                    return;
                }
                if (hostTemp.getStrId().equals(host.getStrId())) {
                    mView.showToast(mContext.getResources().getString(R.string.dm_device_is_already_exist));
                    return;
                }
            }
            // An empty ID stops the save and is only logged.
            if ((host == null) || ("".equals(host.getStrId()))) {
                L.e("host == null");
                return;
            }
            // Only this path copies the loaded channel count, so a 2007 host never gets it.
            host.setiChannelCount(channelCount);
        }
        // Single quotes in the caption are doubled, so O'Neil becomes O''Neil. This applies to
        // both branches, immediately before saving.
        String fullCaption = host.getStrCaption().replace("'", "''");
        host.setStrCaption(fullCaption);
        devInfoSave();

    }

    /**
     * Dispatches on the connection type of the host that saveDevice just built; a type other than
     * ALI, P2P or DDNS does nothing. The ALI path stores its Rx chain in mSubscribe, while P2P and
     * DDNS use SDK callbacks directly.
     */
    private void devInfoSave() {
        if (host.getiConnType() == Enum.ConnType.ALI.getValue()) {
            // Only one ALI add runs at a time: a chain still in progress is disposed before the
            // new one starts.
            if (mSubscribe != null && !mSubscribe.isDisposed()) {
                mSubscribe.dispose();
            }
            // The source completes on success and errors on failure. The not-in-window code
            // becomes an error whose message is that code's name, because retryWhen recognises it
            // by message text, not by code.
            mSubscribe = Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                    LogUtils.d("addHostById");
                    TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {
                        @Override
                        public void onSuccess(String message) {
                            e.onComplete();
                        }

                        @Override
                        public void onFailed(int iErrCode, String strMsg) {
                            if (iErrCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()) {
                                e.onError(new Throwable(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName()));
                            } else {
                                e.onError(new Throwable(strMsg));
                            }
                        }

                        @Override
                        public void onFailed(int iErrCode) {
                            e.onError(new Throwable(StringUtils.getString(R.string.dm_device_add_failed)));
                        }
                    });
                }
            }).timeout(10, TimeUnit.SECONDS, Schedulers.computation(),
                    Observable.error(new Throwable(StringUtils.getString(R.string.timeout))))
                    .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                        // Each error is paired with an index from range(0, 4). Only a
                        // not-in-window error during a QR add is retried, and any other error or
                        // index 3 ends the chain. Index 0 kicks the device off and waits 10
                        // seconds, while indexes 1 and 2 only wait 10 seconds. That gives at most
                        // four add attempts. The 10-second timeout sits above retryWhen, so it
                        // applies to each attempt, and its text is never retried.
                        @Override
                        public ObservableSource<?> apply(Observable<Throwable> throwableObservable)
                                throws Exception {
                            //使用 zipWith（）加上 range（）操作符组成一个重试次数加延迟

                            return throwableObservable.zipWith(Observable.range(0, 4),
                                    new BiFunction<Throwable, Integer,
                                            Pair<Integer, Throwable>>() {
                                        @Override
                                        public Pair<Integer, Throwable> apply
                                                (Throwable throwable,
                                                 Integer integer)
                                                throws Exception {
                                            //包装了当前的Throwable和标识
                                            return new Pair<>(integer, throwable);
                                        }
                                    }).flatMap(new Function<Pair<Integer, Throwable>, ObservableSource<?>>() {
                                @Override
                                public ObservableSource<?> apply(Pair pairs) throws Exception {
                                    //这里来判断重试的规则
                                    int retryCount = (int) pairs.first;                         //取出当前的Integer标识
                                    Throwable t = (Throwable) pairs.second;
                                    // A null throwable ends the chain with the bind-failed message
                                    // instead of retrying.
                                    if (t != null) {
                                        if (!isQrcode || !TextUtils.equals(t.getMessage(), TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName()))
                                            return Observable.error(t);  //发现其他错误直接抛出
                                        if (retryCount == 3) return Observable.error(t);
                                        // kickOff emits once on success, and after the 10-second
                                        // delay that emission triggers the resubscription. A
                                        // kickOff failure ends the whole chain with the
                                        // bind-failed message.
                                        if (retryCount == 0)
                                            return kickOff(host).delay(10, TimeUnit.SECONDS);
                                        else return Observable.timer(10, TimeUnit.SECONDS);

                                    } else
                                        return Observable.error(new Throwable(StringUtils.getString(R.string.bind_fail)));
                                }
                            });
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                        // doOnSubscribe is placed below retryWhen, so the progress dialog opens
                        // once per add, not once per attempt, and on the subscribing thread.
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            mView.showMyProgressDialog();
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        // Only the final error arrives here, after retries end. Its message
                        // becomes the toast, for example the timeout text or the not-in-window
                        // code name.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showToast(throwable.getMessage());
                            mView.hiddenProgressDialog();
                        }
                    }).doOnComplete(new Action() {
                        // Runs on the main thread because of observeOn: it closes the progress
                        // dialog and shows the success hint.
                        @Override
                        public void run() throws Exception {
                            mView.hiddenProgressDialog();
                            mView.showHintDialog();

                        }
                    }).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        // doOnError already informs the user, so this handler only logs; it also
                        // keeps the subscription from lacking an error consumer.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e(throwable.getMessage());
                        }
                    });
        } else if (host.getiConnType() == Enum.ConnType.P2P.getValue()) {
            // A session logged in only through ALI cannot add P2P devices.
            if (!TDDataSDK.getInstance().isLogin() && TDDataSDK.getInstance().isALiLogin()) {
                mView.showToast(mContext.getResources().getString(R.string.dm_device_login_check_error));
                return;
            }
            //已登陆且不是从登陆前的分享添加设备的界面进来的，添加到服务器；否则本地添加
            if ((TDDataSDK.getInstance().isLogin() || TDDataSDK.getInstance().isALiLogin()) && !"THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED".equals(host.getStrOwnerId())) {
                mView.showMyProgressDialog();
                TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {
                    @Override
                    public void onSuccess(String message) {
                        // The view may have been detached while the request ran, because onDetach
                        // nulls mView, so each callback returns early in that case.
                        if(!isViewAttach())return;
                        mView.hiddenProgressDialog();
                        try {
                            // ret 0 means success, -10 means already bound to another owner, -22
                            // means not registered. Any other value, or a reply that fails to
                            // parse, shows add failed.
                            JSONObject jsonObject = new JSONObject(message);
                            int ret = jsonObject.getInt("ret");
                            if (ret == 0) {
                                mView.showHintDialog();
                            } else if (ret == -10) {
                                // For -10, a non-empty owner caption is placed between three
                                // string resources to build a bind tip; an empty caption gives a
                                // short toast instead. A missing content or ownerCaption key
                                // throws JSONException and ends in the add-failed toast.
                                JSONObject content = jsonObject.getJSONObject("content");
                                String bindName = content.getString("ownerCaption");
                                if (TextUtils.isEmpty(bindName)) {
                                    mView.showToast(mContext.getResources().getString(R.string.dm_device_notaddtwice));
                                } else {
                                    String string = mContext.getResources()
                                            .getString(R.string.dm_device_notaddtwice_one)
                                            + bindName
                                            + mContext.getResources()
                                            .getString(R.string.dm_device_notaddtwice_two)
                                            + mContext.getResources()
                                            .getString(R.string.dm_device_notaddtwice_three);
                                    mView.setBindTipTxt(string);
                                }
                            } else if (ret == -22) {
                                mView.showToast(mContext.getResources().getString(R.string.dm_device_notregister));
                            } else {
                                mView.showToast(mContext.getResources().getString(R.string.dm_device_add_failed));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.showToast(mContext.getResources().getString(R.string.dm_device_add_failed));
                        }
                    }

                    @Override
                    public void onFailed(int iErrCode, String strMsg) {
                        if(!isViewAttach())return;
                        // This failure shows the SDK's own message text through ToastUtils
                        // directly, not through the view.
                        ToastUtils.showShort(strMsg);
                        mView.hiddenProgressDialog();
                    }

                    @Override
                    public void onFailed(int iErrCode) {
                        if(!isViewAttach())return;
                        mView.hiddenProgressDialog();
                        if (iErrCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()) {
                            mView.showToast(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                        } else {
                            mView.showToast(mContext.getResources().getString(R.string.dm_device_add_failed));
                        }
                    }
                });
            } else {
                // Local add copies the product ID into the QR code field; for a P2P host the
                // product ID equals the device ID. -30 and -32 both show name-already-exists, and
                // any other non-zero result, including -31, shows add failed.
                host.setStrQrcode(host.getStrProductId());
                int addLoacalP2PDevcie = TDDataSDK.getInstance().addLoacalP2PDevcie(host);
                if (addLoacalP2PDevcie == ACTIVE_RET_OPERATE_ADD_SUCCESS) {
                    mView.showHintDialog();
                } else if (addLoacalP2PDevcie == ACTIVE_RET_OPERATE_ADD_EXIST) {
                    mView.showToast(mContext.getResources().getString(R.string.dm_device_name_is_already_exist));
                } else if (addLoacalP2PDevcie == ACTIVE_RET_OPERATE_DEVICE_EXIST) {
                    mView.showToast(mContext.getResources().getString(R.string.dm_device_name_is_already_exist));
                } else {
                    mView.showToast(mContext.getResources().getString(R.string.dm_device_add_failed));
                }
            }
        } else if (host.getiConnType() == Enum.ConnType.DDNS.getValue()) {
            // Same rule as the P2P path: a session logged in only through ALI cannot add DDNS
            // hosts.
            if (!TDDataSDK.getInstance().isLogin() && TDDataSDK.getInstance().isALiLogin()) {
                mView.showToast(mContext.getResources().getString(R.string.dm_device_login_check_error));
                return;
            }
            mView.showMyProgressDialog();
            // DDNS hosts always go through addDDNSHost once the login check passes; unlike P2P,
            // this path has no local branch.
            TDDataSDK.getInstance().addDDNSHost(host, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String message) {
                    if(!isViewAttach())return;
                    mView.hiddenProgressDialog();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(message);
                        int ret = jsonObject.getInt("ret");
                        // -31 reports the address already present, while -30 and -32 report a name
                        // clash.
                        if (ret == ACTIVE_RET_OPERATE_ADD_SUCCESS) {
                            mView.showHintDialog();
                        } else if (ret == ACTIVE_RET_OPERATE_DEVICE_IP_EXIST) {
                            mView.showToast(mContext.getResources().getString(R.string.dm_device_is_already_exist));
                        } else if (ret == ACTIVE_RET_OPERATE_ADD_EXIST || ret == ACTIVE_RET_OPERATE_DEVICE_EXIST) {
                            mView.showToast(mContext.getResources().getString(R.string.dm_device_name_is_already_exist));
                        } else {
                            mView.showToast(mContext.getResources().getString(R.string.dm_device_add_failed));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mView.showToast(mContext.getResources().getString(R.string.dm_device_add_failed));
                    }
                }

                @Override
                public void onFailed(int iHttpResponseCode) {
                    if(!isViewAttach())return;
                    mView.hiddenProgressDialog();
                    mView.showToast(mContext.getResources().getString(R.string.dm_device_add_failed));
                }
            });
        }
    }

    /**
     * Wraps the SDK kickoff call as an Observable that emits one empty string on success and
     * errors with the bind-failed text on either failure callback. It never completes, so only the
     * first emission matters, which is all the retry delay needs.
     */
    private Observable<Object> kickOff(final Host host) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> observableEmitter) throws Exception {
                LogUtils.d("开始踢出设备");
                TDDataSDK.getInstance().kickoff(host, new TDDataSDKLisenter.ListenerEx() {
                    @Override
                    public void onFailed(int iErrCode, String strMsg) {
                        LogUtils.d("踢出设备失败");
                        observableEmitter.onError(new Throwable(StringUtils.getString(R.string.bind_fail)));
                    }

                    @Override
                    public void onSuccess(String message) {
                        LogUtils.d("踢出设备成功");
                        observableEmitter.onNext("");
                    }

                    @Override
                    public void onFailed(int iErrCode) {
                        LogUtils.d("踢出设备失败");
                        observableEmitter.onError(new Throwable(StringUtils.getString(R.string.bind_fail)));
                    }
                });
            }

        });

    }

    /**
     * Handle of the running ALI add chain. It is disposed when a new add starts and in onDetach.
     */
    private Disposable mSubscribe;

    /***
     * 校验密码
     * @param password
     */
    @Override
    public void checkPwdStrength(String password) {
        // Only the exact empty string hides the strength indicator; any other value shows it and
        // is graded.
        if ("".equals(password)) {
            mView.setPasswordLv(false);
            return;
        } else mView.setPasswordLv(true);
        // 1001 shows weak, 1002 medium and 1003 strong, while 3001 and 3002 also show weak in red.
        // Any other code has no case, so the previous icon and text stay.
        int passwordStatus = new CheckPasswordStrength().checkPassword(password);
        //密码强度等级
        switch (passwordStatus) {
            case 1001:
                mView.showPwdStrength(R.mipmap.dm_password_lv_low, mContext.getResources().getString(R.string.dm_strength_status_weak), R.color.red);
                break;
            case 1002:
                mView.showPwdStrength(R.mipmap.dm_password_lv_mi, mContext.getResources().getString(R.string.dm_strength_status_medium), R.color.password_yellow);
                break;
            case 1003:
                mView.showPwdStrength(R.mipmap.dm_password_lv_hi, mContext.getResources().getString(R.string.dm_strength_status_strong), R.color.password_blue);
                break;
            case 3001:
                mView.showPwdStrength(R.mipmap.dm_password_lv_low, mContext.getResources().getString(R.string.dm_strength_status_weak), R.color.red);
                break;
            case 3002:
                mView.showPwdStrength(R.mipmap.dm_password_lv_low, mContext.getResources().getString(R.string.dm_strength_status_weak), R.color.red);
                break;
        }
    }

    /***
     * 初始化数据
     * @param iWhereEnter
     * @param nfo
     * @param strCaption
     */
    @Override
    public void loadData(int iWhereEnter, String nfo, String strCaption) {
        // Starts from the caller's entry type, which the content of nfo may replace before
        // setAddEditView configures the form. A null nfo keeps the caller's type.
        addFromType = iWhereEnter;
        if (nfo != null) {
            if (iWhereEnter == 2007)
                mView.hideTypeSelect(true);
            // A code that passes the length check is treated as a device code. Its first
            // P2P_ID_LENGTH characters fill the ID field, and the native parser supplies the
            // channel count.
            if (QRCodeScanUtils.checkIELength(nfo)) {
                addFromType = 2001;
                String IEString = nfo.substring(0, P2P_ID_LENGTH); //22
                mView.setId(IEString);
                channelCount = getChannelCountQRcode(nfo);
            } else if (QRCodeScanUtils.isShareJson(nfo)) {
                JSONObject joinDevicePre = null;
                try {
                    joinDevicePre = new JSONObject(nfo);
                    String ip = joinDevicePre.getString("address");
                    ip = ip.replace(" ", "+");
                    if (joinDevicePre.has("fromShare") && joinDevicePre.getInt("fromShare") == 1)
                        ip = AESUtil.decrypt(ip);
                    // A valid device ID is kept in shareProductId and shown as its first four and
                    // last four characters around ****. For example, 1234567890123456789012 shows
                    // as 1234****9012, and saveDevice maps the mask back to the stored ID.
                    if (CheckInput.checkDeviceId(ip)) {
                        addFromType = 2001;
                        this.shareProductId = ip;
                        smartIpcType = joinDevicePre.optInt("smartIpcType");
                        String subId = ip.substring(0, 4) + "****" + ip.substring(ip.length() - 4);
                        mView.setText4Share(subId, joinDevicePre.getString("caption"), joinDevicePre.getString("username"));
                        hidePort = true;
                        mView.hidePortAndImg(hidePort);
                    } else {
                        String[] split = ip.split(":");
                        if (split[0] != null && TextUtils.isDigitsOnly(split[0]) && split[0].length() == 22)
                        {
                            addFromType = 2003;
                        } else if (CheckInput.CheckIP(split[0])) {
                            addFromType = 2002;
                        }else{
                            addFromType = 2003;
                        }
                        int port = 3000;
                        if (split[0] != null && split.length > 1) {
                            try {
                                port = Integer.parseInt(split[1]);
                            } catch (Exception e) {
                                port = 3000;
                            }
                        }
                        hidePort = false;
                        smartIpcType = joinDevicePre.optInt("smartIpcType");
                        mView.hidePortAndImg(hidePort);
                        mView.setText(split[0], port, joinDevicePre.getString("caption"), joinDevicePre.getString("username"), "", "");
                    }
                    // channelCount is read last. A missing key, or any earlier JSON failure, jumps
                    // to the catch, which only prints, so fields and addFromType set before that
                    // point keep their values.
                    channelCount = joinDevicePre.getInt("channelCount");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs even when nfo is null or parsing failed, using whatever addFromType ended up as.
        setAddEditView();
    }


    /**
     * 设置界面控件属性
     */
    private void setAddEditView() {
        // Sets which inputs show for the entry type and sets hidePort, which saveDevice later
        // reads to skip port checks. A type not listed here changes nothing, so hidePort keeps its
        // previous value.
        switch (addFromType) {
            case 2001: //手动添加ID
                hidePort = true;
                mView.hidePortAndImg(hidePort);
                mView.hideAutoSearch(false);
                mView.setIDorIPorDDNSText(mContext.getResources().getString(R.string.dm_device_add_enter_id));
                break;
            case 2002: //手动添加IP
                hidePort = false;
                mView.hidePortAndImg(hidePort);
                mView.hideAutoSearch(false);
                mView.setIDorIPorDDNSText(mContext.getResources().getString(R.string.dm_device_add_enter_ip));
                break;
            case 2003: //手动添加域名
                hidePort = false;
                mView.hidePortAndImg(hidePort);
                mView.hideAutoSearch(true);
                mView.setIDorIPorDDNSText(mContext.getResources().getString(R.string.dm_device_add_enter_domain));
                break;
            case 2006://主动连接设备（推拉流）
                hidePort = true;
                mView.hidePortAndImg(hidePort);
                mView.hideAutoSearch(false);
                mView.setIDorIPorDDNSText(mContext.getResources().getString(R.string.dm_device_add_enter_id));
                break;
            case 2007:
                hidePort = true;
                mView.showSNHideOthers(true);
                break;
        }
    }

    /**
     * 二维码获取在线或直连的通道数
     *
     * @param nfo
     * @return
     */
    private int getChannelCountQRcode(String nfo) {
        // The native call returns host info as JSON. A null result, unparseable JSON or a missing
        // int channel_count all give 0.
        String strJson = BusinessJNIAPI.GetInstance().buss_get_host_info_by_qrcode(nfo);
        if (strJson == null) {
            L.e("strJson == null");
            return 0;
        }
        int chanelCount = 0;
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            chanelCount = jsonObject.getInt("channel_count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chanelCount;
    }


    /**
     * 校验设备地址，ID格式返回0，否则按IP或域名格式解析
     *
     * @param deviceAddress
     * @param port
     * @return
     */
    private int checkDeviceAddress(String deviceAddress, String port) {
        // 22 digits return 0 without looking at the port. Otherwise getDDNSInfo decides: an
        // address CheckIP accepts with port 80 returns 1, and abc returns 2.
        if (TextUtils.isDigitsOnly(deviceAddress) && deviceAddress.length() == P2P_ID_LENGTH)
            return 0;
        return getDDNSInfo(deviceAddress, port);
    }

    /**
     * 获取DDNS信息
     *
     * @param deviceAddress
     * @param port
     * @return
     */
    private int getDDNSInfo(String deviceAddress, String port) {
        // The address needs a colon or must pass CheckIP. It is stored in DDNSAddress before the
        // port check, so a later port rejection still leaves it set. The port must be digits in
        // 1..65535, and only then is DDNSPort updated and 1 returned.
        if (!deviceAddress.contains(":") && !CheckInput.CheckIP(deviceAddress))
            return 2;
        DDNSAddress = deviceAddress;
        if (TextUtils.isEmpty(DDNSAddress)
                || TextUtils.isEmpty(port)
                || !TextUtils.isDigitsOnly(port)
                || DDNSPortMin >= Integer.parseInt(port)
                || Integer.parseInt(port) > DDNSPortMax)
            return 2;
        DDNSPort = Integer.parseInt(port);
        return 1;
    }

    /**
     * Always replaces host with a new object and fills fields according to the connection type.
     * For a type other than ALI, P2P or DDNS, only smartIpcType is set. The non-active DDNS branch
     * reads DDNSAddress and DDNSPort, so those must be set beforehand.
     */
    private void createHost(int iConnType, String strId, String strCaption, String username, String password,
                            String strPort, String strProductKey, String strDeviceName) {
        host = new Host();
        // ALI and P2P hosts use the given ID as both ID and product ID and have an empty address.
        // Their owner ID marks a shared add when shareProductId is set; only ALI stores the device
        // name.
        if (iConnType == Enum.ConnType.ALI.getValue()) {
            host.setStrId(strId);
            host.setStrCaption(strCaption);
            host.setStrProductId(strId);
            host.setPassword(password);
            host.setUsername(username);
            host.setAddress("");
            host.setProductKey(strProductKey);
            host.setDeviceName(strDeviceName);
            if (shareProductId != null) {
                host.setStrOwnerId("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED");
            } else {
                host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
            }
            host.setStrDevTypeCaption(Enum.ConnType.ALI.getName());
            host.setiConnType(Enum.ConnType.ALI.getValue());
        } else if (iConnType == Enum.ConnType.P2P.getValue()) {
            host.setStrId(strId);
            host.setStrCaption(strCaption);
            host.setStrProductId(strId);
            host.setPassword(password);
            host.setUsername(username);
            host.setAddress("");
            host.setProductKey(strProductKey);
            if (shareProductId != null) {
                host.setStrOwnerId("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED");
            } else {
                host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
            }
            host.setStrDevTypeCaption(Enum.ConnType.P2P.getName());
            host.setiConnType(Enum.ConnType.P2P.getValue());
        } else if (iConnType == Enum.ConnType.DDNS.getValue()) {
            // Active connection gets a random 32-hex-character ID (a UUID without dashes), keeps
            // the typed ID as its QR code, and takes the directory server address, port and
            // credentials from the active-mode settings.
            if (addFromType == 2006) {
                DirectoryServerCfg activeModeParam = ActivityModeUtils.getActiveModeParam(mContext);
                String uuId = UUID.randomUUID().toString();
                String replace = uuId.replace("-", "");
                host.setStrId(replace);
                host.setiSubConnType(Enum.SubConnType.ACTIVE.getValue());
                host.setStrQrcode(strId);
                host.setStrCaption(strCaption);
                host.setAddress(activeModeParam.getDirectoryServerIp());
                host.setiPort(activeModeParam.getDirectoryServerPort());
                host.setServerPassword(activeModeParam.getDirectoryServerPassword());
                host.setServerUsername(activeModeParam.getDirectoryServerUsername());
                host.setiConnType(iConnType);
                host.setPassword(password);
                host.setUsername(username);
                host.setStrDevTypeCaption(Enum.SubConnType.ACTIVE.getName());
            } else {
                // Other DDNS hosts get a random ID plus the address and port saved earlier in
                // DDNSAddress and DDNSPort, with sub type IPDOMAIN.
                String uuId = UUID.randomUUID().toString();
                String replace = uuId.replace("-", "");
                host.setStrId(replace);
                host.setStrCaption(strCaption);
                host.setAddress(DDNSAddress);
                host.setiPort(DDNSPort);
                host.setPassword(password);
                host.setUsername(username);
                host.setiConnType(iConnType);
                host.setiSubConnType(Enum.SubConnType.IPDOMAIN.getValue());
            }
            // Applies to both DDNS variants, so it replaces the active-mode type caption set a few
            // lines above.
            host.setStrDevTypeCaption(Enum.ConnType.DDNS.getName());
        }
        host.setSmartIpcType(smartIpcType);
    }

    /**
     * Drops the view, context and model references and disposes a running ALI add. SDK callbacks
     * that arrive afterwards see isViewAttach() as false and return.
     */
    @Override
    public void onDetach() {
        if (mView != null)
            mView = null;
        if (mContext != null)
            mContext = null;
        if (model != null)
            model = null;
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
    }

    /**
     * True from construction until onDetach sets mView to null.
     */
    @Override
    public boolean isViewAttach() {
        return mView != null;
    }
}
