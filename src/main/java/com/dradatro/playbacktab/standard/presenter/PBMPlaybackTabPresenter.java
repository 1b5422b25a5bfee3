/*
 * Drives playback of one channel for the standard tab. initWithDeviceId binds the host, the
 * channel and a player (a handed-over one or a new one), then search asks the cloud or the
 * device's card for the day's files; SDK answers are posted to a main-thread handler, and onFiles
 * drops stale ones by searchId, sorts the files and may start playback. startPlayback maps a time
 * to a file and starts HLS or card playback; player messages come back through the same handler to
 * mark first frame, chain to the next file or show failure. The started, paused, speed and
 * recording fields hold the playback state, and stopTabPlayback and the failure path both end a
 * running recording first.
 */
package com.dradatro.playbacktab.standard.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.dradatro.R;
import com.dradatro.playbacktab.standard.contract.PlaybackStandardContract;
import com.dradatro.utils.PBMWakeManager;
import com.dranonix.bclstring.BCLStringUtils;
import com.ixrovex.taskmanager.DownloadManager;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.business.deviceModule.provider.CloudBuyStateProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.eventbus.TDAliPlayerPlayErrorMessage;
import com.mobile.commonlibrary.common.utils.PayCloudUtils;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoSufaceView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The standard playback page's work: a day's recordings of the chosen channel, from the cloud or
 * from the device's card, and their playback on the device layer's player of the channel: play from
 * a time, pause, speed, step, capture, record, sound, stream, and download of a recording.
 */
public class PBMPlaybackTabPresenter {
    /** The platform's record type that asks for recordings of every type. */
    private static final int CLOUD_RECORD_ALL = 99;
    /**
     * Five seconds, in milliseconds, before the landscape menus hide after hideHorMenusDelay.
     */
    private static final long HIDE_MENUS_DELAY = 5000;

    /**
     * Set only by startDayFastPlayBack in this class; isStartDayFastPlay also needs started to be
     * true.
     */
    public boolean isDayFastPlayBack;
    private final PlaybackStandardContract.PlaybackTabView view;
    /**
     * Bound to the main looper, so player messages, SDK answers and the timers all run in order on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onPlayerMessage(msg);
        }
    };
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            int[] position = new int[1];
            // Polled once a second; the shaft moves only while playing and not paused, and only
            // when the SDK call returns 0 with a nonzero position.
            if (player != null && started && !paused && player.updateHardPlay(position) == 0 && position[0] != 0) {
                Calendar now = Calendar.getInstance();
                // Treats the position as seconds of local wall-clock time and moves it to UTC: the
                // zone offset in milliseconds is divided by 1000 first. In UTC+8 the offset is
                // 28800000 ms, so a position of 1700028800 becomes 1700000000 s, then
                // 1700000000000 ms.
                now.setTimeInMillis((position[0] - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L) * 1000L);
                view.updatePlayTime(now);
            }
            // Reposts itself every time, so only removeCallbacks ends the loop.
            handler.postDelayed(this, 1000);
        }
    };
    private final Runnable hideMenus = new Runnable() {
        @Override
        public void run() {
            view.hideHorMenus(true);
        }
    };
    private Context context;
    private Host host;
    private Channel channel;
    private TDBasePlayerInfo player;
    /**
     * Replaced only by onFiles, which sorts it by start time.
     */
    private List<TDHardPlayFile> files = new ArrayList<>();
    /**
     * The file last started: the first-frame thumbnail is named after it, and the next file is
     * found from it when a cloud file completes.
     */
    private TDHardPlayFile playingFile;
    private Calendar day = Calendar.getInstance();
    /**
     * Where the next search's playback starts. Set by each start; cleared on a change of source,
     * day or channel so that playback then starts at the last recording.
     */
    private Calendar lastPlayTime;
    private boolean directPlayBack;
    private boolean started;
    private boolean paused;
    /**
     * True only when onPause made the pause, so onResume never resumes a pause the user made.
     */
    private boolean pausedByPage;
    /**
     * 1, 2, 4 or 8: videoFront doubles and wraps, videoBack halves down to 1, and every start
     * resets it to 1.
     */
    private int speed = 1;
    /**
     * 0 main, 1 sub; kept across channel changes and set on the player at each start.
     */
    private int streamType;
    private boolean recording;
    private String recordPath;
    private Client_DVR_TIME recordStart;
    /**
     * Raised by every search; onFiles ignores an answer carrying an older id.
     */
    private int searchId;
    /**
     * Players from setTDPlayers that arrived before a channel was bound; initWithDeviceId picks
     * the one for its channel and then empties the list.
     */
    private List<TDPlayer> handedPlayers = Collections.<TDPlayer>emptyList();

