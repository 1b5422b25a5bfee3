/*
 * Routes account, device, alarm, recording and sharing requests either to the native task API in
 * TDDataBusinessController or to the TDAliAPIClient cloud client, choosing per method or from the
 * host's connection type. Most native calls follow one pattern: a request method returns a task id
 * and takes a MessageCallBackController; -1 means the task was not created; startTask must then
 * return 0; and the JSON result arrives later in MessageNotify, where the task is stopped. Cloud
 * calls report through IoTCallback, and code 200 is the success test. Login and device sync use
 * RxJava to run the native and cloud halves and combine their results into one string. Instance
 * fields carry state between steps: pageNo and hardPlayFiles across the paged playback search, and
 * tdResult/aliResult between the two sync stages.
 */
package com.mobile.datasdk.business;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.framework.utils.ThreadUtils;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.iot.push.PushManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mobile.common.po.AliDevice;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.common.po.CloudVod;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.common.po.RecordDaysInfo;
import com.mobile.common.po.TDHardPlayFile;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SystemConfig;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.DirectoryServerCfg;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.bean.SmartIpcInfo;
import com.mobile.datasdk.sdk.TDDataConstants;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.tdalisdk.TDIotCallback;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.TDDataBusinessController;
import com.mobile.wiget.alisdk.TDAliAPIClient;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.CommonUtil;
import com.mobile.wiget.util.L;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDDataSDKManager {
    /**
     * Created on the first getInstance call and kept for the process; the accessor is synchronized
     * so two threads cannot each create an instance.
     */
    private static TDDataSDKManager uniqueInstance =null;

    private static  final  int RELOGIN=1001;
    /**
     * Page index for the cloud playback search. findCloudBackFileList sets it to 0, and each
     * follow-up page pre-increments it. Every search shares this one field on the singleton.
     */
    private int    pageNo;
    /**
     * Native half of the latest synchronizedAndBindDevice run. It is stored in the concatMap step
     * so the final subscriber can compare it with the cloud half, which arrives later.
     */
    private String tdResult;
    /**
     * Cloud half of the latest synchronizedAndBindDevice run. The subscriber sets it from the
     * second observable's item before it tests both halves against the failure code.
     */
    private String aliResult;
    /**
     * Built lazily on the first cloud alarm query with the pattern yyyy-MM-dd HH:mm:ss in the
     * default locale, then reused to turn the start and end strings into epoch milliseconds.
     */
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Collects parsed playback files across every page of one cloud search. It is cleared when a
     * new search starts. This same list object, sorted, is what onSuccess receives, so the caller
     * holds a reference to the manager's own list.
     */
    private List<TDHardPlayFile> hardPlayFiles;
    /**
     * Lazy singleton accessor; synchronization covers only the null check and creation.
     */
    public static synchronized TDDataSDKManager getInstance() {
        if(uniqueInstance ==null){
            uniqueInstance =new TDDataSDKManager();
        }
        return uniqueInstance;
    }
    /**
     * 初始化数据库并设置P2P服务器
     * @param strName P2P服务器
     */
    public void initDataSDK(String strDbDirectory, String strPinCode,String strName){
        // Database setup runs before the P2P server name is set; the two-argument overload does
        // the database part.
        initDataSDK(strDbDirectory,strPinCode);
        setWebServer(strName);
    }
    /**
     * 初始化数据库
     * @param strDbDirectory 数据库目录
     * @param strPinCode 加密签名字
     */
    public void initDataSDK(String strDbDirectory, String strPinCode){
        // Opens the local database in the given directory; the pin code is passed to the native
        // layer as the encryption signature.
        TDDataBusinessController.getInstance().initDB(strDbDirectory, strPinCode);
    }

    //设置P2P服务器
    public void setWebServer(String strName){
        TDDataBusinessController.getInstance().sdkSetWebServer(strName);
    }
    /**
     * 获取设备SipUserId
     */
    public String getSipUserId(){
        // Reads the SIP user id kept by the native layer; no task is started.
        return  TDDataBusinessController.getInstance().getSipUserid();
    }

    /**
     * 终止任务
     *
     * @param lTaskId 任务号
     */
    public void  stopTask(long lTaskId){
        // Ends a native task by id. Result callbacks call it once a result arrives, and callers
        // can use it to cancel.
        TDDataBusinessController.getInstance().stopTaskEx(lTaskId);
    }
    //判断是否登录3.0-是
    public boolean isLogin(){
        // The native islogin returns 0 for an active session, so any other value, including an
        // error code, reads as logged out.
        return TDDataBusinessController.getInstance().islogin() == 0;
    }

    public boolean isALiLogin() {
       // Checks only the cloud account session, independently of the native login state checked by
       // isLogin.
       return LoginBusiness.isLogin();
    }

    //删除本地TD设备
    private int deleteAllLocalHost() {
        // Clears the local store of TD-type hosts in one native call and returns its code.
        return  TDDataBusinessController.getInstance().deleteAllLocalHost();
    }
    //删除本地ALi设备
    private int deleteAllLocalAliHost() {
        // Clears the local store of cloud-type hosts. synchronizedAndBindALiDevice calls it before
        // re-inserting the cloud device list.
        return TDDataBusinessController.getInstance().deleteAllLocalAliHost();
    }
    /**
     * Runs the native and the cloud login at the same time with Observable.zip and reports one
     * JSON string holding both raw results. zip emits only after each side has emitted one item.
     * The cloud side is capped by its own 4-second timeout; the native side has no timeout here.
     * An error from either stream goes to onFailed with the throwable's message.
     */
    public void login(String strUserName, String strPassword,
                          int iAppId, int iPackId,
                          String strPhoneId, String strPhoneName,
                          String strPhoneType, String strPhoneOSVersion,
                          String strSDKVersion, int iPhoneDisplayType,
                            TDDataSDKLisenter.loginListener loginLisenter) {
        Observable.zip(loginTDUser(strUserName,strPassword,iAppId,iPackId,strPhoneId,
                strPhoneName,strPhoneType,strPhoneOSVersion,strSDKVersion,iPhoneDisplayType),
                loginAliUser(strUserName,strPassword), new BiFunction<String, String, String>() {
            @Override
            public String apply(String s, String s2) throws Exception {
                // Combines both results. Example: a native result of {"ret":0,"content":""} and a
                // cloud result of "0" give
                // {"tdResult":"{\"ret\":0,\"content\":\"\"}","aliResult":"0"}. The native JSON is
                // nested as escaped text, not as an object, so callers parse it a second time.
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("tdResult",s);
                jsonObject.put("aliResult",s2);
                return String.valueOf(jsonObject);
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                loginLisenter.onSuccess(s);
            }

            @Override
            public void onError(Throwable e) {
                // Receives errors from either side. In practice these are the cloud login failures
                // that retryWhen passes on, and failures thrown while building the combined JSON.
                loginLisenter.onFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Wraps the native login as a cold Observable, so nothing runs until zip subscribes. It emits
     * one string: a synthetic success payload when a native session already exists, the task's
     * JSON from MessageNotify, or "" when the task cannot be created or started.
     */
    private Observable<String> loginTDUser
            (String strUserName, String strPassword, int iAppId, int iPackId,
             String strPhoneId, String strPhoneName, String strPhoneType, String strPhoneOSVersion,
             String strSDKVersion, int iPhoneDisplayType) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Skips a second native login when a session is active. The synthetic
                // {"ret":0,"content":""} has the same shape as a real success reply, so callers
                // reading ret see 0.
                if (isLogin()) {
                    JSONObject object = new JSONObject();
                    object.put("ret", 0);
                    object.put("content","");
                    emitter.onNext(object.toString());
                    emitter.onComplete();
                } else {
                    //T3.0-登录
                    long loginFd=TDDataBusinessController.getInstance().loginEx(strUserName,strPassword,iAppId,iPackId, strPhoneId,strPhoneName,strPhoneType,strPhoneOSVersion,strSDKVersion,iPhoneDisplayType,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                            // Ends the finished task before passing its JSON downstream, so the
                            // task is stopped before the zip combiner runs on this callback's
                            // thread.
                            stopTask(lTaskId);
                            emitter.onNext(strJson);
                            emitter.onComplete();
                        }
                    }));
                    // -1 means the native layer did not create the task. An empty string is
                    // emitted so the zip still gets an item from this side and can report the
                    // cloud result.
                    if (loginFd == -1){
                        L.e("loginFd == -1");
                        emitter.onNext("");
                    } else {
                        // A non-zero start result means MessageNotify will not be the source of
                        // this side's item. "" is emitted and the stream completes right here
                        // instead.
                        if (TDDataBusinessController.getInstance().startTask(loginFd) != 0) {
                            emitter.onNext("");
                            emitter.onComplete();
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断手机网络是否可用
     */
    public boolean isNetWorkOnLine(){
        //api >= 23  判断是否联网需要用NetworkCapabilities
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // From API 23 on, the check uses the capabilities of the active network. A null
            // capabilities object, for example when there is no active network, falls through to
            // false.
            ConnectivityManager connService = (ConnectivityManager) AApplication
                    .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = connService.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connService.getNetworkCapabilities(activeNetwork);
            // Looks for the word VALIDATED in the text form of NetworkCapabilities instead of
            // calling hasCapability. A network counts as online only once the system has marked it
            // validated, not merely connected.
            if (networkCapabilities!=null&&networkCapabilities.toString().contains("VALIDATED")){//网络已验证可用
                return true;
            }
         }else {
            // Below API 23 no check is made and the network is always reported as available.
            return true;
         }
        return false;
    }
    //阿里登录
    public Observable<String> loginAliUser(String strUserName, String strPassword) {
         // Emits one cloud login result as text. "-1" means offline or timed out, "0" means
         // success, and the text of 4027, 4037 or -11 comes from the special failure handling. Any
         // other failure becomes an error that retryWhen turns into a fresh subscription,
         // repeating the whole logout-then-login sequence until the timeout cuts in.
         return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Offline: push is unbound and "-1" is emitted at once without any cloud call, so
                // zip can finish without waiting.
                if (!isNetWorkOnLine()) {
                    PushManager.getInstance().unbindUser();
                    emitter.onNext("-1");
                    emitter.onComplete();
                }else if(LoginBusiness.isLogin()){//已登录则先退出再登录
                    TDAliAPIClient.getInstance().userLogout(new ILogoutCallback() {
                        @Override
                        public void onLogoutSuccess() {
                            L.e("TDAliAPIClient onLogoutSuccess");
                          userLoginWithUserName(strUserName, strPassword,emitter);
                        }

                        @Override
                        public void onLogoutFailed(int i, String s) {
                             L.e("TDAliAPIClient onLogoutFailed" + i + s);
                           userLoginWithUserName(strUserName, strPassword,emitter);
                        }
                    });
                }else{
                    userLoginWithUserName(strUserName, strPassword,emitter);
                }
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                // Pairs each error with the next tick of a 1-second interval, so resubscriptions
                // are paced to about one per second. The zipped item is an unsubscribed
                // Observable.timer object; retryWhen treats any item as a signal to resubscribe,
                // so the timer's delay is never actually used.
                return throwableObservable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                    @Override
                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                        // aLong counts 0, 1, 2… from the interval. Only the interval's pacing
                        // affects when the retry happens, not this timer value.
                        return Observable.timer(aLong,TimeUnit.SECONDS);
                    }
                });
            }
        }).timeout(4,TimeUnit.SECONDS, new ObservableSource<String>() {//任何地方发射超时，都会走到这里
             @Override
             public void subscribe(Observer<? super String> observer) {
                 // Reached when no item arrives within 4 seconds of subscription, including time
                 // spent in retries. It emits "-1" and completes, so a looping login failure ends
                 // as a normal result rather than an error.
                 observer.onNext("-1");
                 //登录阿里超时了
                 L.e("tyd----TDAliAPIClient onLogoutFailed-"+"登录超时");
                 observer.onComplete();
             }
         });
    }
    //登录阿里并发射登录结果
    private void userLoginWithUserName(String strUserName, String strPassword, Emitter<String> emitter) {
        // Sends the cloud login outcome to the given emitter, which may belong to loginAliUser's
        // Observable. On success, push and mobile-channel binding are requested before "0" is
        // emitted.
        TDAliAPIClient.getInstance().userLoginWithUserName(strUserName, strPassword,
                new ILoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        LogUtils.file("onLoginSuccess");
                        L.e("userLoginWithUserName onLoginSuccess");
                        // Push binding happens before the success item, so subscribers see "0"
                        // only after it was requested. The mobile-channel binding is scheduled and
                        // runs 5 seconds later.
                        PushManager.getInstance().bindUser();
                        bindMobileChannelAcoount();
                        emitter.onNext("0");
                        emitter.onComplete();
                    }

                    @Override
                    public void onLoginFailed(int i, String s) {
                        L.e("userLoginWithUserName onLoginFailed" + i + s);
                        L.e("tyd----userLoginWithUserName onLoginFailed" + i + s);
                        PushManager.getInstance().unbindUser();
                        // Codes 4027 and 4037 are reported as normal items rather than errors, so
                        // they skip retryWhen and reach the caller at once. For an email user
                        // name, regcheck may replace the code.
                        if (i==4027 || i==4037){
                            // A user name that CommonUtil.isEmail rejects gets the raw code back,
                            // for example "4027".
                            if (!CommonUtil.isEmail(strUserName)){//非邮箱登录，直接返回错误码
                                emitter.onNext(String.valueOf(i));
                                emitter.onComplete();
                            }else {
                                //邮箱登录时检测该邮箱的注册情况
                                regcheck(strUserName,emitter,i);
                             }
                             // Stops the special codes from also reaching onError below, which
                             // would start a retry.
                             return;
                        }
                        // Other failures become an error whose message is the SDK message followed
                        // by the code; for example "xyz" and code 12 give "xyz12". retryWhen then
                        // resubscribes.
                        emitter.onError(new Throwable(s +i));
                    }
                });
    }

    /**
     * 检测邮箱的注册情况
     * @param strUserName  用户名
     * @param emitter      发射者
     * @param i            错误码
     */
    private void regcheck(String strUserName,Emitter<String> emitter, int i) {
        // Picks the code to emit after a special login failure on an email account. It emits -11
        // only when the check returns 200 with Boolean data false. In all other cases, including a
        // request failure, a non-200 code or null data, it emits the original login code.
        TDAliAPIClient.getInstance().regcheck(strUserName, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                //发送原因错误码
                emitter.onNext(String.valueOf(i));
                emitter.onComplete();
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse res) {
                if(res.getCode() ==200&&res.getData()!=null){
                    // The response data is cast directly to Boolean, so the check relies on the
                    // endpoint returning a boolean payload.
                    if((Boolean) res.getData()){
                        emitter.onNext(String.valueOf(i));
                        emitter.onComplete();
                    }else {
                        emitter.onNext(String.valueOf(-11));
                        emitter.onComplete();
                    }
                }else {
                    emitter.onNext(String.valueOf(i));
                    emitter.onComplete();
                }
            }
        });
    }

    //阿里登录
    public void loginAli(String strUserName, String strPassword,
                         TDDataSDKLisenter.listener loginLisenter) {
        // Starts a cloud logout and then, without waiting for its callback, starts the login. The
        // logout callbacks only log.
        TDAliAPIClient.getInstance().userLogout(new ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                L.e("TDAliAPIClient onLogoutSuccess");
            }

            @Override
            public void onLogoutFailed(int i, String s) {
                L.e("TDAliAPIClient onLogoutFailed");
            }
        });
        // Callback form of the cloud login without RxJava. The listener may be null. A failure
        // always reports -1, whatever code the SDK gave.
        TDAliAPIClient.getInstance().userLoginWithUserName(strUserName, strPassword,
                new ILoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        L.e("userLoginWithUserName onLoginSuccess");
                        PushManager.getInstance().bindUser();
                        bindMobileChannelAcoount();
                        if(loginLisenter!=null){
                            loginLisenter.onSuccess("");
                        }
                    }

                    @Override
                    public void onLoginFailed(int i, String s) {
                        L.e("userLoginWithUserName onLoginFailed");
                        PushManager.getInstance().unbindUser();
                        if(loginLisenter!=null){
                            loginLisenter.onFailed(-1);
                        }}
                });
    }
