// Stand-in for EngageLab MTPush's notification message (MTPush is not served by any registry): the
// message's extras. The small icon the app names is not kept: no notification is drawn here.
package com.engagelab.privates.push.api;

import android.os.Bundle;

public class NotificationMessage {
    private final Bundle extras;

    public NotificationMessage() {
        this(new Bundle());
    }

    public NotificationMessage(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setSmallIcon(String smallIcon) {
    }
}
