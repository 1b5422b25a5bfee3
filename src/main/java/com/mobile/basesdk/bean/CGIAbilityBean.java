/*
 * A read-only holder for one capability: its type string, a nested sub-capability object and
 * whether it is supported.
 */
package com.mobile.basesdk.bean;

public class CGIAbilityBean {
    private String capType;
    private CGIAbilitySubCupBean subCap;
    private boolean support;

    public String getCapType() {
        return capType;
    }

    public CGIAbilitySubCupBean getSubCap() {
        return subCap;
    }

    public boolean isSupport() {
        return support;
    }
}
