// Stand-in for the Aliyun link SDK's mobile channel states (not served by any registry).
package com.aliyun.alink.linksdk.channel.mobile.api;

public enum MobileConnectState {
    CONNECTING, CONNECTED
}
