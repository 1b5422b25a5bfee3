package com.ixmedex.universalalarm.model;

import com.ixmedex.universalalarm.contract.AMAPUniversalAlarmContract;

/**
 * 通用报警的开关都在设备上，这里没有本地数据
 */
public class AMAPUniversalAlarmModel implements AMAPUniversalAlarmContract.AMAPUniversalAlertModel {
}
