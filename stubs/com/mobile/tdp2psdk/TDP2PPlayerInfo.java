// Stand-in for the maker's P2P SDK's player (no registry serves it): one channel of a TDP2PDeviceInfo.
// It goes through its states (connecting, then playing or an error while the device is off line) and
// renders nothing, as the IoT player stand-in does: a capture is a black frame, a recording or a download
// an MP4 of no frames. Card playback keeps a play head that pause, resume and speed move, and ends
// at the end of the recording. Sound is the IoT player's; the rest is too, for the calls no screen makes here.
package com.mobile.tdp2psdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.tdalisdk.TDAliPlayerInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TDP2PPlayerInfo extends TDAliPlayerInfo {
    /** An MP4 of no frames: its file type box alone. */
    private static final byte[] EMPTY_MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'};
    private static final int DEVICE_OFFLINE = 1005;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TDP2PDeviceInfo device;
    /** Renders nothing: its snapshots are the black frames of the IoT player stand-in. */
    private final LVLivePlayer frames = new LVLivePlayer(Utils.getApp());
    private Handler handler;
    private boolean playing;
    private boolean playback;
    private boolean paused;
    private String recordPath;
    /** Card playback: the recording's end, the time at the play head's last move (ms) and when that was (uptime). */
    private long until;
    private long playedAt;
    private long movedAt;
    private float speed = 1;
    private TDSDKListener.TDDownloadVideoCallback download;
    private String downloadPath;
    private String downloadCover;
    private int downloaded;

    private final Runnable liveConnect = () -> {
        if (connected()) {
            playing = true;
            send(TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME, 0);
        }
    };
    private final Runnable playbackConnect = () -> {
        if (connected()) {
            playback = true;
            move(playedAt);
            send(TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FIRST_FRAME, 0);
        }
    };
    private final Runnable playbackEnd = () -> {
        stopPlayback();
        send(TDConstants.TDMessageCode.TD_VIDEO_CLOUD_PLAYBACK_COMPLET, 0);
    };
    private final Runnable downloadStep = new Runnable() {
        @Override
        public void run() {
            TDSDKListener.TDDownloadVideoCallback callback = download;
            if (device.getIsOnline() != 1) {
                stopDownloadVideo();
                callback.onFailed(DEVICE_OFFLINE);
            } else if ((downloaded += 25) < 100) {
                callback.onProgress(downloaded);
                main.postDelayed(this, 100);
            } else {
                write(downloadPath);
                frames.snapShotToFile(downloadCover);
                stopDownloadVideo();
                callback.onFinished();
            }
        }
    };

    public TDP2PPlayerInfo(String playerId, TDP2PDeviceInfo device, int channelNo, int streamType) {
        super(playerId, device.getDeviceId(), device.getDeviceId(), channelNo, streamType);
        this.device = device;
    }

    private void send(TDConstants.TDMessageCode code, int arg1) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(code.getValue(), arg1, 0, getPlayerId()));
        }
    }

    /** True when the device answers; else the player reports it off line. */
    private boolean connected() {
        if (device.getIsOnline() == 1) {
            return true;
        }
        send(TDConstants.TDMessageCode.TD_VIDEO_PLAYER_PLAY_ERROR, DEVICE_OFFLINE);
        return false;
    }

    private static int write(String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(EMPTY_MP4);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public void setHandler(Handler handler) {
        super.setHandler(handler);
        this.handler = handler;
    }

    @Override
    public int startRealPlay() {
        main.removeCallbacks(liveConnect);
        main.post(liveConnect);
        return 0;
    }

    @Override
    public int stopRealPlay() {
        main.removeCallbacks(liveConnect);
        stopLocalRecord();
        playing = false;
        return 0;
    }

    @Override
    public int capturePicture(String path) {
        if (!playing && !playback) {
            return -1;
        }
        frames.snapShotToFile(path);
        return 0;
    }

    @Override
    public int startLocalRecordWithFile(String path) {
        if (!playing && !playback) {
            return -1;
        }
        recordPath = path;
        return 0;
    }

    @Override
    public int stopLocalRecord() {
        int ret = recordPath == null ? -1 : write(recordPath);
        recordPath = null;
        return ret;
    }

    @Override
    public boolean getPlayStatus() {
        return playing;
    }

    @Override
    public int controlPTZ(int command, int speed) {
        return playing ? 0 : -1;
    }

    /** The card's recordings that start in the span. */
    @Override
    public void findPlaybackFileList(Calendar lastDay, Calendar startTime, Calendar endTime, String onlyRecord, int searchType, int queryType,
                                     PlayBackTimeZoomInfo playBackTimeZoomInfo, boolean needRefreshTimeInfo, TDSDKListener.TDFindPlaybackFileListCallback callback) {
        if (device.getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
            return;
        }
        List<TDHardPlayFile> files = new ArrayList<>();
        for (long[] record : device.findCardRecords(startTime.getTimeInMillis(), endTime.getTimeInMillis())) {
            TDHardPlayFile file = new TDHardPlayFile();
            file.setCalendarStartTime(calendar(record[0]));
            file.setCalendarStopTime(calendar(record[1]));
            file.setStrStartTime(TimeUtils.millis2String(record[0]));
            file.setStrStopTime(TimeUtils.millis2String(record[1]));
            file.setRecordType(TDEnumeration.RecordType.RecordTime.getValue());
            file.setFileName(getDeviceId() + "-" + record[0]);
            files.add(file);
        }
        callback.onSuccess(files);
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /** Plays the card from startTime (and seekToMs after it) to endTime. */
    @Override
    public int startPlaybackByFile(Calendar startTime, Calendar endTime, long seekToMs, String password, int recordType) {
        stopPlayback();
        playedAt = startTime.getTimeInMillis() + seekToMs;
        until = endTime.getTimeInMillis();
        main.post(playbackConnect);
        return 0;
    }

    private long playHead() {
        return paused ? playedAt : playedAt + (long) ((SystemClock.uptimeMillis() - movedAt) * speed);
    }

    /** The play head moves to the time; unless paused, the end of the recording is awaited from there. */
    private int move(long time) {
        playedAt = Math.min(time, until);
        movedAt = SystemClock.uptimeMillis();
        main.removeCallbacks(playbackEnd);
        if (!paused) {
            main.postDelayed(playbackEnd, (long) ((until - playedAt) / speed));
        }
        return 0;
    }

    @Override
    public int updateHardPlay(int[] time) {
        if (!playback) {
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        long at = playHead();
        time[0] = (int) ((at + TimeZone.getDefault().getOffset(at)) / 1000);
        return 0;
    }

    /** value times as fast, from where the play head is. */
    @Override
    public int playBackFastForward(int value) {
        long at = playHead();
        speed = playback && value > 0 ? value : speed;
        return playback && value > 0 ? move(at) : -1;
    }

    /** Pauses card playback, or a download. */
    @Override
    public int pausePlayback() {
        main.removeCallbacks(downloadStep);
        if (!playback || paused) {
            return download == null ? -1 : 0;
        }
        playedAt = playHead();
        paused = true;
        main.removeCallbacks(playbackEnd);
        return 0;
    }

    @Override
    public int resumePlayback() {
        if (download != null) {
            main.removeCallbacks(downloadStep);
            main.post(downloadStep);
            return 0;
        }
        if (!paused) {
            return -1;
        }
        paused = false;
        return move(playedAt);
    }

    @Override
    public int stopPlayback() {
        main.removeCallbacks(playbackConnect);
        main.removeCallbacks(playbackEnd);
        if (playback) {
            stopLocalRecord();
        }
        playback = false;
        paused = false;
        speed = 1;
        return 0;
    }

    @Override
    public boolean getPlayBackStatus() {
        return playback;
    }

    /** Fetches the span from the card into dwnloadPath, with a picture of it as thumbImagePath. */
    @Override
    public void downloadVideo(Calendar startTime, Calendar endTime, String mp4Url, boolean beCompatibleNVRPartLin, String dwnloadPath,
                              String thumbImagePath, int downloadSpeed, TDSDKListener.TDDownloadVideoCallback callback) {
        stopDownloadVideo();
        if (device.findCardRecords(startTime.getTimeInMillis(), endTime.getTimeInMillis()).isEmpty()) {
            callback.onFailed(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
            return;
        }
        download = callback;
        downloadPath = dwnloadPath;
        downloadCover = thumbImagePath;
        main.post(downloadStep);
    }

    @Override
    public void stopDownloadVideo() {
        main.removeCallbacks(downloadStep);
        download = null;
        downloaded = 0;
    }

    @Override
    public int destroy() {
        stopRealPlay();
        stopPlayback();
        stopDownloadVideo();
        return super.destroy();
    }
}
