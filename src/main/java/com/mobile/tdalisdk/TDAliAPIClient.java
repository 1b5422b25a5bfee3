/*
 * Adapts the shared client base to the Aliyun IoT living-platform SDK. Most operations pack their
 * arguments into a parameter map and send it through requestWithPath as an iotAuth request with a
 * fixed API path and version. The reply is then turned into a plain map holding "code", a
 * stringified "data" and "LocalizedMsg" for a TDWebCallback. Some methods re-post that callback
 * through the SDK's main-thread handler, and others call it on whatever thread the SDK delivers
 * on. A few entry points hand the raw IoTCallback through unchanged. Credential checks read the
 * IoTCredentialManageImpl singleton on every call, and requests built by requestWithPath fail at
 * once until the IoT API client has been initialised.
 */
package com.mobile.tdalisdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientImpl;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialListener;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManage;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageError;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.framework.utils.ThreadUtils;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.iot.push.PushManager;
import com.mobile.basesdk.bean.AlarmEventEntity;
import com.mobile.basesdk.bean.TimeSection;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDLoginCallback;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Keeps no mutable fields of its own; every request map and reply map is built inside the call
 * that uses it.
 */
public class TDAliAPIClient extends TDAPIClientBase {

    /**
     * Ten hours in milliseconds: 60 * 60 * 10 * 1000 = 36,000,000. isRefreshTokenNearExpire treats
     * a refresh token as near expiry once its end time falls within this window of now.
     */
    private final int nearTime = 60 * 60 * 10 * 1000;

    /**
     * Casts the base-class singleton returned by getInstance. The cast succeeds only when that
     * singleton was created as a TDAliAPIClient; any other instance throws ClassCastException.
     */
    public static TDAliAPIClient getSubInstance() {
        return (TDAliAPIClient) getInstance();
    }

