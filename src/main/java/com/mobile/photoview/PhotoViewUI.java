/*
 * Shows a picture scaled to fit whole inside the view and reports each finger lift on it to a
 * listener, with the lift position given relative to the view's size.
 */
package com.mobile.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture shown whole in the view, which reports taps on it.
 */
public class PhotoViewUI extends AppCompatImageView {
    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;

    public PhotoViewUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift reports a tap, so a drag that ends over the view counts too. For example,
        // a lift at x=540 in a 1080-pixel-wide view gives x=0.5.
        if (event.getAction() == MotionEvent.ACTION_UP && onPhotoTapListener != null) {
            onPhotoTapListener.onPhotoTap(this, event.getX() / getWidth(), event.getY() / getHeight());
        }
        // Returning true claims every touch stream. Without it the view would not receive the rest
        // of the gesture after ACTION_DOWN, so no lift would ever be reported.
        return true;
    }
}
