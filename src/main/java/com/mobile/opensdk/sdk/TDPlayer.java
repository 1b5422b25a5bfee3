package com.mobile.opensdk.sdk;

/**
 * <p>TDPlayer</p>
 * <p>一个播放窗口的播放器。预览、回放和报警页面在切换时互相交接播放器列表，它们只传递不调用它的方法。</p>
 */
public class TDPlayer {
}
