/*
 * Exposes four Cordova actions that let web pages make HTTP GET and POST requests through the
 * TDDataSDK singleton and get the response text back. executeEx picks a handler by action name and
 * passes it the first argument as a JSON object. Each handler checks that object and its url,
 * builds headers and params, starts the request and returns at once, so the result reaches the
 * page later through the SDK callback. A successful response goes to the page unchanged as a
 * string, while every failure is sent as a BaseJSBridgeResponse serialized to JSON by one of the
 * createError overloads. The two vasPlatform actions prefix the url with PayConstant.BASE_URL and
 * send headers built by PayParamUtils instead of the caller's header object.
 */
package com.dranonix.pluginmodule;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.util.PayParamUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.cordovapluginex.CordovaPluginEx;
import com.dranonix.pluginmodule.bean.response.BaseJSBridgeResponse;
import com.dranonix.pluginmodule.common.PIMStateCode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDNetworkPlugin extends CordovaPluginEx {
    private String TAG = "TDNetworkPlugin";
    /**
     * 项目猿获取网络请求
     */
    private final String GET_NETWORK = "getNetwork";
    /**
     * 项目猿post网络请求
     */
    private final String POST_NETWORK = "postNetwork";
    /**
     * 增值平台get网络请求
     */
    private final String VAS_PLATFORM_GET_NETWORK = "vasPlatformGetNetwork";

    /**
     * 增值平台post网络请求
     */
    private final String VAS_PLATFORM_POST_NETWORK = "vasPlatformPostNetwork";
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    /**
     * Returns true only when the action is one of the four known names, and the request result
     * then arrives asynchronously through callbackContext; any other path sends an error and
     * returns false.
     */
    @Override
    public boolean executeEx(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // A null action or a null cordova both send the generic "Param is nil" error with
        // RESPONSE_ERROR before returning false.
        if (action == null) {
            BCLLog.e("action is null");
            if(callbackContext != null) {
                createError(callbackContext);
            }
            return false;
        }
        if (cordova == null) {
            BCLLog.e("cordova is null");
            if(callbackContext != null) {
                createError(callbackContext);
            }
            return false;
        }
        BCLLog.d(TAG, "action = " + action + "--------args = " + args);
        switch (action) {
            case POST_NETWORK:
                // optJSONObject yields null when the first argument is absent or is not an object,
                // for example args [] or ["x"], and the handler then reports this as "param is
                // nil".
                JSONObject postNetworkParam = args.optJSONObject(0);
                postNetwork(postNetworkParam, callbackContext);
                break;
            case GET_NETWORK:
                JSONObject getNetworkParam = args.optJSONObject(0);
                getNetwork(getNetworkParam, callbackContext);
                break;
            case VAS_PLATFORM_POST_NETWORK:
                JSONObject vasPlatformPostNetworkParam = args.optJSONObject(0);
                vasPlatformPostNetwork(vasPlatformPostNetworkParam, callbackContext);
                break;
            case VAS_PLATFORM_GET_NETWORK:
                JSONObject vasPlatformGetNetworkParam = args.optJSONObject(0);
                vasPlatformGetNetwork(vasPlatformGetNetworkParam, callbackContext);
                break;
            default:
                BCLLog.e(TAG, "invalid action: " + action);
                // Unknown actions get RESPONSE_ERROR with the message "invalid action" instead of
                // the generic "Param is nil".
                createError(PIMStateCode.RESPONSE_ERROR, "invalid action", callbackContext);
                return false;
        }
        // true only means the request was dispatched, not that it succeeded; success or failure is
        // reported later by the callbacks.
        return true;
    }

    /**
     * 项目猿请求网络GET
     */
    private void getNetwork(JSONObject param, CallbackContext callbackContext) {
        if (param == null) {
            String errorMsg = "param is nil";
            BCLLog.e(TAG, "TDNetworkPlugin getNetwork called error,param is nil");
            createError(PIMStateCode.RESPONSE_ERROR, errorMsg, callbackContext);
            return;
        }
        BCLLog.d(TAG, "TDNetworkPlugin getNetwork param=" + param.toString());
        String url = param.optString("url");
        // optString returns an empty string for a missing url key, so a request without a url
        // fails here before any header or params work is done.
        if (TextUtils.isEmpty(url)) {
            String errorMsg = "url is empty";
            BCLLog.e(TAG, "TDNetworkPlugin getNetwork called error, url is error");
            createError(PIMStateCode.RESPONSE_ERROR, errorMsg, callbackContext);
            return;
        }

        //header
        Map<String, String> header = jsonToMap(param.optJSONObject("header"));
        //参数结构是不确定的，所以需要两次判空
        Object paramsObj = null;
        // params may be any JSON value; GET hands it to the SDK unconverted (object, array, string
        // or number), and a missing key leaves it null.
        if (param.has("params")) {
            paramsObj = param.opt("params");
        }

        // The outcome arrives later through this callback, so getNetwork itself never reports
        // success to the page.
        TDDataSDK.getInstance().getNetwork(url, header, paramsObj, new TDDataSDKLisenter.TDNetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // A null result is turned into an error so the page never receives an empty
                // success; with a null callbackContext nothing is sent at all.
                if (result != null) {
                    if (callbackContext != null) {
                        callbackContext.success(result);
                    }
                } else {
                    String errorMsg = "result is null";
                    createError(PIMStateCode.RESPONSE_ERROR, errorMsg, callbackContext);
                }
            }

            // Example: code 404 with message "Not Found" sends statusCode RESPONSE_ERROR,
            // statusMessage "Not Found" and content {code:404, localizedDescription:"Not Found"};
            // an empty message becomes "Param is nil" in statusMessage.
            @Override
            public void onError(int code, String message) {
                // 1. 创建错误内容(JSONObject)
                JSONObject errorContent = new JSONObject();
                try {
                    errorContent.put("code", code);
                    errorContent.put("localizedDescription", message);
                } catch (JSONException e) {
                    // A failed put is only logged, and the error is still sent with whatever
                    // fields were added before it.
                    BCLLog.e(TAG, "Error creating error content: " + e.getMessage());
                }


                // 2. 使用错误码 + error内容的方式返回
                createError(PIMStateCode.RESPONSE_ERROR, message, errorContent, callbackContext);
            }
        });
    }

    /**
     * 项目猿网路请求post
     */
    private void postNetwork(JSONObject param, CallbackContext callbackContext) {
        if (param == null) {
            String errorMsg = "param is nil";
            BCLLog.e(TAG, "TDNetworkPlugin postNetwork called error,param is nil");
            createError(PIMStateCode.RESPONSE_ERROR, errorMsg, callbackContext);
            return;
        }
        BCLLog.d(TAG, "TDNetworkPlugin postNetwork param=" + param.toString());
        String url = param.optString("url");
        if (TextUtils.isEmpty(url)) {
            String errorMsg = "url is empty";
            BCLLog.e(TAG, "TDNetworkPlugin postNetwork called error, url is error");
            createError(PIMStateCode.RESPONSE_ERROR, errorMsg, callbackContext);
            return;
        }

        //header
        Map<String, String> header = jsonToMap(param.optJSONObject("header"));
        //参数结构是不确定的，所以需要两次判空
        Object paramsObj = null;
        // POST needs a string body, so params is sent below as its JSON text rather than as an
        // object.
        if (param.has("params")) {
            paramsObj = param.opt("params");
        }

        // Example: params {"a":1} becomes the body text {"a":1}, params "x" becomes x, and a
        // missing params key sends a null body.
        TDDataSDK.getInstance().postNetwork(url, header, paramsObj == null ? null : paramsObj.toString(), new TDDataSDKLisenter.TDNetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // Same handling as getNetwork: the raw response text goes to the page, and a null
                // result becomes "result is null".
                if (result != null) {
                    if (callbackContext != null) {
                        callbackContext.success(result);
                    }
                } else {
                    String errorMsg = "result is null";
                    createError(PIMStateCode.RESPONSE_ERROR, errorMsg, callbackContext);
                }
            }

            @Override
            public void onError(int code, String message) {
                // 1. 创建错误内容(JSONObject)
                JSONObject errorContent = new JSONObject();
                // Builds the same code and localizedDescription content as the GET callback, so
                // the page can read both failures the same way.
                try {
                    errorContent.put("code", code);
                    errorContent.put("localizedDescription", message);
                } catch (JSONException e) {
                    BCLLog.e(TAG, "Error creating error content: " + e.getMessage());
                }

                // 2. 使用错误码 + error内容的方式返回
                createError(PIMStateCode.RESPONSE_ERROR, message, errorContent, callbackContext);
            }
        });
    }

    /**
     * 增值平台get
     */
    private void vasPlatformGetNetwork(JSONObject param, CallbackContext callbackContext) {
        if (param == null) {
            String errorMsg = "param is nil";
            BCLLog.e(TAG, "TDNetworkPlugin vasPlatformGetNetwork called error,param is nil");
            createError(PIMStateCode.RESPONSE_ERROR, errorMsg, callbackContext);
            return;
        }
        BCLLog.d(TAG, "TDNetworkPlugin vasPlatformGetNetwork param=" + param.toString());
        String url = param.optString("url");


        // Here the url is a path appended to PayConstant.BASE_URL, not a full address, but it is
        // still required to be non-empty.
        if (TextUtils.isEmpty(url)) {
            String errorMsg = "url is empty";
            BCLLog.e(TAG, "TDNetworkPlugin vasPlatformGetNetwork called error, url is error");
            createError(PIMStateCode.RESPONSE_ERROR, errorMsg, callbackContext);
            return;
        }

        //header
        Map<String, String> header = jsonToMap(param.optJSONObject("header"));
        //参数结构是不确定的，所以需要两次判空
        Object paramsObj = null;
        if (param.has("params")) {
            paramsObj = param.opt("params");
        }

        // Plain string concatenation, so any separator must come from one side; with url "/order"
        // the request goes to BASE_URL followed by "/order".
        String baseUrl = PayConstant.BASE_URL+url;
        Application application = Utils.getApp();
        // Headers come only from PayParamUtils.getPayHeader for the Application returned by
        // Utils.getApp, which is called again on every request.
        Map<String, String> headerMap = PayParamUtils.getPayHeader(application);


        // Like getNetwork, the GET variant passes params to the SDK without converting it to text.
        TDDataSDK.getInstance().vasPlatformGetNetwork(baseUrl,headerMap, paramsObj, new TDDataSDKLisenter.TDNetworkCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    if (callbackContext != null) {
                        callbackContext.success(result);
                    }
                } else {
                    String errorMsg = "result is null";
                    createError(PIMStateCode.RESPONSE_ERROR, errorMsg, callbackContext);
                }
            }

            @Override
            public void onError(int code, String message) {
                // 1. 创建错误内容(JSONObject)
                JSONObject errorContent = new JSONObject();
                try {
                    errorContent.put("code", code);
                    errorContent.put("localizedDescription", message);
                } catch (JSONException e) {
                    BCLLog.e(TAG, "Error creating error content: " + e.getMessage());
                }

                // 2. 使用错误码 + error内容的方式返回
                createError(PIMStateCode.RESPONSE_ERROR, message, errorContent, callbackContext);
            }
        });
    }

    /**
     * 增值平台post
     */
    private void vasPlatformPostNetwork(JSONObject param, CallbackContext callbackContext) {
        if (param == null) {
            String errorMsg = "param is nil";
            BCLLog.e(TAG, "TDNetworkPlugin vasPlatformPostNetwork called error,param is nil");
            createError(PIMStateCode.RESPONSE_ERROR, errorMsg, callbackContext);
            return;
        }
        BCLLog.d(TAG, "TDNetworkPlugin vasPlatformPostNetwork param=" + param.toString());
        String url = param.optString("url");
        if (TextUtils.isEmpty(url)) {
            String errorMsg = "url is empty";
            BCLLog.e(TAG, "TDNetworkPlugin vasPlatformPostNetwork called error, url is error");
            createError(PIMStateCode.RESPONSE_ERROR, errorMsg, callbackContext);
            return;
        }

        //参数结构是不确定的，所以需要两次判空
        Object paramsObj = null;
        if (param.has("params")) {
            paramsObj = param.opt("params");
        }
        // Same BASE_URL prefix and PayParamUtils headers as vasPlatformGetNetwork; this action
        // reads no header key from the caller.
        String baseUrl = PayConstant.BASE_URL+url;
        Application application = Utils.getApp();
        Map<String, String> headerMap = PayParamUtils.getPayHeader(application);


        // params is sent as its JSON text, as in postNetwork, or as null when the key is absent.
        TDDataSDK.getInstance().vasPlatformPostNetwork(baseUrl, headerMap, paramsObj == null ? null : paramsObj.toString(), new TDDataSDKLisenter.TDNetworkCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    if (callbackContext != null) {
                        callbackContext.success(result);
                    }
                } else {
                    String errorMsg = "result is null";
                    createError(PIMStateCode.RESPONSE_ERROR, errorMsg, callbackContext);
                }
            }

            @Override
            public void onError(int code, String message) {
                // 1. 创建错误内容(JSONObject)
                JSONObject errorContent = new JSONObject();
                try {
                    errorContent.put("code", code);
                    errorContent.put("localizedDescription", message);
                } catch (JSONException e) {
                    BCLLog.e(TAG, "Error creating error content: " + e.getMessage());
                }

                // 2. 使用错误码 + error内容的方式返回
                createError(PIMStateCode.RESPONSE_ERROR, message, errorContent, callbackContext);
            }
        });
    }

    /**
     * Copies each top-level key to a string value through optString, so numbers and nested objects
     * arrive as text, e.g. {"X-Id":7} gives X-Id -> "7". A null input yields an empty map rather
     * than null, so callers can pass optJSONObject results directly.
     */
    private Map<String, String> jsonToMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<>();
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.optString(key));
            }
        }
        return map;
    }

    /**
     * Sends an error with the given status code and message, falling back to "Param is nil" when
     * the message is empty or null. GsonUtils turns the response into a JSON string for
     * callbackContext.error, and nothing is sent when callbackContext is null.
     */
    private void createError(String code, String message, CallbackContext callbackContext) {
        BaseJSBridgeResponse response = new BaseJSBridgeResponse();
        //code
        response.setStatusCode(code);
        //message
        if (!TextUtils.isEmpty(message)) {
            response.setStatusMessage(message);
        } else {
            response.setStatusMessage("Param is nil");
        }
        if (callbackContext != null) {
            callbackContext.error(GsonUtils.toJson(response));
        }
    }

    /**
     * Same as the three-argument form but also attaches content when it is not null; the SDK
     * onError callbacks use it to carry the numeric code and message.
     */
    private void createError(String code, String message, JSONObject content, CallbackContext callbackContext) {
        BaseJSBridgeResponse response = new BaseJSBridgeResponse();
        //code
        response.setStatusCode(code);
        //message
        if (!TextUtils.isEmpty(message)) {
            response.setStatusMessage(message);
        } else {
            response.setStatusMessage("Param is nil");
        }
        //content
        if (content != null) {
            response.setContent(content);
        }
        if (callbackContext != null) {
            callbackContext.error(GsonUtils.toJson(response));
        }
    }

    /**
     * param is nil 错误信息
     */
    private void createError(CallbackContext callbackContext) {
        // Used by executeEx for a null action or null cordova, always with RESPONSE_ERROR and a
        // fixed message.
        BaseJSBridgeResponse response = new BaseJSBridgeResponse();
        //code
        response.setStatusCode(PIMStateCode.RESPONSE_ERROR);
        //message
        String msg = "Param is nil";
        response.setStatusMessage(msg);
        if (callbackContext != null) {
            callbackContext.error(GsonUtils.toJson(response));
        }
    }

    /**
     * Only builds the RESPONSE_OK response with the message "Success"; it sends nothing, so a
     * caller must pass the result to a callback itself.
     */
    private BaseJSBridgeResponse createSuccess() {
        BaseJSBridgeResponse response = new BaseJSBridgeResponse();
        //code
        response.setStatusCode(PIMStateCode.RESPONSE_OK);
        //message
        String msg = "Success";
        response.setStatusMessage(msg);
        return response;
    }

    /**
     * Answers false to the base class's isUiThread hook for this plugin.
     */
    @Override
    public boolean isUiThread() {
        return false;
    }
}
