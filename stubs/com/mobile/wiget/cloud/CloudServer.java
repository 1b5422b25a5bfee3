// Stand-in for the maker's HTTP cloud (its region servers, its web front end and its pay / value-added-service
// platform; no registry serves it): a small HTTP server on 127.0.0.1 that answers the region-list paths from its
// own list of regions (all served by this machine), a web page (under h5/) with a plain page that shows the path
// and query asked for, and the pay platform's paths from the state it keeps: its
// configuration, the packages on sale (for all devices or for one), and the orders of each device channel.
// Like any billing stand-in it takes no money: a priced order is never paid; only a free package is received
// at once. seed(json) puts in what the platform offers; only tests put in paid orders (PaidOrders, in src/test).
package com.mobile.wiget.cloud;

import android.content.Context;

import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;

public class CloudServer {
    /** name, type and country codes of each region; every region is served by this machine */
    private static final String[][] REGIONS = {
            {"China", "1", "CN,HK,MO"}, {"America", "2", "US,CA,MX,BR,AR,CL,CO,PE"},
            {"Europe", "3", "GB,DE,FR,IT,ES,NL,BE,PL,PT,SE,NO,DK,FI,IE,AT,CH,CZ,GR,HU,RO,RU,TR,UA"},
            {"Mumbai", "4", "IN,PK,BD,LK,NP"}, {"Dubai", "5", "AE,SA,QA,KW,OM,BH,IR,EG"}, {"Korea", "6", "KR"},
            {"Vietnam", "7", "VN,TH,MY,SG,ID,PH,TW"}, {"Australia", "8", "AU,NZ"}};
    /** The pay platform's "statusCode" of an answered request. */
    public static final String SUCCESS_CODE = "200";
    private static final String[] PAY_CHANNELS = {"ALIPAY", "WECHAT", "PAYPAL", "CARD"};
    private static HttpServer server;
    /** {id, pkuId, pkuType, deviceId, hostId, businessSubType, startTime, endTime, status (1 active, 2 not paid), autoRenew, maxUser, sameTime} */
    static final List<JSONObject> orders = new ArrayList<>();
    /**
     * {id, pkuType, businessSubType, price and priceSale (cents), copys, isFree, months, deviceId (absent: every device);
     * share capacity (SHARE_CHANNEL): specification, maxUser (users it may be shared with), quota (watching at once)}
     */
    private static final List<JSONObject> packages = new ArrayList<>();
    /** {enableCloud, enableShare}: the services the platform opens to the app */
    private static JSONObject config = defaultConfig();
    private static final String TOKEN = UUID.randomUUID().toString();

    /**
     * Starts the server once per process and points the app's server setting (TD_SERVER_ADDRESS)
     * at it; returns its port.
     */
    public static synchronized int start(Context context) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/wsp2p/rest/system/getAreaConfig", CloudServer::areas);
            server.createContext("/wsp2p/rest/system/getAreaConfigList", CloudServer::areas);
            server.createContext("/pangu/app/", CloudServer::pay);
            server.createContext("/h5/", CloudServer::page);
            server.setExecutor(Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "cloud-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        int port = server.getAddress().getPort();
        context.getSharedPreferences(TDLocalSandboxConstant.SP_TD_SERVER_ADDRESS, Context.MODE_PRIVATE).edit()
                .putString(TDLocalSandboxConstant.KEY_TD_SERVER_ADDRESS, "127.0.0.1:" + port).commit();
        return port;
    }

    /** {"ret":0,"content":{"areaList":[{"areaName","domainName","code","tls","type"}]}} */
    private static void areas(HttpExchange exchange) throws IOException {
        String body;
        try {
            JSONArray list = new JSONArray();
            for (String[] region : REGIONS) {
                list.put(new JSONObject().put("areaName", region[0]).put("domainName", "localhost")
                        .put("code", new JSONArray(region[2].split(",")).toString()).put("tls", 0)
                        .put("type", Integer.parseInt(region[1])));
            }
            body = new JSONObject().put("ret", 0).put("content", new JSONObject().put("areaList", list)).toString();
        } catch (JSONException e) {
            body = "{\"ret\":-1}";
        }
        send(exchange, body);
    }

