// Stand-in for the maker's native data SDK (JNI, not served by any registry): a local store of hosts,
// channels, record files, download records, video keys and system config, and the maker's account
// cloud (accounts, verification codes, logins, shares, alarms) whose tasks answer through
// MessageCallBackController with JSON computed from this state.
package com.mobile.wiget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.aliyun.standin.CloudModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SystemConfig;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.DirectoryServerCfg;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.bean.SmartIpcInfo;
import com.mobile.datasdk.sdk.TDDataConstants;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.cloud.CloudServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Tasks: a call that takes a MessageCallBackController returns a task id (or -1); startTask(id)
 * returns 0 and computes the answer from the current state at once, and the controller delivers it
 * on the main thread. Every answer is {"ret":code[,"content":...]}; ret codes: 0 ok, -1 failure
 * (unknown id, bad parameters), -11 no such account, -12 wrong password, -13 account already
 * registered, -14 wrong or unchecked verification code, -15 not logged in, -25 sharing to oneself,
 * -30 caption already used, -32 id already stored.
 */
public class TDDataBusinessController {

    public static final int RET_OK = 0;
    public static final int RET_FAILED = -1;
    public static final int RET_NO_ACCOUNT = -11;
    public static final int RET_WRONG_PASSWORD = -12;
    public static final int RET_ACCOUNT_EXISTS = -13;
    public static final int RET_WRONG_CODE = -14;
    public static final int RET_NOT_LOGGED_IN = -15;
    public static final int RET_SHARE_SELF = -25;
    public static final int RET_CAPTION_EXISTS = -30;
    public static final int RET_ID_EXISTS = -32;

    private static TDDataBusinessController INSTANCE = new TDDataBusinessController();
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** A pending task: its answer is computed when it is started. */
    private interface Job {
        String run() throws JSONException;
    }

    private static class Task {
        final Job job;
        final MessageCallBackController callback;

        Task(Job job, MessageCallBackController callback) {
            this.job = job;
            this.callback = callback;
        }
    }

    /** One local database, chosen by initDB's directory. */
    private static class Store {
        final Map<String, Host> hosts = new LinkedHashMap<>();
        final Map<String, Integer> useCounts = new HashMap<>();
        final List<RecodeFile> recordFiles = new ArrayList<>();
        int nextRecordId = 1;
        final Map<String, DownloadRecordInfo> downloads = new LinkedHashMap<>();
        final Map<String, String> videoKeys = new HashMap<>();
        final Map<String, String> wifiInfos = new HashMap<>();
        final Map<String, String> thumbnails = new HashMap<>();
        /** id (a host's or a channel's) -> {storage type, stream type} */
        final Map<String, int[]> storageTypes = new HashMap<>();
        /** devId + "/" + configName -> ability record */
        final Map<String, RemoteConfigInfo> remoteConfigs = new LinkedHashMap<>();
        SystemConfig systemConfig = new SystemConfig();
        int logLevel;
        int logOutputMode;
    }

    private static class Account {
        String id;
        String phoneNum = "";
        String email = "";
        String caption;
        String password;
        String areaCode;
        int overSea;
    }

    private static class Code {
        String id;
        String account;
        String value;
        boolean checked;
    }

    private static class Alarm {
        String id;
        String hostId;
        String channelId;
        int channelNum;
        int type;
        String time;
        boolean read;
    }

    private final Map<Long, Task> tasks = new HashMap<>();
    private long nextTaskId = 1;
    private final Map<String, Store> stores = new HashMap<>();
    private Store store = new Store();
    private String webServer = "";
    private final Map<Integer, String> areaIps = new HashMap<>();

    // The account cloud.
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private Account user;
    /** Host ids bound to each account in the cloud. */
    private final Map<String, List<Host>> cloudHosts = new HashMap<>();
    /** hostId -> channel number -> user ids it is shared with. */
    private final Map<String, Map<Integer, List<String>>> shares = new LinkedHashMap<>();
    private final Map<String, Alarm> alarms = new LinkedHashMap<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    /** What the cloud publishes under an id (system info, contact-service info, model icons). */
    private final Map<String, String> cloudInfos = new HashMap<>();
    /** user id -> push messages sent to that user */
    private final Map<String, List<JSONObject>> pushes = new HashMap<>();
    private final List<JSONObject> operationLogs = new ArrayList<>();
    private final Random random = new Random();

    /** Drops all state, as a new process of the native layer. */
    public static synchronized void reset() {
        INSTANCE = new TDDataBusinessController();
    }

    public static TDDataBusinessController getInstance() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- tasks

    private synchronized long task(Job job, MessageCallBackController callback) {
        long id = nextTaskId++;
        tasks.put(id, new Task(job, callback));
        return id;
    }

    /** Starts a task: 0 when it exists, -1 otherwise. */
    public int startTask(long lTaskId) {
        Task task;
        String json;
        synchronized (this) {
            task = tasks.get(lTaskId);
            if (task == null) {
                return -1;
            }
            try {
                json = task.job.run();
            } catch (JSONException e) {
                json = "";
            }
        }
        if (task.callback != null) {
            task.callback.notifyMessage(lTaskId, json, 0, 0);
        }
        return 0;
    }

    /** Starts a housekeeping task of the given type; there are none pending, so -1. */
    public synchronized long startTask(int iTaskType) {
        return -1;
    }

    public synchronized void stopTaskEx(long lTaskId) {
        tasks.remove(lTaskId);
    }

    private static String ret(int code) throws JSONException {
        return new JSONObject().put("ret", code).toString();
    }

    private static String ret(int code, Object content) throws JSONException {
        return new JSONObject().put("ret", code).put("content", content).toString();
    }

    // ---------------------------------------------------------------- database and server

    /** Opens the database kept for this directory (a new empty one the first time). */
    public synchronized void initDB(String strDbDirectory, String strPinCode) {
        Store opened = stores.get(strDbDirectory);
        if (opened == null) {
            opened = new Store();
            stores.put(strDbDirectory, opened);
        }
        store = opened;
    }

