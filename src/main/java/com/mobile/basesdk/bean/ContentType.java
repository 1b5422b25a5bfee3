/*
 * Write-only holder for one content-type string; no getter reads it back.
 */
package com.mobile.basesdk.bean;

public class ContentType {
    private String contentType;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
