/*
 * A read-only holder for a channel number array and a count.
 */
package com.mobile.basesdk.bean;

public class AlertPlanChannelsStatus {
    private int[] chn_list;
    private int count;

    public int[] getChn_list() {
        return chn_list;
    }

    public int getCount() {
        return count;
    }
}
