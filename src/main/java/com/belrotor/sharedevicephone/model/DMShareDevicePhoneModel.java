package com.belrotor.sharedevicephone.model;

import com.belrotor.sharedevicephone.contract.DMShareDevicePhoneContract;

/** The screen's requests go through the data SDK, so the model has none of its own. */
public class DMShareDevicePhoneModel implements DMShareDevicePhoneContract.DMShareDevicePhoneModel {
}