    /**
     * Uses a whole-string match, so the input must hold at least one digit and nothing else.
     * "13800000000" gives true, while "138-0000" and "+86138" give false. The empty string also
     * gives false because "+" needs one digit. regcheck uses this as its first phone-number test,
     * and the pattern is compiled again on every call.
     */
    public static boolean checkPhoneNum(String str) {
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断refreshToken是否即将过期
     */
    private boolean isRefreshTokenNearExpire(IoTCredentialData iotCredentialData) {
        // A missing credential counts as not near expiry, so callers get false rather than a
        // signal to refresh.
        if (iotCredentialData == null) {
            return false;
        }
        // The expiry moment is create time plus lifetime, and the result is true once that moment
        // is at or before now plus ten hours. Example with a 720 h lifetime: at create + 705 h,
        // 705 + 10 = 715 < 720, so false. At create + 712 h, 712 + 10 = 722 ≥ 720, so true.
        return iotCredentialData.refreshTokenCreateTime + iotCredentialData.refreshTokenExpireTime <= System.currentTimeMillis() + nearTime;
    }

    /**
     * Shared sender behind most methods here. Builds an iotAuth request from the given path, API
     * version and parameter map, then sends it through a client from IoTAPIClientFactory. The
     * callback receives either the network outcome or an immediate local failure.
     */
    private void requestWithPath(String path, String version, Map<String, Object> data, IoTCallback callback) {
        IoTRequest iotRequest = new IoTRequestBuilder()
                .setApiVersion(version)
                .setAuthType("iotAuth")
                .setPath(path)
                .setParams(data)
                .build();

        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        // The init check is made on the IoTAPIClientImpl singleton, not on the client just
        // obtained, so it reflects global SDK setup. When it fails, nothing is sent and a null
        // callback means the call does nothing at all.
        if (IoTAPIClientImpl.getInstance().hasInited()) {
            ioTAPIClient.send(iotRequest, callback);
        } else if (callback != null) {
            // Runs synchronously on the caller's thread, before requestWithPath returns. It reuses
            // the built request, so callers can read its params just as they would after a network
            // failure.
            callback.onFailure(iotRequest, new Exception("IoTAPIClientImpl has not init"));
        }
    }

    /**
     * 刷新Token回调
     */
    @Override
    public void asyncRefreshIoTCredential(final TDAPIClientBase.AsyncRefreshIoTCredentialCallback refreshCallback) {
        // Returns after logging when there is no application instance or no callback, and in those
        // cases the callback is never invoked. Otherwise the refresh runs asynchronously and
        // reports back through the listener below.
        AApplication app = AApplication.getInstance();
        if (app == null || refreshCallback == null){
            BCLLog.e("app == null || callback == null");
            return;
        }
        IoTCredentialManage iotCredentialManage = IoTCredentialManageImpl.getInstance(app);
        // When the credential manager is null, nothing is logged and refreshCallback is never
        // called.
        if (iotCredentialManage != null) {
            iotCredentialManage.asyncRefreshIoTCredential(new IoTCredentialListener() {
                @Override
                public void onRefreshIoTCredentialSuccess(IoTCredentialData iotCredentialData) {
                    // The refreshed credential is only logged here. The caller is told of success
                    // but receives no credential data through this callback.
                    if (iotCredentialData != null) {
                        BCLLog.d("asyncRefreshIoTCredential", "refresh IoTCredentailData success :" + iotCredentialData.toString());
                    }
                    if (refreshCallback != null) {
                        refreshCallback.onRefreshIoTCredentialSuccess();
                    }
                }

                @Override
                public void onRefreshIoTCredentialFailed(IoTCredentialManageError ioTCredentialManageError) {
                    BCLLog.d("asyncRefreshIoTCredential", "refresh IoTCredentailData failed ");
                    if (ioTCredentialManageError != null) {
                        BCLLog.d("asyncRefreshIoTCredential", "error code is:" + ioTCredentialManageError.errorCode);
                    }
                    if (refreshCallback != null) {
                        // Passes the manager's error code through unchanged as the failure reason.
                        refreshCallback.onRefreshIoTCredentialFailed(ioTCredentialManageError.errorCode);
                    }
                }
            });
        }
    }

    /**
     * 绑定阿里推送
     */
    @Override
    public void bindAliPushUser() {
        // Delegates to the PushManager singleton. No callback reports whether the binding
        // succeeded.
        PushManager.getInstance().bindUser();
    }

    /**
     * 绑定设备
     */
    @Override
    public void bindDevice(String productKey, String deviceName, final TDWebCallback webCallback) {
        // Sends deviceName and productKey to the bind endpoint. webCallback is called on the SDK's
        // callback thread without a null check on either path, so a non-null callback is a
        // precondition.
        Map<String, Object> data = new HashMap<>();
        data.put("deviceName", deviceName);
        data.put("productKey", productKey);
        requestWithPath("/awss/time/window/user/bind", "1.0.3", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Unlike most replies here, this one also copies the server's message into
                // "message", so callers may see code, data, LocalizedMsg and message. Keys whose
                // value is null are left out of the map rather than stored as null.
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                if (ioTResponse.getMessage() != null) {
                    responseMap.put("message", ioTResponse.getMessage());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    /**
     * 延时5秒后将iotToken绑定到移动通道
     */
    @Override
    public void bindMobileChannelAcoount() {

        // Waits 5 seconds on RxJava's default timer scheduler before reading the credential.
        // Because the read happens only when the timer fires, a token stored during the delay is
        // the one that gets bound.
        Observable.timer(5, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                // A null credential at fire time ends the attempt, with no retry and no log entry.
                IoTCredentialData iotCredentialData = IoTCredentialManageImpl.getInstance(AApplication.getInstance()).getIoTCredential();
                if (iotCredentialData == null) {
                    return;
                }
                // The bind outcome is only written to the log; callers of bindMobileChannelAcoount
                // get no result back.
                MobileChannel.getInstance().bindAccount(iotCredentialData.iotToken, new IMobileRequestListener() {
                    @Override
                    public void onSuccess(String o) {
                        BCLLog.a("[bindMobileChannelAcoount]-onSuccess Callback");
                    }

                    @Override
                    public void onFailure(AError aError) {
                        BCLLog.a("[bindMobileChannelAcoount]-onFailure Callback error");
                    }
                });
            }
        });
    }

    /**
     * 判断token是否有有效
     */
    @Override
    public boolean checkTokenValid() {
        // Returns true only when a credential exists, both identity and iotToken are non-empty,
        // and neither the iot token nor the refresh token has expired. A missing application,
        // manager or credential each yields false.
        AApplication app = AApplication.getInstance();
        if (app == null) {
            BCLLog.e("app == null");
            return false;
        }
        IoTCredentialManage iotCredentialManage = IoTCredentialManageImpl.getInstance(app);
        if (iotCredentialManage != null) {
            IoTCredentialData iotCredentialData = iotCredentialManage.getIoTCredential();
            if (iotCredentialData != null) {
                // Any single failing check is enough to report the token as invalid. For example,
                // an expired iotToken gives false even while the refresh token is still within its
                // lifetime.
                if (TextUtils.isEmpty(iotCredentialData.identity) ||
                        TextUtils.isEmpty(iotCredentialData.iotToken) ||
                        iotCredentialData.isIotTokenExpire() ||
                        iotCredentialData.isRefreshTokenExpire()) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 创建设备网络检测任务
     */
    @Override
    public void createDeviceCheckNetTask(String iotId, int networkDetectType, TDWebCallback callback) {
        // A null callback ends the call before any request is sent, so a request goes out only
        // when there is a receiver for the result.
        final TDWebCallback webCallback = callback;
        if (webCallback == null) {
            BCLLog.e("callback == null");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        data.put("networkDetectType", networkDetectType);
        // networkDetectType is forwarded as given. The reply map carries code, stringified data
        // and LocalizedMsg, and is delivered on the SDK's callback thread.
        requestWithPath("/vision/customer/network/detect/create", "1.0.0", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (webCallback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (webCallback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    /**
     * 删除消息
     */
    public void deleteEventById(String idStr, IoTCallback callback) {
        // The fields are nested under "requestDTO", so the body is {requestDTO: {id, type}} rather
        // than flat. The raw IoTCallback goes straight to requestWithPath, so the caller receives
        // the unconverted IoTResponse.
        Map<String, Object> root = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        data.put("id", idStr);
        data.put("type", "NOTICE");  //固定值
        root.put("requestDTO", data);
        requestWithPath("/message/center/record/delete", "1.0.6", root, callback);
    }

    /**
     * 下载告警图片
     */
    @Override
    public void downloadAlarmPicWithIotId(String iotId, String fileName, int fileType, final TDWebCallback callback) {
        // Builds a query for a single file. fileList is a one-element fastjson array, and its
        // fileType is sent as a string, so fileType 2 becomes "2".
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        Map<String, Object> dic = new HashMap<>();
        dic.put("fileType", fileType + "");
        dic.put("fileName", fileName);
        JSONArray arr = new JSONArray();
        JSONObject jObj = new JSONObject();
        jObj.put("fileType", fileType + "");
        jObj.put("fileName", fileName + "");
        arr.add(jObj);

        data.put("fileList", arr);
        // The reply is converted to code, stringified data and LocalizedMsg, then passed to the
        // callback on the SDK's thread without a null check.
        requestWithPath("/vision/customer/device/file/query", "1.0.0", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                callback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                callback.onResponse(responseMap);
            }
        });
    }

    /**
     * 下载视频
     */
    @Override
    public void downloadVideoWithIotId(String iotId, String filename, final TDWebCallback callback) {
        // Requests a cloud VOD file by name, sending filename under the key "fileName". The name
        // is not checked here before sending.
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        data.put("fileName", filename);
        requestWithPath("/vision/customer/vod/cloudfile/get", "2.1.0", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                callback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                callback.onResponse(responseMap);
            }
        });
    }

    @Override
    public void findCloudbackFileList(String iotId, int channelNo, int beginTime, int endTime, int recordType, int pageStart, final TDWebCallback callback) {
        // channelNo is sent under "streamType", and the int time bounds are passed through
        // unchanged. Each call asks for one page of up to 500 records starting at pageStart, with
        // needSnapshot set to true.
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        data.put("streamType", channelNo);
        data.put("beginTime", beginTime);
        data.put("endTime", endTime);
        data.put("recordType", recordType);
        data.put("pageStart", pageStart);
        data.put("pageSize", 500);
        data.put("needSnapshot", true);
        requestWithPath("/vision/customer/record/query", "2.1.3", data, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                // The failure is re-posted to the main-thread handler. Both a null callback and a
                // null request are tolerated; a null request is reported with null params.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callback) {
                            return;
                        }
                        callback.onFailure(null != ioTRequest ? ioTRequest.getParams() : null, e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // The map is built on the SDK's thread and handed to the callback only after
                // posting, so it is declared final for the Runnable to capture.
                final Map<String, Object> map = new HashMap<>();
                map.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    map.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    map.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(map);
                    }
                });
            }
        });
    }

    /**
     * 获取告警消息计划
     */
    @Override
    public void getAlarmMessagePlan(String iotId, int eventType, int alarmType, final TDWebCallback callback) {
        // Reads the plan for one eventType and alarmType pair of a device. setAlarmMessagePlan
        // writes to the matching config set path at the same API version, 1.0.3.
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        data.put("eventType", eventType);
        data.put("alarmType", alarmType);
        requestWithPath("/vision/customer/bizevent/config/get", "1.0.3", data, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // If either the callback or the request is null, the failure is dropped
                        // without logging.
                        if (callback == null || ioTRequest == null) {
                            return;
                        }
                        callback.onFailure(ioTRequest.getParams(), e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                final Map<String, Object> map = new HashMap<>();
                map.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    map.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    map.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse(map);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取云存储状态
     */
    @Override
    public void getCloudStorageStatus(String iotId, TDWebCallback callback) {
        // Returns early without sending when no callback is given. Otherwise the record switch
        // endpoint's reply comes back with its data stringified.
        final TDWebCallback webCallback = callback;
        if (webCallback == null) {
            BCLLog.e("callback == null");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        requestWithPath("/vision/customer/record/switch/get", "1.0.0", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (webCallback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (webCallback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    /**
     * 获取设备网络检测结果
     */
    @Override
    public void getDeviceCheckResult(String iotId, int networkDetectType, String networkDetectTaskId, TDWebCallback callback) {
        // Identifies the detection result by iotId, networkDetectType and networkDetectTaskId, all
        // forwarded as given. A null callback skips the request.
        final TDWebCallback webCallback = callback;
        if (webCallback == null) {
            BCLLog.e("callback == null");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        data.put("networkDetectType", networkDetectType);
        data.put("networkDetectTaskId", networkDetectTaskId);
        requestWithPath("/vision/customer/network/detect/get", "1.0.0", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (webCallback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (webCallback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    /**
     * 获取当前账号绑定的设备列表
     */
    @Override
    public void getDeviceList(final TDWebCallback callback) {
        // Requests only page 1, with a page size of 200, filtered to non-sub GATEWAY nodes of
        // thing type DEVICE. This method does not fetch any bindings beyond that page.
        Map<String, Object> requestDate = new HashMap<>();
        requestDate.put("pageNo", 1);
        requestDate.put("pageSize", 200);
        requestDate.put("isSubDevice", false);
        requestDate.put("thingType", "DEVICE");
        requestDate.put("nodeType", "GATEWAY");
        requestWithPath("/uc/listBindingByAccount", "1.0.8", requestDate, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // Neither path checks the callback for null, so a non-null webCallback is a
                // precondition.
                callback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {
                Map<String, Object> map = new HashMap<>();
                map.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    map.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    map.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                callback.onResponse(map);
            }
        });
    }

    /**
     * 获取设备网络检测能力项
     */
    @Override
    public void getDeviceNetCheckAbilityWithIotId(String iotId, TDWebCallback callback) {
        // Follows the same guard-and-forward shape as the other network detection calls: a null
        // callback aborts before sending, and the reply is converted without switching threads.
        final TDWebCallback webCallback = callback;
        if (webCallback == null) {
            BCLLog.e("callback == null");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        requestWithPath("/vision/customer/network/detect/check", "1.0.0", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (webCallback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (webCallback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    /**
     * 获取设备消息配置列表
     */
    public void getDeviceNoticeConfigList(String iotId, IoTCallback ioTCallback) {
        // Uses the same path as getDeviceNoticeList but API version 1.0.5 instead of 1.0.6. The
        // caller receives the raw IoTResponse, so any difference between the two versions' replies
        // is left to the caller.
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        requestWithPath("/message/center/device/notice/list", "1.0.5", data, ioTCallback);
    }

    /**
     * 获取设备告警推送状态
     */
    public void getDeviceNoticeList(String iotId, IoTCallback ioTCallback) {
        // Shares its path with getDeviceNoticeConfigList; only the API version differs, 1.0.6
        // here.
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        requestWithPath("/message/center/device/notice/list", "1.0.6", data, ioTCallback);
    }

    /**
     * 根据事件ID获取事件信息
     */
    @Override
    public void getEventInfoByIotIds(String iotId, List<String> eventIds, boolean isNeedAlarmPicture,
                                     boolean isNeedRecordSnapshot, final TDWebCallback callback) {
        // eventIds goes into the body as a List, and serialising it is left to the SDK. The two
        // flags are sent as needAlarmPicture and needRecordSnapshot.
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        data.put("eventIds", eventIds);
        data.put("needAlarmPicture", isNeedAlarmPicture);
        data.put("needRecordSnapshot", isNeedRecordSnapshot);

        requestWithPath("/vision/customer/event/query/byeventids", "1.0.1", data, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                // Both outcomes are re-posted through the main-thread handler, and neither path
                // checks the callback for null.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ioTRequest.getParams(), e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                final Map<String, Object> map = new HashMap<>();
                map.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    map.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    map.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(map);
                    }
                });
            }
        });
    }

    /**
     * 获取事件列表
     */
    @Override
    public void getEventInfoListByTime(String iotId, long beginTime, long endTime, final TDWebCallback webCallback) {
        // Uses a fixed query shape: eventType 0, pictureType 0, and the first page (pageStart 0)
        // of at most 100 events between beginTime and endTime. The time values are sent in
        // whatever unit the caller passes.
        Map<String, Object> data = new HashMap<>();
        data.put("beginTime", beginTime);
        data.put("endTime", endTime);
        data.put("eventType", 0);
        data.put("pictureType", 0);
        data.put("pageStart", 0);
        data.put("iotId", iotId);
        data.put("pageSize", 100);
        requestWithPath("/vision/customer/event/query", "2.1.5", data, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Null callbacks are skipped on both paths, inside the posted Runnable.
                        if (webCallback != null) {
                            webCallback.onFailure(ioTRequest.getParams(), e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                final Map<String, Object> map = new HashMap<>();
                map.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    map.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    map.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (webCallback != null) {
                            webCallback.onResponse(map);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取分享用户列表
     */
    @Override
    public void getListBindingWithIotId(String iotId, final TDWebCallback callback) {
        // Lists the bindings of one device, first page only, with up to 200 entries. Results are
        // posted through the main-thread handler without a null check.
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("iotId", iotId);
        requestData.put("pageNo", 1);
        requestData.put("pageSize", 200);
        requestWithPath("/uc/listBindingByDev", "1.0.6", requestData, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ioTRequest.getParams(), e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                final Map<String, Object> map = new HashMap<>();
                map.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    map.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    map.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(map);
                    }
                });
            }
        });
    }

    /**
     * 获取录像信息
     */
    @Override
    public void getRecordDaysWithChannelNo(String iotId, String month, TDWebCallback callback) {
        // The month string is forwarded without format checks. The callback is invoked directly on
        // the SDK's thread and must be non-null.
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        data.put("month", month);
        final TDWebCallback webCallback = callback;
        requestWithPath("/vision/customer/monthrecord/query", "2.0.1", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    @Override
    public void getShareDeviceName(String iotId, String dataKey, final TDWebCallback webCallback) {
        // Reads one extended property keyed by dataKey; setShareDeviceName writes the same key on
        // the matching set path at version 1.0.4. This getter calls back on the SDK's thread,
        // while the setter re-posts to the main-thread handler.
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        data.put("dataKey", dataKey);
        requestWithPath("/thing/extended/property/get", "1.0.4", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    @Override
    public void getSpeechUrlUrl(String iotId, String dataKey, int fileformat, String uid, final TDWebCallback webCallback) {
        // Sends dataKey as "fileName" and fileformat as "fileType" to the app upload endpoint. The
        // reply's data string is handed back unchanged.
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        data.put("fileName", dataKey);
        data.put("fileType", fileformat);
        requestWithPath("/vision/customer/app/file/upload", "1.0.0", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    @Override
    public void getUserNoticeConfig(final TDWebCallback webCallback) {
        // Sends an empty parameter map. Both outcomes are logged after the callback runs, and a
        // null callback only suppresses delivery, not the log entry.
        Map<String, Object> data = new HashMap<>();
        requestWithPath("/living/message/device/notice/user/config/get", "1.0.0", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (webCallback != null) {
                    webCallback.onFailure(ioTRequest.getParams(), e);
                }
                // When e.getMessage() is null, the log line shows the text "null" through string
                // concatenation.
                BCLLog.e("getUserNoticeConfig:" + ioTRequest.getParams() + " ,error:" + e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                if (webCallback != null) {
                    webCallback.onResponse(responseMap);
                }
                BCLLog.e("getUserNoticeConfig:" + responseMap.toString());
            }
        });
    }

    @Override
    public void getVodFileNameByiotId(String deviceId, String eventId, final TDWebCallback webCallback) {
        // deviceId is sent under "iotId", and needProlongOriginRecord is always true in this
        // request.
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", deviceId);
        data.put("eventId", eventId);
        data.put("needProlongOriginRecord", true);
        requestWithPath("/vision/customer/vod/getbyeventid", "2.1.1", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    /**
     * 阿里账号是否已登录
     */
    @Override
    public boolean isALiLogin() {
        // Mirrors LoginBusiness.isLogin() and does not look at token lifetimes, which
        // checkTokenValid covers.
        boolean result = false;
        if (LoginBusiness.isLogin()) {
            result = true;
        }
        return result;
    }

    /**
     * 判断iotToken是否即将过期
     **/
    @Override
    public boolean isIotTokenNearExpire() {
        // Unlike isRefreshTokenNearExpire, this check has no margin. It returns true once create
        // time plus lifetime is at or before now, so a token with one second left reports false. A
        // missing app, manager or credential each gives false.
        AApplication app = AApplication.getInstance();
        if (app == null) {
            BCLLog.e("app == null");
            return false;
        }
        IoTCredentialManage iotCredentialManage = IoTCredentialManageImpl.getInstance(app);
        if (iotCredentialManage != null) {
            IoTCredentialData iotCredentialData = iotCredentialManage.getIoTCredential();
            if (iotCredentialData != null) {
                return iotCredentialData.iotTokenCreateTime + iotCredentialData.iotTokenExpireTime <= System.currentTimeMillis();
            }
        }
        return false;
    }

    /**
     * 判断手机网络是否在线
     */
    @Override
    public boolean isNetWorkOnLine() {
        // Inspects only the active network and requires NET_CAPABILITY_VALIDATED. A connected
        // network whose internet access the system has not validated therefore reports false.
        ConnectivityManager connectivityManager = (ConnectivityManager) AApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return null != nc && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    @Override
    public void kickoff(final String pk, final String dn, final String iotId, final TDWebCallback webCallback) {
        // The request carries only productKey and deviceName. The reply is converted and passed
        // straight to the callback on the SDK's thread.
        Map<String, Object> data = new HashMap<>();
        data.put("productKey", pk);
        data.put("deviceName", dn);
        requestWithPath("/living/device/kickoff", "1.0.1", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    @Override
    public void loadEventListWithDeviceIdArrayInThread(final int maxResult, final int nextToken, final String requestId,
                                                       final long pos, final long countLimit, final int sortType,
                                                       final String sortBy, final String messageType, final List<String> iotIds,
                                                       final long startTime, final int endTime, final int eventType,
                                                       final TDDataSDKLisenter.listener listener) {
        // Runs the query on the SDK's default thread pool and adapts the TDWebCallback reply to a
        // TDDataSDKLisenter.listener. Arguments are forwarded by position, so maxResult becomes
        // the page size, nextToken the page number, requestId the scope, and pos and countLimit
        // the creation-time bounds.
        ThreadPool.DefaultThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                loadEventListWithDeviceIdArray(maxResult, nextToken, requestId, pos, countLimit, sortType, sortBy, messageType, iotIds,
                        startTime, endTime, eventType, new TDWebCallback() {
                            @Override
                            public void onFailure(Map<String, Object> map, final Exception e) {
                                // Any failure is reported as the value of TD_DEFAULT_ERROR,
                                // whatever the exception was. The exception itself is only
                                // printed.
                                ThreadUtils.retryInMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener == null) {
                                            BCLLog.e("listener == null");
                                            return;
                                        }
                                        e.printStackTrace();
                                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                }, 0);
                            }

                            @Override
                            public void onResponse(final Map<String, Object> map) {
                                ThreadUtils.retryInMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener == null) {
                                            BCLLog.e("listener == null");
                                            return;
                                        }
                                        // Code 200 yields onSuccess with the data string, or ""
                                        // when data was absent. Code 429 is passed on as 429, and
                                        // any other code, or a null map, becomes -1. The code is
                                        // unboxed straight to int, so it must be present in the
                                        // map.
                                        if (null != map && (int) map.get("code") == 200) {
                                            Object data = map.get("data");
                                            listener.onSuccess(data == null ? "" : data.toString());
                                        } else if (null != map && (int) map.get("code") == 429) {
                                            listener.onFailed(429);
                                        } else {
                                            listener.onFailed(-1);
                                        }
                                    }
                                }, 0);
                            }
                        });
            }
        });
    }

    /**
     * 登录
     */
    @Override
    public void loginWithAuthCode(String code, final TDLoginCallback loginCallback) {
        // Exchanges an auth code through LoginBusiness. Failures are logged and forwarded with the
        // same code and message, and loginCallback is used on both paths without a null check.
        LoginBusiness.authCodeLogin(code, new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                loginCallback.onLoginSuccess();
            }

            @Override
            public void onLoginFailed(int i, String s) {
                BCLLog.e("onLoginFailed--- errorCode:" + i);
                BCLLog.e("onLoginFailed--- errorMes:" + s);
                loginCallback.onLoginFailed(i, s);
            }
        });
    }

    /**
     * 标记消息已读
     */
    @Override
    public void modifyAlarmReadStatus(String msgId, final TDWebCallback webCallback) {
        // Marks one message as read. The body nests keyId, isRead "1" (a string, not a number) and
        // type MESSAGE under requestDTO, the same wrapper that deleteEventById uses.
        Map<String, Object> requestData = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        data.put("keyId", msgId);
        data.put("isRead", "1");
        data.put("type", "MESSAGE");
        requestData.put("requestDTO", data);
        requestWithPath("/message/center/record/modify", "1.0.10", requestData, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        webCallback.onFailure(ioTRequest.getParams(), e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                final Map<String, Object> map = new HashMap<>();
                map.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    map.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    map.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }

                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        webCallback.onResponse(map);
                    }
                });
            }
        });
    }

    /**
     * 设置告警消息计划
     */
    @Override
    public void setAlarmMessagePlan(AlarmEventEntity alarmEventConfig, final TDWebCallback webCallback) {
        // A null config returns without calling webCallback, so the caller gets no outcome.
        if (null == alarmEventConfig) {
            BCLLog.e("alarmEventConfig == null");
            return;
        }

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("iotId", alarmEventConfig.getIotId());
        requestData.put("eventType", alarmEventConfig.getEventType());
        requestData.put("alarmType", alarmEventConfig.getAlarmType());
        requestData.put("eventInterval", alarmEventConfig.getEventInterval());
        // Each TimeSection expands into one JSON object per listed day, all sharing its begin
        // time, end time and mode 2. A section with days [0, 6] yields two objects. Null sections,
        // null day lists and null days are skipped.
        CopyOnWriteArrayList<TimeSection> timeSections = alarmEventConfig.getTimeSection();
        if (null != timeSections && !timeSections.isEmpty()) {
            try {
                List<JSONObject> jsonObjectList = new ArrayList<>();
                for (int i = 0; i < timeSections.size(); i++) {
                    TimeSection timeSection = timeSections.get(i);
                    if (timeSection == null) {
                        continue;
                    }
                    ArrayList<Integer> daysOfWeek = timeSection.getDayOfWeek();
                    if (null != daysOfWeek) {
                        for (int j = 0; j < daysOfWeek.size(); j++) {
                            JSONObject object = new JSONObject();
                            object.put("beginTime", timeSection.getBeginTime());
                            object.put("endTime", timeSection.getEndTime());
                            object.put("mode", 2);
                            Integer dayOfWeek = daysOfWeek.get(j);
                            if (null == dayOfWeek) {
                                continue;
                            }
                            // 本地0-6顺延一位，7回绕为0
                            dayOfWeek++;
                            // Trace: local 0 becomes "1" and 5 becomes "6", while 6 becomes 7,
                            // which wraps to "0". The day is stored as a string.
                            if (7 == dayOfWeek) {
                                dayOfWeek = 0;
                            }
                            object.put("dayOfWeek", String.valueOf(dayOfWeek));
                            jsonObjectList.add(object);
                        }
                    }
                }
                // The list is sent as its toString text, such as "[{...}, {...}]", which forms a
                // JSON array because fastjson's JSONObject.toString emits JSON. If every section
                // was skipped, the value is "[]". An exception while building leaves timeSection
                // out of the request entirely.
                requestData.put("timeSection", jsonObjectList.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestData.put("switchOn", alarmEventConfig.isSwitchOn());
        // Whole hours of the current UTC offset, truncated by integer division. UTC+8 gives
        // 28,800,000 / 3,600,000 = 8, and UTC+5:30 gives 19,800,000 / 3,600,000 = 5. The offset is
        // taken at the current instant, so it includes any daylight saving in effect now.
        requestData.put("timeZone", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000 * 60 * 60));
        requestWithPath("/vision/customer/bizevent/config/set", "1.0.3", requestData, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure is delivered only when both the callback and the request are
                        // non-null.
                        if (webCallback != null && null != ioTRequest) {
                            webCallback.onFailure(ioTRequest.getParams(), e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                final Map<String, Object> map = new HashMap<>();
                map.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    map.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    map.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (webCallback != null) {
                            webCallback.onResponse(map);
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置云存储状态
     */
    @Override
    public void setCloudStorageStatus(String iotId, boolean switchon, TDWebCallback callback) {
        // Writes to the switch path that getCloudStorageStatus reads. switchon is sent as a
        // boolean under "switchOn", and a null callback aborts before sending.
        final TDWebCallback webCallback = callback;
        if (webCallback == null) {
            BCLLog.e("callback == null");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        data.put("switchOn", switchon);
        requestWithPath("/vision/customer/record/switch/set", "1.0.0", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (webCallback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (webCallback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    /**
     * Sends iotId, the productKey argument under "eventId", and noticeEnabled, using version 1.0.6
     * of the notice set path. setDeviceNoticeConfig uses the same path at 1.0.5.
     */
    public void setDeviceNoticeEnabled(String iotId, String productKey, boolean enable, IoTCallback ioTCallback) {
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        data.put("eventId", productKey);
        data.put("noticeEnabled", enable);
        requestWithPath("/message/center/device/notice/set", "1.0.6", data, ioTCallback);
    }

    /**
     * 设置分享的告警信息接受
     **/
    public void setShareAlarmEnabled(String targetIdentityId, String iotId, String noticeMode, IoTCallback ioTCallback) {
        // Sends targetIdentityId, iotId and noticeMode as given, with no local checks. The caller
        // receives the raw IoTResponse.
        Map<String, Object> data = new HashMap<>();
        data.put("targetIdentityId", targetIdentityId);
        data.put("iotId", iotId);
        data.put("noticeMode", noticeMode);
        requestWithPath("/living/device/global/notice/sharing/config/set", "1.0.0", data, ioTCallback);
    }

    @Override
    public void setShareDeviceName(String iotId, String dataKey, String dataValue, final TDWebCallback webCallback) {
        // Writes dataValue under dataKey. Both outcomes are posted to the main-thread handler
        // without null checks on webCallback.
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        data.put("dataKey", dataKey);
        data.put("dataValue", dataValue);
        requestWithPath("/thing/extended/property/set", "1.0.4", data, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        webCallback.onFailure(ioTRequest.getParams(), e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                final Map<String, Object> map = new HashMap<>();
                map.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    map.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    map.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        webCallback.onResponse(map);
                    }
                });
            }
        });
    }

    @Override
    public void setUserNoticeConfig(String mode) {
        // Takes no callback parameter, so the outcome, including the converted reply map, is only
        // written to the log.
        Map<String, Object> data = new HashMap<>();
        data.put("noticeMode", mode);
        requestWithPath("/living/message/device/notice/user/config/set", "1.0.0", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                BCLLog.e("syncDeviceSwitchInfo setUserNoticeConfig:" + ioTRequest.getParams() + " ,error:" + e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                BCLLog.d("syncDeviceSwitchInfo setUserNoticeConfig:" + responseMap.toString());
            }
        });
    }

    /**
     * 取消分享
     */
    @Override
    public void unBindByManagerWithUserId(String userId, List<String> iotIds, final TDWebCallback webCallback) {
        // userId is sent as "targetIdentityId" and the device list as "iotIdList". A null callback
        // drops both outcomes; otherwise they are posted to the main-thread handler.
        Map<String, Object> data = new HashMap<>();
        data.put("targetIdentityId", userId);
        data.put("iotIdList", iotIds);
        requestWithPath("/uc/unbindByManager", "1.0.2", data, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                if (webCallback != null) {
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            webCallback.onFailure(ioTRequest.getParams(), e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                final Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                if (webCallback != null) {
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            webCallback.onResponse(responseMap);
                        }
                    });
                }
            }
        });
    }

    public void unbindAccountAndDev(String deviceId, final TDWebCallback webCallback) {
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", deviceId);
        requestWithPath("/uc/unbindAccountAndDev", "1.0.2", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    /**
     * 阿里推送解绑信息
     */
    @Override
    public void unbindAliPushUser() {
        // Counterpart of bindAliPushUser, called on the same PushManager singleton.
        PushManager.getInstance().unbindUser();
    }

    @Override
    public void unbindDeviceByDeviceId(String deviceId, final TDWebCallback webCallback) {
        // deviceId is sent under "iotId". The callback is called on the SDK's thread and must be
        // non-null.
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", deviceId);
        requestWithPath("/uc/unbindAccountAndDev", "1.0.2", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    /**
     * 解绑推送信息
     */
    @Override
    public void unbindPushChannel(String deviceId, final TDWebCallback webCallback) {
        // deviceId is sent under "deviceId" here, not under "iotId" as in the device unbind calls.
        // A null callback aborts before sending.
        if (webCallback == null) {
            BCLLog.e("callback == null");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("deviceId", deviceId);
        requestWithPath("/uc/unbindPushChannel", "1.0.6", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (webCallback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (webCallback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    @Override
    public void unregister(final TDWebCallback webCallback) {
        // Sends an empty body. The reply map holds "message" instead of "data", so callers read
        // code, message and LocalizedMsg. A null request in onFailure is passed on as null params.
        Map<String, Object> data = new HashMap<>();
        requestWithPath("/account/unregister", "1.0.6", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (webCallback == null) {
                    BCLLog.e("unregister:requestWithPath:onFailure:callback == null");
                    return;
                }
                webCallback.onFailure(null == ioTRequest ? null : ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (webCallback == null) {
                    BCLLog.e("unregister:requestWithPath:onResponse:callback == null");
                    return;
                }
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getMessage() != null) {
                    responseMap.put("message", ioTResponse.getMessage().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    @Override
    public void updateHostNameByDeviceId(String deviceId, String nickName, final TDWebCallback webCallback) {
        // deviceId is sent under "iotId", and nickName is forwarded without local validation.
        // Neither path checks webCallback for null.
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", deviceId);
        data.put("nickName", nickName);
        requestWithPath("/uc/setDeviceNickName", "1.0.2", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    /**
     * 登录
     *
     * @param username      用户名
     * @param password      密码
     * @param loginCallback
     */
    @Override
    public void userLoginWithUserName(String username, String password, final TDLoginCallback loginCallback) {
        // The password is passed only to LoginBusiness and is not logged by the code shown. With a
        // null callback, both outcomes return before anything is logged.
        LoginBusiness.login(username, password, new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                if (null == loginCallback) {
                    return;
                }
                BCLLog.a("[userLoginWithUserName] onLoginSuccess Callback");
                loginCallback.onLoginSuccess();
            }

            @Override
            public void onLoginFailed(int i, String s) {
                if (null == loginCallback) {
                    return;
                }
                BCLLog.a("[userLoginWithUserName] onLoginFailed Callback i:" + i + " s:" + s);
                BCLLog.e("onLoginFailed--- errorCode:" + i);
                BCLLog.e("onLoginFailed--- errorMes:" + s);
                loginCallback.onLoginFailed(i, s);
            }
        });
    }

    /**
     * 阿里账号用户登出
     */
    @Override
    public void userLogout(final TDLogoutCallback logoutCallback) {
        // Logs a marker before logout starts. Each outcome is logged, then forwarded only when
        // logoutCallback is non-null.
        BCLLog.a("[userLogout]userLogout Ginseng");
        LoginBusiness.logout(new ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                BCLLog.a("[userLogout]-onLogoutSuccess Callback");
                if (logoutCallback != null) {
                    logoutCallback.onLogoutSuccess();
                }
            }

            @Override
            public void onLogoutFailed(int i, String s) {
                BCLLog.a("[userLogout]-onLogoutFailed Callback: i:" + i + "s:" + s);
                if (logoutCallback != null) {
                    logoutCallback.onLogoutFailed(i, s);
                }
            }
        });
    }

    @Override
    public void loadEventListWithDeviceIdArray(int pageSize, int pageNum, String scope, long begin, long end, int isRead, String msgTypeCode,
                                               String startId, List<String> iotIds, long timePoint, int timeDirection, int eventType,
                                               final TDWebCallback webCallback) {
        // Maps its parameters onto the push message query: pageNum to nextToken, pageSize to
        // maxResults, scope to type, begin and end to the creation-time bounds, isRead to sortType
        // and msgTypeCode to messageType.
        Map<String, Object> data = new HashMap<>();
        data.put("nextToken", pageNum);
        data.put("maxResults", pageSize);
        data.put("type", scope);
        data.put("startCreateTime", begin);
        data.put("endCreateTime", end);
        data.put("sortType", isRead);
        data.put("messageType", msgTypeCode);
        data.put("iotIds", iotIds);
        // An eventType of -1 leaves the key out of the request. Any other value, 0 included, is
        // sent.
        if (eventType != -1) {
            data.put("eventType", eventType);
        }
        requestWithPath("/message/center/query/push/message", "1.0.3", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // Neither path checks webCallback for null, so direct callers must pass one.
                // loadEventListWithDeviceIdArrayInThread always supplies its own.
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    /**
     * 检查账号是否已注册，纯数字或带"-"且不含"@"的按手机号处理，其余按邮箱处理
     */
    @Override
    public void regcheck(String account, final TDWebCallback webCallback) {
        // Trace: "13800000000" is all digits, so it is treated as a phone. "+86-138" has no "@"
        // but contains "-", so it is also a phone. Any text containing "@", or plain text without
        // "-", falls through to "email". Exactly one of the two keys is set.
        boolean accountBoo = false;
        Map<String, Object> data = new HashMap<>();
        if (checkPhoneNum(account)) {
            data.put("phone", account);
            accountBoo = true;
        } else if (!account.contains("@")) {
            if (account.contains("-")) {
                data.put("phone", account);
                accountBoo = true;
            }
        }
        if (!accountBoo) {
            data.put("email", account);
        }
        // Built and sent directly rather than through requestWithPath, so no auth type is set on
        // the request and the IoTAPIClientImpl init check does not run.
        IoTRequest ioTRequest = new IoTRequestBuilder().setApiVersion("1.0.0")
                .setPath("/user/account/regcheck")
                .setParams(data)
                .build();
        IoTAPIClient ioTAPIClient2 = new IoTAPIClientFactory().getClient();
        ioTAPIClient2.send(ioTRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    /**
     * 设置是否推送该设备messageCodeId的告警
     */
    public void setDeviceNoticeConfig(int enable, long messageCodeId, String iotId, IoTCallback ioTCallback) {
        // enable 1 becomes true, and every other value, such as 0 or 2, becomes false.
        // messageCodeId is sent under "eventId" as a decimal string, so 1001L becomes "1001".
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        data.put("eventId", String.valueOf(messageCodeId));
        boolean enableBool = enable == 1 ? true : false;
        data.put("noticeEnabled", enableBool);
        requestWithPath("/message/center/device/notice/set", "1.0.5", data, ioTCallback);
    }

    /**
     * 分享设备
     */
    @Override
    public void shareDeviceWithIotId(List<String> iotIds, String account, final TDWebCallback webCallback) {
        // An account containing "@" is shared as EMAIL, and anything else as MOBILE. The account
        // text goes under accountAttr unchanged, and both types send autoAccept true with
        // mobileLocationCode fixed to "86".
        Map<String, Object> data = new HashMap<>();
        data.put("iotIdList", iotIds);
        data.put("accountAttr", account);
        String accountType = account.contains("@") ? "EMAIL" : "MOBILE";
        if (accountType.equals("MOBILE")) {
            data.put("accountAttrType", "MOBILE");
        } else if (accountType.equals("EMAIL")) {
            data.put("accountAttrType", "EMAIL");
        }
        data.put("autoAccept", true);
        data.put("mobileLocationCode", "86");
        requestWithPath("/uc/shareDevicesAndScenes", "1.0.8", data, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                // Both outcomes are posted to the main-thread handler with no null check on
                // webCallback.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        webCallback.onFailure(ioTRequest.getParams(), e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                final Map<String, Object> map = new HashMap<>();
                map.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    map.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    map.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        webCallback.onResponse(map);
                    }
                });
            }
        });
    }

    /**
     * The device's online status; data is {"status":s,"time":t} (0 inactive, 1 online, 3 offline,
     * 8 disabled).
     */
    @Override
    public void getDeviceStatus(String iotId, final TDWebCallback webCallback) {
        // Forwards the status reply's data only in string form, so callers parse the JSON
        // themselves. The callback runs on the SDK's thread.
        Map<String, Object> data = new HashMap<>();
        data.put("iotId", iotId);
        requestWithPath("/thing/status/get", "1.0.2", data, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                webCallback.onFailure(ioTRequest.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap.put("code", ioTResponse.getCode());
                if (ioTResponse.getData() != null) {
                    responseMap.put("data", ioTResponse.getData().toString());
                }
                if (ioTResponse.getLocalizedMsg() != null) {
                    responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                }
                webCallback.onResponse(responseMap);
            }
        });
    }

    @Override
    public void getSubDeviceList(String deviceId, final TDWebCallback webCallback) {
        // A null deviceId fails synchronously with both params and exception null, so onFailure
        // must cope with a null exception.
        if (null == deviceId) {
            webCallback.onFailure(null, null);
        } else {
            // Requests a fixed first page of up to 300 sub-devices for the given iotId.
            Map<String, Object> data = new HashMap<>();
            data.put("pageNo", 1);
            data.put("pageSize", 300);
            data.put("iotId", deviceId);
            requestWithPath("/subdevices/list", "1.0.6", data, new IoTCallback() {
                @Override
                public void onFailure(IoTRequest ioTRequest, Exception e) {
                    webCallback.onFailure(ioTRequest.getParams(), e);

                }

                @Override
                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                    Map<String, Object> responseMap = new HashMap<>();
                    responseMap.put("code", ioTResponse.getCode());
                    if (ioTResponse.getData() != null) {
                        responseMap.put("data", ioTResponse.getData().toString());
                    }
                    if (ioTResponse.getLocalizedMsg() != null) {
                        responseMap.put("LocalizedMsg", ioTResponse.getLocalizedMsg());
                    }
                    webCallback.onResponse(responseMap);
                }
            });
        }
    }

}
