/*
 * Callback interfaces that data-SDK requests report through. Success carries a JSON string, a read
 * result, a download URL or nothing. Failure carries an error code or a message. Interfaces whose
 * methods have default bodies let a caller override only the outcomes it needs; listener and
 * ListenerEx must be implemented in full.
 */
package com.mobile.datasdk.sdk;

/**
 * <p>TDDataSDKLisenter</p>
 * <p>数据SDK请求的回调。onFailed 收到的是 TDConstants.TDMessageCode 的值或服务器返回的错误码。</p>
 * Callbacks that the app never implements itself have default no-op methods.
 */
public class TDDataSDKLisenter {

    public interface listener {
        void onSuccess(String strJson);

        void onFailed(int iErrCode);
    }

    /**
     * 带服务器错误信息的回调
     */
    public interface ListenerEx extends listener {
        /**
         * This overloads, rather than replaces, listener's onFailed(int), so an implementation
         * must supply both failure methods.
         */
        void onFailed(int iErrCode, String strMsg);
    }

    /**
     * 登录：结果为 {"tdResult":..., "aliResult":...}
     */
    public interface loginListener {
        default void onSuccess(String strJson) {
        }

        default void onFailed(String strMsg) {
        }
    }

    /**
     * 标记告警已读
     */
    public interface signReadListener {
        default void onSuccess(int iRet) {
        }

        default void onFailed(int iErrCode) {
        }
    }

    public interface AliClientListener {
        default void onSuccess() {
        }

        default void onFailed(String strMsg) {
        }
    }

    /**
     * 云录像下载：onLoading 报告进度，onSuccess 给出下载地址
     */
    public interface DownloadVideoListener {
        default void onSuccess(String strUrl) {
        }

        default void onLoading(int iProgress) {
        }

        default void onFailed(int iErrCode) {
        }
    }
}
