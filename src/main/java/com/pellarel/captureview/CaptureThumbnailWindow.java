package com.pellarel.captureview;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * A small picture shown over the live view for a moment; a tap closes it and opens what it shows.
 */
abstract class CaptureThumbnailWindow extends PopupWindow {
    private final Activity activity;
    private final ImageView thumbnail;

    CaptureThumbnailWindow(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
        thumbnail = new ImageView(activity);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setOnClickListener(v -> {
            dismiss();
            onTap();
        });
        setContentView(thumbnail);
    }

    /** Shows the picture at path with its top left corner at x, y of the screen. */
    public void showCaptureView(String path, int x, int y) {
        thumbnail.setImageBitmap(BitmapFactory.decodeFile(path));
        if (!activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
        }
    }

    abstract void onTap();
}