//绑定移动通道账号
    private void bindMobileChannelAcoount() {
        // Waits 5 seconds on RxJava's default timer scheduler, then reads the stored IoT
        // credential and binds the mobile channel with its iotToken.
        Observable.timer(5,TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                IoTCredentialData ioTCredentialData = IoTCredentialManageImpl.getInstance(AApplication.getInstance()).getIoTCredential();
                // No credential means nothing is bound and nothing is reported; both outcomes of
                // the bind request are also ignored.
                if (ioTCredentialData == null) return;
                String iotToken=ioTCredentialData.iotToken;
                MobileChannel.getInstance().bindAccount(iotToken, new IMobileRequestListener() {
                    @Override
                    public void onFailure(AError aError) {

                    }
                    @Override
                    public void onSuccess(String s) {
                    }
                });
            }
        });
    }

    /**
     * 根据邮箱获取验证码
     * @param strEmail  邮箱
     * @param strTel   电话
     * @param iAction  操作类型
     */
    public void getIdentifycodeByEmail(String strEmail, String strTel, int iAction, int strRegisterTel,
                                       int iPhoneDisplayType, TDDataSDKLisenter.listener linister) {
        // Native task pattern. The result JSON goes to onSuccess unparsed, so any ret code inside
        // it is left for the caller to read. Unlike the sibling methods, a creation failure is
        // passed to onFailed as the raw -1 rather than TD_DEFAULT_ERROR.
        long loginFd=TDDataBusinessController.getInstance().getCloudSynIdentifycodeByEmail(strEmail,strTel,iAction,strRegisterTel,iPhoneDisplayType,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                //通知Java层
                linister.onSuccess(strJson);
                // In these request methods the listener runs before stopTask, while the login
                // paths stop the task first.
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("loginFd == -1");
            linister.onFailed((int) loginFd);
            return;
        }
        //启动任务
        if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
            // A non-zero start result is reported as TD_DEFAULT_ERROR, and no MessageNotify result
            // follows from this method's own logic.
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }


    /**
     * 根据手机号获取验证码
     * @param strTel 手机号
     * @param strDistrictNum 区域号
     * @param iAction        操作类型
     * @param strRegisterTel  注册手机
     */
    public void getIdentifycodeByPhone(String strTel, String strDistrictNum,
                                       int iAction, int strRegisterTel,
                                       int iPhoneDisplayType, TDDataSDKLisenter.listener linister) {
        // Same task pattern as the email variant. Both creation and start failures here report
        // TD_DEFAULT_ERROR.
        long loginFd=TDDataBusinessController.getInstance().getIdentifycodeByPhone(strTel,strDistrictNum,iAction,strRegisterTel,iPhoneDisplayType,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                //通知Java层
                linister.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("loginFd == -1");
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //启动任务
        if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 检测验证码
     * @param strEmailOrPhoneNum 邮箱或手机号
     * @param strDistrictNum     区域号
     * @param strCode  验证码
     */
    public void checkIdentityCode(String strEmailOrPhoneNum, String strDistrictNum,
                                  String strCode, TDDataSDKLisenter.listener linister) {
        // Uses the native checkIdentityCodeForEasyLive request. The reply JSON is passed through
        // to onSuccess unparsed.
        long loginFd=TDDataBusinessController.getInstance().checkIdentityCodeForEasyLive(strEmailOrPhoneNum,strDistrictNum,strCode,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                //通知Java层
                linister.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("loginFd == -1");
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //启动任务
        if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 用户注册
     * @param strAccount 帐号
     * @param strPwd 密码
     * @param iType 手机类型
     * @param strUid 手机唯一标示
     */
    public void userRegiste(String strAccount, String strPwd, int iType, String strUid, TDDataSDKLisenter.listener linister){
        // Native registration task. The raw reply goes to onSuccess, and creation or start
        // failures go to onFailed with TD_DEFAULT_ERROR.
        long loginFd=TDDataBusinessController.getInstance().userRegiste(strAccount,strPwd,iType,strUid,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                //通知Java层
                linister.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("loginFd == -1");
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //启动任务
        if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 找回密码
     * @param strAccount    包括E-mail地址和手机号码
     * @param strNewPwd     新密码
     */
    public void userFindPassword(String strAccount, String strNewPwd, TDDataSDKLisenter.listener linister) {
        // Maps to the native resetPassword request. The account may be an email or a phone number,
        // and the new password is passed as given.
        long loginFd=TDDataBusinessController.getInstance().resetPassword(strAccount,strNewPwd,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                //通知Java层
                linister.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("loginFd == -1");
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //启动任务
        if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Same native-plus-cloud zip as login, but the native half uses the captcha login task. The
     * listener here receives only the combined JSON through onSuccess.
     */
    public void loginWithCaptcha(String strUserName, String strPassword, String strCaptcha,
                                 String strCaptchaId, String strPhoneId, String strPhoneName,
                                 String strPhoneType, String strPhoneOSVersion,
                                 String strSDKVersion, int iPhoneDisplayType, TDDataSDKLisenter.listener listener) {
        Observable.zip(loginTDWithCaptcha(strUserName,strPassword,strCaptcha,strCaptchaId,
                strPhoneId,strPhoneName,strPhoneType,strPhoneOSVersion,strSDKVersion,iPhoneDisplayType),
                loginAliUser(strUserName,strPassword), new BiFunction<String, String, String>() {
            @Override
            public String apply(String s, String s2) throws Exception {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("tdResult",s);
                // Builds the same {"tdResult":…, "aliResult":…} shape as login, with the native
                // reply nested as escaped text.
                jsonObject.put("aliResult",s2);
                return String.valueOf(jsonObject);
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                listener.onSuccess(s);
                onComplete();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Unlike loginTDUser, this has no shortcut for an existing native session, and a creation
     * failure emits "" and completes rather than leaving the stream open.
     */
    private Observable<String> loginTDWithCaptcha
            (String strUserName, String strPassword, String strCaptcha, String strCaptchaId,
             String strPhoneId, String strPhoneName, String strPhoneType, String strPhoneOSVersion,
             String strSDKVersion, int iPhoneDisplayType) {
       return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                long loginFd=TDDataBusinessController.getInstance().loginWithCaptcha(strUserName,strPassword,strCaptcha,strCaptchaId,strPhoneId,strPhoneName,strPhoneType,strPhoneOSVersion,strSDKVersion,iPhoneDisplayType,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                        stopTask(lTaskId);
                        emitter.onNext(strJson);
                        emitter.onComplete();
                    }
                }));
                if (loginFd == -1){
                    L.e("loginFd == -1");
                    emitter.onNext("");
                    emitter.onComplete();
                } else {
                    if (TDDataBusinessController.getInstance().startTask(loginFd) != 0) {
                        emitter.onNext("");
                        emitter.onComplete();
                    }
                }
            }
        });
    }

    /**
     * 获取directoryServer服务器信息
     */
    public void getDirectoryServerInfo(DirectoryServerCfg directoryServerCfg) {
        TDDataBusinessController.getInstance().getDirectoryServerInfo(directoryServerCfg);
    }

    /**
     * Stamps the creation time in whole epoch seconds before the local insert; for example 5,432
     * ms since the epoch becomes 5. Callers treat a return of 0 as added; addHostById and
     * addLocalDevice log -30 and -32 under their own comments.
     */
    public int   addLocalP2pDevice(Host host) {
        host.setCreateTime(System.currentTimeMillis() / 1000);
        //TD本地-添加设备
        return TDDataBusinessController.getInstance().addLocalP2PHost(host);
    }

    /**
     * 通过序列号添加设备
     * 支持阿里设备和Td设备
     * @param host
     */
    public void addHostById(Host host, TDDataSDKLisenter.ListenerEx listenerEx) {
        // Cloud-type hosts take three dependent steps: bind in the cloud, rename there to the host
        // caption, then insert locally. The listener gets the iotId only if all three succeed.
        // Other hosts use the native add task and receive its raw JSON.
        if (host.getiConnType()== com.mobile.opensdk.common.macro.Enum.ConnType.ALI.getValue()) {//是阿里设备
            TDAliAPIClient.getInstance().bindDevice(host.getProductKey(), host.getDeviceName(), new IoTCallback() {
                @Override
                public void onFailure(IoTRequest ioTRequest, Exception e) {
                    L.e("loginFd == -1");
                    listenerEx.onFailed( TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
                @Override
                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                    // A non-200 response passes the response code and localized message to the
                    // extended listener. A null response leads to no listener call in this branch.
                    if (ioTResponse==null ||ioTResponse.getCode() != 200){//添加失败
                        L.e("ioTResponse == null || code != 200");
                        if (ioTResponse!=null){
                            if(ioTResponse.getCode()== TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()){
                                listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue(),ioTResponse.getLocalizedMsg());
                            }else {
                                listenerEx.onFailed(ioTResponse.getCode(), ioTResponse.getLocalizedMsg());
                            }
                        }
                    }else{//添加设备成功
                        //解析返回的iotId
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(ioTResponse.getData().toString());
                        // The bind reply is parsed with fastjson; iotId becomes the host id, and
                        // the full raw reply text is stored as the product id.
                        host .setStrId(data.getString("iotId"));
                        host.setStrProductId(ioTResponse.getData().toString());
                        //更新设备名称
                        TDAliAPIClient.getInstance().updateHostNameByDeviceId(host .getStrId(), host.getStrCaption(), new IoTCallback() {
                            @Override
                            public void onFailure(IoTRequest ioTRequest, Exception e) {
                                listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }

                            @Override
                            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                                if (ioTResponse==null||ioTResponse.getCode() != 200) {
                                    listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                } else {
                                    // The local insert happens only after the cloud rename
                                    // succeeds. Any non-zero code, including the logged -30 and
                                    // -32, becomes TD_DEFAULT_ERROR for the caller.
                                    int iRet=addLocalP2pDevice(host);
                                    if (iRet==-30){//设备名重复
                                        LogUtils.e("addLocalP2pDevice___设备名重复---" + iRet);
                                    }
                                    if (iRet==-32){//设备ID已存在
                                        LogUtils.e("addLocalP2pDevice___设备ID已存在---" + iRet);
                                    }
                                    if (iRet == 0){
                                        listenerEx.onSuccess(host .getStrId());
                                    }
                                    else {
                                        listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                }
                            }
                        });
                    }
                }
            });
        } else {//非阿里设备
            // Sets the creation time in seconds here because the native add does not go through
            // addLocalP2pDevice.
            host.setCreateTime(System.currentTimeMillis() / 1000);
            //T3.0 本地-添加设备
            long loginFd= TDDataBusinessController.getInstance().addHostById(host,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                    // The native add reply is reported as success without reading its ret value.
                    listenerEx.onSuccess(strJson);
                    stopTask(lTaskId);
                }
            }));
            if (loginFd == -1){
                L.e("loginFd == -1");
                listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            } else {
                if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                    listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        }
    }

    public void modifyLocalP2PHost(Host host, TDDataSDKLisenter.listener listener) {
        // Cloud hosts: check that the caption is unique among the other hosts, rename in the
        // cloud, update the local record through the native task, then rename the channels. TD
        // hosts only run the native update.
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()){//阿里设备
            List<Host> hosts = TDDataSDK.getInstance().getHosts();//获取所有设备
            // An empty or missing host list is reported as failure before any cloud call.
            if (hosts==null||hosts.size()==0) {
              listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
              return;
            }else {
               for (Host host1:hosts){
                   // Same caption with a different id means a duplicate name. It is reported
                   // through onSuccess as {"ret":-30}, the code the local add uses for a repeated
                   // name, so callers tell it apart only by ret. The host's own entry matches on
                   // id and is skipped.
                   if (host.getStrCaption().equals(host1.getStrCaption())&&!host.getStrId().equals(host1.getStrId())){
                       JSONObject jsonObject=new JSONObject();
                       try {
                           jsonObject.put("ret", -30);
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                       listener.onSuccess(jsonObject.toString());
                       return;
                   }
               }
            }
            //阿里设备修改设备名
            TDAliAPIClient.getInstance().updateHostNameByDeviceId(host.getStrId(), host.getStrCaption(), new IoTCallback() {
                @Override
                public void onFailure(IoTRequest ioTRequest, Exception e) {
                    L.e("updateHostNameByDeviceId onFailure");
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

                @Override
                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                    if (ioTResponse==null||ioTResponse.getCode() != 200) {
                        L.e("updateHostNameByDeviceId onFailure");
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        // The local record is changed only after the cloud rename returned 200, so
                        // a cloud failure leaves both sides unchanged.
                        long loginFd=TDDataBusinessController.getInstance().modifyLocalP2PHost(host,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                                listener.onSuccess(strJson);
                                // The channel names are pushed after the listener has been told of
                                // success, so their outcome never reaches the caller.
                                updateChannelNameByLotid(host.getStrId(),host.getStrCaption(),host.getChannels());
                                stopTask(lTaskId);
                            }
                        }));
                        if (loginFd == -1){
                            L.e("loginFd == -1");
                            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        } else {
                            if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }

                    }
                }
            });
        } else {//TD设备修改设备名
            // TD hosts are renamed only in the local store through the native task; no cloud call
            // is made.
            long loginFd=TDDataBusinessController.getInstance().modifyLocalP2PHost(host,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                    listener.onSuccess(strJson);
                    stopTask(lTaskId);
                }
            }));
            if (loginFd == -1){
                L.e("loginFd == -1");
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            } else {
                if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

        }
    }

    /**
     * 在阿里平台更新通道名称
     * @param hostId
     * @param hostCaption
     */
    public void updateChannelNameByLotid(String hostId, String hostCaption,List<Channel> channels) {
        // Renames each given channel in the cloud to the host_caption string resource followed by
        // the host caption, "-" and the channel caption. For example, with resource text "Dev",
        // host "Gate" and channel "CH1" the name is "DevGate-CH1". The results are not checked.
        Host host=TDDataSDK.getInstance().getHostById(hostId);
        if (host==null)return;
        // Cloud hosts that are not NetVideoServer type are skipped. Hosts of other connection
        // types pass this check and have their channels renamed too.
        if (host.getiConnType()==TDEnumeration.ConnType.ALI.getValue()&&host.getiDevTypeId()!= TDEnumeration.DevType.NetVideoServer.getValue()) return;//阿里非NVR设备不处理
        // With no channels there is nothing to rename, so the host caption alone changes.
        if(channels==null||channels.size()==0)return;
        for (Channel channel:channels){
            String KeyCannel=StringUtils.getString(com.mobile.opensdk.R.string.host_caption)+hostCaption+"-"+channel.getStrCaption();
            TDAliAPIClient.getInstance().updateHostNameByDeviceId(channel.getStrId(), KeyCannel, new IoTCallback() {
                @Override
                public void onFailure(IoTRequest ioTRequest, Exception e) {

                }

                @Override
                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

                }
            });
        }

    }

    //获取登录二维码
    public String getQrCodeEx(String strServerId, String strAssignedId, String strOrgId, String strNickName) {
       return TDDataBusinessController.getInstance().getQrCodeEx(strServerId,strAssignedId,strOrgId,strNickName);
    }

    public int sdkMakeQrcodePicture(String strBuf, String strFile) {
        return TDDataBusinessController.getInstance().sdkMakeQrcodePicture(strBuf,strFile);
    }

    /**
     * 获取该序列号IPC配置WIFI后对应的热点
     * @param strId
     * @return   热点名称
     */
    public String getWifiInfo(String strId) {
        return TDDataBusinessController.getInstance().getWiFiInfo(strId);
    }

    public int  startSearchSmartIPCByDeviceCode(int iTimeout,
                                      String strProduct,
                                      String strPassword,
                                      String strusername,
                                      String strNewPwd,
                                      String strWifiName,TDDataSDKLisenter.listener linister) {
        // Returns the native search id directly. Every message from the search goes to onSuccess,
        // and the task is not stopped here; stopSearchSmartIPC ends it with the returned id.
        int ret= TDDataBusinessController.getInstance().startSearchSmartIPCByDeviceCodeEx(iTimeout,strProduct,strPassword,strusername,strNewPwd,strWifiName,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                linister.onSuccess(strJson);
            }
        }));
        // -1 is both reported to onFailed and returned, so the caller knows not to keep the id.
        if (ret==-1){
            L.e("loginFd == -1");
            linister.onFailed(ret);
        }
        return ret;

    }
    public void stopSearchSmartIPC(int iTaskId){
        // -1 is the failure id from the start call, so it is never passed to the native stop.
        if(iTaskId != -1){
            TDDataBusinessController.getInstance().stopSearchSmartIPC(iTaskId);
        }
    }
    public Host getHostInfoByQRcode(String strSmartIPCInfo) {
        return TDDataBusinessController.getInstance().getHostInfoByQRcode(strSmartIPCInfo);
    }
    public int setWiFiInfo(String strId, String strName, boolean bFtptMode) {
        return TDDataBusinessController.getInstance().setWiFiInfo(strId,strName,bFtptMode);

    }
    public int  searchFinishedResponse(SmartIpcInfo smartIpcInfo){
        return TDDataBusinessController.getInstance().searchFinishedResponse(smartIpcInfo);
    }

    /**
     * 用户注销
     */
    public  int  logOutUser(){
        //SDK的内部的设备被销毁
        LogUtils.d("logOutUser");
        // Tears down every live easy-device before either logout, so playback objects are
        // destroyed even when a logout later fails.
        destroyAllDevice();
        //阿里推送通知
        PushManager.getInstance().unbindUser();
        // With both sessions, the native logout runs first. A -1 there returns -1 and leaves the
        // cloud session logged in. Otherwise the cloud logout is started and 0 is returned without
        // waiting for its callback.
        if(isLogin()&&isALiLogin()){
            if (TDDataBusinessController.getInstance().logoutEx() == -1){//3.0注销失败
                return -1;
            }else{
                TDAliAPIClient.getInstance().userLogout(new ILogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        L.e("TDAliAPIClient onLogoutSuccess");
                    }
                    @Override
                    public void onLogoutFailed(int i, String s) {
                        L.e("TDAliAPIClient onLogoutFailed");
                    }
                });
                return 0;
            }
        }else if(isLogin()){
              // Only a native session: returns logoutEx's own code.
              return TDDataBusinessController.getInstance().logoutEx();
        }else if(isALiLogin()){
            // Only a cloud session: returns 0 at once, because the logout outcome is reported
            // later in callbacks that only log.
            TDAliAPIClient.getInstance().userLogout(new ILogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    L.e("TDAliAPIClient onLogoutSuccess");
                }
                @Override
                public void onLogoutFailed(int i, String s) {
                    L.e("TDAliAPIClient onLogoutFailed");
                }
            });
            return 0;
        }

        // Neither session is active, so -1 tells the caller that nothing was logged out.
        return -1;
    }

    //销毁所有设备
    private void destroyAllDevice() {
        // Reads the stored hosts and destroys the easy-device found for each host id. Null hosts
        // and hosts with no device are skipped.
        List<Host> Hosts = TDDataSDK.getInstance().getHosts();
        if (Hosts!=null){
            for (int i = 0; i < Hosts.size(); i++) {
                Host host=Hosts.get(i);
                if (host!=null){
                    TDEasyDevice easyDevice= TDEasySDK.getInstance().getEasyDevice(host.getStrId());
                    if (easyDevice!=null){
                        TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
                    }
                }
            }
        }
    }


    /**
     * 修改用户名称
     *
     * @param strName 新用户名称
     * @param lisenter 回调
     * @return 任务号
     */
    public long modifyUserName(String strName, TDDataSDKLisenter.listener lisenter) {
        // Returns the task id, or -1 when creation failed. After a start failure the created id is
        // still returned, alongside the onFailed call.
        long loginFd= TDDataBusinessController.getInstance().modifyUsername(strName,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                lisenter.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("loginFd == -1");
            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return loginFd;
        } else {
            if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return loginFd;
    }

    /**
     * 修改用户密码
     *
     * @param strOldPassword 原始密码
     * @param strNewPassword 新密码
     * @param lisenter 回调
     * @return 任务号
     */
    public long modifyUserPwd(String strOldPassword, String strNewPassword, TDDataSDKLisenter.listener lisenter) {
        // Same task pattern as modifyUserName. Both passwords are handed to the native request as
        // given.
        long loginFd=TDDataBusinessController.getInstance().modifyPassword(strOldPassword,strNewPassword,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                lisenter.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("loginFd == -1");
            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return loginFd;
        } else {
            if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return loginFd;
    }

    /**
     * 添加ddns设备,成功或者失败会通过回调上报
     *
     * @param host 设备信息。
     * @param lisenter 回调
     * @return 任务号
     */
    public long addDDNSHost(Host host, TDDataSDKLisenter.listener lisenter) {
        // The creation time is stamped in seconds before the native DDNS add, matching
        // addLocalP2pDevice.
        host.setCreateTime(System.currentTimeMillis() / 1000);
        long  loginFd=TDDataBusinessController.getInstance().addDDNSHost(host,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                lisenter.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("loginFd == -1");
            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return loginFd;
        } else {

            if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return loginFd;
    }

    /**
     * 获取告警信息
     * @param ipcList     设备列表
     * @param iAlarmType  告警类型
     * @param iStart       开始告警记录
     * @param iLimit       分页查询最大记录数
     * @param strStartTime 起始时间
     * @param strEndTime    结束时间
     * @param linister      监听
     */
    public void getAlarmInfoByHostList(List<Host> ipcList, int iAlarmType, List<Channel>
            ipcChannType,
                                       int iStart, int iLimit, String strStartTime, String strEndTime,boolean localAlarm, TDDataSDKLisenter.listener linister) {
        long loginFd=-1;
        // A null or empty host list reports an empty string as success without any query.
        if ((ipcList==null)||(ipcList.size()==0)){
          linister.onSuccess("");
            return;
        }else{
           // Only the first host's connection type chooses the path, so a mixed list follows
           // whatever type comes first.
           Host host=ipcList.get(0);
            // The cloud path is used unless localAlarm forces the native query for cloud hosts.
            if ((host.getiConnType()== TDEnumeration.ConnType.ALI.getValue())&&!localAlarm){
                if (mSimpleDateFormat==null){
                    mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                }
                // An empty start time falls back to the epoch literal and an empty end time to
                // TimeUtils.getNowString. Both are parsed by the shared formatter in the default
                // time zone into milliseconds for the cloud query.
                try {
                    //开始或结束时间为空时使用默认值
                    String newStrStartTime = TextUtils.isEmpty(strStartTime) ? "1970-01-01 00:00:00" : strStartTime;
                    String newStrEndTime = TextUtils.isEmpty(strEndTime) ? TimeUtils.getNowString() : strEndTime;
                    // A ParseException from either string goes to the catch at the end, which only
                    // prints the stack trace.
                    long startTime = mSimpleDateFormat.parse(newStrStartTime).getTime();
                    long endTime = mSimpleDateFormat.parse(newStrEndTime).getTime();
                    int startId = iStart;
                    int pageSize = iLimit;

                    // An explicit channel list takes priority. Otherwise the first host's channels
                    // are used, and a host without channels returns an empty success.
                    List<Channel> newIpm = null;
                    if (ipcChannType!=null&&ipcChannType.size()!=0){
                        newIpm=ipcChannType;
                    }else{
                        if (host.getChannels()==null ||host.getChannels().size()==0){
                            linister.onSuccess("");
                            return;
                        } else {
                            newIpm=host.getChannels();
                        }
                    }
                    // The query covers the channels' iotIds only; the host's own id is not added.
                    List<String> iotIds = new ArrayList();
                    for (Channel channel : newIpm){
                        iotIds.add(channel.getStrId());
                    }
                    int alarmType =iAlarmType;
                    // Alarm type 15 is sent to the cloud as 7; all other values pass through
                    // unchanged. The native path below gets the original value.
                    if(iAlarmType == 15){
                        alarmType = 7;
                    }
                    LogUtils.d(iotIds.toString());
                    int finalAlarmType = alarmType;
                    // The cloud request is submitted from the default thread pool. Both result
                    // callbacks forward to the listener through ThreadUtils.retryInMain with a 0
                    // delay.
                    ThreadPool.DefaultThreadPool.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            // Queries NOTICE events of kind "device" from startTime to endTime in
                            // milliseconds, starting at offset startId with page size pageSize,
                            // for the channel iotIds and the mapped alarm type. The other literal
                            // arguments are fixed for every call.
                            TDAliAPIClient.getInstance().loadEventListWithDeviceIdArray(
                                    startId, pageSize,
                                    "NOTICE", startTime, endTime, 0,
                                    "device", "", iotIds, 0, -1,  finalAlarmType,
                                    new IoTCallback() {
                                        @Override
                                        public void onFailure(IoTRequest ioTRequest, Exception e) {
                                            //打印异常
                                            e.printStackTrace();
                                            ThreadUtils.retryInMain(new Runnable() {
                                                @Override
                                                public void run() {
                                                    linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                                }
                                            },0);
                                        }

                                        @Override
                                        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                                            ThreadUtils.retryInMain(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Code 200 passes the data text, or "" for null
                                                    // data. Any other code reports -1.
                                                    if (ioTResponse.getCode() == 200) {
                                                        Object o = ioTResponse.getData();
                                                        linister.onSuccess(o == null ? "" : o.toString());

                                                    } else {
                                                        linister.onFailed(-1);
                                                    }
                                                }
                                            },0);

                                        }
                                    });

                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else{
                // The native path receives the unmapped type, the raw time strings and the
                // original channel list, even when that list is null or empty.
                loginFd=TDDataBusinessController.getInstance().getAlarmInfoByHostList(ipcList,iAlarmType ,ipcChannType,iStart,iLimit,strStartTime,strEndTime,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                        linister.onSuccess(strJson);
                        stopTask(lTaskId);
                    }
                }));
                if (loginFd == -1){
                    L.e("loginFd == -1");
                    linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                    linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        }
    }



    public void checkFileSize() {
        TDDataBusinessController.getInstance().checkFileSize();
    }

    public boolean checkRecordSizeCanSave(int iNeededSize) {
        // Asks the native layer whether iNeededSize more bytes of recording fit in local storage.
        return TDDataBusinessController.getInstance().checkRecordSizeCanSave(iNeededSize);
    }

    public SystemConfig getSystemConfig() {
        // Reads the stored system configuration from the native layer.
        return TDDataBusinessController.getInstance().getSystemConfig();
    }

    public int setSystemConfig(SystemConfig systemConfig) {
        return TDDataBusinessController.getInstance().setSystemConfig(systemConfig);
    }

    public long startTask(int iTaskType) {
        // Starts a native task by the value given and returns the native start code, where 0 means
        // started.
        return TDDataBusinessController.getInstance().startTask(iTaskType);
    }

    public long getMaintenance(TDDataSDKLisenter.listener linister) {
        long loginFd=TDDataBusinessController.getInstance().getMaintenance(new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                linister.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("serverInfoFd == -1");
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return loginFd;
        } else {
            // This start goes through BusinessController, while the other task methods here use
            // TDDataBusinessController.
            if (BusinessController.getInstance().startTask(loginFd) != 0) {
                L.e("serverInfoFd != 0");
                linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return loginFd;
    }

    public long getLastestVersion(int iProdectType, int iSysType, TDDataSDKLisenter.listener linister) {
        // Same task pattern: the raw JSON goes to onSuccess. Product and system type are passed to
        // the native request unchanged.
        long loginFd=TDDataBusinessController.getInstance().getLastestVersion(iProdectType,iSysType,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                linister.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("lastestVersion == -1");
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return loginFd;
        } else {
            if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return loginFd;
    }

    public long getDownLoadurl(int iProdectType, int iSysType, TDDataSDKLisenter.listener linister) {
        // Same structure as getLastestVersion, but it asks for the download address instead of the
        // version.
        long loginFd=TDDataBusinessController.getInstance().getDownLoadurl(iProdectType,iSysType,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                linister.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("downLoadurl == -1");
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return loginFd;
        } else {
            if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return loginFd;
    }

    /**
     * 添加反馈
     * @param strAccount 邮箱
     * @param strType    反馈信息的类型
     * @param strSummary 反馈信息的摘要
     * @param strDetail 反馈信息的详细信息
     * @param strSoftVer 系统版本
     * @param strDeviceType 手机型号
     * @param strDeviceId 手机标识码
     * @param linister   监听
     * @return 任务号
     */
    public long   addFeedback(String strAccount, String strType, String strSummary,
                              String strDetail, String strSoftVer, String strDeviceType, String strDeviceId, TDDataSDKLisenter.listener linister){
        // Submits feedback through the native task pattern and returns the task id, or -1 when
        // creation failed.
        long loginFd=TDDataBusinessController.getInstance().addFeedback(strAccount,strType,strSummary,strDetail,strSoftVer,strDeviceType,strDeviceId,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                linister.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("addFeedback == -1");
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return loginFd;
        } else {
            if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return loginFd;
    }

    public String deviceFindPwd(String strId) {
      // Returns whatever text the native deviceFindPwd gives for the device id; no task is
      // involved.
      return  TDDataBusinessController.getInstance().deviceFindPwd(strId);
    }

    //设置日志等级和是否输出到文件
    public int setLogConfig(int iLogLevel, int iLogOutputMode) {
        // Passes the log level and output mode to the native layer and returns its code.
        return  TDDataBusinessController.getInstance().setLogConfig(iLogLevel,iLogOutputMode);
    }

    //通过类别获取设备列表
    public List<Host> getAllHostsBySortType(int sort) {
        // Maps the view sort constants below to native sort types. Any value outside 0–2, such as
        // 5, falls back to creation time, the same as 0.
        if(sort==VIEW_DEV_SORT_ADD_TIME){
            return TDDataBusinessController.getInstance().getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortCreateTime);
        }else if(sort==VIEW_DEV_SORT_DEV_NAME){
            return TDDataBusinessController.getInstance().getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortName);

        }else if(sort==VIEW_DEV_SORT_USE_COUNTS){
            return TDDataBusinessController.getInstance().getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortUseCount);
        }
        return TDDataBusinessController.getInstance().getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortCreateTime);
    }
    /**
     * 监控设备设备排序
     */
    private static final int VIEW_DEV_SORT_ADD_TIME     = 0; //设备添加时间
    /**
     * These constants are declared after getAllHostsBySortType uses them, which is valid because
     * static final int fields are compile-time constants.
     */
    private static final int VIEW_DEV_SORT_USE_COUNTS   = 1; //使用次数
    private static final int VIEW_DEV_SORT_DEV_NAME     = 2; //设备名称


    public List<Channel> getAllChannels(String strId) {
        return  TDDataBusinessController.getInstance().getAllChannels(strId);
    }

    public int setVideoDecryptWithType(int iEncrypType, String strId, String strKey) {
        // Forwards to the native setVideoDecrypt; the method name adds "WithType" but the
        // arguments are passed as they are.
        return  TDDataBusinessController.getInstance().setVideoDecrypt(iEncrypType,strId,strKey);
    }
    public String getVideoDecryptWithType(int iEncrypType, String strId) {
        return  TDDataBusinessController.getInstance().getVideoDecrypt(iEncrypType,strId);
    }
    public int updateChannelIndex(String strId, int iIndex, int iIsBinded) {
        // Updates a channel's index and bound flag in the local store and returns the native code.
        return  TDDataBusinessController.getInstance().updateChannelIndex(strId,iIndex,iIsBinded);
    }

    public int updateChannelThumbnail(String strId, int iIndex, String strImageFile) {
       return  TDDataBusinessController.getInstance().updateChannelThumbnail(strId,iIndex,strImageFile);
    }

    //添加录像文件记录
    public int addRecordFile(String strId, String strFileName, Client_DVR_TIME startTime,
                             Client_DVR_TIME stopTime, int iRecType, String strFtpAddr, int iFtpType, String strEvent) {
        // Adds one local recording record; the start and stop times are passed as Client_DVR_TIME
        // structures.
        return   TDDataBusinessController.getInstance().addRecordFile(strId,strFileName,startTime,stopTime,iRecType,strFtpAddr,iFtpType,strEvent);
    }

    public long addChannels(String strId, Channel[] pChannels) {
        // Adds the given channel array under the host id in one native call.
        return  TDDataBusinessController.getInstance().addChannels(strId,pChannels);
    }


    public Host getHostById(String strId) {
        return TDDataBusinessController.getInstance().getHostById(strId);
    }
    /**
     * 获取所有设备
     */
    public List<Host> getHosts() {
        return TDDataBusinessController.getInstance().getHosts();
    }


    //根据告警ID获取告警信息
    public long getAlarmInfoByAlarmId(String strAlarmId, TDDataSDKLisenter.listener linister) {
      // Same task pattern; the raw alarm JSON goes to onSuccess.
      long loginFd=TDDataBusinessController.getInstance().getAlarmInfoByAlarmId(strAlarmId,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                linister.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("addFeedback == -1");
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return loginFd;
        } else {
            if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return loginFd;

    }
    public   long  signAlarmsAsReaded(String strAlarmIds, TDDataSDKLisenter.signReadListener linister){
        // Unlike most task methods here, this one parses ret: 0 goes to onSuccess(0) and any other
        // value goes to onFailed with that value. A null or empty reply reports TD_DEFAULT_ERROR.
        long loginFd=TDDataBusinessController.getInstance().signAlarmsAsReaded(strAlarmIds,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                if ((strJson == null)||("".equals(strJson))){
                    L.e( "MessageNotify buf == null");
                    linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());

                }else {
                    try {
                        JSONObject jsonObject= new JSONObject(strJson);
                        // getInt throws when ret is missing or not a number, and the catch turns
                        // that into TD_DEFAULT_ERROR.
                        int ret=jsonObject.getInt("ret");
                        if (ret==0){
                            linister.onSuccess(ret);
                        }else {
                            linister.onFailed(ret);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                    stopTask(lTaskId);
                }
            }
        }));
        if (loginFd == -1){
            L.e("addFeedback == -1");
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return loginFd;
        } else {
            if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return loginFd;

    }

    public long deleteAlarms(String strAlarmIds, TDDataSDKLisenter.listener linister) {
        // Deletes the listed alarm ids through a native task and passes the reply JSON through
        // unparsed.
        long loginFd=TDDataBusinessController.getInstance().deleteAlarms(strAlarmIds,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                linister.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("addFeedback == -1");
            linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return loginFd;
        } else {
            if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                linister.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return loginFd;

    }

    public int updateHostInfo(Host pHost) {
        return TDDataBusinessController.getInstance().updateHostInfo(pHost);
    }


    /**
     * Cloud hosts are unlinked in the cloud before their local record is removed. Shared hosts
     * unbind each channel and then the host; owned hosts use unbindDeviceByDeviceId. Hosts of
     * other types go through the native delete task.
     */
    public void deleteHost(String strId, TDDataSDKLisenter.listener listener) {
        Host host=getHostById(strId);
        if (host.getiConnType()== com.mobile.opensdk.common.macro.Enum.ConnType.ALI.getValue()){
            if (host.isShare()){//退出共享设备
                List<Channel> channel=  TDDataSDK.getInstance().getAllChannels(strId);
                if (channel!=null&&channel.size()>0){
                    // A one-element array acts as a counter that the inner callbacks can
                    // decrement, since captured locals must be effectively final. It starts at the
                    // channel count; for example with 4 channels, the host-level unbind starts
                    // once four channel responses have returned 200.
                    int[] hostd={channel.size()};
                    for (Channel channel1:channel){
                       if (channel1!=null){
                          if (!TextUtils.isEmpty(channel1.getStrId())){
                              String strIot=channel1.getStrId();
                              TDAliAPIClient.getInstance().unbindAccountAndDev(strIot, new IoTCallback() {
                                  @Override
                                  public void onFailure(IoTRequest ioTRequest, Exception e) {
                                      listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                  }

                                  @Override
                                  public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                                   // Each channel response that is not 200 reports a failure on
                                   // its own, so several channel failures can call the listener
                                   // several times.
                                   if (ioTResponse.getCode()==200){
                                       hostd[0]--;
                                       if (hostd[0]==0){
                                           TDAliAPIClient.getInstance().unbindAccountAndDev(strId, new IoTCallback() {
                                               @Override
                                               public void onFailure(IoTRequest ioTRequest, Exception e) {
                                                   listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                               }
                                               @Override
                                               public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                                                   if (ioTResponse.getCode()==200){
                                                       // Only after the cloud link is gone is the local
                                                       // record removed, through deleteLocalHostNotWeb,
                                                       // which reports the final outcome.
                                                       deleteLocalHostNotWeb(strId,listener);
                                                   }else if (listener instanceof TDDataSDKLisenter.ListenerEx){
                                                       TDDataSDKLisenter.ListenerEx exListener = (TDDataSDKLisenter.ListenerEx) listener;
                                                       // An extended listener gets the cloud code and
                                                       // localized message; a plain listener gets
                                                       // TD_HTTPS_DATA_ERROR.
                                                       exListener.onFailed(ioTResponse.getCode(),ioTResponse.getLocalizedMsg());
                                                   }else{
                                                       listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                                   }

                                               }
                                           });
                                       }
                                   }else if (listener instanceof TDDataSDKLisenter.ListenerEx){
                                       TDDataSDKLisenter.ListenerEx exListener = (TDDataSDKLisenter.ListenerEx) listener;
                                       exListener.onFailed(ioTResponse.getCode(),ioTResponse.getLocalizedMsg());
                                   }else{
                                       listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                   }
                                  }
                              });
                          }
                       }
                    }
                }else{
                    // A shared host with no stored channels is unbound at host level directly.
                    TDAliAPIClient.getInstance().unbindAccountAndDev(strId, new IoTCallback() {
                        @Override
                        public void onFailure(IoTRequest ioTRequest, Exception e) {
                            listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }

                        @Override
                        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                            if (ioTResponse.getCode()==200){
                                deleteLocalHostNotWeb(strId,listener);
                            }else if (listener instanceof TDDataSDKLisenter.ListenerEx){
                                TDDataSDKLisenter.ListenerEx exListener = (TDDataSDKLisenter.ListenerEx) listener;
                                exListener.onFailed(ioTResponse.getCode(),ioTResponse.getLocalizedMsg());
                            }else{
                                listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }

                        }
                    });
                }
            }else{
                // An owned cloud host is unbound with one device-level call before the local
                // delete.
                TDAliAPIClient.getInstance().unbindDeviceByDeviceId(strId, new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        if (ioTResponse.getCode()==200){
                            deleteLocalHostNotWeb(strId,listener);
                        }else if (listener instanceof TDDataSDKLisenter.ListenerEx){
                            TDDataSDKLisenter.ListenerEx exListener = (TDDataSDKLisenter.ListenerEx) listener;
                            exListener.onFailed(ioTResponse.getCode(),ioTResponse.getLocalizedMsg());
                        }else{
                            listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }

                    }
                });
            }
        }else{
            // Non-cloud hosts are deleted through the native task, which removes the record and
            // reports its own ret.
            deleteHostOnLocal(strId,listener);
        }
    }
    //删除TD设备
    private void deleteHostOnLocal(String strID,TDDataSDKLisenter.listener listener) {
        // Parses the reply: ret 0 goes to onSuccess as "0". Any other ret, a missing or invalid
        // JSON, or an empty reply becomes TD_HTTPS_DATA_ERROR. The task is stopped on every reply
        // path.
        long loginFd=  TDDataBusinessController.getInstance().deleteHost(strID,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                if ((strJson == null)||("".equals(strJson))){
                    L.e( "MessageNotify buf == null");
                    listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    stopTask(lTaskId);
                    return;
                }
                try {
                    JSONObject jsonObject= new JSONObject(strJson);
                    int result=jsonObject.getInt("ret");
                    if(result == 0) {
                        listener.onSuccess(String.valueOf(result));
                    }else{
                        listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
                stopTask(lTaskId);
            }
        }));

        if (loginFd == -1){
            L.e("loginFd == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    private void deleteLocalHostNotWeb(String strId,TDDataSDKLisenter.listener listener1) {
        //删除本地设备（外部已和服务器成功删除关系）
        long deleteFd=  TDDataBusinessController.getInstance().deleteLocalHost(strId);
        // deleteLocalHost returns 0 for a removed record; success reports "0" and any other code
        // reports TD_DEFAULT_ERROR.
        if (deleteFd != 0){
            L.e("deleteFd != 0");
            listener1.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }else{
            listener1.onSuccess(String.valueOf(deleteFd));
        }
    }

    public void modifyChannelName(String strChannelId, String strCaption) {
        // The native result is only logged; callers get no outcome from this method.
        long isResult=TDDataBusinessController.getInstance().modifyChannelCaption(strChannelId,strCaption);
        LogUtils.e("modifyChannelName___"+isResult);
    }
    public void modifyDDNSHost(Host pHost, TDDataSDKLisenter.listener listener) {
        // Same task pattern for DDNS hosts; the reply JSON goes to onSuccess unparsed.
        long loginFd=TDDataBusinessController.getInstance().modifyDDNSHost(pHost,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                listener.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            L.e("loginFd == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * 同步并绑定设备
     */
    public void synchronizedAndBindDevice(TDDataSDKLisenter.listener listener) {
        // Runs the native sync first and then, through concatMap, the cloud sync, so the cloud
        // list is fetched only after the native result arrives. The native result is kept in
        // tdResult for the final check.
        synchronizedAndBindTDDevice().concatMap(new Function<String, ObservableSource<?>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                tdResult=s;
                return  synchronizedAndBindALiDevice();
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The run fails if either half equals the text of TD_DEFAULT_ERROR. On success
                // only the native result is passed on. For example, native {"ret":0} and cloud "0"
                // give onSuccess("{\"ret\":0}").
                if(o instanceof String) {
                    String failCode = String.valueOf(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    aliResult=(String) o;
                    if (tdResult.equals(failCode)||aliResult.equals(failCode)){
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        listener.onSuccess(tdResult );
                    }
                }
            }
        });
    }
   //绑定TD设备
    private Observable<String> synchronizedAndBindTDDevice() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Without a native session the step emits {"ret":0}, so the final check treats it
                // as a successful no-op.
                if (!isLogin()){
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("ret",0);
                    emitter.onNext(String.valueOf(jsonObject));
                    emitter.onComplete();
                }else{
                    //同步并绑定设备,成功或者失败会通过回调上报
                    long loginFd=  TDDataBusinessController.getInstance().synchronizedAndBindDevice(new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                            stopTask(lTaskId);
                            emitter.onNext(strJson);
                            emitter.onComplete();
                        }
                    }));
                    // Creation and start failures emit the TD_DEFAULT_ERROR code as text, which is
                    // exactly what the subscriber compares against.
                    if (loginFd == -1){
                        emitter.onNext(String.valueOf(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue()));
                        emitter.onComplete();
                    } else if (TDDataBusinessController.getInstance().startTask(loginFd) != 0) {
                            emitter.onNext(String.valueOf(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue()));
                            emitter.onComplete();
                    }
                }
            }
        });
    }

    /**
     * Replaces the local cloud hosts with the account's current cloud device list. Without a cloud
     * session it emits {"ret":0}, and the comparison treats that as success.
     */
    public Observable<String> synchronizedAndBindALiDevice() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if(!isALiLogin()){
                 JSONObject jsonObject=new JSONObject();
                 jsonObject.put("ret",0);
                 emitter.onNext(String.valueOf(jsonObject));
                 emitter.onComplete();
                }else {//登录了
                    TDAliAPIClient.getInstance().getDeviceList(new IoTCallback() {
                        @Override
                        public void onFailure(IoTRequest ioTRequest, Exception e) {
                            emitter.onNext(String.valueOf(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue()));
                            emitter.onComplete();
                        }

                        @Override
                        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                            if (ioTResponse != null && ioTResponse.getCode() == 200) {
                                try {
                                    JSONObject jsonObjects = new JSONObject(ioTResponse.getData().toString());
                                    JSONArray jsonArray =jsonObjects.optJSONArray("data");
                                    // Every local cloud host is deleted here, before the new list
                                    // is even checked, so an empty cloud list leaves none locally.
                                    // The delete runs inside the log argument, so removing this
                                    // log line would also remove the delete.
                                    LogUtils.file("删除所有阿里设备deleteAllLocalAliHost---"+deleteAllLocalAliHost());
                                        if (jsonArray!=null&&jsonArray.length()>0){
                                            List<JSONObject>   data=new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                data.add(jsonArray.optJSONObject(i));
                                            }
                                            // Each device JSON is turned into a Host, then into a
                                            // getShareDeviceName source that may fetch a name and
                                            // then inserts the host. flatMap runs these without
                                            // ordering. The outer emitter gets "0" when all of
                                            // them complete, and also "0" if one of them errors.
                                            Observable.fromIterable(data).flatMap(new Function<JSONObject, ObservableSource<?>>() {
                                                @Override
                                                public ObservableSource<?> apply(JSONObject jsonObject) throws Exception {
                                                    Host host = new Host();
                                                      // The iotId is used both as the local host id and as
                                                      // the product id.
                                                      host.setStrId(jsonObject.optString("iotId"));//移动服务器的主键
                                                      // The nickName is cut by CommonUtil.subStrUtf8 with
                                                      // a limit of 32 before it becomes the caption.
                                                      host.setStrCaption(CommonUtil.subStrUtf8(jsonObject.optString("nickName"), 32));//设备自定义的名字
                                                      host.setStrProductId(jsonObject.optString("iotId"));//移动服务器的主键
                                                      host.setProductKey(jsonObject.optString("productKey"));
                                                      host.setDeviceName(jsonObject.optString("deviceName"));
                                                      // The creation time is taken from the "gmtModified"
                                                      // key. A missing key gives 0 through optLong.
                                                      host.setCreateTime(jsonObject.optLong("gmtModified"));
                                                      // The gmtModified value set above is overwritten
                                                      // with the current time in seconds by
                                                      // addLocalP2pDevice before the insert. An owned
                                                      // value of 0 marks a shared host and 1 an owned one;
                                                      // any other value leaves the Host default.
                                                      if (jsonObject.optInt("owned")==0) host.setShare(true);
                                                      if (jsonObject.optInt("owned")==1) host.setShare(false);
                                                      // The owner id is this phone's Build.SERIAL, which
                                                      // recent Android versions withhold from apps and
                                                      // report as "unknown".
                                                      host.setStrOwnerId(Build.SERIAL);
                                                      host.setStrAddress("");
                                                      host.setStrDevTypeCaption(com.mobile.opensdk.common.macro.Enum.ConnType.ALI.getName());
                                                      host.setiConnType(com.mobile.opensdk.common.macro.Enum.ConnType.ALI.getValue());
                                                      host.setOwnerCaption(jsonObject.optString("description"));
                                                    return  getShareDeviceName(host, jsonObject);
                                                }
                                            }).subscribe(new Observer<Object>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                }
                                                @Override
                                                public void onNext(Object o) {
                                                }
                                                @Override
                                                public void onError(Throwable e) {
                                                    emitter.onNext("0");
                                                    emitter.onComplete();
                                                }
                                                @Override
                                                public void onComplete() {
                                                    //阿里设备处理成功
                                                    emitter.onNext("0");
                                                    emitter.onComplete();
                                                }
                                            });
                                        } else {
                                            emitter.onNext("0");
                                            emitter.onComplete();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        emitter.onNext(String.valueOf(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue()));
                                        emitter.onComplete();
                                    }
                            } else {
                                    emitter.onNext(String.valueOf(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue()));
                                    emitter.onComplete();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Completes after inserting the host and never emits items, so flatMap only counts
     * completions. A shared host with an empty caption first fetches the tdNickName property,
     * falling back to the description. Other hosts with an empty caption and a device name get
     * TDDataSDK.decryPt of that name.
     */
    private ObservableSource<Object> getShareDeviceName(Host host,JSONObject hostObject) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                if (host.isShare()&&TextUtils.isEmpty(host.getStrCaption())){
                    TDAliAPIClient.getInstance().getShareDeviceName(host.getStrId(),"tdNickName", new IoTCallback() {
                        @Override
                        public void onFailure(IoTRequest ioTRequest, Exception e) {
                            // On a request failure the description becomes the caption, and the
                            // host is still inserted so the sync does not lose it.
                            host.setStrCaption(hostObject.optString("description"));
                            addLocalDevice(host);
                            observableEmitter.onComplete();
                            return;
                        }

                        @Override
                        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                            // A 200 response with data uses the data text as the caption; anything
                            // else falls back to the description.
                            if (ioTResponse!=null&&ioTResponse.getCode() == 200&&ioTResponse.getData()!=null) {
                                host.setStrCaption(ioTResponse.getData().toString());
                            } else {
                                host.setStrCaption(hostObject.optString("description"));
                            }
                            addLocalDevice(host);
                            updateHostNameByDeviceId(host);
                            observableEmitter.onComplete();
                        }
                    });
                }else{
                    if (TextUtils.isEmpty(host.getStrCaption())&&!TextUtils.isEmpty(host.getDeviceName())) {
                        String cehck = TDDataSDK.getInstance().decryPt(host.getDeviceName());
                        host.setStrCaption(cehck);
                        updateHostNameByDeviceId(host);
                    }
                    addLocalDevice(host);
                    observableEmitter.onComplete();
                }
            }
        });
    }

    /**
     * Cold Observable: the rename request is sent only when something subscribes. It then
     * completes at once, without waiting for the cloud response, whose callbacks are empty.
     */
    private Observable<Object> updateHostNameByDeviceId(Host host) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                //阿里设备修改设备名
                TDAliAPIClient.getInstance().updateHostNameByDeviceId(host.getStrId(), host.getStrCaption(), new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                    }
                });
                emitter.onComplete();
            }
        });
    }

    private void addLocalDevice(Host host) {
        // Inserts through addLocalP2pDevice, which also restamps the creation time, and logs the
        // code to both logcat and file. The code is not returned, so callers cannot react to -30
        // or -32.
        int iRet=addLocalP2pDevice(host);
        LogUtils.e("addLocalP2pDevice___设备添加---" + iRet +"---hostid:"+host.getStrId());
        LogUtils.file("addLocalP2pDevice___设备添加---" + iRet +"---hostid:"+host.getStrId());
        if (iRet==0) LogUtils.e("addLocalP2pDevice___设备添加成功---"+ iRet);
        if (iRet==-30) LogUtils.e("addLocalP2pDevice___设备名重复---"+ iRet);
        if (iRet==-32) LogUtils.e("addLocalP2pDevice___设备ID已存在---"+ iRet);
    }

    /**
     * 获取ali阿里设备列表
     */
    public void  getALIDeviceList(TDDataSDKLisenter.listener listener){
        // On code 200 the raw device-list data text goes to onSuccess. Other responses and request
        // failures do not call the listener.
        TDAliAPIClient.getInstance().getDeviceList(new IoTCallback() {
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if(ioTResponse!=null&&ioTResponse.getCode()==200){
                    listener.onSuccess(ioTResponse.getData().toString());
                    return;
                }
            }

            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                return;
            }
        });
    }

    public ArrayList<RecodeFile> getAllRecordFiles() {
        return TDDataBusinessController.getInstance().getAllRecordFiles();
    }

    public int deleteRecordFile(int id) {
          return TDDataBusinessController.getInstance().deleteRecordFile(id);
    }

    public ArrayList<RecodeFile> getSeniorSearch(String numbers, String DevId, String[] strNo) {
        //获取报警录像列表
        String strJson= BusinessJNIAPI.GetInstance().buss_get_senior_search_record_files(numbers,DevId,strNo);
        // A null JSON from the native search returns null, which callers must tell apart from an
        // empty result list.
        if (strJson == null){
            Log.e("BusinessController","strJson == null");
            return null;
        }else{
            ArrayList<RecodeFile> recodeFiles = new ArrayList<RecodeFile>();
            try{
                JSONArray arr = new JSONArray(strJson);
                for (int i = 0; i < arr.length(); i++) {
                    RecodeFile recodeFile = new RecodeFile();
                    JSONObject objRecodFile = arr.optJSONObject(i);
                    recodeFile.setStrId(objRecodFile.getString("id"));
                    recodeFile.setStrFileName(objRecodFile.getString("name"));
                    recodeFile.setStrSavePath(objRecodFile.getString("save_path"));
                    // start_time and end_time are split on a single space into date and time
                    // parts; for example "A B" gives date "A" and time "B".
                    String []start_time = objRecodFile.getString("start_time").split("\\ ");
                    recodeFile.setStrStartDate(start_time[0]);
                    recodeFile.setStrStartTime(start_time[1]);
                    String []end_time = objRecodFile.getString("end_time").split("\\ ");
                    recodeFile.setStrEndDate(end_time[0]);
                    recodeFile.setStrEndTime(end_time[1]);
                    recodeFile.setiFileSize(objRecodFile.getInt("size"));
                    recodeFile.setiFileType(objRecodFile.getInt("type"));
                    recodeFile.setStrChannelId(objRecodFile.getString("channelId"));
                    recodeFile.setStrImage(objRecodFile.getString("thumbnail"));
                    // The index is the position in the native array, which keeps the native order.
                    recodeFile.setIndex(i);
                    recodeFiles.add(recodeFile);
                }

            }catch (JSONException e) {
                // Any missing or mistyped field throws JSONException and makes the whole result
                // null, not a partial list.
                e.printStackTrace();
                Log.e("BusinessController","getAllRecodeFile error");
                return  null;
            }
            return recodeFiles;
        }
    }

    /**
     * 根据路径删除录像文件
     * @param path
     */
    public int deleteRecordFileByPath(String path){
        return TDDataBusinessController.getInstance().deleteRecordFileByPath(path);
    }

    public long getShareChannelList(String strDevToken, TDDataSDKLisenter.listener listener) {
        // Same task pattern; the device token selects the share, and the raw channel list JSON
        // goes to onSuccess.
        long loginFd=TDDataBusinessController.getInstance().getShareChannelList(strDevToken,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                listener.onSuccess(strJson);
                stopTask(lTaskId);
            }
        }));
        if (loginFd == -1){
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return loginFd;
        } else {
            if (TDDataBusinessController.getInstance().startTask(loginFd) !=0) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return loginFd;
    }

    public int modifyLocalP2pDeviceEx2(Host host) {
        return TDDataBusinessController.getInstance().modifyLocalP2pDeviceEx2(host);
    }

    public int modifyLocalDDNSDevice(Host host) {
        return TDDataBusinessController.getInstance().modifyLocalDDNSDevice(host);
    }

    public int changeAreaIp(int iAreaId, String strNewIp) {
        return TDDataBusinessController.getInstance().changeAreaIp(iAreaId,strNewIp);
    }


    public void refershCacheHost(Host host) {
        TDDataBusinessController.getInstance().refershCacheHost(host);
    }

    /**
     * 通过设备id 获得共享用户的相关信息
     * @param deviceId 设备id
     * @param getShareChannelsUserCallBack 回调
     * @return 当前任务id
     */
    public long getShareChannelsUser(String deviceId, final TDSDKListener.TDGetShareChannelsUserCallBack getShareChannelsUserCallBack) {
        // Stops the task first, then parses the reply. ret 0 sends the content array to onSuccess;
        // optJSONArray yields null when content is absent. A missing ret, any other ret or invalid
        // JSON reports TD_HTTPS_DATA_ERROR, and so do creation and start failures here.
        final long getShareChannelUserInfoLoginFd  = TDDataBusinessController.getInstance().getShareHostChannelUserInfo(deviceId, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String buf, int iMessageId, int iEvent) {
                stopTask(lTaskId);
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (!jsonObject.has("ret")){
                        getShareChannelsUserCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    } else {
                        if (jsonObject.getInt("ret") == 0) {
                            JSONArray array = jsonObject.optJSONArray("content");
                            getShareChannelsUserCallBack.onSuccess(array);
                        } else {
                            getShareChannelsUserCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                } catch (JSONException e) {
                    L.e("e " + e.getMessage());
                    getShareChannelsUserCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (getShareChannelUserInfoLoginFd == -1) {
            getShareChannelsUserCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return getShareChannelUserInfoLoginFd;
        } else {
            long startRet = TDDataBusinessController.getInstance().startTask(getShareChannelUserInfoLoginFd);
            if (startRet != 0) {
                getShareChannelsUserCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        }
        return getShareChannelUserInfoLoginFd;
    }

    /**
     * 取消共享
     * @param mHook
     * @param cannelChannelCallBack 回调
     * @return 当前任务id
     */
    public long canncelChannel(String mHook, final TDSDKListener.TDCannelChannelCallBack cannelChannelCallBack) {
        // Same reply handling as getShareChannelsUser, but success carries no data.
        final long disShareHostChannelToUserLodinFd = TDDataBusinessController.getInstance().disShareHostChannelToUser(mHook, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String buf, int iMessageId, int iEvent) {
                stopTask(lTaskId);
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (!jsonObject.has("ret")){
                        cannelChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    } else {
                        if (jsonObject.getInt("ret") == 0) {
                            cannelChannelCallBack.onSuccess();
                        } else {
                            cannelChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                } catch (JSONException e) {
                    L.e("e " + e.getMessage());
                    cannelChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (disShareHostChannelToUserLodinFd == -1) {
            cannelChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return disShareHostChannelToUserLodinFd;
        } else {
            long startRet = TDDataBusinessController.getInstance().startTask(disShareHostChannelToUserLodinFd);
            if (startRet != 0) {
                cannelChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        }
        return disShareHostChannelToUserLodinFd;
    }

    /**
     * 共享设备
     * @param mHook
     * @param userId 用户id
     * @param lstCahnnel chanels
     * @param shareChannelToUserCallBack listener
     * @return 当前任务id
     */
    public long  shareChannelToUser(String mHook, String userId, List<Channel> lstCahnnel, TDSDKListener.TDShareChannelToUserCallBack shareChannelToUserCallBack) {
        // Channel numbers become zero-based indexes. For example, channels with iNum 1 and 3 give
        // [0,2], which is sent as the text "[0,2]".
        JSONArray chanIndex = new JSONArray();
        for (Channel channel : lstCahnnel) {
            chanIndex.put(channel.getiNum() - 1);
        }
        final long shareHostChannelToUserLodinFd = TDDataBusinessController.getInstance().shareHostChannelToUser(mHook, userId, chanIndex.toString(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String buf, int iMessageId, int iEvent) {
                stopTask(lTaskId);
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (!jsonObject.has("ret")) {
                        shareChannelToUserCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    } else {
                        int ret=jsonObject.getInt("ret");
                        // ret 0 is success, and -25 becomes TD_SDK_DEVICE_SHARE_USER_NOT_SELF;
                        // every other value, and a missing ret, becomes TD_HTTPS_DATA_ERROR.
                        if (ret== 0) {
                            shareChannelToUserCallBack.onSuccess();
                        }else if (ret== -25) {
                            shareChannelToUserCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_SELF.getValue());
                        }else {
                            shareChannelToUserCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                } catch (JSONException e) {
                    L.e("e " + e.getMessage());
                    shareChannelToUserCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (shareHostChannelToUserLodinFd == -1) {
            shareChannelToUserCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return shareHostChannelToUserLodinFd;
        } else {
            long startRet = TDDataBusinessController.getInstance().startTask(shareHostChannelToUserLodinFd);
            if (startRet != 0) {
                shareChannelToUserCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        }
        return shareHostChannelToUserLodinFd;
    }

    public long getUserInfoByContact(int iConnectType, String strConnectInfo,
                                     TDSDKListener.TDGetUserInfoByContactCallBack
                                             getUserInfoByContactCallBack) {
        // A null callback returns -1 before any native task is created, since no result could be
        // delivered.
        if (getUserInfoByContactCallBack == null) {
            L.e("getUserInfoByContactCallBack == null");
            return -1;
        }
        final long getUserInfoByContactFd = TDDataBusinessController.getInstance().getPersonInfoByConnectInfo(iConnectType, strConnectInfo, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String buf, int iMessageId, int iEvent) {
                stopTask(lTaskId);
                try {
                    JSONObject jsonObject= new JSONObject(buf);
                    if (!jsonObject.has("ret")){
                        getUserInfoByContactCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }else {
                        int ret=jsonObject.getInt("ret");
                        if (ret == 0){
                            // All four content fields are read with getString, so if any is
                            // missing the JSONException path reports TD_HTTPS_DATA_ERROR even
                            // though ret was 0.
                            JSONObject content=jsonObject.getJSONObject("content");
                            String phoneNum = content.getString("phoneNum");
                            String strCaption = content.getString("sCaption");
                            String sId = content.getString("sId");
                            String email = content.getString("email");
                            getUserInfoByContactCallBack.onSuccess(phoneNum,strCaption,sId,email);
                        }else if(ret == -11){
                            getUserInfoByContactCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_EXIST.getValue());
                        }else {
                            getUserInfoByContactCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                } catch (JSONException e) {
                    L.e("e " + e.getMessage());
                    getUserInfoByContactCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (getUserInfoByContactFd == -1) {
            L.e("getUserInfoByContactFd == -1");
            // Creation and start failures here report TD_DEFAULT_ERROR, unlike the share methods
            // above, which use TD_HTTPS_DATA_ERROR.
            getUserInfoByContactCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return getUserInfoByContactFd;
        } else {
            long startRet = TDDataBusinessController.getInstance().startTask(getUserInfoByContactFd);
            if (startRet != 0) {
                getUserInfoByContactCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return getUserInfoByContactFd;
    }

    /**
     * Two dependent cloud steps: set the tdNickName property on productKey to deviceName, then
     * share with the given accounts. The response results are posted to the main thread; request
     * failures call the callback on whatever thread the client uses.
     */
    public void shareDeviceWithIotId(String productKey, String deviceName,
                                     List<String> accounts, String emailOrPhone,
                                     TDSDKListener.TDALIShareChannelToUserCallBack callBack) {
        final TDSDKListener.TDALIShareChannelToUserCallBack callback = callBack;
        //设置分享的设备名
        TDAliAPIClient.getInstance().setShareDeviceName(productKey, "tdNickName", deviceName, new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        callback.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        // A non-200 reply to the name step stops the chain, so no share request is
                        // sent.
                        if (200  != ioTResponse.getCode()){
                            String error =ioTResponse.getLocalizedMsg();
                            ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {callback.onError(error);
                                }
                            });
                        }else {//成功
                            TDAliAPIClient.getInstance().shareDeviceWithIotId(accounts, emailOrPhone, new IoTCallback() {
                                @Override
                                public void onFailure(IoTRequest ioTRequest, Exception e) {
                                    callback.onError(e.getLocalizedMessage());
                                }

                                @Override
                                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                                    // The share result is posted to the main thread: 200 means
                                    // success, and anything else passes the localized message.
                                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {if (200  != ioTResponse.getCode()) {
                                                    String error = ioTResponse.getLocalizedMsg();
                                                    callback.onError(error);
                                                }else {
                                                    callback.onSuccess();
                                                }
                                        }
                                    });

                                }
                            });
                        }
                    }
                });

    }

    public void getListBindingWithIotId(String productKey,  TDSDKListener.TDGetShareChannelsUserCallBack callBack) {
        final TDSDKListener.TDGetShareChannelsUserCallBack callback = callBack;
        // Request failures report TD_HTTPS_DATA_ERROR at once. Responses are posted to the main
        // thread, where a 200 reply's data array goes to onSuccess and anything else becomes
        // TD_HTTPS_DATA_ERROR.
        TDAliAPIClient.getInstance().getListBindingWithIotId(productKey, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (200  != ioTResponse.getCode()) {
                            ioTResponse.getLocalizedMsg();
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }else {//成功
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(ioTResponse.getData().toString());
                                // optJSONArray gives null when "data" is missing, so onSuccess can
                                // receive null.
                                JSONArray data = jsonObject.optJSONArray("data");
                                callback.onSuccess(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }
                });

            }
        });
    }


    public  void unBindByManagerWithUserId(    String deviceName,List<String> strEmailorPhone,TDSDKListener.TDShareChannelToUserCallBack callBack){
        final TDSDKListener.TDShareChannelToUserCallBack callback = callBack;
        TDAliAPIClient.getInstance().unBindByManagerWithUserId(deviceName, strEmailorPhone, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Success requires a non-null 200 response. A failure reports TD_HTTPS_DATA_ERROR
                // without the cloud's own code.
                if (ioTResponse != null && ioTResponse.getCode() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue()
                    );
                }
            }
        });
    }

    public void getAliAlarmInfoByAlarmId(String strLotId, List<String> datatime, TDDataSDKLisenter.ListenerEx listener) {
        TDAliAPIClient.getInstance().getEventInfoByIotIds(strLotId, datatime, true, true, new TDIotCallback() {
            @Override
            public void onMainThreadFailure(IoTRequest ioTRequest, Exception e) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            @Override
            public void onMainThreadResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Success needs both a 200 code and non-null data. Otherwise the extended listener
                // receives the cloud code and localized message.
                if(ioTResponse.getData()!=null&&ioTResponse.getCode()==200){
                    listener.onSuccess(ioTResponse.getData().toString());
                }else{
                    listener.onFailed(ioTResponse.getCode(),ioTResponse.getLocalizedMsg());
                }
            }
        });
    }

    public void getSpeechUrlUrl(String strUrl, String strChannel, int iType, String iotId, TDDataSDKLisenter.listener listener) {
        TDAliAPIClient.getInstance().getSpeechUrlUrl(strUrl,strChannel,iType,iotId, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Returns the data text as the speech URL on 200 with data; otherwise it reports
                // the raw response code.
                if(ioTResponse.getData()!=null&&ioTResponse.getCode()==200){
                    listener.onSuccess(ioTResponse.getData().toString());
                }else{
                    listener.onFailed(ioTResponse.getCode());
                }
            }
        });
    }

    public String md5ToBase64Code(String strPassword) {
      // Returns the native MD5-then-Base64 encoding of the password as text.
      return TDDataBusinessController.getInstance().md5ToBase64Code(strPassword);
    }

    public void signAliAlarmsAsReaded(String alarmIds, TDDataSDKLisenter.AliClientListener aliClientListener) {
        TDAliAPIClient.getInstance().modifyAlarmReadStatus(alarmIds, new TDIotCallback() {
            @Override
            public void onMainThreadFailure(IoTRequest ioTRequest, Exception e) {
                aliClientListener.onFailed(e.getMessage());
            }
            @Override
            public void onMainThreadResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // A 200 reply without data also counts as failure and reports the localized
                // message.
                if(ioTResponse.getData()!=null&&ioTResponse.getCode()==200){
                    aliClientListener.onSuccess();
                }else{
                    aliClientListener.onFailed(ioTResponse.getLocalizedMsg());
                }
            }
        });
    }

    public void downloadAlarmPicWithIotId(String iotId, String mCurOptEventAlarmTime, int i, TDDataSDKLisenter.listener listener) {
        TDAliAPIClient.getInstance().downloadAlarmPicWithIotId(iotId, mCurOptEventAlarmTime, i, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Takes the fileUrl of the first deviceFileList entry. A missing list or a missing
                // first entry reports "" through onSuccess, so an empty string means no picture
                // rather than an error.
                if(ioTResponse.getData()!=null&&ioTResponse.getCode()==200){
                    // The data is cast to org.json's JSONObject, so the client is expected to
                    // return that type here.
                    JSONObject jsonObject = (JSONObject) ioTResponse.getData();
                    if(jsonObject!=null){
                   JSONArray  array=jsonObject.optJSONArray("deviceFileList");
                        if(array!=null){
                           JSONObject object=array.optJSONObject(0);
                           if(object!=null){
                               String fileName=object.optString("fileName");
                               String fileUrl=object.optString("fileUrl");
                               listener.onSuccess(fileUrl);
                               return;
                           }else{
                               listener.onSuccess("");
                               return;
                           }
                        }else{
                            listener.onSuccess("");
                            return;

                        }
                    }else{
                        listener.onSuccess("");
                        return;
                    }

                }else{
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    public void kickoff(Host host, TDDataSDKLisenter.ListenerEx listener) {
        // Sends the product key, device name and id of the host in one cloud call. Code 200
        // reports "" as success; anything else reports the code and localized message.
        TDAliAPIClient.getInstance().kickoff(host.getProductKey(), host.getDeviceName(),host.getStrId(), new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                listener.onFailed(-1);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if(ioTResponse.getCode()==200){
                    listener.onSuccess("");
                }else{
                    listener.onFailed(ioTResponse.getCode(),ioTResponse.getLocalizedMsg());
                }
            }
        });
    }

    @Nullable
    public Host getHostByChannelId(String channelId) {
        // Linear search over every host and its channels. The first host owning a channel with
        // this id is returned, and null comes back when none matches or no hosts exist.
        List<Host> hosts = getHosts();

        if (hosts == null) {
            return null;
        }
        for (Host host : hosts) {
            if (host.getChannels() == null) {
                continue;
            }
            for (Channel channel : host.getChannels()) {
                // TextUtils.equals treats two nulls as equal, so a null channelId matches a
                // channel whose id is null.
                if (TextUtils.equals(channelId, channel.getStrId())) {
                    return host;
                }
            }
        }
        return null;
    }

    /**
     * @param strIotId	设备IOTID
     * @param iStreamType	码流
     * @param iBeginTime	回放开始时间
     * @param iEndTime	回放结束时间
     * @param iRecordType	录像类型
     * @param callback	回调
     */
    public void findCloudBackFileList(String strIotId,
                                      int iStreamType,
                                      int iBeginTime,
                                      int iEndTime,
                                      int iRecordType,
                                      TDSDKListener.TDFindPlaybackFileListCallback callback) {
        // Resets the page counter and the shared result list, then requests page 0. Later pages
        // are requested from inside the response callback.
        pageNo = 0;
        if (hardPlayFiles == null) {
            hardPlayFiles = new ArrayList<>();
        }
        hardPlayFiles.clear();
        findCloudBackFile(strIotId, iStreamType, iBeginTime, iEndTime, iRecordType, pageNo, callback);

    }
    private List<TDHardPlayFile> parsingRecordFile(JSONArray recordFileList) {

        List<TDHardPlayFile> list = new ArrayList<>();

        for (int i = 0; i < recordFileList.length(); i++) {
            JSONObject recordFileObject = recordFileList.optJSONObject(i);
            TDHardPlayFile varTDHardPlayFile = new TDHardPlayFile();
            if (recordFileObject != null) {
                //开始时间
                String varStartTime = recordFileObject.optString("beginTime");
                //日历对象
                Calendar varCalendarStartTime = Calendar.getInstance();
                // Both times are parsed by TimeUtils.string2Millis with its default pattern, while
                // the raw strings are also kept on the file for display and later requests.
                varCalendarStartTime.setTimeInMillis(TimeUtils.string2Millis(varStartTime));
                varTDHardPlayFile.setCalendarStartTime(varCalendarStartTime);
                //结束时间
                String varEndTime = recordFileObject.optString("endTime");
                //日历对象
                Calendar varCalendarEndTime = Calendar.getInstance();
                varCalendarEndTime.setTimeInMillis(TimeUtils.string2Millis(varEndTime));
                varTDHardPlayFile.setCalendarStopTime(varCalendarEndTime);
                //设置文件名
                varTDHardPlayFile.setFileName(recordFileObject.optString("fileName"));
                //设置文件大小
                varTDHardPlayFile.setFileSize(recordFileObject.optInt("fileSize"));
                //设置缩略图Url地址
                varTDHardPlayFile.setSnapshotUrl(recordFileObject.optString("snapshotUrl"));

                varTDHardPlayFile.setBeginTime(varStartTime);
                varTDHardPlayFile.setEndTime(varEndTime);

                // Cloud record type 0 maps to 2, 2 maps to 0, and 1 stays 1; any other value
                // leaves the TDHardPlayFile default.
                final int varInt = recordFileObject.optInt("recordType");
                //转换录像类型
                if (varInt == 0) {
                    varTDHardPlayFile.setRecordType(2);
                } else if (varInt == 2) {
                    varTDHardPlayFile.setRecordType(0);
                } else if (varInt == 1) {
                    varTDHardPlayFile.setRecordType(1);
                }
                //开始时间
                varTDHardPlayFile.setStrStartTime(varStartTime);
                //结束时间
                varTDHardPlayFile.setStrStopTime(varEndTime);
                varTDHardPlayFile.setStreamType(recordFileObject.optInt("streamType"));
                // Null array entries are skipped, so the returned list can be shorter than the
                // JSON array.
                list.add(varTDHardPlayFile);
            }
        }
        return list;
    }
    /**
     * Recursive pager. Each 200 page appends its parsed files to hardPlayFiles. When nextValid is
     * true, the same query is repeated with the next page number; when it is false, the sorted
     * list is delivered. The begin time passed on stays iBeginTime.
     */
    private void findCloudBackFile(String strIotId, int iStreamType, int iBeginTime, int iEndTime, int iRecordType, int pageNo, TDSDKListener.TDFindPlaybackFileListCallback mCallback) {
        TDAliAPIClient.getInstance().findCloudbackFileList(strIotId, iStreamType, iBeginTime, iEndTime, iRecordType, pageNo, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                mCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
            }
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (ioTResponse.getCode() == 200) {
                    JSONObject data = (JSONObject) ioTResponse.getData();

                    if (data != null) {
                        boolean nextValid = data.optBoolean("nextValid");
                        final int nextBeginTime = data.optInt("nextBeginTime");

                        final JSONArray list = data.optJSONArray("recordFileList");
                        // An empty or missing page ends the search with
                        // TD_VIDEO_PLAYBACK_FIND_NO_FILE, even when earlier pages already added
                        // files.
                        if (list == null || list.length() == 0) {
                            //  找不到录像回调
                           mCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue());
                            return;
                        } else {
                            //解析
                            final List<TDHardPlayFile> tdHardPlayFiles = parsingRecordFile(list);
                            hardPlayFiles.addAll(tdHardPlayFiles);
                            if (nextValid) {
                                // Pre-incrementing the field updates the shared counter and passes
                                // the new value; for example, after page 0 the next request uses
                                // 1.
                                findCloudBackFile(strIotId, iStreamType, iBeginTime, iEndTime, iRecordType, ++TDDataSDKManager.this.pageNo, mCallback);
                            } else {
                                // The sort and the success callback run on the main thread.
                                // Collections.sort needs TDHardPlayFile to be Comparable, and the
                                // order is whatever its compareTo defines.
                                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //排序
                                        Collections.sort(hardPlayFiles);
                                        //  找到录像回调 通知ui
                                        mCallback.onSuccess(hardPlayFiles);

                                    }
                                });

                            }
                        }
                    }
                } else {
                    // A non-200 page reports TD_VIDEO_PLAYBACK_FIND_FAILED; files from earlier
                    // pages stay in hardPlayFiles until the next search clears them.
                    mCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                }
            }
        });
    }

    public void getRecordDaysWithChannelNo(String  strIoTId, int  iYear, int  iMonth, TDSDKListener.TDGetRecordDaysCallBack  callBack) {

        String date=null;
        // Builds a year-month key by padding single-digit months with 0: month 3 gives the year
        // followed by "03", month 11 the year followed by "11". Month 0 would give "00".
        if (iMonth<=9){
            date=iYear+"0"+iMonth;
        }else{
            date=iYear+""+iMonth;
        }
        //  查出某个时间段的录像天 回调
        final TDSDKListener.TDGetRecordDaysCallBack looksTimeDayCallback = callBack;
        TDAliAPIClient.getInstance().getRecordDaysWithChannelNo(strIoTId, date, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                looksTimeDayCallback.onError(-1);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (ioTResponse.getCode() == 200) {
                    JSONObject data = (JSONObject) ioTResponse.getData();
                    if (data == null) {
                        looksTimeDayCallback.onError(-1);
                        return;
                    } else {
                        // Reads recordFlags one character per day, and each character is parsed as
                        // a digit; for example "0110" gives [0,1,1,0]. The result is one
                        // RecordDaysInfo for the requested month.
                        String regElem = data.optString("recordFlags");
                        List<RecordDaysInfo> recordDaysInfos = new ArrayList<>();
                        RecordDaysInfo recordDaysInfo = new RecordDaysInfo();
                        recordDaysInfo.setMonth(iMonth);
                        recordDaysInfo.setYear(iYear);

                        int[] day = new int[regElem.length()];
                        for (int i = 0; i < regElem.length(); i++) {
                            day[i] = Integer.parseInt(String.valueOf(regElem.toCharArray()[i]));
                        }
                        recordDaysInfo.setDayList(day);
                        recordDaysInfos.add(recordDaysInfo);

                        looksTimeDayCallback.onSuccess(recordDaysInfos);
                    }
                } else {
                    looksTimeDayCallback.onError(-1);
                }
            }
        });
    }

    public void getVodFileNameByiotId(String  strLotId, String thisAlarmTime, TDSDKListener.TDGetVodFileNameCallBack  callBack) {
        final TDSDKListener.TDGetVodFileNameCallBack looksTimeDayCallback = callBack;
        TDAliAPIClient.getInstance().getVodFileNameByiotId(strLotId, thisAlarmTime, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                looksTimeDayCallback.onError(-1);
            }
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (ioTResponse.getCode() == 200) {
                    // The data is cast to org.json's JSONObject, and its vodList array is
                    // converted to text and then parsed by fastjson into CloudVod objects.
                    JSONObject data = (JSONObject) ioTResponse.getData();
                    if (data == null) {
                        looksTimeDayCallback.onError(-1);
                        return;
                    } else {
                        List<CloudVod>   mCloudVod = com.alibaba.fastjson.JSONObject.parseArray(
                                String.valueOf(data.optJSONArray("vodList")), CloudVod.class);
                        looksTimeDayCallback.onSuccess(mCloudVod);
                    }
                } else {
                    looksTimeDayCallback.onError(-1);
                }
            }
        });
    }

    public void updateAliChannelNickNameWithIotId(String devId) {
        // 获取阿里设备共享名称，并据此更新设备及其通道的名称
        TDAliAPIClient.getInstance().getShareDeviceName(devId,"tdNickName", new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                LogUtils.file(e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Only a 200 reply with data continues; the data text becomes the new host
                // caption, which is used for both the host rename and the sub-device names.
                if (ioTResponse.getCode() == 200 && ioTResponse.getData() != null) {
                    String strCaption = ioTResponse.getData().toString();
                    //阿里设备修改设备名
                    TDAliAPIClient.getInstance().updateHostNameByDeviceId(devId, strCaption, new IoTCallback() {
                        @Override
                        public void onFailure(IoTRequest ioTRequest, Exception e) {
                            LogUtils.file(e.getMessage());

                        }

                        @Override
                        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

                        }
                    });
                    //NVR
                    TDAliAPIClient.getInstance().getSubDeviceList(devId, new IoTCallback() {
                        @Override
                        public void onFailure(IoTRequest ioTRequest, Exception e) {
                            LogUtils.file(e.getMessage());

                        }
                        @Override
                        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                            // Sub-devices are renamed only when the nickName contains "IPC" and
                            // the deviceName splits on "_" into exactly two parts. The second part
                            // is read as hex; for example "X_0A" gives channel 10. The new name is
                            // host_caption + caption + "-" + channel_caption + 10.
                            if (ioTResponse.getCode() == 200 && ioTResponse.getData() != null) {
                                AliDevice aliDevice = GsonUtils.fromJson(ioTResponse.getData().toString(), AliDevice.class);
                                List<AliDevice.DataBean> data = aliDevice.getData();
                                for (AliDevice.DataBean dataBeans : data) {
                                    String channelName = dataBeans.getDeviceName();
                                    String name = dataBeans.getNickName();
                                    if (!TextUtils.isEmpty(channelName) && (name != null && name.contains("IPC"))) {
                                        String[] device = channelName.split("_");
                                        if (device.length == 2) {
                                            try {
                                                int parseInt = Integer.parseInt(device[1], 16); //通道号
                                                String KeyCannel = StringUtils.getString(com.mobile.opensdk.R.string.host_caption) + strCaption + "-" + StringUtils.getString(com.mobile.opensdk.R.string.channel_caption) + parseInt;
                                                TDAliAPIClient.getInstance().updateHostNameByDeviceId(dataBeans.getIotId(), KeyCannel, new IoTCallback() {
                                                    @Override
                                                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                                                        LogUtils.file(e.getMessage());
                                                    }

                                                    @Override
                                                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

                                                    }
                                                });
                                            } catch (NumberFormatException e) {
                                                // A non-hex suffix is logged, and that sub-device
                                                // keeps its name while the loop continues with the
                                                // next one.
                                                LogUtils.file(e.getMessage());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    public void downloadVideoWithIotId(String productgKey, String time, TDDataSDKLisenter.DownloadVideoListener listener) {
        TDAliAPIClient.getInstance().downloadVideoWithIotId(productgKey, time, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Handles one status reply per callback: status 0 reports the URL as success, 1
                // reports progress through onLoading, and 2 or any other value reports
                // TD_DEFAULT_ERROR.
                if(ioTResponse.getData()!=null&&ioTResponse.getCode()==200){
                    JSONObject jsonObject = (JSONObject) ioTResponse.getData();
                    if(jsonObject!=null){
                        int  status  =jsonObject.optInt("status");
                        int  progress=jsonObject.optInt("progress");
                         String url  =jsonObject.optString("url");
                        if(status==0){
                            //下载视频成功
                            listener.onSuccess(url);
                            return;
                        }else if (status==1){
                            listener.onLoading(progress);

                        }else if (status==2){
                            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }else{
                            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }else{
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                }else{
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }


    /**
     * 根据设备id获取下载记录
     * @param strId 设备id
     * @return 下载记录列表
     */
    public  ArrayList<DownloadRecordInfo> getDownRecordById(String strId) {
        // Reads the local download records stored for a device id from the native layer.
        return TDDataBusinessController.getInstance().getDownRecordById(strId);
    }

    /**
     * 更新下载的配置表
     * @param DownloadRecordInfobean 更新下载列表配置
     */
    public int updateDownRecordCfg(DownloadRecordInfo DownloadRecordInfobean) {
        // Writes the given download record settings back to the local store and returns the native
        // code.
        return TDDataBusinessController.getInstance().updateDownRecordCfg(DownloadRecordInfobean);
    }

    /**
     * 删除下载配置参数
     * @param strId  设备id
     */
    public int deleteDownRecordById(String strId) {
        return TDDataBusinessController.getInstance().deleteDownRecordById(strId);
    }

    /**
     * 清除下载的配置表
     */
    public int clearDownRecordCfg( String strId) {
        // Clears the download configuration for the given id through the native layer and returns
        // its code.
        return TDDataBusinessController.getInstance().clearDownRecordCfg(strId);
    }

}
