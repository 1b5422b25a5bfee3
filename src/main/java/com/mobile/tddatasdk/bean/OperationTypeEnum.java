/*
 * Lists the kinds of user operation written to the operation log. getValue gives each kind's
 * number, from 1 for sharing a device to 3 for deleting one.
 */
package com.mobile.tddatasdk.bean;

/**
 * <p>OperationTypeEnum</p>
 * <p>用户操作日志的操作类型</p>
 */
public enum OperationTypeEnum {
    OP_DEVICE_SHARE(1),     //分享设备
    OP_CANCEL_SHARE(2),     //取消分享
    OP_DELETE_DEVICE(3);    //删除设备

    private final int value;

    OperationTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