    public synchronized void sdkSetWebServer(String strName) {
        webServer = strName == null ? "" : strName;
    }

    public synchronized int changeAreaIp(int iAreaId, String strNewIp) {
        areaIps.put(iAreaId, strNewIp);
        webServer = strNewIp;
        return 0;
    }

    /** The phone's SIP user id in the cloud: the logged-in account's id. */
    public synchronized String getSipUserid() {
        return user == null ? "" : user.id;
    }

    public synchronized void getDirectoryServerInfo(DirectoryServerCfg directoryServerCfg) {
        directoryServerCfg.setDirectoryServerIp(webServer);
    }

    public synchronized SystemConfig getSystemConfig() {
        return store.systemConfig;
    }

    public synchronized int setSystemConfig(SystemConfig systemConfig) {
        if (systemConfig == null) {
            return -1;
        }
        store.systemConfig = systemConfig;
        return 0;
    }

    public synchronized int setLogConfig(int iLogLevel, int iLogOutputMode) {
        store.logLevel = iLogLevel;
        store.logOutputMode = iLogOutputMode;
        return 0;
    }

    /** The store holds records only, so there is no size to trim. */
    public void checkFileSize() {
    }

    /** True when the app's storage has the needed megabytes free. */
    public boolean checkRecordSizeCanSave(int iNeededSize) {
        return com.blankj.utilcode.util.Utils.getApp().getFilesDir().getUsableSpace() / (1024 * 1024) >= iNeededSize;
    }

    public synchronized void setStorageType(String strId, int iStorageType, int iStreamType) {
        store.storageTypes.put(strId, new int[]{iStorageType, iStreamType});
    }

    /** {storage type, stream type} set for the id, or null. */
    public synchronized int[] getStorageType(String strId) {
        return store.storageTypes.get(strId);
    }

    // ---------------------------------------------------------------- device ability records

    private static RemoteConfigInfo copy(RemoteConfigInfo info) {
        RemoteConfigInfo c = new RemoteConfigInfo();
        c.setId(info.getId());
        c.setDevId(info.getDevId());
        c.setConfigName(info.getConfigName());
        c.setState(info.getState());
        return c;
    }

    public synchronized RemoteConfigInfo getRemoteConfig(String strDevId, String strConfigName) {
        RemoteConfigInfo info = store.remoteConfigs.get(strDevId + "/" + strConfigName);
        return info == null ? null : copy(info);
    }

    /** Adds the record: 0, or -32 when the device already has that config. */
    public synchronized int addRemoteConfig(RemoteConfigInfo info) {
        String key = info.getDevId() + "/" + info.getConfigName();
        if (store.remoteConfigs.containsKey(key)) {
            return RET_ID_EXISTS;
        }
        store.remoteConfigs.put(key, copy(info));
        return RET_OK;
    }

    /** Replaces the device's record of that config: 0, or -1 when there is none. */
    public synchronized int updateRemoteConfig(RemoteConfigInfo info) {
        String key = info.getDevId() + "/" + info.getConfigName();
        if (!store.remoteConfigs.containsKey(key)) {
            return RET_FAILED;
        }
        store.remoteConfigs.put(key, copy(info));
        return RET_OK;
    }

    // ---------------------------------------------------------------- account cloud

