/*
 * Groups an address and a subnet mask, both strings, with nested gateway and primary DNS objects
 * that each hold one address string. No member assigns any field, so every getter returns null
 * unless outside code writes the fields directly.
 */
package com.mobile.basesdk.bean;

public class CGINetworkIPAddressBean {
    private CGINetworkDefaultGatewayBeam defaultGateway;
    private String ipAddress;
    private CGINetworkPrimaryDNSBean primaryDNS;
    private String subnetMask;

    public CGINetworkDefaultGatewayBeam getDefaultGateway() {
        return defaultGateway;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public CGINetworkPrimaryDNSBean getPrimaryDNS() {
        return primaryDNS;
    }

    public String getSubnetMask() {
        return subnetMask;
    }
}
