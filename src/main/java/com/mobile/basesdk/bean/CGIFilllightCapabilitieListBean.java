/*
 * A read-only holder for a list of ChanBasicCapListBean entries, returned as stored.
 */
package com.mobile.basesdk.bean;

import java.util.List;

public class CGIFilllightCapabilitieListBean {
    private List<ChanBasicCapListBean> chanBasicCapList;

    public List<ChanBasicCapListBean> getChanBasicCapList() {
        return chanBasicCapList;
    }
}
