package com.mobile.commonlibrary.common.eventbus;

/** Posted when a device has been shared to a user. */
public class ShareToUserSuccessMessage {
}
