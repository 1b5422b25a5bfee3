/*
 * Keeps one shared instance whose single worker thread copies recordings into the album one at a
 * time, in the order they were asked for. A toast with the result is shown on the main thread, but
 * only when the hint was on at the moment the save was queued.
 */
package com.mobile.commonlibrary.common.utils;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Copies finished recordings into the photo album one after another, away from the main thread. */
public class RecordSingleThreadExecutor {
    private static final RecordSingleThreadExecutor INSTANCE = new RecordSingleThreadExecutor();
    /**
     * One worker thread, so a save waits until the one before it has finished.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean showVideoSaveHint;

    public static RecordSingleThreadExecutor getInstance() {
        return INSTANCE;
    }

    /** Whether the next saves say so when done. */
    public void isShowVideoSaveHint(boolean show) {
        showVideoSaveHint = show;
    }

    public void saveRecordRunnable(final String recordFilePath, final String fileName, final String remark) {
        // The flag is read here and not inside the task, so a later change does not affect saves
        // that are already queued.
        final boolean hint = showVideoSaveHint;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean saved = AlbumDownloadUtil.getInstance().saveVideoAlbum(Utils.getApp(), recordFilePath, fileName, remark);
                if (hint) {
                    // The save ran on the worker thread, and toasts have to be shown from the main
                    // thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(Utils.getApp().getString(saved ? R.string.cl_video_save_album_success
                                    : R.string.cl_video_save_album_fail));
                        }
                    });
                }
            }
        });
    }
}
