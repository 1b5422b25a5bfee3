// Stand-in for EngageLab MTPush's receiver base (MTPush is not served by any registry): the push
// service's broadcasts (ACTION, with "event", "enable" and the message's "extras"), which the manifest
// routes to the app's subclass, become its callbacks.
package com.engagelab.privates.common.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.engagelab.privates.push.api.CustomMessage;
import com.engagelab.privates.push.api.NotificationMessage;
import com.engagelab.privates.push.api.PlatformTokenMessage;

public class MTCommonReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.engagelab.privates.intent.PUSH_EVENT";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean enable = intent.getBooleanExtra("enable", false);
        Bundle extras = intent.getBundleExtra("extras");
        switch (String.valueOf(intent.getStringExtra("event"))) {
            case "connect":
                onConnectStatus(context, enable);
                break;
            case "notificationStatus":
                onNotificationStatus(context, enable);
                break;
            case "arrived":
                onNotificationArrived(context, new NotificationMessage(extras));
                break;
            case "unShow":
                onNotificationUnShow(context, new NotificationMessage(extras));
                break;
            case "clicked":
                onNotificationClicked(context, new NotificationMessage(extras));
                break;
            case "deleted":
                onNotificationDeleted(context, new NotificationMessage(extras));
                break;
            case "custom":
                onCustomMessage(context, new CustomMessage(extras));
                break;
            default:
                break;
        }
    }

    public void onNotificationStatus(Context context, boolean enable) {
    }

    public void onConnectStatus(Context context, boolean enable) {
    }

    public void onNotificationArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotificationUnShow(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotificationClicked(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotificationDeleted(Context context, NotificationMessage notificationMessage) {
    }

    /**
     * No event in onReceive leads here, so this stub never makes this callback, whereas MTPush
     * calls it when a phone maker's push channel hands over its token.
     */
    public void onPlatformToken(Context context, PlatformTokenMessage platformTokenMessage) {
    }

    public void onCustomMessage(Context context, CustomMessage customMessage) {
    }
}
