package com.pellarel.zoom;

import android.content.Context;
import android.view.View;

/** The live view's zoom picker, which the tab page's host hands on; it has no use of its own here. */
public class CWZoomScalePickView extends View {
    public CWZoomScalePickView(Context context) {
        super(context);
    }
}
