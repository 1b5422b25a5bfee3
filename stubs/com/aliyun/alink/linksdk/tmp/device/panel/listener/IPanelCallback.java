// Stand-in for the Aliyun link SDK's panel callback (not served by any registry): success with a JSON string, or failure with an AError.
package com.aliyun.alink.linksdk.tmp.device.panel.listener;

public interface IPanelCallback {
    void onComplete(boolean success, Object data);
}
