// Stand-in for the Aliyun link SDK's mobile channel request listener (not served by any registry).
package com.aliyun.alink.linksdk.channel.mobile.api;

import com.aliyun.alink.linksdk.channel.core.base.AError;

public interface IMobileRequestListener {
    void onSuccess(String data);

    void onFailure(AError error);
}
