/*
 * Write-only holder for one recording-type string; no getter reads it back.
 */
package com.mobile.basesdk.bean;

public class RecType {
    private String recType;

    public void setRecType(String recType) {
        this.recType = recType;
    }
}
