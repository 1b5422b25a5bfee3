// Stand-in for EngageLab MTPush's custom (pass-through) message (MTPush is not served by any registry).
package com.engagelab.privates.push.api;

import android.os.Bundle;

public class CustomMessage {
    private final Bundle extras;

    public CustomMessage(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
