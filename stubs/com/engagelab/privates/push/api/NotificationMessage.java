// Stand-in for EngageLab MTPush's notification message (MTPush is not served by any registry): the
// message's extras, and the small icon the app names for it.
package com.engagelab.privates.push.api;

import android.os.Bundle;

public class NotificationMessage {
    private final Bundle extras;
    private String smallIcon;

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
        this.smallIcon = smallIcon;
    }

    @Override
    public String toString() {
        return "NotificationMessage{smallIcon=" + smallIcon + ", extras=" + extras + "}";
    }
}
