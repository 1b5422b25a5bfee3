package com.mobile.commonlibrary.business.adModule.callback;

/** Told about an ad's loading and showing. */
public interface BaseADListener {
}