    public PBMPlaybackTabPresenter(PlaybackStandardContract.PlaybackTabView view) {
        this.view = view;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setIsDirectPlayBack(boolean directPlayBack) {
        this.directPlayBack = directPlayBack;
    }

    public void setLastPlayTime(Calendar calendar) {
        lastPlayTime = calendar;
    }

    // ---- load ----

    /** The device layer can't wake a device in standby (the tab refuses a shut-down one), so playback wakes none first. */
    public boolean isNeedCheckWake(String hostId) {
        return false;
    }

    public void getCloudRecordInfo(String hostId, int channelNum, TDSDKListener.TDGetCloudRecordInfoCallBack callBack) {
        // Answers at once, with no network call, with the inverse of cloudBought().
        callBack.onSuccess(!cloudBought());
    }

    public void wakeDevice(String hostId, PBMWakeManager.WakeCallback callback) {
        // Reports success at once; no wake request is sent.
        callback.onSuccess();
    }

    public void checkIsSupportTimeZone(String hostId, boolean cloudIsExpire) {
        checkIsSupportTimeZone(hostId, cloudIsExpire, true);
    }

    /** Playback shows the phone's time: the device's own time zone is not asked. */
    public void checkIsSupportTimeZone(String hostId, boolean cloudIsExpire, boolean checkScreen) {
        view.supportTimeZone(false, cloudIsExpire, checkScreen);
    }

    /**
     * Binds the device and its channel (the first when the number is not one of its channels), shows
     * the cloud / device switch where the device has cloud storage, and looks for the day's
     * recordings.
     */
    public void initWithDeviceId(String hostId, int channelNum, Calendar calendar, boolean cloudIsExpire, boolean checkScreen) {
        // An unknown id or a device without channels returns before any search, leaving host null
        // or channel-less.
        host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null || host.getChannels() == null || host.getChannels().isEmpty()) {
            return;
        }
        // Falls back to the first channel; the loop keeps the last match, so if two channels share
        // a number the later one wins.
        channel = host.getChannels().get(0);
        for (Channel c : host.getChannels()) {
            if (c.getiNum() == channelNum) {
                channel = c;
            }
        }
        if (calendar != null) {
            day = calendar;
        }
        // A handed player with this channel number is reused, so playback goes on with the player
        // the other page had; the list is emptied either way.
        for (TDPlayer handed : handedPlayers) {
            if (handed.getPlayerInfo() != null && handed.getChannelNo() == channel.getiNum()) {
                player = handed.getPlayerInfo();
            }
        }
        handedPlayers = Collections.<TDPlayer>emptyList();
        if (player == null) {
            // The player id joins host id and channel number: host abc, channel 2 gives
            // "playback-abc-2".
            player = TDDeviceManage.getInstance().createPlayerInfo("playback-" + hostId + "-" + channel.getiNum(), hostId, channel.getiNum(), streamType);
        }
        view.updateChannelManager(host.getChannels(), true);
        view.updateChannelSelectedState(host.getChannels().indexOf(channel), true);
        boolean cloud = PayCloudUtils.isDeviceSupportCloud(host, false);
        // Without cloud support the channel is set to card playback, so isCloud() is false for
        // every search.
        if (!cloud) {
            channel.setStorageType(Enum.StorageType.PLAY_BACK.getValue());
        }
        view.showCloudPlayBackView(cloud, channel.getStorageType());
        view.setStreamTypeBtnState(streamType);
        search();
    }

    public int getPlayBackType(int channelNum) {
        // With no channel bound the answer is cloud.
        return channel == null ? Enum.StorageType.CLOUD_PLAY.getValue() : channel.getStorageType();
    }

    /**
     * Cloud or the device's card; the running source is released, so the time is read from the new
     * one's player, and the new source's recordings of the day are looked for.
     */
    public void setPlayBackType(VideoSufaceView surfaceView, int storageType) {
        if (host == null) {
            return;
        }
        // Playback and any recording are stopped before the player's playback is released.
        stopTabPlayback(surfaceView);
        if (player != null) {
            player.releasePlayback();
        }
        channel.setStorageType(storageType);
        TDDataSDK.getInstance().setStorageType(host.getStrId(), storageType, streamType);
        // Clearing the resume time makes onFiles start from the new source's last recording.
        lastPlayTime = null;
        search();
    }

    /** A new day (and record type) chosen in the calendar. */
    public void onResetQueryParameters(VideoSufaceView surfaceView, String oldDay, String newDay, int recordType) {
        Calendar chosen = Calendar.getInstance();
        // newDay is parsed with the yyyy-MM-dd pattern; dayAt later sets the clock fields, so only
        // its date counts.
        chosen.setTimeInMillis(TimeUtils.string2Millis(newDay, "yyyy-MM-dd"));
        day = chosen;
        lastPlayTime = null;
        stopTabPlayback(surfaceView);
        search();
    }

    public void refreshCloudStorageAfterPurchase(int channelNum) {
        search();
    }

    public void deviceWakeupReGetAbility(String deviceId) {
        search();
    }