    /**
     * Puts in state: {reset: true (empty it first), packages: [{id, pkuType: "CLOUD_DISK", businessSubType: 0,
     * priceSale: 0, price: priceSale, copys: 1, isFree: false, months: 1, deviceId, specification, maxUser, quota}],
     * config: {enableCloud, enableShare}}.
     */
    public static synchronized void seed(String json) throws JSONException {
        JSONObject seed = new JSONObject(json);
        if (seed.optBoolean("reset")) {
            reset();
        }
        JSONArray seedPackages = seed.optJSONArray("packages");
        for (int i = 0; seedPackages != null && i < seedPackages.length(); i++) {
            JSONObject p = seedPackages.getJSONObject(i);
            packages.add(new JSONObject().put("id", p.getString("id")).put("pkuType", p.optString("pkuType", "CLOUD_DISK"))
                    .put("businessSubType", p.optInt("businessSubType")).put("priceSale", p.optInt("priceSale"))
                    .put("isFree", p.optBoolean("isFree")).put("months", p.optDouble("months", 1)).put("deviceId", p.optString("deviceId"))
                    .put("price", p.optInt("price", p.optInt("priceSale"))).put("copys", p.optInt("copys", 1))
                    .put("specification", p.optString("specification")).put("maxUser", p.optInt("maxUser")).put("quota", p.optInt("quota")));
        }
        if (seed.has("config")) {
            config = seed.getJSONObject("config");
        }
    }

    /** Empties the orders and the packages and opens every service again. */
    public static synchronized void reset() {
        orders.clear();
        packages.clear();
        config = defaultConfig();
    }

