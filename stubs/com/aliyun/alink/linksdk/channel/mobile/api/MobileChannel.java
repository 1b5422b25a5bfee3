// Stand-in for the Aliyun link SDK's mobile channel (not served by any registry): once bound to the session's iotToken it
// carries the model's device pushes (/thing/properties, /thing/status, /thing/events) to the registered listeners.
package com.aliyun.alink.linksdk.channel.mobile.api;

import android.content.Context;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.standin.CloudModel;

public class MobileChannel {
    private static final MobileChannel INSTANCE = new MobileChannel();
    private boolean connected;

    public static MobileChannel getInstance() {
        return INSTANCE;
    }

    /** Reports connecting, then connected (only connected once the channel is up), on the main looper. */
    public void startConnect(Context context, MobileConnectConfig config, final IMobileConnectListener listener) {
        final boolean wasConnected;
        synchronized (this) {
            wasConnected = connected;
            connected = true;
        }
        if (listener != null) {
            ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (!wasConnected) {
                        listener.onConnectStateChange(MobileConnectState.CONNECTING);
                    }
                    listener.onConnectStateChange(MobileConnectState.CONNECTED);
                }
            });
        }
    }

    public void registerDownstreamListener(boolean sticky, IMobileDownstreamListener listener) {
        CloudModel.listen(listener, true);
    }

    public void unRegisterDownstreamListener(IMobileDownstreamListener listener) {
        CloudModel.listen(listener, false);
    }

    /** Succeeds with the account's identity id when the token is the session's live iotToken. */
    public void bindAccount(final String iotToken, final IMobileRequestListener listener) {
        CloudModel.async(new Runnable() {
            @Override
            public void run() {
                String identity = CloudModel.bindChannel(iotToken);
                if (listener == null) {
                    return;
                }
                if (identity != null) {
                    listener.onSuccess(identity);
                } else {
                    listener.onFailure(new AError(CloudModel.NOT_LOGGED_IN, CloudModel.message(CloudModel.NOT_LOGGED_IN)));
                }
            }
        });
    }
}
