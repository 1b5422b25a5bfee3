package com.mobile.basesdk.callback;

import java.util.Map;

/**
 * Answer of a cloud API request: the parsed response map, or the failure.
 */
public interface TDWebCallback {
    void onFailure(Map<String, Object> map, Exception e);

    void onResponse(Map<String, Object> map);
}
