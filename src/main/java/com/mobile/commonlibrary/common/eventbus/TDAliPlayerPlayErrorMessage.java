package com.mobile.commonlibrary.common.eventbus;

/** Posted when an IoT-platform player fails to play. */
public class TDAliPlayerPlayErrorMessage {
}
