/*
 * Gives the app one entry point over the device library, device capability records, cloud queries
 * and plain HTTP calls. Device reads go through TDDataSDKManager, and the datasdk beans are
 * converted into this package's Host and Channel, with each channel's storage setting filled in on
 * the way. Writes convert back, copying only a subset of fields. Capability records, storage
 * settings, record files and cloud tasks go straight to TDDataBusinessController. Each cloud query
 * creates a task with a callback and starts it; the callback stops the task before passing the
 * JSON on. HTTP calls share one OkHttpClient and deliver their results on the main thread.
 */
package com.mobile.tddatasdk.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.common.vo.RecodeFile;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.opensdk.common.macro.Enum;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;
import com.mobile.wiget.TDDataBusinessController;
import com.mobile.wiget.callback.MessageCallBackController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>TDDataSDK</p>
 * <p>新版数据SDK对外接口。设备库与旧版共用同一个本地库：有 TDDataSDKManager 方法的走管理类（datasdk 的
 * Host/Channel 转成 tddatasdk 的），设备能力记录、存储类型和云端查询直接走本地库，网络请求用 OkHttp。</p>
 */
public class TDDataSDK {
    /** Free space (MB) a recording needs. */
    private static final int RECORD_NEED_SIZE = 100;
    /**
     * The charset is declared so OkHttp encodes POST body strings as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static TDDataSDK uniqueInstance = null;
    /**
     * One client serves every request, so connections and threads are reused across calls.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so that two threads calling this first at the same moment cannot build two
     * instances, each with its own client.
     */
    public static synchronized TDDataSDK getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new TDDataSDK();
        }
        return uniqueInstance;
    }

    /**
     * Both helpers look the singleton up on every use, so this class keeps no reference to the
     * manager or the store.
     */
    private TDDataSDKManager manager() {
        return TDDataSDKManager.getInstance();
    }

    private TDDataBusinessController store() {
        return TDDataBusinessController.getInstance();
    }

    //---------------------------------- 账号 ----------------------------------

    public boolean isLogin() {
        return manager().isLogin();
    }

    public boolean isALiLogin() {
        return manager().isALiLogin();
    }

    //---------------------------------- 设备库 ----------------------------------

    public Host getHostById(String strId) {
        // Returns null when the manager has no device with this id.
        return toHost(manager().getHostById(strId));
    }

    /**
     * All devices of the local library, sorted by add time (0), use count (1) or name (2).
     */
    public List<Host> getAllHostsBySortType(int sort) {
        // The result is never null: it is an empty list when the manager returns null or has no
        // devices.
        List<Host> hosts = new ArrayList<>();
        List<com.mobile.datasdk.bean.Host> stored = manager().getAllHostsBySortType(sort);
        if (stored != null) {
            for (com.mobile.datasdk.bean.Host host : stored) {
                hosts.add(toHost(host));
            }
        }
        return hosts;
    }

    /**
     * Counts one more use of the device (the use-count sort).
     */
    public void updateHostUseCount(String strId) {
        com.mobile.datasdk.bean.Host stored = manager().getHostById(strId);
        // An id with no stored device is ignored, and no error is reported.
        if (stored != null) {
            manager().refershCacheHost(stored);
        }
    }

    public List<Channel> getAllChannels(String strId) {
        return toChannels(strId, manager().getAllChannels(strId));
    }

    public long addChannels(String strId, Channel[] pChannels) {
        // pChannels must not be null. Each entry goes through toOldChannel, so its hostId, storage
        // type, alarm list and selection are not stored.
        com.mobile.datasdk.bean.Channel[] channels = new com.mobile.datasdk.bean.Channel[pChannels.length];
        for (int i = 0; i < pChannels.length; i++) {
            channels[i] = toOldChannel(pChannels[i]);
        }
        return manager().addChannels(strId, channels);
    }

    /**
     * 修改设备（名称等），结果同 TDDataSDKManager.modifyLocalP2PHost
     */
    public void modifyLocalP2PHost(Host host, TDDataSDKLisenter.listener listener) {
        com.mobile.datasdk.bean.Host stored = manager().getHostById(host.getStrId());
        // The device must already be in the library. If it is not, the listener fails at once with
        // TD_DEFAULT_ERROR (-1000) and nothing is written.
        if (stored == null) {
            listener.onFailed(com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        // Only the fields copyHost carries change. The stored id, channel count, online state and
        // channels keep their values.
        copyHost(host, stored);
        // The manager takes its own listener type, so this adapter passes the result and error
        // code through unchanged.
        manager().modifyLocalP2PHost(stored, new com.mobile.datasdk.sdk.TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String strJson) {
                listener.onSuccess(strJson);
            }

            @Override
            public void onFailed(int iErrCode) {
                listener.onFailed(iErrCode);
            }
        });
    }

    /**
     * Keeps a device that another cloud lists (a third-party smart device) in the local library,
     * with its channels. 0 on success, as TDDataSDKManager.addLocalP2pDevice.
     */
    public int addLocalHost(Host host) {
        // Builds a fresh record instead of merging with any stored device of the same id.
        com.mobile.datasdk.bean.Host stored = new com.mobile.datasdk.bean.Host();
        stored.setStrId(host.getStrId());
        copyHost(host, stored);
        // Unlike modifyLocalP2PHost, adding also stores the channel count and online state.
        stored.setiChannelCount(host.getiChannelCount());
        stored.setIsOnline(host.getIsOnline());
        int ret = manager().addLocalP2pDevice(stored);
        // Channels are written only when the device insert returned 0. The channels' own result
        // does not affect the returned value.
        if (ret == 0 && host.getChannels() != null) {
            addChannels(host.getStrId(), host.getChannels().toArray(new Channel[0]));
        }
        return ret;
    }

    /**
     * 只删除本地设备
     * @return 0 成功
     */
    public long deleteLocalHost(String strId) {
        return store().deleteLocalHost(strId);
    }

    /**
     * 双目设备：IPC且有两个及以上通道
     */
    public boolean isBinocularDevice(Host host) {
        // For example, an IP camera with 2 channels is binocular and one with 1 is not. A device
        // of any other type is not, whatever its channel count. A null host or null channel list
        // gives false.
        return host != null && host.getiDevTypeId() == Enum.DevType.IpCamera.getValue()
                && host.getChannels() != null && host.getChannels().size() >= 2;
    }

    /**
     * 记录通道（或设备）当前回放使用的存储类型和码流
     */
    public void setStorageType(String strId, int iStorageType, int iStreamType) {
        store().setStorageType(strId, iStorageType, iStreamType);
    }

    public boolean checkRecordSizeCanSave() {
        // Asks the manager whether RECORD_NEED_SIZE, that is 100 MB, of free space is available.
        return manager().checkRecordSizeCanSave(RECORD_NEED_SIZE);
    }

    /**
     * 添加本地录像/抓拍记录
     * @param iFileType 0 录像，1 图片
     */
    public int addRecordFile(String strFileName, String strSavePath, Client_DVR_TIME startTime, Client_DVR_TIME endTime,
                             int iFileSize, String strDeviceId, int iFileType, String strImagePath) {
        // The file record keeps start and end as separate date and time strings, and strDeviceId
        // goes into its channel id.
        RecodeFile file = new RecodeFile();
        file.setStrFileName(strFileName);
        file.setStrSavePath(strSavePath);
        file.setStrStartDate(date(startTime));
        file.setStrStartTime(time(startTime));
        file.setStrEndDate(date(endTime));
        file.setStrEndTime(time(endTime));
        file.setiFileSize(iFileSize);
        file.setStrChannelId(strDeviceId);
        file.setiFileType(iFileType);
        file.setStrImage(strImagePath);
        return store().addRecordFile(file);
    }

    private static String date(Client_DVR_TIME t) {
        // Zero-pads each part, so month 3 and day 7 come out as 03 and 07. Locale.US keeps the
        // digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%04d-%02d-%02d", t.year, t.month, t.day);
    }

    private static String time(Client_DVR_TIME t) {
        // For example, hour 9, minute 5 and second 0 give 09:05:00.
        return String.format(Locale.US, "%02d:%02d:%02d", t.hour, t.minute, t.second);
    }

    //---------------------------------- 设备能力 ----------------------------------

    /**
     * @return 该设备该能力的记录，没有时为null
     */
    public RemoteConfigInfo getRemoteConfigByDevIdAndName(String strDevId, String strConfigName) {
        return store().getRemoteConfig(strDevId, strConfigName);
    }

    public int addRemoteConfig(RemoteConfigInfo info) {
        return store().addRemoteConfig(info);
    }

    public int updateRemoteConfig(RemoteConfigInfo info) {
        return store().updateRemoteConfig(info);
    }

    /**
     * 批量写入设备能力
     * @param strConfigs [{"id","configName","state","devId"}]，devId 为空时用 strDevId
     */
    public void multiAddOrUpdateDeviceAbility(String strDevId, String strConfigs) {
        try {
            // If the string is not a JSON array, or any element is not an object, the whole batch
            // is dropped. Only a stack trace is printed and the caller is not told.
            JSONArray array = new JSONArray(strConfigs);
            RemoteConfigInfo[] infos = new RemoteConfigInfo[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                infos[i] = new RemoteConfigInfo();
                // A missing id becomes "" through optString, and a missing state becomes 0 through
                // optInt.
                infos[i].setId(obj.optString("id"));
                infos[i].setConfigName(obj.optString("configName"));
                infos[i].setState(obj.optInt("state"));
                // An entry without a devId, or with an empty one, is stored under strDevId.
                infos[i].setDevId(TextUtils.isEmpty(obj.optString("devId")) ? strDevId : obj.optString("devId"));
            }
            muliAddOrUpdateRemoteConfig(infos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量写入：已有（同 devId、configName）的改状态，没有的新增；空位跳过
     */
    public void muliAddOrUpdateRemoteConfig(RemoteConfigInfo[] infos) {
        for (RemoteConfigInfo info : infos) {
            if (info == null) {
                continue;
            }
            // Each entry does its own lookup before it writes.
            RemoteConfigInfo stored = store().getRemoteConfig(info.getDevId(), info.getConfigName());
            if (stored == null) {
                store().addRemoteConfig(info);
            } else {
                // Only the state changes on the stored record. Its id is kept, and the incoming id
                // is ignored.
                stored.setState(info.getState());
                store().updateRemoteConfig(stored);
            }
        }
    }

    //---------------------------------- 云端查询 ----------------------------------

    /**
     * 启动本地库的云端任务，结果原样交给 listener
     */
    private void start(long lTaskId, TDDataSDKLisenter.listener listener) {
        // A task id of -1 is treated as a task that was not created, and a nonzero start result as
        // one that did not start. Both give the listener TD_DEFAULT_ERROR. On success nothing
        // happens here, because the answer arrives later through the task's callback.
        if (lTaskId == -1 || store().startTask(lTaskId) != 0) {
            listener.onFailed(com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Builds the callback used by the plain queries. It passes the JSON to onSuccess whatever its
     * ret value, so callers must read ret themselves.
     */
    private MessageCallBackController answer(final TDDataSDKLisenter.listener listener) {
        return new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                // The task is stopped before the result is handed on, so the listener sees the
                // answer only after the store has released the task.
                store().stopTaskEx(lTaskId);
                listener.onSuccess(strJson);
            }
        });
    }

    /**
     * 系统信息（如 4G 充值提示），结果 {"ret":0,"content":...}
     */
    public void getSystemInfoById(String strId, TDDataSDKLisenter.listener listener) {
        // System info and contact-service info both use getCloudInfo. They differ only in the key
        // passed.
        start(store().getCloudInfo(strId, answer(listener)), listener);
    }

    /**
     * 客服信息（如电池使用说明页），结果 {"ret":0,"content":{...}}
     */
    public void getContactServiceInfo(String strKey, TDDataSDKLisenter.listener listener) {
        start(store().getCloudInfo(strKey, answer(listener)), listener);
    }

    /**
     * 设备型号图标信息，ret 非0时回调 onFailed
     * @param iDataType 1 测试数据，0 正式数据
     */
    public void getDeviceModelIconInfo(String strSerialNumber, int iDataType, final TDDataSDKLisenter.listener listener) {
        // The key is built as modelIcon/<data type>/<serial>; for example, data type 0 and serial
        // ABC give modelIcon/0/ABC.
        start(store().getCloudInfo("modelIcon/" + iDataType + "/" + strSerialNumber, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                store().stopTaskEx(lTaskId);
                JSONObject result = parse(strJson);
                // Only ret 0 counts as success, and a missing ret is read as -1.
                if (result != null && result.optInt("ret", -1) == 0) {
                    // The content is passed on as its string form, whether it is an object, an
                    // array or a plain value.
                    listener.onSuccess(result.opt("content").toString());
                } else {
                    // Unparsable JSON gives -1. Otherwise the server's own ret is passed on.
                    listener.onFailed(result == null ? -1 : result.optInt("ret", -1));
                }
            }
        })), listener);
    }

    /**
     * Returns null instead of throwing on malformed input, so callers test the result for null.
     */
    private static JSONObject parse(String strJson) {
        try {
            return new JSONObject(strJson);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * AI套餐有效订单汇总，结果 {"ret":0,"content":[订单]}
     */
    public void getProAIValidOrderSummaryList(String strParams, TDDataSDKLisenter.listener listener) {
        start(store().getProAIValidOrderSummaryList(strParams, answer(listener)), listener);
    }

    /**
     * 按用户id（或手机号、邮箱）批量查询用户，结果为用户数组 [{"sId","sCaption","phoneNum","email"}]
     */
    public void getUserInfoByIds(List<String> userIds, TDDataSDKLisenter.listener listener) {
        start(store().getUserInfoByIds(userIds, answer(listener)), listener);
    }

    /**
     * This callback type differs from the listener that start takes, so the task is started and
     * checked inline.
     */
    public void getUserInfoByContact(int iContactType, String strContact, final TDSDKListener.TDGetUserInfoByContactCallBack callBack) {
        long taskId = store().getUserInfoByContact(iContactType, strContact, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
                store().stopTaskEx(lTaskId);
                JSONObject result = parse(strJson);
                JSONObject content = result == null ? null : result.optJSONObject("content");
                if (content == null) {
                    // A ret of -11 maps to TD_SDK_DEVICE_SHARE_USER_NOT_EXIST (-1003). Any other
                    // case without a content object, including unparsable JSON, maps to
                    // TD_HTTPS_DATA_ERROR (-1001). optInt gives 0 when ret is missing.
                    callBack.onError(result != null && result.optInt("ret") == -11
                            ? com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_EXIST.getValue()
                            : com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                } else {
                    // Missing fields arrive as empty strings, because optString is used.
                    callBack.onSuccess(content.optString("phoneNum"), content.optString("sCaption"), content.optString("sId"),
                            content.optString("email"), content.optString("areaCode"));
                }
            }
        }));
        // Same failure check as start, but reported through callBack.onError with
        // TD_DEFAULT_ERROR.
        if (taskId == -1 || store().startTask(taskId) != 0) {
            callBack.onError(com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 给用户发推送消息
     * @param strProtocol 协议名（如 optionProtocol）
     * @param iCmd 命令号
     */
    public void sendJPushMessage(List<String> userIds, int iSoftType, String strProtocol, int iCmd, String strTitle,
                                 String strContent, int iPushType, TDDataSDKLisenter.listener listener) {
        JSONObject message = new JSONObject();
        try {
            // The puts are chained, so an exception stops the remaining fields. The message is
            // still sent with whatever was put before it.
            message.put("softType", iSoftType).put("protocol", strProtocol).put("cmd", iCmd)
                    .put("title", strTitle).put("content", strContent).put("pushType", iPushType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        start(store().sendPushMessage(userIds, message, answer(listener)), listener);
    }

    /**
     * 记录一条用户操作日志（JSON）
     */
    public void addOperationLogs(String strUserId, int iType, String strLog, TDDataSDKLisenter.listener listener) {
        start(store().addOperationLogs(strUserId, iType, strLog, answer(listener)), listener);
    }

    /**
     * 批量记录用户操作日志（JSON数组）
     */
    public void batchAddUserLogs(String strUserId, int iType, String strLogs, TDDataSDKLisenter.listener listener) {
        // Both log methods call the same store method. The batch form passes a JSON array string
        // where the single form passes one object.
        start(store().addOperationLogs(strUserId, iType, strLogs, answer(listener)), listener);
    }

    //---------------------------------- 网络请求 ----------------------------------

    public void getNetwork(String strUrl, Map<String, String> header, Object params, TDDataSDKLisenter.TDNetworkCallback callback) {
        HttpUrl url = HttpUrl.parse(strUrl);
        // HttpUrl.parse returns null for malformed or non-HTTP(S) URLs. This error goes to the
        // callback at once on the calling thread, not posted to the main thread.
        if (url == null) {
            callback.onError(-1, "bad url " + strUrl);
            return;
        }
        HttpUrl.Builder builder = url.newBuilder();
        // params may be a JSONObject or a JSON string. Anything else, or a string that does not
        // parse, adds no query parameters.
        JSONObject query = params instanceof JSONObject ? (JSONObject) params : params instanceof String ? parse((String) params) : null;
        if (query != null) {
            for (Iterator<String> keys = query.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each value is taken with optString, so a nested object or array becomes its JSON
                // text. OkHttp percent-encodes keys and values.
                builder.addQueryParameter(key, query.optString(key));
            }
        }
        send(new Request.Builder().url(builder.build()), header, callback);
    }

    public void postNetwork(String strUrl, Map<String, String> header, String strBody, TDDataSDKLisenter.TDNetworkCallback callback) {
        if (HttpUrl.parse(strUrl) == null) {
            callback.onError(-1, "bad url " + strUrl);
            return;
        }
        // A null body is sent as an empty JSON POST body, not as a GET.
        send(new Request.Builder().url(strUrl).post(RequestBody.create(JSON, strBody == null ? "" : strBody)), header, callback);
    }

    /**
     * 增值服务平台 GET（请求头由调用方给出）
     */
    public void vasPlatformGetNetwork(String strUrl, Map<String, String> header, Object params, TDDataSDKLisenter.TDNetworkCallback callback) {
        // The value-added platform calls behave exactly like getNetwork and postNetwork. The only
        // difference is that callers supply their own headers.
        getNetwork(strUrl, header, params, callback);
    }

    /**
     * 增值服务平台 POST（请求头由调用方给出）
     */
    public void vasPlatformPostNetwork(String strUrl, Map<String, String> header, String strBody, TDDataSDKLisenter.TDNetworkCallback callback) {
        postNetwork(strUrl, header, strBody, callback);
    }

    /**
     * 2xx 的响应体交给 onSuccess，其余交给 onError(状态码或-1, 信息)，都在主线程
     */
    private void send(Request.Builder builder, Map<String, String> header, final TDDataSDKLisenter.TDNetworkCallback callback) {
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                // Entries with a null key or null value are skipped. header() replaces any earlier
                // value under the same name.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        // OkHttp calls back on its own threads, so results are posted through this main-thread
        // handler.
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code is read before the body, because the response is closed as soon
                // as the body has been read.
                final int code = response.code();
                final String body;
                try {
                    // The body is read on OkHttp's thread. If reading fails, the failure path runs
                    // and the callback gets -1 with the exception message.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    // The finally block closes the response on every path, which releases its
                    // connection.
                    response.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, 204 gives onSuccess with an empty string, and 404 gives
                        // onError(404, body).
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(body);
                        } else {
                            callback.onError(code, body);
                        }
                    }
                });
            }
        });
    }

    //---------------------------------- 转换 ----------------------------------

    private Host toHost(com.mobile.datasdk.bean.Host old) {
        // A missing device maps to null, so getHostById returns null for an unknown id.
        if (old == null) {
            return null;
        }
        Host host = new Host();
        host.setStrId(old.getStrId());
        host.setStrCaption(old.getStrCaption());
        host.setStrProductId(old.getStrProductId());
        host.setProductKey(old.getProductKey());
        host.setCreateTime(old.getCreateTime());
        host.setiConnType(old.getiConnType());
        host.setiSubConnType(old.getiSubConnType());
        host.setiDevTypeId(old.getiDevTypeId());
        host.setStrOwnerId(old.getStrOwnerId());
        host.setShare(old.isShare());
        host.setBindStatus(old.getBindStatus());
        host.setAddress(old.getAddress());
        host.setiChannelCount(old.getiChannelCount());
        host.setiAlarmInCount(old.getiAlarmInCount());
        host.setIsOnline(old.getIsOnline());
        host.setChannels(toChannels(old.getStrId(), old.getChannels()));
        return host;
    }

    private List<Channel> toChannels(String strHostId, List<com.mobile.datasdk.bean.Channel> olds) {
        List<Channel> channels = new ArrayList<>();
        // The device's storage setting is read once and serves as the fallback for channels that
        // have none. For example, a channel with no setting, under a device whose setting starts
        // with 1, gets storageType 1.
        int[] hostStorage = store().getStorageType(strHostId);
        // A null channel list is treated as empty, so the result is never null.
        for (com.mobile.datasdk.bean.Channel old : olds == null ? new ArrayList<com.mobile.datasdk.bean.Channel>() : olds) {
            Channel channel = new Channel();
            channel.setStrId(old.getStrId());
            channel.setHostId(strHostId);
            channel.setStrCaption(old.getStrCaption());
            channel.setiNum(old.getiNum());
            channel.setIndex(old.getIndex());
            channel.setStatus(old.getStatus());
            channel.setSelect(old.isSelect());
            channel.setEnableIntelAlarm(old.isEnableIntelAlarm());
            int[] storage = store().getStorageType(old.getStrId());
            storage = storage == null ? hostStorage : storage;
            if (storage != null) {
                // Only the first element of the storage setting is used here.
                channel.setStorageType(storage[0]);
            }
            // Each alarm switch is copied into a new object, so the returned channel holds no
            // reference to the stored switches.
            if (old.getLists() != null) {
                List<AlarmEnable> lists = new ArrayList<>();
                for (com.mobile.datasdk.bean.AlarmEnable oldEnable : old.getLists()) {
                    AlarmEnable enable = new AlarmEnable();
                    enable.setType(oldEnable.getType());
                    enable.setAlarmType(oldEnable.getAlarmType());
                    enable.setEnable(oldEnable.getEnable());
                    lists.add(enable);
                }
                channel.setLists(lists);
            }
            channels.add(channel);
        }
        return channels;
    }

    /** The device's own fields (name, product, connection, type, owner, shared, address) into the stored host. */
    private static void copyHost(Host host, com.mobile.datasdk.bean.Host stored) {
        // The id, channel count, online state and channels are left alone here; addLocalHost sets
        // the first three itself.
        stored.setStrCaption(host.getStrCaption());
        stored.setStrProductId(host.getStrProductId());
        stored.setProductKey(host.getProductKey());
        stored.setiConnType(host.getiConnType());
        stored.setiSubConnType(host.getiSubConnType());
        stored.setiDevTypeId(host.getiDevTypeId());
        stored.setStrOwnerId(host.getStrOwnerId());
        stored.setShare(host.isShare());
        stored.setAddress(host.getAddress());
    }

    private static com.mobile.datasdk.bean.Channel toOldChannel(Channel channel) {
        // Selection, play state, storage type and the alarm list are not carried over, so the
        // stored channel keeps its defaults for them.
        com.mobile.datasdk.bean.Channel old = new com.mobile.datasdk.bean.Channel();
        old.setStrId(channel.getStrId());
        old.setStrCaption(channel.getStrCaption());
        old.setiNum(channel.getiNum());
        old.setIndex(channel.getIndex());
        old.setStatus(channel.getStatus());
        old.setEnableIntelAlarm(channel.isEnableIntelAlarm());
        return old;
    }
}
