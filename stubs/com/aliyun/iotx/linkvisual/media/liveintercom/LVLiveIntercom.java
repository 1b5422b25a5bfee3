// Stand-in for the Aliyun LinkVisual SDK's two-way talk (not served by any registry): one talk per device at a time, against the
// in-memory model; no audio is captured or played; the listener is called on the main looper.
package com.aliyun.iotx.linkvisual.media.liveintercom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.standin.CloudModel;

public class LVLiveIntercom {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ILVLiveIntercomListener listener;
    private String talkingTo;

    public LVLiveIntercom(Context context, AudioParams audioParams) {
    }

    public void setLiveIntercomMode(LVLiveIntercomMode mode) {
    }

    public void setGainLevel(int level) {
    }

    public void setLiveIntercomListener(ILVLiveIntercomListener listener) {
        this.listener = listener;
    }

    /** Ready, or an error: code 2 / sub-code 9543 when the device already talks, code 1 with 1005 (offline) or 1009 (no right). */
    public void start(final String iotId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                int subCode = CloudModel.talk(iotId, true);
                if (subCode == 0) {
                    talkingTo = iotId;
                    if (listener != null) {
                        listener.onTalkReady();
                    }
                } else if (listener != null) {
                    listener.onError(new LVLiveIntercomError(subCode == 9543 ? 2 : 1, subCode, "talk refused"));
                }
            }
        });
    }

    public void stop() {
        main.removeCallbacksAndMessages(null);
        if (talkingTo != null) {
            CloudModel.talk(talkingTo, false);
            talkingTo = null;
        }
    }

    public void release() {
        stop();
        listener = null;
    }
}
