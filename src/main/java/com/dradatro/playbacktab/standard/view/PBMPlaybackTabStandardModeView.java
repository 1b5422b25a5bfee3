package com.dradatro.playbacktab.standard.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.pellarel.calendar.CalendarWindow;
import com.pellarel.calendar.PBRecodeSubTypeAdapter;
import com.pellarel.calendar.PBRecodeTypeAdapter;
import com.pellarel.channelmanager.CWChannelManager;
import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.channelmanager.contract.CWChannelManagerDelegate;
import com.pellarel.common.util.CWLocalConfigUtil;
import com.pellarel.timeline.bean.TimeLineFileBean;
import com.pellarel.timeline.widget.CloudAlarmHintPopup;
import com.pellarel.timeshaft.CWTimeShaft;
import com.pellarel.videoscreen.view.VideoScreen;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.business.alarmModule.provider.AlarmTabProvider;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.business.deviceConfigModule.callback.IsOnlySupportOneAlarm;
import com.mobile.commonlibrary.business.deviceConfigModule.provider.OnlySupportOneAlarmProvider;
import com.mobile.commonlibrary.business.deviceModule.provider.CloudBuyStateProvider;
import com.mobile.commonlibrary.business.garsaVia.provider.RealPlayProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.bean.TimeZoneDayLightBean;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.ViewMap;
import com.mobile.commonlibrary.common.eventbus.CLStopPlayMessage;
import com.mobile.commonlibrary.common.eventbus.NoticeStopPlayVideoMessage;
import com.mobile.commonlibrary.common.eventbus.RefreshCloudMessage;
import com.mobile.commonlibrary.common.eventbus.TDAliPlayerPlayErrorMessage;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.CloudOrderUtils;
import com.mobile.commonlibrary.common.utils.DateTimeUtil;
import com.mobile.commonlibrary.common.util.FileUtils;
import com.mobile.commonlibrary.common.utils.PayCloudUtils;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.PermissionGetDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tdalisdk.eventbus.GetSystemCapabilityEvent;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.tdp2pprosdk.eventbus.DeviceWorkStateMessage;
import com.dradatro.R;
import com.dradatro.menu.delegate.PMFisheyeViewDelegate;
import com.dradatro.menu.hormenu.PBMHorRouteView;
import com.dradatro.menu.hormenu.PBMNewHorBottomMenu;
import com.dradatro.menu.hormenu.PMHorFishEyeView;
import com.dradatro.menu.midmenu.PBMMidMenu;
import com.dradatro.menu.rigmenu.PBMHorRightMenu;
import com.dradatro.menu.topmenu.PBMHorTopMenu;
import com.dradatro.menu.utils.PMFishEyePlaceUtil;
import com.dradatro.menu.vermenu.PBMStreamTypeView;
import com.dradatro.playbacktab.PlaybackModeSwitchDelegate;
import com.dradatro.playbacktab.profession.view.PBMSeekBarMenu;
import com.dradatro.playbacktab.standard.contract.PlaybackStandardContract;
import com.dradatro.playbacktab.standard.presenter.PBMPlaybackTabPresenter;
import com.dradatro.utils.AlarmTypeUtil;
import com.dradatro.utils.LanguageUtil;
import com.dradatro.utils.PBMWakeManager;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.TimeZone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * desc  : 标准模式下的回放页视图
 */
