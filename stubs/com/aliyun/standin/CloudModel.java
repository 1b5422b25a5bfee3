// Stand-in for the Aliyun IoT platform's cloud (not served by any registry): the one in-memory model that all com.aliyun stand-ins answer from.
package com.aliyun.standin;

import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Internal to the stand-ins; the app never names it. It keeps the accounts, the phone's one session
 * (iotToken and refresh token with their lifetimes), the devices with their sub-devices (owner, shares
 * with their notice mode, per-account nick names, online status, properties, service and CGI state,
 * extended properties, alarm plans, cloud records (answered only under a cloud storage plan, which tests alone give:
 * CloudPlans in src/test), which its card holds too, the card's own records, events), each account's notice settings and
 * messages, and answers API paths, panel calls, channel binding, streams and talk from that state.
 * A device comes into being when a logged-in account binds it by productKey and deviceName (a new
 * device waits in its bind window) or through {@link #seed}. Answers are org.json values; every
 * failure carries one of the codes below.
 */
public final class CloudModel {
    public static final int OK = 200;
    public static final int BAD_PARAM = 400;
    /** No session, a request without the iotAuth type, or an expired iotToken. */
    public static final int NOT_LOGGED_IN = 401;
    public static final int NO_PERMISSION = 403;
    /** A path the platform does not serve. */
    public static final int NOT_FOUND = 404;
    public static final int LOGIN_BAD_AUTH_CODE = 4001;
    public static final int LOGIN_WRONG_PASSWORD = 4027;
    public static final int LOGIN_NO_ACCOUNT = 4037;
    public static final int BOUND_BY_OTHER = 6205;
    /** Binding a device that is not waiting to be bound (it was unbound and not kicked off since). */
    public static final int NOT_IN_BIND_WINDOW = 6221;
    public static final int ACCOUNT_NOT_FOUND = 6402;
    /** Cloud recording switched on for a device without a cloud storage service. */
    public static final int NO_CLOUD_SERVICE = 6601;
    public static final int DEVICE_OFFLINE = 9201;

    private static final long IOT_TOKEN_LIFE = 72L * 3600 * 1000;
    private static final long REFRESH_TOKEN_LIFE = 30L * 24 * 3600 * 1000;
    /** The notices a camera product declares, with ids 1..5. */
    private static final String[] NOTICE_EVENTS = {"Video motion", "Video loss", "Video block", "Intelligent analysis", "Device offline"};
    private static final String CGI_OK = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResponseStatus><statusCode>1</statusCode>"
            + "<statusString>OK</statusString></ResponseStatus>";

    private static final ExecutorService CLOUD = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "iot-cloud");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    static final Map<String, Device> devices = new LinkedHashMap<>();
    private static final Map<String, Account> authCodes = new HashMap<>();
    private static final Map<String, JSONObject> detectTasks = new HashMap<>();
    private static final Map<String, List<IPanelEventCallback>> eventListeners = new HashMap<>();
    private static final CopyOnWriteArrayList<IMobileDownstreamListener> channelListeners = new CopyOnWriteArrayList<>();
    private static final Set<String> talking = new HashSet<>();
    private static Account session;
    private static IoTCredentialData credential;
    private static Account channelAccount;
    private static int serial;

    private CloudModel() {
    }

    private static final class Account {
        final String alias;
        final String identityId;
        String password = "";
        String noticeMode;
        boolean pushBound;
        final Map<String, String> nickNames = new HashMap<>();
        final Map<String, JSONArray> notices = new HashMap<>();
        final List<JSONObject> messages = new ArrayList<>();

        Account(String alias) {
            this.alias = alias;
            this.identityId = id("identity", alias);
        }
    }

    static final class Device {
        final String iotId;
        final String productKey;
        final String deviceName;
        final String parent;
        String nickName = "";
        /** 0 inactive, 1 online, 3 offline, 8 disabled. */
        int status = 1;
        long statusTime = now();
        boolean inBindWindow = true;
        /** A bought cloud storage plan. */
        boolean cloudService;
        boolean cloudRecord;
        Account owner;
        long boundTime;
        /** Shared accounts and their notice mode. */
        final Map<Account, String> shares = new LinkedHashMap<>();
        final JSONObject properties = new JSONObject();
        final JSONObject services = new JSONObject();
        final Map<String, String> extended = new HashMap<>();
        final Map<String, JSONObject> alarmPlans = new HashMap<>();
        /** Recordings uploaded to the cloud (the card holds them too) and those on the card alone. */
        final List<JSONObject> records = new ArrayList<>();
        final List<JSONObject> cardRecords = new ArrayList<>();
        /** The span (ms) of the device's last playback search session. */
        long sessionBegin;
        long sessionEnd;
        final List<JSONObject> events = new ArrayList<>();
        /** The services invoked on the device, in order: {identifier, args}. */
        final JSONArray received = new JSONArray();

        Device(String productKey, String deviceName, String parent) {
            this.iotId = id("device", productKey + "/" + deviceName);
            this.productKey = productKey;
            this.deviceName = deviceName;
            this.parent = parent;
        }
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super(message(code));
            this.code = code;
        }
    }

    /** Runs on the model's one background thread, in order. */
    public static void async(Runnable runnable) {
        CLOUD.execute(runnable);
    }

    public static String message(int code) {
        switch (code) {
            case OK: return "success";
            case NOT_LOGGED_IN: return "identity not logged in or token expired";
            case NO_PERMISSION: return "no permission on this device";
            case NOT_FOUND: return "api not found";
            case LOGIN_BAD_AUTH_CODE: return "invalid auth code";
            case LOGIN_WRONG_PASSWORD: return "wrong password";
            case LOGIN_NO_ACCOUNT: return "account does not exist";
            case BOUND_BY_OTHER: return "device is bound by another account";
            case NOT_IN_BIND_WINDOW: return "device is not waiting to be bound";
            case ACCOUNT_NOT_FOUND: return "account does not exist";
            case NO_CLOUD_SERVICE: return "no cloud storage service";
            case DEVICE_OFFLINE: return "device offline";
            default: return "request parameter error";
        }
    }

    // ---- account session ----

    /** 0, or LOGIN_NO_ACCOUNT / LOGIN_WRONG_PASSWORD. */
    public static synchronized int login(String account, String password) {
        Account a = account == null ? null : accounts.get(account);
        if (a == null) {
            return LOGIN_NO_ACCOUNT;
        }
        if (!a.password.equals(password)) {
            return LOGIN_WRONG_PASSWORD;
        }
        open(a);
        return 0;
    }

    /** The maker's cloud keeps its accounts here too: one account signs in to both clouds. */
    public static synchronized void putAccount(String alias, String password) {
        Account a = accounts.get(alias);
        if (a == null) {
            accounts.put(alias, a = new Account(alias));
        }
        a.password = password;
    }

    /** Each code logs in once. */
    public static synchronized int authCodeLogin(String code) {
        Account a = authCodes.remove(code);
        if (a == null || !accounts.containsValue(a)) {
            return LOGIN_BAD_AUTH_CODE;
        }
        open(a);
        return 0;
    }

    public static synchronized void logout() {
        session = null;
        credential = null;
        channelAccount = null;
    }

    /** The session's credential (also once its iotToken has expired), or null without a session. */
    public static synchronized IoTCredentialData credential() {
        return session == null ? null : credential;
    }

    /** A new iotToken while the refresh token lives, else null. */
    public static synchronized IoTCredentialData refresh() {
        if (session == null || credential.isRefreshTokenExpire()) {
            return null;
        }
        IoTCredentialData next = new IoTCredentialData();
        next.identity = credential.identity;
        next.iotToken = UUID.randomUUID().toString();
        next.iotTokenCreateTime = now();
        next.iotTokenExpireTime = IOT_TOKEN_LIFE;
        next.refreshToken = credential.refreshToken;
        next.refreshTokenCreateTime = credential.refreshTokenCreateTime;
        next.refreshTokenExpireTime = credential.refreshTokenExpireTime;
        credential = next;
        return next;
    }

    /** Binds the mobile channel to the session when the token is its live iotToken; the identity id, or null. */
    public static synchronized String bindChannel(String iotToken) {
        Account a = caller();
        if (a == null || !credential.iotToken.equals(iotToken)) {
            return null;
        }
        channelAccount = a;
        return a.identityId;
    }

    public static synchronized void bindPush(boolean bound) {
        if (session != null) {
            session.pushBound = bound;
        }
    }

    /** Whether the phone's push channel is bound to the signed-in account. */
    public static synchronized boolean pushBound() {
        return session != null && session.pushBound;
    }

    public static void listen(IMobileDownstreamListener listener, boolean on) {
        if (on) {
            channelListeners.addIfAbsent(listener);
        } else {
            channelListeners.remove(listener);
        }
    }

    // ---- devices: panel, streams, talk ----

    /** Subscribes (or drops) a panel's event callback; an answer string, or an AError. */
    public static synchronized Object subscribe(String iotId, IPanelEventCallback callback, boolean on) {
        if (!on) {
            List<IPanelEventCallback> list = eventListeners.get(iotId);
            if (list != null) {
                list.remove(callback);
            }
            return "";
        }
        try {
            device(iotId, caller(), 0);
        } catch (Fail f) {
            return new AError(f.code, f.getMessage());
        }
        List<IPanelEventCallback> list = eventListeners.get(iotId);
        if (list == null) {
            eventListeners.put(iotId, list = new ArrayList<>());
        }
        list.add(callback);
        return answer(new JSONObject());
    }

    /**
     * One panel call: "status", "get" (properties), "set" (properties) or "invoke" (a service). The
     * answer string {"code":200,"data":{..},"id":n}, or an AError. A "_SetX" service keeps its args as
     * the state that "_GetX" answers (per "Chn" arg); CGI_ComInterface keeps PUT content per path for
     * GET and POST; an RRPCRequest property get answers the device's properties; any other service
     * answers what the device declared for it (seed "services").
     */
    public static synchronized Object panel(String iotId, String operation, String params) {
        try {
            JSONObject request = params == null ? new JSONObject() : new JSONObject(params);
            Device d = device(request.optString("iotId", iotId), caller(), 0);
            if ("status".equals(operation)) {
                return answer(o("status", d.status, "time", d.statusTime));
            }
            if (d.status != 1) {
                throw new Fail(DEVICE_OFFLINE);
            }
            if ("get".equals(operation)) {
                return answer(d.properties);
            }
            if ("set".equals(operation)) {
                report(d, request.optJSONObject("items"));
                return answer(new JSONObject());
            }
            // The service is answered from the model's stored state by invoke. On the platform the
            // call goes to the device itself, which gives the answer.
            d.received.put(o("identifier", request.optString("identifier"), "args", request.optJSONObject("args")));
            return answer(invoke(d, request.optString("identifier"), request.optJSONObject("args")));
        } catch (JSONException e) {
            return new AError(BAD_PARAM, message(BAD_PARAM));
        } catch (Fail f) {
            return new AError(f.code, f.getMessage());
        }
    }

    /** The services the device has been asked to run, in order: {identifier, args}. */
    public static synchronized JSONArray received(String iotId) throws JSONException {
        Device d = devices.get(iotId);
        return d == null ? new JSONArray() : new JSONArray(d.received.toString());
    }

    /** 0 when the session may stream from the device now, else the player sub-code: 1005 offline, 1009 no such device or right. */
    public static synchronized int stream(String iotId) {
        Account a = caller();
        Device d = iotId == null ? null : devices.get(iotId);
        if (d == null || access(a, d) < 0) {
            return 1009;
        }
        return d.status == 1 ? 0 : 1005;
    }

    /** Length of a cloud record in ms, or -1 when the device has no such record. */
    public static synchronized long cloudFileMs(String iotId, String fileName) {
        Device d = iotId == null ? null : devices.get(iotId);
        JSONObject r = d == null ? null : record(d, fileName);
        return r == null ? -1 : Math.max(0, time(r.optString("endTime")) - time(r.optString("beginTime")));
    }

    /** Starts (0, or a stream sub-code, or 9543 when the device already talks) or ends a talk. */
    public static synchronized int talk(String iotId, boolean on) {
        if (!on) {
            talking.remove(iotId);
            return 0;
        }
        int subCode = stream(iotId);
        if (subCode != 0) {
            return subCode;
        }
        return talking.add(iotId) ? 0 : 9543;
    }

    // ---- API gateway ----

    /** Answers one request from the model: 200 with its data, or an error code with null data. */
    public static synchronized IoTResponse api(IoTRequest request) {
        Map<String, Object> params = request.getParams() == null ? new HashMap<String, Object>() : request.getParams();
        Account a = "iotAuth".equals(request.getAuthType()) ? caller() : null;
        try {
            Object data = answer(String.valueOf(request.getPath()), params, a);
            if (data instanceof JSONObject) {
                data = new JSONObject(data.toString());
            } else if (data instanceof JSONArray) {
                data = new JSONArray(data.toString());
            }
            return new IoTResponse(OK, data, message(OK), null);
        } catch (Fail f) {
            return new IoTResponse(f.code, null, f.getMessage(), f.getMessage());
        } catch (JSONException | NumberFormatException e) {
            return new IoTResponse(BAD_PARAM, null, message(BAD_PARAM), message(BAD_PARAM));
        }
    }

    private static Object answer(String path, Map<String, Object> p, Account a) throws JSONException {
        switch (path) {
            case "/user/account/regcheck":
                return accounts.containsKey(p.containsKey("email") ? str(p, "email") : str(p, "phone"));
            case "/account/unregister": {
                Account me = me(a);
                for (Device d : devices.values()) {
                    if (d.owner == me) {
                        unbind(d);
                    }
                    d.shares.remove(me);
                }
                accounts.values().remove(me);
                authCodes.values().removeAll(Collections.singleton(me));
                logout();
                return true;
            }
            case "/uc/listBindingByAccount": {
                Account me = me(a);
                JSONArray all = new JSONArray();
                for (Device d : devices.values()) {
                    int right = access(me, d);
                    if (right >= 0 && (d.parent != null) == bool(p, "isSubDevice")) {
                        all.put(view(me, d, right));
                    }
                }
                return page(all, num(p, "pageNo", 1), num(p, "pageSize", 20));
            }
            case "/subdevices/list": {
                Device top = device(str(p, "iotId"), a, 0);
                boolean whole = top.owner == a || top.shares.containsKey(a);
                JSONArray all = new JSONArray();
                for (Device c : devices.values()) {
                    if (top.iotId.equals(c.parent) && (whole || c.shares.containsKey(a))) {
                        all.put(view(a, c, access(a, c)));
                    }
                }
                return page(all, num(p, "pageNo", 1), num(p, "pageSize", 20));
            }
            case "/awss/time/window/user/bind": {
                Account me = me(a);
                String productKey = str(p, "productKey");
                String deviceName = str(p, "deviceName");
                if (productKey == null || deviceName == null) {
                    throw new Fail(BAD_PARAM);
                }
                Device d = byName(productKey, deviceName);
                if (d == null) {
                    d = new Device(productKey, deviceName, null);
                    devices.put(d.iotId, d);
                }
                if (d.parent != null) {
                    throw new Fail(BAD_PARAM);
                }
                if (d.owner != me) {
                    if (d.owner != null) {
                        throw new Fail(BOUND_BY_OTHER);
                    }
                    if (!d.inBindWindow) {
                        throw new Fail(NOT_IN_BIND_WINDOW);
                    }
                    d.owner = me;
                    d.boundTime = now();
                    d.inBindWindow = false;
                    d.shares.remove(me);
                }
                return o("iotId", d.iotId, "productKey", productKey, "deviceName", deviceName);
            }
            case "/uc/unbindAccountAndDev": {
                Device d = device(str(p, "iotId"), a, 0);
                if (d.owner == a) {
                    unbind(d);
                } else if (d.shares.remove(a) == null) {
                    throw new Fail(NO_PERMISSION);
                }
                return true;
            }
            case "/uc/setDeviceNickName": {
                Device d = device(str(p, "iotId"), a, 0);
                a.nickNames.put(d.iotId, str(p, "nickName"));
                return true;
            }
            case "/uc/shareDevicesAndScenes": {
                Account me = me(a);
                Account to = accounts.get(str(p, "accountAttr"));
                if (to == null) {
                    throw new Fail(ACCOUNT_NOT_FOUND);
                }
                List<Device> list = owned(strings(p, "iotIdList"), me);
                if (to == me || list.isEmpty()) {
                    throw new Fail(BAD_PARAM);
                }
                for (Device d : list) {
                    if (!d.shares.containsKey(to)) {
                        d.shares.put(to, "MESSAGE_AND_NOTICE");
                    }
                }
                return true;
            }
            case "/uc/listBindingByDev": {
                Device d = device(str(p, "iotId"), a, 0);
                JSONArray all = new JSONArray();
                if (top(d).owner != null) {
                    all.put(binding(top(d).owner, d, 1));
                }
                for (Account shared : d.shares.keySet()) {
                    all.put(binding(shared, d, 0));
                }
                return page(all, num(p, "pageNo", 1), num(p, "pageSize", 20));
            }
            case "/uc/unbindByManager": {
                Account me = me(a);
                Account target = byIdentity(str(p, "targetIdentityId"));
                if (target == null) {
                    throw new Fail(ACCOUNT_NOT_FOUND);
                }
                for (Device d : owned(strings(p, "iotIdList"), me)) {
                    d.shares.remove(target);
                }
                return true;
            }
            case "/uc/unbindPushChannel":
                me(a).pushBound = false;
                return true;
            case "/thing/extended/property/set":
                device(str(p, "iotId"), a, 0).extended.put(str(p, "dataKey"), str(p, "dataValue"));
                return true;
            case "/thing/extended/property/get":
                return device(str(p, "iotId"), a, 0).extended.get(str(p, "dataKey"));
            case "/thing/status/get": {
                Device d = device(str(p, "iotId"), a, 0);
                return o("status", d.status, "time", d.statusTime);
            }
            case "/living/device/kickoff": {
                me(a);
                Device d = byName(str(p, "productKey"), str(p, "deviceName"));
                if (d == null) {
                    throw new Fail(BAD_PARAM);
                }
                d.inBindWindow = d.owner == null;
                status(d, 1);
                return true;
            }
            case "/message/center/query/push/message": {
                Account me = me(a);
                List<String> iotIds = strings(p, "iotIds");
                long from = lng(p, "startCreateTime", 0);
                long to = lng(p, "endCreateTime", Long.MAX_VALUE);
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject m : me.messages) {
                    long t = m.optLong("gmtCreate");
                    if ((iotIds.isEmpty() || iotIds.contains(m.optString("iotId"))) && same(p, "type", m) && same(p, "messageType", m)
                            && same(p, "eventType", m) && t >= from && t <= to) {
                        hits.add(m);
                    }
                }
                sort(hits, "gmtCreate", num(p, "sortType", 0) == 0);
                int start = Math.max(0, num(p, "nextToken", 0));
                int end = Math.min(hits.size(), start + num(p, "maxResults", 20));
                return o("data", slice(hits, start, end), "nextToken", end < hits.size() ? end : -1);
            }
            case "/message/center/record/modify":
            case "/message/center/record/delete": {
                Account me = me(a);
                Map<?, ?> dto = p.get("requestDTO") instanceof Map ? (Map<?, ?>) p.get("requestDTO") : new HashMap<>();
                Object key = dto.get("id") != null ? dto.get("id") : dto.get("keyId");
                List<String> ids = Arrays.asList(String.valueOf(key).split(","));
                boolean found = false;
                for (Iterator<JSONObject> it = me.messages.iterator(); it.hasNext(); ) {
                    JSONObject m = it.next();
                    if (ids.contains(m.optString("id"))) {
                        found = true;
                        if (path.endsWith("modify")) {
                            m.put("isRead", "1".equals(String.valueOf(dto.get("isRead"))) ? 1 : 0);
                        } else {
                            it.remove();
                        }
                    }
                }
                if (!found) {
                    throw new Fail(BAD_PARAM);
                }
                return true;
            }
            case "/message/center/device/notice/list":
                return notices(a, device(str(p, "iotId"), a, 0));
            case "/message/center/device/notice/set": {
                JSONArray notices = notices(a, device(str(p, "iotId"), a, 0));
                for (int i = 0; i < notices.length(); i++) {
                    JSONObject notice = notices.getJSONObject(i);
                    if (String.valueOf(notice.optLong("eventId")).equals(str(p, "eventId"))) {
                        return notice.put("noticeEnabled", bool(p, "noticeEnabled"));
                    }
                }
                throw new Fail(BAD_PARAM);
            }
            case "/living/message/device/notice/user/config/get":
                return o("noticeMode", me(a).noticeMode);
            case "/living/message/device/notice/user/config/set":
                me(a).noticeMode = str(p, "noticeMode");
                return true;
            case "/living/device/global/notice/sharing/config/set": {
                Device d = device(str(p, "iotId"), a, 1);
                Account target = byIdentity(str(p, "targetIdentityId"));
                if (target == null) {
                    throw new Fail(ACCOUNT_NOT_FOUND);
                }
                if (!d.shares.containsKey(target)) {
                    throw new Fail(BAD_PARAM);
                }
                d.shares.put(target, str(p, "noticeMode"));
                return true;
            }
            case "/vision/customer/bizevent/config/get": {
                Device d = device(str(p, "iotId"), a, 0);
                JSONObject plan = d.alarmPlans.get(str(p, "eventType") + "/" + str(p, "alarmType"));
                return plan != null ? plan : o("iotId", d.iotId, "eventType", num(p, "eventType", 0), "alarmType", num(p, "alarmType", 0));
            }
            case "/vision/customer/bizevent/config/set": {
                Device d = device(str(p, "iotId"), a, 1);
                JSONObject plan = new JSONObject();
                for (Map.Entry<String, Object> entry : p.entrySet()) {
                    plan.put(entry.getKey(), entry.getValue());
                }
                d.alarmPlans.put(str(p, "eventType") + "/" + str(p, "alarmType"), plan);
                return plan;
            }
            case "/vision/customer/record/switch/get":
                return o("switchOn", device(str(p, "iotId"), a, 0).cloudRecord);
            case "/vision/customer/record/switch/set": {
                Device d = device(str(p, "iotId"), a, 1);
                if (bool(p, "switchOn") && !top(d).cloudService) {
                    throw new Fail(NO_CLOUD_SERVICE);
                }
                d.cloudRecord = bool(p, "switchOn");
                return true;
            }
            case "/vision/customer/network/detect/check":
                return o("support", device(str(p, "iotId"), a, 0).status == 1);
            case "/vision/customer/network/detect/create": {
                Device d = device(str(p, "iotId"), a, 0);
                if (d.status != 1) {
                    throw new Fail(DEVICE_OFFLINE);
                }
                String task = "detect" + (++serial);
                detectTasks.put(task, o("networkDetectTaskId", task, "iotId", d.iotId,
                        "networkDetectType", num(p, "networkDetectType", 0), "status", "FINISHED"));
                return o("networkDetectTaskId", task);
            }
            case "/vision/customer/network/detect/get": {
                Device d = device(str(p, "iotId"), a, 0);
                JSONObject task = detectTasks.get(str(p, "networkDetectTaskId"));
                if (task == null || !d.iotId.equals(task.optString("iotId"))) {
                    throw new Fail(BAD_PARAM);
                }
                return task;
            }
            case "/vision/customer/device/file/query": {
                Device d = device(str(p, "iotId"), a, 0);
                JSONArray files = new JSONArray();
                for (Object entry : list(p, "fileList")) {
                    Map<?, ?> file = entry instanceof Map ? (Map<?, ?>) entry : new HashMap<>();
                    String name = String.valueOf(file.get("fileName"));
                    for (JSONObject event : d.events) {
                        if (name.equals(event.optString("fileName"))) {
                            files.put(o("fileName", name, "fileType", file.get("fileType"), "fileUrl", event.optString("picUrl")));
                        }
                    }
                }
                return o("deviceFileList", files);
            }
            case "/vision/customer/event/query": {
                Device d = device(str(p, "iotId"), a, 0);
                long from = lng(p, "beginTime", 0);
                long to = lng(p, "endTime", Long.MAX_VALUE);
                int type = num(p, "eventType", 0);
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject event : d.events) {
                    long t = event.optLong("eventTime");
                    if (t >= from && t <= to && (type == 0 || type == event.optInt("eventType"))) {
                        hits.add(event);
                    }
                }
                sort(hits, "eventTime", true);
                int size = Math.max(1, num(p, "pageSize", 20));
                int start = Math.max(0, num(p, "pageStart", 0)) * size;
                boolean more = start + size < hits.size();
                return o("eventList", slice(hits, start, Math.min(hits.size(), start + size)), "nextValid", more,
                        "nextPageStart", num(p, "pageStart", 0) + 1);
            }
            case "/vision/customer/event/query/byeventids": {
                Device d = device(str(p, "iotId"), a, 0);
                List<String> ids = strings(p, "eventIds");
                JSONArray found = new JSONArray();
                for (JSONObject event : d.events) {
                    if (ids.contains(event.optString("eventId"))) {
                        found.put(event);
                    }
                }
                return found;
            }
            case "/vision/customer/vod/getbyeventid": {
                Device d = device(str(p, "iotId"), a, 0);
                JSONArray vods = new JSONArray();
                for (JSONObject event : d.events) {
                    if (event.optString("eventId").equals(str(p, "eventId"))) {
                        long t = event.optLong("eventTime");
                        for (JSONObject r : cloudRecords(d)) {
                            if (time(r.optString("beginTime")) <= t && t <= time(r.optString("endTime"))) {
                                vods.put(r);
                            }
                        }
                        return o("vodList", vods);
                    }
                }
                throw new Fail(BAD_PARAM);
            }
            case "/vision/customer/vod/cloudfile/get": {
                JSONObject r = record(device(str(p, "iotId"), a, 0), str(p, "fileName"));
                if (r == null) {
                    throw new Fail(BAD_PARAM);
                }
                return o("status", 0, "progress", 100, "url", r.optString("url"));
            }
            case "/vision/customer/record/query": {
                Device d = device(str(p, "iotId"), a, 0);
                long from = lng(p, "beginTime", 0) * 1000;
                long to = lng(p, "endTime", Long.MAX_VALUE / 1000) * 1000;
                int recordType = num(p, "recordType", 99);
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject r : cloudRecords(d)) {
                    long begin = time(r.optString("beginTime"));
                    if (begin >= from && begin < to && (recordType == 99 || recordType == r.optInt("recordType"))
                            && (!r.has("streamType") || r.optInt("streamType") == num(p, "streamType", 0))) {
                        hits.add(r);
                    }
                }
                Collections.sort(hits, (x, y) -> Long.compare(time(x.optString("beginTime")), time(y.optString("beginTime"))));
                int size = Math.max(1, num(p, "pageSize", 500));
                int start = Math.max(0, num(p, "pageStart", 0)) * size;
                boolean more = start + size < hits.size();
                return o("recordFileList", slice(hits, start, Math.min(hits.size(), start + size)), "nextValid", more,
                        "nextBeginTime", more ? time(hits.get(start + size).optString("beginTime")) / 1000 : 0);
            }
            case "/vision/customer/monthrecord/query": {
                Device d = device(str(p, "iotId"), a, 0);
                String month = String.valueOf(str(p, "month"));
                if (month.length() != 6) {
                    throw new Fail(BAD_PARAM);
                }
                Calendar wanted = Calendar.getInstance();
                wanted.clear();
                wanted.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4)) - 1, 1);
                char[] flags = new char[wanted.getActualMaximum(Calendar.DAY_OF_MONTH)];
                Arrays.fill(flags, '0');
                Calendar begin = Calendar.getInstance();
                for (JSONObject r : cloudRecords(d)) {
                    begin.setTimeInMillis(time(r.optString("beginTime")));
                    if (begin.get(Calendar.YEAR) == wanted.get(Calendar.YEAR) && begin.get(Calendar.MONTH) == wanted.get(Calendar.MONTH)) {
                        flags[begin.get(Calendar.DAY_OF_MONTH) - 1] = '1';
                    }
                }
                return o("recordFlags", new String(flags));
            }
            case "/vision/customer/app/file/upload": {
                Device d = device(str(p, "iotId"), a, 0);
                return o("iotId", d.iotId, "fileName", str(p, "fileName"), "fileType", num(p, "fileType", 0));
            }
            default:
                throw new Fail(NOT_FOUND);
        }
    }

    // ---- the one test-facing seed ----

    /** Clears the whole model, as a new cloud (each test run starts with one). */
    public static synchronized void reset() {
        accounts.clear();
        devices.clear();
        authCodes.clear();
        detectTasks.clear();
        eventListeners.clear();
        channelListeners.clear();
        talking.clear();
        logout();
    }

    /**
     * The only entry meant for tests (the app never calls it): what reaches the platform outside the
     * app's own calls. Keys, all optional, applied in this order:
     * "reset": true clears the whole model;
     * "accounts": [{"account" (e-mail or phone), "password", "authCode" (a one-time code for authCodeLogin)}];
     * "devices": [{"productKey", "deviceName", "status", "nickName", "owner" (an account: bound to it),
     * "properties": {name: value}, "services": {identifier
     * or "identifier#Chn" or "CGI path": answer data}, "subDevices": [same keys]}] makes devices appear
     * (an unbound new one waits in its bind window) or updates them (status and properties are pushed);
     * "records": [{"iotId" or "productKey"+"deviceName", "fileName", "beginTime", "endTime" ("yyyy-MM-dd
     * HH:mm:ss"), "fileSize", "recordType", "streamType", "snapshotUrl", "url"}] cloud recordings (on the card too);
     * "cardRecords": [same keys] recordings on the device's card alone;
     * "events": [{device as above, "identifier" + "value" (a thing event, pushed), "eventType", "eventId",
     * "eventTime" (ms), "fileName", "picUrl"}]: an alarm event with "eventType" is stored and becomes a
     * message for every account that sees the device (not for shares whose notice mode is "NONE");
     * "expireIotToken": true lets the session's iotToken run out (its refresh token still lives).
     * Returns {"account": identityId, "productKey/deviceName": iotId} for what it touched.
     */
    public static synchronized JSONObject seed(String json) {
        try {
            JSONObject spec = new JSONObject(json);
            JSONObject ids = new JSONObject();
            if (spec.optBoolean("reset")) {
                reset();
            }
            JSONArray list = spec.optJSONArray("accounts");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject j = list.getJSONObject(i);
                String alias = j.getString("account");
                Account a = accounts.get(alias);
                if (a == null) {
                    accounts.put(alias, a = new Account(alias));
                }
                a.password = j.optString("password", a.password);
                if (j.has("authCode")) {
                    authCodes.put(j.getString("authCode"), a);
                }
                ids.put(alias, a.identityId);
            }
            list = spec.optJSONArray("devices");
            for (int i = 0; list != null && i < list.length(); i++) {
                seedDevice(list.getJSONObject(i), null, ids);
            }
            list = spec.optJSONArray("records");
            for (int i = 0; list != null && i < list.length(); i++) {
                ref(list.getJSONObject(i)).records.add(list.getJSONObject(i));
            }
            list = spec.optJSONArray("cardRecords");
            for (int i = 0; list != null && i < list.length(); i++) {
                ref(list.getJSONObject(i)).cardRecords.add(list.getJSONObject(i));
            }
            list = spec.optJSONArray("events");
            for (int i = 0; list != null && i < list.length(); i++) {
                event(ref(list.getJSONObject(i)), list.getJSONObject(i));
            }
            if (spec.optBoolean("expireIotToken") && credential != null) {
                credential.iotTokenCreateTime = now() - credential.iotTokenExpireTime;
            }
            return ids;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void seedDevice(JSONObject j, Device parent, JSONObject ids) throws JSONException {
        String productKey = j.getString("productKey");
        String deviceName = j.getString("deviceName");
        Device d = byName(productKey, deviceName);
        if (d == null) {
            d = new Device(productKey, deviceName, parent == null ? null : parent.iotId);
            devices.put(d.iotId, d);
        }
        d.nickName = j.optString("nickName", d.nickName);
        if (j.has("owner") && d.parent == null) {
            d.owner = accounts.get(j.getString("owner"));
            if (d.owner == null) {
                throw new IllegalArgumentException("unknown owner " + j.getString("owner"));
            }
            d.boundTime = now();
            d.inBindWindow = false;
        }
        if (j.has("status")) {
            status(d, j.getInt("status"));
        }
        report(d, j.optJSONObject("properties"));
        JSONObject services = j.optJSONObject("services");
        for (Iterator<String> it = services == null ? Collections.<String>emptyIterator() : services.keys(); it.hasNext(); ) {
            String key = it.next();
            d.services.put(key, services.get(key));
        }
        ids.put(productKey + "/" + deviceName, d.iotId);
        JSONArray subDevices = j.optJSONArray("subDevices");
        for (int i = 0; subDevices != null && i < subDevices.length(); i++) {
            seedDevice(subDevices.getJSONObject(i), d, ids);
        }
    }

    private static Device ref(JSONObject j) {
        Device d = j.has("iotId") ? devices.get(j.optString("iotId")) : byName(j.optString("productKey"), j.optString("deviceName"));
        if (d == null) {
            throw new IllegalArgumentException("unknown device in " + j);
        }
        return d;
    }

    private static void event(Device d, JSONObject j) throws JSONException {
        if (j.has("identifier")) {
            String identifier = j.getString("identifier");
            JSONObject value = j.optJSONObject("value");
            push(d, "/thing/events", o("iotId", d.iotId, "identifier", identifier, "value", value));
            notifyPanel(d, identifier, "/thing/events", o("identifier", identifier, "value", value));
        }
        if (!j.has("eventType")) {
            return;
        }
        if (!j.has("eventId")) {
            j.put("eventId", "event" + (++serial));
        }
        if (!j.has("eventTime")) {
            j.put("eventTime", now());
        }
        j.put("iotId", d.iotId);
        d.events.add(j);
        for (Account a : accounts.values()) {
            int right = access(a, d);
            String mode = d.shares.containsKey(a) ? d.shares.get(a) : top(d).shares.get(a);
            if (right < 0 || right == 0 && "NONE".equals(mode)) {
                continue;
            }
            String id = "message" + (++serial);
            String title = nick(a, d).isEmpty() ? d.deviceName : nick(a, d);
            a.messages.add(o("id", id, "keyId", id, "iotId", d.iotId, "type", "NOTICE", "messageType", "device",
                    "eventType", j.get("eventType"), "eventId", j.get("eventId"), "title", title,
                    "gmtCreate", j.getLong("eventTime"), "isRead", 0));
        }
    }

    // ---- helpers ----

    private static void open(Account a) {
        long t = now();
        IoTCredentialData c = new IoTCredentialData();
        c.identity = a.identityId;
        c.iotToken = UUID.randomUUID().toString();
        c.iotTokenCreateTime = t;
        c.iotTokenExpireTime = IOT_TOKEN_LIFE;
        c.refreshToken = UUID.randomUUID().toString();
        c.refreshTokenCreateTime = t;
        c.refreshTokenExpireTime = REFRESH_TOKEN_LIFE;
        session = a;
        credential = c;
        channelAccount = null;
    }

    /** The session's account while its iotToken lives. */
    private static Account caller() {
        return session != null && !credential.isIotTokenExpire() ? session : null;
    }

    private static Account me(Account a) {
        if (a == null) {
            throw new Fail(NOT_LOGGED_IN);
        }
        return a;
    }

    /** need 0: any binding (own, shared, or a shared sub-device); need 1: owner. */
    private static Device device(String iotId, Account a, int need) {
        me(a);
        Device d = iotId == null ? null : devices.get(iotId);
        if (d == null) {
            throw new Fail(BAD_PARAM);
        }
        if (access(a, d) < need) {
            throw new Fail(NO_PERMISSION);
        }
        return d;
    }

    private static List<Device> owned(List<String> iotIds, Account a) {
        List<Device> list = new ArrayList<>();
        for (String iotId : iotIds) {
            list.add(device(iotId, a, 1));
        }
        return list;
    }

    /** 1 owner (of the device or its parent), 0 shared (it, its parent or one of its sub-devices), -1 none. */
    private static int access(Account a, Device d) {
        Device top = top(d);
        if (a == null) {
            return -1;
        }
        if (top.owner == a) {
            return 1;
        }
        if (d.shares.containsKey(a) || top.shares.containsKey(a)) {
            return 0;
        }
        for (Device c : devices.values()) {
            if (d.iotId.equals(c.parent) && c.shares.containsKey(a)) {
                return 0;
            }
        }
        return -1;
    }

    private static Device top(Device d) {
        return d.parent == null ? d : devices.get(d.parent);
    }

    private static void unbind(Device d) {
        d.owner = null;
        d.inBindWindow = false;
        d.shares.clear();
        d.extended.clear();
        d.alarmPlans.clear();
        for (Device c : devices.values()) {
            if (d.iotId.equals(c.parent)) {
                c.shares.clear();
            }
        }
    }

    private static Device byName(String productKey, String deviceName) {
        for (Device d : devices.values()) {
            if (d.productKey.equals(productKey) && d.deviceName.equals(deviceName)) {
                return d;
            }
        }
        return null;
    }

    private static Account byIdentity(String identityId) {
        for (Account a : accounts.values()) {
            if (a.identityId.equals(identityId)) {
                return a;
            }
        }
        return null;
    }

    private static String nick(Account a, Device d) {
        String nick = a.nickNames.get(d.iotId);
        return nick != null ? nick : d.nickName;
    }

    private static JSONObject view(Account a, Device d, int owned) {
        Account owner = top(d).owner;
        return o("iotId", d.iotId, "productKey", d.productKey, "deviceName", d.deviceName, "nickName", nick(a, d),
                "owned", owned, "status", d.status, "description", owner == null ? "" : owner.alias, "gmtModified", top(d).boundTime);
    }

    private static JSONObject binding(Account a, Device d, int owned) {
        return o("identityId", a.identityId, "identityAlias", a.alias, "iotId", d.iotId, "owned", owned,
                "productKey", d.productKey, "deviceName", d.deviceName, "nickName", nick(a, d));
    }

    private static JSONArray notices(Account a, Device d) {
        JSONArray list = a.notices.get(d.iotId);
        if (list == null) {
            list = new JSONArray();
            for (int i = 0; i < NOTICE_EVENTS.length; i++) {
                list.put(o("eventId", i + 1, "eventName", NOTICE_EVENTS[i], "noticeEnabled", true));
            }
            a.notices.put(d.iotId, list);
        }
        return list;
    }

    /** The device's recordings in the cloud: none without a cloud storage plan. */
    private static List<JSONObject> cloudRecords(Device d) {
        return top(d).cloudService ? d.records : Collections.<JSONObject>emptyList();
    }

    /** The recordings on the device's card: its own and those it uploaded to the cloud. */
    private static List<JSONObject> cardRecords(Device d) {
        List<JSONObject> all = new ArrayList<>(d.cardRecords);
        all.addAll(d.records);
        return all;
    }

    private static JSONObject record(Device d, String fileName) {
        for (JSONObject r : cloudRecords(d)) {
            if (r.optString("fileName").equals(fileName)) {
                return r;
            }
        }
        return null;
    }

    private static JSONObject invoke(Device d, String identifier, JSONObject args) throws JSONException {
        if (args == null) {
            args = new JSONObject();
        }
        if ("CGI_ComInterface".equals(identifier)) {
            String key = "CGI " + args.optString("path");
            String method = args.optString("method");
            if ("PUT".equals(method)) {
                d.services.put(key, args.optJSONArray("content") == null ? new JSONArray() : args.optJSONArray("content"));
            } else if ("DELETE".equals(method)) {
                d.services.remove(key);
            } else {
                return o("content", d.services.optJSONArray(key) == null ? new JSONArray() : d.services.optJSONArray(key));
            }
            return o("content", new JSONArray().put(CGI_OK));
        }
        if ("RRPCRequest".equals(identifier)) {
            // A remote call carries the device's own request as JSON text in "args"; a property
            // get answers with the device's properties (the names asked for are its attribute
            // table's, which this model does not keep apart from its thing properties).
            JSONObject request = new JSONObject(args.optString("args", "{}")).optJSONObject("request");
            if (request != null && "thing.service.property.get".equals(request.optString("method"))) {
                return new JSONObject(d.properties.toString());
            }
        }
        if (identifier.startsWith("playback_Get") || "playback_QueryList".equals(identifier)) {
            JSONObject answer = d.services.optJSONObject(identifier) == null ? card(d, identifier, args) : null;
            if (answer != null) {
                return answer;
            }
        }
        String channel = args.has("Chn") ? "#" + args.opt("Chn") : "";
        int set = identifier.indexOf("_Set");
        if (set > 0) {
            String key = identifier.substring(0, set) + "_Get" + identifier.substring(set + 4) + channel;
            JSONObject state = d.services.optJSONObject(key);
            if (state == null) {
                d.services.put(key, state = new JSONObject());
            }
            for (Iterator<String> it = args.keys(); it.hasNext(); ) {
                String name = it.next();
                state.put(name, args.get(name));
            }
            return new JSONObject();
        }
        JSONObject out = d.services.optJSONObject(identifier + channel);
        return out != null ? out : d.services.optJSONObject(identifier) != null ? d.services.optJSONObject(identifier) : new JSONObject();
    }

    /**
     * The device's own card, which holds every recording of the device: a search session over a span
     * (seconds), the recordings that start in it, and the month's days that hold recordings.
     */
    private static JSONObject card(Device d, String identifier, JSONObject args) throws JSONException {
        switch (identifier) {
            case "playback_GetSession":
                d.sessionBegin = args.optLong("BeginTime") * 1000;
                d.sessionEnd = args.optLong("EndTime") * 1000;
                return o("SessionId", "1");
            case "playback_QueryList": {
                JSONArray list = new JSONArray();
                for (JSONObject r : cardRecords(d)) {
                    long begin = time(r.optString("beginTime"));
                    if (begin >= d.sessionBegin && begin <= d.sessionEnd) {
                        list.put(o("start_time", begin / 1000, "stop_time", time(r.optString("endTime")) / 1000,
                                "record_type", r.optInt("recordType"), "file_size", r.optInt("fileSize"), "file_name", r.optString("fileName")));
                    }
                }
                return o("List", list);
            }
            case "playback_GetFileMap": {
                Calendar day = Calendar.getInstance();
                day.clear();
                day.set(args.optInt("Year"), args.optInt("Mon") - 1, 1);
                JSONArray map = new JSONArray().put(0);
                for (int i = 1; i <= day.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    map.put(0);
                }
                for (JSONObject r : cardRecords(d)) {
                    Calendar begin = Calendar.getInstance();
                    begin.setTimeInMillis(time(r.optString("beginTime")));
                    if (begin.get(Calendar.YEAR) == day.get(Calendar.YEAR) && begin.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                        map.put(begin.get(Calendar.DAY_OF_MONTH), 1);
                    }
                }
                return o("FileMap", map);
            }
            default:
                return null;
        }
    }

    /** A property change of the device, stored and pushed to the channel and the panel subscribers. */
    private static void report(Device d, JSONObject items) throws JSONException {
        if (items == null || items.length() == 0) {
            return;
        }
        long t = now();
        JSONObject stamped = new JSONObject();
        JSONArray list = new JSONArray();
        for (Iterator<String> it = items.keys(); it.hasNext(); ) {
            String name = it.next();
            Object value = items.get(name);
            d.properties.put(name, o("value", value, "time", t));
            stamped.put(name, o("value", value, "time", t));
            list.put(o(name, value, "value", value));
        }
        push(d, "/thing/properties", o("iotId", d.iotId, "items", stamped));
        notifyPanel(d, "/thing/properties", "/thing/properties", o("iotId", d.iotId, "items", list));
    }

    private static void status(Device d, int status) {
        d.status = status;
        d.statusTime = Math.max(now(), d.statusTime + 1);
        push(d, "/thing/status", o("iotId", d.iotId, "status", o("value", status, "time", d.statusTime)));
    }

    /** To the mobile channel's listeners, when the channel is bound to an account that sees the device. */
    private static void push(Device d, final String topic, JSONObject message) {
        if (channelAccount == null || access(channelAccount, d) < 0) {
            return;
        }
        final String text = message.toString();
        for (final IMobileDownstreamListener listener : channelListeners) {
            async(() -> {
                if (listener.shouldHandle(topic)) {
                    listener.onCommand(topic, text);
                }
            });
        }
    }

    private static void notifyPanel(Device d, final String identifier, final String topic, JSONObject payload) {
        List<IPanelEventCallback> list = eventListeners.get(d.iotId);
        if (list == null) {
            return;
        }
        final String text = payload.toString();
        for (final IPanelEventCallback callback : new ArrayList<>(list)) {
            async(() -> callback.onNotify(identifier, topic, text));
        }
    }

    private static String answer(JSONObject data) {
        return o("code", OK, "data", data, "id", String.valueOf(++serial)).toString();
    }

    private static JSONObject page(JSONArray all, int pageNo, int pageSize) throws JSONException {
        JSONArray data = new JSONArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < Math.min(all.length(), from + pageSize); i++) {
            data.put(all.get(i));
        }
        return o("data", data, "total", all.length(), "pageNo", pageNo, "pageSize", pageSize);
    }

    private static JSONArray slice(List<JSONObject> list, int from, int to) {
        JSONArray out = new JSONArray();
        for (int i = from; i < to; i++) {
            out.put(list.get(i));
        }
        return out;
    }

    private static void sort(List<JSONObject> list, final String key, boolean newestFirst) {
        Collections.sort(list, (x, y) -> Long.compare(y.optLong(key), x.optLong(key)));
        if (!newestFirst) {
            Collections.reverse(list);
        }
    }

    /** True when the request does not filter on key or names the value the record holds. */
    private static boolean same(Map<String, Object> p, String key, JSONObject record) {
        return p.get(key) == null || str(p, key).equals(record.optString(key));
    }

    private static JSONObject o(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    private static String str(Map<String, Object> p, String key) {
        Object value = p.get(key);
        return value == null ? null : value.toString();
    }

    private static int num(Map<String, Object> p, String key, int fallback) {
        return (int) lng(p, key, fallback);
    }

    private static long lng(Map<String, Object> p, String key, long fallback) {
        Object value = p.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? fallback : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean bool(Map<String, Object> p, String key) {
        return Boolean.parseBoolean(String.valueOf(p.get(key)));
    }

    private static List<?> list(Map<String, Object> p, String key) {
        Object value = p.get(key);
        return value instanceof Collection ? new ArrayList<>((Collection<?>) value) : new ArrayList<>();
    }

    private static List<String> strings(Map<String, Object> p, String key) {
        List<String> out = new ArrayList<>();
        for (Object value : list(p, key)) {
            out.add(String.valueOf(value));
        }
        return out;
    }

    /** "yyyy-MM-dd HH:mm:ss" in the phone's time zone, as ms; 0 when it does not parse. */
    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String id(String kind, String name) {
        return UUID.nameUUIDFromBytes((kind + ":" + name).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
