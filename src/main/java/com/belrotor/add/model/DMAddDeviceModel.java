package com.belrotor.add.model;

import com.belrotor.add.contract.DMAddDeviceContract;

/**
 * 添加设备的数据都经 TDDataSDK 存取，Model 不另外持有数据
 */
public class DMAddDeviceModel implements DMAddDeviceContract.Model {
}
