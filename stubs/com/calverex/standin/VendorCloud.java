// Stand-in for the vendor smart-home and camera cloud (not served by any registry): the one in-memory model that the com.calverex.smart stand-ins answer from.
package com.calverex.standin;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.sdk.api.IResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Accounts by uid (each with one home), devices with their owner, name, online state, dps, schema,
 * offline-reminder switch, the accounts they are shared to, operation logs and alarm messages, and
 * the phone's one session. Every SDK call answers from this state on the main thread, as the SDK
 * does. {@link #seed} puts in what only pairing and the devices themselves create.
 */
public final class VendorCloud {
    public static final String NOT_LOGGED_IN = "USER_SESSION_LOSS";
    public static final String NO_USER = "USER_NOT_EXISTS";
    public static final String WRONG_PASSWORD = "USER_PASSWD_WRONG";
    public static final String USER_EXISTS = "USER_NAME_IS_EXIST";
    public static final String NO_DEVICE = "DEVICE_NOT_EXIST";
    public static final String NO_PERMISSION = "PERMISSION_DENIED";
    public static final String ILLEGAL = "ILLEGAL";
    public static final String OFFLINE = "DEVICE_OFFLINE";
    public static final String NO_API = "API_NOT_FOUND";

    public static final class Account {
        String password;
        public final long homeId;
        boolean hasHome;

        Account(long homeId) {
            this.homeId = homeId;
        }
    }

    public static final class Device {
        public final String devId;
        public String name;
        public String uuid;
        public String qrCode;
        public String owner;
        public boolean online = true;
        public boolean lowPower;
        /** The P2P connection kind the camera was made with (4: the vendor's own P2P). */
        public int p2pType = 4;
        /** A low-power device answers a connect only after a wake. */
        public boolean awake;
        public boolean offlineReminderSupport = true;
        public boolean offlineReminder;
        public String ip = "";
        public String timezoneId = "";
        public String signal = "0";
        public long time = System.currentTimeMillis() / 1000;
        public final Map<String, Object> dps = new LinkedHashMap<>();
        public final Set<String> schema = new HashSet<>();
        /** uid -> member id of each account the device is shared to. */
        public final Map<String, Long> shares = new LinkedHashMap<>();
        public final List<JSONObject> logs = new ArrayList<>();
        public final List<JSONObject> alarms = new ArrayList<>();

        Device(String devId) {
            this.devId = devId;
        }
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, Device> devices = new LinkedHashMap<>();
    private static String session;
    private static long nextId = 1;

    private VendorCloud() {
    }

    /** Clears every account, device and the session. */
    public static synchronized void reset() {
        accounts.clear();
        devices.clear();
        session = null;
    }

    /** Answers reach the caller on the main thread, after the call returns. */
    public static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Success when error is null, else that error code. */
    public static void done(IResultCallback callback, String error) {
        answer(() -> {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onError(error, error);
            }
        });
    }

    // ---- accounts ----

    public static synchronized String register(String uid, String password) {
        if (uid == null || uid.isEmpty() || password == null || password.isEmpty()) {
            return ILLEGAL;
        }
        if (accounts.containsKey(uid)) {
            return USER_EXISTS;
        }
        Account account = new Account(nextId++);
        account.password = password;
        accounts.put(uid, account);
        return null;
    }

    public static synchronized String login(String uid, String password) {
        Account account = uid == null ? null : accounts.get(uid);
        if (account == null) {
            return NO_USER;
        }
        if (!account.password.equals(password)) {
            return WRONG_PASSWORD;
        }
        session = uid;
        return null;
    }

    public static synchronized String logout() {
        if (session == null) {
            return NOT_LOGGED_IN;
        }
        session = null;
        return null;
    }

    public static synchronized String session() {
        return session;
    }

    /** Cancels the session's account: its devices are unbound and its shares dropped. */
    public static synchronized String cancelAccount() {
        if (session == null) {
            return NOT_LOGGED_IN;
        }
        for (Device device : devices.values()) {
            device.shares.remove(session);
            if (session.equals(device.owner)) {
                device.owner = null;
                device.shares.clear();
            }
        }
        accounts.remove(session);
        session = null;
        return null;
    }

    /** The session's home, or null when it has none yet. */
    public static synchronized Account home() {
        Account account = session == null ? null : accounts.get(session);
        return account != null && account.hasHome ? account : null;
    }

    public static synchronized Account createHome() {
        Account account = session == null ? null : accounts.get(session);
        if (account != null) {
            account.hasHome = true;
        }
        return account;
    }

    // ---- devices ----

    /** The session's own devices (shared == false) or those shared to it. */
    public static synchronized List<Device> devices(boolean shared) {
        List<Device> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (session != null && (shared ? device.shares.containsKey(session) : session.equals(device.owner))) {
                list.add(device);
            }
        }
        return list;
    }

    /** A device the session owns or is shared, else null. */
    public static synchronized Device visible(String devId) {
        Device device = devId == null ? null : devices.get(devId);
        if (device == null || session == null) {
            return null;
        }
        return session.equals(device.owner) || device.shares.containsKey(session) ? device : null;
    }

    /** A device the session owns, else null. */
    public static synchronized Device owned(String devId) {
        Device device = visible(devId);
        return device != null && session.equals(device.owner) ? device : null;
    }

    /** Binds the device waiting with this uuid to the session's account; null when none waits. */
    public static synchronized Device activate(String uuid) {
        for (Device device : devices.values()) {
            if (device.owner == null && uuid.equals(device.uuid) && session != null) {
                device.owner = session;
                return device;
            }
        }
        return null;
    }

    public static synchronized String rename(String devId, String name) {
        Device device = owned(devId);
        if (device == null) {
            return visible(devId) == null ? NO_DEVICE : NO_PERMISSION;
        }
        if (name.trim().isEmpty() || name.getBytes(StandardCharsets.UTF_8).length > 50) {
            return ILLEGAL;
        }
        device.name = name;
        return null;
    }

    /** Sets the dps, each change logged (the unlock records read dp 148's). */
    public static synchronized String publish(String devId, JSONObject dps) {
        Device device = visible(devId);
        if (device == null) {
            return NO_DEVICE;
        }
        if (!device.online) {
            return OFFLINE;
        }
        for (java.util.Iterator<String> keys = dps.keys(); keys.hasNext(); ) {
            String dp = keys.next();
            Object value = dps.opt(dp);
            device.dps.put(dp, value);
            try {
                device.logs.add(new JSONObject().put("dpId", dp).put("time", System.currentTimeMillis()).put("value", String.valueOf(value)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** Removes the session's device: it waits to be paired again and its shares end. */
    public static synchronized String remove(String devId) {
        Device device = owned(devId);
        if (device == null) {
            return NO_PERMISSION;
        }
        device.owner = null;
        device.shares.clear();
        return null;
    }

    // ---- shares ----

    public static synchronized String share(String uid, List<String> devIds) {
        if (!accounts.containsKey(uid)) {
            return NO_USER;
        }
        if (uid.equals(session)) {
            return ILLEGAL;
        }
        for (String devId : devIds) {
            if (owned(devId) == null) {
                return NO_PERMISSION;
            }
        }
        for (String devId : devIds) {
            if (!devices.get(devId).shares.containsKey(uid)) {
                devices.get(devId).shares.put(uid, nextId++);
            }
        }
        return null;
    }

    /** Ends a share of the session's device by member id. */
    public static synchronized String unshare(String devId, long memberId) {
        Device device = owned(devId);
        if (device == null) {
            return NO_PERMISSION;
        }
        return device.shares.values().remove(memberId) ? null : NO_USER;
    }

    /** The session gives back a device shared to it. */
    public static synchronized String leave(String devId) {
        Device device = visible(devId);
        if (device == null || device.shares.remove(session) == null) {
            return NO_PERMISSION;
        }
        return null;
    }

    // ---- cloud APIs by name ----

    /** The answer of an API call as its JSON text; throws with an error code. */
    public static synchronized String api(String name, Map<String, Object> params, boolean needSession) {
        if (needSession && session == null) {
            throw new IllegalStateException(NOT_LOGGED_IN);
        }
        try {
            if ("tuya.m.qrcode.parse".equals(name)) {
                for (Device device : devices.values()) {
                    if (device.owner == null && String.valueOf(params.get("code")).equals(device.qrCode)) {
                        return new JSONObject().put("actionName", "device_net_active")
                                .put("actionData", new JSONObject().put("uuid", device.uuid)).toString();
                    }
                }
                return new JSONObject().put("actionName", "unknown").toString();
            }
            if ("tuya.m.smart.operate.all.log".equals(name)) {
                return operateLog(params);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException(NO_API);
    }

    /** The logs of the asked dps between startTime and endTime (ms), newest first unless ASC. */
    private static String operateLog(Map<String, Object> params) throws JSONException {
        Device device = visible((String) params.get("devId"));
        if (device == null) {
            throw new IllegalStateException(NO_DEVICE);
        }
        Set<String> dpIds = new HashSet<>(java.util.Arrays.asList(String.valueOf(params.get("dpIds")).split(",")));
        long start = params.get("startTime") == null ? 0 : (Long) params.get("startTime");
        long end = params.get("endTime") == null ? Long.MAX_VALUE : (Long) params.get("endTime");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject log : device.logs) {
            long time = log.getLong("time");
            if (dpIds.contains(log.getString("dpId")) && time >= start && time <= end) {
                found.add(log);
            }
        }
        found.sort((a, b) -> Long.compare(a.optLong("time"), b.optLong("time")));
        if (!"ASC".equals(params.get("sortType"))) {
            java.util.Collections.reverse(found);
        }
        int offset = (Integer) params.get("offset");
        int limit = (Integer) params.get("limit");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        JSONArray dps = new JSONArray();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            JSONObject log = found.get(i);
            dps.put(new JSONObject().put("dpId", log.getString("dpId")).put("timeStamp", log.getLong("time") / 1000)
                    .put("timeStr", format.format(new java.util.Date(log.getLong("time")))).put("value", log.getString("value")));
        }
        return new JSONObject().put("dps", dps).put("hasNext", found.size() > offset + limit).toString();
    }

    /**
     * {"reset": true, "accounts": [{"uid", "password"}], "devices": [{"devId", "name", "owner" (a uid;
     * none: the device waits to be paired by "uuid", whose QR code is "qrCode"), "online", "lowPower", "p2pType" (default 4),
     * "offlineReminderSupport" (default true), "ip", "timezoneId", "signal", "schema": ["148", "162"],
     * "sharedTo": [uid], "logs": [{"dpId", "time" (ms), "value"}], "alarms": [{"time" (ms), "title", "content"}]}]}.
     */
    public static synchronized void seed(String json) {
        try {
            JSONObject spec = new JSONObject(json);
            if (spec.optBoolean("reset")) {
                reset();
            }
            JSONArray list = spec.optJSONArray("accounts");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject j = list.getJSONObject(i);
                register(j.getString("uid"), j.getString("password"));
            }
            list = spec.optJSONArray("devices");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject j = list.getJSONObject(i);
                Device device = new Device(j.getString("devId"));
                device.name = j.optString("name", device.devId);
                device.uuid = j.optString("uuid", device.devId);
                device.qrCode = j.optString("qrCode", null);
                device.owner = j.optString("owner", null);
                device.online = j.optBoolean("online", true);
                device.lowPower = j.optBoolean("lowPower");
                device.p2pType = j.optInt("p2pType", device.p2pType);
                device.offlineReminderSupport = j.optBoolean("offlineReminderSupport", true);
                device.ip = j.optString("ip");
                device.timezoneId = j.optString("timezoneId");
                device.signal = j.optString("signal", "0");
                JSONArray items = j.optJSONArray("schema");
                for (int k = 0; items != null && k < items.length(); k++) {
                    device.schema.add(items.getString(k));
                }
                items = j.optJSONArray("sharedTo");
                for (int k = 0; items != null && k < items.length(); k++) {
                    device.shares.put(items.getString(k), nextId++);
                }
                items = j.optJSONArray("logs");
                for (int k = 0; items != null && k < items.length(); k++) {
                    device.logs.add(items.getJSONObject(k));
                }
                items = j.optJSONArray("alarms");
                for (int k = 0; items != null && k < items.length(); k++) {
                    device.alarms.add(items.getJSONObject(k));
                }
                devices.put(device.devId, device);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
