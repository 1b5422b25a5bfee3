package com.garsavia.realplay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dradatro.playbacktab.standard.presenter.PBMPlaybackTabPresenter;
import com.dranonix.bclstring.BCLStringUtils;
import com.garsavia.R;
import com.garsavia.realplay.view.CustomTabView;
import com.garsavia.realplay.view.menu.VideoController;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.garsaVia.callback.RPMRealPlayViewDelegate;
import com.mobile.commonlibrary.business.garsaVia.provider.RealPlayProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.pellarel.videoscreen.contract.VideoScreenDelegate;
import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoScreen;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.pellarel.vipcard.VipCardLayout;
import com.sytatix.widget.QCMPTZView;
import com.sytatix.widget.QCMVerPTZView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live view of one device, which RealPlayProvider.newRealPlayView hands out. Its video screen is
 * placed by whoever shows it (a device-list row, the live page); the view itself is the live page's
 * part under the screen: play or stop, HD/SD, sound, capture, record, PTZ, and the service cards.
 * The players come from the device layer, one for the chosen channel; their messages set the state
 * of the screen's window.
 */
public class RPMNewRealPlayView extends LinearLayout implements VideoScreenDelegate, QCMVerPTZView.PTZRockerViewDelegate,
        QCMPTZView.PTZRockerViewDelegate {
    /** Main stream (HD) and sub stream (SD). */
    private static final int STREAM_MAIN = 0;
    private static final int STREAM_SUB = 1;
    /** The sub-code of a player error for a device that is not online. */
    private static final int ERROR_DEVICE_OFFLINE = 1005;
    private static final int PTZ_SPEED = 5;
    /** A recording of no more than this many bytes holds no video and is not kept. */
    private static final int EMPTY_RECORD_SIZE = 20;
    /** Players handed over to the next page (saveTempPlayers), by device id. */
    private static final Map<String, TDBasePlayerInfo> tempPlayers = new HashMap<>();

    private final VideoScreen screen;
    private final TextView playBtn;
    private final TextView streamBtn;
    private final TextView soundBtn;
    private final TextView recordBtn;
    private final TextView ptzBtn;
    private final QCMVerPTZView ptzView;
    private final VipCardLayout vipCards;
    private QCMPTZView horPtzView;
    private Host host;
    private Channel channel;
    private TDBasePlayerInfo player;
    private int streamType = STREAM_MAIN;
    private boolean supportStreamChild;
    private boolean recording;
    private String recordPath;
    private Client_DVR_TIME recordStart;
    private boolean fullScreen;
    private int playingWhat = RealPlayProvider.PLAYING_WHAT_REALPLAY;
    /** The Live / Playback / Alarm tabs, on the live page. */
    private CustomTabView tabView;
    /** The landscape menus over the screen, and live view's own one among them. */
    private VideoController videoController;
    private final View horMenu;
    private RPMRealPlayViewDelegate delegate;
    /** The sound of what plays: live view's, or the tab that plays (setSoundBtnState). */
    private boolean soundOn;
    /** The stream the HD/SD button shows: live view's, or the tab's that plays (setStreamTypeBtnState). */
    private int shownStreamType = STREAM_MAIN;

    private final Handler playerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (player == null || !player.getPlayerId().equals(msg.obj)) {
                return;
            }
            if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue()) {
                screen.getCurPanel().setPlayStatus(VideoPanel.STATE_PLAYING, null);
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_PLAYER_PLAY_ERROR.getValue()) {
                screen.getCurPanel().setPlayStatus(VideoPanel.STATE_FAILED, BCLStringUtils.getString(
                        msg.arg1 == ERROR_DEVICE_OFFLINE ? R.string.rpm_device_had_offline : R.string.pbm_play_failed));
            }
            updateButtons();
        }
    };

    public RPMNewRealPlayView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.rpm_new_realplay_view, this, true);
        screen = new VideoScreen(context);
        screen.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        screen.setDelegate(this);
        playBtn = findViewById(R.id.rpm_btn_play);
        streamBtn = findViewById(R.id.rpm_btn_stream);
        soundBtn = findViewById(R.id.rpm_btn_sound);
        recordBtn = findViewById(R.id.rpm_btn_record);
        ptzBtn = findViewById(R.id.rpm_btn_ptz);
        ptzView = findViewById(R.id.rpm_ptz_view);
        vipCards = findViewById(R.id.rpm_vip_cards);
        ptzView.setPTZRockerViewDelegate(this);
        playBtn.setOnClickListener(v -> {
            if (isPlaying()) {
                stopRealPlay();
            } else {
                startRealPlay(streamType == STREAM_SUB);
            }
        });
        streamBtn.setOnClickListener(v -> onClickStreamTypeBtn(shownStreamType == STREAM_MAIN ? STREAM_SUB : STREAM_MAIN));
        soundBtn.setOnClickListener(v -> onClickSoundBtn());
        findViewById(R.id.rpm_btn_full).setOnClickListener(v -> onClickFullScreenBtn(true));
        horMenu = LayoutInflater.from(context).inflate(R.layout.rpm_hor_menu, null);
        horMenu.findViewById(R.id.rpm_hor_btn_ptz).setOnClickListener(v -> showPTZ());
        findViewById(R.id.rpm_btn_capture).setOnClickListener(v -> capture());
        recordBtn.setOnClickListener(v -> startOrStopRecord());
        ptzBtn.setOnClickListener(v -> showPTZ());
        vipCards.setOnVipCardClickListener(new VipCardLayout.OnVipCardClickListener() {
            @Override
            public void onCloudStorageClick(boolean isHasFreePackage) {
                buyCloudService(0);
            }

            @Override
            public void onSimCardClick() {
            }

            @Override
            public void onVideoVipClick() {
            }

            @Override
            public void onAIEventClick(boolean isHasFreePackage) {
                buyCloudService(1);
            }
        });
        updateButtons();
    }

    /**
     * On the live page: the Live / Playback / Alarm tab page under the screen, its live tab showing
     * this view's controls, opened on the tab given (0 live, 1 playback, 2 alarms).
     */
    public CustomTabView showTabPage(int page) {
        tabView = new CustomTabView(getContext());
        View controls = findViewById(R.id.rpm_live_controls);
        removeView(controls);
        tabView.getRealPlayView().setLiveView(this, controls);
        tabView.setNewRealPlayView(this);
        addView(tabView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabView.initViewData(host, channel, page, null);
        videoController = new VideoController(getContext());
        videoController.setVisibility(GONE);
        screen.addView(videoController);
        return tabView;
    }

    public void setRPMRealPlayViewDelegate(RPMRealPlayViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Full screen (landscape) or back to portrait: the host turns the page, the tab page's pages
     * follow, and their landscape menus show over the screen.
     */
    public void onClickFullScreenBtn(boolean full) {
        if (delegate != null) {
            delegate.onClickFullScreen(full);
        }
        horMenu.findViewById(R.id.rpm_hor_btn_ptz).setVisibility(ptzBtn.getVisibility());
        if (full) {
            tabView.addHorMenus(videoController);
        } else {
            onClickClose();
        }
        videoController.setVisibility(full ? VISIBLE : GONE);
        tabView.onClickFullScreenBtn(videoController, full);
        tabView.showHorMenuByPlayingWhat(videoController);
    }

    /** From playback's landscape menu: live view, with its own landscape menu. */
    public void gotoRealPlayView() {
        tabView.gotoRealPlayView(videoController);
    }

    /** From playback's landscape menu: the alarm tab's list of the day's alarms over the screen. */
    public void gotoAlarmListView() {
        tabView.gotoAlarmHorListView(videoController);
    }

    /** The alarm list over the screen closed: the landscape menus of what plays show again. */
    public void onDismissAlarmHorListMenu() {
        if (tabView != null) {
            tabView.onDismissAlarmHorListMenu(videoController);
        }
    }

    /** Live view's landscape menu: the PTZ popup's entry. */
    public View getHorMenu() {
        return horMenu;
    }

    /** The sound of what plays: live view's, or through the tab page that of the tab that plays. */
    private void onClickSoundBtn() {
        if (tabView != null) {
            tabView.onClickSoundBtn(!soundOn);
        } else {
            toggleSound();
        }
    }

    /** HD or SD of what plays, as onClickSoundBtn. */
    private void onClickStreamTypeBtn(int type) {
        if (tabView != null) {
            tabView.onClickStreamTypeBtn(type, 0, null);
        } else {
            setStreamType(type);
        }
    }

    public void setStreamTypeBtnEnable(boolean enable) {
        streamBtn.setEnabled(enable);
    }

    public void setSoundBtnState(boolean on) {
        soundOn = on;
        soundBtn.setText(on ? R.string.pbm_sound_off : R.string.pbm_sound_on);
    }

    /** The stream of the tab that plays; while live plays, the button keeps live view's. */
    public void setStreamTypeBtnState(int type) {
        if (getPlayingWhat() != RealPlayProvider.PLAYING_WHAT_REALPLAY) {
            showStreamType(type);
        }
    }

    private void showStreamType(int type) {
        shownStreamType = type;
        streamBtn.setText(type == STREAM_SUB ? R.string.pbm_rm_save_stream : R.string.pbm_rm_high_quality);
    }

    /** Playback and alarm playback end and their tabs let go of the page. */
    public void destroyTabPage() {
        if (tabView != null) {
            tabView.backStopPlaybackAndAlarm(true);
            tabView = null;
        }
    }

    /** Clears the players handed over between pages. */
    public static void reset() {
        tempPlayers.clear();
    }

    public VideoScreen getRpmRealplyScreen() {
        return screen;
    }

    /**
     * Binds the device: its first channel is chosen; the service cards and the PTZ entry follow it.
     * A device of the device layer is created and logged on when it is not yet.
     */
    public void initWithDeviceId(String deviceId) {
        Host newHost = TDDataSDK.getInstance().getHostById(deviceId);
        if (newHost == null) {
            return;
        }
        if (host != null && !host.getStrId().equals(deviceId)) {
            stopRealPlay();
            clearResouse();
        }
        host = newHost;
        TDEasySDK.getInstance().createEasyDevice(deviceId, host.getiConnType(), null);
        List<Channel> channels = host.getChannels();
        setChannel(channels == null || channels.isEmpty() ? null : channels.get(0));
    }

    /** Chooses the channel with the number of the one given. */
    public void setChannel(Channel chosen) {
        if (host == null) {
            return;
        }
        if (chosen != null && host.getChannels() != null) {
            for (Channel c : host.getChannels()) {
                if (c.getiNum() == chosen.getiNum()) {
                    chosen = c;
                }
            }
        }
        if (player != null && channel != null && (chosen == null || chosen.getiNum() != channel.getiNum())) {
            stopRealPlay();
            clearResouse();
        }
        channel = chosen;
        vipCards.loadData(host, channel);
        checkPTZ();
    }

    /** Shows the PTZ entry when the device layer reports direction moves for the channel. */
    private void checkPTZ() {
        ptzBtn.setVisibility(GONE);
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(host.getStrId());
        if (deviceInfo == null || channel == null) {
            return;
        }
        final Host asked = host;
        deviceInfo.getAllPTZAbility(channel.getiNum(), new TDSDKListener.TDGetAllPTZAbilityCallBack() {
            @Override
            public void onSuccess(TDPtzAbilityInfo ability) {
                if (asked == host) {
                    ptzBtn.setVisibility(ability != null && ability.isDirection() ? VISIBLE : GONE);
                }
            }
        });
    }

    public void setSupportStreamChild(boolean support) {
        supportStreamChild = support;
    }

    /**
     * Starts the chosen channel's live view (the sub stream when asked and supported). Without a
     * player from the device layer the window shows the device as offline; a sleeping camera
     * shows as shut down and plays nothing, as the device layer has no call that wakes it.
     */
    public void startRealPlay(boolean isSub) {
        if (host == null) {
            return;
        }
        streamType = isSub && supportStreamChild ? STREAM_SUB : STREAM_MAIN;
        if (player == null && channel != null) {
            player = TDDeviceManage.getInstance().createPlayerInfo(host.getStrId() + "-" + channel.getiNum(),
                    host.getStrId(), channel.getiNum(), streamType);
        }
        VideoPanel panel = screen.getCurPanel();
        if (player == null) {
            panel.setPlayStatus(VideoPanel.STATE_FAILED, BCLStringUtils.getString(R.string.rpm_device_had_offline));
            updateButtons();
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice != null && easyDevice.getDeviceWorkState() == 2) {
            panel.setPlayStatus(VideoPanel.STATE_FAILED, BCLStringUtils.getString(R.string.rpm_device_has_shut_down));
            updateButtons();
            return;
        }
        player.setHandler(playerHandler);
        player.initWithFatherView(panel.getSurfaceView());
        player.setVideoStream(streamType);
        panel.setPlayStatus(VideoPanel.STATE_CONNECTING, BCLStringUtils.getString(R.string.dm_device_connecting));
        player.startRealPlay();
        updateButtons();
    }

    /**
     * Stops the live view; the last picture becomes the channel's cover in the device list.
     */
    public void stopRealPlay() {
        if (player != null) {
            if (recording) {
                startOrStopRecord();
            }
            if (player.getPlayStatus() && host != null && channel != null) {
                player.captureThumbPicture(coverPath(host.getStrId(), channel));
            }
            player.stopRealPlay();
        }
        screen.getCurPanel().setPlayStatus(VideoPanel.STATE_STOP, null);
        updateButtons();
    }

    /** Releases the player. */
    public void clearResouse() {
        if (player != null) {
            player.destroy();
            player = null;
        }
    }

    /** The row's players go to the next page, which takes them over (takeOverPlayers). */
    public void saveTempPlayers(Host host) {
        if (player != null && host != null) {
            tempPlayers.put(host.getStrId(), player);
            player = null;
            updateButtons();
        }
    }

    /**
     * Takes over the player the last page handed on for this device, moving its picture into this
     * screen; false when there is none.
     */
    public boolean takeOverPlayers() {
        TDBasePlayerInfo saved = host == null ? null : tempPlayers.remove(host.getStrId());
        if (saved == null) {
            return false;
        }
        clearResouse();
        player = saved;
        player.setHandler(playerHandler);
        player.setPlayerWindowsChanged(screen.getCurSurfaceView());
        screen.getCurPanel().setPlayStatus(player.getPlayStatus() ? VideoPanel.STATE_PLAYING : VideoPanel.STATE_STOP, null);
        updateButtons();
        return true;
    }

    /** Live view again on the stream it had, unless it plays; the HD/SD button shows that stream. */
    public void resumeRealPlay() {
        if (!isPlaying()) {
            startRealPlay(streamType == STREAM_SUB);
        }
        showStreamType(streamType);
    }

    public Channel getChannel() {
        return channel;
    }

    public int getStreamType() {
        return streamType;
    }

    public void toggleSound() {
        setSoundEnable(player != null && !player.getOpenSoundStatus());
    }

    /** The live player, for the page that takes the screen. */
    public List<TDPlayer> getPlayers() {
        List<TDPlayer> players = new ArrayList<>();
        if (player != null) {
            players.add(new TDPlayer(player, getCurSelectedChannelNum()));
        }
        return players;
    }

    /** Players handed back: live view plays on the one handed back, on its channel. */
    public void setTDPlayers(List<TDPlayer> players) {
        if (players == null || players.isEmpty()) {
            return;
        }
        TDPlayer handed = players.get(0);
        for (Channel c : host == null || host.getChannels() == null ? new ArrayList<Channel>() : host.getChannels()) {
            if (c.getiNum() == handed.getChannelNo()) {
                setChannel(c);
            }
        }
        if (handed.getPlayerInfo() != player) {
            clearResouse();
            player = handed.getPlayerInfo();
        }
    }

    /** Whether the device's live view is on screen now. */
    public boolean curSurfaceIsPlay(String deviceId) {
        return host != null && host.getStrId().equals(deviceId) && isPlaying();
    }

    private boolean isPlaying() {
        return player != null && player.getPlayStatus();
    }

    public boolean getZoomState() {
        return screen.isZoom();
    }

    /** The cover picture of the device's first channel. */
    public String getCoverPath(String deviceId) {
        Host coverHost = TDDataSDK.getInstance().getHostById(deviceId);
        if (coverHost == null || coverHost.getChannels() == null || coverHost.getChannels().isEmpty()) {
            return "";
        }
        return coverPath(deviceId, coverHost.getChannels().get(0));
    }

    /** Where a stop leaves the channel's last picture, the channel's cover in the device list. */
    private static String coverPath(String deviceId, Channel channel) {
        return AppMacro.CHANNEL_IMAGE_PATH + deviceId + "-" + channel.getStrId() + "-v.jpg";
    }

    public int getCurSelectedChannelNum() {
        return channel == null ? -1 : channel.getiNum();
    }

    public String getCurSelectedChannelCaption() {
        return channel == null ? "" : channel.getStrCaption();
    }

    public String getDeviceId() {
        return host == null ? "" : host.getStrId();
    }

    /** Without network the window says so; the live view stops. */
    public void noNetWork() {
        stopRealPlay();
        screen.getCurPanel().setPlayStatus(VideoPanel.STATE_FAILED, BCLStringUtils.getString(R.string.rpm_no_network));
    }

    /** HD (main stream) or SD (sub stream): a playing view starts again on the other stream. */
    public void setStreamType(int type) {
        if (type == streamType || type == STREAM_SUB && !supportStreamChild) {
            return;
        }
        boolean wasPlaying = isPlaying();
        if (wasPlaying) {
            if (recording) {
                startOrStopRecord();
            }
            player.stopRealPlay();
        }
        streamType = type;
        if (wasPlaying) {
            startRealPlay(type == STREAM_SUB);
        }
        updateButtons();
    }

    public void setSoundEnable(boolean on) {
        if (player == null) {
            return;
        }
        if (on) {
            player.openSound();
        } else {
            player.closeSound();
        }
        updateButtons();
    }

    /**
     * Captures the picture on screen into the pictures folder and lists it among the device's local
     * files.
     */
    private void capture() {
        if (!isPlaying()) {
            return;
        }
        if (PBMPlaybackTabPresenter.captureToLocalFiles(player, host) == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.pbm_capture_failed));
            return;
        }
        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_capture_saved));
    }

    /**
     * Starts a recording into the recordings folder, or ends it: a recording that holds video is
     * listed among the device's local files with a picture of its last frame as its cover.
     */
    private void startOrStopRecord() {
        if (!recording) {
            if (!isPlaying()) {
                return;
            }
            recordStart = new Client_DVR_TIME(TimeUtils.getNowString());
            recordPath = AppMacro.RECORDFILE_PATH + host.getStrId() + "-" + System.currentTimeMillis() + ".mp4";
            recording = player.startLocalRecordWithFile(recordPath) == 0;
        } else {
            recording = false;
            player.stopLocalRecord();
            File file = new File(recordPath);
            if (file.length() <= EMPTY_RECORD_SIZE) {
                file.delete();
            } else {
                PBMPlaybackTabPresenter.addRecordingToLocalFiles(player, host, recordPath, recordStart);
                ToastUtils.showShort(BCLStringUtils.getString(R.string.pbm_record_saved));
            }
        }
        updateButtons();
    }

    /** The stick under the screen, or over it in full screen. */
    private void showPTZ() {
        if (!fullScreen) {
            ptzView.setVisibility(ptzView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            return;
        }
        if (horPtzView == null) {
            horPtzView = new QCMPTZView(getContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            horPtzView.setPTZRockerViewDelegate(this);
        }
        horPtzView.showPopupWindow();
    }

    @Override
    public void onMoveRockerEventPTZ(int command) {
        if (player != null) {
            player.controlPTZ(command, PTZ_SPEED);
        }
    }

    @Override
    public void onClickClose() {
        ptzView.setVisibility(GONE);
        if (horPtzView != null) {
            horPtzView.dismiss();
        }
    }

    @Override
    public void onFinish() {
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            ptzView.setVisibility(GONE);
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** What the screen plays (live, playback, alarm playback); the tab page keeps it once it is there. */
    public void setIsPlayingWhat(int playingWhat) {
        this.playingWhat = playingWhat;
        if (tabView != null) {
            tabView.setIsPlayingWhat(playingWhat);
        }
    }

    public int getPlayingWhat() {
        return tabView != null ? tabView.isPlayingWhat() : playingWhat;
    }

    /** The purchase page of the cloud service (0 cloud storage, 1 AI events) for the device. */
    private void buyCloudService(int businessSubType) {
        ARouter.getInstance().build("/renvoro/manager/CloudStorageActivity").withSerializable("host", host)
                .withInt("businessSubType", businessSubType).withString("from", "realPlay").navigation(getContext());
    }

    private void updateButtons() {
        boolean playing = isPlaying();
        playBtn.setText(playing ? R.string.dm_device_stop : R.string.dm_device_play);
        streamBtn.setEnabled(supportStreamChild);
        if (getPlayingWhat() == RealPlayProvider.PLAYING_WHAT_REALPLAY) {
            showStreamType(streamType);
            setSoundBtnState(player != null && player.getOpenSoundStatus());
        }
        recordBtn.setText(recording ? R.string.pbm_stop_record : R.string.pbm_record);
    }

    // ---- the screen's callbacks ----

    @Override
    public void vs_changeSmallWindowScreen() {
    }

    @Override
    public void vp_onClickSwitchSD(VideoSufaceView videoPanel) {
    }

    @Override
    public void vp_onClickSwitchSDClose(VideoSufaceView videoPanel) {
    }

    @Override
    public void vp_onClickDeviceUnshield(VideoSufaceView videoPanel) {
    }

    @Override
    public void vs_screenDidSlip(int screenType, List<VideoSufaceView> showPanelList, List<VideoSufaceView> removePanelList) {
    }

    @Override
    public void vs_siginPanelChanged(VideoSufaceView panel, VideoSufaceView isSwitchRTSP) {
        if (fullScreen && tabView != null) {
            tabView.toggleHorMenus(videoController);
        }
    }

    @Override
    public void vs_DoubleClickPanel(VideoPanel videoPanel) {
    }

    @Override
    public void vs_screenDidSelected(int screenType, List<VideoSufaceView> operationPanels, List<VideoSufaceView> otherPanel) {
    }

    @Override
    public void vs_selectedPanlChanged(VideoSufaceView previousSelectedPanel, VideoSufaceView nowSelectedPanel) {
    }

    @Override
    public void vs_3DSquareLocation(int pannelIndex, LocationPoint[] mlocationPoints, int locationLen) {
    }

    @Override
    public void vs_onDoubleTap() {
    }

    @Override
    public void OnZoomScalePickChanged(VideoSufaceView videoPanel, float zoomScala, boolean isDrawBox) {
    }

    @Override
    public void onZoomEnd() {
    }

    /** A tap on a window that failed plays it again. */
    @Override
    public void vs_onClickRetryBtn(VideoSufaceView videoPanel) {
        if (player != null) {
            player.stopRealPlay();
        }
        startRealPlay(streamType == STREAM_SUB);
    }

    @Override
    public void vs_onClickDecrpytBtn(VideoSufaceView videoSufaceView) {
    }

    @Override
    public boolean getChannelNameVisible(VideoSufaceView videoPanel, String deviceInfo) {
        return false;
    }

    @Override
    public int getDeviceSupportWaterMark(VideoSufaceView surfaceView, String deviceInfo) {
        return 0;
    }

    @Override
    public int getWaterMarkOrChannelCaptionStatus(VideoSufaceView videoPanel, String deviceInfo) {
        return 0;
    }

    @Override
    public void resetPanelToViewFront(VideoSufaceView videoPanelView) {
    }
}
