/*
 * Wraps a RecRule array; the setter keeps the caller's array and the getter returns that same
 * array, not a copy.
 */
package com.mobile.basesdk.bean;

public class TaskSchedule {
    private RecRule[] rec_rule;

    public RecRule[] getRec_rule() {
        return rec_rule;
    }

    public void setRec_rule(RecRule[] rec_rule) {
        this.rec_rule = rec_rule;
    }
}
