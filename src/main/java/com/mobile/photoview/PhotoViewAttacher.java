package com.mobile.photoview;

import android.view.View;

/**
 * What a picture view reports of the touches on it.
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /** x and y are where the tap fell, as fractions of the view's width and height. */
        void onPhotoTap(View view, float x, float y);
    }
}