    private Account findAccount(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (name.equals(a.id) || name.equals(a.phoneNum) || name.equals(a.email)) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject userJson(Account a) throws JSONException {
        return new JSONObject().put("sId", a.id).put("sCaption", a.caption)
                .put("phoneNum", a.phoneNum).put("email", a.email);
    }

    /** The code last sent to this e-mail address or phone number (what the user reads there). */
    public synchronized String getSentCode(String strAccount) {
        return outbox.get(strAccount);
    }

    private long sendCode(final String account, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                if (account == null || account.isEmpty()) {
                    return ret(RET_FAILED);
                }
                Code code = new Code();
                code.id = UUID.randomUUID().toString().replace("-", "");
                code.account = account;
                code.value = String.format(Locale.US, "%06d", random.nextInt(1000000));
                codes.put(code.id, code);
                outbox.put(account, code.value);
                return ret(RET_OK, new JSONObject().put("identifyCodeId", code.id));
            }
        }, callback);
    }

    public long getCloudSynIdentifycodeByEmail(String strEmail, String strTel, int iAction, int strRegisterTel,
                                               int iPhoneDisplayType, MessageCallBackController callback) {
        return sendCode(strEmail, callback);
    }

    public long getIdentifycodeByPhone(String strTel, String strDistrictNum, int iAction, int strRegisterTel,
                                       int iPhoneDisplayType, MessageCallBackController callback) {
        return sendCode(strTel, callback);
    }

    /** Checks the code last sent to the account; on success the code's id may register or reset. */
    public long checkIdentityCodeForEasyLive(final String strEmailOrPhoneNum, String strDistrictNum,
                                             final String strCode, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                for (Code code : codes.values()) {
                    if (code.account.equals(strEmailOrPhoneNum) && code.value.equals(strCode)
                            && code.value.equals(outbox.get(code.account))) {
                        code.checked = true;
                        return ret(RET_OK, new JSONObject().put("identifyCodeId", code.id));
                    }
                }
                return ret(RET_WRONG_CODE);
            }
        }, callback);
    }

    /** Registers the account a checked code was sent to. */
    public long userRegiste(final String strIdentifyCodeId, final String strPwd, final int iOverSea, final String strAreaCode,
                            MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                Code code = codes.get(strIdentifyCodeId);
                if (code == null || !code.checked) {
                    return ret(RET_WRONG_CODE);
                }
                if (findAccount(code.account) != null) {
                    return ret(RET_ACCOUNT_EXISTS);
                }
                Account a = new Account();
                a.id = UUID.randomUUID().toString().replace("-", "");
                if (code.account.contains("@")) {
                    a.email = code.account;
                } else {
                    a.phoneNum = code.account;
                }
                a.caption = code.account;
                a.password = strPwd;
                a.overSea = iOverSea;
                a.areaCode = strAreaCode;
                accounts.put(a.id, a);
                shareAccount(a);
                codes.remove(strIdentifyCodeId);
                return ret(RET_OK, userJson(a));
            }
        }, callback);
    }

    /** Sets a new password for the account a checked code was sent to. */
    public long resetPassword(final String strIdentifyCodeId, final String strNewPwd, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                Code code = codes.get(strIdentifyCodeId);
                if (code == null || !code.checked) {
                    return ret(RET_WRONG_CODE);
                }
                Account a = findAccount(code.account);
                if (a == null) {
                    return ret(RET_NO_ACCOUNT);
                }
                a.password = strNewPwd;
                shareAccount(a);
                codes.remove(strIdentifyCodeId);
                return ret(RET_OK);
            }
        }, callback);
    }

    /** The IoT platform signs in the same account with the same password. */
    private static void shareAccount(Account a) {
        for (String alias : new String[]{a.email, a.phoneNum}) {
            if (!alias.isEmpty()) {
                CloudModel.putAccount(alias, a.password);
            }
        }
    }

    private String login(String strUserName, String strPassword) throws JSONException {
        Account a = findAccount(strUserName);
        if (a == null) {
            return ret(RET_NO_ACCOUNT);
        }
        if (!a.password.equals(strPassword)) {
            return ret(RET_WRONG_PASSWORD);
        }
        user = a;
        return ret(RET_OK, userJson(a));
    }

    public long loginEx(final String strUserName, final String strPassword, int iAppId, int iPackId,
                        String strPhoneId, String strPhoneName, String strPhoneType, String strPhoneOSVersion,
                        String strSDKVersion, int iPhoneDisplayType, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                return login(strUserName, strPassword);
            }
        }, callback);
    }

    /** Logs in like loginEx; the stand-in issues no captchas, so there is none to check. */
    public long loginWithCaptcha(final String strUserName, final String strPassword, String strCaptcha, String strCaptchaId,
                                 String strPhoneId, String strPhoneName, String strPhoneType, String strPhoneOSVersion,
                                 String strSDKVersion, int iPhoneDisplayType, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                return login(strUserName, strPassword);
            }
        }, callback);
    }

    /** 0 when a user is logged in. */
    public synchronized int islogin() {
        return user != null ? 0 : -1;
    }

    public synchronized int logoutEx() {
        if (user == null) {
            return -1;
        }
        user = null;
        return 0;
    }

    public long modifyUsername(final String strName, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                if (user == null) {
                    return ret(RET_NOT_LOGGED_IN);
                }
                user.caption = strName;
                return ret(RET_OK);
            }
        }, callback);
    }

    public long modifyPassword(final String strOldPassword, final String strNewPassword, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                if (user == null) {
                    return ret(RET_NOT_LOGGED_IN);
                }
                if (!user.password.equals(strOldPassword)) {
                    return ret(RET_WRONG_PASSWORD);
                }
                user.password = strNewPassword;
                shareAccount(user);
                return ret(RET_OK);
            }
        }, callback);
    }

    /** Base64 of the MD5 digest of the text. */
    public String md5ToBase64Code(String strPassword) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(strPassword.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(md5, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Device names are kept encrypted in the store; this is the store's own reversible encoding. */
    public String encryPt(String strText) {
        if (strText == null) {
            return "";
        }
        return Base64.encodeToString(strText.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public String decryPt(String strText) {
        if (strText == null) {
            return "";
        }
        // A name that is no encoding of this store (not Base64 of printable UTF-8) is returned as is.
        try {
            String text = StandardCharsets.UTF_8.newDecoder()
                    .decode(java.nio.ByteBuffer.wrap(Base64.decode(strText, Base64.NO_WRAP | Base64.URL_SAFE))).toString();
            return text.isEmpty() || !text.matches("\\P{Cntrl}+") || !encryPt(text).equals(strText) ? strText : text;
        } catch (IllegalArgumentException | java.nio.charset.CharacterCodingException e) {
            return strText;
        }
    }

    public long getPersonInfoByConnectInfo(int iConnectType, final String strConnectInfo, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                Account a = findAccount(strConnectInfo);
                return a == null ? ret(RET_NO_ACCOUNT) : ret(RET_OK, userJson(a));
            }
        }, callback);
    }

    public long getMaintenance(MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                return ret(RET_OK, new JSONArray());
            }
        }, callback);
    }

    /** The cloud keeps no release information, so version and download queries fail. */
    public long getLastestVersion(int iProdectType, int iSysType, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                return ret(RET_FAILED);
            }
        }, callback);
    }

    public long getDownLoadurl(int iProdectType, int iSysType, MessageCallBackController callback) {
        return getLastestVersion(iProdectType, iSysType, callback);
    }

    public long addFeedback(final String strAccount, final String strType, final String strSummary, final String strDetail,
                            final String strSoftVer, final String strDeviceType, final String strDeviceId,
                            MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                feedbacks.add(new JSONObject().put("account", strAccount).put("type", strType).put("summary", strSummary)
                        .put("detail", strDetail).put("softVer", strSoftVer).put("deviceType", strDeviceType)
                        .put("deviceId", strDeviceId));
                return ret(RET_OK);
            }
        }, callback);
    }

    /** The cloud side: publishes content (JSON or text) under an id. */
    public synchronized void putCloudInfo(String strId, String strContent) {
        cloudInfos.put(strId, strContent);
    }

    /** What the cloud publishes under the id: {"ret":0,"content":...}, -1 when nothing is. */
    public long getCloudInfo(final String strId, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                String content = cloudInfos.get(strId);
                if (content == null) {
                    return ret(RET_FAILED);
                }
                Object value = content.trim().startsWith("{") ? new JSONObject(content)
                        : content.trim().startsWith("[") ? new JSONArray(content) : content;
                return ret(RET_OK, value);
            }
        }, callback);
    }

    /**
     * The AI-service orders still valid for the channels ({"iotIdAndOwnerIds": [{"iotId" (a stored host), "ownerId"
     * (its channel number)}], "requestType", "requestSubType"}): the pay platform's active ones.
     */
    public long getProAIValidOrderSummaryList(final String strParams, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                JSONObject params = new JSONObject(strParams);
                JSONArray asked = params.getJSONArray("iotIdAndOwnerIds");
                JSONArray channelIds = new JSONArray();
                for (int i = 0; i < asked.length(); i++) {
                    Host host = store.hosts.get(asked.getJSONObject(i).optString("iotId"));
                    for (Channel channel : host == null ? new ArrayList<Channel>() : host.getChannels()) {
                        if (channel.getiNum() == asked.getJSONObject(i).optInt("ownerId")) {
                            channelIds.put(channel.getStrId());
                        }
                    }
                }
                return ret(RET_OK, CloudServer.activeOrders(channelIds, params.getJSONArray("requestType"), params.getJSONArray("requestSubType")));
            }
        }, callback);
    }

    /** The users with these ids, phone numbers or e-mail addresses: a JSON array of user records. */
    public long getUserInfoByIds(final List<String> userIds, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                JSONArray users = new JSONArray();
                for (String id : userIds) {
                    Account a = findAccount(id);
                    if (a != null) {
                        users.put(userJson(a));
                    }
                }
                return users.toString();
            }
        }, callback);
    }

    /** The user with this phone number or e-mail address, with its area code. */
    public long getUserInfoByContact(int iContactType, final String strContact, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                Account a = findAccount(strContact);
                return a == null ? ret(RET_NO_ACCOUNT) : ret(RET_OK, userJson(a).put("areaCode", a.areaCode == null ? "" : a.areaCode));
            }
        }, callback);
    }

    /** Sends a push message to each user; ret -11 when one of them is unknown. */
    public long sendPushMessage(final List<String> userIds, final JSONObject message, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                for (String id : userIds) {
                    if (findAccount(id) == null) {
                        return ret(RET_NO_ACCOUNT);
                    }
                }
                for (String id : userIds) {
                    String key = findAccount(id).id;
                    if (!pushes.containsKey(key)) {
                        pushes.put(key, new ArrayList<JSONObject>());
                    }
                    pushes.get(key).add(message);
                }
                return ret(RET_OK);
            }
        }, callback);
    }

    /** Keeps operation log entries (a JSON object, or an array of them) of a user. */
    public long addOperationLogs(final String strUserId, final int iType, final String strLogs, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                if (findAccount(strUserId) == null) {
                    return ret(RET_NO_ACCOUNT);
                }
                JSONArray logs = strLogs.trim().startsWith("[") ? new JSONArray(strLogs) : new JSONArray().put(new JSONObject(strLogs));
                for (int i = 0; i < logs.length(); i++) {
                    operationLogs.add(new JSONObject().put("userId", strUserId).put("type", iType).put("log", logs.get(i)));
                }
                return ret(RET_OK);
            }
        }, callback);
    }

    // ---------------------------------------------------------------- hosts and channels

    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T copy(T object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean captionUsed(String caption, String exceptId) {
        for (Host h : store.hosts.values()) {
            if (h.getStrCaption() != null && h.getStrCaption().equals(caption) && !h.getStrId().equals(exceptId)) {
                return true;
            }
        }
        return false;
    }

    /** Stores a new host: -32 when its id is stored, -30 when its caption is used. */
    private int add(Host host) {
        if (host == null || host.getStrId() == null || host.getStrId().isEmpty()) {
            return RET_FAILED;
        }
        if (store.hosts.containsKey(host.getStrId())) {
            return RET_ID_EXISTS;
        }
        if (captionUsed(host.getStrCaption(), host.getStrId())) {
            return RET_CAPTION_EXISTS;
        }
        Host stored = copy(host);
        if (stored.getCreateTime() == 0) {
            stored.setCreateTime(System.currentTimeMillis() / 1000);
        }
        if (stored.getChannels() == null || stored.getChannels().isEmpty()) {
            List<Channel> channels = new ArrayList<>();
            // A camera of the IoT platform is its own channel there, known by the device's iotId.
            boolean ownChannel = stored.getiConnType() == com.mobile.opensdk.common.macro.Enum.ConnType.ALI.getValue()
                    && stored.getiChannelCount() <= 1;
            for (int i = 1; i <= Math.max(1, stored.getiChannelCount()); i++) {
                Channel channel = new Channel();
                channel.setStrId(ownChannel ? stored.getStrId() : stored.getStrId() + "_" + i);
                channel.setiNum(i);
                channel.setIndex(i - 1);
                channel.setStrCaption(String.format(Locale.US, "%s-%02d", stored.getStrCaption(), i));
                channels.add(channel);
            }
            stored.setChannels(channels);
        }
        stored.setiChannelCount(stored.getChannels().size());
        store.hosts.put(stored.getStrId(), stored);
        store.useCounts.put(stored.getStrId(), 0);
        return RET_OK;
    }

    /** Replaces a stored host's fields (its channels stay unless the host brings some). */
    private int modify(Host host) {
        if (host == null || !store.hosts.containsKey(host.getStrId())) {
            return RET_FAILED;
        }
        if (captionUsed(host.getStrCaption(), host.getStrId())) {
            return RET_CAPTION_EXISTS;
        }
        Host stored = copy(host);
        Host old = store.hosts.get(host.getStrId());
        if (stored.getChannels() == null || stored.getChannels().isEmpty()) {
            stored.setChannels(old.getChannels());
        }
        if (stored.getCreateTime() == 0) {
            stored.setCreateTime(old.getCreateTime());
        }
        store.hosts.put(stored.getStrId(), stored);
        return RET_OK;
    }

    private JSONObject hostJson(Host host) throws JSONException {
        return new JSONObject().put("id", host.getStrId()).put("caption", host.getStrCaption())
                .put("connType", host.getiConnType()).put("channelCount", host.getiChannelCount());
    }

    public synchronized int addLocalP2PHost(Host host) {
        return add(host);
    }

    /** Binds the device to the logged-in account in the cloud and stores it. */
    public long addHostById(final Host host, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                if (user == null) {
                    return ret(RET_NOT_LOGGED_IN);
                }
                int result = add(host);
                if (result != RET_OK) {
                    return ret(result);
                }
                bindToUser(store.hosts.get(host.getStrId()));
                return ret(RET_OK, hostJson(store.hosts.get(host.getStrId())));
            }
        }, callback);
    }

    private void bindToUser(Host host) {
        List<Host> bound = cloudHosts.get(user.id);
        if (bound == null) {
            bound = new ArrayList<>();
            cloudHosts.put(user.id, bound);
        }
        for (Iterator<Host> it = bound.iterator(); it.hasNext(); ) {
            if (it.next().getStrId().equals(host.getStrId())) {
                it.remove();
            }
        }
        bound.add(copy(host));
    }

    public long addDDNSHost(final Host host, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                int result = add(host);
                return result == RET_OK ? ret(RET_OK, hostJson(store.hosts.get(host.getStrId()))) : ret(result);
            }
        }, callback);
    }

    public long modifyLocalP2PHost(final Host host, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                int result = modify(host);
                if (result == RET_OK && user != null && isBound(host.getStrId())) {
                    bindToUser(store.hosts.get(host.getStrId()));
                }
                return ret(result);
            }
        }, callback);
    }

    public long modifyDDNSHost(Host host, MessageCallBackController callback) {
        return modifyLocalP2PHost(host, callback);
    }

    public synchronized int modifyLocalP2pDeviceEx2(Host host) {
        return modify(host);
    }

    public synchronized int modifyLocalDDNSDevice(Host host) {
        return modify(host);
    }

    public synchronized int updateHostInfo(Host pHost) {
        return modify(pHost);
    }

    /** Refreshes the cached host after it was used, which counts one use for the use-count sort. */
    public synchronized void refershCacheHost(Host host) {
        if (host != null && modify(host) == RET_OK) {
            store.useCounts.put(host.getStrId(), store.useCounts.get(host.getStrId()) + 1);
        }
    }

    private boolean isBound(String hostId) {
        List<Host> bound = user == null ? null : cloudHosts.get(user.id);
        if (bound != null) {
            for (Host h : bound) {
                if (h.getStrId().equals(hostId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Unbinds the device from the logged-in account (if bound) and removes it from the store. */
    public long deleteHost(final String strId, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                if (store.hosts.remove(strId) == null) {
                    return ret(RET_FAILED);
                }
                store.useCounts.remove(strId);
                if (user != null && cloudHosts.get(user.id) != null) {
                    for (Iterator<Host> it = cloudHosts.get(user.id).iterator(); it.hasNext(); ) {
                        if (it.next().getStrId().equals(strId)) {
                            it.remove();
                        }
                    }
                }
                shares.remove(strId);
                return ret(RET_OK);
            }
        }, callback);
    }

    public synchronized long deleteLocalHost(String strId) {
        store.useCounts.remove(strId);
        return store.hosts.remove(strId) == null ? RET_FAILED : RET_OK;
    }

    private int deleteAll(boolean ali) {
        for (Iterator<Host> it = store.hosts.values().iterator(); it.hasNext(); ) {
            Host host = it.next();
            if ((host.getiConnType() == com.mobile.opensdk.common.macro.Enum.ConnType.ALI.getValue()) == ali) {
                store.useCounts.remove(host.getStrId());
                it.remove();
            }
        }
        return RET_OK;
    }

    public synchronized int deleteAllLocalHost() {
        return deleteAll(false);
    }

    public synchronized int deleteAllLocalAliHost() {
        return deleteAll(true);
    }

    /**
     * Binds the stored devices (other than the platform's) to the logged-in account and stores
     * the account's other devices; the content lists the account's devices.
     */
    public long synchronizedAndBindDevice(MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                if (user == null) {
                    return ret(RET_NOT_LOGGED_IN);
                }
                for (Host host : new ArrayList<>(store.hosts.values())) {
                    if (host.getiConnType() != com.mobile.opensdk.common.macro.Enum.ConnType.ALI.getValue() && !isBound(host.getStrId())) {
                        bindToUser(host);
                    }
                }
                JSONArray content = new JSONArray();
                for (Host host : cloudHosts.getOrDefault(user.id, new ArrayList<>())) {
                    if (!store.hosts.containsKey(host.getStrId())) {
                        add(host);
                    }
                    content.put(hostJson(host));
                }
                return ret(RET_OK, content);
            }
        }, callback);
    }

    public synchronized Host getHostById(String strId) {
        return copy(store.hosts.get(strId));
    }

    public synchronized List<Host> getHosts() {
        return getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortCreateTime);
    }

    /** By add time (oldest first), by use count (most used first) or by caption. */
    public synchronized List<Host> getAllHostsBySortType(TDDataConstants.TDHostSortType sortType) {
        List<Host> hosts = new ArrayList<>();
        for (Host host : store.hosts.values()) {
            hosts.add(copy(host));
        }
        if (sortType == TDDataConstants.TDHostSortType.TDHostSortUseCount) {
            Collections.sort(hosts, (a, b) -> store.useCounts.get(b.getStrId()) - store.useCounts.get(a.getStrId()));
        } else if (sortType == TDDataConstants.TDHostSortType.TDHostSortName) {
            Collections.sort(hosts, (a, b) -> String.valueOf(a.getStrCaption()).compareToIgnoreCase(String.valueOf(b.getStrCaption())));
        } else {
            Collections.sort(hosts, (a, b) -> Long.compare(a.getCreateTime(), b.getCreateTime()));
        }
        return hosts;
    }

    public synchronized List<Channel> getAllChannels(String strId) {
        Host host = store.hosts.get(strId);
        List<Channel> channels = new ArrayList<>();
        if (host != null) {
            for (Channel channel : host.getChannels()) {
                channels.add(copy(channel));
            }
        }
        return channels;
    }

    /** Adds the channels to the host, replacing those with the same number. */
    public synchronized long addChannels(String strId, Channel[] pChannels) {
        Host host = store.hosts.get(strId);
        if (host == null || pChannels == null) {
            return RET_FAILED;
        }
        for (Channel channel : pChannels) {
            for (Iterator<Channel> it = host.getChannels().iterator(); it.hasNext(); ) {
                if (it.next().getiNum() == channel.getiNum()) {
                    it.remove();
                }
            }
            host.getChannels().add(copy(channel));
        }
        Collections.sort(host.getChannels(), (a, b) -> a.getiNum() - b.getiNum());
        host.setiChannelCount(host.getChannels().size());
        return RET_OK;
    }

    private Channel channel(String strChannelId) {
        for (Host host : store.hosts.values()) {
            for (Channel channel : host.getChannels()) {
                if (channel.getStrId().equals(strChannelId)) {
                    return channel;
                }
            }
        }
        return null;
    }

    public synchronized long modifyChannelCaption(String strChannelId, String strCaption) {
        Channel channel = channel(strChannelId);
        if (channel == null) {
            return RET_FAILED;
        }
        channel.setStrCaption(strCaption);
        return RET_OK;
    }

    /** Moves the channel to a display index; the bound flag is the device's and is not kept here. */
    public synchronized int updateChannelIndex(String strId, int iIndex, int iIsBinded) {
        Channel channel = channel(strId);
        if (channel == null) {
            return RET_FAILED;
        }
        channel.setIndex(iIndex);
        return RET_OK;
    }

    /** Keeps the thumbnail file of the host's channel at that index. */
    public synchronized int updateChannelThumbnail(String strId, int iIndex, String strImageFile) {
        Host host = store.hosts.get(strId);
        if (host == null) {
            return RET_FAILED;
        }
        for (Channel channel : host.getChannels()) {
            if (channel.getIndex() == iIndex) {
                store.thumbnails.put(channel.getStrId(), strImageFile);
                return RET_OK;
            }
        }
        return RET_FAILED;
    }

    public synchronized int setVideoDecrypt(int iEncrypType, String strId, String strKey) {
        store.videoKeys.put(iEncrypType + "/" + strId, strKey);
        return RET_OK;
    }

    public synchronized String getVideoDecrypt(int iEncrypType, String strId) {
        String key = store.videoKeys.get(iEncrypType + "/" + strId);
        return key == null ? "" : key;
    }

    /** The device's password as stored. */
    public synchronized String deviceFindPwd(String strId) {
        Host host = store.hosts.get(strId);
        return host == null || host.getPassword() == null ? "" : host.getPassword();
    }

    // ---------------------------------------------------------------- QR codes and Wi-Fi set-up

    /** The login QR text: the four values as JSON. */
    public String getQrCodeEx(String strServerId, String strAssignedId, String strOrgId, String strNickName) {
        try {
            return new JSONObject().put("serverId", strServerId).put("assignedId", strAssignedId)
                    .put("orgId", strOrgId).put("nickName", strNickName).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** Draws the text as a QR code into a PNG file: 0, or -1. */
    public int sdkMakeQrcodePicture(String strBuf, String strFile) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(strBuf, BarcodeFormat.QR_CODE, 300, 300);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            FileOutputStream out = new FileOutputStream(strFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return RET_OK;
        } catch (WriterException | IOException | IllegalArgumentException e) {
            return RET_FAILED;
        }
    }

    /** A device QR code starts with its 22-character id; the digits after it give its channel count. */
    public Host getHostInfoByQRcode(String strSmartIPCInfo) {
        if (strSmartIPCInfo == null || strSmartIPCInfo.length() < 22) {
            return null;
        }
        Host host = new Host();
        host.setStrId(strSmartIPCInfo.substring(0, 22));
        host.setStrProductId(host.getStrId());
        host.setStrQrcode(strSmartIPCInfo);
        String rest = strSmartIPCInfo.substring(22).replaceAll("\\D", "");
        host.setiChannelCount(rest.isEmpty() ? 1 : Integer.parseInt(rest.substring(0, Math.min(3, rest.length()))));
        return host;
    }

    public synchronized int setWiFiInfo(String strId, String strName, boolean bFtptMode) {
        store.wifiInfos.put(strId, strName);
        return RET_OK;
    }

    /** The hotspot set for the device with setWiFiInfo, "" when none. */
    public synchronized String getWiFiInfo(String strId) {
        String name = store.wifiInfos.get(strId);
        return name == null ? "" : name;
    }

    /** Searches the LAN for smart IPCs; this machine has none, so the task never reports one. */
    public synchronized int startSearchSmartIPCByDeviceCodeEx(int iTimeout, String strProduct, String strPassword,
                                                               String strusername, String strNewPwd, String strWifiName,
                                                               MessageCallBackController callback) {
        return (int) task(new Job() {
            @Override
            public String run() throws JSONException {
                return ret(RET_OK, new JSONArray());
            }
        }, null);
    }

    public synchronized void stopSearchSmartIPC(int iTaskId) {
        tasks.remove((long) iTaskId);
    }

    public int searchFinishedResponse(SmartIpcInfo smartIpcInfo) {
        return RET_OK;
    }

    // ---------------------------------------------------------------- sharing

    private Host cloudHost(String hostId) {
        Host host = store.hosts.get(hostId);
        if (host == null) {
            for (List<Host> bound : cloudHosts.values()) {
                for (Host h : bound) {
                    if (h.getStrId().equals(hostId)) {
                        return h;
                    }
                }
            }
        }
        return host;
    }

    /** Shares channels (0-based indexes in a JSON array) of a host with a user. */
    public long shareHostChannelToUser(final String strUserId, final String strHostId, final String strChannelIndexes,
                                       MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                if (user == null) {
                    return ret(RET_NOT_LOGGED_IN);
                }
                if (user.id.equals(strUserId)) {
                    return ret(RET_SHARE_SELF);
                }
                if (!accounts.containsKey(strUserId)) {
                    return ret(RET_NO_ACCOUNT);
                }
                if (cloudHost(strHostId) == null) {
                    return ret(RET_FAILED);
                }
                JSONArray indexes = new JSONArray(strChannelIndexes);
                Map<Integer, List<String>> hostShares = shares.get(strHostId);
                if (hostShares == null) {
                    hostShares = new LinkedHashMap<>();
                    shares.put(strHostId, hostShares);
                }
                for (int i = 0; i < indexes.length(); i++) {
                    int num = indexes.getInt(i) + 1;
                    List<String> users = hostShares.get(num);
                    if (users == null) {
                        users = new ArrayList<>();
                        hostShares.put(num, users);
                    }
                    if (!users.contains(strUserId)) {
                        users.add(strUserId);
                    }
                }
                return ret(RET_OK);
            }
        }, callback);
    }

    /** Each channel of the host with the users it is shared with (maybe none); channelNum is 0-based, channelNum1 1-based. */
    public long getShareHostChannelUserInfo(final String strHostId, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                JSONArray content = new JSONArray();
                Map<Integer, List<String>> hostShares = shares.get(strHostId);
                Host host = cloudHost(strHostId);
                if (host == null) {
                    return ret(RET_OK, content);
                }
                for (Channel channel : host.getChannels()) {
                    JSONObject item = new JSONObject().put("channelNum", channel.getiNum() - 1).put("channelNum1", channel.getiNum())
                            .put("channelId", channel.getStrId()).put("channelName", channel.getStrCaption());
                    JSONArray users = new JSONArray();
                    List<String> shared = hostShares == null ? null : hostShares.get(channel.getiNum());
                    for (String userId : shared == null ? new ArrayList<String>() : shared) {
                        Account a = accounts.get(userId);
                        users.put(new JSONObject().put("userId", a.id).put("email", a.email)
                                .put("phoneNum", a.phoneNum).put("username", a.caption));
                    }
                    content.put(item.put("users", users));
                }
                return ret(RET_OK, content);
            }
        }, callback);
    }

    /** Cancels shares: a JSON array of {"channelId", "userId": [user ids]}. */
    public long disShareHostChannelToUser(final String strJson, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                JSONArray list = new JSONArray(strJson);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    JSONArray userIds = item.optJSONArray("userId");
                    for (Map.Entry<String, Map<Integer, List<String>>> hostShares : shares.entrySet()) {
                        Host host = cloudHost(hostShares.getKey());
                        for (Channel channel : host == null ? new ArrayList<Channel>() : host.getChannels()) {
                            List<String> users = hostShares.getValue().get(channel.getiNum());
                            if (users == null || !channel.getStrId().equals(item.optString("channelId"))) {
                                continue;
                            }
                            for (int j = 0; userIds != null && j < userIds.length(); j++) {
                                users.remove(userIds.getString(j));
                            }
                        }
                    }
                }
                return ret(RET_OK);
            }
        }, callback);
    }

    /** The channels shared with the logged-in user. */
    public long getShareChannelList(String strDevToken, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                if (user == null) {
                    return ret(RET_NOT_LOGGED_IN);
                }
                JSONArray content = new JSONArray();
                for (Map.Entry<String, Map<Integer, List<String>>> hostShares : shares.entrySet()) {
                    for (Map.Entry<Integer, List<String>> entry : hostShares.getValue().entrySet()) {
                        if (entry.getValue().contains(user.id)) {
                            Host host = cloudHost(hostShares.getKey());
                            content.put(new JSONObject().put("hostId", hostShares.getKey())
                                    .put("caption", host == null ? "" : host.getStrCaption())
                                    .put("channelNum", entry.getKey() - 1));
                        }
                    }
                }
                return ret(RET_OK, content);
            }
        }, callback);
    }

    // ---------------------------------------------------------------- alarms

    /** The device side: a device reports an alarm on a channel; returns its id. */
    public synchronized String raiseAlarm(String strHostId, int iChannelNum, int iAlarmType, Date time) {
        Alarm alarm = new Alarm();
        alarm.id = UUID.randomUUID().toString().replace("-", "");
        alarm.hostId = strHostId;
        alarm.channelNum = iChannelNum;
        Host host = store.hosts.get(strHostId);
        for (Channel channel : host == null ? new ArrayList<Channel>() : host.getChannels()) {
            if (channel.getiNum() == iChannelNum) {
                alarm.channelId = channel.getStrId();
            }
        }
        alarm.type = iAlarmType;
        alarm.time = new SimpleDateFormat(TIME_FORMAT, Locale.US).format(time);
        alarms.put(alarm.id, alarm);
        return alarm.id;
    }

    private static JSONObject alarmJson(Alarm alarm) throws JSONException {
        return new JSONObject().put("id", alarm.id).put("hostId", alarm.hostId).put("channelId", alarm.channelId)
                .put("channelNum", alarm.channelNum).put("alarmType", alarm.type).put("alarmTime", alarm.time)
                .put("isRead", alarm.read ? 1 : 0);
    }

    /**
     * The alarms of the hosts (and of the given channels, when some are given) of one type (all
     * types when it is 0 or less) between the times ("yyyy-MM-dd HH:mm:ss", empty for no bound),
     * newest first, iLimit of them from iStart.
     */
    public long getAlarmInfoByHostList(final List<Host> ipcList, final int iAlarmType, final List<Channel> ipcChannType,
                                       final int iStart, final int iLimit, final String strStartTime, final String strEndTime,
                                       MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                List<String> hostIds = new ArrayList<>();
                for (Host host : ipcList) {
                    hostIds.add(host.getStrId());
                }
                List<String> channelIds = new ArrayList<>();
                for (Channel channel : ipcChannType == null ? new ArrayList<Channel>() : ipcChannType) {
                    channelIds.add(channel.getStrId());
                }
                List<Alarm> found = new ArrayList<>();
                for (Alarm alarm : alarms.values()) {
                    if (hostIds.contains(alarm.hostId) && (channelIds.isEmpty() || channelIds.contains(alarm.channelId))
                            && (iAlarmType <= 0 || alarm.type == iAlarmType)
                            && (strStartTime == null || strStartTime.isEmpty() || alarm.time.compareTo(strStartTime) >= 0)
                            && (strEndTime == null || strEndTime.isEmpty() || alarm.time.compareTo(strEndTime) <= 0)) {
                        found.add(alarm);
                    }
                }
                Collections.sort(found, (a, b) -> b.time.compareTo(a.time));
                JSONArray content = new JSONArray();
                for (int i = Math.max(0, iStart); i < found.size() && content.length() < iLimit; i++) {
                    content.put(alarmJson(found.get(i)));
                }
                return ret(RET_OK, content);
            }
        }, callback);
    }

    public long getAlarmInfoByAlarmId(final String strAlarmId, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                Alarm alarm = alarms.get(strAlarmId);
                return alarm == null ? ret(RET_FAILED) : ret(RET_OK, alarmJson(alarm));
            }
        }, callback);
    }

    /** Marks the alarms (ids separated by commas) as read; -1 when one is unknown. */
    public long signAlarmsAsReaded(final String strAlarmIds, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                for (String id : strAlarmIds.split(",")) {
                    if (!alarms.containsKey(id.trim())) {
                        return ret(RET_FAILED);
                    }
                }
                for (String id : strAlarmIds.split(",")) {
                    alarms.get(id.trim()).read = true;
                }
                return ret(RET_OK);
            }
        }, callback);
    }

    public long deleteAlarms(final String strAlarmIds, MessageCallBackController callback) {
        return task(new Job() {
            @Override
            public String run() throws JSONException {
                for (String id : strAlarmIds.split(",")) {
                    alarms.remove(id.trim());
                }
                return ret(RET_OK);
            }
        }, callback);
    }

    // ---------------------------------------------------------------- record files and downloads

    /** Keeps a local recording of a channel with its start and stop times. */
    public synchronized int addRecordFile(String strId, String strFileName, Client_DVR_TIME startTime, Client_DVR_TIME stopTime,
                                          int iRecType, String strFtpAddr, int iFtpType, String strEvent) {
        RecodeFile file = new RecodeFile();
        file.setStrId(String.valueOf(store.nextRecordId++));
        file.setStrChannelId(strId);
        file.setStrFileName(strFileName);
        file.setStrSavePath(strFtpAddr);
        file.setiFileType(iRecType);
        String[] start = startTime.client_DVR_TIME_To_String1().split(" ");
        String[] stop = stopTime.client_DVR_TIME_To_String1().split(" ");
        file.setStrStartDate(start[0]);
        file.setStrStartTime(start[1]);
        file.setStrEndDate(stop[0]);
        file.setStrEndTime(stop[1]);
        store.recordFiles.add(file);
        return RET_OK;
    }

    /** Adds a record file as the new facade hands it. */
    public synchronized int addRecordFile(RecodeFile file) {
        RecodeFile stored = copy(file);
        stored.setStrId(String.valueOf(store.nextRecordId++));
        store.recordFiles.add(stored);
        return RET_OK;
    }

    public synchronized ArrayList<RecodeFile> getAllRecordFiles() {
        ArrayList<RecodeFile> files = new ArrayList<>();
        for (int i = 0; i < store.recordFiles.size(); i++) {
            RecodeFile file = copy(store.recordFiles.get(i));
            file.setIndex(i);
            files.add(file);
        }
        return files;
    }

    public synchronized int deleteRecordFile(int id) {
        for (Iterator<RecodeFile> it = store.recordFiles.iterator(); it.hasNext(); ) {
            if (it.next().getStrId().equals(String.valueOf(id))) {
                it.remove();
                return RET_OK;
            }
        }
        return RET_FAILED;
    }

    public synchronized int deleteRecordFileByPath(String path) {
        for (Iterator<RecodeFile> it = store.recordFiles.iterator(); it.hasNext(); ) {
            if (String.valueOf(it.next().getStrSavePath()).equals(path)) {
                it.remove();
                return RET_OK;
            }
        }
        return RET_FAILED;
    }

    /** The download records of one file id, or all of them for an empty id. */
    public synchronized ArrayList<DownloadRecordInfo> getDownRecordById(String strId) {
        ArrayList<DownloadRecordInfo> records = new ArrayList<>();
        for (DownloadRecordInfo info : store.downloads.values()) {
            if (strId == null || strId.isEmpty() || strId.equals(info.getFileId())) {
                records.add(info);
            }
        }
        return records;
    }

    /** Adds or replaces the record of the info's file id. */
    public synchronized int updateDownRecordCfg(DownloadRecordInfo info) {
        if (info == null || info.getFileId() == null) {
            return RET_FAILED;
        }
        store.downloads.put(info.getFileId(), info);
        return RET_OK;
    }

    public synchronized int deleteDownRecordById(String strId) {
        return store.downloads.remove(strId) == null ? RET_FAILED : RET_OK;
    }

    /** Empties the download table (or drops the one file id given). */
    public synchronized int clearDownRecordCfg(String strId) {
        if (strId == null || strId.isEmpty()) {
            store.downloads.clear();
        } else {
            store.downloads.remove(strId);
        }
        return RET_OK;
    }

    /**
     * The JSON the JNI search answers: up to "numbers" record files of the device (channel id), of
     * the given types when some are given.
     */
    public synchronized String seniorSearch(String numbers, String devId, String[] types) {
        JSONArray list = new JSONArray();
        int max;
        try {
            max = Integer.parseInt(numbers);
        } catch (NumberFormatException e) {
            max = Integer.MAX_VALUE;
        }
        try {
            for (RecodeFile file : store.recordFiles) {
                boolean typeMatches = types == null || types.length == 0;
                for (int i = 0; types != null && i < types.length; i++) {
                    typeMatches |= String.valueOf(file.getiFileType()).equals(types[i]);
                }
                if (list.length() < max && typeMatches && (devId == null || devId.isEmpty() || devId.equals(file.getStrChannelId()))) {
                    list.put(new JSONObject().put("id", file.getStrId()).put("name", file.getStrFileName())
                            .put("save_path", String.valueOf(file.getStrSavePath()))
                            .put("start_time", file.getStrStartDate() + " " + file.getStrStartTime())
                            .put("end_time", file.getStrEndDate() + " " + file.getStrEndTime())
                            .put("size", file.getiFileSize()).put("type", file.getiFileType())
                            .put("channelId", String.valueOf(file.getStrChannelId()))
                            .put("thumbnail", String.valueOf(file.getStrImage())));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return list.toString();
    }
}
