// Stand-in for the Aliyun LinkVisual SDK's intercom listener (not served by any registry).
package com.aliyun.iotx.linkvisual.media.liveintercom.listener;

import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;

public interface ILVLiveIntercomListener {
    void onTalkReady();

    void onRecorderStart();

    void onRecorderEnd();

    void onRecorderVolume(int volume);

    void onError(LVLiveIntercomError error);
}
