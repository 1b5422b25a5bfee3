// Stand-in for the Aliyun link SDK's mobile channel downstream listener (not served by any registry).
package com.aliyun.alink.linksdk.channel.mobile.api;

public interface IMobileDownstreamListener {
    void onCommand(String topic, String message);

    boolean shouldHandle(String topic);
}
