/*
 * Builds the list of the user's own P2P and Ali-connected devices for alarm push settings. For
 * each device it reads or toggles the offline alarm switch, the alarm push switch, the face alarm
 * options and the alarm input count through the device SDK. getAllP2PHosts fills AMAPInfoBean
 * items and hands them to the view. The Observable getters emit no items: they write their results
 * into the passed AMAPInfoBean and then complete, or error with a localized message, so callers
 * read the bean after the stream ends. The setters show a progress dialog, call the SDK
 * asynchronously and report success or failure to the view with the item position. Each per-device
 * method stores its device in the shared mEasyDevice field, replacing whatever an earlier call put
 * there.
 */
package com.ixmedex.alarmpush.presenter;

import android.content.Context;

import com.ixmedex.R;
import com.ixmedex.alarmpush.contract.AMAlarmPushContract;
import com.ixmedex.alarmpush.model.AMAlarmPushModel;
import com.ixmedex.common.bean.AMAPInfoBean;
import com.ixmedex.common.bean.PushEnableInfo;
import com.blankj.utilcode.util.StringUtils;
import com.mobile.common.vo.FaceConfigEnable;
import com.mobile.commonlibrary.common.util.CheckWgVersionUtil;
import com.mobile.commonlibrary.common.util.PayParamUtils;
import com.mobile.commonlibrary.common.util.RxJavaUtils;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.wiget.util.L;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

// AMAlarmPushPresenter：报警推送接口P
public class AMAlarmPushPresenter implements AMAlarmPushContract.AMAlarmPushPresenter {

    /**
     * Device handle shared by the per-device methods, each of which overwrites it with a fresh
     * TDEasySDK lookup. setP2PAlarmPush does not look the device up itself; it acts on whichever
     * device was stored last, normally the one setP2PAlarmPushEnable stored just before it or
     * before opening the cloud dialog.
     */
    private TDEasyDevice mEasyDevice;
    /**
     * Receives every result; onDetach nulls it, and isViewAttach tests exactly this field.
     */
    private AMAlarmPushContract.AMAlarmPushView mView;
    private AMAlarmPushContract.AMAlarmPushModel model;
    /**
     * Read only by PayParamUtils.isEnableCloud in setP2PAlarmPushEnable.
     */
    private Context mContext;

    /**
     * Creates its own AMAlarmPushModel; no SDK request starts until a method is called.
     */
    public AMAlarmPushPresenter(AMAlarmPushContract.AMAlarmPushView mView,Context mContext) {
        this.mView = mView;
        model = new AMAlarmPushModel();
        this.mContext = mContext;
    }

    /**
     * 功能：获取可配置报警推送的P2P设备列表
    */

    @Override
    public void getAllP2PHosts() {

        // 显示ProgressDialog
        mView.showMyProgressDialog();

        // Data
        List<AMAPInfoBean> hostsList = new ArrayList<>();
        // A null host list is treated as no devices: the dialog is hidden and the view receives
        // Collections.emptyList, which cannot be modified.
        List<Host> allHosts = TDDataSDK.getInstance().getHosts(); // 数据sdk：设备的 ~Host~ 信息
        if (allHosts == null) {
            List<AMAPInfoBean> result = Collections.emptyList();
            // 结束：隐藏ProgressDialog
            mView.hiddenProgressDialog();
            // 回调给View
            mView.getAllP2PHostsResult(result);
            return;
        }

        // A host is kept only if it passes three filters in turn: account rights, ownership and
        // connection type.
        for (Host host : allHosts) {

            // 设备的连接状态：
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());

            /**
             * 不显示：
             *      1. easyDevice为空
             *      2. 非admin用户，且【isAdminAuth()】为false或【getDeviceLogonStatus()】不为1
             */
            if (easyDevice == null || ((! easyDevice.isAdminAuth() || easyDevice.getDeviceLogonStatus() != 1) && ! host.getUsername().toLowerCase().equals("admin"))) {
                // Skipped when there is no device object, or when the login name is not admin
                // (compared in lower case) and the device either lacks admin authorization or has
                // a logon status other than 1. For example, user Admin on a device with status 0
                // is kept, while user guest on the same device is dropped.
                continue;
            }

            /**
             * 不显示：
             *      1.分享过来的设备
             *      2.bindStatus为2的设备
             */
            if (host.isShare() || host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || host.getBindStatus() == 2) {
                // Shared devices are dropped, whether detected by the isShare flag or by the owner
                // id sentinel string, and so are hosts with bind status 2.
                continue;
            }

            // 是否：P2P连接、阿里云连接（不是，则continue）：
            boolean p2P = host.getiConnType() == com.mobile.opensdk.common.macro.Enum.ConnType.P2P.getValue() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue();
            // Only hosts whose connection type equals the P2P value from the opensdk macro enum or
            // the ALI value from TDEnumeration get this far.
            if (! p2P) {
                continue;
            }

            PushEnableInfo pushEnableInfo = new PushEnableInfo();
            pushEnableInfo.setHost(host);
            // pushEnable starts false and is overwritten only when getP2PAlarmPushEnable succeeds
            // for this item.
            pushEnableInfo.setPushEnable(false);
            pushEnableInfo.setLight(false);
            hostsList.add(new AMAPInfoBean().setPushEnableInfo(pushEnableInfo));
        }

