/*
 * Bus message that pairs a string key, usually one of the tag constants, with an optional data
 * value of any type. Receivers can tell events apart by key.
 */
package com.mobile.commonlibrary.common.util;

public class BusTags<T> {
    public static final String REFRESH_SINGLE_HOST_ = "REFRESH_SINGLE_HOST_";
    public static final String REFRESH_HOST_ = "REFRESH_HOST";
    public static final String REFRESH_SHARE = "REFRESH_SHARE";
    public static final String REFRESH_PAY_LOGIN = "REFRESH_PAY_LOGIN";
    public static final String REFRESH_CLOUD = "REFRESH_CLOUD";
    public static final String REFRESH_HOST_STICKY = "REFRESH_HOST_STICKY";
    public static final String REFRESH_CHANNELS_STICKY = "REFRESH_CHANNELS_STICKY";
    public static final String REFRESH_ALARM_PUSH_ENABLE = "REFRESH_ALARM_PUSH_ENABLE";
    public static final String REFRESH_ORDER_DETAIL = "REFRESH_ORDER_DETAIL";
    private String key;
    /**
     * Stays null when the one-argument constructor is used.
     */
    private T data;

    public static final String LOGOUT = "logout";

    public BusTags(String key) {
        this.key = key;
    }

    public BusTags(String key, T data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Shows the key and data (data through its own toString), for logging.
     */
    @Override
    public String toString() {
        return "BusTags{" +
                "key='" + key + '\'' +
                ", data=" + data +
                '}';
    }
}
