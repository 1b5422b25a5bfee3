/*
 * Runs one recording download at a time through a lazily created singleton. startTask makes a
 * record the current task, opens a player for its device channel and downloads the record's time
 * range to a file. The player's callbacks are posted to the main thread, where progress, success
 * or failure update the record and notify every listener. finish stores the record through the
 * data SDK and releases the player, but the task stays current. pauseTask and resumeTask act only
 * on a current task that is downloading or paused.
 */
package com.ixrovex.taskmanager;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.TimeUtils;
import com.ixrovex.taskmanager.common.TaskInfoConstant;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 录像下载任务：同一时间只下载一个（tasking），状态变化通知监听者。任务由录像所在通道的播放器下载：
 * 它的进度报给任务，下载完的文件进入设备的本地文件。
 */
public class DownloadManager {

    private static DownloadManager instance;
    /**
     * A copy-on-write list lets a listener add or remove listeners inside its callback without
     * breaking the loop in changeState.
     */
    private final List<OnTaskStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private DownloadRecordInfo tasking;
    /**
     * The current task's player; replaced on each startTask and set to null by finish.
     */
    private TDBasePlayerInfo player;
    private final Handler main = new Handler(Looper.getMainLooper());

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
    public void startTask(final DownloadRecordInfo info) {
        // Stops the earlier task's player first, so a replaced task stops downloading; its late
        // callbacks are ignored because tasking no longer points to it.
        if (player != null) {
            player.stopDownloadVideo();
            player.destroy();
        }
        tasking = info;
        info.setProgress(0);
        changeState(TaskInfoConstant.TaskState.DownVideo.getValue(), 0);
        player = TDDeviceManage.getInstance().createPlayerInfo("download-" + info.getFileId(), info.getDeviceId(), info.getChannelNo(), 0);
        // Without a player the task fails at once: finish records it as failed with success status
        // 0.
        if (player == null) {
            finish(info, TaskInfoConstant.TaskState.DownVideoFailed.getValue(), 0);
            return;
        }
        final String path = AppMacro.RECORDFILE_PATH + info.getFileId() + ".mp4";
        final String cover = AppMacro.RECORDFILE_PATH + info.getFileId() + ".jpg";
        final Calendar start = Calendar.getInstance();
        start.setTimeInMillis(info.getStartTime());
        final Calendar end = Calendar.getInstance();
        end.setTimeInMillis(info.getEndTime());
        // The player reports its events (the first frame starts the recording) only to a handler.
        player.setHandler(main);
        player.downloadVideo(start, end, "", false, path, cover, 0, new TDSDKListener.TDDownloadVideoCallback() {
            @Override
            public void onProgress(int value) {
                main.post(() -> {
                    // Drops progress from a replaced or paused task, and leaves 100 to onFinished,
                    // so the bar never shows full before the file is registered.
                    if (tasking == info && isTaskRunning() && value < 100) {
                        info.setProgress(value);
                        changeState(TaskInfoConstant.TaskState.DownVideo.getValue(), 0);
                    }
                });
            }

            @Override
            public void onFinished() {
                main.post(() -> {
                    File file = new File(path);
                    TDDataSDK.getInstance().addRecordFile(info.getVideoFileName(), path, new Client_DVR_TIME(TimeUtils.millis2String(info.getStartTime())),
                            new Client_DVR_TIME(TimeUtils.millis2String(info.getEndTime())), (int) file.length(), info.getDeviceId(), 0, cover);
                    info.setProgress(100);
                    finish(info, TaskInfoConstant.TaskState.DownThumbSuccess.getValue(), TaskInfoConstant.TaskSuccessState.TASK_SUCCESS.getValue());
                });
            }

            @Override
            public void onFailed(int errorCode) {
                main.post(() -> finish(info, TaskInfoConstant.TaskState.DownVideoFailed.getValue(), 0));
            }
        });
    }

    /** The task's last state; its record keeps whether it succeeded. */
    private void finish(DownloadRecordInfo info, int state, int successStatus) {
        if (tasking != info) {
            return;
        }
        if (player != null) {
            player.stopDownloadVideo();
            player.destroy();
            player = null;
        }
        info.setSuccessStatus(successStatus);
        TDDataSDKManager.getInstance().updateDownRecordCfg(info);
        // tasking is left set, so getTasking still returns the finished record while isTaskRunning
        // reports false.
        changeState(state, 0);
    }

    /**
     * 暂停下载视频中的当前任务：下载停下，任务保持暂停
     */
    public void pauseTask() {
        if (tasking != null && tasking.getTaskStatus() == TaskInfoConstant.TaskState.DownVideo.getValue()) {
            // Only stops the download. The player stays alive until the next startTask destroys
            // it, and progress arriving meanwhile is dropped because the state no longer counts as
            // running.
            player.stopDownloadVideo();
            changeState(TaskInfoConstant.TaskState.DownVideoPause.getValue(), 0);
        }
    }

    /**
     * 继续暂停的当前任务：重新下载
     */
    public void resumeTask() {
        if (tasking != null && tasking.getTaskStatus() == TaskInfoConstant.TaskState.DownVideoPause.getValue()) {
            // Starts over with progress 0 and a new player instead of continuing from where it
            // stopped.
            startTask(tasking);
        }
    }

    private void changeState(int state, int stateReason) {
        // Needs a current task. The state is set before the loop, so listeners and isTaskRunning
        // see the new value.
        tasking.setTaskStatus(state);
        for (OnTaskStateChangeListener listener : listeners) {
            listener.OnTaskStateChange(tasking, state, stateReason);
        }
    }

    public void setOnTaskStateChangeListener(OnTaskStateChangeListener listener) {
        // A null listener, or one already present by equals, is ignored, so no listener is called
        // twice for one change.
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
