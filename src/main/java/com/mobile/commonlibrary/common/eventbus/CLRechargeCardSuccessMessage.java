package com.mobile.commonlibrary.common.eventbus;

/** Posted when a card payment has gone through; the payment page closes on it. */
public class CLRechargeCardSuccessMessage {
}
