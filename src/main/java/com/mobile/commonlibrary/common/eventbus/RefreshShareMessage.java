package com.mobile.commonlibrary.common.eventbus;

/** Posted when the shares of a device have changed. */
public class RefreshShareMessage {
}
