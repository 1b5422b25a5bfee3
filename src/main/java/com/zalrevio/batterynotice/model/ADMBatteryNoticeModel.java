/*
 * Model with no state or behaviour.
 */
package com.zalrevio.batterynotice.model;

import com.zalrevio.batterynotice.contract.ADMBatteryNoticeContract;

/**
 * 电池使用注意事项页面
 */
public class ADMBatteryNoticeModel implements ADMBatteryNoticeContract.Model {

    public ADMBatteryNoticeModel(){
    }
}
