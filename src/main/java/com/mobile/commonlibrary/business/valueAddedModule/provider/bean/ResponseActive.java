package com.mobile.commonlibrary.business.valueAddedModule.provider.bean;

/** The platform's answer to a service-state query, handed on to the listener as it came. */
public class ResponseActive {
}
