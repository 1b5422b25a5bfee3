package com.mobile.commonlibrary.common.eventbus;

/** Posted to end the running device call. */
public class CLStopQuickCallMessage {
}
