package com.ixrovex.taskmanager.common;

/**
 * 下载任务的状态
 */
public class TaskInfoConstant {

    /**
     * A task downloads the video, transcodes it (or needs none) and then fetches its thumbnail.
     */
    public enum TaskState {
        DownVideo(0),
        DownVideoPause(1),
        DownVideoFailed(2),
        Transcoding(3),
        TranscoderFailed(4),
        NoneTranscoder(5),
        DownThumbSuccess(6),
        DownThumbFailed(7),
        SpaceNotEnough(8);

        private final int value;

        TaskState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * How a stored download ended; any other value (0) is a download that did not finish.
     */
    public enum TaskSuccessState {
        TASK_SUCCESS(1),
        TASK_NOT_ENOUGH(2);

        private final int value;

        TaskSuccessState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
