/*
 * Write-only record of a library: a numeric id, a name and a text; no member reads them back.
 */
package com.mobile.basesdk.bean;

public class FaceLibraryInfo {
    private int libId;
    private String libName;
    private String libText;

    public void setLibId(int libId) {
        this.libId = libId;
    }

    public void setLibName(String libName) {
        this.libName = libName;
    }

    public void setLibText(String libText) {
        this.libText = libText;
    }
}