public class PBMPlaybackTabStandardModeView extends ConstraintLayout implements PlaybackStandardContract.PlaybackTabView,
        CWTimeShaft.TimeShaftViewDelegate, CalendarWindow.Delegate, PBMMidMenu.PBMMidMenuDelegate, PBMNewHorBottomMenu.PBMNewHorBottomMenuDelegate, View.OnClickListener, PBMHorTopMenu.PBMHorTopMenuDelegate,
        PBMHorRightMenu.PBMHorRightMenuDelegate, PBMStreamTypeView.RPMStreamTypeDelegate, PMFisheyeViewDelegate, CWChannelManagerDelegate, SeekBar.OnSeekBarChangeListener {

    /**
     * Context given to the constructor. It is used for inflation, dialogs, statistics and ARouter
     * navigation, and navigateToAlarmSetting only proceeds when it is an Activity.
     */
    private Context mContext;
    /**
     * Multi-panel screen owned by the real-play view. It is fetched from the real-play provider on
     * each getPlayBackFileList call, or set through setVideoScreen. Many handlers call
     * getCurSurfaceView on it without a null check, so it must be set before user interaction
     * reaches them.
     */
    private VideoScreen mVideoScreen;
    /**
     * Created in initView and set to null by destroyView and onDestroyPlayBackTab. After that,
     * every method that checks it returns early, and event callbacks stop reaching the presenter.
     */
    private PBMPlaybackTabPresenter presenter;

    /**
     * Raw date string last passed to setDateShow. It stays empty until the timeline first moves or
     * a day is submitted. isSelectedDateToday falls back to currentDayString while it is empty,
     * and both calendars parse it to preselect a day.
     */
    private String mStrDate = ""; //当前显示的日期

    //鱼眼
    public PMHorFishEyeView mRpmHorFishEyeView;
    /**
     * Vertical fisheye popup, created once by showVarFishEyeView. Its height is fixed at creation
     * to the sum of the mid menu, timeline and alarm-type row heights.
     */
    public PMHorFishEyeView mRpmVarFishEyeView;
    //时间轴
    private RelativeLayout mRlContentTime;
    /**
     * Row that opens the calendar. initRecordTypeVisible shows it only when the presenter reports
     * record-type playback support, and switching to cloud playback hides it.
     */
    private RelativeLayout mRlSelectAlarmType;
    /**
     * Timeline view. It receives refreshed file lists and play times, and reports drags back
     * through onMoveTimeShaftChange and onMoveTimeShaftChangeUp.
     */
    private CWTimeShaft mTimeShaft;
    private TextView mTvDate;
    private RelativeLayout rlCloudPlay;
    private RelativeLayout rlDevicePlay;
    private RelativeLayout rlChangePlayType;
    private ImageView imgCloudPlay;
    private ImageView imgDevicePlay;
    private ConstraintLayout clNoPlaybackPermission;
    private ConstraintLayout clPlaybackContent;
    private LinearLayout llNoRecordHint;
    private TextView tvNoRecordMsg;
    private ImageView ivQuestionMarkTimeLine;
    private ImageView ivNoRecordIcon;
    private TextView tvCloudStorageDes;
    private TextView tvBuyCloudStorage;

    /**
     * "yyyy-MM-dd" string of the day this view was constructed. onSubmit replaces it with the
     * submitted day after passing the old value to the presenter, and dismissing the horizontal
     * calendar resets the date label to it.
     */
    private String currentDayString = TimeUtils.date2String(Calendar.getInstance().getTime(), "yyyy-MM-dd");

    //录像图标
    private ImageView ivDayFastPic;

    //最后查询的录像文件
    private Map<Integer, List<TDHardPlayFile>> lastHardPlayFilesMap = new HashMap<>();
    /**
     * Tile for one-day fast playback. controlOneDayFastShow decides its visibility, and
     * setOneDayFastSelectState swaps its background between the selected and normal drawables.
     */
    private ConstraintLayout clDayFastPlayback;

    /**
     * Last enable state given to setMenuBtnState, forwarded to the real-play provider as the
     * sound-button enable flag.
     */
    boolean soundBtnEnable = false;    //界面内声音按钮更新的时候用于保存声音开关状态

    /**
     * Stream type last reported by setStreamTypeBtnState, or -1 before any report. setTDPlayers
     * maps -1 to 0, and showStreamTypeView labels 0 as high quality and any other value as the
     * save-stream option.
     */
    int currRealStreamType = -1;

    private PBMMidMenu mPbmMidMenu;
    /**
     * Portrait calendar popup, created lazily by showCalendarView, reused across openings, and
     * dropped by destoryCalendar.
     */
    private CalendarWindow mCalendarWindow; //竖屏日历选择
    /**
     * Landscape calendar popup, created lazily by showHorCalendarView. When both calendars exist,
     * month changes and record-type queries take the month from this one, because it is read after
     * the portrait one.
     */
    private CalendarWindow mCalendarHorWindow; //横屏日历选择

    /**
     * Landscape channel list popup, created once by showHorChannelListView. Later channel lists
     * reach it through setChannelList in updateChannelManager.
     */
    private PBMHorRouteView mPbmHorRouteView;  //横屏模式下弹出的窗口

    /**
     * Channel strip in the portrait layout. Its visibility is also switched by the no-record and
     * cloud-storage hint methods.
     */
    private CWChannelManager mChannelView;
    /**
     * Container of the channel strip, switched by setChannelVisibility according to orientation
     * and fisheye mode.
     */
    private LinearLayout mLlChannelView;
    /**
     * Portrait stream-type popup. showStreamTypeView sizes it once, at first creation.
     */
    private PBMStreamTypeView mPBMStreamTypeView;   //竖屏码流选择view
    /**
     * Landscape stream-type popup. Its dismiss listener shows the horizontal menus again.
     */
    private PBMStreamTypeView mPBMHorStreamTypeView;   //横屏码流选择view
    /**
     * Real-play provider resolved once in initView and null-checked at each use. Several methods
     * resolve a fresh instance through ARouter instead of using this field.
     */
    private RealPlayProvider realPlayProvider;

    /**
     * Hint popup under the question-mark icon. A new instance is created each time it is shown,
     * and it is dismissed by the hint methods and on return to portrait.
     */
    private CloudAlarmHintPopup cloudAlarmHintPopup;

    /**
     * Real-play view passed to every provider call so the provider acts on that instance. It is
     * set by setRealPlayAndAlarmView.
     */
    private View realPlayView;
    /**
     * Alarm tab view whose playback stopRealPlayAndAlarm stops, when it is non-null.
     */
    private View alarmTabView;
    /**
     * Timeline entries built from the last file list by hardFileToTimeLineFile, newest end time
     * first. They decide whether the one-day tile shows and supply its thumbnails.
     */
    private List<TimeLineFileBean> lineFileBeans;
    //seekbar
    private SeekBar horPlayBackTimeSeekbar;
    /**
     * SeekBar taken from seekBarMenu. This view listens to it, and setFastDaySeekBarTotalLength
     * and setCurSeekBarValue drive it.
     */
    private SeekBar playBackTimeSeekbar;
    /**
     * Menu holding the day-fast seek bar. The provider inserts it into the real-play view through
     * initMiddleSeekBar.
     */
    private PBMSeekBarMenu seekBarMenu;
    // 标识用户是否正在拖动 SeekBar
    private boolean isSeekBarTouch;
    /**
     * Calendar the presenter last pushed through setCurrentCalendar. onStopTrackingTouch seeks to
     * it when the user releases the seek bar.
     */
    private Calendar currentCalendar = Calendar.getInstance();

    /**
     * Up to five local snapshot paths cycled on the one-day tile.
     */
    private List<String> dayFastImageUrls = new ArrayList<>();
    /**
     * Index into dayFastImageUrls of the next image the loop runnable will load. startImageLoop
     * resets it to 0.
     */
    private int currentImageIndex = 0;
    /**
     * While true, the loop runnable reposts itself every 2 seconds. stopImageLoop clears it.
     */
    private boolean isImageLoopRunning = false;
    /**
     * Main-looper handler, so image loads run on the UI thread.
     */
    private Handler imageHandler;
    /**
     * Self-reposting loop task built in initImageLoop. stopImageLoop sets it to null.
     */
    private Runnable imageRunnable;
    /**
     * Host of the last getPlayBackFileList call. reloadUiStatus, navigateToAlarmSetting and the
     * horizontal buttons read it.
     */
    private Host host;
    /**
     * Channel of the last load. updateTimeLineData compares an incoming channel's id with it to
     * decide whether cached files can be reused.
     */
    private Channel channel;
    /**
     * Whether the tab was opened to start playback directly. It is forwarded to the presenter in
     * getPlayBackFileList and checked before playLatest.
     */
    private boolean isStartPlayBack;

    /**
     * Channel beans shown in the strip. They are built only when the host has more than one
     * channel, so null or a single entry makes isSingleChannelDevice true.
     */
    private List<ChannelBean> mChannelBeanList;
    /**
     * Confirmation dialog for switching to professional mode. dismissModeChangeDialog sets it to
     * null, so each showing builds a new one.
     */
    private AssAlertDialog changeModeDialog;

    private PBMHorTopMenu mPbmHorTopMenu;
    private PBMHorRightMenu mPbmHorRightMenu;
    private PBMNewHorBottomMenu mPbmHorBottomMenu;
    private AssAlertDialog turnOffDialog;
    /**
     * Receiver of onSwitchToProfessionalMode when the user confirms the mode switch.
     */
    private PlaybackModeSwitchDelegate modeSwitchDelegate;

    /**
     * Set before each wakeDevice call and cleared in both wake callbacks. Any wake request made
     * while it is true returns without starting a second wake or running the time-zone check.
     */
    private boolean isWakeing = false;
    /**
     * Set by CheckIsNeedWake when a storage switch wakes the device. The next supportTimeZone then
     * skips initWithDeviceId once and clears the flag.
     */
    private boolean isChangeStorgeType;

    /**
     * Number of the current channel, or 1 when getPlayBackFileList received no channel.
     */
    private int channelNumber;

    /**
     * True while a storage permission request started by this view is pending.
     */
    private boolean isRunPermission;
    /**
     * Alarm types last delivered by onRefreshAlarmTypes, applied to each calendar when it opens.
     */
    private ArrayList<Integer> alarmTypes;
    /**
     * Index where a channel drag started, recorded by cm_startDidModed and reselected in
     * cm_cellDidModed.
     */
    private int moveSelectIndex;

    /**
     * Time-zone id last applied to the timeline. onMoveTimeShaftChange calls updateTimeZone only
     * when the id differs from this one.
     */
    private String currentTimeZone;
    /**
     * Storage-permission dialog for capture, built on first use and reused afterwards.
     */
    private PermissionGetDialog pictureAlertDialog;

    /**
     * Storage-permission dialog for recording, built on first use and reused afterwards.
     */
    private PermissionGetDialog recordAlertDialog;
    /**
     * Layout of the horizontal menus. toggleHorMenus and hideHorMenus each check it for null
     * before changing visibility.
     */
    RelativeLayout horMenusLayout;
    /**
     * Last value given to hideHorMenus. selectedPanlChanged inverts it to toggle the landscape
     * menus.
     */
    private boolean mHorMenuIsHidden;
    private String mHostId;
    /**
     * Landscape flag, set by onClickFullScreen and showFirstMenu. It decides which calendar, seek
     * bar and bottom-menu updates apply.
     */
    private boolean mIsLANDSCAPE;

    /**
     * Each constructor stores the context and runs initView, so the presenter and child views
     * exist once any constructor returns.
     */
    public PBMPlaybackTabStandardModeView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PBMPlaybackTabStandardModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public PBMPlaybackTabStandardModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * Without a delegate, confirming the mode switch still saves the style and tears this view
     * down, but nothing receives the channel, time and players.
     */
    public void setModeSwitchDelegate(PlaybackModeSwitchDelegate modeSwitchDelegate) {
        this.modeSwitchDelegate = modeSwitchDelegate;
    }

    /**
     * The order matters: the layout must be inflated before any findViewById, and initTimeShaft
     * must run before addListener because the storage-switch buttons are looked up there.
     */
    private void initView() {
        // Registers the @Subscribe methods. The two sticky subscriptions receive a matching event
        // posted before registration right away.
        EventBus.getDefault().register(this);
        LayoutInflater.from(mContext).inflate(R.layout.pm_playback_standardmode_tab, this);
        // The presenter is given this view as its contract target before any init method can call
        // into it.
        presenter = new PBMPlaybackTabPresenter(this);
        presenter.setContext(mContext);
        clNoPlaybackPermission = findViewById(R.id.cl_no_playback_permission);
        clPlaybackContent = findViewById(R.id.cl_playback_content);
        // Resolves the real-play service through ARouter. The result may be null, and every use of
        // the field checks for that.
        realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        initChannelManager();//初始化视频资源管理
        initOneDayFastPlay();

        initSeekBar();
        initTimeShaft();
        initMidMenu();
        initHorBottomMenu();
        initHorRightMenu();
        initHorTopMenu();
        // Wires only the cloud and device playback switches. The date and alarm-type rows got
        // their listeners in initTimeShaft.
        addListener();
        initNoRecordHintViews();
    }

    /**
     * Looks up the hint views and wires the question mark and buy button. Any of these views may
     * be absent from the layout, so every hint method null-checks them.
     */
    private void initNoRecordHintViews() {
        llNoRecordHint = findViewById(R.id.ll_no_record_hint);
        tvNoRecordMsg = findViewById(R.id.tv_no_record_msg);
        ivQuestionMarkTimeLine = findViewById(R.id.iv_question_mark_timeline);
        ivNoRecordIcon = findViewById(R.id.iv_no_record_icon);
        tvCloudStorageDes = findViewById(R.id.tv_cloud_storage_des);
        tvBuyCloudStorage = findViewById(R.id.tv_buy_cloud_storage);

        if (ivQuestionMarkTimeLine != null) {
            // Tapping the question mark toggles the cloud alarm hint popup.
            ivQuestionMarkTimeLine.setOnClickListener(v -> showCloudAlarmHintPopup());
        }

        if (tvBuyCloudStorage != null) {
            // The buy button opens the cloud storage purchase page for the presenter's current
            // host and channel.
            tvBuyCloudStorage.setOnClickListener(v -> buyCloudStorage());
        }
    }

    /**
     * Shows the hint block with the no-video icon and the given message, and toggles the question
     * mark. For hosts of type NetVideoServer it returns before changing anything, so any earlier
     * hint state stays as it was.
     */
    private void showNoRecordHint(String message, boolean showQuestionMark) {
        if (llNoRecordHint == null) {
            return;
        }

        // Device-type filter. Hosts of this type never get the no-record hint from this method.
        if (host != null && host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            return;
        }

        llNoRecordHint.setVisibility(View.VISIBLE);

        if (ivNoRecordIcon != null) {
            ivNoRecordIcon.setImageResource(R.mipmap.cl_no_play_back_video);
        }

        if (tvNoRecordMsg != null) {
            tvNoRecordMsg.setText(message);
        }

        if (ivQuestionMarkTimeLine != null) {
            ivQuestionMarkTimeLine.setVisibility(showQuestionMark ? View.VISIBLE : View.GONE);
        }

        if (mChannelView != null) {
            // The list is null or empty when updateChannelManager skipped a host with one channel
            // or none, so the strip is hidden there.
            boolean shouldHideChannelView = mChannelBeanList == null || mChannelBeanList.isEmpty();
            mChannelView.setVisibility(shouldHideChannelView ? View.GONE : View.VISIBLE);
        }

        // Dismisses a popup left open from a previous hint.
        if (cloudAlarmHintPopup != null) {
            cloudAlarmHintPopup.dismiss();
        }
    }

    /**
     * Reverses the state left by the three hint methods: it hides the block and purchase texts,
     * shows the channel strip, and dismisses the popup. updateTimeShaft calls it first, so new
     * data clears any stale hint.
     */
    @Override
    public void hideNoRecordHint() {
        if (llNoRecordHint != null) {
            llNoRecordHint.setVisibility(View.GONE);
        }
        if (mChannelView != null) {
            mChannelView.setVisibility(View.VISIBLE);
        }
        if (cloudAlarmHintPopup != null) {
            cloudAlarmHintPopup.dismiss();
        }

        if (tvCloudStorageDes != null) {
            tvCloudStorageDes.setVisibility(View.GONE);
        }
        if (tvBuyCloudStorage != null) {
            tvBuyCloudStorage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cloud-storage icon and message. reloadUiStatus passes false for status 3, which
     * lets the buy texts show when the app supports purchase. It passes true for status 4, which
     * keeps them hidden.
     */
    private void showCloudStorageHint(boolean shouldHideBuyButton) {
        if (llNoRecordHint == null) {
            return;
        }

        llNoRecordHint.setVisibility(View.VISIBLE);

        if (mChannelView != null) {
            // The strip is hidden while a cloud hint covers the timeline area.
            mChannelView.setVisibility(View.GONE);
        }

        if (ivNoRecordIcon != null) {
            ivNoRecordIcon.setImageResource(R.mipmap.img_cloud_storage);
        }

        if (tvNoRecordMsg != null) {
            tvNoRecordMsg.setText(BCLStringUtils.getString(R.string.cw_no_cloud_storage));
        }

        if (ivQuestionMarkTimeLine != null) {
            ivQuestionMarkTimeLine.setVisibility(View.GONE);
        }

        if (shouldHideBuyButton) {
            if (tvCloudStorageDes != null) {
                tvCloudStorageDes.setVisibility(View.GONE);
            }
            if (tvBuyCloudStorage != null) {
                tvBuyCloudStorage.setVisibility(View.GONE);
            }
        } else {
            // When the app does not support cloud purchase, both texts stay hidden even if the
            // caller allowed them.
            if (PayCloudUtils.isAppSupportCloudBuy()) {
                if (tvCloudStorageDes != null) {
                    tvCloudStorageDes.setText(BCLStringUtils.getString(R.string.cw_no_cloud_storage_des));
                    tvCloudStorageDes.setVisibility(View.VISIBLE);
                }
                if (tvBuyCloudStorage != null) {
                    tvBuyCloudStorage.setText(BCLStringUtils.getString(R.string.cw_buy_cloud_storage));
                    tvBuyCloudStorage.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvCloudStorageDes != null) {
                    tvCloudStorageDes.setVisibility(View.GONE);
                }
                if (tvBuyCloudStorage != null) {
                    tvBuyCloudStorage.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Variant of the cloud hint for expired storage. It uses the expire icon, hides the main
     * message line, and puts the expiry text and extension buy text in the description and button
     * when the app supports purchase.
     */
    private void showCloudStorageExpireHint() {
        if (llNoRecordHint == null) {
            return;
        }

        llNoRecordHint.setVisibility(View.VISIBLE);

        if (mChannelView != null) {
            mChannelView.setVisibility(View.GONE);
        }

        if (ivNoRecordIcon != null) {
            ivNoRecordIcon.setImageResource(R.mipmap.img_cloud_storage_expire);
        }

        if (tvNoRecordMsg != null) {
            tvNoRecordMsg.setVisibility(View.GONE);
        }

        if (ivQuestionMarkTimeLine != null) {
            ivQuestionMarkTimeLine.setVisibility(View.GONE);
        }

        if (PayCloudUtils.isAppSupportCloudBuy()) {
            if (tvCloudStorageDes != null) {
                tvCloudStorageDes.setText(BCLStringUtils.getString(R.string.cw_cloud_storage_expire));
                tvCloudStorageDes.setVisibility(View.VISIBLE);
            }
            if (tvBuyCloudStorage != null) {
                tvBuyCloudStorage.setText(BCLStringUtils.getString(R.string.cw_buy_cloud_storage_extension));
                tvBuyCloudStorage.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvCloudStorageDes != null) {
                tvCloudStorageDes.setVisibility(View.GONE);
            }
            if (tvBuyCloudStorage != null) {
                tvBuyCloudStorage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads host and channel from the presenter rather than the fields, logs the purchase
     * statistic, and opens the cloud storage page tagged "[playBack]". For a binocular single-pay
     * host it sends only host id and device type. Every other host also gets the channel id and
     * number.
     */
    private void buyCloudStorage() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        Host host = presenter.getCurSelectedHost();
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        Channel channel = presenter.getCurSelectedChannel();
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        String channelId = channel.getStrId();
        int channelNum = channel.getiNum();

        StatisticManager.getInstance().onEvent(mContext, "VSM_playBack_pay_now");

        if (TDDataSDK.getInstance().isBinocularDevice(host)) {
            if (PayCloudUtils.isBinocularSinglePayDevice(host)) {
                ARouter.getInstance().build("/renvoro/manager/CloudStorageActivity")
                        .withString("hostId", host.getStrId())
                        .withInt("deviceType", host.getiDevTypeId())
                        .withString("fromType", "[playBack]")
                        .navigation(mContext);
            } else {
                ARouter.getInstance().build("/renvoro/manager/CloudStorageActivity")
                        .withString("hostId", host.getStrId())
                        .withString("channelId", channelId)
                        .withInt("deviceType", host.getiDevTypeId())
                        .withString("fromType", "[playBack]")
                        .withInt("channelNum", channelNum)
                        .navigation(mContext);
            }
        } else {
            ARouter.getInstance().build("/renvoro/manager/CloudStorageActivity")
                    .withString("hostId", host.getStrId())
                    .withString("channelId", channelId)
                    .withInt("deviceType", host.getiDevTypeId())
                    .withString("fromType", "[playBack]")
                    .withInt("channelNum", channelNum)
                    .navigation(mContext);
        }
    }

    /**
     * Toggles the popup: a tap while it shows dismisses it. Otherwise a new popup is built for the
     * current orientation, anchored below the question mark, and its check button leads to
     * navigateToAlarmSetting.
     */
    private void showCloudAlarmHintPopup() {
        if (ivQuestionMarkTimeLine == null) {
            return;
        }

        if (cloudAlarmHintPopup != null && cloudAlarmHintPopup.isShowing()) {
            cloudAlarmHintPopup.dismiss();
            return;
        }

        cloudAlarmHintPopup = new CloudAlarmHintPopup(getContext(), mIsLANDSCAPE);
        cloudAlarmHintPopup.setOnCheckClickListener(this::navigateToAlarmSetting);
        cloudAlarmHintPopup.showAsDropDown(ivQuestionMarkTimeLine);
    }

    /**
     * Compares today's "yyyy-MM-dd" string with mStrDate, or with currentDayString while mStrDate
     * is empty. For example, an empty mStrDate and a currentDayString of today give true.
     * reloadUiStatus uses the result to decide whether the question mark appears for cloud
     * playback.
     */
    private boolean isSelectedDateToday() {
        String dateToCheck = TextUtils.isEmpty(mStrDate) ? currentDayString : mStrDate;
        String todayString = TimeUtils.date2String(Calendar.getInstance().getTime(), "yyyy-MM-dd");
        return todayString.equals(dateToCheck);
    }

    /**
     * Requires an Activity context, a host and an online device, and shows a toast when the device
     * is not online. It picks the alarm-enable provider by connection type, then waits for the
     * provider's async answer. A single-alarm device goes to the provider's own setting page.
     * Otherwise the channel alarm and message setting page opens with the host and channel number.
     */
    private void navigateToAlarmSetting() {
        if (!(mContext instanceof Activity)) {
            BCLLog.e("mContext is not Activity, cannot navigate to alarm setting");
            return;
        }

        Activity activity = (Activity) mContext;
        if (host == null) {
            BCLLog.e("host == null, cannot navigate to alarm setting");
            return;
        }

        TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (tdEasyDevice == null || tdEasyDevice.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
            ToastUtils.showShort(R.string.pbm_device_not_online);
            return;
        }

        // With no channel yet, the alarm setting is opened for channel 1.
        int channelNum = channel != null ? channel.getiNum() : 1;

        // 根据设备连接类型选择对应的 provider
        OnlySupportOneAlarmProvider isOnlySupportOneAlarmProvider;
        // P2PPRO hosts and all other connection types resolve different provider routes, and both
        // routes implement the same interface.
        if (host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
            // P2PPRO 设备使用 p2pv3 版本的 provider
            isOnlySupportOneAlarmProvider = (OnlySupportOneAlarmProvider) ARouter.getInstance().build("/p2pv3deviceconfigmodule/ipcconfig/service/AlarmEnableProviderImpl").navigation();
        } else {
            // 其他设备使用普通版本的 provider
            isOnlySupportOneAlarmProvider = (OnlySupportOneAlarmProvider) ARouter.getInstance().build("/torreza/ipcconfig/service/AlarmEnableProviderImpl").navigation();
        }
        if (isOnlySupportOneAlarmProvider == null) {
            BCLLog.e("OnlySupportOneAlarmProvider == null");
            return;
        }

        // Copy captured by the anonymous callback below.
        int finalChannelNum = channelNum;
        isOnlySupportOneAlarmProvider.isOnlySupportOneAlarm(activity, host, channelNum, new IsOnlySupportOneAlarm() {
            @Override
            public void getIsOnlySupportOneAlarm(boolean isOnlySupportOneAlarm, boolean isShare, AlarmEnable alarmEnable) {
                if (isOnlySupportOneAlarm) {
                    isOnlySupportOneAlarmProvider.jumpToAlarmSettingPage(activity, host, finalChannelNum, alarmEnable, isShare);
                } else {
                    ARouter.getInstance()
                            .build("/p2pv3deviceconfigmodule/channelalarmandmessage/P2PV3DCMChannelAlarmAndMessageSettingActivity")
                            .withSerializable("host", host)
                            .withSerializable("channelNum", finalChannelNum)
                            .navigation();
                }
            }
        });
    }

    /**
     * The seek bar belongs to PBMSeekBarMenu and is created here. Its change events come to this
     * view's OnSeekBarChangeListener methods, and the provider later places the menu inside the
     * real-play view.
     */
    private void initSeekBar() {
        // 初始化 SeekBar

        seekBarMenu = new PBMSeekBarMenu(mContext);
        playBackTimeSeekbar = seekBarMenu.getSeekBarView();
        // 设置监听器
        playBackTimeSeekbar.setOnSeekBarChangeListener(this);
    }

    /**
     * Both storage switches go through onClick, which tells them apart by view id.
     */
    private void addListener() {
        rlCloudPlay.setOnClickListener(this);
        rlDevicePlay.setOnClickListener(this);

    }


    public PBMNewHorBottomMenu getmPbmHorBottomMenu() {
        return mPbmHorBottomMenu;
    }

    /**
     * When isSetOritention is true, the video screen is asked to rotate: 0 for landscape, 1 for
     * portrait. Then it swaps horizontal and vertical menus, moves the seek bar, closes any
     * calendar and refreshes the fisheye view. The horizontal bottom menu only receives play times
     * while in landscape, so its time is synced from the timeline on the main thread 200 ms later.
     */
    public void onClickFullScreen(boolean isLandscape, boolean isSetOritention) {
        this.mIsLANDSCAPE = isLandscape;
        if (isLandscape) {//横屏
            if (isSetOritention) {
                if (mVideoScreen != null) {
                    mVideoScreen.playBackfullScreenWithDrrection(0);
                }
            }
            // Showing the horizontal menus also asks the presenter to schedule their delayed hide.
            hideHorMenus(false);
            hideVerMenus(true);
            changeSeekBarOrientation(true);
        } else {//竖屏
            if (isSetOritention) {
                if (mVideoScreen != null) {
                    mVideoScreen.playBackfullScreenWithDrrection(1);
                }
            }
            hideHorMenus(true);
            hideVerMenus(false);
            changeSeekBarOrientation(false);
            if (cloudAlarmHintPopup != null && cloudAlarmHintPopup.isShowing()) {
                cloudAlarmHintPopup.dismiss();
            }
        }
        // Calendars anchored to the old orientation are dismissed and kept for reuse.
        removeCalendarView();
        // A fisheye player redraws its view after the layout change.
        if (presenter != null && presenter.isPlayFishEey()) {
            FishEyePlayerManage.getInstance().notifyRefreshView(true);
        }
        // 延迟200ms后更新横屏底部菜单的播放时间
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs in doOnComplete after the 200 ms timer completes on the main
                        // thread. It copies the timeline's current time into the landscape bottom
                        // menu.
                        mPbmHorBottomMenu.updatePlayTime(mTimeShaft.getCurTimeShaftTime());
                    }
                })
                .subscribe();
    }

    /**
     * Landscape always hides the alarm seek bar. Portrait shows it again only when a presenter
     * exists, no fisheye is playing, the selected panel is in playback, day-fast playback is
     * active, the stream is not encrypted, and the timeline has files.
     */
    private void changeSeekBarOrientation(boolean isLandscape) {
        VideoSufaceView selectedView = getCurSelectedImageView();
        int playState = getPlayState(selectedView);
        // An encrypted stream reports TD_VIDEO_REALPLAY_VIDEO_ENCRYPT as its play state, and the
        // seek bar stays hidden for it.
        boolean isEncrypted = playState == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue();

        if (isLandscape) {
            // 横屏时隐藏 alarmSeekBar
            if (realPlayProvider != null) {
                realPlayProvider.setAlarmSeekBarVisibility(realPlayView, GONE);
            }
        } else {
            if (presenter == null) {
                return;
            }
            // 竖屏时显示 alarmSeekBar，并加载播放控制布局
            if (presenter.isPlayFishEey()) {
                // Fisheye playback keeps the seek bar hidden in portrait.
                return;
            }
            if (!presenter.getPlayBackState(getCurSelectedImageView())) {
                return;
            }

            // 一天快速回放且未加密时显示 SeekBar 区域
            if (presenter.isDayFastPlayBack && !isEncrypted) {
                // An empty timeline means there is nothing to scrub, so the seek bar is not
                // inserted.
                if (lineFileBeans != null && lineFileBeans.size() > 0) {
                    if (realPlayProvider != null) {
                        realPlayProvider.initMiddleSeekBar(realPlayView, seekBarMenu);
                        realPlayProvider.setAlarmSeekBarVisibility(realPlayView, VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The parameter is the landscape flag. The time row, mid menu and timeline are hidden in
     * landscape and shown in portrait.
     */
    public void hideVerMenus(boolean isLandscape) {
        mRlContentTime.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        mPbmMidMenu.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        mTimeShaft.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        setChannelVisibility(isLandscape);
    }

    /**
     * Fisheye playback hides the channel container in both orientations. Otherwise it is hidden
     * only in landscape.
     */
    public void setChannelVisibility(boolean isLandscape) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (mLlChannelView == null) {
            BCLLog.e("mLlChannelView == null");
            return;
        }

        boolean isPlayFishEye = presenter.isPlayFishEey();
        if (isPlayFishEye) {
            mLlChannelView.setVisibility(View.GONE);
        } else {
            mLlChannelView.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Starts with a split state of 1, the back button hidden and the fisheye button hidden.
     * setIsSupportFishEye later decides the fisheye button.
     */
    private void initHorTopMenu() {
        mPbmHorTopMenu = new PBMHorTopMenu(mContext);
        mPbmHorTopMenu.setPBMHorTopMenuDelegate(this);
        mPbmHorTopMenu.setSplitBtnState(1);
        mPbmHorTopMenu.setBackShow(false);
        mPbmHorTopMenu.setFishEyeVisibility(false);
    }

    /**
     * Removes the child from any current parent first, because adding a view that already has a
     * parent throws IllegalStateException.
     */
    private void addView(ViewGroup fatherView, View childView, ViewGroup.LayoutParams layoutParams) {
        ViewGroup parent = (ViewGroup) childView.getParent();
        if (parent != null) {
            parent.removeView(childView);
        }
        childView.setLayoutParams(layoutParams);
        fatherView.addView(childView);
    }

    /**
     * The bottom menu is both a menu delegate and a timeline delegate, so its timeline drags reach
     * the same onMoveTimeShaft methods as the portrait timeline.
     */
    private void initHorBottomMenu() {
        mPbmHorBottomMenu = new PBMNewHorBottomMenu(mContext);
        mPbmHorBottomMenu.setPBMHorBottomMenuDelegate(this);
        mPbmHorBottomMenu.setTimeShaftDelegate(this);

    }

    /**
     * setPlayBackView(false) is applied to the right menu before its delegate is set.
     */
    private void initHorRightMenu() {
        mPbmHorRightMenu = new PBMHorRightMenu(mContext);
        mPbmHorRightMenu.setPlayBackView(false);
        mPbmHorRightMenu.setPBMHorRightMenuDelegate(this);
    }

    /**
     * The tile's views come from the pellarel resources. Tapping the tile marks it selected and
     * starts day-fast playback on the selected panel, once a presenter and video screen exist.
     */
    private void initOneDayFastPlay() {
        clDayFastPlayback = findViewById(com.pellarel.R.id.cl_day_fast_playback);
        ivDayFastPic = findViewById(com.pellarel.R.id.iv_day_fast_pic);

        // The handler and runnable must exist before any thumbnail update calls startImageLoop.
        initImageLoop();
        //设置一天快速点击
        clDayFastPlayback.setOnClickListener(v -> {
            if (presenter == null) {
                return;
            }
            if (mVideoScreen == null) {
                return;
            }
            setOneDayFastSelectState(true);
            presenter.startDayFastPlayBack(getCurSelectedImageView());
        });
    }

    /**
     * The same scale, setScaleUnit(600, 5), is applied again in cm_cellDidSelected. The date label
     * and the alarm-type row both open the portrait calendar.
     */
    private void initTimeShaft() {
        mRlContentTime = findViewById(R.id.rl_content_time);
        //时间轴
        mTimeShaft = findViewById(R.id.time_shaft);
        mTimeShaft.setScaleUnit(600, 5);
        mTvDate = findViewById(R.id.tv_date);
        mRlSelectAlarmType = findViewById(R.id.rl_select_alarm_type);
        mTvRecordType = findViewById(R.id.tv_record_type_v);
        mTvSeconds = findViewById(R.id.tv_seconds);

        mTimeShaft.setDelegate(this);

        // 日期按钮的点击监听器，弹出日历
        View.OnClickListener calendarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mob("playback_ts_onClickCalendarBtn");
                showCalendarView();
            }
        };
        mTvDate.setOnClickListener(calendarClickListener);

        // 报警类型按钮的点击监听器，弹出日历
        View.OnClickListener alarmTypeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mob("playback_ts_onClickCalendarBtn");
                showCalendarView();
            }
        };
        mRlSelectAlarmType.setOnClickListener(alarmTypeClickListener);

        rlChangePlayType = findViewById(R.id.rl_change_play_type);
        rlCloudPlay = findViewById(R.id.rl_cloud_play);
        rlDevicePlay = findViewById(R.id.rl_device_play);
        imgCloudPlay = findViewById(R.id.img_cloud_play);
        imgDevicePlay = findViewById(R.id.img_device_play);
    }

    /**
     * Main load path. It refreshes mVideoScreen from the provider, stores host, channel and the
     * direct-play flag, and hides the route button for a host with one channel. If the presenter
     * says a wake check is needed, it queries the cloud record info: expired storage or a query
     * error wakes the device first, and a valid subscription goes straight to the time-zone check.
     * Both wake outcomes continue to checkIsSupportTimeZone.
     */
    public void getPlayBackFileList(Host host, Channel channel, boolean isStartPlayBack, boolean checkWake) {
        // A local provider shadows the field, so the screen is always read from a freshly resolved
        // service.
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            // Runs before the host null check, so the screen reference updates even when the host
            // is null.
            mVideoScreen = (VideoScreen) realPlayProvider.getRpmRealplyScreen(realPlayView);
        }
        if (host == null) {
            return;
        }

        List<Channel> channels = host.getChannels();
        // A null channel list leaves the route button's visibility unchanged.
        if (channels != null && channels.size() <= 1) {
            if (mPbmHorTopMenu != null) {
                mPbmHorTopMenu.setRoutesVisibility(false);
            }
        }
        this.host = host;
        this.channel = channel;
        this.mHostId = host.getStrId();
        this.isStartPlayBack = isStartPlayBack;
        if (channel != null) {
            channelNumber = channel.getiNum();
        } else {
            // Default channel number when no channel is given.
            channelNumber = 1;
        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        // The presenter receives the direct-play flag before any time-zone check that may start
        // playback.
        presenter.setIsDirectPlayBack(isStartPlayBack);

        // 首先检测是否需要唤醒设备
        if (presenter.isNeedCheckWake(mHostId)) {
            // Async query. Its callbacks can arrive after destruction, so each one rechecks the
            // presenter.
            presenter.getCloudRecordInfo(mHostId, channelNumber, new TDSDKListener.TDGetCloudRecordInfoCallBack() {
                @Override
                public void onSuccess(boolean cloudIsExpire) {
                    if (presenter == null) {
                        return;
                    }
                    // When storage has expired, the device is woken before playback is set up. A
                    // wake already in progress makes this callback return without the time-zone
                    // check.
                    if (cloudIsExpire) {
                        // 云存储过期，需要唤醒设备
                        if (isWakeing) {
                            return;
                        }
                        isWakeing = true;
                        presenter.wakeDevice(mHostId, new PBMWakeManager.WakeCallback() {
                            @Override
                            public void onSuccess() {
                                isWakeing = false;
                                if (presenter != null) {
                                    // cloudIsExpire is true on this path, so the presenter is told
                                    // storage has expired.
                                    presenter.checkIsSupportTimeZone(mHostId, cloudIsExpire);
                                }
                            }

                            @Override
                            public void onError() {
                                isWakeing = false;
                                // 唤醒失败但继续执行，避免阻塞回放流程
                                if (presenter != null) {
                                    presenter.checkIsSupportTimeZone(mHostId, cloudIsExpire);
                                }
                            }
                        });
                    } else {
                        // 云存储未过期，直接检测时区
                        presenter.checkIsSupportTimeZone(mHostId, false);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (presenter == null) {
                        return;
                    }
                    // 获取云存储信息失败，默认需要唤醒设备
                    if (isWakeing) {
                        return;
                    }
                    isWakeing = true;
                    presenter.wakeDevice(mHostId, new PBMWakeManager.WakeCallback() {
                        @Override
                        public void onSuccess() {
                            isWakeing = false;
                            if (presenter != null) {
                                presenter.checkIsSupportTimeZone(mHostId, true);
                            }
                        }

                        @Override
                        public void onError() {
                            isWakeing = false;
                            // 唤醒失败但继续执行，避免阻塞回放流程
                            if (presenter != null) {
                                presenter.checkIsSupportTimeZone(mHostId, true);
                            }
                        }
                    });
                }
            });
        } else {
            // 不需要唤醒设备，直接检测时区
            presenter.checkIsSupportTimeZone(mHostId, true, checkWake);
        }
        // Runs right away, before the async chain finishes, using lineFileBeans from the previous
        // load. updateTimeShaft re-evaluates the tile later.
        controlOneDayFastShow(true);
    }


    /**
     * 设置一天快速回放选中状态
     *
     * @param isSelect
     */
    @Override
    public void setOneDayFastSelectState(boolean isSelect) {
        // Only the background changes. Playback state is not touched.
        if (isSelect) {
            clDayFastPlayback.setBackground(ContextCompat.getDrawable(getContext(), com.pellarel.R.drawable.cw_bg_one_day_playback_select));
        } else {
            clDayFastPlayback.setBackground(ContextCompat.getDrawable(getContext(), com.pellarel.R.drawable.cw_bg_one_day_playback_nomal));
        }
    }


    @Override
    public void setCurrentCalendar(Calendar currentCalendar) {
        // Kept for onStopTrackingTouch, which seeks to this calendar when a seek-bar drag ends.
        this.currentCalendar = currentCalendar;
    }

    /**
     * 设置进度条上显示的回放时间
     */
    @Override
    public void setSeekBarPlayTime(String currentTimeText) {
        // The time text shown over the seek bar lives in the real-play view, so it is set through
        // the provider.
        if (realPlayProvider != null) {
            realPlayProvider.setSeekPlayTimeTxt(realPlayView, currentTimeText);
        }
    }

    /**
     * 控制一天快速回放是否可见
     *
     * @param isVisible true-可见 false-不可见
     */
    public void controlOneDayFastShow(boolean isVisible) {
        // The app-level flag overrides the caller. The tile is hidden when there is no host id,
        // the host is not P2PPRO, or it is not wanted. When it is wanted, a cloud subscription on
        // the current channel shows it, and otherwise it shows only if the timeline has files. For
        // example, wanted, no subscription and no files gives GONE.
        if (!AppUtils.isAppSupportDayFastPlayBack()) {
            isVisible = false;
        }

        // Without a presenter it returns before touching the tile, so the previous visibility
        // stays.
        if (presenter == null) {
            return;
        }

        String strId = mHostId;
        if (TextUtils.isEmpty(strId)) {
            clDayFastPlayback.setVisibility(GONE);
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(strId);
        if (host == null || host.getiConnType() != TDEnumeration.ConnType.P2PPRO.getValue()) {
            clDayFastPlayback.setVisibility(GONE);
            return;
        }

        CloudBuyStateProvider  cloudBuyStateProvider = (CloudBuyStateProvider) ARouter.getInstance().build("/devicemodule/service/CloudBuyStateServiceImpl").navigation();
        // A missing cloud-buy service counts as no subscription for the selected channel.
        boolean cloudBought = cloudBuyStateProvider != null ? cloudBuyStateProvider.isHostBuyCloudAndUsingByChannel(host, presenter.getCurSelectedChannelNum(getCurSelectedImageView())) : false;

        // 根据云存储状态和是否有回放文件来控制显示
        if (isVisible) {
            if (!cloudBought) {
                if (lineFileBeans == null || lineFileBeans.isEmpty()) {
                    clDayFastPlayback.setVisibility(GONE);
                } else {
                    clDayFastPlayback.setVisibility(VISIBLE);
                }
            } else {
                clDayFastPlayback.setVisibility(VISIBLE);
            }
        } else {
            clDayFastPlayback.setVisibility(GONE);
        }

        // 如果可见且有回放文件，更新图片并启动循环显示
        if (isVisible) {
            // Thumbnails are rebuilt only when the tile is wanted and files exist. Otherwise the
            // current image loop keeps running unchanged.
            if (lineFileBeans != null && !lineFileBeans.isEmpty()) {
                updateDayFastImageUrls(lineFileBeans);
            }
        }
    }

    /**
     * 统一初始化图片循环显示功能
     */
    private void initImageLoop() {
        // The runnable loads dayFastImageUrls at currentImageIndex, advances the index modulo the
        // list size, and reposts itself after 2 seconds while isImageLoopRunning is true. With
        // three paths the index cycles 0, 1, 2, 0.
        imageHandler = new Handler(Looper.getMainLooper());
        imageRunnable = new Runnable() {
            @Override
            public void run() {
                // An empty list or missing view ends the chain, because nothing is reposted.
                if (dayFastImageUrls.isEmpty() || ivDayFastPic == null) {
                    return;
                }

                // The modulo step keeps the index below the list size, but the list must not
                // shrink between runs.
                String imageUrl = dayFastImageUrls.get(currentImageIndex);

                // 使用 Glide 加载图片
                loadImageIntoView(ivDayFastPic, imageUrl);

                // 更新索引，循环显示
                currentImageIndex = (currentImageIndex + 1) % dayFastImageUrls.size();

                // 如果还在运行，2秒后继续
                if (isImageLoopRunning) {
                    // Reposting the same runnable keeps a single chain. startImageLoop removes
                    // pending callbacks before starting a new one.
                    imageHandler.postDelayed(this, 2000);
                }
            }
        };
    }

    /**
     * Skips the load when the view or context is missing. While the image loads, and on failure,
     * the default picture shows.
     */
    private void loadImageIntoView(ImageView imageView, String imageUrl) {
        if (imageView == null || getContext() == null) {
            return;
        }

        // Activity 已结束或销毁时不再加载图片
        Context context = getContext();
        // Glide.with on a destroyed Activity throws IllegalArgumentException, so loads stop once
        // the activity is finishing or destroyed.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        // dontAnimate avoids a crossfade on every 2-second swap.
        Glide.with(context)
                .load(imageUrl)
                .error(com.pellarel.R.mipmap.cw_default)
                .placeholder(com.pellarel.R.mipmap.cw_default)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 更新快速回放日图片URL列表
     *
     * @param timeLineFileBeans 时间轴文件列表
     */
    private void updateDayFastImageUrls(List<TimeLineFileBean> timeLineFileBeans) {
        // An empty input keeps the previous list and loop.
        if (timeLineFileBeans == null || timeLineFileBeans.isEmpty()) {
            return;
        }

        // Cleared before the scan, so stale paths from an earlier day do not mix in.
        dayFastImageUrls.clear();
        // 最多取5个图片文件
        int maxImages = 5;
        int count = 0;

        // The beans are sorted newest end time first, so the first five existing snapshots are the
        // latest recordings. For example, with eight beans whose second and sixth files are
        // missing, beans 1, 3, 4, 5 and 7 are collected.
        for (TimeLineFileBean bean : timeLineFileBeans) {
            if (count >= maxImages) {
                break;
            }

            // 只添加本地存在的截图文件
            String imagePath = getFileImageUrl(bean);
            // Only paths with an existing local file are kept. Glide would otherwise show the
            // error image for each missing file.
            if (!TextUtils.isEmpty(imagePath) && FileUtils.isFileExists(imagePath)) {
                dayFastImageUrls.add(imagePath);
                count++;
            }
        }

        // 启动图片循环显示
        startImageLoop();
    }

    /**
     * 获取时间轴文件的截图路径
     *
     * @param bean 时间轴文件bean
     * @return 图片路径，如果没有则返回 null
     */
    private String getFileImageUrl(TimeLineFileBean bean) {
        // Returns the bean's snapshot path, or null when the bean is null or the path is empty.
        if (bean == null) {
            return null;
        }

        if (!TextUtils.isEmpty(bean.getSnapshotUrl())) {
            return bean.getSnapshotUrl();
        }

        return null;
    }

    /**
     * 启动图片循环显示（2秒切换）
     */
    private void startImageLoop() {
        // With no paths it shows the default image and returns. isImageLoopRunning keeps its old
        // value.
        if (dayFastImageUrls.isEmpty()) {
            if (ivDayFastPic != null) {
                ivDayFastPic.setImageResource(com.pellarel.R.mipmap.cw_default);
            }
            return;
        }

        // Restarting begins again from the first image.
        currentImageIndex = 0;
        isImageLoopRunning = true;

        // 停止之前的循环
        if (imageHandler != null && imageRunnable != null) {
            // Removes any pending run, so two chains never alternate images.
            imageHandler.removeCallbacks(imageRunnable);
        }

        // 先显示第一张图片
        if (ivDayFastPic != null) {
            loadImageIntoView(ivDayFastPic, dayFastImageUrls.get(0));
        }

        // 启动循环
        if (imageHandler != null && imageRunnable != null) {
            // The first automatic swap comes 2 seconds after the direct load above.
            imageHandler.postDelayed(imageRunnable, 2000);
        }
    }

    /**
     * 停止图片循环播放
     */
    private void stopImageLoop() {
        // Clears the flag, removes pending runs and drops the runnable. After this, startImageLoop
        // can still load the first image, but its null checks schedule nothing.
        isImageLoopRunning = false;
        if (imageHandler != null && imageRunnable != null) {
            imageHandler.removeCallbacks(imageRunnable);
            imageRunnable = null;
        }
    }

    /**
     * Runs when switching to device playback. If the presenter requires a wake and none is in
     * progress, it sets isChangeStorgeType so the follow-up time-zone result does not reinitialise
     * the device. Either wake outcome then calls checkIsSupportTimeZone with true.
     */
    private void CheckIsNeedWake() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        if (isWakeing) {
            return;
        }

        if (presenter.isNeedCheckWake(mHostId)) {
            isChangeStorgeType = true;
            isWakeing = true;
            presenter.wakeDevice(mHostId, new PBMWakeManager.WakeCallback() {
                @Override
                public void onSuccess() {
                    isWakeing = false;
                    if (presenter != null) {
                        presenter.checkIsSupportTimeZone(mHostId, true);
                    }
                }

                @Override
                public void onError() {
                    isWakeing = false;
                    // 唤醒失败但继续执行，避免阻塞回放流程
                    if (presenter != null) {
                        presenter.checkIsSupportTimeZone(mHostId, true);
                    }
                }
            });
        }
    }

    /**
     * 发送停止回放指令
     */
    public void stopPlayback() {
        // Both the presenter and the video screen are needed, because the stop targets the
        // selected surface view.
        if (presenter == null) {
            return;
        }
        if (mVideoScreen == null) {
            return;
        }
        presenter.stopTabPlayback(mVideoScreen.getCurSurfaceView());
    }

    /**
     * Record-type label, set by changeRecordTypeText and onSelectedRecodeType.
     */
    private TextView mTvRecordType;
    /**
     * Time label shown beside the date. getSeconds returns its trimmed text.
     */
    private TextView mTvSeconds;

    /**
     * Builds the portrait calendar once, sizes it to this view's height plus 50dp and shows it at
     * the bottom. It preselects mStrDate and, when record types are supported, the current type,
     * with the alarm types arriving later through onRefreshAlarmTypes. It then asks for record
     * days of the displayed month using the current record type.
     */
    private void showCalendarView() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (mVideoScreen == null) {
            BCLLog.e("mVideoScreen == null");
            return;
        }
        if (mCalendarWindow == null) {
            mCalendarWindow = new CalendarWindow(mContext, false, presenter.isCurrentSelectChannelSmart()); //此处传false表示竖屏
            mCalendarWindow.setBackground(Color.TRANSPARENT);
            mCalendarWindow.isShowCloseView(true);

            mCalendarWindow.setDelegate(this);
        }

        // Support is checked here by channel number, while initRecordTypeVisible checks by surface
        // view.
        boolean isSupport = presenter.isSupportPlaybackByRecordType(channelNumber);
        if (mCalendarHorWindow != null) {
            // Clears the alarm sub-type flag on the landscape calendar, if one exists, whenever
            // the portrait one opens.
            mCalendarHorWindow.setIsSupportAlarmSubType(false);
        }
        if (mTimeShaft != null && mPbmMidMenu != null) {
            // The popup extends 50dp beyond this view's measured height.
            int i = getHeight() + SizeUtils.dp2px(50);
            mCalendarWindow.setHeight(i);
        }
        mCalendarWindow.setPopupGravity(Gravity.BOTTOM);
        mCalendarWindow.showPopupWindow();
        // An unparsable or empty mStrDate goes to the calendar as whatever calendarFromString
        // returns for it.
        mCalendarWindow.setSelectedDay(DateTimeUtil.calendarFromString(mStrDate));
        mCalendarWindow.setisSmartChannel(presenter.isCurrentSelectChannelSmart());
        if (isSupport) {
            int searchType = presenter.getRecordTypeBySurfaceView(getCurSelectedImageView());
            mCalendarWindow.setSelectSearchType(searchType);
            mCalendarWindow.setSelectedRecodeType(searchType);//设置具体的录像类型
            presenter.getSupportAlarmTypes(mVideoScreen.getCurSurfaceView());
        }
        mCalendarWindow.setRecordTypeQueryLayoutVisible(isSupport);
        Calendar instance = Calendar.getInstance();
        // The portrait window was created above, so the month comes from it, and a null month ends
        // the method before the record-day query.
        if (mCalendarWindow != null) {
            Date currentMonth = mCalendarWindow.getCurrentMonth();
            if (currentMonth == null) {
                return;
            }
            instance.setTime(currentMonth);
        } else {
            Date currentMonth = mCalendarHorWindow.getCurrentMonth();
            if (currentMonth == null) {
                return;
            }
            instance.setTime(currentMonth);
        }
        // Calendar.MONTH is zero-based, so 1 is added. A March calendar sends month 3.
        presenter.getRecordDaysWithChannelNo(mVideoScreen.getCurSurfaceView(), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH), presenter.getRecordTypeBySurfaceView(mVideoScreen.getCurSurfaceView()));
        if (alarmTypes != null && !alarmTypes.isEmpty()) {
            mCalendarWindow.setSupportAlarmTypes(alarmTypes, AlarmTypeUtil.isSupportSeparateMotionRetrieval(mHostId));
        }
    }

    /**
     * Returns the top and right landscape menus for the host layout to place.
     */
    public View[] getHorMenus() {
        return new View[]{mPbmHorTopMenu, mPbmHorRightMenu};
    }

    /**
     * An empty list stands in when the presenter has been destroyed.
     */
    public List<TDPlayer> getPlayers() {
        if (presenter == null) {
            return Collections.emptyList();
        }
        return presenter.getTdPlayers();
    }

    public void setLastPlayTime(Calendar calendar) {
        if (presenter != null) {
            presenter.setLastPlayTime(calendar);
        }
    }

    /**
     * The mid menu comes from the layout, and its clicks arrive in the mm_ callbacks.
     */
    private void initMidMenu() {
        mPbmMidMenu = findViewById(R.id.pbm_mid_menu);
        mPbmMidMenu.setPBMMidMenuDelegate(this);
    }

    private void initChannelManager() {
        mLlChannelView = findViewById(R.id.ll_channel_view);
        mChannelView = findViewById(R.id.channel_view);
        // Channel selection and drag events come back through the cm_ callbacks.
        mChannelView.setDelegate(this);
        // Puts the channel strip into its playback mode.
        mChannelView.setIsplayBack(true);
    }

    /**
     * 隐藏日历控件
     */
    @Override
    public void removeCalendarView() {
        // Both windows are only dismissed. They are kept for the next opening.
        BCLLog.e("removeCalendarView:------1");
        if (mCalendarWindow != null && mCalendarWindow.isShowing()) {
            BCLLog.e("removeCalendarView:------2");
            mCalendarWindow.dismiss();
        }
        if (mCalendarHorWindow != null && mCalendarHorWindow.isShowing()) {
            mCalendarHorWindow.dismiss();
        }
    }


    @Override
    public void scrollVideoScreenToIndex(int index, boolean animal) {
        mVideoScreen.setmCurrentIndex(index);
    }

    @Override
    public void setMenuBtnState(boolean state) {
        soundBtnEnable = state;
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            realPlayProvider.setSoundEnable(realPlayView, soundBtnEnable);
        }
        mPbmMidMenu.setAllBtnEnable(state);
        mPbmHorTopMenu.setAllBtnEnable(state);
        mPbmHorRightMenu.setAllBtnEnable(state);
        //是否是多屏同步回放
        if (presenter != null && presenter.isSyncPlayIng()) {
            // Synchronised multi-screen playback keeps forward disabled even after all buttons
            // were enabled.
            mPbmMidMenu.setForwardBtnEnable(false);
            mPbmHorTopMenu.setForwardBtnEnable(false);
        }

    }

    @Override
    public void stopRealPlayAndAlarm() {
        int playWhat = getPlayWate();
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        // Case 0 falls through to the shared stop steps below, the same as any value other than 1.
        switch (playWhat) {
            case 0:
                break;
            case 1:
                if (realPlayProvider != null) {
                    realPlayProvider.setStreamTypeBtnEnable(realPlayView,true);
                }
                return;
        }

        if (realPlayProvider != null) {
            realPlayProvider.stopNewRealPlay(realPlayView, false);
        }

        AlarmTabProvider alarmTabProvider = (AlarmTabProvider) ARouter.getInstance().build("/ixmedex/service/AlarmServiceImpl").navigation();
        if (alarmTabProvider != null && alarmTabView != null) {
            alarmTabProvider.stopAlarmPlay(alarmTabView);
        }

        if (realPlayProvider != null) {
            // Marks the provider as playing recordings, so later getPlayWate calls return 1.
            realPlayProvider.setIsPlayingWhat(realPlayView, 1);
        }
        if (presenter != null) {
            presenter.registerDeviceReceiver();
            if (mVideoScreen != null) {
                // getScreenCount returns 1 in this view.
                presenter.setPlayStateToUserDefault(channelNumber, getScreenCount());
            }
        }
    }

    @Override
    public void closeZoom() {
        if (mVideoScreen == null) {
            return;
        }
        mVideoScreen.closeZoom();
    }

    @Override
    public void setSoundBtnState(boolean isOpen) {

        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            realPlayProvider.setSoundBtnState(realPlayView, isOpen);
        }
        //横屏菜单设置
        if (mPbmHorTopMenu != null) {
            mPbmHorTopMenu.setSoundBtnState(isOpen);
        }
    }


    /**
     * 设置当前录制状态
     *
     * @param isRecording
     */
    @Override
    public void setRecordState(VideoSufaceView surfaceView, boolean isRecording) {
        // The menu buttons update even without a surface view. Only the on-screen record indicator
        // needs one.
        mPbmMidMenu.setRecordBtnState(isRecording);
        mPbmHorRightMenu.setRecordBtnState(isRecording);
        if (surfaceView != null) {
            mVideoScreen.setRecordState(surfaceView, isRecording);
        }
    }

    @Override
    public void setStreamTypeBtnState(int type) {

        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            realPlayProvider.setStreamTypeBtnState(realPlayView, type);
        }
        //横屏菜单设置
        currRealStreamType = type;
        mPbmHorTopMenu.setStreamTypeBtnState(type);
    }

    @Override
    public void setBackwardBtnEnable(boolean enable) {
        mPbmHorTopMenu.setBackwardBtnEnable(enable);
    }

    @Override
    public void setForwardBtnEnable(boolean enable) {
        if (presenter != null && presenter.isSyncPlayIng()) {
            enable = false;
        }
        mPbmMidMenu.setForwardBtnEnable(enable);
        mPbmHorTopMenu.setForwardBtnEnable(enable);
    }

    /**
     * One hour before now. At 14:30 it returns 13:30, and adding to Calendar.HOUR crosses midnight
     * into the previous day correctly.
     */
    private Calendar getDefaultStartTime() {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.HOUR, -1);
        return instance;
    }

    /**
     * Checks playback permission for the host and channel. A refusal shows the no-permission panel
     * and stops. A first load, or a missing channel, fetches files. When the channel id matches
     * the last load and cached files exist, the timeline is redrawn from the cache and the latest
     * recording may start. Otherwise files are fetched again.
     */
    public void updateTimeLineData(Host host, Channel channel, boolean checkWake) {
        AuMCheckAuthParam auMCheckAuthParam;
        CheckResult checkResult = null;
        // With a null host or channel the check is skipped and the content panel shows.
        if (channel != null && host != null) {
            auMCheckAuthParam = new AuMCheckAuthParam();
            auMCheckAuthParam.setAuMAuthType(2);
            auMCheckAuthParam.setiChannelNo(channel.getiNum());
            auMCheckAuthParam.setStrHostId(host.getStrId());
            AuMAuthProvider authMProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
            if (authMProvider != null) {
                checkResult = authMProvider.checkAuthWithParam(auMCheckAuthParam, mContext);
            }
            // A null result, for example when the auth service is missing, counts as allowed.
            if (checkResult != null && !checkResult.isCan()) {
                // 无回放权限
                clNoPlaybackPermission.setVisibility(View.VISIBLE);
                clPlaybackContent.setVisibility(View.GONE);
                return;
            }
        }

        clNoPlaybackPermission.setVisibility(View.GONE);
        clPlaybackContent.setVisibility(View.VISIBLE);
        // this.channel is null until getPlayBackFileList has run once.
        if (this.channel == null || channel == null) {
            getPlayBackFileList(host, channel, isStartPlayBack, checkWake);
            return;
        }
        // The cache is keyed by channel number and filled by updateTimeShaft.
        List<TDHardPlayFile> lastHardPlayFiles = lastHardPlayFilesMap.get(channel.getiNum());
        // Compares ids, so the cache applies only to the same channel object id.
        if (channel.getStrId().equals(this.channel.getStrId()) && lastHardPlayFiles != null && !lastHardPlayFiles.isEmpty()) {
            // 当前没有在播放录像时，用缓存的录像文件刷新时间轴
            if (getPlayWate() != 1) {
                // The cached files are drawn against a start one hour before now. updateTimeShaft
                // converts it to the playback time zone.
                Calendar defaultStartTime = getDefaultStartTime();
                updateTimeShaft(lastHardPlayFiles, defaultStartTime, true);
            }
            // Opened to play back while nothing plays: the day's latest recording plays.
            if (isStartPlayBack && presenter != null && !presenter.getPlayBackState(getCurSelectedImageView())) {
                presenter.playLatest();
            }
        } else {
            getPlayBackFileList(host, channel, isStartPlayBack, checkWake);
        }
    }

    @Override
    public void updateTimeShaft(List<TDHardPlayFile> list, Calendar calendar, boolean requestPublicTime) {
        // Runs before the guards, so the hint clears even when the update stops early.
        hideNoRecordHint();
        if (presenter == null) {
            BCLLog.e("【updateTimeShaft】 presenter is null");
            return;
        }
        if (channel == null) {
            BCLLog.e("【updateTimeShaft】channel is null");
            return;
        }
        if (presenter != null) {
            // Converts the calendar to the playback time zone before either timeline receives it.
            calendar = presenter.getPlayBackTimeZone(calendar);
        }
        if (channel != null) {
            // Caches the list per channel number so updateTimeLineData can redraw without a query.
            // An empty or null list is cached too.
            lastHardPlayFilesMap.put(channel.getiNum(), list);
        }
        if (mTimeShaft != null) {
            mTimeShaft.refreshTimeShaft(list, calendar);
        }
        if (mPbmHorBottomMenu != null) {
            mPbmHorBottomMenu.refreshTimeShaft(list, calendar);
        }
        // Needs the presenter and timeline, because each snapshot path is derived from the file
        // start and the timeline time.
        lineFileBeans = hardFileToTimeLineFile(list);
        // Only cloud playback shows the one-day tile. Device playback hides it.
        if (presenter.getPlayBackType(channel.getiNum()) == com.mobile.basesdk.config.Enum.StorageType.CLOUD_PLAY.getValue()) {
            controlOneDayFastShow(true);
        } else {
            controlOneDayFastShow(false);
        }
        // With requestPublicTime, an empty result asks the presenter for its empty-state UI and
        // hides the tile.
        if(requestPublicTime){
            if (list == null || list.isEmpty()) {
                // Both values are set here, since the presenter was checked above and the calendar
                // was converted.
                if (presenter != null && calendar != null) {
                    presenter.updateUiEmptyStatus();
                }
                controlOneDayFastShow(false);
            }
        }
    }

    @Override
    public int getPlayState(VideoSufaceView surfaceView) {
        if (surfaceView == null) {
            return -1;
        }
        return mVideoScreen.getPlayStatus(surfaceView);
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showShort(content);
    }

    /**
     * 显示播放按钮
     */
    @Override
    public void showPlayBtn() {
        // false asks both menus for the play icon, meaning playback is paused.
        mPbmMidMenu.setPlayPauseBtnState(false);
        mPbmHorRightMenu.setPlayPauseBtnState(false);
    }

    /**
     * 显示暂停按钮
     */
    @Override
    public void showPlayPausBtn() {
        mPbmMidMenu.setPlayPauseBtnState(true);
        mPbmHorRightMenu.setPlayPauseBtnState(true);
    }

    /**
     * 更新播放进度时间
     *
     * @param currentCalendar
     */
    @Override
    public void updatePlayTime(Calendar currentCalendar) {
        // The landscape bottom menu is only fed while in landscape, and onClickFullScreen syncs it
        // when rotating.
        mTimeShaft.updatePlayTime(currentCalendar);
        if (mIsLANDSCAPE) {
            mPbmHorBottomMenu.updatePlayTime(currentCalendar);
        }
    }

    /**
     * 显示查看抓拍图片view
     *
     * @param path
     * @param fileName
     */
    @Override
    public void showCatchPictureView(String path, String name, String context, String fileName) {

        // The preview UI lives in the real-play view, so the call goes through the provider.
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            realPlayProvider.showCatchPictureView(realPlayView, path, name, context, fileName);
        }
    }

    /**
     * 显示查看录像图view
     *
     * @param path
     * @param file
     */
    @Override
    public void showRecordPictureView(String path, RecodeFile file) {
        // Forwards the saved recording's path and file to the provider's preview.
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            realPlayProvider.showRecordPictureView(realPlayView, path, file);
        }
    }

    /**
     * 抓拍显示特效
     */
    @Override
    public void catchEffectOnView() {

        // The capture effect is drawn on the real-play view.
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            realPlayProvider.catchEffectOnView(realPlayView);
        }
    }


    @Override
    public void setVideoPlayState(boolean isPlaying) {
        // true shows the pause icon in both menus, false the play icon.
        mPbmMidMenu.setPlayPauseBtnState(isPlaying);
        mPbmHorRightMenu.setPlayPauseBtnState(isPlaying);
    }

    /**
     * 当前播放按钮是否处于播放状态
     *
     * @return
     */
    @Override
    public boolean isBtnIsPlaying() {
        // Reads only the portrait mid menu, whose state setVideoPlayState keeps in step with the
        // right menu.
        return mPbmMidMenu.isPlaying();
    }

    /**
     * 获取activity
     *
     * @return
     */
    @Override
    public Activity getActivity() {
        // Returns the top activity from ActivityUtils, which need not be this view's context.
        return ActivityUtils.getTopActivity();
    }

    /**
     * 设置某一天是否有录像
     *
     * @param recordDaysInfo
     */
    @Override
    public void setMonthDaysHaveRecordFile(RecordDaysInfo recordDaysInfo) {
        // Collects the index of each flag equal to 1 and passes it to the calendars as is. For
        // example, a dayList of {0,1,0,1} yields [1,3]. Null info or a null array leaves both
        // calendars untouched.
        List<Integer> days = new ArrayList<>();
        if (recordDaysInfo == null) {
            BCLLog.e("setMonthDaysHaveRecordFile:recordDaysInfo == null");
            return;
        }
        int[] dayList = recordDaysInfo.dayList;
        if (dayList == null) {
            BCLLog.e("setMonthDaysHaveRecordFile:dayList:null");
            return;
        }
        for (int i = 0; i < dayList.length; i++) {
            if (dayList[i] == 1) {
                days.add(i);
            }
        }
        if (mCalendarWindow != null) {
            mCalendarWindow.setSelectedDayByRecord(days, false);
        }
        if (mCalendarHorWindow != null) {
            mCalendarHorWindow.setSelectedDayByRecord(days, false);
        }

    }

    /**
     * 获取秒数
     *
     * @return
     */
    @Override
    public String getSeconds() {
        // Returns the trimmed text of the time label.
        return mTvSeconds.getText().toString().trim();
    }

    @Override
    public void onMoveTimeShaftChangeUp(Calendar calendar, boolean isDayFastPlayingBack) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        Calendar instance = Calendar.getInstance();
        // A new instance is sent, so the presenter never shares the timeline's own Calendar.
        instance.setTimeInMillis(calendar.getTimeInMillis());
        if (calendar.getTimeZone() != null) {
            instance.setTimeZone(calendar.getTimeZone());
        }
        mob("playback_ts_onMoveChange");
        // Day-fast playback seeks inside the running session instead of starting playback at the
        // new time.
        if (isDayFastPlayingBack) {
            //更新当前选中时间
            presenter.dayFastPlayBackSeek(mVideoScreen.getCurSurfaceView(), instance, false);
        } else {
            presenter.timeShaftMoved(mVideoScreen.getCurSurfaceView(), instance);
        }
        if (mIsLANDSCAPE) {

            RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
            if (realPlayProvider != null) {
                realPlayProvider.showPlayBackHorMenus(realPlayView);
            }
        }
    }

    public VideoScreen getVideoScreen() {
        return mVideoScreen;
    }

    /**
     * Statistic event with extra data, sent with getContext.
     */
    private void mob(String name, String data) {
        StatisticManager.getInstance().onEvent(getContext(), name, data);
    }

    /**
     * Statistic event without data, sent with mContext.
     */
    private void mob(String name) {
        StatisticManager.getInstance().onEvent(mContext, name);
    }

    /**
     * 移动时间轴时候的回调
     *
     * @param calendar
     */
    @Override
    public void onMoveTimeShaftChange(Calendar calendar) {
        // Called while the timeline moves. It updates the timeline's time zone when the host's
        // playback zone changes, then refreshes the date and time labels in both orientations.
        if (calendar == null) {
            BCLLog.e("calendar == null");
            return;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(calendar.getTimeInMillis());
        instance.setTimeZone(calendar.getTimeZone());
        // The zone is looked up for this host at the moved-to instant, with the flag set to true.
        TimeZoneDayLightBean playBackTimeZone = TimeZomeUtil.getPlayBackTimeZone(mHostId, instance, true);
        if (playBackTimeZone != null) {
            String thisTimeZone = playBackTimeZone.getTimeZone();
            // Comparing ids means the timeline redraws its zone only on an actual change. The
            // first call always applies, because currentTimeZone starts null.
            boolean isRefresh = !thisTimeZone.equals(this.currentTimeZone);
            if (isRefresh) {
                TimeZone timeZone = TimeZone.getTimeZone(thisTimeZone);
                this.currentTimeZone = thisTimeZone;
                if (mTimeShaft != null) {
                    mTimeShaft.updateTimeZone(timeZone, false);
                }
            }
        }

        // Updates mStrDate as a side effect, so the calendars and today-check follow the timeline.
        setDateShow(LanguageUtil.date2DateStr(calendar.getTime()));
        mTvSeconds.setText(LanguageUtil.date2timeStr(calendar.getTime(), calendar.getTimeZone()));
        mPbmHorBottomMenu.setSecondsText(LanguageUtil.date2timeStr(calendar.getTime(), calendar.getTimeZone()));
    }

    /**
     * 获取当前选中的播放器
     *
     * @return
     */
    @Override
    public TDPlayer getCurrentPlayer() {
        // Asks the provider for the player of this host and channel. Without the provider the
        // result is null.
        TDPlayer currentPlayer = null;
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            currentPlayer = realPlayProvider.getCurrentPlayer(realPlayView, mHostId, channelNumber);
        }
        return currentPlayer;
    }

    @Override
    public void manualPause() {
        // 通知停止播放
        EventBus.getDefault().post(new CLStopPlayMessage());
    }

    /**
     * 获取时间轴播放的时间
     *
     * @return
     */
    @Override
    public Calendar getCurTimeShaftTime() {
        // Null before the timeline exists.
        if (mTimeShaft != null) {
            return mTimeShaft.getCurTimeShaftTime();
        }
        return null;
    }

    /**
     * 根据传递的参数确定是否支持人形搜索
     *
     * @param isSupport
     */
    @Override
    public void onSupportPersonSearch(boolean isSupport) {
        // Updates whichever calendars have been created.
        if (mCalendarWindow != null) {
            mCalendarWindow.onSupportPersonSearch(isSupport);
        }
        if (mCalendarHorWindow != null) {
            mCalendarHorWindow.onSupportPersonSearch(isSupport);
        }
    }

    /**
     * 获取当前正在播放的是哪个
     *
     * @return 当前播放类型，1表示正在播放录像
     */
    @Override
    public int getPlayWate() {
        // 0 when the provider is missing, which stopRealPlayAndAlarm treats the same as not
        // playing recordings.
        int playingWhat = 0;
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            playingWhat = realPlayProvider.getPlayingWhat(realPlayView);
        }
        return playingWhat;
    }

    /**
     * 重新回放
     */
    @Override
    public void rePlayBack(VideoSufaceView videoSufaceView) {
        // Retries playback on the given view through the presenter.
        if (presenter != null) {
            presenter.rePlayBack(videoSufaceView);
        }
    }

    /**
     * 销毁日历
     */
    @Override
    public void destoryCalendar() {
        // Only drops the references without dismissing, so the next opening builds new windows.
        if (mCalendarWindow != null) {
            mCalendarWindow = null;
        }
        if (mCalendarHorWindow != null) {
            mCalendarHorWindow = null;
        }
    }

    @Override
    public void showPlaySeekBar() {
        // Shows the seek bar in portrait only when the panel is in playback and not encrypted. A
        // null presenter skips the playback check.
        if (presenter != null && !presenter.getPlayBackState(getCurSelectedImageView())) {
            return;
        }

        int playState = getPlayState(getCurSelectedImageView());

        boolean isEncrypted = (playState == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue());
        if (isEncrypted) {
            return;
        }
        // 横屏时不加载
        if (!mIsLANDSCAPE) {
            if (realPlayProvider != null) {
                realPlayProvider.initMiddleSeekBar(realPlayView, seekBarMenu);
                realPlayProvider.setAlarmSeekBarVisibility(realPlayView, VISIBLE);
            }
        }
    }

    @Override
    public void dismissPlaySeekBar() {
        // Landscape never showed the seek bar, so it is only hidden in portrait.
        if (!mIsLANDSCAPE) {
            if (realPlayProvider != null) {
                realPlayProvider.setAlarmSeekBarVisibility(realPlayView, GONE);
            }
        }
    }

    @Override
    public void setSeekBarTotalLength(long startTime, long totalLimt) {

    }

    /**
     * 设置当天快速回放的进度条长度
     *
     * @param startTime
     * @param endTime
     * @param totalLimt
     */
    @Override
    public void setFastDaySeekBarTotalLength(long startTime, long endTime, long totalLimt) {
        // The cast applies to totalLimt before the division, so the millisecond total must fit in
        // an int. A full day of 86,400,000 ms gives a maximum of 86,400 seconds.
        int max = (int) totalLimt / 1000;
        if (playBackTimeSeekbar != null) {
            playBackTimeSeekbar.setMax(max);
        }
        if (horPlayBackTimeSeekbar != null) {
            horPlayBackTimeSeekbar.setMax(max);
        }

    }

    /**
     * 设置seek当前值 时间
     *
     * @param totalLimt
     */
    @Override
    public void setCurSeekBarValue(int totalLimt) {
        // Presenter updates are ignored while the user drags, so the thumb does not jump under the
        // finger.
        if (isSeekBarTouch) {
            return;
        }
        if (playBackTimeSeekbar != null) {
            playBackTimeSeekbar.setProgress(totalLimt);
        }
    }

    @Override
    public void showAISearchPlaySeekBar() {

    }

    @Override
    public void syncPlaySwipeStatus(boolean syncStatus) {

    }

    /**
     * @return
     */
    @Override
    public int getCurOration() {
        // Returns the screen's current page index.
        return mVideoScreen.getCurPage();
    }

    /**
     * 更新播放通道操作
     *
     * @param isPlayback 是否回放
     */
    @Override
    public void updateChannelPlayState(int index, boolean isPlayback) {
        // Updates the portrait strip and, if created, the landscape route popup.
        mChannelView.updatePlayState(index, isPlayback, -1, mHostId);
        if (mPbmHorRouteView != null) {
            mPbmHorRouteView.updatePlayState(index, isPlayback);
        }
    }

    /**
     * 显示或隐藏云回放/设备回放切换栏
     *
     * @param visible  是否显示
     * @param playType 回放类型
     */
    @Override
    public void showCloudPlayBackView(boolean visible, int playType) {
        // Also restyles the switch for the given type through setChannelPlayType, which can start
        // a wake check for device playback.
        rlChangePlayType.setVisibility(visible ? VISIBLE : GONE);
        setChannelPlayType(playType);
    }


    /**
     * 更新时间轴的通道更新UI
     *
     * @param isSelect 是否选中
     */
    @Override
    public void updateChannelSelectedState(int index, boolean isSelect) {
        // Updates the portrait strip and, if created, the landscape route popup.
        mChannelView.updateSelectedState(index, isSelect, mHostId);
        if (mPbmHorRouteView != null) {
            mPbmHorRouteView.updateSelectedState(index, isSelect);
        }
    }

    @Override
    public VideoSufaceView getCurSelectedImageView() {
        // Requires mVideoScreen to be set.
        return mVideoScreen.getCurSurfaceView();
    }

    @Override
    public List<VideoSufaceView> getCurSelectedImageViews() {
        // Standard mode works on one selected panel, so no multi-selection list is kept.
        return Collections.emptyList();
    }

    @Override
    public void setSpliteBtnState(boolean visible) {
        // Shows or hides the split button on the landscape top menu.
        mPbmHorTopMenu.setSplitBtnVisible(visible);
    }

    /**
     * 设置屏幕播放状态
     *
     * @param playState
     */
    @Override
    public void setPlayState(VideoSufaceView mVideoSurFaceView, int playState, String notice) {
        int playWate = getPlayWate();
        // Applies only while recordings play, so live-view states are not overwritten. The status
        // shows on the given panel, and the menus follow it only when that panel is the selected
        // one.
        if (playWate == 1) {
            if (mVideoScreen != null) {
                mVideoScreen.setPlayStatus(mVideoSurFaceView, playState, notice);
            }

            VideoSufaceView currentView = getCurSelectedImageView();
            if (currentView != null && mVideoSurFaceView != null) {
                if (currentView.getId() == mVideoSurFaceView.getId()) {
                    // State 2 enables every menu button, and any other state disables them. For
                    // example, state 5 with a notice leaves the buttons disabled.
                    if (playState == 2) {
                        setMenuBtnState(true);
                    } else {
                        setMenuBtnState(false);
                    }
                }
            }
        }
    }

    @Override
    public List<VideoSufaceView> getImageViewsWithIndex(int index) {
        return mVideoScreen.getCurSurfaceViews(index);
    }

    @Override
    public void setDownloadBtnVisible(boolean isShowDownload) {
        if (mPbmMidMenu != null) {
            mPbmMidMenu.updateDownloadtView(isShowDownload);
        }
    }

    @Override
    public void setChannelPlayType(int type) {
        // Cloud type highlights the cloud switch, hides the record-type rows, offers the tile and
        // puts the strip into cloud mode. Device type highlights the device switch, starts a wake
        // check, re-evaluates record types and hides the tile. Any other value changes nothing.
        if (type == com.mobile.basesdk.config.Enum.StorageType.CLOUD_PLAY.getValue()) {
            rlCloudPlay.setBackground(getResources().getDrawable(R.drawable.cw_bg_cloud_play_change_select));
            rlDevicePlay.setBackground(null);
            imgCloudPlay.setImageResource(R.drawable.cw_cloud_play_select);
            imgDevicePlay.setImageResource(R.drawable.cw_device_play_nomal);

            mRlSelectAlarmType.setVisibility(View.GONE);
            mPbmHorBottomMenu.setRecordTypeVisible(false);
            controlOneDayFastShow(true);
            if (mChannelView != null) {
                mChannelView.setCloudPlayback(true);
            }

        } else if (type == com.mobile.basesdk.config.Enum.StorageType.PLAY_BACK.getValue()) {
            rlCloudPlay.setBackground(null);
            rlDevicePlay.setBackground(getResources().getDrawable(R.drawable.cw_bg_cloud_play_change_select));
            imgCloudPlay.setImageResource(R.drawable.cw_cloud_play_nomal);
            imgDevicePlay.setImageResource(R.drawable.cw_device_play_select);
            // The wake check runs before the record-type lookup, so a woken device answers the
            // later time-zone check.
            CheckIsNeedWake();
            initRecordTypeVisible();
            controlOneDayFastShow(false);
            if (mChannelView != null) {
                mChannelView.setCloudPlayback(false);
            }
        }
    }

    /**
     * 是否显示时区
     *
     * @param is_support_time_zone
     */
    @Override
    public void updateTimeZoneView(boolean is_support_time_zone) {
        // Shows or hides the time-zone button in the mid menu.
        if (mPbmMidMenu != null) {
            mPbmMidMenu.updateTimeZoneView(is_support_time_zone);
        }
    }


    /**
     * 是否支持时区
     *
     * @param flag          时区检测结果
     * @param cloudIsExpire 云存储是否过期
     */
    @Override
    public void supportTimeZone(boolean flag, boolean cloudIsExpire, boolean isCheckScreen) {
        // When time zones are supported, summer-time info is loaded asynchronously before
        // finishing. Otherwise the default system zone is stored and it finishes at once.
        // Finishing initialises playback, unless this result follows a storage-switch wake, then
        // refreshes the split menu, record-type row and mode switch.
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        if (flag) {
            TimeZomeUtil.getSummerTimeInfo(mContext, mHostId, new TimeZomeUtil.GetSummerTimeInfoCallBack() {
                @Override
                public void onComplete() {
                    if (presenter == null) {
                        BCLLog.e("presenter == null");
                        return;
                    }

                    // A storage switch already has playback set up, so only the flag is reset.
                    if (!isChangeStorgeType) {
                        presenter.initWithDeviceId(mHostId, channelNumber, null, cloudIsExpire, isCheckScreen);
                    }
                    isChangeStorgeType = false;

                    presenter.setSpliteMenuState();
                    initRecordTypeVisible();
                    initModeChangeVisible();
                }
            });
        } else {
            TimeZomeUtil.setDefaultSystemZoomInfo(mContext, mHostId);


            if (!isChangeStorgeType) {
                presenter.initWithDeviceId(mHostId, channelNumber, null, cloudIsExpire, isCheckScreen);
            }
            isChangeStorgeType = false;

            presenter.setSpliteMenuState();
            initRecordTypeVisible();
            initModeChangeVisible();
        }
    }

    /**
     * Stores the raw string for later parsing and shows a formatted version in both orientations.
     */
    private void setDateShow(String date) {
        this.mStrDate = date;
        String specialDateStr = AppUtils.formatSpecialDate(date, mContext);
        mTvDate.setText(specialDateStr);
        mPbmHorBottomMenu.setDateText(specialDateStr);
    }

    /**
     * 改变录制类型后，需要更新时间轴左上角的录制类型
     *
     * @param recordTypeText recordTypeText
     */
    @Override
    public void changeRecordTypeText(String recordTypeText) {
        // An empty text keeps the current label.
        if (TextUtils.isEmpty(recordTypeText)) {
            return;
        }
        mTvRecordType.setText(recordTypeText);
        if (mPbmHorBottomMenu != null) {
            mPbmHorBottomMenu.setRecordType(recordTypeText);
        }
    }

    @Override
    public void showVarFishEyeView() {
        mob("playback_onClickFishEye");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        if (mTimeShaft != null && mPbmMidMenu != null) {
            // Heights are read from the laid-out views, so they are 0 before the first layout
            // pass.
            int height = mPbmMidMenu.getHeight();
            int timeShaftHeight = mTimeShaft.getHeight();
            int selectAlarmTypeHeight = mRlSelectAlarmType.getHeight();
            int viewHeight = height + timeShaftHeight + selectAlarmTypeHeight;
            if (mRpmVarFishEyeView == null) {
                mRpmVarFishEyeView = new PMHorFishEyeView(mContext, ScreenUtils.getScreenWidth(), viewHeight, false);
                mRpmVarFishEyeView.setViewDelegate(this);
                mRpmVarFishEyeView.setPopupGravity(Gravity.BOTTOM);
                mRpmVarFishEyeView.setOutSideDismiss(false);
                mRpmVarFishEyeView.setOutSideTouchable(true);
            }
            Host curSelectedHost = presenter.getCurSelectedHost();
            Channel curSelectedChannel = presenter.getCurSelectedChannel();
            mRpmVarFishEyeView.setCurSelectedInfo(curSelectedHost, curSelectedChannel);
            mRpmVarFishEyeView.setPlaceInfo();
            mRpmVarFishEyeView.showPopupWindow();
        } else {
            BCLLog.e("view == null");
        }
    }

    @Override
    public void showHorFishEyeView() {
        mob("playback_onClickFishEye");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (mRpmHorFishEyeView == null) {
            mRpmHorFishEyeView = new PMHorFishEyeView(mContext, SizeUtils.dp2px(250), ScreenUtils.getScreenHeight(), true);
            mRpmHorFishEyeView.setViewDelegate(this);
            mRpmHorFishEyeView.setPopupGravity(Gravity.END | Gravity.BOTTOM);
            mRpmHorFishEyeView.setOutSideDismiss(true);
            mRpmHorFishEyeView.setOutSideTouchable(true);
        }

        Host curSelectedHost = presenter.getCurSelectedHost();
        Channel curSelectedChannel = presenter.getCurSelectedChannel();
        mRpmHorFishEyeView.setCurSelectedInfo(curSelectedHost, curSelectedChannel);
        mRpmHorFishEyeView.setPlaceInfo();
        mRpmHorFishEyeView.showPopupWindow();
    }

    @Override
    public void setNoScroll(boolean isScroll) {
        if (mVideoScreen != null) {
            mVideoScreen.setNoScroll(isScroll, isScroll);
        }
    }

    @Override
    public void setSplitBtnBtnEnable(boolean state) {
        if (mPbmHorTopMenu != null) {
            mPbmHorTopMenu.setSplitBtnBtnEnable(state);
        }
    }

    @Override
    public void hideFishEyeView() {
        if (mRpmHorFishEyeView != null && mRpmHorFishEyeView.isShowing()) {
            mRpmHorFishEyeView.dismiss();
        }

        if (mRpmVarFishEyeView != null && mRpmVarFishEyeView.isShowing()) {
            mRpmVarFishEyeView.dismiss();
        }
    }

    /**
     * 改变魚眼视图样式
     *
     * @param placeType 安装方式類型
     * @param showType  现实模式类型
     */
    @Override
    public void changePlaceType(FishEyeSDKMacro.FishEyePlaceType placeType, FishEyeSDKMacro.FishEyeShowType showType) {
        if (presenter != null) {
            // Forwards the install place and display mode to the presenter.
            presenter.changePlaceType(placeType, showType);
        }
    }

    @Override
    public void setFishEyeWindowStyle(boolean isFishEye) {
        if (mPbmMidMenu != null) {
            int playState = getPlayState(getCurSelectedImageView());
            mPbmMidMenu.setFishEyeStyleState(isFishEye, playState == 1);
        }

        if (mPbmHorTopMenu != null) {
            mPbmHorTopMenu.setFishEyeStyleState(isFishEye);
            mPbmHorTopMenu.setRoutesVisibility(!isFishEye);
        }
    }

    @Override
    public void setIsSupportFishEye(boolean isSupport) {
        if (mPbmMidMenu != null && mPbmHorTopMenu != null) {
            if (isSupport) {
                // Device support alone is not enough. The app configuration must also enable
                // fisheye mode.
                isSupport = isAppSupportFishEyeMode();
            }
            mPbmMidMenu.setFishEyeVisibility(isSupport);
            mPbmHorTopMenu.setFishEyeVisibility(isSupport);
        }
    }

    public boolean isAppSupportFishEyeMode() {
        // True only when the function status reports 1. A missing configuration or status gives
        // false.
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null) {
                int supportFishEyeMode = functionStatus.getSupportFishEyeMode();
                if (supportFishEyeMode == 1) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Shows the alarm-type row and the bottom-menu record-type item when the presenter supports
     * record-type playback for the selected panel. In that case it also requests the alarm types.
     */
    private void initRecordTypeVisible() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (mVideoScreen == null) {
            BCLLog.e("mVideoScreen == null");
            return;
        }
        boolean isSupport = presenter.isSupportPlaybackByRecordType(mVideoScreen.getCurSurfaceView());
        mRlSelectAlarmType.setVisibility(isSupport ? View.VISIBLE : View.GONE);
        mPbmHorBottomMenu.setRecordTypeVisible(isSupport);
        if (isSupport) {
            presenter.getSupportAlarmTypes(mVideoScreen.getCurSurfaceView());
        }
    }

    private void initModeChangeVisible() {
        // Shows the mode-switch button when the app supports the professional playback mode, and
        // resets the button's state.
        boolean visible = AppUtils.isSupportNewProfessionPlayback();
        if (mPbmMidMenu != null) {
            mPbmMidMenu.updateModeChangeView(visible);
            mPbmMidMenu.setModeBtnState(false);
        }
    }

    @Override
    public void hm_onClickSplitBtn(int index) {
        mob("playback_hrm_vsChangeScreens");
        if (presenter != null) {
            presenter.doubleClickPanel(null);
        }
    }


    /**
     * Creates the landscape route popup once with the current channel list, 230dp wide and full
     * height at the end edge, and shows it on the UI thread.
     */
    private void showHorChannelListView() {
        if (mContext == null) {
            return;
        }
        if (mPbmHorRouteView == null) {
            mPbmHorRouteView = new PBMHorRouteView(mContext, (int) SizeUtils.dp2px(230), com.mobile.commonlibrary.common.util.ScreenUtils.getScreenHeight(mContext), mChannelBeanList);
            mPbmHorRouteView.setBaseCWChannelManagerDelegate(this);
            mPbmHorRouteView.setOutSideDismiss(true);
            mPbmHorRouteView.setOutSideTouchable(true);
            mPbmHorRouteView.setTouchable(true);
            mPbmHorRouteView.setPopupGravity(Gravity.END);
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPbmHorRouteView.showPopupWindow();
            }
        });
    }

    /**
     * Creates the landscape stream popup once. Its dismiss brings back the menus that
     * htm_onClickStreamTypeBtn hid, and it shows the top menu's current stream text.
     */
    private void showHorStreamView() {
        if (mPBMHorStreamTypeView == null) {
            mPBMHorStreamTypeView = new PBMStreamTypeView(mContext, SizeUtils.dp2px(100), com.mobile.commonlibrary.common.util.ScreenUtils.getScreenHeight(mContext), true);
            mPBMHorStreamTypeView.setRPMStreamTypeDelegate(this);
            mPBMHorStreamTypeView.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hideHorMenus(false);
                }
            });
        }
        mPBMHorStreamTypeView.setColorText(mPbmHorTopMenu.getStreamBtnText());
        mPBMHorStreamTypeView.setPopupGravity(Gravity.END);
        mPBMHorStreamTypeView.showPopupWindow();
    }

    @Override
    public void showGetPicturePermissionDialog(VideoSufaceView videoSufaceView) {
        // On API 33 and later, with a target of 33 or higher, storage permission is not requested
        // before capture.
        boolean shouldUsePhotoPicker = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU;
        if (shouldUsePhotoPicker) {
            if (TDDataSDK.getInstance().checkRecordSizeCanSave()) {
                if (presenter != null) {
                    presenter.startCaptureWithType(videoSufaceView);
                }
            } else {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.pbm_tips_phone_space_not_enough));
            }
            return;
        }
        // "STORAGE" is a permission group name of PermissionUtils. With it granted, capture runs
        // when there is enough space on the phone.
        if (PermissionUtils.isGranted("STORAGE")) {
            if (TDDataSDK.getInstance().checkRecordSizeCanSave()) {
                if (presenter != null) {
                    presenter.startCaptureWithType(videoSufaceView);
                }
            } else {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.pbm_tips_phone_space_not_enough));
            }
        } else {
            String permissionHint = AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_capture_permission_content));
            // The dialog text is the capture-permission hint followed by the agreement and privacy
            // links.
            String privacyText = "\n" + BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy) +
                    BCLStringUtils.getString(R.string.cl_tips_content_user_argment) +
                    BCLStringUtils.getString(R.string.cl_tips_content_five) +
                    BCLStringUtils.getString(R.string.cl_tips_content_privacy);
            String message = permissionHint + privacyText;
            // The dialog and its listener are built once, so the message and surface view from the
            // first call are kept.
            if (pictureAlertDialog == null) {
                pictureAlertDialog = new PermissionGetDialog(mContext, new PermissionGetDialog.DialogListener() {

                    @Override
                    public void onOk() {
                        AppUtils.saveStoragePermission(mContext, true);
                        requestPicturePermission(videoSufaceView);
                    }

                    @Override
                    public void onClickPrivate() {
                        BCLLog.a("[showGetPicturePermissionDialog]-onClickPrivate");
                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 1).navigation();
                    }

                    @Override
                    public void onClickUserArgment() {
                        BCLLog.a("[showGetPicturePermissionDialog]-onClickUserArgment");
                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 2).navigation();
                    }
                }, message);
            }

            pictureAlertDialog.show();
        }

    }

    private void requestPicturePermission(VideoSufaceView videoSufaceView) {
        String[] permission = {"STORAGE"};
        // Marks a request in progress until a callback clears it.
        isRunPermission = true;
        PermissionUtils.permission(permission)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (presenter != null) {
                            presenter.startCaptureWithType(videoSufaceView);
                        }
                        isRunPermission = false;
                    }

                    @Override
                    public void onDenied() {
                        if (presenter != null) {
                            presenter.startCaptureWithType(videoSufaceView);
                        }
                        isRunPermission = false;
                    }
                }).request();
    }


    @Override
    public void showGetRecordPermissionDialog(VideoSufaceView videoSufaceView) {
        boolean shouldUsePhotoPicker = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                getActivity().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU;
        if (shouldUsePhotoPicker) {
            if (TDDataSDK.getInstance().checkRecordSizeCanSave()) {
                if (presenter != null) {
                    presenter.startRecordWithType(videoSufaceView);
                }
            } else {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.pbm_tips_phone_space_not_enough));
            }
            return;
        }
        if (PermissionUtils.isGranted("STORAGE")) {
            if (TDDataSDK.getInstance().checkRecordSizeCanSave()) {
                if (presenter != null) {
                    presenter.startRecordWithType(videoSufaceView);
                }
            } else {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.pbm_tips_phone_space_not_enough));
            }
        } else {
            String permissionHint = AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_record_permission_content));
            String privacyText = "\n" + BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy) +
                    BCLStringUtils.getString(R.string.cl_tips_content_user_argment) +
                    BCLStringUtils.getString(R.string.cl_tips_content_five) +
                    BCLStringUtils.getString(R.string.cl_tips_content_privacy);
            String message = permissionHint + privacyText;
            // Built once, like the capture dialog.
            if (recordAlertDialog == null) {
                recordAlertDialog = new PermissionGetDialog(mContext, new PermissionGetDialog.DialogListener() {

                    @Override
                    public void onOk() {
                        AppUtils.saveStoragePermission(mContext, true);
                        requestRecordPermission(videoSufaceView);
                    }

                    @Override
                    public void onClickPrivate() {
                        BCLLog.a("[showGetRecordPermissionDialog]-onClickPrivate");
                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 1).navigation();
                    }

                    @Override
                    public void onClickUserArgment() {
                        BCLLog.a("[showGetRecordPermissionDialog]-onClickUserArgment");
                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 2).navigation();
                    }
                }, message);
            }

            recordAlertDialog.show();
        }

    }

    private void requestRecordPermission(VideoSufaceView videoSufaceView) {
        String[] permission = {"STORAGE"};
        // Marks a request in progress. The callbacks clear it only when a presenter exists.
        isRunPermission = true;
        PermissionUtils.permission(permission)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (presenter != null) {
                            presenter.startRecordWithType(videoSufaceView);
                            isRunPermission = false;
                        }
                    }

                    @Override
                    public void onDenied() {
                        if (presenter != null) {
                            presenter.startRecordWithType(videoSufaceView);
                            isRunPermission = false;
                        }
                    }
                }).request();
    }

    @Override
    public void setPanelInterceptTouch(boolean isInterceptTouch) {
        if (mVideoScreen == null) {
            BCLLog.e("mVideoScreen == null");
            return;
        }
        setNoScroll(isInterceptTouch);
        mVideoScreen.setPanelInterceptTouch(isInterceptTouch);
    }

    /**
     * 获取加载弹框
     *
     * @return
     */
    @Override
    public LoadingDialog getLoadingDialog() {
        // Null when the provider is missing.
        LoadingDialog loadingDialog = null;
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            loadingDialog = realPlayProvider.getLoadingDialog(realPlayView);
        }
        return loadingDialog;
    }

    @Override
    public void onClickBack() {
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            realPlayProvider.onClickBack(realPlayView);
        }
    }

    @Override
    public void updateChannelManager(List<Channel> list, boolean handleVideoScreen) {
        // A host with one channel or none keeps the previous list, which isSingleChannelDevice
        // then reads.
        if (list == null || list.size() <= 1) {
            return;
        }
        if (mChannelBeanList != null) {
            mChannelBeanList.clear();
        }
        // The result is never null, but the check above keeps the method safe if the conversion
        // changes.
        mChannelBeanList = convertChannel2ChannelBean(list);
        if (mChannelBeanList == null) {
            return;
        }

        // 只在需要自动填充屏幕时才设置
        if (handleVideoScreen) {
            // When asked, the screen is sized to the channel count and reduced to one panel.
            mVideoScreen.setChannelNumber(mChannelBeanList.size());
            mVideoScreen.setScreeNum(1);
        }

        Host host = null;
        if (presenter != null) {
            host = presenter.getCurSelectedHost();
        }

        // The strip is told whether the selected host is shared.
        if (mChannelView != null) {
            mChannelView.setShareDevice(host != null && host.isShare());
        }
        mChannelView.updateData(mChannelBeanList);

        if (mPbmHorRouteView != null) {
            mPbmHorRouteView.setChannelList(mChannelBeanList);
        }

        loadAndUpdateCloudInfo();
    }

    /**
     * 加载并更新云存储信息到通道列表
     */
    private void loadAndUpdateCloudInfo() {
        // Pushes the host's cloud order states into the strip. It does nothing unless the host id
        // and strip exist, the host is known, it supports cloud, and orders exist.
        if (mHostId == null || mChannelView == null) {
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(mHostId);
        if (host == null) {
            return;
        }

        if (!PayCloudUtils.isDeviceSupportCloud(host)) {
            return;
        }

        List<HostPayState.ChannelPayState> hostCloudOrder = CloudOrderUtils.getInstance().getHostCloudOrder(mHostId);
        if (hostCloudOrder != null && !hostCloudOrder.isEmpty()) {
            mChannelView.updateCloudInfo(hostCloudOrder);
        }
    }

    private List<ChannelBean> convertChannel2ChannelBean(List<Channel> list) {
        List<ChannelBean> resultList = new ArrayList<>();

        if (list == null || list.size() == 0) {
            return resultList;
        }
        for (int i = 0; i < list.size(); i++) {
            Channel bean = list.get(i);

            // Copies the Channel fields in constructor order, then sets the host id separately.
            ChannelBean channelBean = new ChannelBean(bean.getStrId(), bean.getStrCaption(), bean.getiNum(), bean.getStrThumbnailPath(),
                    bean.getIndex(), bean.getStatus(), bean.getSubStatus(), bean.isSelect(), bean.isPlay(), bean.isNeedUpGrade());

            channelBean.setHostId(bean.getHostId());
            resultList.add(channelBean);
        }
        return resultList;
    }


    @Override
    public void updateChannelSelectedStateWithGroupIndex(int position, int child, boolean state) {
        // Applies the selection to both the portrait strip and the landscape route popup.
        mChannelView.updateSelectedStateWithGroupIndex(position, child, state);
        if (mPbmHorRouteView != null) {
            mPbmHorRouteView.updateSelectedStateWithGroupIndex(position, child, state);
        }
    }

    /**
     * 通道列表选中回调
     *
     * @param number 选中的通道索引
     */
    @Override
    public void cm_cellDidSelected(int number) {
        // Also restores the timeline scale used at start and closes the landscape route popup.
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_cm_cellDidSelected");
        presenter.cellDidSelected(number);
        if (mTimeShaft != null) {
            mTimeShaft.setScaleUnit(600, 5);
        }

        if (mPbmHorRouteView != null && mPbmHorRouteView.isShowing()) {
            mPbmHorRouteView.dismiss();
        }
    }

    @Override
    public void cm_cellDidModed(int from, int to) {
        mob("realplay_cm_cellDidMoved");
        if (presenter != null) {
            presenter.cellDidMovedFromIndex(from, to);
            presenter.cellDidSelected(moveSelectIndex);
        }
    }

    @Override
    public void cm_cellUpdateBtnClicked(int index) {

    }

    @Override
    public void cm_cellConfigBtnClicked(int index, String fromType) {

    }

    @Override
    public void cm_cellAddFavoriteClicked(String deviceCode, int index, String deviceId) {

    }

    @Override
    public void cm_cellPlayBackClicked(String deviceId, int enterPlayBackType) {

    }

    @Override
    public void cm_cellMoveSelected(int index) {

    }

    @Override
    public void cm_startDidModed(int from) {
        moveSelectIndex = from;
    }

    @Override
    public void cm_updateHorChannel(List<ChannelBean> list) {

    }

    @Override
    public void cm_updateVerChannel(List<ChannelBean> list) {
        if (mChannelView != null) {
            mChannelView.updateData(list);
        }
    }

    @Override
    public void cm_onClickCloudStorage(ChannelBean bean) {
        if (bean == null) {
            BCLLog.e("bean == null");
            return;
        }
        if (mContext == null) {
            return;
        }
        if (presenter != null) {
            presenter.onPause(mVideoScreen.getCurSurfaceView());
        }
        String channelId = bean.getStrId();
        int channelNum = bean.getiNum();
        // 双目单独付费设备使用第一个通道的信息
        if (PayCloudUtils.isBinocularSinglePayDevice(TDDataSDK.getInstance().getHostById(bean.getHostId()))) {
            // A null channel list for the host aborts the purchase.
            List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(bean.getHostId());
            if (allChannels == null) {
                return;
            }
            // Converts the 1-based number to an index for the bounds check. Channel 2 of 2 gives
            // 1, which passes, and channel 3 of 2 gives 2, which aborts.
            channelNum--;
            if (channelNum >= allChannels.size()) {
                return;
            }
            Channel firstChannel = allChannels.get(0);
            if (firstChannel == null) {
                return;
            }
            channelId = firstChannel.getStrId();
            channelNum = firstChannel.getiNum();
        }
        // The host is looked up again by the bean's host id for navigation.
        Host host = TDDataSDK.getInstance().getHostById(bean.getHostId());
        StatisticManager.getInstance().onEvent(mContext, "VSM_realPlay_pay_now");
        if (TDDataSDK.getInstance().isBinocularDevice(host)) {
            if (PayCloudUtils.isBinocularSinglePayDevice(host)) {
                ARouter.getInstance().build("/renvoro/manager/CloudStorageActivity")
                        .withString("hostId", host.getStrId())
                        .withString("channelId", channelId)
                        .withInt("deviceType", host.getiDevTypeId())
                        .withString("fromType", "[realPlay]")
                        .withInt("channelNum", channelNum)
                        .navigation(mContext);
            } else {
                ARouter.getInstance().build("/renvoro/manager/CloudStorageActivity")
                        .withString("hostId", host.getStrId())
                        .withInt("deviceType", host.getiDevTypeId())
                        .withString("fromType", "[realPlay]")
                        .navigation(mContext);
            }
        } else {
            ARouter.getInstance().build("/renvoro/manager/CloudStorageActivity")
                    .withString("hostId", host.getStrId())
                    .withString("channelId", channelId)
                    .withInt("deviceType", host.getiDevTypeId())
                    .withString("fromType", "[realPlay]")
                    .withInt("channelNum", channelNum)
                    .navigation(mContext);
        }
    }

    @Override
    public void cm_onClickCloseRoute() {

    }

    @Override
    public void searchFilePlayOver() {

    }

    @Override
    public void updatePlayFileImage(String path) {
        // Adds a local, existing path while fewer than five are held. A path already in the list
        // is skipped.
        if (dayFastImageUrls != null && dayFastImageUrls.size() < 5) {
            if (!TextUtils.isEmpty(path) && FileUtils.isFileExists(path)) {
                // 避免重复添加
                if (!dayFastImageUrls.contains(path)) {
                    dayFastImageUrls.add(path);

                    // 如果是第一个，确保图片循环启动
                    if (dayFastImageUrls.size() == 1) {
                        // The first added path starts the loop, and later additions join the cycle
                        // on their turn.
                        startImageLoop();
                    }
                }
            }
        }
    }

    /**
     * 设置视频回放录像状态
     * @param videoSufaceView 屏幕
     * @param record  是否开启录像
     */
    @Override
    public void setVideoSufaceViewRecordState(VideoSufaceView videoSufaceView, boolean record) {
        // The record state is applied only to a non-null panel.
        if (videoSufaceView != null) {
            mVideoScreen.setRecordState(videoSufaceView, record);
        }

    }

    @Override
    public GroupInfo getGroupInfo() {
        return null;
    }

    @Override
    public int getNetworkSpeed() {
        return 0;
    }

    @Override
    public double getPage() {
        return 0.0;
    }

    @Override
    public int getScreenCount() {
        // Standard mode reports a single screen, and stopRealPlayAndAlarm passes this count to the
        // presenter.
        return 1;
    }

    @Override
    public void setScreenNum(int num) {
        mVideoScreen.setScreeNum(num);
        if (mPbmHorTopMenu != null) {
            mPbmHorTopMenu.setSplitBtnState(num);
        }
    }

    @Override
    public void reloadUiStatus(int storageType, int status) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        Channel channel = presenter.getCurSelectedChannel();
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        // A status for the storage type not in use is dropped.
        if (storageType != channel.getStorageType()) {
            return;
        }
        VideoSufaceView curSelectedView = getCurSelectedImageView();

        if (mChannelView != null) {
            mChannelView.isShowingCloudBuyButton();
        }

        CloudBuyStateProvider  cloudBuyStateProvider = (CloudBuyStateProvider) ARouter.getInstance().build("/devicemodule/service/CloudBuyStateServiceImpl").navigation();
        // Uses the host field from the last load, not the presenter's host.
        boolean cloudBought =cloudBuyStateProvider != null ? cloudBuyStateProvider.isHostBuyCloudAndUsing(host) : false;

        // Cloud playback without a subscription on a multi-channel, non-shared host shows no hint.
        if (storageType == com.mobile.basesdk.config.Enum.StorageType.CLOUD_PLAY.getValue() && !cloudBought && !isSingleChannelDevice() && !host.isShare()) {
            hideNoRecordHint();
            return;
        }

        // -1 uses the generic hint, then switches to the offline icon.
        boolean isOffline = status == -1;
        if (isOffline) {
            showNoRecordHint(BCLStringUtils.getString(R.string.pbm_device_not_online), false);
            if (ivNoRecordIcon != null) {
                ivNoRecordIcon.setImageResource(R.mipmap.img_no_online);
            }
            return;
        }

        boolean noRecodeFile = status == 0;
        if (noRecodeFile) {
            // The question mark appears only for cloud playback of today on a non-shared host.
            boolean shouldShowQuestionMark = storageType == com.mobile.basesdk.config.Enum.StorageType.CLOUD_PLAY.getValue() &&
                    isSelectedDateToday() &&
                    !host.isShare();
            showNoRecordHint(BCLStringUtils.getString(R.string.cw_no_play_back_video_notice), shouldShowQuestionMark);
            return;
        }

        boolean notCloudStorage = status == 3;
        if (notCloudStorage) {
            // Single-channel devices get the full hint panel. Multi-channel devices keep the strip
            // visible and show a notice on the panel.
            if (isSingleChannelDevice()) {
                showCloudStorageHint(false);
            } else {
                hideNoRecordHint();
                setPlayState(curSelectedView, 5, BCLStringUtils.getString(R.string.pbm_no_cloud_storage));
            }
            return;
        }

        boolean noCloudStorage = status == 4;
        if (noCloudStorage) {
            if (isSingleChannelDevice()) {
                showCloudStorageHint(true);
            } else {
                hideNoRecordHint();
                setPlayState(curSelectedView, 5, BCLStringUtils.getString(R.string.pbm_no_cloud_storage));
            }
            return;
        }

        boolean cloudStorageExpire = status == 5;
        if (cloudStorageExpire) {
            if (isSingleChannelDevice()) {
                showCloudStorageExpireHint();
            } else {
                hideNoRecordHint();
                setPlayState(curSelectedView, 5, BCLStringUtils.getString(R.string.pbm_cloud_storage_expire));
            }
            return;
        }

        hideNoRecordHint();
        // Remaining codes: 1 gives pbm_no_SD_card, 6 gives pbm_not_support_sd_card and 2 gives
        // pbm_SD_card_not_format. Any other, such as 7, gives pbm_device_remoteplay_query_null.
        setPlayState(curSelectedView, 5, status == 1 ? BCLStringUtils.getString(R.string.pbm_no_SD_card) :
                status == 6 ? BCLStringUtils.getString(R.string.pbm_not_support_sd_card) :
                        status == 2 ? BCLStringUtils.getString(R.string.pbm_SD_card_not_format) :
                                BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
    }

    /**
     * True when the channel list was never built or has at most one entry.
     */
    private boolean isSingleChannelDevice() {
        return mChannelBeanList == null || mChannelBeanList.size() <= 1;
    }


    @Override
    public void setHostChannelCaption(VideoSufaceView videoSufaceView, String dev, String channel) {
        // Sets the device and channel captions on the given panel.
        mVideoScreen.setHostChannelCaption(videoSufaceView, dev, channel);
    }

    /**
     * 显示进度弹框
     */
    @Override
    public void showMyProgressDialog() {
        // The progress dialog belongs to the real-play view.
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            realPlayProvider.showMyProgressDialog(realPlayView);
        }
    }

    @Override
    public void setProgressDialogContent(String content) {

        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            realPlayProvider.setProgressDialogContent(realPlayView, content);
        }
    }

    @Override
    public void hiddenProgressDialog() {
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            realPlayProvider.hiddenProgress(realPlayView);
        }
    }

    @Override
    public void setSyncPlaySwipeVisible(boolean isVisible) {
        // Shows or hides the synchronised-play switch in the landscape top menu.
        mPbmHorTopMenu.setSyncPlaySwipeVisible(isVisible);
    }

    @Override
    public void setSyncPlayStatus(boolean newStatus) {
        mPbmHorTopMenu.setSyncPlaySwipeStatus(newStatus);
    }

    @Override
    public void onLeftRowClick(int type) {
        Calendar instance = null;
        if (mCalendarWindow != null) {
            instance = mCalendarWindow.monthChange(-1);
        }
        if (mCalendarHorWindow != null) {
            instance = mCalendarHorWindow.monthChange(-1);
        }
        if (instance == null) {
            BCLLog.e("instance==null");
            return;
        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.getRecordDaysWithChannelNo(mVideoScreen.getCurSurfaceView(), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH), type);

    }

    @Override
    public void onRightRowClick(int type) {
        Calendar instance = null;
        if (mCalendarWindow != null) {
            instance = mCalendarWindow.monthChange(1);
        }
        if (mCalendarHorWindow != null) {
            instance = mCalendarHorWindow.monthChange(1);
        }
        if (instance == null) {
            BCLLog.e("instance==null");
            return;
        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.getRecordDaysWithChannelNo(mVideoScreen.getCurSurfaceView(), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH), type);

    }

    @Override
    public void onTitleClick(String text, Date date) {

    }

    @Override
    public void onWeekClick(int position, String weekName) {

    }

    @Override
    public void onSubmit(int recordType, String recordText, String day) {
        removeCalendarView();
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (TextUtils.isEmpty(day)) {
            BCLLog.e("TextUtils.isEmpty(day)");
            return;
        }
        // currentDayString still holds the previous day here, because it is overwritten at the
        // end.
        presenter.onResetQueryParameters(mVideoScreen.getCurSurfaceView(), currentDayString, day, recordType);
        setDateShow(day);
        changeRecordTypeText(recordText);
        currentDayString = day;
    }

    @Override
    public void onSelectedRecodeType(PBRecodeTypeAdapter.RecodeType recordType) {
        if (recordType == null) {
            return;
        }
        Date currentMonth = null;
        if (mCalendarWindow != null) {
            currentMonth = mCalendarWindow.getCurrentMonth();
        }

        if (mCalendarHorWindow != null) {
            currentMonth = mCalendarHorWindow.getCurrentMonth();
        }
        if (currentMonth == null) {
            return;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(currentMonth);
        if (instance == null) {
            BCLLog.e("instance==null");
            return;
        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        // The label changes as soon as a type is picked, before any day is submitted.
        mTvRecordType.setText(recordType.getName());
        presenter.getRecordDaysWithChannelNo(mVideoScreen.getCurSurfaceView(), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH), recordType.getValue());
    }

    @Override
    public void onSelectedRecodeSubType(PBRecodeSubTypeAdapter.RecodeSubType subType) {
        if (subType == null) {
            return;
        }
        Date currentMonth = null;
        if (mCalendarWindow != null) {
            currentMonth = mCalendarWindow.getCurrentMonth();
        }

        if (mCalendarHorWindow != null) {
            currentMonth = mCalendarHorWindow.getCurrentMonth();
        }
        if (currentMonth == null) {
            return;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(currentMonth);
        if (instance == null) {
            BCLLog.e("instance==null");
            return;
        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        presenter.getRecordDaysWithChannelNo(mVideoScreen.getCurSurfaceView(), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH), subType.getValue());
    }

    @Override
    public void mm_onClickCatchPictureBtn() {
        mob("playback_mm_onClickCatchPicBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.catchPicture(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void mm_onClickRecordBtn() {
        mob("playback_mm_onClickRecordBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.startOrStopRecord(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void mm_onClickPlayPauseBtn() {
        mob("playback_mm_onClickPlayPauseBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.playOrPause(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void mm_onClickVideoFrontBtn() {
        mob("playback_mm_onClickVideoFrontBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.videoFront(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void mm_onClickStepBtn() {
        mob("playback_mm_onClickStepBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.videoStep(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void mm_onClickChannelListBtn() {

    }

    @Override
    public void mm_onClickTimeZoneBtn() {
        mob("playback_mm_onClickTimeZoneBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        Host host = presenter.getCurSelectedHost();
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        if (host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
            ARouter.getInstance().build("/p2pv3deviceconfigmodule/P2PV3DCMPlayBackTimeZoneActivity")
                    .withString("hostId", mHostId)
                    .navigation();
        } else {
            ARouter.getInstance().build("/torreza/DCMPlayBackTimeZoneActivity")
                    .withString("hostId", mHostId)
                    .navigation();
        }
        if (mVideoScreen != null) {
            presenter.onPause(mVideoScreen.getCurSurfaceView());
        }
    }

    @Override
    public void mm_onClickFishEyeBtn() {
        // The mid menu passes false and the landscape top menu passes true to the same presenter
        // call.
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.onClickFishEyeBtn(false);
    }

    /**
     * VM页面下载点击
     */
    @Override
    public void mm_onClickDownloadBtn() {
        mob("playback_onClickDownloadBtn");
        // Asks the presenter to download the selected panel's cloud recording.
        if (presenter != null && mVideoScreen != null) {
            presenter.onClickDownCloud(mVideoScreen.getCurSurfaceView());
        }
    }

    @Override
    public void mm_onClickModeChangeBtn() {
        showModeChangeDialog();
    }

    private void showModeChangeDialog() {
        // Any previous dialog is dismissed and nulled, so a new dialog is built every time.
        dismissModeChangeDialog();
        if (changeModeDialog == null) {
            changeModeDialog = new AssAlertDialog(mContext, new AssAlertDialog.DialogListener() {

                @Override
                public void onOk() {
                    // On confirm it stores the professional style, reads the timeline time, and
                    // hands the channel, time and players to the delegate before tearing this view
                    // down.
                    mob("playback_switchMode", "change to professional");
                    Calendar calendar = null;
                    if (mTimeShaft != null) {
                        calendar = mTimeShaft.getCurTimeShaftTime();
                    }
                    CWLocalConfigUtil.setPlayBackStyle(mContext, true);
                    if (presenter != null) {
                        List<TDPlayer> tdPlayers = presenter.getTdPlayers();
                        Channel channel = presenter.getCurSelectedChannel();
                        // Hides the portrait seek bar before the other mode takes over the
                        // real-play view.
                        dismissPlaySeekBar();
                        if (modeSwitchDelegate != null) {
                            modeSwitchDelegate.onSwitchToProfessionalMode(channel, calendar, tdPlayers);
                        }
                    }
                    // Teardown comes after the handover, and false means playback is paused
                    // without going to live view.
                    destroyView(false);
                    BCLLog.a("[onClicPlayBack]-Jump to playback page and enter parameters hostId:" + mHostId + " channelNumber:" + channelNumber);
                }

                @Override
                public void onCancel() {
                    changeModeDialog.dismiss();
                }

            }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.pbm_change_professional_worn));
        }
        changeModeDialog.show();
    }

    private void dismissModeChangeDialog() {
        if (changeModeDialog != null) {
            changeModeDialog.dismiss();
            changeModeDialog = null;
        }
    }

    @Override
    public void hbm_onCalendarClick() {
        mob("playback_hrm_onClickCalendarBtn");
        showHorCalendarView();
    }

    @Override
    public void hbm_onRealPlayClick() {
        StatisticManager.getInstance().onEvent(getContext(),
                "playback", ViewMap.param(
                        "key_playback_onclick",// 统计点击事件
                        "value_playback_standardMode_onClickTabHorRealplayBtn"));
        if (!checkDeviceIsOnLine(host)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.pbm_device_had_offline));
            return;
        }
        if (checkDeviceIsShutDown(host)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.pbm_device_has_shut_down));
            return;
        }

        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            realPlayProvider.gotoRealPlayView(realPlayView);
        }
    }

    @Override
    public void hbm_onAlarmClick() {
        if (!checkDeviceIsOnLine(host)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.pbm_device_had_offline));
            return;
        }
        StatisticManager.getInstance().onEvent(getContext(),
                "playback", ViewMap.param(
                        "key_playback_onclick",// 统计点击事件
                        "value_playback_standardMode_onClickTabHorAlarmBtn"));

        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            realPlayProvider.gotoAlarmListView(realPlayView);
        }
    }

    /**
     * Builds the landscape calendar once, 250dp wide and full height at the top end, kept open on
     * outside touches. Each call queries record days for the current month, preselects mStrDate
     * and the current type, and applies cached alarm types.
     */
    private void showHorCalendarView() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (mCalendarHorWindow == null) {
            mCalendarHorWindow = new CalendarWindow(mContext, (int) SizeUtils.dp2px(250), com.mobile.commonlibrary.common.util.ScreenUtils.getScreenHeight(mContext), true, presenter.isCurrentSelectChannelSmart());
            mCalendarHorWindow.setDelegate(this);
            mCalendarHorWindow.setOutSideTouchable(true);
            mCalendarHorWindow.setOutSideDismiss(false);
        }
        Calendar instance = Calendar.getInstance();
        // The query uses today's month, while the portrait calendar uses its displayed month.
        presenter.getRecordDaysWithChannelNo(mVideoScreen.getCurSurfaceView(), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH), presenter.getRecordTypeBySurfaceView(mVideoScreen.getCurSurfaceView()));
        boolean isSupport = presenter.isSupportPlaybackByRecordType(mVideoScreen.getCurSurfaceView());
        mCalendarHorWindow.setPopupGravity(Gravity.END | Gravity.TOP);
        mCalendarHorWindow.showPopupWindow();
        mCalendarHorWindow.setSelectedDay(DateTimeUtil.calendarFromString(mStrDate));
        mCalendarHorWindow.setisSmartChannel(presenter.isCurrentSelectChannelSmart());
        if (isSupport) {
            int searchType = presenter.getRecordTypeBySurfaceView(getCurSelectedImageView());
            mCalendarHorWindow.setSelectSearchType(searchType);
            mCalendarHorWindow.setSelectedRecodeType(searchType);//设置具体的录像类型
            presenter.getSupportAlarmTypes(mVideoScreen.getCurSurfaceView());
        }
        mCalendarHorWindow.setRecordTypeQueryLayoutVisible(isSupport);
        // Dismissing resets the date label to currentDayString, so browsing without submitting
        // does not leave another day shown.
        mCalendarHorWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDateShow(currentDayString);
            }
        });
        if (alarmTypes != null && !alarmTypes.isEmpty()) {
            mCalendarHorWindow.setSupportAlarmTypes(alarmTypes, AlarmTypeUtil.isSupportSeparateMotionRetrieval(mHostId));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (mVideoScreen == null) {
            return;
        }
        // The cloud branch hides the record-type rows, since record-type search is not offered for
        // cloud playback.
        if (id == R.id.rl_cloud_play) {
            // 切换到云回放
            mob("playback_onclick_cloud_playback");
            rlCloudPlay.setBackground(getResources().getDrawable(R.drawable.cw_bg_cloud_play_change_select));
            rlDevicePlay.setBackground(null);
            imgCloudPlay.setImageResource(R.drawable.cw_cloud_play_select);
            imgDevicePlay.setImageResource(R.drawable.cw_device_play_nomal);
            mVideoScreen.closeZoom();
            if (getPlayWate() == 1) {
                stopRealPlayAndAlarm();
            }
            presenter.setPlayBackType(mVideoScreen.getCurSurfaceView(), com.mobile.basesdk.config.Enum.StorageType.CLOUD_PLAY.getValue());
            mRlSelectAlarmType.setVisibility(View.GONE);
            mPbmHorBottomMenu.setRecordTypeVisible(false);
        } else if (id == R.id.rl_device_play) {
            // 切换到设备回放
            mob("playback_onclick_device_playback");
            // Nothing is changed when the device is shut down, so the cloud switch stays selected.
            if (presenter.deviceIsShutDown(mVideoScreen.getCurSurfaceView())) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.pbm_device_has_shut_down));
                return;
            }
            rlDevicePlay.setBackground(getResources().getDrawable(R.drawable.cw_bg_cloud_play_change_select));
            rlCloudPlay.setBackground(null);
            imgCloudPlay.setImageResource(R.drawable.cw_cloud_play_nomal);
            imgDevicePlay.setImageResource(R.drawable.cw_device_play_select);
            mVideoScreen.closeZoom();
            if (getPlayWate() == 1) {
                stopRealPlayAndAlarm();
            }
            presenter.setPlayBackType(mVideoScreen.getCurSurfaceView(), com.mobile.basesdk.config.Enum.StorageType.PLAY_BACK.getValue());
            initRecordTypeVisible();
        }
    }

    private boolean checkDeviceIsOnLine(Host host) {
        if (host == null) {
            return false;
        }
        TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        // Online means a logon status of exactly 1, and a missing device counts as offline.
        if (tdEasyDevice != null && tdEasyDevice.getDeviceLogonStatus() == 1) {
            return true;
        } else {
            return false;
        }
    }

    private boolean checkDeviceIsShutDown(Host host) {
        return false;
    }

    @Override
    public void st_onClickStreamTypeBtn(int type) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_st_onClickStreamTypeBtn", BCLStringUtils.format("Cut code stream：%d", type));
        presenter.setStreamType(mVideoScreen.getCurSurfaceView(), type);
        removeStreamTypeView();
    }

    @Override
    public void hrm_onClickPlayBackBtn() {

    }

    @Override
    public void hrm_onClickPlayPauseBtn() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_hrm_onClickPlayPauseBtn");
        presenter.playOrPause(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void hrm_onClickCatchPictureBtn() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        mob("playback_hrm_onClickCatchPicBtn");
        // Capture from the right menu goes through the permission dialog, unlike
        // mm_onClickCatchPictureBtn.
        showGetPicturePermissionDialog(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void hrm_onClickRecordBtn() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_hrm_onClickRecordBtn");
        // Starts or stops recording on the selected panel.
        presenter.startOrStopRecord(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void htm_onClickBack() {
        // In landscape, back leaves full screen through the provider.
        BCLLog.d("PBMNewPlaybackActivity htm_onClickBack");
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            realPlayProvider.exitFullScreen(realPlayView);
            //横屏模式下，点击返回退出全屏
        }
    }

    @Override
    public void htm_onClickStreamTypeBtn() {
        mob("playback_htm_onClickStreamTypeBtn");
        // The menus are hidden first, and the popup's dismiss listener shows them again.
        hideHorMenus(true);
        showHorStreamView();
    }

    @Override
    public void htm_onClickSoundBtn(boolean state) {
        onClickSoundBtn(state);
    }

    @Override
    public void htm_onClickVideoFrontBtn() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_htm_onClickVideoFrontBtn");
        // Steps the selected panel forward through the presenter.
        presenter.videoFront(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void htm_onClickVideoBackBtn() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_htm_onClickVideoBackBtn");
        // Steps the selected panel back through the presenter.
        presenter.videoBack(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void htm_onClickStepBtn() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_htm_onClickStepBtn");
        // Advances the selected panel by one step through the presenter.
        presenter.videoStep(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void htm_onClickFishEyeBtn() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.onClickFishEyeBtn(true);
    }

    @Override
    public void htm_onClickChannelListBtn() {
        // Opens the landscape channel list.
        mob("playback_htm_onClickChanelListBtn");
        showHorChannelListView();
    }

    private void removeStreamTypeView() {
        // Dismisses whichever stream popups are showing.
        if (mPBMStreamTypeView != null && mPBMStreamTypeView.isShowing()) {
            mPBMStreamTypeView.dismiss();
        }
        if (mPBMHorStreamTypeView != null && mPBMHorStreamTypeView.isShowing()) {
            mPBMHorStreamTypeView.dismiss();
        }
    }

    public void toggleHorMenus() {
        if (horMenusLayout != null) {
            // Flips the layout's visibility without updating mHorMenuIsHidden or the presenter's
            // hide timer.
            if (horMenusLayout.getVisibility() == GONE)
                horMenusLayout.setVisibility(VISIBLE);
            else
                horMenusLayout.setVisibility(GONE);
        }

    }

    /**
     * Moves hormenusStandardView into the parent of view, full width and aligned to the bottom,
     * removes view, and marks the orientation as landscape. When view has no parent, nothing
     * changes.
     */
    public void showFirstMenu(View hormenusStandardView, View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            return;
        }

        // view is removed from its parent and not added back.
        parent.removeView(view);

        ViewGroup hormenusStandardViewParent = (ViewGroup) hormenusStandardView.getParent();
        if (hormenusStandardViewParent != null) {
            hormenusStandardViewParent.removeView(hormenusStandardView);
        }

        // The parent must be a RelativeLayout for these layout parameters to take effect.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        hormenusStandardView.setLayoutParams(layoutParams);
        parent.addView(hormenusStandardView, layoutParams);
        mIsLANDSCAPE = true;
    }

    public void setRealPlayAndAlarmView(View realPlayView, View alarmTabView) {
        // Both views must be set before provider calls can act on the right instances.
        this.realPlayView = realPlayView;
        this.alarmTabView = alarmTabView;
    }

    public void onClickSoundBtn(boolean isOpen) {
        // Turns sound on or off for the selected panel.
        if (presenter != null && mVideoScreen != null) {
            mob("playback_vm_onClickSoundBtn");
            this.presenter.openOrCloseSound(mVideoScreen.getCurSurfaceView(), isOpen);
        } else {
            BCLLog.e("presenter == null");
        }
    }

    public void onClickStreamTypeBtn() {
        // Opens the portrait stream popup labelled with the cached stream type.
        showStreamTypeView(currRealStreamType);
    }

    /**
     * Teardown for a mode switch. It pauses the selected panel, closes the dialog, clears fisheye
     * placement, unregisters from EventBus, drops the presenter and stops the image loop. Unlike
     * onDestroyPlayBackTab, it does not call onClickBack or onDetach.
     */
    private void destroyView(boolean isGotoRealPlay) {
        if (presenter != null) {
            // The screen is dereferenced here, so it must exist when the mode switch is confirmed.
            presenter.onPause(mVideoScreen.getCurSurfaceView(),isGotoRealPlay);
        }

        dismissModeChangeDialog();
        PMFishEyePlaceUtil.getInstance().clearPlaceInfo();
        EventBus.getDefault().unregister(this);
        presenter = null;

        // 停止图片循环
        stopImageLoop();
    }

    public void setTDPlayers(List<TDPlayer> list) {
        if (presenter != null) {
            // An unknown stream type, -1, is passed as 0.
            presenter.setTDPlayers(list, currRealStreamType == -1 ? 0 : currRealStreamType);
        }
    }

    /**
     * Clears the presenter's players.
     */
    public void clearPlayers() {
        if (presenter != null) {
            presenter.clearPlayers();
        }
    }

    /**
     * Full teardown. When a panel is selected, the presenter handles back and pauses first. Then
     * it detaches and goes through the same cleanup steps as destroyView.
     */
    public void onDestroyPlayBackTab() {
        if (presenter != null && mVideoScreen != null && mVideoScreen.getCurSurfaceView() != null) {
            presenter.onClickBack();
            presenter.onPause(mVideoScreen.getCurSurfaceView());
        }
        if (presenter != null) {
            presenter.onDetach();
        }
        dismissModeChangeDialog();
        PMFishEyePlaceUtil.getInstance().clearPlaceInfo();
        EventBus.getDefault().unregister(this);
        presenter = null;

        // 停止图片循环
        stopImageLoop();
    }

    /**
     * Builds the portrait popup once and sets its height to the mid menu, time row, visible alarm
     * row and timeline, plus its own measured content and 7dp. With 120, 40, 0 and 200 px, a 150
     * px content and 21 px for 7dp, the height is 531 px.
     */
    private void showStreamTypeView(int type) {
        if (mPBMStreamTypeView == null) {
            mPBMStreamTypeView = new PBMStreamTypeView(getContext(), false);
            mPBMStreamTypeView.setRPMStreamTypeDelegate(this);
            if (mRlContentTime != null && mTimeShaft != null && mPbmMidMenu != null) {
                // UNSPECIFIED specs let the content report its natural height.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                mPBMStreamTypeView.getPopupWindow().getContentView().measure(widthMeasureSpec, heightMeasureSpec);
                int measuredHeight = mPBMStreamTypeView.getPopupWindow().getContentView().getMeasuredHeight();
                int height = 0;
                // The alarm row counts only while visible. When it is hidden, the height leaves it
                // out.
                if (mRlSelectAlarmType.getVisibility() == View.VISIBLE) {
                    height = mPbmMidMenu.getHeight() + mRlContentTime.getHeight() + mRlSelectAlarmType.getHeight();
                    int timeShaftHeight = mTimeShaft.getHeight();
                    height += timeShaftHeight;
                } else {
                    height = mPbmMidMenu.getHeight() + mRlContentTime.getHeight();
                    int timeShaftHeight = mTimeShaft.getHeight();
                    height += timeShaftHeight;
                }
                height += measuredHeight;
                height += SizeUtils.dp2px(7);
                mPBMStreamTypeView.setHeight(height);

            }

        }
        // Type 0 shows the high-quality label, and any other value shows the save-stream label.
        mPBMStreamTypeView.setColorText(BCLStringUtils.getString(type == 0 ? R.string.pbm_rm_high_quality : R.string.pbm_rm_save_stream));
        mPBMStreamTypeView.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, 1);
        mPBMStreamTypeView.showPopupWindow(230, 354);
    }

    public void retryStartPlay() {
        // Retries playback on the selected panel.
        mob("playback_vsOnClickRetryBtn");
        if (presenter != null && mVideoScreen != null && mVideoScreen.getCurSurfaceView() != null) {
            presenter.retryStartPlay(mVideoScreen.getCurSurfaceView());
        }
    }

    public void setVideoScreen(VideoScreen videoScreen) {
        // Alternative to the provider lookup in getPlayBackFileList.
        this.mVideoScreen = videoScreen;
    }

    public void hidePlayBackView() {
        // Dismisses the landscape calendar if it is showing.
        if (mCalendarHorWindow != null && mCalendarHorWindow.isShowing()) {
            mCalendarHorWindow.dismiss();
        }
    }

    public void setIsDirectPlayBack(boolean isStartPlayBack) {
        // Sets the direct-play flag without a load. It is used by the next updateTimeLineData.
        this.isStartPlayBack = isStartPlayBack;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    //监听设备系统能力获取完成的消息
    public void onSystemCapabilityEvent(GetSystemCapabilityEvent getSystemCapabilityEvent) {
        // Sticky subscription. Only an event for the current host is handled, and the sticky copy
        // is removed so it is not delivered again. A null removal result, meaning the copy is
        // already gone, skips the refresh.
        String deviceId = getSystemCapabilityEvent.deviceId;
        if (mHostId == null) {
            return;
        }
        if (mHostId.equals(deviceId)) {
            if (presenter == null) {
                return;
            }
            // removeStickyEvent returns the removed event or null.
            GetSystemCapabilityEvent removeGetSystemCapabilityEvent = EventBus.getDefault().removeStickyEvent(GetSystemCapabilityEvent.class);
            if (removeGetSystemCapabilityEvent != null) {
                BCLLog.d("onGetSubDeviceFinishEvent");
                // The split menu and download button are refreshed from the capabilities just
                // received.
                presenter.setSpliteMenuState();
                presenter.refreshDownloadBtnVisible();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayError(TDAliPlayerPlayErrorMessage tdAliPlayerPlayErrorMessage) {
        if (presenter != null) {
            // Forwards player errors to the presenter while it exists.
            presenter.onVideoPlayError(tdAliPlayerPlayErrorMessage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNoticeStopPlayVideoMessageEvent(NoticeStopPlayVideoMessage noticeStopPlayVideoMessage) {
        // Sticky and never removed here, so a message posted before registration stops playback on
        // register.
        if (presenter != null) {
            presenter.stopPlayback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceWorkStateChange(DeviceWorkStateMessage deviceWorkStateMessage) {
        // Reacts only to the current host and only while recordings play. State 2 shows a reused
        // shut-down dialog whose OK goes back, and state 0 asks the presenter to fetch the device
        // abilities again.
        if (deviceWorkStateMessage == null) {
            return;
        }

        String deviceSn = deviceWorkStateMessage.getDeviceSn();
        int status = deviceWorkStateMessage.getState();
        // The device serial is compared with the host id.
        if (!TextUtils.equals(deviceSn, mHostId)) {
            return;
        }

        int playWate = getPlayWate();
        // Live view is handled elsewhere, so states are ignored unless recordings play.
        if (playWate != 1) {
            return;
        }

        if (status == 2) {
            if (turnOffDialog == null) {
                // Built once and reused for later state-2 messages.
                turnOffDialog = new AssAlertDialog(mContext, new AssAlertDialog.DialogListener() {

                    @Override
                    public void onOk() {
                        onClickBack();
                    }

                    @Override
                    public void onCancel() {
                        turnOffDialog.dismiss();
                    }

                }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.pbm_device_has_shut_down));
            }
            turnOffDialog.show();
        } else if (status == 0) {
            if (presenter != null) {
                presenter.deviceWakeupReGetAbility(deviceSn);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCloudMessage(RefreshCloudMessage refreshCloudMessage) {
        // Refreshes cloud storage for the current channel number after a purchase.
        if (presenter != null && !TextUtils.isEmpty(mHostId)) {
            presenter.refreshCloudStorageAfterPurchase(channelNumber);
        }
    }

    public void onResume() {
        // Resumes the selected panel when the presenter and panel exist.
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        if (mVideoScreen != null && mVideoScreen.getCurSurfaceView() != null) {
            presenter.onResume(mVideoScreen.getCurSurfaceView());
        }
    }

    public void onPause() {
        // Pauses the selected panel when the presenter and panel exist.
        if (presenter == null) {
            return;
        }
        if (mVideoScreen != null && mVideoScreen.getCurSurfaceView() != null) {
            presenter.onPause(mVideoScreen.getCurSurfaceView());
        }
    }

    public void videoDecrypt(String playKey) {
        // Passes the play key for the selected panel to the presenter.
        if (presenter != null) {
            if (mVideoScreen != null && mVideoScreen.getCurSurfaceView() != null) {
                presenter.videoDecrypt(playKey, mVideoScreen.getCurSurfaceView());
            }
        }
    }

    public void screenDidSlip(int NumberOfSlip, List<VideoSufaceView> originlViews, List<VideoSufaceView> updateViews) {
        // Forwards the slip count and view lists to the presenter.
        if (presenter != null) {
            presenter.screenDidSlip(NumberOfSlip, originlViews, updateViews);
        }
    }

    public void screenDidSelected(int NumberOfSlip, List<VideoSufaceView> originlViews, List<VideoSufaceView> updateViews) {

    }

    public void selectedPanlChanged(VideoSufaceView oldSurfaceView, VideoSufaceView newSurfaceView) {
        // In landscape, a panel tap toggles the menus, hiding them if shown and the reverse, and
        // closes the landscape calendar.
        if (mIsLANDSCAPE) {
            hideHorMenus(!mHorMenuIsHidden);
            if (mCalendarHorWindow != null && mCalendarHorWindow.isShowing()) {
                mCalendarHorWindow.dismiss();
            }
        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.selectedPanelChanged(oldSurfaceView, newSurfaceView);
    }

    public int getCurrentStreamType() {
        // -1 until the presenter reports a stream type.
        return currRealStreamType;
    }

    @Override
    public void setCodeRate(VideoSufaceView videoSufaceView, int transferRate) {

    }

    @Override
    public void hideHorMenus(boolean isHidden) {
        mHorMenuIsHidden = isHidden;
        if (horMenusLayout != null) {
            horMenusLayout.setVisibility(isHidden ? GONE : VISIBLE);
        }

        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (!isHidden) {
            presenter.hideHorMenusDelay();
        } else {
            presenter.removeMessage();
        }
    }

    /**
     * Converts each hardware file to a timeline bean with start and end millis, formatted times,
     * record type and a snapshot path from the presenter. The result is sorted by end time, newest
     * first. Ends at 10:00, 12:00 and 11:00 come out as 12:00, 11:00, 10:00.
     */
    private List<TimeLineFileBean> hardFileToTimeLineFile(List<TDHardPlayFile> tdHardPlayFiles) {
        List<TimeLineFileBean> timeLineFileBeans = new ArrayList<>();
        if (tdHardPlayFiles == null || tdHardPlayFiles.size() == 0) {
            return timeLineFileBeans;
        }
        for (TDHardPlayFile tdHardPlayFile : tdHardPlayFiles) {
            long startTime = tdHardPlayFile.getCalendarStartTime().getTimeInMillis();
            long stopTime = tdHardPlayFile.getCalendarStopTime().getTimeInMillis();
            TimeLineFileBean timeLineFileBean = new TimeLineFileBean();
            timeLineFileBean.setStartTime(startTime);
            timeLineFileBean.setStartFormat(tdHardPlayFile.getStrStartTime());
            timeLineFileBean.setEndTime(stopTime);
            timeLineFileBean.setEndFormat(tdHardPlayFile.getStrStopTime());
            timeLineFileBean.setRecordType(tdHardPlayFile.getRecordType());
            // Needs the presenter and timeline. The path depends on the file start text and the
            // timeline's current time.
            timeLineFileBean.setSnapshotUrl(presenter.getImageNamePath(tdHardPlayFile.getStrStartTime(), mTimeShaft.getCurTimeShaftTime()));
            timeLineFileBeans.add(timeLineFileBean);
        }
        // 按结束时间倒序排列
        Collections.sort(timeLineFileBeans, new Comparator<TimeLineFileBean>() {
            @Override
            public int compare(TimeLineFileBean o1, TimeLineFileBean o2) {
                // Long.compare with the arguments swapped gives descending order without a
                // subtraction that could overflow.
                return Long.compare(o2.getEndTime(), o1.getEndTime());
            }
        });
        return timeLineFileBeans;
    }

    // 实现 SeekBar 的 OnSeekBarChangeListener 接口

    /**
     * 当 SeekBar 的值发生变化时调用
     *
     * @param seekBar   SeekBar 实例
     * @param progress  当前的进度值
     * @param fromUser  如果是用户拖动导致的变化，则为 true
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags during day-fast playback are forwarded. Programmatic setProgress calls
        // from setCurSeekBarValue pass fromUser as false and are ignored.
        seekBar.getId();
        if (presenter == null) {
            return;
        }

        if (fromUser && presenter.isStartDayFastPlay()) {// 只处理用户手动拖动

            presenter.onProgressChange(progress, mVideoScreen.getCurSurfaceView());
        }
    }

    /**
     * 当用户开始拖动 SeekBar 时调用
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Shows the seek time text and blocks presenter progress updates until release.
        seekBar.getId();
        if (realPlayProvider != null) {
            realPlayProvider.setSeekPlayTimeIsShow(realPlayView, true);
        }
        isSeekBarTouch = true;
    }

    /**
     * 当用户停止拖动 SeekBar 时调用
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hides the time text and seeks to the calendar the presenter last pushed. The drag flag
        // is cleared after the seek.
        seekBar.getId();
        if (realPlayProvider != null) {
            realPlayProvider.setSeekPlayTimeIsShow(realPlayView, false);
        }
        onMoveTimeShaftChangeUp(currentCalendar, presenter.isStartDayFastPlay());
        isSeekBarTouch = false;
    }

    @Override
    public void onRefreshAlarmTypes(ArrayList<Integer> list) {
        this.alarmTypes = list;
        if (mCalendarWindow != null) {
            mCalendarWindow.setSupportAlarmTypes(list, AlarmTypeUtil.isSupportSeparateMotionRetrieval(mHostId));
        }
        if (mCalendarHorWindow != null) {
            mCalendarHorWindow.setSupportAlarmTypes(list, AlarmTypeUtil.isSupportSeparateMotionRetrieval(mHostId));
        }
    }
}
