package com.mobile.commonlibrary.common.eventbus;

/** Posted when the cloud-storage state of a device has changed. */
public class RefreshCloudMessage {
}
