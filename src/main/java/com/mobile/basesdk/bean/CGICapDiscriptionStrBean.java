/*
 * A write-only holder for a list of capability type strings.
 */
package com.mobile.basesdk.bean;

import java.util.ArrayList;

public class CGICapDiscriptionStrBean {
    private ArrayList<String> capType;

    public void setCapType(ArrayList<String> capType) {
        this.capType = capType;
    }
}
