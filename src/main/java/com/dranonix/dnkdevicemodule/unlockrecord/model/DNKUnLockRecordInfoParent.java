package com.dranonix.dnkdevicemodule.unlockrecord.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The date ("yyyy-MM-dd") heading the unlock records of one day: a row of type 0 in the record list.
 */
public class DNKUnLockRecordInfoParent implements MultiItemEntity {
    private final String date;

    public DNKUnLockRecordInfoParent(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
