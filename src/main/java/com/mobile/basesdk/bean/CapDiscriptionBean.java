/*
 * Describes a capability in two forms: a nested main-type and sub-type pair, and a single string.
 * The class has only setters, so nothing in it reads the values back.
 */
package com.mobile.basesdk.bean;

public class CapDiscriptionBean {
    private CapType capType;
    private String strCapType;

    public void setCapType(CapType capType) {
        this.capType = capType;
    }

    public void setStrCapType(String strCapType) {
        this.strCapType = strCapType;
    }

    /**
     * Two-part type; each part stays null until its setter is called.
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
