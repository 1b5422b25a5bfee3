package com.mobile.commonlibrary.common.eventbus;

/** Posted when the order list must be loaded again (after a payment). */
public class RefreshOdrerListMessage {
}
