/*
 * A read-only holder for a list of CGIAbilityBean entries, returned as stored.
 */
package com.mobile.basesdk.bean;

import java.util.List;

public class CGIAbilityListBean {
    private List<CGIAbilityBean> chanBasicCapList;

    public List<CGIAbilityBean> getChanBasicCapList() {
        return chanBasicCapList;
    }
}
