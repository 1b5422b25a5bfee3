package com.dradatro.playbacktab.standard.contract;

import com.dradatro.playback.view.PlaybackBaseView;
import com.mobile.opensdk.sdk.TDPlayer;
import com.pellarel.videoscreen.view.VideoSufaceView;

/** The standard playback page as its presenter sees it. */
public interface PlaybackStandardContract {
    interface PlaybackTabView extends PlaybackBaseView {
        /** Takes the screen from live view and alarm playback for playback. */
        void stopRealPlayAndAlarm();

        /** What the screen plays: 0 live view, 1 playback, 2 alarm playback. */
        int getPlayWate();

        TDPlayer getCurrentPlayer();

        void rePlayBack(VideoSufaceView videoSufaceView);

        void setProgressDialogContent(String content);

        void syncPlaySwipeStatus(boolean syncStatus);
    }
}
