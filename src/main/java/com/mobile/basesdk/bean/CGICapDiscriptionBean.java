/*
 * A write-only holder for a list of capability types, each one a pair of main and sub type
 * strings.
 */
package com.mobile.basesdk.bean;

import java.util.List;

public class CGICapDiscriptionBean {
    private List<CapType> capType;

    public void setCapType(List<CapType> capType) {
        this.capType = capType;
    }

    /**
     * Static, so an entry can be built on its own and then added to the list.
     */
    public static class CapType {
        private String mainType;
        private String subType;

        public void setMainType(String mainType) {
            this.mainType = mainType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }
    }
}
