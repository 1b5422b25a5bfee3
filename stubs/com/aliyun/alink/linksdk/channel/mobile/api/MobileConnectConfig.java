// Stand-in for the Aliyun link SDK's mobile channel config (not served by any registry).
package com.aliyun.alink.linksdk.channel.mobile.api;

public class MobileConnectConfig {
    public String appkey;
}
