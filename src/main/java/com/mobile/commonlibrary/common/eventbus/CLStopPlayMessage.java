package com.mobile.commonlibrary.common.eventbus;

/** Posted to stop every live view and playback (a push message is about to open another page). */
public class CLStopPlayMessage {
}
