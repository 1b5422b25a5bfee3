// Stand-in for the vendor smart-home SDK (not served by any registry): what a module tells the reporting part about itself.
package com.calverex.smart.home.sdk;

import android.content.Context;

public interface IOptimus {
    void init(Context context);

    Object identifier();

    String version();
}
