/*
 * A write-only holder for a capability type list of any objects.
 */
package com.mobile.basesdk.bean;

import java.util.List;

public class CGICapDiscriptionStrBean2 {
    private List<Object> capType;

    public void setCapType(List<Object> capType) {
        this.capType = capType;
    }
}
