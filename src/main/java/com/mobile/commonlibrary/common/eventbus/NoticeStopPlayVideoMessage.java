package com.mobile.commonlibrary.common.eventbus;

/** Posted to ask the players of a page to stop. */
public class NoticeStopPlayVideoMessage {
}
