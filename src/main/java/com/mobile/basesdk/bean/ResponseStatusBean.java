/*
 * Carries one int status code, which reads 0 until outside code sets it.
 */
package com.mobile.basesdk.bean;

public class ResponseStatusBean {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
