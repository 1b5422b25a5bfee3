/*
 * Keeps the file path, name, start date and start time of a capture. When the base window reports
 * a tap, it has already closed itself, and then all four values are passed to the delegate.
 */
package com.pellarel.captureview;

import android.app.Activity;

/**
 * The thumbnail of a picture just captured, shown over the live view; a tap opens the picture.
 */
public class ShowCapturePopupWindow extends CaptureThumbnailWindow {
    private final String path;
    private final String fileName;
    private final String startDate;
    private final String startTime;
    /**
     * May be null or set after showing; a tap then only closes the thumbnail.
     */
    private ShowPictureViewDelegate delegate;

    public ShowCapturePopupWindow(Activity activity, int width, int height, String path, String fileName, String startDate, String startTime) {
        super(activity, width, height);
        this.path = path;
        this.fileName = fileName;
        this.startDate = startDate;
        this.startTime = startTime;
    }

    public void setDelegate(ShowPictureViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    void onTap() {
        if (delegate != null) {
            delegate.onClickToShowImageView(path, fileName, startDate, startTime);
        }
    }

    public interface ShowPictureViewDelegate {
        void onClickToShowImageView(String path, String fileName, String startDate, String startTime);
    }
}
