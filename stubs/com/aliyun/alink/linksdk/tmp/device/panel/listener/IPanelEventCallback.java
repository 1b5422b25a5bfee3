// Stand-in for the Aliyun link SDK's panel event callback (not served by any registry).
package com.aliyun.alink.linksdk.tmp.device.panel.listener;

public interface IPanelEventCallback {
    void onNotify(String identifier, String topic, Object value);
}