        // A second pass stamps each kept host's online status with the logon status from a fresh
        // device lookup, or -1 when that lookup returns null; set(i, ...) writes each item back
        // into its own slot.
        for (int i = 0; i < hostsList.size(); i++) {
            final AMAPInfoBean amapInfoBean = hostsList.get(i);
            PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
            Host host = pushEnableInfo.getHost();
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());

            // 设备对象不存在时：【 -1：获取失败 】
            host.setIsOnline(easyDevice == null ? -1 : easyDevice.getDeviceLogonStatus());
            pushEnableInfo.setHost(host);
            amapInfoBean.setPushEnableInfo(pushEnableInfo);
            hostsList.set(i, amapInfoBean);
        }

        // 结束：隐藏ProgressDialog
        mView.hiddenProgressDialog();

        // 回调给View
        mView.getAllP2PHostsResult(hostsList);
    }

    /**
     * 功能：获取设备：离线报警配置开关的状态
    */

    @Override
    public Observable<Object> getP2POffLineAlarmEnable(int pos, final AMAPInfoBean amapInfoBean) {

        // Data = 获取：设备对象
        PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(pushEnableInfo.getHost().getStrId());
        // A missing device gives an empty stream, so subscribers just complete and the bean's
        // offline flags stay untouched.
        if (mEasyDevice == null) {

            return Observable.empty();
        }
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {

                // The result lands in the bean, not in an emitted item; the onload and request
                // flags mark the item as loaded and the request as answered.
                mEasyDevice.getP2POffLineAlarmEnable(new TDSDKListener.TDGetP2POffLineAlarmEnableCallBack() {
                    @Override
                    public void onSuccess(boolean enable) {
                        // A success is applied only while a view is attached.
                        if (!isViewAttach()) {
                            return;
                        }
                        // Data
                        amapInfoBean.setOnloadOffline(true);
                        // offlineAlarmEnable is the field that setP2POffLineAlarmEnable later
                        // inverts.
                        amapInfoBean.setOfflineAlarmEnable(enable); // 注意：是否勾选
                        amapInfoBean.setOfflineRequest(true);

                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int error) {
                        // A failure still marks the item as loaded, with the request flag false.
                        // Error code 1 errors the stream with the fetch-failure text; any other
                        // code completes quietly, so error 5 ends like a success apart from the
                        // request flag.
                        amapInfoBean.setOnloadOffline(true);
                        amapInfoBean.setOfflineRequest(false);

                        if (error != 1) {
                            emitter.onComplete();
                        } else {
                            String toastErrorMore = StringUtils.getString(R.string.acquire_offline_enable_fail);
                            emitter.onError(new Throwable(toastErrorMore));
                        }
                    }
                });
            }
        });
    }

    /**
     * 功能：设备：离线报警推送，设置
     * @param pos：item_index
     * @param amapInfoBean：当前item对象
    */
    @Override
    public void setP2POffLineAlarmEnable(final int pos, final AMAPInfoBean amapInfoBean) {

        // Data
        PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
        // The target is the inverse of the current state: a current value of true gives enable
        // false, which is sent to the device as 0.
        final boolean enable = !amapInfoBean.isOfflineAlarmEnable();
        // 切换设备
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(pushEnableInfo.getHost().getStrId());

        // 显示：ProgressDialog
        mView.showMyProgressDialog();
        // The dialog is shown before this check, so the missing-device return must hide it again;
        // the view gets no failure callback in this case.
        if (mEasyDevice == null) {
            mView.hiddenProgressDialog();
            return;
        }
        // 设置：离线报警推送的状态
        mEasyDevice.setP2POffLineAlarmEnable(enable ? 1 : 0, new TDSDKListener.TDSetP2POffLineAlarmEnableCallBack() {
            // The bean changes only after the device confirms, so on error the item keeps its
            // previous state and the view receives the raw error code.
            @Override
            public void onSuccess() {
                if (!isViewAttach()) {
                    return;
                }
                // 隐藏：ProgressDialog
                mView.hiddenProgressDialog();

                // 接口调用成功后：更新数据
                amapInfoBean.setOfflineAlarmEnable(enable);

                // 回调给View层：adapter更新
                mView.setP2POffLineAlarmEnableSuccess(pos, amapInfoBean);
            }

            @Override
            public void onError(int error) {
                if (!isViewAttach()) {
                    return;
                }
                // 隐藏：ProgressDialog
                mView.hiddenProgressDialog();

                mView.setP2POffLineAlarmEnableFailure(error);
            }
        });
    }

    /**
     * 功能：获取：设备：报警推送的状态
    */

    @Override
    public Observable<Object> getP2PAlarmPushEnable(final int pos, final AMAPInfoBean amapInfoBean) {

        // Data = 获取：设备对象
        PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(pushEnableInfo.getHost().getStrId());
        // Unlike the offline getter, a missing device here errors the stream with the
        // acquire_device_fail text instead of completing empty.
        if (mEasyDevice == null) {
            String toastErrorMore = StringUtils.getString(R.string.acquire_device_fail);
            return Observable.error(new Throwable(toastErrorMore));
        }
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

                // Data
                final int channelId = 0;
                final int iAlarmTpye = 0;
                // Channel 0 and alarm type 0 are the same fixed values that setP2PAlarmPush writes
                // with, so the read and the write address the same switch.
                mEasyDevice.getP2PAlarmPushEnable(channelId, iAlarmTpye,new TDSDKListener.TDGetP2PAlarmPushEnableCallBack() {
                    @Override
                    public void onSuccess(boolean enable) {
                        if (!isViewAttach()) {
                            return;
                        }

                        // Data
                        amapInfoBean.setOnloadAlarmPush(true);
                        amapInfoBean.setAlarmPushRequest(true);
                        // The fetched state goes into PushEnableInfo.pushEnable, the field that
                        // setP2PAlarmPushEnable inverts.
                        PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
                        pushEnableInfo.setPushEnable(enable); // 注意：（勾选/非勾选）
                        amapInfoBean.setPushEnableInfo(pushEnableInfo);

                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int error) {
                        // Error code 1 errors with acquire_alarm_push_fail; other codes complete
                        // with alarmPushRequest false and pushEnable unchanged.
                        amapInfoBean.setOnloadAlarmPush(true);
                        amapInfoBean.setAlarmPushRequest(false);

                        if (error != 1) {
                            emitter.onComplete();
                        } else {
                            String toastErrorMore = StringUtils.getString(R.string.acquire_alarm_push_fail);
                            emitter.onError(new Throwable(toastErrorMore));
                        }
                    }
                });
            }
        });
    }

    /**
     * 功能：设备：报警推送，设置
    */

    @Override
    public void setP2PAlarmPushEnable(final int pos, final AMAPInfoBean amapInfoBean) {

        // Data
        final PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();

        // The target is an integer: 1 when push is currently off and 0 when it is on. For example,
        // pushEnable true gives 0, the only value that can open the cloud dialog.
        final int enable = ! pushEnableInfo.isPushEnable() ? 1 : 0;
        // Stored here for setP2PAlarmPush, which uses it both on the direct path and when the
        // dialog later finishes.
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(pushEnableInfo.getHost().getStrId());
        // pos, enable and the bean are handed to the dialog so it can finish through
        // setP2PAlarmPush. Turning push on, or any other connection type, goes straight there.
        if (enable == 0 && pushEnableInfo.getHost().getiConnType() == TDEnumeration.ConnType.ALI.getValue() && PayParamUtils.isEnableCloud(mContext)) {
            // 关闭阿里云连接设备的报警推送，且云服务可用时，先提示弹窗
            mView.showAlarmCloudDialog(pos, enable, amapInfoBean);
        } else {
            setP2PAlarmPush(pos,enable, amapInfoBean);
        }

    }

    /**
     * 设置报警推送的状态
     * @param pos
     * @param enable
     * @param amapInfoBean
     */
    public void setP2PAlarmPush(final int pos, final int enable, final AMAPInfoBean amapInfoBean) {
        // 显示：ProgressDialog
        mView.showMyProgressDialog();

        // mEasyDevice holds whatever the last per-device call stored. If it is null, the dialog is
        // hidden and the view gets no callback.
        if (mEasyDevice == null) {
            mView.hiddenProgressDialog();
            return;
        }
        // 设置：报警推送的状态
        final int channelId = 0; // 通道号
        final int iAlarmTpye = 0; // 报警类型
        // The bean's pushEnable becomes enable == 1 only in onSuccess, so a failed write leaves
        // the displayed state as it was.
        mEasyDevice.setP2PAlarmPushEnable(channelId, iAlarmTpye, enable, new TDSDKListener.TDSetP2PAlarmPushEnableCallBack() {
            @Override
            public void onSuccess() {
                if (!isViewAttach()) {
                    return;
                }
                // 隐藏：ProgressDialog
                mView.hiddenProgressDialog();

                PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
                pushEnableInfo.setPushEnable(enable == 1);
                amapInfoBean.setPushEnableInfo(pushEnableInfo);

                // 回调给View层：adapter更新
                mView.setP2PAlarmPushEnableSuccess(pos, amapInfoBean);

            }

            @Override
            public void onError(int error) {
                // On error the code is logged and passed to the view, and the bean keeps its old
                // pushEnable.
                if (!isViewAttach()) {
                    return;
                }
                // errorCode
                L.e("errorCode=" + error);

                // 隐藏：ProgressDialog
                mView.hiddenProgressDialog();

                mView.setP2PAlarmPushEnableFailure(error);
            }
        });
    }

    /**
     * 获取人脸开关
     */
    @Override
    public Observable<Object> p2PFaceAlarmEnableIsShow(final int pos, final AMAPInfoBean amapInfoBean) {

        // Data = 获取：设备对象
        PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
        // The host is kept for its caption, which goes into the timeout message.
        Host host = pushEnableInfo.getHost();
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (mEasyDevice == null) {
            String toastErrorMore = StringUtils.getString(R.string.acquire_device_fail);
            return Observable.error(new Throwable(toastErrorMore));
        }
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {

                // 获取：设备：固件版本
                mEasyDevice.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {
                    @Override
                    public void onSuccess(String version) {
                        // The version is checked against 2000 by CheckWgVersionUtil. A false
                        // result hides the face item and completes without emitting, so the
                        // flatMap below never runs. A true result emits one placeholder item that
                        // starts the ability query.
                        boolean isTrue = CheckWgVersionUtil.isNewWgVersion(2000, version);
                        if (! isTrue) { // 非新版本：不显示人脸项
                            amapInfoBean.setOnloadFace(true);

                            amapInfoBean.setFaceRequest(true);
                            amapInfoBean.setFaceAlarmEnableShow(false);

                            emitter.onComplete();
                        } else {
                            emitter.onNext(new Object());

                            emitter.onComplete();
                        }
                     }

                    @Override
                    public void onError(int error) {
                        // When reading the version fails, code 1 errors with
                        // acquire_wg_version_fail and other codes complete, in both cases leaving
                        // the face flags unset.
                        if (error != 1) {

                            emitter.onComplete();
                        } else {
                            String toastErrorMore = StringUtils.getString(R.string.acquire_wg_version_fail);
                            emitter.onError(new Throwable(toastErrorMore));
                        }
                    }
                });
            }
        }).compose(RxJavaUtils.<Object>timeout(3, StringUtils.getString(R.string.acquire_timeout, host.getStrCaption(), StringUtils.getString(R.string.acquire_face_alarm_timeout)))).flatMap(new Function<Object, ObservableSource<?>>() {
            // This runs only for the placeholder item, so only after a new-enough version. It uses
            // the device stored at that moment, and the inner chains emit no items, so the outer
            // stream only completes or errors.
            @Override
            public ObservableSource<?> apply(Object o) throws Exception {

                return ruquestFaceEnableIsShow(pos, amapInfoBean, mEasyDevice);
            }
        });
    }

    /**
     * Asks the device for its face alarm ability set. When respondCode is -3, or the device lacks
     * the new ability, it emits one FaceConfigEnable, which the flatMap turns into the old query
     * in oldFaceAlarmEnable. Otherwise it writes the face flags into the bean itself and completes
     * without an item.
     */
    private ObservableSource<Object> ruquestFaceEnableIsShow(final int pos, final AMAPInfoBean amapInfoBean, final TDEasyDevice easyDevice) {
        return Observable.create(new ObservableOnSubscribe<FaceConfigEnable>() {
            @Override
            public void subscribe(final ObservableEmitter<FaceConfigEnable> emitter) throws Exception {
                easyDevice.getAbilityAssembleForFaceAlarmConfig(new TDSDKListener.TDGetFacetAbilityAssembleCallBack() {
                    @Override
                    public void onSuccess(int respondCode, FaceConfigEnable faceConfigEnable) {
                        // The fresh FaceConfigEnable only serves as a trigger; the flatMap below
                        // never reads its content.
                        if (respondCode == -3) {//设备没人脸库：走旧接口
                            emitter.onNext(new FaceConfigEnable());
                            emitter.onComplete();
                        } else if (respondCode == 0) {//获取成功
                            // isOldAbility requires a non-null config. A null config with code 0
                            // skips every branch below and just completes, with no face flags set.
                            boolean isOldAbility = faceConfigEnable != null && !faceConfigEnable.isSupportNewAbility();//是否不支持新能力
                            if (isOldAbility) {//不支持新能力：走旧接口
                                emitter.onNext(faceConfigEnable);
                                emitter.onComplete();
                                return;
                            }
                            if (faceConfigEnable != null && !faceConfigEnable.isSupportFaceAlarmConfig()) {//不支持人脸报警配置
                                amapInfoBean.setOnloadFace(true);
                                amapInfoBean.setFaceRequest(true);
                                amapInfoBean.setFaceAlarmEnableShow(false);
                                emitter.onComplete();
                                return;
                            }

                            // 支持并获取值
                            if (faceConfigEnable != null) {
                                amapInfoBean.setOnloadFace(true);
                                amapInfoBean.setFaceAlarmEnableShow(true);
                                amapInfoBean.setFaceRequest(true);

                                // Index 0 is not read. Entries 1 to 4 are switches where 1 means
                                // supported, and entry 2 drives both contrast and stranger. For
                                // example, {1,1,0,1} sets supportNewFaceAlarmEnable, check true,
                                // contrast and stranger false and frequency true, and leaves
                                // retention untouched.
                                int[] faceAlarmConfigAbilityArr = faceConfigEnable.getFaceAlarmConfigAbilityArr();
                                if (faceAlarmConfigAbilityArr != null && faceAlarmConfigAbilityArr.length > 0) {
                                    amapInfoBean.setSupportNewFaceAlarmEnable(true);
                                    if (faceAlarmConfigAbilityArr.length > 1) {
                                        amapInfoBean.setSupportCheckAlarm(faceAlarmConfigAbilityArr[1] == 1);
                                    }
                                    if (faceAlarmConfigAbilityArr.length > 2) {
                                        amapInfoBean.setSupportContrastAlarm(faceAlarmConfigAbilityArr[2] == 1);
                                        amapInfoBean.setSupportStrangerAlarm(faceAlarmConfigAbilityArr[2] == 1);
                                    }
                                    if (faceAlarmConfigAbilityArr.length > 3) {
                                        amapInfoBean.setSupportFrequencyAlarm(faceAlarmConfigAbilityArr[3] == 1);
                                    }
                                    if (faceAlarmConfigAbilityArr.length > 4) {
                                        amapInfoBean.setSupportRetentionAlarm(faceAlarmConfigAbilityArr[4] == 1);
                                    }
                                } else {
                                    // A null or empty array completes with the item shown but no
                                    // new-interface support flags set.
                                    emitter.onComplete();
                                    return;
                                }
                            }

                            emitter.onComplete();
                        } else {
                            //其它异常，隐藏人脸项
                            amapInfoBean.setOnloadFace(true);
                            // Any other respondCode hides the face item and marks the request
                            // unanswered, but completes instead of erroring.
                            amapInfoBean.setFaceAlarmEnableShow(false);
                            amapInfoBean.setFaceRequest(false);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int error) {
                        //请求失败，隐藏人脸项
                        amapInfoBean.setOnloadFace(true);
                        // A transport failure also hides the item, but unlike the respondCode
                        // branch above it errors the stream.
                        amapInfoBean.setFaceAlarmEnableShow(false);
                        amapInfoBean.setFaceRequest(false);
                        emitter.onError(new Throwable(StringUtils.getString(R.string.acquire_face_alarm_ability_fail)));
                    }
                });
            }
        }).compose(new ObservableTransformer<FaceConfigEnable, FaceConfigEnable>() {
            @Override
            public ObservableSource<FaceConfigEnable> apply(Observable<FaceConfigEnable> upstream) {
                // RxJava timeout with a fallback: if the ability callback emits nothing within 3
                // seconds, the fallback is subscribed and errors with text naming the host and
                // wg_face_timeout. A completion before then ends normally.
                return upstream.timeout(3L, TimeUnit.SECONDS, new Observable<FaceConfigEnable>() {
                    @Override
                    protected void subscribeActual(Observer<? super FaceConfigEnable> observer) {
                        observer.onError(new Throwable(StringUtils.getString(R.string.acquire_timeout, amapInfoBean.getPushEnableInfo().getHost().getStrCaption(),
                                StringUtils.getString(R.string.wg_face_timeout))));
                    }
                });
            }
        }).flatMap(new Function<FaceConfigEnable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(FaceConfigEnable faceConfigEnable) throws Exception {
                // The old query gets its own RxJavaUtils timeout with the old_face_timeout text;
                // faceConfigEnable itself is not read.
                return oldFaceAlarmEnable(amapInfoBean, easyDevice).compose(RxJavaUtils.<Object>timeout(3, StringUtils.getString(R.string.acquire_timeout, amapInfoBean.getPushEnableInfo().getHost().getStrCaption(),
                        StringUtils.getString(R.string.old_face_timeout))));
            }
        });
    }

    private Observable<Object> oldFaceAlarmEnable(final AMAPInfoBean amapInfoBean, final TDEasyDevice easyDevice) {
        // A null device or bean gives an empty stream, so the chain completes without touching the
        // flags.
        if (easyDevice == null || amapInfoBean == null) {
            return Observable.empty();
        }
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                final int channelId = 0;
                // Uses channel 0; the device's answer becomes faceAlarmEnableShow directly.
                easyDevice.getP2PFaceAlarmEnableIsShow(channelId, new TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack() {
                        @Override
                        public void onSuccess(boolean enable) {
                            if (!isViewAttach()) {
                                return;
                            }
                            amapInfoBean.setOnloadFace(true);

                            amapInfoBean.setFaceAlarmEnableShow(enable);
                            amapInfoBean.setFaceRequest(true);

                            emitter.onComplete();
                        }
                        @Override
                        public void onError(int error) {
                            // A failure hides the face item and errors with the same
                            // ability-failure text as the ability query, so subscribers cannot
                            // tell the two failures apart.
                            amapInfoBean.setOnloadFace(true);

                            amapInfoBean.setFaceAlarmEnableShow(false);
                            amapInfoBean.setFaceRequest(false);

                            emitter.onError(new Throwable(StringUtils.getString(R.string.acquire_face_alarm_ability_fail)));
                        }
                    });
            }
        });
    }

    /**
     * 功能：设备：获取报警输入个数
    */

    @Override
    public Observable<Object> p2PPortAlarmEnableIsShow(final int pos, final AMAPInfoBean amapInfoBean) {

        // Data = 获取：设备对象
        PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(pushEnableInfo.getHost().getStrId());
        // As in the push getter, a missing device errors with acquire_device_fail rather than
        // completing.
        if (mEasyDevice == null) {
            String toastErrorMore = StringUtils.getString(R.string.acquire_device_fail);
            return Observable.error(new Throwable(toastErrorMore));
        }
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {

                // 获取：设备的：报警输入个数
                mEasyDevice.getP2PAlarmInCount(new TDSDKListener.TDGetP2PAlarmInCountCallback() {
                    @Override
                    public void onSuccess(int count) {
                        if (!isViewAttach()) {
                            return;
                        }
                        amapInfoBean.setOnloadPort(true);

                        amapInfoBean.setPortRequest(true);
                        PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
                        Host host = pushEnableInfo.getHost();
                        // The count is stored on the Host inside the bean rather than in a bean
                        // flag.
                        host.setiAlarmInCount(count); // 注意：报警输入个数
                        pushEnableInfo.setHost(host);
                        amapInfoBean.setPushEnableInfo(pushEnableInfo);

                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int error) {
                        amapInfoBean.setOnloadPort(true);

                        amapInfoBean.setPortRequest(false);

                        // Code 1 errors with acquire_alarm_count_fail; other codes complete with
                        // portRequest false and the count unchanged.
                        if (error != 1) {
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Throwable(StringUtils.getString(R.string.acquire_alarm_count_fail)));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDetach() {
        // Dropping the view makes isViewAttach false, which the callbacks check before they touch
        // the view; requests already sent to devices are not cancelled here.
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
