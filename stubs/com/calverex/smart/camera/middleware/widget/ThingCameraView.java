// Stand-in for the vendor camera SDK (not served by any registry): the camera's video view. It holds a plain surface view and draws nothing on it.
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ThingCameraView extends FrameLayout {
    private AbsVideoViewCallback callback;
    private View surface;

    public ThingCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (callback != null) {
                callback.videoViewClick();
            }
        });
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        this.callback = callback;
    }

    public void createVideoView(String devId) {
        removeAllViews();
        surface = new View(getContext());
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (callback != null) {
            callback.onCreated(surface);
        }
    }

    public View createdView() {
        return surface;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