    private static JSONObject defaultConfig() {
        try {
            return new JSONObject().put("enableCloud", true).put("enableShare", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An order of a package, starting now and ending at the end of the day `days` days ahead. */
    static JSONObject order(String pkuId, String pkuType, String deviceId, String hostId, int subType, int days, int status)
            throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Calendar end = Calendar.getInstance();
        String start = format.format(end.getTime());
        end.add(Calendar.DAY_OF_MONTH, days);
        return new JSONObject().put("id", UUID.randomUUID().toString().replace("-", "")).put("pkuId", pkuId)
                .put("pkuType", pkuType).put("deviceId", deviceId).put("hostId", hostId).put("businessSubType", subType)
                .put("startTime", start).put("endTime", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(end.getTime()) + " 23:59:59")
                .put("status", status);
    }

    /**
     * The pay platform: {"statusCode","statusMessage","content"}. pay/app/config gives the app its token
     * and open services; order/app/activeSimple/{pkuType} and order/app/active/{pkuType} list the active
     * cloud orders (the AI ones are the data layer's AI summary) of the channels posted (a JSON array of ids, or one id); order/app/autoRenewStatus tells
     * whether such an order renews itself; pay/app/channels lists the pay channels; pku/app/list the
     * packages offered to a device (a free one only until that device received it); pay/app/start starts
     * an order, which a free package makes active at once ({"id","isFree":true}) and a priced one leaves
     * unpaid ({"id","payInfo":{"orderInfo"}}, in the form of the "payChannel" posted); pay/app/result/{id} tells an order's status.
     */
    private static void pay(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/pangu/app/".length());
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String body;
        synchronized (CloudServer.class) {
            try {
                body = answer(path, request.trim()).toString();
            } catch (JSONException e) {
                body = "{\"statusCode\":\"400\",\"statusMessage\":\"bad request\"}";
            }
        }
        send(exchange, body);
    }

    private static JSONObject answer(String path, String request) throws JSONException {
        JSONObject answer = new JSONObject().put("statusCode", SUCCESS_CODE).put("statusMessage", "success");
        if (path.equals("pay/app/config")) {
            return answer.put("content", new JSONObject(config.toString()).put("token", TOKEN));
        } else if (path.startsWith("order/app/activeSimple/") || path.startsWith("order/app/active/")) {
            String pkuType = path.split("/")[3];
            JSONArray ids = request.startsWith("[") ? new JSONArray(request) : new JSONArray().put(request);
            JSONArray records = new JSONArray();
            for (JSONObject order : orders) {
                if (active(order) && order.getString("pkuType").equals(pkuType) && order.getInt("businessSubType") == 0
                        && contains(ids, order.getString("deviceId"))) {
                    records.put(record(order));
                }
            }
            return answer.put("content", records);
        } else if (path.equals("order/app/autoRenewStatus")) {
            JSONObject query = new JSONObject(request);
            boolean renews = false;
            for (JSONObject order : orders) {
                renews |= active(order) && order.optBoolean("autoRenew") && order.getString("deviceId").equals(query.optString("deviceId"))
                        && order.getString("pkuType").equals(query.optString("pkuType")) && order.getInt("businessSubType") == query.optInt("requestSubType");
            }
            return answer.put("content", renews);
        } else if (path.equals("pay/app/channels")) {
            return answer.put("content", new JSONArray(PAY_CHANNELS));
        } else if (path.equals("pku/app/list")) {
            JSONObject query = new JSONObject(request);
            JSONArray subTypes = query.optJSONArray("requestSubType");
            JSONArray offered = new JSONArray();
            for (JSONObject p : packages) {
                if (offered(p, query.optString("deviceId")) && p.getString("pkuType").equals(query.optString("pkuType"))
                        && (subTypes == null || contains(subTypes, p.getInt("businessSubType")))) {
                    offered.put(new JSONObject().put("id", p.get("id")).put("priceSale", p.get("priceSale")).put("isFree", p.get("isFree"))
                            .put("businessSubType", p.get("businessSubType")).put("price", p.get("price")).put("copys", p.get("copys"))
                            .put("specification", p.get("specification")).put("ext", new JSONObject().put("months", p.get("months"))
                                    .put("maxUser", p.get("maxUser")).put("quota", p.get("quota")).toString()));
                }
            }
            return answer.put("content", offered);
        } else if (path.equals("pay/app/start")) {
            JSONObject start = new JSONObject(request);
            for (JSONObject p : packages) {
                if (p.getString("id").equals(start.optString("pkuId")) && offered(p, start.optString("deviceId"))) {
                    boolean free = p.getBoolean("isFree") && p.getInt("priceSale") == 0;
                    JSONObject order = order(p.getString("id"), p.getString("pkuType"), start.optString("deviceId"), start.optString("hostId"),
                            p.getInt("businessSubType"), (int) Math.round(p.getDouble("months") * 31), free ? 1 : 2)
                            .put("maxUser", p.get("maxUser")).put("sameTime", p.get("quota"));
                    orders.add(order);
                    // the form the channel's payment app reads: WeChat Pay's request as JSON text, else an order string
                    Object orderInfo = "WECHAT".equals(start.optString("payChannel")) ? new JSONObject().put("prepayid", order.get("id"))
                            .put("package", "Sign=WXPay").put("noncestr", UUID.randomUUID().toString().replace("-", ""))
                            .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).toString() : "order=" + order.get("id");
                    return answer.put("content", free ? new JSONObject().put("id", order.get("id")).put("isFree", true)
                            : new JSONObject().put("id", order.get("id")).put("payInfo", new JSONObject().put("orderInfo", orderInfo)));
                }
            }
            return answer.put("statusCode", "404").put("statusMessage", "no such package");
        } else if (path.startsWith("pay/app/result/")) {
            for (JSONObject order : orders) {
                if (order.getString("id").equals(path.substring("pay/app/result/".length()))) {
                    return answer.put("content", order.getInt("status"));
                }
            }
        }
        return answer.put("statusCode", "404").put("statusMessage", "no such order or path");
    }

    /**
     * The active orders of these channels (device ids) that the maker's data layer asks for: package types by
     * number (0 cloud storage, 1 the others) and services (businessSubType).
     */
    public static synchronized JSONArray activeOrders(JSONArray deviceIds, JSONArray requestTypes, JSONArray subTypes) throws JSONException {
        JSONArray records = new JSONArray();
        for (JSONObject order : orders) {
            if (active(order) && contains(deviceIds, order.getString("deviceId")) && contains(subTypes, order.getInt("businessSubType"))
                    && contains(requestTypes, order.getString("pkuType").equals("CLOUD_DISK") ? 0 : 1)) {
                records.put(record(order));
            }
        }
        return records;
    }

    private static JSONObject record(JSONObject order) throws JSONException {
        return new JSONObject().put("deviceId", order.get("deviceId")).put("hostId", order.get("hostId"))
                .put("startTime", order.get("startTime")).put("endTime", order.get("endTime"))
                .put("businessSubType", order.get("businessSubType")).put("maxUser", order.optInt("maxUser"))
                .put("sameTime", order.optInt("sameTime"));
    }

    private static boolean contains(JSONArray array, Object value) {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.opt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Paid (or received free) and not yet ended. */
    private static boolean active(JSONObject order) throws JSONException {
        return order.getInt("status") == 1 && order.getString("endTime").compareTo(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(System.currentTimeMillis())) > 0;
    }

    /** A package is offered to its device (or to all), a free one only until the device has received it. */
    private static boolean offered(JSONObject p, String deviceId) throws JSONException {
        if (!p.getString("deviceId").isEmpty() && !p.getString("deviceId").equals(deviceId)) {
            return false;
        }
        for (JSONObject order : orders) {
            if (p.getBoolean("isFree") && order.getString("pkuId").equals(p.getString("id")) && order.getString("deviceId").equals(deviceId)) {
                return false;
            }
        }
        return true;
    }

    /** The maker's web front end (the value-added and internal pages under h5/): a plain page that shows the path and query asked for. */
    private static void page(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String asked = exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query);
        send(exchange, "<html><body><p>" + asked.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>", "text/html");
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        send(exchange, body, "application/json");
    }

    private static void send(HttpExchange exchange, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
