package com.mobile.commonlibrary.business.adModule.callback;

/** Told about the device-list overlay ad. */
public interface DeviceNativeCallBack {
}
