// Stand-in for the vendor smart-home SDK (not served by any registry): told when the session is lost.
package com.calverex.smart.sdk.api;

import android.content.Context;

public interface INeedLoginListener {
    void onNeedLogin(Context context);
}
