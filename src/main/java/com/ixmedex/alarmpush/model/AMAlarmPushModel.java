package com.ixmedex.alarmpush.model;

import com.ixmedex.alarmpush.contract.AMAlarmPushContract;

/**
 * 报警推送的数据都来自设备，这里没有本地数据
 */
public class AMAlarmPushModel implements AMAlarmPushContract.AMAlarmPushModel {
}