    private Calendar dayAt(int hour, int minute, int second) {
        // Clones so day itself never changes: dayAt(23, 59, 59) gives the last whole second of the
        // chosen day in the default zone.
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private boolean isCloud() {
        // Cloud only when the bound channel's storage type is CLOUD_PLAY, or when no channel is
        // bound.
        return getPlayBackType(0) == Enum.StorageType.CLOUD_PLAY.getValue();
    }

    private boolean cloudBought() {
        // The service is looked up through ARouter by its path on every call; a missing service or
        // no host gives false.
        CloudBuyStateProvider provider = (CloudBuyStateProvider) ARouter.getInstance().build("/devicemodule/service/CloudBuyStateServiceImpl").navigation();
        return provider != null && host != null && provider.isHostBuyCloudAndUsingByChannel(host, channel.getiNum());
    }

    private boolean isOnline() {
        TDEasyDevice device = host == null ? null : TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        // Online only when the easy SDK knows the device and reports the online logon status.
        return device != null && device.getDeviceLogonStatus() == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue();
    }

    /** The day's recordings of the source chosen; a later search makes an earlier answer stale. */
    private void search() {
        if (host == null || player == null) {
            // With nothing bound the answer comes at once on the calling thread: status 0 with no
            // host, -1 with a host but no player. searchId still rises, so answers still in flight
            // are dropped.
            onFiles(++searchId, Collections.<TDHardPlayFile>emptyList(), host == null ? 0 : -1);
            return;
        }
        final int id = ++searchId;
        Calendar begin = dayAt(0, 0, 0);
        Calendar end = dayAt(23, 59, 59);
        if (isCloud()) {
            // The day's bounds go to the cloud as epoch seconds, so midnight at epoch ms X is sent
            // as X / 1000.
            searchCloud(id, (int) (begin.getTimeInMillis() / 1000), (int) (end.getTimeInMillis() / 1000));
            return;
        }
        // Card search needs the device online; offline gives status -1 without a request.
        if (!isOnline()) {
            onFiles(id, Collections.<TDHardPlayFile>emptyList(), -1);
            return;
        }
        // Searches every record type over the whole day, by UTC time.
        player.findPlaybackFileList(begin, begin, end, "", TDEnumeration.SearchType.SearchByUTCTime.getValue(),
                TDEnumeration.RecordType.RecordAll.getValue(), null, false, new TDSDKListener.TDFindPlaybackFileListCallback() {
                    @Override
                    public void onSuccess(List<TDHardPlayFile> list) {
                        // Both outcomes move to the main thread; an error is drawn as an empty day
                        // with status 0, not as an error state.
                        handler.post(() -> onFiles(id, list, 0));
                    }

                    @Override
                    public void onError(int errorCode) {
                        handler.post(() -> onFiles(id, Collections.<TDHardPlayFile>emptyList(), 0));
                    }
                });
    }

    /** The day's cloud recordings, all pages; an error with no files is the empty day. */
    private void searchCloud(final int id, final int begin, final int end) {
        // Decided before the request and used only if it fails: 0 when cloud storage is bought,
        // else 4 for a shared device, 3 otherwise.
        final int emptyStatus = cloudBought() ? 0 : host.isShare() ? 4 : 3;
        TDDataSDKManager.getInstance().findCloudBackFileList(player.getDeviceId(), channel.getiNum(), begin, end, CLOUD_RECORD_ALL,
                new com.mobile.opensdk.sdk.TDSDKListener.TDFindPlaybackFileListCallback() {
                    @Override
                    public void onSuccess(List<com.mobile.common.po.TDHardPlayFile> list) {
                        // Copied into a new list on the SDK's thread, so the posted task holds its
                        // own list.
                        List<TDHardPlayFile> found = new ArrayList<>(list);
                        handler.post(() -> onFiles(id, found, 0));
                    }

                    @Override
                    public void onError(int errorCode) {
                        handler.post(() -> onFiles(id, Collections.<TDHardPlayFile>emptyList(), emptyStatus));
                    }
                });
    }

    /**
     * Draws the day's recordings (status: -1 offline, 0 found or empty, 3/4 no cloud storage) and,
     * when the page was opened to play back, plays from the last time played or the last recording.
     */
    private void onFiles(int id, List<TDHardPlayFile> list, int status) {
        // Checked before files is replaced: after a day change, the previous day's answer still in
        // flight carries an id one behind and is ignored.
        if (id != searchId) {
            return;
        }
        files = new ArrayList<>(list);
        Collections.sort(files, (a, b) -> a.getCalendarStartTime().compareTo(b.getCalendarStartTime()));
        // Start point: the resume time if kept, else the start of the last recording, else the
        // day's midnight when the day is empty. Files at 08:00 and 13:30 with no resume time give
        // 13:30. The clone keeps the file's own calendar from being shared.
        Calendar at = lastPlayTime != null ? lastPlayTime
                : files.isEmpty() ? dayAt(0, 0, 0) : (Calendar) files.get(files.size() - 1).getCalendarStartTime().clone();
        // A nonzero status also reloads the offline or no-cloud UI; the third updateTimeShaft
        // argument is true only for status 0.
        if (status != 0) {
            view.updateTimeShaft(files, at, false);
            view.reloadUiStatus(getPlayBackType(0), status);
        } else {
            view.updateTimeShaft(files, at, true);
        }
        refreshDownloadBtnVisible();
        // Plays only when the day has files and either direct playback was asked or the screen
        // already shows playback (play state 1).
        if (!files.isEmpty() && (directPlayBack || view.getPlayWate() == 1)) {
            startPlayback(at);
        }
    }

    /** Plays the latest of the day's recordings already found. */
    public void playLatest() {
        if (!files.isEmpty()) {
            // Cloned so the player and the resume time never share the file's own calendar.
            startPlayback((Calendar) files.get(files.size() - 1).getCalendarStartTime().clone());
        }
    }

    public void updateUiEmptyStatus() {
        view.reloadUiStatus(getPlayBackType(0), 0);
    }

    public Calendar getPlayBackTimeZone(Calendar calendar) {
        return calendar;
    }

    // ---- calendar ----

    /** The days of the month that hold recordings, for the calendar to mark. */
    public void getRecordDaysWithChannelNo(VideoSufaceView surfaceView, int year, int month, int dayOfMonth, int recordType) {
        // Returns without calling the view when no host or player is bound.
        if (host == null || player == null) {
            return;
        }
        // One callback serves both sources and posts to the main thread; the view gets the first
        // entry, or null when the list is empty.
        TDSDKListener.TDGetRecordDaysCallBack callBack = new TDSDKListener.TDGetRecordDaysCallBack() {
            @Override
            public void onSuccess(List<RecordDaysInfo> list) {
                handler.post(() -> view.setMonthDaysHaveRecordFile(list.isEmpty() ? null : list.get(0)));
            }
        };
        // Card: asked through the device info by channel; if the device info is unknown, no answer
        // comes at all.
        if (!isCloud()) {
            TDDeviceBaseInfo info = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(host.getStrId());
            if (info != null) {
                info.getRecordDaysWithChannelNo(channel.getiNum(), 0, year, month, TDEnumeration.RecordType.RecordAll.getValue(), callBack);
            }
            return;
        }
        // Cloud answers are rebuilt as one RecordDaysInfo for the asked year and month, keeping
        // only the first entry's day list, then sent through the same callback.
        TDDataSDKManager.getInstance().getRecordDaysWithChannelNo(player.getDeviceId(), year, month, new com.mobile.opensdk.sdk.TDSDKListener.TDGetRecordDaysCallBack() {
            @Override
            public void onSuccess(List<com.mobile.common.po.RecordDaysInfo> list) {
                if (list.isEmpty()) {
                    callBack.onSuccess(Collections.<RecordDaysInfo>emptyList());
                    return;
                }
                RecordDaysInfo info = new RecordDaysInfo();
                info.setYear(year);
                info.setMonth(month);
                info.setDayList(list.get(0).getDayList());
                callBack.onSuccess(Collections.singletonList(info));
            }
        });
    }

    public boolean isCurrentSelectChannelSmart() {
        return false;
    }

    /** Whether the device searches its recordings by record type: the filterstream ability it reported. */
    public boolean isSupportPlaybackByRecordType(int channelNum) {
        // Only a stored ability value of 1 counts; any other value, or no host, means the filter
        // is not supported.
        return host != null && TDDeviceManage.getInstance().getLocalDevieAbility(host.getStrId(), "playByRecordType") == 1;
    }

    public boolean isSupportPlaybackByRecordType(VideoSufaceView surfaceView) {
        return isSupportPlaybackByRecordType(0);
    }

    public int getRecordTypeBySurfaceView(VideoSufaceView surfaceView) {
        return TDEnumeration.RecordType.RecordAll.getValue();
    }

    public void getSupportAlarmTypes(VideoSufaceView surfaceView) {
        view.onRefreshAlarmTypes(new ArrayList<Integer>());
    }

    // ---- play ----

    /** The recording that holds the time, or the first after it; null when none. */
    private TDHardPlayFile fileAt(Calendar time) {
        // Scans the start-sorted files for the first whose stop time is after the time. With files
        // 08:00–09:00 and 10:00–11:00: 08:30 gives the first, 09:00 or 09:30 the second, 11:00 or
        // later null.
        for (TDHardPlayFile file : files) {
            if (file.getCalendarStopTime().after(time)) {
                return file;
            }
        }
        return null;
    }

    /** Plays from the time (or the start of the next recording after it) on the channel's player. */
    private void startPlayback(Calendar time) {
        TDHardPlayFile file = fileAt(time);
        VideoSufaceView surfaceView = view.getCurSelectedImageView();
        if (file == null || player == null || surfaceView == null) {
            // A missing file, player or surface is each reported the same way, as no recording at
            // that time.
            view.showToast(BCLStringUtils.getString(R.string.pbm_no_record_at_time));
            return;
        }
        // Inside a file playback starts at the asked time; before a file it starts at the file's
        // start. Cloned so later changes to either calendar don't move the other.
        Calendar from = file.getCalendarStartTime().after(time) ? (Calendar) file.getCalendarStartTime().clone() : (Calendar) time.clone();
        // Live view and alarm playback give up the screen before this player is attached to it.
        view.stopRealPlayAndAlarm();
        view.setStreamTypeBtnState(streamType);
        if (started) {
            // A running playback is stopped first so the same player can start again.
            player.stopPlayback();
        }
        // The handler is set before starting so first-frame, completion and failure messages reach
        // onPlayerMessage.
        player.setHandler(handler);
        player.initWithFatherView(surfaceView);
        player.setVideoStream(streamType);
        view.setPlayState(surfaceView, VideoPanel.STATE_CONNECTING, BCLStringUtils.getString(R.string.dm_device_connecting));
        // Milliseconds from the file's start: a file from 10:00 asked at 10:05 gives 300000. Only
        // the cloud path passes it.
        long offset = from.getTimeInMillis() - file.getCalendarStartTime().getTimeInMillis();
        if (isCloud()) {
            player.startHlsPlayWithFileName(from, file.getCalendarStopTime(), file.getFileName(), offset, "");
        } else {
            player.startPlaybackByFile(from, file.getCalendarStopTime(), 0, "", TDEnumeration.RecordType.RecordAll.getValue());
        }
        // The state is set right after the start call, without waiting for the first frame, so
        // started is already true while connecting.
        playingFile = file;
        started = true;
        paused = false;
        speed = 1;
        lastPlayTime = (Calendar) from.clone();
        view.updatePlayTime(from);
        // Removed before posting, so repeated starts never leave two tickers running.
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, 1000);
    }

