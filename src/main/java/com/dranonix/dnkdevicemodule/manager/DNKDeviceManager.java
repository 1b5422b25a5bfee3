/*
 * Wraps a home SDK, its camera (IPC) module and Firebase Cloud Messaging behind one lazily created
 * instance. App code calls it for login, logout, account registration, home lookup, device
 * listing, QR pairing, device control, camera messages, offline reminders and sharing. Most public
 * methods check their inputs, make one asynchronous SDK call and relay the SDK callback to an
 * app-level callback, usually reporting local failures as code "-1". The home id is shared state:
 * queryAndRegisterHome stores it, getHomeAndDeviceList and shareDevice read it, and userLogin
 * resets it to zero. init must run before the other calls, and onDestroy releases the status
 * listeners and the camera-message instance that later calls create lazily.
 */
package com.dranonix.dnkdevicemodule.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKAddDeviceCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKHomeAndDeviceListCallBack;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKLogOutCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKLoginCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKModifyDeviceNameCallBack;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKNeedReLoginCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKQrCodeParseCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKQueryAndRegisterHomeCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKRegisterCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKUnRegisterCallback;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.INeedLoginListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.IsSupportOffLineBean;
import com.calverex.smart.sdk.bean.ShareIdBean;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.dnkdevicemodule.callback.DNKSDKListener;
import com.dranonix.dnkdevicemodule.util.CameraUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a singleton facade over ThingHomeSdk, the IPC SDK and Firebase messaging. It keeps the
 * current home id and the camera-message instance between calls.
 */
public class DNKDeviceManager {

    private static final String TAG = "DNKDeviceManager";

    /**
     * Created lazily by getInstance. onDestroy does not reset it, so a later init and the calls
     * after it work on the same object, including its stored homeId.
     */
    private static DNKDeviceManager dnkDeviceManager;

    private IThingDevice iTuyaDevice;

    /**
     * Camera-message instance shared by getAlarmDetectionMessageList and queryMotionDaysByMonth.
     * It stays null until one of them creates it, and onDestroy destroys it and sets it back to
     * null.
     */
    private IThingCameraMessage mTyCameraMessage;

    /**
     * Message entry point of the IPC SDK, assigned by init. Until init has run it is null, and
     * both camera-message methods then report "-1" instead of creating a camera-message instance.
     */
    private IThingIPCMsg iThingIPCMsg;

    /**
     * Device instances that currently hold a status listener, keyed by devId. registerDevListener
     * replaces and releases the entry for a repeated id, and onDestroy unregisters, destroys and
     * removes every entry.
     */
    private final Map<String, IThingDevice> devListenerDevices = new HashMap<>();

    /**
     * Name of the home that createDefaultHome creates when the account's home list is null or
     * empty.
     */
    private static final String DEFAULT_HOME_NAME = "Home";

    /**
     * Current home id, where zero means no home has been resolved yet. queryAndRegisterHome sets
     * it, userLogin resets it to zero, and getHomeAndDeviceList, shareDevice and getHomeId read
     * it.
     */
    private long homeId;

