package com.mobile.commonlibrary.business.adModule.callback;

/** Told when the ad SDK has started. */
public interface BaseADInitListener {
}
