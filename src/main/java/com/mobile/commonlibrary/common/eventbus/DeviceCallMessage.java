package com.mobile.commonlibrary.common.eventbus;

/** Posted when a device call page opens over a player. */
public class DeviceCallMessage {
}
