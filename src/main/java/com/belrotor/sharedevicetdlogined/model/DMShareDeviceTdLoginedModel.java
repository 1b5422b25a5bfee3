package com.belrotor.sharedevicetdlogined.model;

import com.belrotor.sharedevicetdlogined.contract.DMShareDeviceTdLoginedContract;

/** The channels come from the local device store, so the model has no requests of its own. */
public class DMShareDeviceTdLoginedModel implements DMShareDeviceTdLoginedContract.DMShareDeviceLoginedModel {
}
