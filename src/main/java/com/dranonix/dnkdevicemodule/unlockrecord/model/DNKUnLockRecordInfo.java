package com.dranonix.dnkdevicemodule.unlockrecord.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One unlock record from the device's operation log: when ("yyyy-MM-dd HH:mm:ss") and the dp's value
 * ("true" opened). A row of type 1 in the record list.
 */
public class DNKUnLockRecordInfo implements MultiItemEntity {
    private String timeStr;
    private String value;

    public String getTimeStr() {
        return timeStr;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
