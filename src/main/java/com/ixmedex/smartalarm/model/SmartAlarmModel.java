package com.ixmedex.smartalarm.model;

import com.ixmedex.smartalarm.contract.SmartAlarmContract;

/**
 * 智能报警的配置都在设备上，这里没有本地数据
 */
public class SmartAlarmModel implements SmartAlarmContract.SmartAlarmModel {
}
