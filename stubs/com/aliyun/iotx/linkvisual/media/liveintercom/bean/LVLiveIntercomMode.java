// Stand-in for the Aliyun LinkVisual SDK's intercom modes (not served by any registry).
package com.aliyun.iotx.linkvisual.media.liveintercom.bean;

public enum LVLiveIntercomMode {
    DoubleTalkWithLive
}