    private void onPlayerMessage(Message msg) {
        // msg.obj carries the player id; messages from any other player, such as the previous
        // channel's after cellDidSelected, are dropped.
        if (player == null || !player.getPlayerId().equals(msg.obj)) {
            return;
        }
        VideoSufaceView surfaceView = view.getCurSelectedImageView();
        if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue()) {
            view.setPlayState(surfaceView, VideoPanel.STATE_PLAYING, null);
            view.setVideoPlayState(true);
            // The first frame is saved under the name getImageNamePath derives from the file's
            // start time; the view is updated only when the capture returns 0.
            String cover = getImageNamePath(playingFile.getStrStartTime(), null);
            if (player.captureThumbPicture(cover) == 0) {
                view.updatePlayFileImage(cover);
            }
        } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_CLOUD_PLAYBACK_COMPLET.getValue()) {
            // indexOf gives -1 when the file is not in the current list, making next 0, which the
            // check rejects; so the chain moves only within one list.
            int next = files.indexOf(playingFile) + 1;
            if (next > 0 && next < files.size()) {
                // Starts at the next file's own start, which fileAt maps back to that same file.
                startPlayback(files.get(next).getCalendarStartTime());
            } else {
                stopTabPlayback(surfaceView);
                view.searchFilePlayOver();
            }
        } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue()
                || msg.what == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_GETURL_FAILED.getValue()
                || msg.what == TDConstants.TDMessageCode.TD_VIDEO_PLAYER_PLAY_ERROR.getValue()) {
            onPlayFailed();
        }
    }

    private void onPlayFailed() {
        // A running recording is ended and saved before the state is cleared, since
        // startOrStopRecord with recording true stops it.
        if (recording) {
            startOrStopRecord(view.getCurSelectedImageView());
        }
        // paused keeps its value; the next start resets it.
        started = false;
        handler.removeCallbacks(ticker);
        view.setPlayState(view.getCurSelectedImageView(), VideoPanel.STATE_FAILED, BCLStringUtils.getString(R.string.pbm_play_failed));
        view.setVideoPlayState(false);
    }

    public void onVideoPlayError(TDAliPlayerPlayErrorMessage message) {
        // Ignored unless playback was started, so an error after a stop doesn't show the failure
        // state.
        if (started) {
            onPlayFailed();
        }
    }

    /** A seek: plays from the time the shaft was moved to. */
    public void timeShaftMoved(VideoSufaceView surfaceView, Calendar calendar) {
        startPlayback(calendar);
    }

    /** Plays from the shaft's time when nothing plays, else pauses or resumes. */
    public void playOrPause(VideoSufaceView surfaceView) {
        if (!started) {
            // Nothing started: plays from the shaft's time, or from the day's midnight when the
            // shaft has none.
            Calendar at = view.getCurTimeShaftTime();
            startPlayback(at == null ? dayAt(0, 0, 0) : at);
        } else if (paused) {
            player.resumePlayback();
            paused = false;
            view.setVideoPlayState(true);
        } else {
            player.pausePlayback();
            paused = true;
            view.setVideoPlayState(false);
        }
    }

    public boolean getPlayBackState(VideoSufaceView surfaceView) {
        return started;
    }

    public void videoStep(VideoSufaceView surfaceView) {
        if (started) {
            // Only while playback is started.
            player.playBackStep();
        }
    }

    /** Twice as fast, up to 8 times, then back to normal speed. */
    public void videoFront(VideoSufaceView surfaceView) {
        // Runs 1, 2, 4, 8, then back to 1: at 8 the next tap returns to normal speed.
        setSpeed(speed >= 8 ? 1 : speed * 2);
    }

    public void videoBack(VideoSufaceView surfaceView) {
        // Integer halving floored at 1: 8, 4, 2, 1, 1.
        setSpeed(Math.max(1, speed / 2));
    }

    private void setSpeed(int newSpeed) {
        // With no playback the speed stays as it was and no toast is shown.
        if (!started) {
            return;
        }
        speed = newSpeed;
        player.playBackFastForward(speed);
        // The speed number is formatted into the pbm_speed string.
        view.showToast(BCLStringUtils.getString(R.string.pbm_speed, speed));
    }

    public void retryStartPlay(VideoSufaceView surfaceView) {
        rePlayBack(surfaceView);
    }

    public void rePlayBack(VideoSufaceView surfaceView) {
        // Restarts from the shaft's time through startPlayback, which stops the running playback
        // first; with no shaft time nothing happens.
        Calendar at = view.getCurTimeShaftTime();
        if (at != null) {
            startPlayback(at);
        }
    }

    public void videoDecrypt(String password, VideoSufaceView surfaceView) {
        if (player != null) {
            // The password is set on the player before the restart, so the new playback uses it.
            player.setPlayBackPwd(password);
            rePlayBack(surfaceView);
        }
    }

    public void stopPlayback() {
        stopTabPlayback(view.getCurSelectedImageView());
    }

    /** Ends playback (and a recording of it); the screen is left stopped. */
    public void stopTabPlayback(VideoSufaceView surfaceView) {
        // A repeated stop does nothing unless playback was started.
        if (!started) {
            return;
        }
        if (recording) {
            // The recording ends while the player still plays, so its last frame can be taken as
            // the cover.
            startOrStopRecord(surfaceView);
        }
        player.stopPlayback();
        started = false;
        paused = false;
        handler.removeCallbacks(ticker);
        view.setVideoPlayState(false);
        view.setPlayState(surfaceView, VideoPanel.STATE_STOP, null);
    }

    public void onClickBack() {
        stopPlayback();
    }

    public void onPause(VideoSufaceView surfaceView) {
        onPause(surfaceView, false);
    }

    /** Leaving the page pauses playback; coming back resumes it. */
    public void onPause(VideoSufaceView surfaceView, boolean isGotoRealPlay) {
        // Only a running, unpaused playback is paused, and only then is pausedByPage set.
        if (started && !paused) {
            playOrPause(surfaceView);
            pausedByPage = true;
        }
    }

    public void onResume(VideoSufaceView surfaceView) {
        // Resumes only a pause this class made on leaving, so a user's pause stays; the flag is
        // cleared in every case.
        if (pausedByPage && started && paused) {
            playOrPause(surfaceView);
        }
        pausedByPage = false;
    }

    public void onDetach() {
        stopPlayback();
        // Clears every pending ticker, menu hide, posted SDK answer and player message on the
        // handler, so none runs after detaching.
        handler.removeCallbacksAndMessages(null);
    }

    // ---- one-day fast playback ----

    /** The whole day from its first recording, one recording after the other. */
    public void startDayFastPlayBack(VideoSufaceView surfaceView) {
        // Needs the day's files; it starts at the first recording, and the completion chain in
        // onPlayerMessage moves through the rest.
        if (files.isEmpty()) {
            return;
        }
        isDayFastPlayBack = true;
        startPlayback(files.get(0).getCalendarStartTime());
        view.showPlaySeekBar();
    }

    public boolean isStartDayFastPlay() {
        return isDayFastPlayBack && started;
    }

    public void dayFastPlayBackSeek(VideoSufaceView surfaceView, Calendar calendar, boolean fromSeekBar) {
        startPlayback(calendar);
    }

    /** The seek bar counts seconds from the day's first recording. */
    public void onProgressChange(int progress, VideoSufaceView surfaceView) {
        if (files.isEmpty()) {
            return;
        }
        // Progress is seconds from the first recording's start: a first recording at 08:00 and
        // progress 5400 give 09:30:00. Only the shown time and calendar change; no seek happens
        // here.
        Calendar at = (Calendar) files.get(0).getCalendarStartTime().clone();
        at.add(Calendar.SECOND, progress);
        view.setCurrentCalendar(at);
        // Locale.US keeps the digits ASCII in any phone language.
        view.setSeekBarPlayTime(new SimpleDateFormat("HH:mm:ss", Locale.US).format(at.getTime()));
    }

    /** Where the first picture of a recording (by its start time) is kept for the day's thumbnails. */
    public String getImageNamePath(String strStartTime, Calendar calendar) {
        // Every non-digit is stripped from the start time, so a start text "08:30:15" contributes
        // "083015" after the host id and a dash.
        return AppMacro.CHANNEL_IMAGE_PATH + (host == null ? "" : host.getStrId()) + "-" + strStartTime.replaceAll("\\D", "") + ".jpg";
    }

    // ---- capture, record, sound, stream ----

    public void catchPicture(VideoSufaceView surfaceView) {
        // Only asks the view for permission; the capture itself is done by startCaptureWithType.
        view.showGetPicturePermissionDialog(surfaceView);
    }

    /** The picture on screen into the pictures folder, listed among the device's local files, and its thumbnail shown. */
    public void startCaptureWithType(VideoSufaceView surfaceView) {
        if (!started) {
            return;
        }
        String path = captureToLocalFiles(player, host);
        // null means the capture failed or produced an empty file.
        if (path == null) {
            view.showToast(BCLStringUtils.getString(R.string.pbm_capture_failed));
            return;
        }
        view.catchEffectOnView();
        view.showCatchPictureView(host.getStrId(), channel.getStrCaption(), path, TimeUtils.getNowString());
    }

    public void startOrStopRecord(VideoSufaceView surfaceView) {
        // Not recording: only the permission request is shown, and startRecordWithType starts the
        // recording. Recording: it is stopped below.
        if (!recording) {
            view.showGetRecordPermissionDialog(surfaceView);
            return;
        }
        recording = false;
        player.stopLocalRecord();
        view.setRecordState(surfaceView, false);
        // An empty or missing file (length 0) is neither listed nor reported as saved.
        if (new File(recordPath).length() > 0) {
            addRecordingToLocalFiles(player, host, recordPath, recordStart);
            view.showToast(BCLStringUtils.getString(R.string.pbm_record_saved));
        }
    }

    /** Records what plays into the recordings folder. */
    public void startRecordWithType(VideoSufaceView surfaceView) {
        // Needs a running playback and no recording already in progress, so one recording runs at
        // a time.
        if (!started || recording) {
            return;
        }
        recordStart = new Client_DVR_TIME(TimeUtils.getNowString());
        // The name joins host id and the current epoch milliseconds, so two recordings of one
        // device get different files unless started in the same millisecond.
        recordPath = AppMacro.RECORDFILE_PATH + host.getStrId() + "-" + System.currentTimeMillis() + ".mp4";
        // recording becomes true only when the player returns 0; any other result leaves the
        // button showing record.
        recording = player.startLocalRecordWithFile(recordPath) == 0;
        view.setRecordState(surfaceView, recording);
    }

    /**
     * The picture the player shows into the pictures folder, listed among the device's local files:
     * its path, or null when none was taken.
     */
    public static String captureToLocalFiles(TDBasePlayerInfo player, Host host) {
        // The time is read once, before the capture, and listed as both start and end of the
        // entry.
        Client_DVR_TIME now = new Client_DVR_TIME(TimeUtils.getNowString());
        String path = AppMacro.IMAGE_PATH + host.getStrId() + "-" + System.currentTimeMillis() + ".jpg";
        // The size counts only when the player returns 0; a failed or zero-length capture gives 0
        // and returns null without listing.
        long size = player.capturePicture(path) == 0 ? new File(path).length() : 0;
        if (size <= 0) {
            return null;
        }
        // The picture's own path is passed as its cover too.
        TDDataSDK.getInstance().addRecordFile(fileName(host, now), path, now, now, (int) size, host.getStrId(), 1, path);
        return path;
    }

    /** A recording that ended, listed among the device's local files with a picture of its last frame as its cover. */
    public static void addRecordingToLocalFiles(TDBasePlayerInfo player, Host host, String recordPath, Client_DVR_TIME start) {
        // The cover path is the recording's with ".mp4" replaced by ".jpg"; the entry is listed
        // whether or not the cover capture succeeds.
        String cover = recordPath.replace(".mp4", ".jpg");
        player.captureThumbPicture(cover);
        TDDataSDK.getInstance().addRecordFile(fileName(host, start), recordPath, start,
                new Client_DVR_TIME(TimeUtils.getNowString()), (int) new File(recordPath).length(), host.getStrId(), 0, cover);
    }

    /** "Name(hh:mm:ss)", the name of a local file. */
    private static String fileName(Host host, Client_DVR_TIME time) {
        // Fields are zero-padded: a device captioned Cam at 9:05:03 gives "Cam(09:05:03)".
        return BCLStringUtils.format("%s(%02d:%02d:%02d)", host.getStrCaption(), time.hour, time.minute, time.second);
    }

    public void openOrCloseSound(VideoSufaceView surfaceView, boolean open) {
        // With no player the sound is not switched and the button keeps its label.
        if (player == null) {
            return;
        }
        if (open) {
            player.openSound();
        } else {
            player.closeSound();
        }
        view.setSoundBtnState(open);
    }

    /** 0 main stream, 1 sub stream: playback goes on from where it was on the new stream. */
    public void setStreamType(VideoSufaceView surfaceView, int type) {
        // Stored before the restart so startPlayback sets it on the player; when nothing plays it
        // applies to the next start.
        streamType = type;
        view.setStreamTypeBtnState(type);
        if (started) {
            // Goes on through rePlayBack, from the shaft's time.
            rePlayBack(surfaceView);
        }
    }

    // ---- download ----

    /** Offered while the day has recordings. */
    public void refreshDownloadBtnVisible() {
        view.setDownloadBtnVisible(!files.isEmpty());
    }

    /** Downloads the recording at the shaft's time (or the next one): it becomes a task of My downloads. */
    public void onClickDownCloud(VideoSufaceView surfaceView) {
        Calendar at = view.getCurTimeShaftTime();
        // Uses the same lookup as playback, so a time in a gap downloads the next recording.
        TDHardPlayFile file = at == null ? null : fileAt(at);
        if (file == null) {
            view.showToast(BCLStringUtils.getString(R.string.pbm_no_record_at_time));
            return;
        }
        DownloadRecordInfo info = new DownloadRecordInfo();
        // The id joins host id, channel number and start epoch milliseconds, so the same recording
        // always gives the same id.
        info.setFileId(host.getStrId() + "-" + channel.getiNum() + "-" + file.getCalendarStartTime().getTimeInMillis());
        info.setVideoFileName(host.getStrCaption() + " " + file.getStrStartTime());
        info.setDeviceId(host.getStrId());
        info.setChannelNo(channel.getiNum());
        info.setStartTime(file.getCalendarStartTime().getTimeInMillis());
        info.setEndTime(file.getCalendarStopTime().getTimeInMillis());
        // The record's config is stored before its task starts.
        TDDataSDKManager.getInstance().updateDownRecordCfg(info);
        DownloadManager.getInstance().startTask(info);
        view.showToast(BCLStringUtils.getString(R.string.pbm_download_added));
    }

    // ---- channels, players, screen ----

    public Host getCurSelectedHost() {
        return host;
    }

    public Channel getCurSelectedChannel() {
        return channel;
    }

    public int getCurSelectedChannelNum(VideoSufaceView surfaceView) {
        // 1 when no channel is bound.
        return channel == null ? 1 : channel.getiNum();
    }

    /** Another channel of the device: playback stops, its recordings of the day are looked for. */
    public void cellDidSelected(int index) {
        // An out-of-range index or an unbound host is ignored.
        if (host == null || index < 0 || index >= host.getChannels().size()) {
            return;
        }
        // The old channel is unmarked and its playback stopped before channel is replaced, so the
        // stop acts on the old player.
        view.updateChannelSelectedState(host.getChannels().indexOf(channel), false);
        stopPlayback();
        // The new channel takes the old one's storage type, so cloud or card stays chosen across
        // channels.
        int storageType = channel.getStorageType();
        channel = host.getChannels().get(index);
        channel.setStorageType(storageType);
        // A new player is made for each channel chosen here; handed-over players are not looked
        // at.
        player = TDDeviceManage.getInstance().createPlayerInfo("playback-" + host.getStrId() + "-" + channel.getiNum(), host.getStrId(), channel.getiNum(), streamType);
        view.updateChannelSelectedState(index, true);
        lastPlayTime = null;
        search();
    }

    /** The channel list keeps its order. */
    public void cellDidMovedFromIndex(int from, int to) {
    }

    /** The players the page hands on: the channel's player. */
    public List<TDPlayer> getTdPlayers() {
        // At most one entry: the current player paired with the channel number, or with 1 when no
        // channel is bound.
        List<TDPlayer> players = new ArrayList<>();
        if (player != null) {
            players.add(new TDPlayer(player, getCurSelectedChannelNum(null)));
        }
        return players;
    }

    /** Players handed over by another page: the one of this channel, if any, plays back here. */
    public void setTDPlayers(List<TDPlayer> players, int streamType) {
        // The stream type is taken even when no handed player is used.
        this.streamType = streamType;
        if (channel == null) {
            // Before a channel is bound the list is kept for initWithDeviceId to choose from.
            handedPlayers = players == null ? Collections.<TDPlayer>emptyList() : players;
            return;
        }
        for (TDPlayer handed : players == null ? Collections.<TDPlayer>emptyList() : players) {
            TDBasePlayerInfo info = handed.getPlayerInfo();
            // With a channel bound, the first non-null player is taken when none exists yet, and
            // any whose channel number matches replaces it.
            if (info != null && (player == null || channel == null || handed.getChannelNo() == channel.getiNum())) {
                player = info;
            }
        }
    }

    public void clearPlayers() {
        stopPlayback();
    }

    public void registerDeviceReceiver() {
        // The device layer reports line changes through its own messages; there is nothing to register.
    }

    public void setPlayStateToUserDefault(int channelNum, int screenCount) {
        view.setPlayState(view.getCurSelectedImageView(), VideoPanel.STATE_STOP, null);
    }

    /** One window: no split. */
    public void setSpliteMenuState() {
        view.setSpliteBtnState(false);
    }

    public void doubleClickPanel(VideoSufaceView surfaceView) {
    }

    public void screenDidSlip(int page, List<VideoSufaceView> origin, List<VideoSufaceView> updated) {
    }

    public void selectedPanelChanged(VideoSufaceView oldView, VideoSufaceView newView) {
    }

    public boolean isSyncPlayIng() {
        return false;
    }

    public boolean deviceIsShutDown(VideoSufaceView surfaceView) {
        TDEasyDevice device = host == null ? null : TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        // The easy SDK's work state is compared with 2; no host or an unknown device counts as not
        // shut down.
        return device != null && device.getDeviceWorkState() == 2;
    }

    public void hideHorMenusDelay() {
        // Each call restarts the wait, so the menus hide five seconds after the last call.
        handler.removeCallbacks(hideMenus);
        handler.postDelayed(hideMenus, HIDE_MENUS_DELAY);
    }

    public void removeMessage() {
        // Cancels only the pending hide; the ticker and posted answers stay queued.
        handler.removeCallbacks(hideMenus);
    }

    // ---- fisheye ----

    /** No fisheye picture is rendered here. */
    public boolean isPlayFishEey() {
        return false;
    }

    public void onClickFishEyeBtn(boolean isHor) {
        if (isHor) {
            view.showHorFishEyeView();
        } else {
            view.showVarFishEyeView();
        }
    }

    public void changePlaceType(FishEyeSDKMacro.FishEyePlaceType placeType, FishEyeSDKMacro.FishEyeShowType showType) {
        // A non-null place type sets the fisheye style; null clears it.
        view.setFishEyeWindowStyle(placeType != null);
    }
}
