/*
 * One day of an arming schedule, holding its RecRule slots; nothing here checks that there are
 * four.
 */
package com.mobile.common.po;

import java.io.Serializable;

/**
 * <p>TaskSchedule</p>
 * <p>一天的布防计划：四个时间段。</p>
 */
public class TaskSchedule implements Serializable {
    private RecRule[] rec_rule;

    public RecRule[] getRec_rule() {
        return rec_rule;
    }

    public void setRec_rule(RecRule[] rec_rule) {
        this.rec_rule = rec_rule;
    }
}
