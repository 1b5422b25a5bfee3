/*
 * A read-only holder pairing an alarm exclude type with a flag that is read through isiSExclude.
 */
package com.mobile.basesdk.bean;

import com.mobile.basesdk.config.Enum;

public class CGIAlarmExcludeConfigBean {
    private Enum.AlarmExcludeType excludeType;
    private boolean iSExclude;

    public Enum.AlarmExcludeType getExcludeType() {
        return excludeType;
    }

    public boolean isiSExclude() {
        return iSExclude;
    }
}
