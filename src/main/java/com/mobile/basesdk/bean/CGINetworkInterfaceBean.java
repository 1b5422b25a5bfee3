/*
 * Wraps one address group; no member assigns it, so the getter returns null until outside code
 * sets it.
 */
package com.mobile.basesdk.bean;

public class CGINetworkInterfaceBean {
    private CGINetworkIPAddressBean iPAddress;

    public CGINetworkIPAddressBean getiPAddress() {
        return iPAddress;
    }
}
