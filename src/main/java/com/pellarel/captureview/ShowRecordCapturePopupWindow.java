package com.pellarel.captureview;

import android.app.Activity;

import com.mobile.common.vo.RecodeFile;

/**
 * The cover of a recording just saved, shown over the live view; a tap opens the recording.
 */
public class ShowRecordCapturePopupWindow extends CaptureThumbnailWindow {
    private final RecodeFile file;
    private ShowPictureViewDelegate delegate;

    public ShowRecordCapturePopupWindow(Activity activity, int width, int height, RecodeFile file) {
        super(activity, width, height);
        this.file = file;
    }

    public void setDelegate(ShowPictureViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    void onTap() {
        if (delegate != null) {
            delegate.onClickToShowRecord(file);
        }
    }

    public interface ShowPictureViewDelegate {
        void onClickToShowRecord(RecodeFile recodeFile);
    }
}
