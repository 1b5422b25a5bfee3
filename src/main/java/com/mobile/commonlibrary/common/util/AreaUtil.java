/*
 * Keeps track of which regional cloud server the app talks to, and of the list of areas the user
 * may pick from. Both are stored as Gson-encoded JSON in the "AREA" SharedPreferences: one chosen
 * AreaConfig under SELECT_AREA and the area list under AREA_LIST. The list comes from a built-in
 * set, a bundled asset or the server. parsingDomain resolves the chosen area's host and compares
 * its IP with each listed area's IP to learn the real area, records it in the static PARSE_REAL_*
 * fields and saves it back. Several methods do blocking DNS lookups through getInetAddress.
 */
package com.mobile.commonlibrary.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;
import com.mobile.commonlibrary.IProvider.HomeProvider;
import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaUtil {

    /**
     * Host that AREA_AUTO resolves; whichever listed area shares its IP is taken as the real area.
     */
    public static final String SERVER_ADDRESS_PUBLISH = "p2pdl.cloud.example";
    public static final String SERVER_ADDRESS_TEST = "10.30.50.201"; //内网环境

    public static final String SERVER_ADDRESS_CHINA = "p2pcloud.cloud.example";
    public static final String SERVER_ADDRESS_AMARICA = "coolp2p.cloud.example";
    public static final String SERVER_ADDRESS_EUROPE = "eurcloud.cloud.example";
    public static final String SERVER_ADDRESS_MUMBAI = "mup2p.cloud.example";
    public static final String SERVER_ADDRESS_BOMBAY = "mmp2p.cloud.example";
    public static final String SERVER_ADDRESS_DUBAI = "dbp2p.cloud.example";
    public static final String SERVER_ADDRESS_KOR = "korp2p.cloud.example";
    public static final String SERVER_ADDRESS_AUS = "ausp2p.cloud.example";
    public static final String SERVER_ADDRESS_VN = "vnp2p.cloud.example";
    public static final String SERVER_ADDRESS_TURKEY = "trp2p.cloud.example";

    /**
     * Values of AreaConfig.getType; AREA_TEST (1000) marks the test entry that is appended to
     * built-in and server lists.
     */
    public static final int AREA_AUTO = 0;
    public static final int AREA_CHINA = 1;
    public static final int AREA_AMARICA = 2;
    public static final int AREA_EUROPE = 3;
    public static final int AREA_MUMBAI = 4;
    public static final int AREA_DUBAI = 5;
    public static final int AREA_KOREA = 6;
    public static final int AREA_VN = 7;
    public static final int AREA_AUS = 8;
    public static final int AREA_TEST = 1000;

    /**
     * Written by parsingDomain when it finds a matching area; getCurAppLuaType reads
     * PARSE_REAL_AREA_DOMAIN.
     */
    public static String PARSE_REAL_AREA_DOMAIN = "";//当前实际解析域名
    public static String PARSE_REAL_AREA_PARSE_SERVER_NAME = "";//当前实际解析服务器名字

    /**
     * Codes returned by getCurAppLuaType, sent to the server as luaType and stored by saveLastLua.
     */
    public static final int LUA_CN = 1;
    public static final int LUA_CN_F = 2;
    public static final int LUA_EN = 3;
    public static final int LUA_IR = 4;
    public static final int LUA_IT = 5;
    public static final int LUA_KR = 6;
    public static final int LUA_NL = 7;
    public static final int LUA_RU = 8;
    public static final int LUA_TR = 9;
    public static final int LUA_AE = 10;

    public static final int MSG_WHAT_FINISH = 22;

    /**
     * Set true by getAreaConfigListByCode when the server list moves the chosen area to another
     * domain; no method here sets it back to false.
     */
    public static boolean TD_TO_AI_AREA_IS_CHANGE = false;

    /**
     * Maps the default locale to a LUA_ code, testing the branches in order, so the first match
     * wins.
     */
    public static int getCurAppLuaType() {
        Locale locale = Locale.getDefault();
        if (locale.getLanguage().equals("zh") && !locale.getCountry().equals("TW")) {
            return LUA_CN;
        } else if (locale.getLanguage().equals("zh") && locale.getCountry().equals("TW")) {
            return LUA_CN_F;
        } else if (AreaUtil.PARSE_REAL_AREA_DOMAIN.equals(AreaUtil.SERVER_ADDRESS_CHINA)) {
            //非中文系统但实际解析到国内服务器时按英文处理
            return LUA_EN;
        } else if (locale.getLanguage().equals("en")) {
            return LUA_EN;
        } else if (locale.getLanguage().equals("fa")) {
            return LUA_IR;
        } else if (locale.getLanguage().equals("it")) {
            return LUA_IT;
        } else if (locale.getLanguage().equals("ko")) {
            return LUA_KR;
        } else if (locale.getLanguage().equals("nl")) {
            return LUA_NL;
        } else if (locale.getLanguage().equals("ru")) {
            return LUA_RU;
        } else if (locale.getLanguage().equals("tr")) {
            return LUA_TR;
        } else if (locale.getLanguage().equals("ar")) {
            return LUA_AE;
        }
        // Languages not listed, such as fr or de, get LUA_EN.
        return LUA_EN;
    }

    /**
     * Returns null when nothing was ever saved, and also after saveAreaConfig(null), which stores
     * an empty string.
     */
    public static AreaConfig getAreaConfig(Context context) {
        String areaSelectJson = context.getSharedPreferences("AREA", Context.MODE_PRIVATE).getString("SELECT_AREA", "");
        if ("".equals(areaSelectJson)) return null;
        return new Gson().fromJson(areaSelectJson, AreaConfig.class);
    }

    /**
     * Resolves the domain, then returns the name of the first non-auto listed area whose select
     * domain resolves to the same IP. Returns "" when the domain doesn't resolve or nothing
     * matches.
     */
    public static String getServerNameByDomain(Context context, String domain) {
        String domainIp = getInetAddress(domain).trim();
        if ("".equals(domainIp)) return "";
        for (AreaConfig areaConfig : getAreaConfigs(context)) {
            if (areaConfig.getType() == AREA_AUTO) continue;
            String ip = getInetAddress(areaConfig.getSelectDomain()).trim();
            if (domainIp.equals(ip)) {
                return areaConfig.getAreaName();
            }
        }
        return "";
    }

    /**
     * A null config is stored as "", so getAreaConfig reads it back as null.
     */
    public static void saveAreaConfig(Context context, AreaConfig areaConfig) {
        String areaSelectJson = "";
        if (areaConfig != null)
            areaSelectJson = new Gson().toJson(areaConfig);
        SharedPreferences.Editor editor = context.getSharedPreferences("AREA", Context.MODE_PRIVATE).edit();
        editor.putString("SELECT_AREA", areaSelectJson);
        editor.apply();
    }

    /**
     * 根据当前保存的区域配置，在后台重新解析实际区域
     */
    public static void checkArea(Context context) {
        AreaConfig areaConfig = getAreaConfig(context);
        if (areaConfig == null) return;
        // Uses the application context, not the caller's, because the work continues on a
        // background thread.
        getRealIpWithAutoArea(InitApplication.getInstance().getApplication(), areaConfig);
    }

    /**
     * Runs parsingDomain on a new thread because it does blocking DNS lookups.
     */
    private static void getRealIpWithAutoArea(Context context, AreaConfig areaConfig) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                int result = parsingDomain(context, areaConfig);
                // Asks the server for a fresh list only when the host resolved but matched no
                // listed area (-2), and only when APP_VERSION_TYPE is 1; no network (-1) ends
                // quietly.
                if (result == -2) {
                    if (AppMacro.APP_VERSION_TYPE == 1) {
                        getAreaConfigFromWeb(context);
                    }
                }
            }
        }.start();
    }

    public static void saveLastLua(Context context, int lua) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AREA_LUA", Context.MODE_PRIVATE).edit();
        editor.putInt("LUA", lua);
        editor.apply();
    }

    /**
     * Returns -1 when no lua type has been saved.
     */
    public static int getLastLua(Context context) {
        return context.getSharedPreferences("AREA_LUA", Context.MODE_PRIVATE).getInt("LUA", -1);
    }

    /**
     * Downloads the area list for the current lua type, replaces the saved list with it, and
     * re-runs parsingDomain against the new list.
     */
    private static void getAreaConfigFromWeb(Context context) {
        AreaConfig areaConfig = getAreaConfig(context);
        if (areaConfig == null) return;
        Map<String, String> maps = new HashMap<>();
        String url = "http://" + getServerAddress(context, areaConfig.getRealDomain() == null ? areaConfig.getSelectDomain() : areaConfig.getRealDomain()) + "/wsp2p/rest/system/getAreaConfig";
        int luaType = getCurAppLuaType();
        maps.put("luaType", String.valueOf(luaType));
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        okHttpTool.doPost(url, maps, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, String responseString) throws JSONException {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Only ret == 0 replaces the list; any other reply keeps the old list.
                        if (jsonObject.has("ret") && jsonObject.getInt("ret") == 0) {
                            ArrayList<AreaConfig> areaConfigs = new ArrayList<>();
                            JSONObject contentObject = jsonObject.getJSONObject("content");
                            JSONArray jsonArray = contentObject.getJSONArray("areaList");
                            JSONObject areaObject;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                areaObject = (JSONObject) jsonArray.get(i);
                                AreaConfig areaConfig1 = new AreaConfig();
                                areaConfig1.setAreaName(areaObject.getString("areaName"));
                                areaConfig1.setSelectDomain(areaObject.getString("domainName"));
                                // domainName fills domainIp too; parsingDomain later replaces
                                // domainIp of the chosen config with the resolved IP.
                                areaConfig1.setRealDomain(areaObject.getString("domainName"));
                                areaConfig1.setDomainIp(areaObject.getString("domainName"));
                                areaConfig1.setTls(areaObject.getInt("tls"));
                                areaConfig1.setType(areaObject.getInt("type"));
                                areaConfigs.add(areaConfig1);
                            }
                            // Adds the test entry at SERVER_ADDRESS_TEST, so lists from the server
                            // also offer the test area.
                            AreaConfig areaConfigTest = new AreaConfig();
                            areaConfigTest.setSelectDomain(SERVER_ADDRESS_TEST);
                            areaConfigTest.setRealDomain(SERVER_ADDRESS_TEST);
                            areaConfigTest.setDomainIp(SERVER_ADDRESS_TEST);
                            areaConfigTest.setTls(0);
                            areaConfigTest.setType(AREA_TEST);
                            areaConfigTest.setAreaName(context.getResources().getString(R.string.cl_area_notice_area_test));
                            areaConfigs.add(areaConfigTest);
                            saveAreaConfigs(context, areaConfigs);
                            // Saves the lua type used for this request after the list is saved.
                            saveLastLua(context, luaType);
                            // Uses the config read before the request, now matched against the
                            // newly saved list.
                            parsingDomain(context, areaConfig);
                        }
                    } catch (Exception e) {
                        // A missing key or wrong type in any entry stops the whole parse, so
                        // nothing is saved.
                        e.printStackTrace();
                    }
                }
            }

            // Network failures and error responses are ignored, and the saved list stays as it
            // was.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onError(Response response, int errorCode) {

            }
        });
    }

    /**
     * @return 0：解析成功；-1：无网络；-2：解析失败
     */
    private static int parsingDomain(Context context, AreaConfig areaConfig) {
        // Finds the listed area that serves the chosen config's host. Returns 0 on a match, -1
        // when the host doesn't resolve and -2 when no listed area has that IP.
        String ip;
        // An auto config resolves the publish host; other configs resolve their real domain, or
        // their select domain when there is no real domain.
        if (areaConfig.getType() == AREA_AUTO) {
            ip = getInetAddress(SERVER_ADDRESS_PUBLISH).trim();
        } else {
            ip = getInetAddress(areaConfig.getRealDomain() == null ? areaConfig.getSelectDomain() : areaConfig.getRealDomain()).trim();
        }
        if ("".equals(ip)) return -1;
        List<AreaConfig> areaConfigs = getAreaConfigs(context);
        for (AreaConfig areaConfig1 : areaConfigs) {
            // Auto entries are skipped, because they would match the publish host against itself.
            if (areaConfig1.getType() == AREA_AUTO) continue;
            String domainIp = getInetAddress(areaConfig1.getSelectDomain()).trim();
            if (ip.equals(domainIp)) {
                PARSE_REAL_AREA_DOMAIN = areaConfig1.getSelectDomain();
                PARSE_REAL_AREA_PARSE_SERVER_NAME = areaConfig1.getAreaName();
                // When the chosen config already holds this IP and its real domain is not the
                // publish host, nothing is saved and the SDK is not told again.
                if (!SERVER_ADDRESS_PUBLISH.equals(areaConfig.getRealDomain()) && areaConfig.getDomainIp() != null && areaConfig.getDomainIp().equals(domainIp)) {
                } else {
                    // Otherwise the match becomes the config's real domain, real area name and IP,
                    // which isCN later relies on.
                    areaConfig.setRealDomain(areaConfig1.getSelectDomain());
                    areaConfig.setRealAreaNmae(areaConfig1.getAreaName());
                    areaConfig.setDomainIp(domainIp);
                    saveAreaConfig(InitApplication.getInstance().getApplication(), areaConfig);
                    // Gets the home module's service by ARouter path; it is null when no such
                    // module is registered, and then only the saved config changes.
                    HomeProvider homeProvider = (HomeProvider) ARouter.getInstance().build("/homemodule/homeservice").navigation();
                    if (homeProvider != null) {
                        homeProvider.changeSDKWebIp(domainIp);
                    }
                }
                return 0;
            }
        }
        return -2;
    }

    /**
     * For a fixed area, returns its stored type. For an auto config, returns the type of the
     * listed area that shares the publish host's IP, but only if the saved IP equals that IP.
     * Otherwise it returns AREA_AUTO (0). This method does DNS lookups.
     */
    public static int getCurrentConfigType(Context context) {
        AreaConfig areaConfig = getAreaConfig(context);
        if (areaConfig == null) return AREA_AUTO;
        if (areaConfig.getType() != AREA_AUTO) return areaConfig.getType();
        List<AreaConfig> areaConfigs = getAreaConfigs(context);
        String publishIp = getInetAddress(SERVER_ADDRESS_PUBLISH).trim();
        String domainIp;
        for (AreaConfig areaConfig1 : areaConfigs) {
            if (areaConfig1.getType() == AREA_AUTO) continue;
            domainIp = getInetAddress(areaConfig1.getSelectDomain()).trim();
            if (publishIp.equals(domainIp)) {
                if (areaConfig.getDomainIp().equals(domainIp)) {
                    return areaConfig1.getType();
                } else {
                    // The publish host now resolves to an IP other than the one saved, so the area
                    // counts as auto again.
                    return 0;
                }
            }
        }
        return AREA_AUTO;
    }

    /**
     * Returns the saved area list. When none is saved, it builds one: the built-in set (which is
     * also saved) when APP_VERSION_TYPE is 1, otherwise the bundled "codeToArea" asset (which is
     * not saved). Bad JSON gives a partial or empty list, not an exception.
     */
    public static ArrayList<AreaConfig> getAreaConfigs(Context context) {
        ArrayList<AreaConfig> areaConfigs = new ArrayList<>();
        String areaStr = context.getSharedPreferences("AREA", Context.MODE_PRIVATE).getString("AREA_LIST", "");
        if ("".equals(areaStr)) {
            if (AppMacro.APP_VERSION_TYPE == 1) {
                areaConfigs = initAreaConfigs(context);
            } else {
                // Asset entries carry a code string, which getAreaConfigListByCode and
                // chooseAreaByLocale search for quoted country codes.
                String perm = FileUtils.readAssetConfig(context, "codeToArea");
                try {
                    JSONArray jsonArray = new JSONArray(perm);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject areaObject = (JSONObject) jsonArray.get(i);
                        AreaConfig areaConfig = new AreaConfig();
                        areaConfig.setAreaName(areaObject.getString("areaName"));
                        areaConfig.setSelectDomain(areaObject.getString("domainName"));
                        areaConfig.setRealDomain(areaObject.getString("domainName"));
                        areaConfig.setDomainIp(areaObject.getString("domainName"));
                        areaConfig.setCode(areaObject.getString("code"));
                        areaConfig.setTls(areaObject.getInt("tls"));
                        areaConfig.setType(areaObject.getInt("type"));
                        areaConfigs.add(areaConfig);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        } else {
            try {
                // Each element is itself a JSON string holding one Gson-encoded AreaConfig, the
                // form saveAreaConfigs writes.
                JSONArray array = new JSONArray(areaStr);
                for (int i = 0; i < array.length(); i++) {
                    String areaConfigStr = array.getString(i);
                    AreaConfig areaConfig = new Gson().fromJson(areaConfigStr, AreaConfig.class);
                    areaConfigs.add(areaConfig);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return areaConfigs;
    }

    /**
     * Builds the fixed list in this order: auto, the regional hosts, and the test entry last. It
     * saves the list so later getAreaConfigs calls read it back. Auto and the regions have no real
     * domain set, so lookups fall back to their select domain.
     */
    private static ArrayList<AreaConfig> initAreaConfigs(Context context) {
        ArrayList<AreaConfig> areaConfigs = new ArrayList<>();

        AreaConfig areaConfigAuto = new AreaConfig();
        areaConfigAuto.setSelectDomain(SERVER_ADDRESS_PUBLISH);
        areaConfigAuto.setDomainIp(SERVER_ADDRESS_PUBLISH);
        areaConfigAuto.setTls(1);
        areaConfigAuto.setType(AREA_AUTO);
        areaConfigAuto.setAreaName(context.getResources().getString(R.string.cl_area_notice_area_auto));
        areaConfigs.add(areaConfigAuto);

        AreaConfig areaConfigChina = new AreaConfig();
        areaConfigChina.setSelectDomain(SERVER_ADDRESS_CHINA);
        areaConfigChina.setDomainIp(SERVER_ADDRESS_CHINA);
        areaConfigChina.setTls(0);
        areaConfigChina.setType(AREA_CHINA);
        areaConfigChina.setAreaName(context.getResources().getString(R.string.cl_area_notice_area_china));
        areaConfigs.add(areaConfigChina);

        AreaConfig areaConfigAmarica = new AreaConfig();
        areaConfigAmarica.setSelectDomain(SERVER_ADDRESS_AMARICA);
        areaConfigAmarica.setDomainIp(SERVER_ADDRESS_AMARICA);
        areaConfigAmarica.setTls(0);
        areaConfigAmarica.setType(AREA_AMARICA);
        areaConfigAmarica.setAreaName(context.getResources().getString(R.string.cl_area_notice_area_amarica));
        areaConfigs.add(areaConfigAmarica);

        AreaConfig areaConfigEurope = new AreaConfig();
        areaConfigEurope.setSelectDomain(SERVER_ADDRESS_EUROPE);
        areaConfigEurope.setDomainIp(SERVER_ADDRESS_EUROPE);
        areaConfigEurope.setTls(1);
        areaConfigEurope.setType(AREA_EUROPE);
        areaConfigEurope.setAreaName(context.getResources().getString(R.string.cl_area_notice_area_europe));
        areaConfigs.add(areaConfigEurope);

        AreaConfig areaConfigMumbai = new AreaConfig();
        areaConfigMumbai.setSelectDomain(SERVER_ADDRESS_MUMBAI);
        areaConfigMumbai.setDomainIp(SERVER_ADDRESS_MUMBAI);
        areaConfigMumbai.setTls(1);
        areaConfigMumbai.setType(AREA_MUMBAI);
        areaConfigMumbai.setAreaName(context.getResources().getString(R.string.cl_area_notice_area_bombay));
        areaConfigs.add(areaConfigMumbai);

        AreaConfig areaConfigDubai = new AreaConfig();
        areaConfigDubai.setSelectDomain(SERVER_ADDRESS_DUBAI);
        areaConfigDubai.setDomainIp(SERVER_ADDRESS_DUBAI);
        areaConfigDubai.setTls(1);
        areaConfigDubai.setType(AREA_DUBAI);
        areaConfigDubai.setAreaName(context.getResources().getString(R.string.cl_area_notice_area_dubai));
        areaConfigs.add(areaConfigDubai);

        AreaConfig areaConfigKor = new AreaConfig();
        areaConfigKor.setSelectDomain(SERVER_ADDRESS_KOR);
        areaConfigKor.setDomainIp(SERVER_ADDRESS_KOR);
        areaConfigKor.setTls(1);
        areaConfigKor.setType(AREA_KOREA);
        areaConfigKor.setAreaName(context.getResources().getString(R.string.cl_area_notice_area_kor));
        areaConfigs.add(areaConfigKor);

        AreaConfig areaConfigVn = new AreaConfig();
        areaConfigVn.setSelectDomain(SERVER_ADDRESS_VN);
        areaConfigVn.setDomainIp(SERVER_ADDRESS_VN);
        areaConfigVn.setTls(1);
        areaConfigVn.setType(AREA_VN);
        areaConfigVn.setAreaName(context.getResources().getString(R.string.cl_area_notice_area_vn));
        areaConfigs.add(areaConfigVn);

        AreaConfig areaConfigAus = new AreaConfig();
        areaConfigAus.setSelectDomain(SERVER_ADDRESS_AUS);
        areaConfigAus.setDomainIp(SERVER_ADDRESS_AUS);
        areaConfigAus.setTls(1);
        areaConfigAus.setType(AREA_AUS);
        areaConfigAus.setAreaName(context.getResources().getString(R.string.cl_area_notice_area_aus));
        areaConfigs.add(areaConfigAus);

        String ip;
        // The test entry uses the chosen area's select domain when one is saved, else
        // SERVER_ADDRESS_TEST.
        AreaConfig areaConfig = getAreaConfig(context);
        if (areaConfig == null) {
            ip = SERVER_ADDRESS_TEST;
        } else {
            ip = areaConfig.getSelectDomain();
        }
        AreaConfig areaConfigTest = new AreaConfig();
        areaConfigTest.setSelectDomain(ip);
        areaConfigTest.setRealDomain(ip);
        areaConfigTest.setDomainIp(ip);
        areaConfigTest.setTls(0);
        areaConfigTest.setType(AREA_TEST);
        areaConfigTest.setAreaName(context.getResources().getString(R.string.cl_area_notice_area_test));
        areaConfigs.add(areaConfigTest);

        saveAreaConfigs(context, areaConfigs);
        return areaConfigs;
    }

    /**
     * Writes the list as a JSON array of Gson strings, which is what getAreaConfigs parses.
     */
    public static void saveAreaConfigs(Context context, List<AreaConfig> areaConfigs) {
        JSONArray areaConfigArray = new JSONArray();
        for (AreaConfig areaConfig : areaConfigs) {
            areaConfigArray.put(new Gson().toJson(areaConfig));
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("AREA", Context.MODE_PRIVATE).edit();
        editor.putString("AREA_LIST", areaConfigArray.toString());
        editor.apply();
    }

    public static String getInetAddress(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when no area is saved, for the China area, for an auto config resolved to the China or
     * publish host, and for the test area; false for every other area.
     */
    public static boolean isCN(Context context) {
        AreaConfig areaConfig = getAreaConfig(context);
        if (areaConfig == null) return true;
        if (areaConfig.getType() == AreaUtil.AREA_CHINA
                || (areaConfig.getType() == AREA_AUTO && SERVER_ADDRESS_CHINA.equals(areaConfig.getRealDomain()))
                || (areaConfig.getType() == AREA_AUTO && SERVER_ADDRESS_PUBLISH.equals(areaConfig.getRealDomain()))) {
            return true;
        } else return areaConfig.getType() == AREA_TEST;
    }

    /**
     * Matches on the locale's text form, so "zh_CN" and "zh_CN_#Hans" are true but "zh_TW" is
     * false.
     */
    public static boolean isZhCN() {
        if (Locale.getDefault().toString().contains("zh_CN")) {
            return true;
        } else return false;
    }

    /**
     * A separate flag in the "select_area" preferences, false until saveAliArea stores it.
     */
    public static boolean isSelectAliArea(Context context) {
        return context.getSharedPreferences("select_area", Context.MODE_PRIVATE).getBoolean("is_select_area", false);
    }

    public static void saveAliArea(Context context, boolean isSelect) {
        context.getSharedPreferences("select_area", Context.MODE_PRIVATE).edit().putBoolean("is_select_area", isSelect).apply();
    }

    /**
     * Downloads the coded area list, saves it, and moves the chosen area to the entry whose code
     * holds its real code when that entry's domain differs.
     */
    public static void getAreaConfigListByCode(final Context context) {
        AreaConfig areaConfig = getAreaConfig(context);
        // With no area saved, the publish host is asked. Otherwise the real domain is used, or the
        // select domain when there is no real domain.
        String url = "http://" + getServerAddress(context, areaConfig == null ? AreaUtil.SERVER_ADDRESS_PUBLISH : areaConfig.getRealDomain() == null ? areaConfig.getSelectDomain() : areaConfig.getRealDomain()) + "/wsp2p/rest/system/getAreaConfigList";
        Map<String, String> maps = new HashMap<>();
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        okHttpTool.doGet(url, maps, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, String responseString) throws JSONException {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.has("ret") && jsonObject.getInt("ret") == 0) {
                            ArrayList<AreaConfig> areaConfigs = new ArrayList<>();
                            JSONObject contentObject = jsonObject.getJSONObject("content");
                            JSONArray jsonArray = contentObject.getJSONArray("areaList");
                            JSONObject areaObject;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                areaObject = (JSONObject) jsonArray.get(i);
                                AreaConfig areaConfig1 = new AreaConfig();
                                areaConfig1.setAreaName(areaObject.getString("areaName"));
                                areaConfig1.setSelectDomain(areaObject.getString("domainName"));
                                areaConfig1.setRealDomain(areaObject.getString("domainName"));
                                areaConfig1.setDomainIp(areaObject.getString("domainName"));
                                areaConfig1.setCode(areaObject.getString("code"));
                                areaConfig1.setTls(areaObject.getInt("tls"));
                                areaConfig1.setType(areaObject.getInt("type"));
                                areaConfigs.add(areaConfig1);
                            }
                            // Unlike getAreaConfigFromWeb, no test entry is added, so the saved
                            // list is exactly the server's.
                            saveAreaConfigs(context, areaConfigs);
                            AreaConfig areaConfigCur = getAreaConfig(context);
                            if (areaConfigCur != null) {
                                for (AreaConfig areaConfig1 : areaConfigs) {
                                    // The real code is matched with quotes so that, for example,
                                    // "US" does not match inside "USA".
                                    if (areaConfig1.getCode().contains("\"" + areaConfigCur.getRealCode() + "\"")) {
                                        // The chosen area changes only when that entry's domain
                                        // differs. Only the first match is considered, because of
                                        // the break below.
                                        if (!areaConfig1.getRealDomain().equals(areaConfigCur.getRealDomain())) {
                                            TD_TO_AI_AREA_IS_CHANGE = true;
                                            // Its real code and name stay as they were; the
                                            // domain, IP, code, TLS and type are copied from the
                                            // server entry.
                                            areaConfigCur.setSelectDomain(areaConfig1.getRealDomain());
                                            areaConfigCur.setRealDomain(areaConfig1.getRealDomain());
                                            areaConfigCur.setDomainIp(areaConfig1.getDomainIp());
                                            areaConfigCur.setCode(areaConfig1.getCode());
                                            areaConfigCur.setTls(areaConfig1.getTls());
                                            areaConfigCur.setType(areaConfig1.getType());
                                            AreaUtil.saveAreaConfig(context, areaConfigCur);
                                        }
                                        break;
                                    }
                                }
                                // Reloads the saved config after a move. Because the flag is never
                                // cleared here, any earlier move also triggers this reload.
                                if (TD_TO_AI_AREA_IS_CHANGE) {
                                    areaConfigCur = getAreaConfig(context);
                                    if (areaConfigCur == null) return;
                                }
                                // Resolves the possibly moved area against the new list, which
                                // updates its real domain and IP and tells the SDK.
                                parsingDomain(context, areaConfigCur);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures and error responses are ignored; the previously saved list and area remain.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onError(Response response, int errorCode) {

            }
        });
    }

    /**
     * The cloud server ("host:port") that the setting TD_SERVER_ADDRESS names; without it, the
     * area's own domain on port 7000.
     */
    public static String getServerAddress(Context context, String domain) {
        String server = context.getSharedPreferences(TDLocalSandboxConstant.SP_TD_SERVER_ADDRESS, Context.MODE_PRIVATE)
                .getString(TDLocalSandboxConstant.KEY_TD_SERVER_ADDRESS, "");
        // For example, with no saved server, domain "x" gives "x:7000"; a saved value is returned
        // as it is, without the domain.
        return "".equals(server) ? domain + ":7000" : server;
    }

    /**
     * When no area is chosen yet, chooses the one whose codes hold the country of the phone's
     * locale (else the first of the list) and saves it with that country as its real code and
     * abbreviation.
     */
    public static AreaConfig chooseAreaByLocale(Context context) {
        AreaConfig areaConfig = getAreaConfig(context);
        // An area that is already saved is returned unchanged and is not overwritten.
        if (areaConfig != null) return areaConfig;
        String country = Locale.getDefault().getCountry();
        List<AreaConfig> areaConfigs = getAreaConfigs(context);
        // An empty list returns null, and nothing is saved.
        if (areaConfigs.isEmpty()) return null;
        areaConfig = areaConfigs.get(0);
        for (AreaConfig areaConfig1 : areaConfigs) {
            // Entries without a code are skipped. With country "DE", an entry whose code contains
            // "\"DE\"" is chosen.
            if (areaConfig1.getCode() != null && areaConfig1.getCode().contains("\"" + country + "\"")) {
                areaConfig = areaConfig1;
                break;
            }
        }
        areaConfig.setRealCode(country);
        areaConfig.setDomainAbbreviation(country);
        saveAreaConfig(context, areaConfig);
        return areaConfig;
    }

    /**
     * Stricter than isZhCN: it compares the language and country fields exactly.
     */
    public static boolean isCNLocale() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage().equals("zh") && locale.getCountry().equals("CN");
    }

    /**
     * Whether accounts in the chosen area may be phone numbers outside China: the area's real
     * code is one of those the setting SUPPORT_GJPHONE_AREA lists.
     */
    public static boolean isSupportGjPhone(Context context) {
        AreaConfig areaConfig = getAreaConfig(context);
        if (areaConfig == null || areaConfig.getRealCode() == null) return false;
        String areas = context.getSharedPreferences(TDLocalSandboxConstant.SP_SUPPORT_GJPHONE, Context.MODE_PRIVATE)
                .getString(TDLocalSandboxConstant.KEY_SUPPORT_GJPHONE_AREA, "");
        // The quotes make "US" match only a listed "\"US\"", not "\"USA\"".
        return areas.contains("\"" + areaConfig.getRealCode() + "\"");
    }
}