    /**
     * 单例模式
     *
     * @return {@link DNKDeviceManager }
     */
    public static DNKDeviceManager getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each building their own instance.
        if (dnkDeviceManager == null) {
            synchronized (DNKDeviceManager.class) {
                if (dnkDeviceManager == null) {
                    dnkDeviceManager = new DNKDeviceManager();
                }
            }
        }
        return dnkDeviceManager;
    }

    /**
     * 构造方法
     *
     */
    private DNKDeviceManager() {

    }


    /**
     * SDK初始化
     *
     * @param application 应用程序
     */
    public void init(Application application, boolean openLog) {
        ThingHomeSdk.init(application);
        // Debug mode is only ever switched on here. Passing false leaves the SDK's own setting
        // untouched rather than turning it off.
        if (openLog) {
            ThingHomeSdk.setDebugMode(true);
        }
        // 初始化涂鸦上报SDK
        ThingOptimusSdk.init(application);
        // IPC初始化
        iThingIPCMsg = ThingIPCSdk.getMessage();
        // The same application object is handed to CameraUtils after the IPC message handle has
        // been stored in iThingIPCMsg.
        CameraUtils.init(application);
    }

    /**
     * 取消初始化
     */
    public void onDestroy() {
        // Each device's listener is unregistered before that device instance is destroyed. The map
        // is then emptied, so a later registerDevListener starts with no entries. All of this
        // happens before the SDK itself is torn down below.
        for (IThingDevice device : devListenerDevices.values()) {
            device.unRegisterDevListener();
            device.onDestroy();
        }
        devListenerDevices.clear();
        // 取消涂鸦初始化
        ThingHomeSdk.onDestroy();
        // 销毁摄像头消息实例
        if (mTyCameraMessage != null) {
            // The shared camera-message instance is destroyed and cleared.
            mTyCameraMessage.destroy();
            // With the field null again, the camera-message methods create a fresh instance if
            // they are called after a new init.
            mTyCameraMessage = null;
        }

    }

    /**
     * 用户登录
     *
     * @param countryCode 国家区号
     * @param userName    用户名
     * @param password    密码
     * @param callback    回调
     */
    public void userLogin(String countryCode, String userName, String password, DNKLoginCallback callback) {
        // Only the user name is logged here; the password goes only to the SDK.
        BCLLog.i(TAG, "userLogin start" + " userName = " + userName);
        // The stored home id is cleared before the request, so the next getHomeAndDeviceList looks
        // the home up again for whichever account is now signed in. The id stays zero even if this
        // login fails.
        homeId = 0L;
        ThingHomeSdk.getUserInstance().loginWithUid(countryCode, userName, password,
                new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        BCLLog.i(TAG, "userLogin success");
                        // The caller is told of success only when the SDK supplies a non-null
                        // user. Push registration below runs in either case.
                        if (callback != null && user != null) {
                            callback.onSuccess();
                        }
                        // Fetches the FCM token and registers it with the SDK's push service. This
                        // runs after the caller's onSuccess, and its outcome is only logged and
                        // never reported to the caller.
                        checkFCMTokenAndRegisterPush();
                    }

                    @Override
                    public void onError(String code, String error) {
                        BCLLog.i(TAG, "userLogin fail code:" + code + ",error:" + error);
                        if (callback != null) {
                            // Only the SDK error code reaches the caller. The message text is
                            // logged and then dropped.
                            callback.onError(code);
                        }
                    }
                });
    }

    /**
     * 用户注销
     *
     * @param callback 回调
     */
    public void userLogOut(DNKLogOutCallback callback) {
        BCLLog.i(TAG, "userLogOut start");
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                BCLLog.i(TAG, "userLogOut success");
                if (callback != null) {
                    callback.onSuccess();
                }
                // Push cleanup starts only after the caller has been told of success. Together
                // with the session-loss branch below, these are the only paths that run it.
                unregisterAllPushServices();
            }

            @Override
            public void onError(String code, String error) {
                BCLLog.i(TAG, "userLogOut fail code:" + code + ",error:" + error);
                // A lost session is treated as already logged out, so the caller gets success.
                // Push cleanup runs on this path as well.
                if (code.equals("USER_SESSION_LOSS")) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    unregisterAllPushServices();
                } else {
                    // Any other logout error goes to the caller with its SDK code and leaves push
                    // registration in place.
                    if (callback != null) {
                        callback.onError(code);
                    }
                }
            }
        });
    }

    /**
     * 是否登录
     *
     * @return 布尔值
     */
    public boolean isLogin() {
        // The SDK is asked directly each time; this class keeps no login flag of its own.
        return ThingHomeSdk.getUserInstance().isLogin();
    }

    /**
     * 注销DNK用户
     *
     * @param callback 回调
     */
    public void unRegisterDNKUser(DNKUnRegisterCallback callback) {
        BCLLog.i(TAG, "unRegisterDNKUser start");
        // Cancels the account on the SDK side. Unlike logout, it does not clear push registration
        // or the stored home id. queryAndRegisterHome also uses it to roll back when no home can
        // be obtained.
        ThingHomeSdk.getUserInstance().cancelAccount(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                BCLLog.i(TAG, "unRegisterDNKUser fail code:" + code + ",error:" + error);
                if (callback != null) {
                    callback.onError(code);
                }
            }

            @Override
            public void onSuccess() {
                BCLLog.i(TAG, "unRegisterDNKUser success");
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 查询家庭列表
     *
     * @param callback 回调
     */
    private void queryHomeList(IThingGetHomeListCallback callback) {
        // With a null callback no request is sent, because the result would have nowhere to go.
        if (callback == null) {
            return;
        }
        BCLLog.i(TAG, "queryHomeList start");
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(callback);
    }

    /**
     * 创建默认的家庭
     *
     * @param callback 回调
     */
    private void createDefaultHome(IThingHomeResultCallback callback) {
        if (callback == null) {
            return;
        }
        BCLLog.i(TAG, "createDefaultHome start");
        // Apart from the name, the home is created with two zeros, an empty string and an empty
        // list. The new home carries only its name.
        ThingHomeSdk.getHomeManagerInstance().createHome(DEFAULT_HOME_NAME,
                0, 0, "",
                Collections.emptyList(), callback);
    }

    /**
     * 涂鸦注册账号
     *
     * @param authCode 验证码
     * @param account  账号
     * @param uid      uid
     */
    public void registerAccountWithUid(String authCode, String account, String uid, DNKRegisterCallback callback) {
        BCLLog.i(TAG, "registerAccountWithUid start");
        // On success the returned User is not used; the caller only learns that registration
        // succeeded.
        ThingHomeSdk.getUserInstance().registerAccountWithUid(authCode, account, uid, new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
                BCLLog.i(TAG, "registerAccountWithUid onSuccess");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String code, String error) {
                BCLLog.i(TAG, "registerAccountWithUid onError，code：" + code + ",error:" + error);
                if (callback != null) {
                    callback.onError(code);
                }
            }
        });

    }


    /**
     * 查询和注册家庭
     * 先查询家庭列表，有就取第一个家庭直接返回，没有则创建默认家庭，再保存homeId;
     * 查询或创建失败时注销DNK用户
     */
    public void queryAndRegisterHome(DNKQueryAndRegisterHomeCallback callback) {
        // Without a callback nothing is queried, so homeId also stays as it is.
        if (callback == null) {
            return;
        }
        queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // A non-empty list means the account already has a home, and the first entry wins.
                // For example, homes [A, B] store A's id and B is ignored.
                if (homeBeans != null && !homeBeans.isEmpty()) {
                    BCLLog.i(TAG, "queryHomeList have home");
                    HomeBean homeBean = homeBeans.get(0);
                    // A null first entry is reported as "-1". The code does not fall back to the
                    // second entry and does not create a home.
                    if (homeBean == null) {
                        if (callback != null) {
                            callback.onError("-1");
                        }
                        return;
                    }
                    // The id is stored before the caller is notified, so later calls such as
                    // getHomeAndDeviceList and shareDevice use it without another query.
                    homeId = homeBean.getHomeId();
                    if (callback != null) {
                        callback.onSuccess(homeId);
                    }
                } else {
                    // 创建默认家庭
                    createDefaultHome(new IThingHomeResultCallback() {
                        // Reached when the list is null or empty. A newly created home is stored
                        // in homeId exactly like an existing one.
                        @Override
                        public void onSuccess(HomeBean bean) {
                            BCLLog.i(TAG, "createDefaultHome success");
                            // A null bean is reported as "-1", and homeId keeps its previous
                            // value.
                            if (bean == null) {
                                if (callback != null) {
                                    callback.onError("-1");
                                }
                                return;
                            }
                            homeId = bean.getHomeId();
                            if (callback != null) {
                                callback.onSuccess(homeId);
                            }
                        }

                        @Override
                        public void onError(String code, String error) {
                            BCLLog.i(TAG, "createDefaultHome fail code:" + code + ",error:" + error);
                            // If home creation fails, the current account is cancelled. Whether
                            // the cancellation succeeds or fails, the caller only ever sees "-1";
                            // the SDK code and message are only logged.
                            unRegisterDNKUser(new DNKUnRegisterCallback() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onError("-1");
                                    }
                                }

                                @Override
                                public void onError(String code) {
                                    if (callback != null) {
                                        callback.onError("-1");
                                    }
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onError(String code, String error) {
                BCLLog.i(TAG, "queryHomeList fail code:" + code + ",error:" + error);
                // The same rollback applies when the home list cannot be read. The account is
                // cancelled and the caller receives "-1" in both outcomes, not the SDK error code.
                unRegisterDNKUser(new DNKUnRegisterCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onError("-1");
                        }
                    }

                    @Override
                    public void onError(String code) {
                        if (callback != null) {
                            callback.onError("-1");
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取家庭信息和家庭的设备列表
     */
    public void getHomeAndDeviceList(DNKHomeAndDeviceListCallBack callback) {
        BCLLog.i(TAG, "getHomeAndDeviceList start");
        // Zero means no home is known yet, so the home is resolved first and created if missing.
        // Any other value goes straight to the detail request. For example, right after userLogin
        // homeId is 0, so this path queries the home list, and the next call skips that query.
        if (homeId != 0) {
            BCLLog.i(TAG, "getHomeAndDeviceList homeId:" + homeId);
            getHomeDetail(homeId, callback);
        } else {
            queryAndRegisterHome(new DNKQueryAndRegisterHomeCallback() {
                @Override
                public void onSuccess(long homeId) {
                    BCLLog.i(TAG, "getHomeAndDeviceList onSuccess homeId:" + homeId);
                    // The homeId used here is the callback parameter, which shadows the field. It
                    // holds the value queryAndRegisterHome has just stored.
                    getHomeDetail(homeId, callback);
                }

                @Override
                public void onError(String errorCode) {
                    BCLLog.i(TAG, "getHomeAndDeviceList onError errorCode:" + errorCode);
                    if (callback != null) {
                        // queryAndRegisterHome reports "-1" on every failure path, so that is the
                        // code the caller sees here.
                        callback.onError(errorCode);
                    }
                }
            });
        }
    }

    /**
     * 获取家庭详情
     *
     * @param homeId   家庭id
     * @param callback 回调
     */
    private void getHomeDetail(long homeId, DNKHomeAndDeviceListCallBack callback) {
        BCLLog.i(TAG, "getHomeDetail start");
        // The returned HomeBean is not used. The device lists are read from the SDK data instance
        // only once the detail request has succeeded, using the homeId argument.
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                BCLLog.i(TAG, "getHomeDetail onSuccess");
                List<DeviceBean> deviceList = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId);
                List<DeviceBean> shareList = ThingHomeSdk.getDataInstance().getHomeShareDeviceList(homeId);
                // Only the owned list is required. A null shared list is accepted because
                // addDNKDeviceToList skips a null list. An empty owned list still succeeds, with
                // an empty host list.
                if (deviceList == null) {
                    if (callback != null) {
                        callback.onError("-1");
                    }
                    return;
                }
                //添加列表到list
                List<Host> hostList = new ArrayList<>();
                // Owned devices are added first and shared ones after, each flagged by the third
                // argument. For example, two owned devices and one shared device give three hosts
                // with share flags false, false, true.
                addDNKDeviceToList(hostList, deviceList, false);
                addDNKDeviceToList(hostList, shareList, true);

                if (callback != null) {
                    BCLLog.e(TAG, "getHomeDetail hostList:" + hostList.toString());
                    // The caller receives the combined list; nothing is cached in this class.
                    callback.onSuccess(hostList);
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                BCLLog.e(TAG, "getHomeDetail fail code:" + errorCode + ",error:" + errorMsg);
                if (callback != null) {
                    callback.onError(errorCode);
                }

            }
        });
    }

    /**
     * 将DNK设备信息转换为Host实体类并添加到主机列表
     *
     * @param hostList   主机列表
     * @param devList    设备列表
     * @param isShareDev 是否共享设备
     */
    private void addDNKDeviceToList(List<Host> hostList, List<DeviceBean> devList, boolean isShareDev) {
        // Each null check returns before anything is added, so a null list leaves hostList
        // unchanged. Messages here are logged without TAG.
        if (hostList == null) {
            BCLLog.e("hostList == null");
            return;
        }
        if (devList == null) {
            BCLLog.e("deviceList == null");
            return;
        }

        for (DeviceBean deviceBean : devList) {
            // Null entries are skipped, so the number of hosts can be lower than the size of the
            // device list.
            if (deviceBean == null) {
                continue;
            }
            //转成Host实体类
            Host host = new Host();
            // Name and devId are copied to both the host and its single channel. The device's uuid
            // goes into the product id field, and the owner id is the same AppMacro.APP_DEVICE_ID
            // value for every host.
            host.setStrCaption(deviceBean.getName());
            host.setStrId(deviceBean.getDevId());
            // Every host built from this SDK gets the DNK connection type and the IP-camera device
            // type, whatever the underlying device is.
            host.setiConnType(com.mobile.basesdk.config.Enum.ConnType.DNK.getValue());
            host.setiDevTypeId(com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue());
            host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
            host.setStrProductId(deviceBean.getUuid());
            host.setCreateTime(deviceBean.getTime());
            // Exactly one channel, numbered 1, so the channel count matches the channel list size.
            host.setiChannelCount(1);
            Channel channel = new Channel();
            channel.setStrCaption(deviceBean.getName());
            channel.setStrId(deviceBean.getDevId());
            channel.setiNum(1);
            host.setChannels(Collections.singletonList(channel));
            // The boolean online flag is mapped onto the app's logon-status values.
            // registerDevListener broadcasts the same values.
            if (deviceBean.getIsOnline()) {
                host.setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
            } else {
                host.setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
            }
            host.setShare(isShareDev);
            hostList.add(host);
        }
    }


    /**
     * 根据设备二维码获取uuid
     *
     * @param devCodeUrl 设备二维码内容
     * @param callback   回调
     */
    public void deviceQrCodeParse(String devCodeUrl, DNKQrCodeParseCallback callback) {
        // An empty code returns at once. No request is made and neither callback method is
        // invoked.
        if (TextUtils.isEmpty(devCodeUrl)) {
            BCLLog.e("TextUtils.isEmpty(url)");
            return;
        }
        BCLLog.i(TAG, "deviceQrCodeParse start");
        Map<String, Object> map = new HashMap<>();
        map.put("code", devCodeUrl);

        // String.class makes the SDK hand back the raw response text, which is parsed step by step
        // below.
        ThingHomeSdk.getRequestInstance().requestWithApiNameWithoutSession(
                "tuya.m.qrcode.parse",
                "4.0",
                map, String.class, new IThingDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        BCLLog.i(TAG, "deviceQrCodeParse onSuccess");
                        // Each failure in the parse chain reports "-1": empty text, invalid JSON,
                        // no actionData object, or an empty uuid. Only a non-empty actionData.uuid
                        // counts as success; for example {"actionData":{"uuid":"abc"}} yields abc.
                        if (TextUtils.isEmpty(result)) {
                            BCLLog.e("TextUtils.isEmpty(result)");
                            if (callback != null) {
                                callback.onError("-1");
                            }
                            return;
                        }
                        // 业务成功
                        JSONObject obj = null;
                        // A JSONException leaves obj null, and the next check turns that into
                        // "-1".
                        try {
                            obj = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (obj == null) {
                            BCLLog.e("obj == null");
                            if (callback != null) {
                                callback.onError("-1");
                            }
                            return;
                        }
                        JSONObject actionObj = obj.optJSONObject("actionData");
                        if (actionObj == null) {
                            BCLLog.e("actionObj == null");
                            if (callback != null) {
                                callback.onError("-1");
                            }
                            return;
                        }
                        // optString returns an empty string for a missing key, so a missing uuid
                        // and an empty uuid take the same error path.
                        String uuid = actionObj.optString("uuid");
                        if (TextUtils.isEmpty(uuid)) {
                            BCLLog.e("TextUtils.isEmpty(uuid)");
                            if (callback != null) {
                                callback.onError("-1");
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(uuid);
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        // 业务失败
                        BCLLog.i(TAG, "deviceQrCodeParse onError errorCode:" + errCode + ",errorMessage:" + errMsg);
                        if (callback != null) {
                            // Server-side errors pass the SDK code through unchanged, unlike the
                            // local parse failures above, which all become "-1".
                            callback.onError(errCode);
                        }

                    }
                });
    }

    /**
     * 添加DNK设备
     *
     * @param context 上下文
     * @param homeId  家的id
     * @param uuid    uuid
     * @param callback 添加设备回调
     */
    public void addDNKDevice(Context context, long homeId,String uuid, DNKAddDeviceCallback callback) {
        // An empty uuid returns without a callback, and no activator is created.
        if (TextUtils.isEmpty(uuid)) {
            BCLLog.e("TextUtils.isEmpty(uuid)");
            return;
        }
        // One-element arrays let the anonymous listener change these values. The flag makes sure
        // the caller hears at most one result. The activator slot is filled only after the
        // builder, which already holds this listener, has been used to create it.
        boolean[] isHaveAddResult = {false};
        ThingHomeSdk.QRCodeActivator[] activator = {null};
        // Pairs the device identified by the QR uuid into the homeId parameter, not the stored
        // field. 100 is the value passed to setTimeOut.
        ThingQRCodeActivatorBuilder builder = new ThingQRCodeActivatorBuilder()
                .setUuid(uuid).setHomeId(homeId).setContext(context).setTimeOut(100)
                .setListener(new IThingSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // 添加设备失败
                        if (callback != null && !isHaveAddResult[0]) {
                            // The flag is set only when a callback exists. With a null callback,
                            // every later event still runs releaseActivator, which does nothing
                            // once the slot is empty.
                            callback.onError(errorCode);
                            isHaveAddResult[0] = true;
                        }
                        // Either outcome stops and destroys the activator. The null check in
                        // releaseActivator makes a second release do nothing.
                        releaseActivator(activator);
                    }

                    // A success with a null device bean sends no callback and leaves the flag
                    // unset, but the activator is still released.
                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        // 添加设备成功
                        if (callback != null && !isHaveAddResult[0] && devResp != null) {
                            callback.onSuccess(devResp.getDevId());
                            isHaveAddResult[0] = true;
                        }
                        releaseActivator(activator);
                    }

                    // Intermediate steps are ignored; only the final success or error reaches the
                    // caller.
                    @Override
                    public void onStep(String step, Object data) {

                    }
                });
        // The activator is created from the builder, stored in the slot the listener reads, and
        // then started. Results arrive later through the listener.
        activator[0] = ThingHomeSdk.getActivatorInstance().newQRCodeDevActivator(builder);
        activator[0].start();
    }

    /**
     * Stops and destroys the activator in the slot and clears it. For example, if onError follows
     * onActiveSuccess, the second call finds null and returns.
     */
    private void releaseActivator(ThingHomeSdk.QRCodeActivator[] activator) {
        if (activator[0] != null) {
            activator[0].stop();
            activator[0].onDestroy();
            activator[0] = null;
        }
    }

    /**
     * 获取homeId
     *
     * @return {@link long }
     */
    public long getHomeId() {
        return homeId;
    }

    /**
     * 设备控制
     *
     * @param devices  设备
     * @param map      dp点数据
     * @param callback 回调
     */
    public void controlDeviceWithDeviceId(IThingDevice devices, Map<String, Object> map, DNKSDKListener.ThingSmartDeviceCallback callback) {
        // A null device fails at once with -1. An empty serialized map below reports the same code
        // and message.
        if (devices == null) {
            BCLLog.e(TAG, "[DNK] controlDevice device is not exit");
            if (callback != null) {
                callback.onError(-1, "controlDevice device is not exit");
            }
            return;
        }
        // The dp map is serialized with fastjson into one JSON object string and published to the
        // device. For example, key "1" mapped to true becomes {"1":true}.
        String mapStr = com.alibaba.fastjson.JSONObject.toJSONString(map);
        // An empty string goes to the else branch with code -1, and nothing is published.
        if (!TextUtils.isEmpty(mapStr)) {
            devices.publishDps(mapStr, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }

                }
            });
        } else {
            if (callback != null) {
                callback.onError(-1, "controlDevice device is not exit");
            }
        }


    }

    /**
     * 查询设备操作日志
     *
     * @param devId    设备id
     * @param dpIds    dp点
     * @param offset   偏移
     * @param limit    限制
     * @param sTime    开始时间
     * @param eTime    结束时间
     * @param isRiSing 是否升序
     * @param callback 回调
     */
    public void queryDeviceOperateLogWithDeviceId(String devId, List<String> dpIds, int offset, int limit,
                                                  Long sTime, Long eTime, boolean isRiSing, DNKSDKListener.DNKDeviceOperateLogCallBack callback) {
        // Without a callback nothing is requested. Each input failure below is reported as "-1"
        // with its own message.
        if (callback == null) {
            return;
        }
        if (dpIds == null || dpIds.isEmpty()) {
            callback.onError("-1", "queryDeviceOperateLogWithDeviceId dpIds is empty");
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            callback.onError("-1", "queryDeviceOperateLogWithDeviceId deviceId is empty");
            return;
        }
        // offset plus limit is kept at 1000 or below by shrinking limit; offset itself is not
        // changed. For example, offset 950 with limit 100 becomes limit 50.
        if (offset + limit > 1000) {
            limit = 1000 - offset;
        }
        String Api = "tuya.m.smart.operate.all.log";

        Map<String, Object> paramsMap = new HashMap<>();
        // The dp ids are joined with commas, for example ["101","102"] becomes "101,102". isRiSing
        // selects ASC, otherwise DESC.
        String s = String.join(",", dpIds);
        String sortType = isRiSing ? "ASC" : "DESC";

        paramsMap.put("devId", devId);
        paramsMap.put("dpIds", s);
        paramsMap.put("offset", offset);
        paramsMap.put("limit", limit);
        // The start and end times are boxed Longs and go into the map as given, including null.
        paramsMap.put("startTime", sTime);
        paramsMap.put("endTime", eTime);
        paramsMap.put("sortType", sortType);
        // The response is passed on as raw text for the caller to parse. An empty response counts
        // as a failure with code "-1".
        ThingHomeSdk.getRequestInstance().requestWithApiName(Api,"1.0" ,paramsMap,
                String.class, new IThingDataCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (callback != null) {
                            if (TextUtils.isEmpty(s)) {
                                callback.onError("-1", "queryDeviceOperateLogWithDeviceId failed");
                                return;
                            }
                            callback.onSuccess(s);
                        }
                    }

                    @Override
                    public void onError(String s, String s1) {
                        if (callback != null) {
                            callback.onError(s, s1);
                        }
                    }
                });
    }


    /**
     * 判断是否为IPC设备
     *
     * @param devId 设备id
     * @return boolean
     */
    public boolean ipcProcess(String devId) {
        // A null camera instance counts as "not an IPC device" instead of throwing.
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        //判断设备是否是IPC设备
        return null != cameraInstance && cameraInstance.isIPCDevice(devId);
    }

    /**
     * 获取报警检测消息列表
     *
     * @param devId     设备id
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param messageTypeArray 消息类型数组
     * @param offset    偏移
     * @param limit     限制
     * @param callback callback回调
     */
    public void getAlarmDetectionMessageList(String devId, int startTime, int endTime,
                                             String[] messageTypeArray, int offset, int limit, DNKSDKListener.DNKDeviceCameraMessageCallBack callback) {
        // Checks run in this order: callback, devId, the IPC message handle from init, then the
        // lazily created camera-message instance. Each failure returns "-1" with its own message.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            callback.onError("-1", "getAlarmDetectionMessageList deviceId is empty");
            return;
        }
        if (iThingIPCMsg == null) {
            callback.onError("-1", "getAlarmDetectionMessageList iThingIPCMsg == null");
            return;
        }
        // A camera-message instance is created on first use and reused by later calls. onDestroy
        // destroys it.
        if (mTyCameraMessage == null) {
            mTyCameraMessage = iThingIPCMsg.createCameraMessage();
        }
        // Checked again because createCameraMessage itself may return null. The field then stays
        // null, and the next call tries to create it again.
        if (mTyCameraMessage == null) {
            callback.onError("-1", "getAlarmDetectionMessageList mTyCameraMessage == null");
            return;
        }

        // A null type array is replaced by an empty one, so the SDK never receives null for this
        // argument.
        mTyCameraMessage.getAlarmDetectionMessageList(devId, startTime, endTime,
                messageTypeArray != null ? messageTypeArray : new String[0],
                offset, limit, new IThingResultCallback<List<CameraMessageBean>>() {
                    @Override
                    public void onSuccess(List<CameraMessageBean> cameraMessageBeans) {
                        DNKSDKListener.DNKDeviceCameraMessageCallBack DNKDeviceCameraMessageCallBack = callback;
                        if (DNKDeviceCameraMessageCallBack == null) {
                            BCLLog.e(TAG, "getAlarmDetectionMessageList onSuccess，callback == null");
                            return;
                        }
                        // The message list is handed over unchanged, without copying or filtering.
                        DNKDeviceCameraMessageCallBack
                                .onSuccess(cameraMessageBeans);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        DNKSDKListener.DNKDeviceCameraMessageCallBack DNKDeviceCameraMessageCallBack = callback;
                        if (DNKDeviceCameraMessageCallBack == null) {
                            BCLLog.e(TAG, "getAlarmDetectionMessageList onError，callback == null");
                            return;
                        }
                        DNKDeviceCameraMessageCallBack
                                .onError(errorCode, errorMessage);
                        BCLLog.e(TAG, "getAlarmDetectionMessageList onError，errorCode = " +
                                errorCode + "&" + "errorMessage" + errorMessage);
                    }
                });
    }

    /**
     * 查询按月有动作的天数
     *
     * @param devId    设备id
     * @param year     year
     * @param month    月
     * @param callback 回调
     */
    public void queryMotionDaysByMonth(String devId, int year, int month, DNKSDKListener.DNKDeviceMessageMotionDaysCallBack callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(devId)) {
            callback.onError("-1", "queryMotionDaysByMonth deviceId is empty");
            return;
        }
        // The device is looked up through the IPC SDK's home proxy, and the looked-up bean's
        // devId, not the argument, is sent with the query. A device unknown to that data instance
        // fails before any request.
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            callback.onError("-1", "queryMotionDaysByMonth deviceBean == null");
            return;
        }
        if (TextUtils.isEmpty(deviceBean.getDevId())) {
            callback.onError("-1", "queryMotionDaysByMonth deviceBean.getDevId() == null");
            return;
        }
        if (iThingIPCMsg == null) {
            callback.onError("-1", "getAlarmDetectionMessageList message == null");
            return;
        }
        // Same as in getAlarmDetectionMessageList: the shared instance is created only if missing.
        if (mTyCameraMessage == null) {
            mTyCameraMessage = iThingIPCMsg.createCameraMessage();
        }
        if (mTyCameraMessage == null) {
            callback.onError("-1", "queryMotionDaysByMonth mTyCameraMessage == null");
            return;
        }

        // year and month are passed through as given. The SDK's String list goes to the caller
        // unchanged.
        mTyCameraMessage.queryMotionDaysByMonth(deviceBean.getDevId(), year, month, new IThingResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                DNKSDKListener.DNKDeviceMessageMotionDaysCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "queryMotionDaysByMonth onSuccess，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onSuccess(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                DNKSDKListener.DNKDeviceMessageMotionDaysCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "queryMotionDaysByMonth onError，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onError(errorCode, errorMessage);
                BCLLog.e(TAG, "queryMotionDaysByMonth onError，errorCode = " +
                        errorCode + "&" + "errorMessage" + errorMessage);
            }
        });
    }

    /**
     * 根据devId获取DeviceBean
     *
     * @param devId    设备id
     * @param callback 回调
     */
    public void getDeviceInfo(String devId, DNKSDKListener.DNKGetDeviceInfoCallBack callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            callback.onError("-1", "getDeviceInfo deviceId is empty");
            return;
        }
        // getDeviceBean returns directly, so the callback is invoked before this method returns.
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            callback.onError("-1", "getDeviceInfo deviceBean == null");
            return;
        }
        callback.onSuccess(deviceBean);
    }

    /**
     * 修改设备名称
     *
     * @param devId    设备id
     * @param name     名字
     * @param callback 回调
     */
    public void modifyDeviceName(String devId, String name, DNKModifyDeviceNameCallBack callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            callback.onError("-1", "modifyDeviceName devId is empty");
            return;
        }
        // A device instance is created before the name is checked, so an empty name still creates
        // the instance before failing.
        IThingDevice mTyDevice = ThingHomeSdk.newDeviceInstance(devId);
        if (mTyDevice == null) {
            callback.onError("-1", "modifyDeviceName mTyDevice == null");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            callback.onError("-1", "modifyDeviceName name is empty");
            return;
        }

        mTyDevice.renameDevice(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                DNKModifyDeviceNameCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "modifyDeviceName onError，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onError(code, error);
                BCLLog.e(TAG, "modifyDeviceName onError，errorCode = " +
                        code + "&" + "errorMessage" + error);
            }

            @Override
            public void onSuccess() {
                DNKModifyDeviceNameCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "modifyDeviceName onSuccess，callback == null");
                    return;
                }
                // On success the caller gets back the name it passed in, not a value read back
                // from the device.
                DNKDeviceCameraMessageCallBack
                        .onSuccess(name);
            }
        });
    }

    /**
     * 获取wifi信号
     *
     * @param mTyDevice 设备
     * @param callback  回调
     */
    public void getDeviceWifiSignal(IThingDevice mTyDevice, DNKSDKListener.DNKGetWifiSignalCallBack callback) {
        if (callback == null) {
            return;
        }
        if (mTyDevice == null) {
            callback.onError("-1", "getWifiSignal device is empty");
            return;
        }

        // The signal value arrives as a String and is passed on without parsing.
        mTyDevice.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signal) {
                // 返回信号强度值
                DNKSDKListener.DNKGetWifiSignalCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "getWifiSignal onSuccess，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onSuccess(signal);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                DNKSDKListener.DNKGetWifiSignalCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "getWifiSignal onError，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onError(errorCode, errorMsg);
                BCLLog.e(TAG, "getWifiSignal onError，errorCode = " +
                        errorCode + "&" + "errorMessage" + errorMsg);
            }
        });
    }

    /**
     * 获取设备是否支持断开服务器提醒
     *
     * @param mTyDevice   设备
     * @param devId       设备id
     * @param callback 回调
     */
    public void getDeviceIsSupportOfflineReminder(IThingDevice mTyDevice, String devId,
                                                  DNKSDKListener.DNKGetDeviceIsSupportOfflineReminderCallBack callback) {
        if (callback == null) {
            return;
        }
        if (mTyDevice == null) {
            callback.onError("-1", "getDeviceIsSupportOfflineReminder device is empty");
            return;
        }

        if (TextUtils.isEmpty(devId)) {
            callback.onError("-1", "getDeviceIsSupportOfflineReminder devId is empty");
            return;
        }

        // The request runs on the given device instance but also takes devId, and both must be
        // present. Only the bean's isOfflineReminder flag reaches the caller.
        mTyDevice.getOfflineReminderSupportStatus(devId, new IThingResultCallback<IsSupportOffLineBean>() {
            @Override
            public void onSuccess(IsSupportOffLineBean isSupportOffLineBean) {
                DNKSDKListener.DNKGetDeviceIsSupportOfflineReminderCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "getDeviceIsSupportOfflineReminder onSuccess，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onSuccess(isSupportOffLineBean.isOfflineReminder());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                DNKSDKListener.DNKGetDeviceIsSupportOfflineReminderCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "getDeviceIsSupportOfflineReminder onError，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onError(errorCode, errorMsg);
                BCLLog.e(TAG, "getDeviceIsSupportOfflineReminder onError，errorCode = " +
                        errorCode + "&" + "errorMessage" + errorMsg);
            }
        });
    }

    /**
     * 获取设备断开服务器提醒状态
     *
     * @param mTyDevice   设备
     * @param devId       设备id
     * @param callback 回调
     */
    public void getDeviceOfflineReminderStatus(IThingDevice mTyDevice, String devId,
                                               DNKSDKListener.DNKGetDeviceOfflineReminderStatusCallBack callback) {
        if (callback == null) {
            return;
        }
        if (mTyDevice == null) {
            callback.onError("-1", "getDeviceOfflineReminderStatus device is empty");
            return;
        }

        if (TextUtils.isEmpty(devId)) {
            callback.onError("-1", "getDeviceOfflineReminderStatus devId is empty");
            return;
        }

        // The Boolean result from the SDK is forwarded unchanged.
        mTyDevice.getOfflineReminderStatus(devId, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean status) {
                DNKSDKListener.DNKGetDeviceOfflineReminderStatusCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "getDeviceIsSupportOfflineReminder onSuccess，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onSuccess(status);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                DNKSDKListener.DNKGetDeviceOfflineReminderStatusCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "getDeviceOfflineReminderStatus onError，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onError(errorCode, errorMsg);
                BCLLog.e(TAG, "getDeviceOfflineReminderStatus onError，errorCode = " +
                        errorCode + "&" + "errorMessage" + errorMsg);
            }
        });
    }

    /**
     * 设置设备断开服务器提醒状态
     *
     * @param mTyDevice 设备
     * @param devId     设备id
     * @param isWarn    是否开启警告
     * @param callback  回调
     */
    public void setDeviceOfflineReminderStatus(IThingDevice mTyDevice, String devId, boolean isWarn,
                                               DNKSDKListener.DNKSetDeviceOfflineReminderStatusCallBack callback) {
        if (callback == null) {
            return;
        }
        if (mTyDevice == null) {
            callback.onError("-1", "setDeviceOfflineReminderStatus device is empty");
            return;
        }

        if (TextUtils.isEmpty(devId)) {
            callback.onError("-1", "setDeviceOfflineReminderStatus devId is empty");
            return;
        }

        // On success the caller receives isWarn, the value it requested, rather than a status read
        // back from the device.
        mTyDevice.setOfflineReminderStatus(devId, isWarn, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                DNKSDKListener.DNKSetDeviceOfflineReminderStatusCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "setDeviceOfflineReminderStatus onError，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onError(errorCode, errorMsg);
                BCLLog.e(TAG, "setDeviceOfflineReminderStatus onError，errorCode = " +
                        errorCode + "&" + "errorMessage" + errorMsg);
            }

            @Override
            public void onSuccess() {
                DNKSDKListener.DNKSetDeviceOfflineReminderStatusCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "setDeviceOfflineReminderStatus onSuccess，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onSuccess(isWarn);
            }
        });
    }

    /**
     * 移除设备
     *
     * @param mTyDevice   设备
     * @param callback 回调
     */
    public void removeDevice(IThingDevice mTyDevice, DNKSDKListener.DNKRemoveDeviceCallBack callback) {
        if (callback == null) {
            return;
        }
        if (mTyDevice == null) {
            callback.onError("-1", "removeDevice device is empty");
            return;
        }

        // Removal acts on the given device instance. Unlike removeReceivedDevShare, it takes no
        // devId.
        mTyDevice.removeDevice(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                DNKSDKListener.DNKRemoveDeviceCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "removeDevice onError，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onError(errorCode, errorMsg);
                BCLLog.e(TAG, "removeDevice onError，errorCode = " +
                        errorCode + "&" + "errorMessage" + errorMsg);
            }

            @Override
            public void onSuccess() {
                DNKSDKListener.DNKRemoveDeviceCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "removeDevice onSuccess，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onSuccess();
            }
        });
    }

    /**
     * 删除接收到的设备共享
     *
     * @param devId  设备id
     * @param callback 回调
     */
    public void removeReceivedDevShare(String devId, DNKSDKListener.DNKRemoveDeviceCallBack callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(devId)) {
            callback.onError("-1", "removeReceivedDevShare deviceId is empty");
            return;
        }
        // Removes a share this account received, by devId, through the SDK's share instance rather
        // than a device instance.
        ThingHomeSdk.getDeviceShareInstance().removeReceivedDevShare(devId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                DNKSDKListener.DNKRemoveDeviceCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "removeReceivedDevShare onError，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onError(errorCode, errorMsg);
                BCLLog.e(TAG, "removeReceivedDevShare onError，errorCode = " +
                        errorCode + "&" + "errorMessage" + errorMsg);
            }

            @Override
            public void onSuccess() {
                DNKSDKListener.DNKRemoveDeviceCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "removeReceivedDevShare onSuccess，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onSuccess();
            }
        });
    }

    /**
     * 注册设备状态监听器，设备上下线时发送广播
     *
     * @param devId 设备id
     */
    public void registerDevListener(String devId) {
        BCLLog.e(TAG, "registerDevListener start");
        // An empty id, or a null instance from the SDK, returns without touching the map.
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        IThingDevice mTyDevice = ThingHomeSdk.newDeviceInstance(devId);
        if (mTyDevice == null) {
            return;
        }
        // put returns the instance previously stored for this devId, so a repeated registration
        // tears down the older listener. For example, registering "a" twice leaves one entry and
        // one live listener for "a".
        IThingDevice oldDevice = devListenerDevices.put(devId, mTyDevice);
        if (oldDevice != null) {
            oldDevice.unRegisterDevListener();
            oldDevice.onDestroy();
        }
        // Each call creates a new device instance and registers a new listener on it, releasing
        // the one held for the same devId. Only online/offline changes produce a broadcast.
        mTyDevice.registerDevListener(new IDevListener() {
            @Override
            public void onStatusChanged(String devId, boolean online) {
                BCLLog.e(TAG, "registerDevListener onStatusChanged devId:" + devId + ",online:" + online);
                // The broadcast carries deviceId and event extras. The event value is the same
                // logon-status value that addDNKDeviceToList writes.
                Intent tyIntent = new Intent();
                tyIntent.putExtra("deviceId", devId);
                if (online) {
                    tyIntent.putExtra("event", TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
                } else {
                    tyIntent.putExtra("event", TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                }
                // setPackage limits the broadcast to receivers in this app's own package. Nothing
                // is sent while the application context is null.
                tyIntent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
                if (InitApplication.getInstance().getContext() != null) {
                    tyIntent.setPackage(InitApplication.getInstance().getContext().getPackageName());
                    InitApplication.getInstance().getContext().sendBroadcast(tyIntent);
                }
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                BCLLog.e(TAG, "registerDevListener onNetworkStatusChanged devId:" + devId + ",status:" + status);
            }

            // Info, dp and removal events are received but ignored.
            @Override
            public void onDevInfoUpdate(String devId) {
            }

            @Override
            public void onDpUpdate(String devId, String dpStr) {
            }

            @Override
            public void onRemoved(String devId) {

            }
        });
    }

    /**
     * 授权推送的设备
     *
     * @param registerId 注册id
     */
    public void registerDevicePush(String registerId) {
        // An empty token is only logged. Registration results are also only logged and never
        // reported to any caller.
        if (TextUtils.isEmpty(registerId)) {
            BCLLog.e(TAG, "registerDevicePush token is empty");
            return;
        }
        // The token is registered under the "fcm" type, matching the Firebase token that
        // checkFCMTokenAndRegisterPush obtains.
        ThingHomeSdk.getPushInstance().registerDevice(registerId, "fcm", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                BCLLog.e(TAG, "registerDevicePush onError，errorCode = " +
                        code + "&" + "errorMessage" + error);
            }

            @Override
            public void onSuccess() {
                BCLLog.i(TAG, "registerDevicePush onSuccess");
            }
        });
    }

    /**
     * 设备共享
     *
     * @param devId 设备id
     * @param email 邮件
     * @param str   共享id
     * @param callback 回调
     */
    public void shareDevice(String devId, String email, ShareIdBean str, DNKSDKListener.DNKShareDeviceCallBack callback) {
        if (callback == null) {
            return;
        }
        // Sharing uses the stored home id, so it fails with "-1" until queryAndRegisterHome or
        // getHomeAndDeviceList has resolved a home.
        if (homeId <= 0) {
            callback.onError("-1", "shareDevice homeId is empty");
            BCLLog.e(TAG, "shareDevice homeId is empty");
            return;
        }
        if (TextUtils.isEmpty(email)) {
            callback.onError("-1", "shareDevice userAccount is empty");
            BCLLog.e(TAG, "shareDevice userAccount is empty");
            return;
        }
        if (str == null) {
            callback.onError("-1", "shareDevice shareIdBean is empty");
            BCLLog.e(TAG, "shareDevice shareIdBean is empty");
            return;
        }

        // Only the fact of success reaches the caller; the returned shared-user bean is dropped.
        ThingHomeSdk.getDeviceShareInstance().addShare(homeId, devId, email, str, true, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean sharedUserInfoBean) {
                DNKSDKListener.DNKShareDeviceCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "shareDevice onSuccess，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                DNKSDKListener.DNKShareDeviceCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "shareDevice onError，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onError(errorCode, errorMsg);
                BCLLog.e(TAG, "shareDevice onError，errorCode = " +
                        errorCode + "&" + "errorMessage" + errorMsg);
            }
        });
    }

    /**
     * 查询设备共享用户列表
     *
     * @param devId    设备ID
     * @param callback 回调
     */
    public void queryDevShareUserList(String devId, DNKSDKListener.DNKDeviceShareUserListCallBack callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            callback.onError("-1", "queryDevShareUserList devId is empty");
            BCLLog.e(TAG, "queryDevShareUserList devId is empty");
            return;
        }
        // The member list from the SDK is forwarded unchanged.
        ThingHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> list) {
                DNKSDKListener.DNKDeviceShareUserListCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "queryDevShareUserList onSuccess，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onSuccess(list);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                DNKSDKListener.DNKDeviceShareUserListCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "queryDevShareUserList onError，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onError(errorCode, errorMsg);
                BCLLog.e(TAG, "queryDevShareUserList onError，errorCode = " +
                        errorCode + "&" + "errorMessage = " + errorMsg);
            }
        });
    }

    /**
     * 取消设备共享
     *
     * @param devId    设备ID
     * @param uid      成员ID
     * @param callback 回调
     */
    public void disableDevShare(String devId, long uid, DNKSDKListener.DNKDisableShareDeviceCallBack callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            callback.onError("-1", "disableDevShare devId is empty");
            BCLLog.e(TAG, "disableDevShare devId is empty");
            return;
        }
        // uid must be positive. Zero or a negative value is rejected locally with "-1" before any
        // request.
        if (uid <= 0) {
            callback.onError("-1", "disableDevShare memberId is empty");
            BCLLog.e(TAG, "disableDevShare memberId is empty");
            return;
        }
        ThingHomeSdk.getDeviceShareInstance().disableDevShare(devId, uid, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                DNKSDKListener.DNKDisableShareDeviceCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "disableDevShare onError，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onError(errorCode, errorMsg);
                BCLLog.e(TAG, "disableDevShare onError，errorCode = " +
                        errorCode + "&" + "errorMessage = " + errorMsg);
            }

            @Override
            public void onSuccess() {
                DNKSDKListener.DNKDisableShareDeviceCallBack DNKDeviceCameraMessageCallBack = callback;
                if (DNKDeviceCameraMessageCallBack == null) {
                    BCLLog.e(TAG, "disableDevShare onSuccess，callback == null");
                    return;
                }
                DNKDeviceCameraMessageCallBack
                        .onSuccess();
            }
        });
    }

    /**
     * 检查FCM令牌并注册Push
     */
    private void checkFCMTokenAndRegisterPush() {
        // Runs asynchronously after login. A failed task or an empty token ends with at most a log
        // entry and no push registration.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    BCLLog.e(TAG, "FCM getToken error,Exception = " + task.getException());
                    return;
                }
                // Get new FCM registration token
                String token = task.getResult();
                BCLLog.i(TAG, "FCM getToken success");
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                // 授权推送的设备
                registerDevicePush(token);
            }
        });
    }

    /**
     * 删除Firebase Installation ID和FCM令牌，并退订主题
     */
    private void unregisterAllPushServices() {
        // 删除Firebase Installation ID
        FirebaseInstallations.getInstance().delete()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Token deletion and topic unsubscription run on both branches, so a
                        // failed installation delete does not stop the rest; only the log line
                        // differs. The order is installation ID, then token, then topic.
                        if (task.isSuccessful()) {
                            BCLLog.d(TAG, "Firebase Installation ID deleted");
                            // 删除FCM令牌
                            FirebaseMessaging.getInstance().deleteToken()
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                BCLLog.d(TAG, "Firebase FCM token also deleted");
                                            } else {
                                                BCLLog.e(TAG, "Firebase Failed to delete FCM token");
                                            }
                                            // 退订主题
                                            unsubscribeFromAllTopics();
                                        }
                                    });
                        } else {
                            BCLLog.e(TAG, "Firebase Failed to delete Installation ID");
                            // 即使Installation ID删除失败，仍然尝试删除令牌并取消订阅
                            FirebaseMessaging.getInstance().deleteToken()
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                BCLLog.d(TAG, "Firebase FCM token also deleted");
                                            } else {
                                                BCLLog.e(TAG, "Firebase Failed to delete FCM token");
                                            }
                                            // 退订主题
                                            unsubscribeFromAllTopics();
                                        }
                                    });
                        }
                    }
                });
    }


    /**
     * 退订'all'主题
     */
    private void unsubscribeFromAllTopics() {
        // The try only catches exceptions thrown while starting the request. Failures of the task
        // itself come back through the listener.
        try {
            // Only the topic "all" is unsubscribed.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("all")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                BCLLog.d(TAG, "Unsubscribed from topic 'all'");
                            } else {
                                BCLLog.e(TAG, "Failed to unsubscribe from topic 'all'");
                            }
                        }
                    });
        } catch (Exception e) {
            BCLLog.e(TAG, "Error unsubscribing from topics: " + e.getMessage());
        }
    }


    /**
     * 检查是否需要登录
     * @param callback 回调
     */
    public void checkNeedLogin(DNKNeedReLoginCallback callback) {
        BCLLog.i(TAG, "checkNeedLogin start");
        // Nothing is checked at call time. A listener is handed to the SDK, and the callback fires
        // later, each time the SDK calls onNeedLogin; the context it passes is not used.
        ThingHomeSdk.setOnNeedLoginListener(new INeedLoginListener() {
            @Override
            public void onNeedLogin(Context context) {
                BCLLog.i(TAG, "checkNeedLogin onNeedLogin");
                if (callback != null) {
                    callback.onNeedLogin();
                }
            }
        });
    }

}
