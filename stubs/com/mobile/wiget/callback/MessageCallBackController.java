// Stand-in for the maker's native-callback bridge (part of its native SDK, not served by any registry): the
// native stand-in hands each finished task's JSON to it, and it passes the answer on on the main thread.
package com.mobile.wiget.callback;

import android.os.Handler;
import android.os.Looper;

public class MessageCallBackController {

    public interface MessageCallBackControllerListener {
        void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent);
    }

    private final MessageCallBackControllerListener listener;

    public MessageCallBackController(MessageCallBackControllerListener listener) {
        this.listener = listener;
    }

    /** Called by the native layer when a task has its answer. */
    public void notifyMessage(final long lTaskId, final String strJson, final int iMessageId, final int iEvent) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.MessageNotify(lTaskId, strJson, iMessageId, iEvent);
            }
        });
    }
}
