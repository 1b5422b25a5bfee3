package com.ixrovex.taskmanager;

import com.ixrovex.taskmanager.common.TaskInfoConstant;
import com.mobile.common.po.DownloadRecordInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 录像下载任务：同一时间只下载一个（tasking），状态变化通知监听者
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final List<OnTaskStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private DownloadRecordInfo tasking;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 当前的任务，没有时为 null
     */
    public DownloadRecordInfo getTasking() {
        return tasking;
    }

    /**
     * Whether the current task is still at work (not paused, failed or finished).
     */
    public boolean isTaskRunning() {
        if (tasking == null) {
            return false;
        }
        int state = tasking.getTaskStatus();
        return state == TaskInfoConstant.TaskState.DownVideo.getValue()
                || state == TaskInfoConstant.TaskState.Transcoding.getValue()
                || state == TaskInfoConstant.TaskState.NoneTranscoder.getValue();
    }

    /**
     * 从头下载该记录，它成为当前任务
     */
    public void startTask(DownloadRecordInfo info) {
        tasking = info;
        info.setProgress(0);
        changeState(TaskInfoConstant.TaskState.DownVideo.getValue(), 0);
    }

    /**
     * 暂停下载视频中的当前任务
     */
    public void pauseTask() {
        if (tasking != null && tasking.getTaskStatus() == TaskInfoConstant.TaskState.DownVideo.getValue()) {
            changeState(TaskInfoConstant.TaskState.DownVideoPause.getValue(), 0);
        }
    }

    /**
     * 继续暂停的当前任务
     */
    public void resumeTask() {
        if (tasking != null && tasking.getTaskStatus() == TaskInfoConstant.TaskState.DownVideoPause.getValue()) {
            changeState(TaskInfoConstant.TaskState.DownVideo.getValue(), 0);
        }
    }

    private void changeState(int state, int stateReason) {
        tasking.setTaskStatus(state);
        for (OnTaskStateChangeListener listener : listeners) {
            listener.OnTaskStateChange(tasking, state, stateReason);
        }
    }

    public void setOnTaskStateChangeListener(OnTaskStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTaskStateChangeListener(OnTaskStateChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * 任务状态变化
     */
    public static class OnTaskStateChangeListener {
        public void OnTaskStateChange(DownloadRecordInfo info, int state, int stateReson) {
        }
    }
}
