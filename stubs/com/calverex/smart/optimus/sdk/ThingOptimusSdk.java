// Stand-in for the vendor SDK's reporting part (not served by any registry): nothing is reported.
package com.calverex.smart.optimus.sdk;

import android.app.Application;

public final class ThingOptimusSdk {
    private ThingOptimusSdk() {
    }

    public static void init(Application application) {
    }
}
