// Stand-in for the Aliyun LinkVisual SDK's zoomable video view (not served by any registry): a plain TextureView.
package com.aliyun.iotx.linkvisual.media.video.views;

import android.content.Context;
import android.view.TextureView;

public class ZoomableTextureView extends TextureView {
    public ZoomableTextureView(Context context) {
        super(context);
    }

    /** Back to the unzoomed picture. */
    public void zoomOut(boolean animate) {
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
    }
}
