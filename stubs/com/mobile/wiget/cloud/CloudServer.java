// Stand-in for the maker's HTTP cloud (its region servers and its pay / value-added-service platform; no
// registry serves it): a small HTTP server on 127.0.0.1 that answers the region-list paths from its own list
// of regions (all served by this machine) and the pay platform's paths from its own orders. Like any billing
// stand-in it sells nothing: no device has an active package and no order is ever paid.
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
import java.util.HashSet;
import java.util.Set;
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
    /** ids of the orders started, none of them paid */
    private static final Set<String> orders = new HashSet<>();

    /** Forgets the orders, as a new cloud; the server keeps running. */
    public static synchronized void reset() {
        orders.clear();
    }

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
     * The pay platform: {"statusCode","statusMessage","content"}. order/app/activeSimple/* lists the
     * active packages (none), pay/app/channels the pay channels, pku/app/list the packages on sale
     * (none), pay/app/start starts an order ({"id","payInfo":{"orderInfo"}}) and
     * pay/app/result/{id} tells its state: 2, not paid.
     */
    private static void pay(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/pangu/app/".length());
        String body;
        try {
            JSONObject answer = new JSONObject().put("statusCode", SUCCESS_CODE).put("statusMessage", "success");
            if (path.startsWith("order/app/activeSimple/") || path.equals("pku/app/list")) {
                answer.put("content", new JSONArray());
            } else if (path.equals("pay/app/channels")) {
                answer.put("content", new JSONArray(PAY_CHANNELS));
            } else if (path.equals("pay/app/start")) {
                String id = UUID.randomUUID().toString().replace("-", "");
                synchronized (orders) {
                    orders.add(id);
                }
                answer.put("content", new JSONObject().put("id", id).put("payInfo", new JSONObject().put("orderInfo", "order=" + id)));
            } else if (path.startsWith("pay/app/result/") && orders.contains(path.substring("pay/app/result/".length()))) {
                answer.put("content", 2);
            } else {
                answer.put("statusCode", "404").put("statusMessage", "no such order or path");
            }
            body = answer.toString();
        } catch (JSONException e) {
            body = "{}";
        }
        send(exchange, body);
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
