/*
 * Holds the string status codes placed in BaseJSBridgeResponse.statusCode; TDNetworkPlugin uses
 * RESPONSE_OK and RESPONSE_ERROR, and the rest name request failure, missing permission and
 * unsupported feature.
 */
package com.dranonix.pluginmodule.common;

public class PIMStateCode {
    /**
     * 成功状态
     */
    public static final String RESPONSE_OK = "API-COMMON-INF-OK";
    /**
     * 错误返回
     */
    public static final String RESPONSE_ERROR = "API-COMMON-INF-ERROR";
    /**
     * 请求失败
     */
    public static final String ERROR_CODE_REQUEST_FAIL = "API-COMMON-INF-REQUEST_FAIL";

    /**
     * 权限未获取
     */
    public static final String ERROR_CODE_NOAUTH = "API-COMMON-INF-NOAUTH";

    /**
     * 不支持的功能
     */
    public static final String ERROR_CODE_NOTSUPPORT = "API-COMMON-INF-NOTSUPPORT";
}
