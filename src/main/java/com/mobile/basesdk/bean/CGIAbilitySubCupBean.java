/*
 * A read-only holder for a list of supported type strings.
 */
package com.mobile.basesdk.bean;

import java.util.ArrayList;

public class CGIAbilitySubCupBean {
    private ArrayList<String> supportType;

    public ArrayList<String> getSupportType() {
        return supportType;
    }
}
