/*
 * Hosts a three-page pager (live view, playback, alarm) under a tab strip and sends player
 * commands to whichever page currently owns the players. The live page is built directly. The
 * playback and alarm pages are created through providers looked up at construction, and every call
 * on them passes the page view back to its provider. isPlayingWhat records which page owns the
 * players, separately from the item the pager shows, and the transfer methods hand the player list
 * from that owner to the page about to play. Callers set data through initViewData, which builds
 * the adapter and tab mediator. Lifecycle, full-screen and menu events are then routed by
 * isPlayingWhat, while touch dispatch decides for each gesture whether the pager may swipe.
 */
package com.garsavia.realplay.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.calendarviewpager.CalendarView;
import com.pellarel.calendarviewpager.MonthViewPager;
import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.common.util.CWLocalConfigUtil;
import com.pellarel.timeline.widget.PlayBackTimeLineView;
import com.pellarel.videoscreen.view.VideoScreen;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.pellarel.zoom.CWZoomScalePickView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mobile.basesdk.bean.CGIDefinition;
import com.mobile.commonlibrary.business.alarmModule.bean.Alarm;
import com.mobile.commonlibrary.business.alarmModule.provider.AlarmTabProvider;
import com.mobile.commonlibrary.business.playBackModule.callback.SwitchModeCallback;
import com.mobile.commonlibrary.business.playBackModule.provider.PlayBackTabProvider;
import com.mobile.commonlibrary.common.common.ViewMap;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.garsavia.R;
import com.garsavia.menu.vermenu.RPMNewVerMenu;
import com.garsavia.realplay.RPMNewRealPlayView;
import com.garsavia.realplay.view.menu.VideoController;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The three POSITION constants serve as tab indices, pager items and values of isPlayingWhat all
 * at once. initViews fills views in that same order, so adapter position i is the page for
 * constant i.
 */
public class CustomTabView extends FrameLayout {

    /**
     * Set in initViews and used for statistics events, theme colours and reads of the local
     * playback-style setting.
     */
    Context mContext;
    /**
     * Normally changed through setIsPlayingWhat, which also moves the animated tab icon.
     * getPlayBackFistList, updateTimeLineData and refreshAlarmPageData assign it directly and
     * leave the tab icon where it was.
     */
    int isPlayingWhat = 0;//当前哪个tab被调用子页面的接口：0:预览；1:回放；2：报警
    private static final int POSITION_REALPLAY = 0;
    private static final int POSITION_PLAYBACK = 1;
    private static final int POSITION_ALARM = 2;
    /**
     * Pages in pager order. The add for playback and alarm runs outside the provider null check,
     * so a provider that is not found still leaves a null entry in its slot and keeps the order
     * intact.
     */
    List<View> views = new ArrayList<>();
    /**
     * Resolved once in initViews and null when the route yields nothing. Most calls below check it
     * before use, and onDestroyPlayBackTab sets it back to null.
     */
    PlayBackTabProvider playbackTabProvider;
    AlarmTabProvider alarmTabProvider;
    /**
     * True from construction until the pager first shows a page other than live view. While true,
     * selecting the live page only marks live as playing and does not run the player switch in
     * onSwitchToRealPlay.
     */
    boolean isInit = false;
    /**
     * Written only by onClickFullScreenBtn. showHorMenuByPlayingWhat does nothing while it is
     * false, and gotoRealPlayView uses it to choose between the landscape menu and the portrait
     * split button.
     */
    boolean isHor = false;//当前是否为横屏
    private Host host;
    private Channel channel;
    /**
     * The page to open on, compared against the POSITION values. It chooses which tab first shows
     * the playing icon, whether playback or alarm is entered directly, and whether
     * initWithDeviceId starts live play.
     */
    private int defaultPageIndex;
    /**
     * Captured from the pager's current item each time onResume runs.
     */
    private int curPageIndex = 0;

    private ViewPager2 viewPager2;
    private TabLayout tabLayout;
    private View playBackView;
    private View alarmView;
    private RPMRealPlayTabView realPlayView;
    /**
     * Supplied through setParamView and shared with the live page. onPageSelected uses it to
     * refresh the stream-type button on every page change.
     */
    private ViewTransferDelegate mDelegate;
    private String deviceId;
    private ViewGroup horParentViewGroup;
    private RPMNewVerMenu rpmNewVerMenu;
    /**
     * Kept so that a later loadData can detach the previous mediator before it attaches a new one
     * to the same tab strip and pager.
     */
    private TabLayoutMediator tabLayoutMediator;

    /**
     * Stores the device, channel, start page and alarm, passes device and channel to the live
     * page, then rebuilds the pager through loadData. The stored alarm reaches the alarm page in
     * two ways: refreshAlarmPageData passes it only on a direct alarm entry, while
     * gotoAlarmHorListView always passes it.
     */
    public void initViewData(Host host, Channel channel, int defaultPageIndex, Alarm alarm) {
        this.host = host;
        this.channel = channel;
        this.defaultPageIndex = defaultPageIndex;
        this.alarm = alarm;
        if (realPlayView != null) {
            realPlayView.initViewData(host, channel);
        }
        // Skipped when the playback route was not found or the live page is missing. The playback
        // page is then simply not given the live page's VideoScreen.
        if (playBackView != null && playbackTabProvider != null && realPlayView != null) {
            playbackTabProvider.setVideoScreen(playBackView, realPlayView.getRpmRealplyScreen());
        }
        // Logged before loadData so the start page shows up in logs even when loadData returns
        // early because the pager is missing.
        BCLLog.e("vp2lan", "loadData: defaultPageIndex=" + defaultPageIndex);
        loadData();
    }

    public RPMRealPlayTabView getRealPlayView() {
        return realPlayView;
    }

    /**
     * Only the live page receives the device type and group. deviceId is also kept in this view.
     */
    public void setDeviceInfo(String deviceId, String deviceType, GroupInfo groupInfo) {
        this.deviceId = deviceId;
        if (realPlayView != null) {
            realPlayView.setParamData(deviceId, deviceType, groupInfo);
        }
    }

    /**
     * The vertical menu is read from the delegate only here. A delegate that later changes its
     * menu must be passed in again for rpmNewVerMenu to follow.
     */
    public void setParamView(ViewTransferDelegate mDelegate) {
        this.mDelegate = mDelegate;
        if (realPlayView != null) {
            realPlayView.setParamView(mDelegate);
        }
        if (mDelegate != null) {
            this.rpmNewVerMenu = mDelegate.getRpmNewVerMenu();
        }
    }

    /**
     * Cross-links the pages. Playback learns the outer live view and the alarm page, and alarm
     * learns the outer live view and the playback page. A page whose view or provider is missing
     * stays unlinked, and nothing is retained in this class.
     */
    public void setNewRealPlayView(RPMNewRealPlayView view) {
        if (playBackView != null && playbackTabProvider != null) {
            playbackTabProvider.setRealPlayAndAlarmView(playBackView, view, alarmView);
        }
        if (alarmView != null && alarmTabProvider != null) {
            alarmTabProvider.setRealPlayView(alarmView, view);
            alarmTabProvider.setPlayBackView(alarmView, playBackView);
        }
    }

    /**
     * Moves the playing marker to a new page and reapplies the live page's swipe lock. Returns
     * early before the tab strip and pager exist.
     */
    public void setIsPlayingWhat(int newPlayingWhat) {
        if (tabLayout == null || viewPager2 == null) {
            return;
        }

        // Both tabs are looked up before isPlayingWhat changes, so the old index still finds the
        // tab whose icon must be hidden.
        TabLayout.Tab lastSelectedTab = tabLayout.getTabAt(isPlayingWhat);
        TabLayout.Tab newSelectedTab = tabLayout.getTabAt(newPlayingWhat);
        BCLLog.e("tab2lan", "setIsPlayingWhat: isPlayingWhat=" + isPlayingWhat + " newPlayingWhat=" + newPlayingWhat);
        isPlayingWhat = newPlayingWhat;
        //设置播放的小喇叭
        onPlayingTabChanged(lastSelectedTab, newSelectedTab);
        // Tints the new playing icon as selected, even when the pager currently shows a different
        // page.
        onPlayingTabSelected(true);
        if (realPlayView != null) {
            List<ChannelBean> channelBeanList = realPlayView.getChannelBeanList();
            //报警播放或只有一个通道时禁用滑动
            if (isPlayingWhat != POSITION_ALARM && (channelBeanList == null || channelBeanList.size() > 1)) {
                realPlayView.setNoScroll(false);
            } else {
                realPlayView.setNoScroll(true);
            }

            // The super zoom picker is hidden when playback or alarm takes over. This method never
            // shows it again; gotoRealPlayView re-checks it in landscape.
            if (isPlayingWhat == POSITION_PLAYBACK || isPlayingWhat == POSITION_ALARM) {
                realPlayView.setSuperZoomScalePickViewVisibility(false);
            }
        }
    }

    public int isPlayingWhat() {
        return isPlayingWhat;
    }

    /**
     * Builds a fresh adapter over views and a fresh tab mediator on each call, replacing the
     * earlier ones, so it can run again after initViewData supplies new data. Returns early before
     * the pager exists. After attaching it jumps to the start page, starts that tab's icon
     * animation, records a direct playback or alarm entry, and caches the playback timeline used
     * by touch dispatch.
     */
    private void loadData() {

        if (viewPager2 == null) {
            return;
        }

        CustomViewPagerAdapter pagerAdapter = getCustomViewPagerAdapter();
        viewPager2.setAdapter(pagerAdapter);

        // 关联TabLayout和ViewPager2
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        // The mediator calls this for every tab. Each tab gets the custom layout with its title.
        // The icon shows only on the tab that matches defaultPageIndex, and the live tab shows it
        // for any start value other than 1 or 2.
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            tab.setCustomView(R.layout.custom_tab_layout);
            ImageView icon = tab.getCustomView().findViewById(R.id.tab_icon);
            TextView title = tab.getCustomView().findViewById(R.id.tab_title);
            switch (position) {
                case POSITION_REALPLAY:
                    title.setText(BCLStringUtils.getString(R.string.rpm_tab_realplay));
                    if (defaultPageIndex == POSITION_PLAYBACK || defaultPageIndex == POSITION_ALARM) {
                        icon.setVisibility(View.GONE);
                    } else {
                        icon.setVisibility(View.VISIBLE);
                    }
                    break;
                case POSITION_PLAYBACK:
                    title.setText(BCLStringUtils.getString(R.string.rpm_tab_playback));
                    if (defaultPageIndex == POSITION_PLAYBACK) {
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                    break;
                case POSITION_ALARM:
                    title.setText(BCLStringUtils.getString(R.string.rpm_tab_alarm));
                    if (defaultPageIndex == POSITION_ALARM) {
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                    break;
            }
            // Replaces the tab's own click handling. Tapping the live tab (position 0) is refused
            // with a toast when the device is offline or shut down, while the playback and alarm
            // tabs always get selected.
            tab.getCustomView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean online = checkDeviceIsOnLine(host);
                    if (!online && tab.getPosition() == 0) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_had_offline));
                        return;
                    }

                    if (checkDeviceIsShutDown(host) && tab.getPosition() == 0) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_has_shut_down));
                        return;
                    }
                    tabLayout.selectTab(tab);
                }
            });
        });
        tabLayoutMediator.attach();
        if (realPlayView != null) {
            // Calls getStrId on host directly, so initViewData must have been given a non-null
            // host before this runs.
            realPlayView.setLastScreenNum(host.getStrId());
        }
        // Live view is item 0 and is already current after setAdapter, so only other start pages
        // need the jump, with false to skip the scroll animation. The icon drawable is cast to
        // AnimationDrawable, so the custom tab layout must supply one.
        if (defaultPageIndex != POSITION_REALPLAY) {
            viewPager2.setCurrentItem(defaultPageIndex, false);
            TabLayout.Tab selectedTab = tabLayout.getTabAt(defaultPageIndex);
            if (selectedTab != null && selectedTab.getCustomView() != null) {
                ImageView selectedImg = selectedTab.getCustomView().findViewById(R.id.tab_icon);
                if (selectedImg != null && selectedImg.getVisibility() == View.VISIBLE) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) selectedImg.getDrawable();
                    if (animationDrawable != null && !animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                }
            }
        }

        // A direct entry sets its flag here, and onPageSelected clears it once another page is
        // shown. With the device offline or shut down, swiping is turned off. This matches the tab
        // click rule that refuses the live tab in the same state.
        if (defaultPageIndex == POSITION_PLAYBACK || defaultPageIndex == POSITION_ALARM) {
            if (defaultPageIndex == POSITION_PLAYBACK) {
                isDirectPlayBack = true;
            }
            if (defaultPageIndex == POSITION_ALARM) {
                isDirectAlarm = true;
            }
            //在线才能显示
            if (!checkDeviceIsOnLine(host) || checkDeviceIsShutDown(host)) {
                //禁用滑动
                viewPager2.setUserInputEnabled(false);
            } else {
                viewPager2.setUserInputEnabled(true);
            }
        }

        // The timeline is cached for isTouchInPlayBackTimeLineView. The mode-switch callback reads
        // it again each time, so hit tests follow whichever timeline view the provider returns
        // after a switch.
        if (playbackTabProvider != null) {
            View playBackTimeLine = playbackTabProvider.getPlayBackTimeLineView(playBackView);
            if (playBackTimeLine != null && (playBackTimeLine instanceof PlayBackTimeLineView)) {
                playBackTimeLineView = (PlayBackTimeLineView) playbackTabProvider.getPlayBackTimeLineView(playBackView);
            }
            playbackTabProvider.addSwitchModeCallback(playBackView, new SwitchModeCallback() {
                @Override
                public void onSwitchModeSuccess() {
                    playBackTimeLineView = (PlayBackTimeLineView) playbackTabProvider.getPlayBackTimeLineView(playBackView);
                }
            });
        }
    }

    /**
     * Logs one statistics event per tab position, recolours the title, and sets the playing icon's
     * tint by whether the tab involved is the playing one. Reselecting a tab does nothing.
     */
    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int pos = tab.getPosition();
            if (pos == POSITION_REALPLAY) {
                StatisticManager.getInstance().onEvent(mContext, "realplay",
                        ViewMap.param("key_realplay_vm_onclick", "value_new_realplay_tab_realplay"));
            } else if (tab.getPosition() == POSITION_PLAYBACK) {
                StatisticManager.getInstance().onEvent(mContext, "realplay",
                        ViewMap.param("key_realplay_vm_onclick", "value_new_realplay_tab_playback"));
            } else if (tab.getPosition() == POSITION_ALARM) {
                StatisticManager.getInstance().onEvent(mContext, "realplay",
                        ViewMap.param("key_realplay_vm_onclick", "value_new_realplay_tab_alarm"));
            }

            // Goes through the outer class's private onTabSelected, which recolours only the
            // title. The listener method has the same name, hence the explicit qualifier.
            CustomTabView.this.onTabSelected(tab, true);
            //播放角标，选中状态为true
            TabLayout.Tab playingTab = tabLayout.getTabAt(isPlayingWhat);
            if (playingTab != null && tab != null) {
                onPlayingTabSelected(playingTab.getPosition() == tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            CustomTabView.this.onTabSelected(tab, false);
            //播放角标，选中状态为false
            TabLayout.Tab playingTab = tabLayout.getTabAt(isPlayingWhat);
            if (playingTab != null && tab != null) {
                onPlayingTabSelected(playingTab.getPosition() == tab.getPosition());
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    /**
     * Set by loadData when the start page is playback and cleared when another page is shown.
     * While set, updateTimeLineData makes playback the playing page and switches the live page to
     * one screen.
     */
    private boolean isDirectPlayBack = false;
    /**
     * Set by loadData when the start page is alarm and cleared when another page is shown. It
     * drives refreshAlarmPageData and getPlayBackFistList in the same way for alarm.
     */
    private boolean isDirectAlarm = false;
    /**
     * Keeps onPageSelected from loading alarm data more than once, and only after bindData has
     * bound the alarm page.
     */
    boolean alarmDataLoaded;
    private Alarm alarm;

    /**
     * Queries the SDK by host id on every call, so the result follows the current logon state. A
     * null host or an unknown device gives false; otherwise the result is whether the logon status
     * equals 1.
     */
    private boolean checkDeviceIsOnLine(Host host) {
        if (host == null) {
            return false;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        boolean isOnLine = easyDevice != null && easyDevice.getDeviceLogonStatus() == 1;
        return isOnLine;
    }

    /**
     * Returns true only for a known device whose work state equals 2. A null host or an unknown
     * device reports false here, and callers then rely on the online check to block it.
     */
    private boolean checkDeviceIsShutDown(Host host) {
        if (host == null) {
            return false;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        boolean isOnLine = easyDevice != null && easyDevice.getDeviceWorkState() == 2;
        return isOnLine;
    }

    /**
     * Position of the touch-down in view coordinates, compared against each later move to measure
     * how far and at what angle the gesture travelled.
     */
    private float downX;
    private float downY;
    /**
     * 20 dp converted to pixels once, when the class is first used. Horizontal travel below this
     * never lets the pager swipe.
     */
    private static final int TOUCH_SLOP = SizeUtils.dp2px(20);
    /**
     * Set once a move has been claimed by the timeline, by the alarm list or by a flat swipe, so
     * later single-finger moves of the same gesture skip the angle test. Reset on each touch-down.
     */
    private boolean isIntercepted = false;

    /**
     * Runs before any child sees the event and only toggles setUserInputEnabled on the pager. The
     * event is always passed on through the normal dispatch, so children still receive every
     * touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                isIntercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A two-finger move on the playback timeline, or any move in the widened alarm
                // list area, holds the pager still so those views keep the gesture. This check
                // runs on every such move, even after a decision was made.
                if ((isTouchInPlayBackTimeLineView(ev) && ev.getPointerCount() > 1)
                        || isTouchInAlarmCountView(ev)) {
                    viewPager2.setUserInputEnabled(false);
                    isIntercepted = true;
                } else if (ev.getPointerCount() == 1 && !isIntercepted) {
                    float dangleX = Math.abs(ev.getX() - downX);
                    float dangleY = Math.abs(ev.getY() - downY);
                    // Until the finger has moved 20 dp sideways the pager stays locked, so small
                    // jitters cannot start a page swipe.
                    if (dangleX < TOUCH_SLOP) {
                        viewPager2.setUserInputEnabled(false);
                    } else {
                        // atan2 of vertical over horizontal travel gives the angle from
                        // horizontal. Example at a density where 20 dp is 60 px: dx 80 and dy 30
                        // give about 20.6 degrees, so swiping may be enabled; dx 80 and dy 60 give
                        // about 36.9 degrees, so the pager stays locked.
                        double tan = Math.atan2(dangleY, dangleX);
                        double degrees = Math.toDegrees(tan);
                        if (degrees > 30) {
                            viewPager2.setUserInputEnabled(false);
                        } else {
                            // A flat gesture enables swiping only for an online device that is not
                            // shut down, but it marks the gesture as decided either way.
                            boolean online = checkDeviceIsOnLine(host);
                            if (online && !checkDeviceIsShutDown(host)) {
                                viewPager2.setUserInputEnabled(true);
                            }
                            isIntercepted = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At the end of each gesture swiping is restored for an online device that is
                // running, undoing the locks set during the moves. An offline or shut-down device
                // keeps whatever state was last set.
                boolean online = checkDeviceIsOnLine(host);
                if (online && !checkDeviceIsShutDown(host)) {
                    viewPager2.setUserInputEnabled(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so initViews runs exactly once per instance, right
     * after FrameLayout setup.
     */
    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the tab strip and pager and builds the three pages in POSITION order. host and
     * channel are still null at this point, so the playback and alarm pages are created without
     * them and get device data later through initViewData and the refresh methods.
     */
    private void initViews(Context context) {
        this.mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.custom_tab_view, this, true);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager2 = findViewById(R.id.tab_viewpager2);
        viewPager2.setNestedScrollingEnabled(true);

        //预览view
        if (realPlayView == null) {
            realPlayView = new RPMRealPlayTabView(mContext);
            views.add(realPlayView);
        }
        //回放view
        if (playBackView == null) {
            // The playback page comes from a provider found by route through ARouter. If the route
            // yields nothing, playBackView stays null and slot 1 of views holds null.
            playbackTabProvider = (PlayBackTabProvider) ARouter.getInstance().build("/dradatro/service/PlayBackServiceImpl").navigation();
            if (playbackTabProvider != null) {
                playBackView = playbackTabProvider.createPlaybackTabView(context, realPlayView, host, channel);
            }
            views.add(playBackView);
        }

        //报警
        if (alarmView == null) {
            // Same lookup for the alarm page. A missing provider leaves alarmView null in slot 2.
            alarmTabProvider = (AlarmTabProvider) ARouter.getInstance().build("/ixmedex/service/AlarmServiceImpl").navigation();
            if (alarmTabProvider != null) {
                alarmView = alarmTabProvider.createAlarmTabView(context, realPlayView, host, channel);
            }
            views.add(alarmView);
        }

        // Marks the coming first live selection, so onPageSelected only updates the playing tab
        // and does not take players from the other pages.
        isInit = true;
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        // Every page change refreshes the stream-type button and clears the direct flag of any
        // page that is not shown. As a result, only the first visit after a direct start counts as
        // direct.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mDelegate != null) {
                    mDelegate.updateStreamTypeBtnState();
                }
                if (position != POSITION_PLAYBACK) {
                    isDirectPlayBack = false;
                }
                if (position != POSITION_ALARM) {
                    isDirectAlarm = false;
                }
                if (position == POSITION_REALPLAY) {
                    BCLLog.d("lsijgel", "CustomTabView onPageSelected() position==0");
                    // Returning to live view after any other page pulls the players back through
                    // onSwitchToRealPlay. The first live selection after construction only marks
                    // live as playing.
                    if (!isInit) {
                        onSwitchToRealPlay();
                    } else {
                        //第一次进入只更新正在播放的tab状态
                        setIsPlayingWhat(POSITION_REALPLAY);
                    }
                } else {
                    // Any other page ends the first-selection state and tells the live page it is
                    // leaving. Playback refreshes its timeline as a tab change. Alarm loads its
                    // data here only if bindData has already bound it and it has not been loaded
                    // yet.
                    isInit = false;
                    realPlayView.leave2OtherPage();
                    if (position == POSITION_PLAYBACK) {
                        updateTimeLineData(true);
                    } else if (position == POSITION_ALARM) {
                        if (isBindAlarm && !alarmDataLoaded) {
                            refreshAlarmPageData(host, channel);
                            alarmDataLoaded = true;
                        }
                    }
                }
                // The alarm page is told on every change whether it is the page being shown.
                if (alarmView != null && alarmTabProvider != null) {
                    //设置当前view是否显示
                    alarmTabProvider.setCurrentViewShow(alarmView, position == POSITION_ALARM);
                }
            }
        });
    }

    private CalendarView calendarView;

    /**
     * Chooses the month pager when it is visible and the week pager otherwise, then tests the raw
     * touch point against its screen bounds. Returns false while no calendar view is set.
     */
    private boolean isTouchInCalendarView(MotionEvent ev) {
        if (calendarView == null) {
            return false;
        }
        View targetView = calendarView.getWeekViewPager(); // 获取指定的 View
        MonthViewPager monthViewPager = calendarView.getMonthViewPager();

        if (monthViewPager != null && monthViewPager.getVisibility() == VISIBLE) {
            targetView = monthViewPager;
        }

        if (targetView == null) {
            return false;
        }

        // 获取指定 View 在屏幕中的位置和尺寸
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + targetView.getWidth();
        int bottom = top + targetView.getHeight();

        int touchX = (int) ev.getRawX();
        int touchY = (int) ev.getRawY();

        // 判断触摸的坐标是否在指定的 View 上
        return touchX >= left && touchX <= right && touchY >= top && touchY <= bottom;
    }

    /**
     * Read again from the alarm provider on each hit test, so it follows the alarm page's current
     * list. It keeps its last value once the provider is gone.
     */
    private View recycleView;

    /**
     * Tests raw screen coordinates against the alarm list bounds, widened by 30 dp above and
     * below, with inclusive edges. Example: a list at top 500 px with height 300 px, where 30 dp
     * is 90 px, accepts touches with y from 410 to 890.
     */
    private boolean isTouchInAlarmCountView(MotionEvent ev) {
        if (alarmTabProvider != null) {
            recycleView = alarmTabProvider.getRecycleView(alarmView);
        }

        if (recycleView == null) {
            return false;
        }
        View targetView = recycleView; // 获取指定的 View

        // 获取指定 View 在屏幕中的位置和尺寸，上下各扩展30dp
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1] - SizeUtils.dp2px(30);
        int right = left + targetView.getWidth();
        int bottom = location[1] + targetView.getHeight() + SizeUtils.dp2px(30);

        int touchX = (int) ev.getRawX();
        int touchY = (int) ev.getRawY();

        // 判断触摸的坐标是否在指定的 View 上
        return touchX >= left && touchX <= right && touchY >= top && touchY <= bottom;
    }

    /**
     * Cached by loadData and updated by the provider's switch-mode callback. Null means two-finger
     * moves are never held for the timeline.
     */
    private PlayBackTimeLineView playBackTimeLineView;

    /**
     * Inclusive bounds test of the raw touch point against the timeline's screen rectangle.
     * Returns false for a null event or when no timeline is cached.
     */
    private boolean isTouchInPlayBackTimeLineView(MotionEvent ev) {
        if (ev == null) {
            return false;
        }

        if (playBackTimeLineView == null) {
            return false;
        }
        View targetView = playBackTimeLineView; // 获取指定的 View
        // 获取指定 View 在屏幕中的位置和尺寸
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + targetView.getWidth();
        int bottom = top + targetView.getHeight();

        int touchX = (int) ev.getRawX();
        int touchY = (int) ev.getRawY();

        // 判断触摸的坐标是否在指定的 View 上
        return touchX >= left && touchX <= right && touchY >= top && touchY <= bottom;
    }

    //横屏时间轴、报警列表菜单是否显示
    boolean timeLineMenuIsShow = false;
    /**
     * Both flags are cleared by gotoRealPlayView. alarmListMenuIsShow is set by
     * gotoAlarmHorListView. timeLineMenuIsShow is set when the landscape timeline opens, and
     * toggleHorMenus reads it to decide whether a tap closes the timeline.
     */
    boolean alarmListMenuIsShow = false;


    /**
     * Callbacks into the hosting screen. In this class only updateStreamTypeBtnState and
     * getRpmNewVerMenu are called directly, and the rest reach the live page through setParamView.
     */
    public interface ViewTransferDelegate {
        public int getRlayingWhat();

        public void onZoomScalePickChanged(float value, boolean userTouching);

        public void onZoomEnd();

        public void gotoPlaybackHorTimeView();

        public void gotoAlarmHorListView();

        public void selectedPanlChanged(VideoSufaceView oldPenalView, VideoSufaceView newPenalView);

        public void screenDidSlip(int lastScanPage, List<VideoSufaceView> needHideViews, List<VideoSufaceView> needShowViews);

        public void screenDidSelected(int index, List<VideoSufaceView> hidebottombar, List<VideoSufaceView> showbottombar);

        public boolean isRealPlayTab();

        public void singleClickCenterScreen();

        public void toggleTopAndBottomMenu();

        FrameLayout getRpmItemRlContent();

        void retryStartPlay(VideoSufaceView videoSufaceView);

        TDPlayer getCurrentPlayer(String deviceId, int rule);

        VideoScreen getRpmRealplyScreen();

        void videoDecrypt(String sequenceKey);

        void toggleHorMenus();

        void updateStreamTypeBtnState();

        CWZoomScalePickView getCWZoomScalePickView();

        RPMNewVerMenu getRpmNewVerMenu();
    }

    /**
     * Set by onDismissAlarmHorListMenu. The next toggleHorMenus call clears it and returns without
     * acting, which absorbs one tap.
     */
    boolean eventCanceled = false;

    //横屏时的全屏操作
    public void onClickFullScreenBtn(VideoController hesVideoController, boolean isHor) {
        //记录当前是横屏还是竖屏，重要
        this.isHor = isHor;
        //回放或报警播放时切成1分屏
        if (isPlaybackOrAlarmPlaying()) {
            // While playback or alarm owns the players, the live page is switched to one screen
            // before the orientation change is passed on.
            if (realPlayView != null) {
                realPlayView.changeToOneScreenStyle();
            }
        }
        if (realPlayView != null) {
            // Every existing page learns the new orientation, not only the playing one. Playback
            // is also told whether playback or alarm is currently playing.
            realPlayView.onClickFullScreenBtn(isHor);
        }
        if (playBackView != null && playbackTabProvider != null) {
            playbackTabProvider.onClickFullScreen(playBackView, isHor, isPlaybackOrAlarmPlaying());
        }

        if (alarmView != null && alarmTabProvider != null) {
            alarmTabProvider.onClickFullScreen(alarmView, isHor);
        }

        // Reapplies the same swipe rule as setIsPlayingWhat after the orientation change, with a
        // null channel list again counting as multi-channel.
        if (realPlayView != null) {
            List<ChannelBean> channelBeanList = realPlayView.getChannelBeanList();
            //报警播放或只有一个通道时禁用滑动
            if (isPlayingWhat != POSITION_ALARM && (channelBeanList == null || channelBeanList.size() > 1)) {
                realPlayView.setNoScroll(false);
            } else {
                realPlayView.setNoScroll(true);
            }
        }


        // Back in portrait, the pager returns to the page that owns the players, which may differ
        // from the page shown before landscape. Live view goes through gotoRealPlayView so its
        // players are reclaimed and play restarts.
        if (!isHor && viewPager2 != null) {
            //竖屏时切回当前正在播放的页面
            if (isPlayingWhat == POSITION_REALPLAY) {
                gotoRealPlayView(hesVideoController);
            } else if (isPlayingWhat == POSITION_PLAYBACK) {
                viewPager2.setCurrentItem(POSITION_PLAYBACK);
            } else if (isPlayingWhat == POSITION_ALARM) {
                viewPager2.setCurrentItem(POSITION_ALARM);
            }
        }
    }

    private boolean isPlaybackOrAlarmPlaying() {
        return isPlayingWhat == POSITION_PLAYBACK || isPlayingWhat == POSITION_ALARM;
    }

    /**
     * Routed by the page that owns the players, not the page shown. The boolean reaches only the
     * playback page.
     */
    public void onClickSoundBtn(boolean b) {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.onClickSoundBtn();
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null) {
                playbackTabProvider.onClickSoundBtn(playBackView, b);
            }
        } else if (isPlayingWhat == POSITION_ALARM) {
            if (alarmTabProvider != null) {
                alarmTabProvider.onClickSoundBtn(alarmView);
            }
        }
    }

    /**
     * Only the live page receives the camera id and definition. Playback and alarm get the stream
     * type alone.
     */
    public void onClickStreamTypeBtn(int streamType, int cameraId, CGIDefinition.DefinitionPara newDefinitionPara) {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.st_onClickStreamTypeBtn(streamType, cameraId, newDefinitionPara);
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null) {
                playbackTabProvider.onClickStreamTypeBtn(playBackView, streamType);
            }
        } else if (isPlayingWhat == POSITION_ALARM) {
            if (alarmTabProvider != null) {
                alarmTabProvider.onClickStreamTypeBtn(alarmView, streamType);
            }
        }
    }


    public void onClickScreensBtn(int splitType) {
        // Uses the item the pager shows, not isPlayingWhat, so split changes apply only while live
        // view is visible. Expects the pager to exist, since it is read without a check.
        int currentItem = viewPager2.getCurrentItem();
        if (currentItem == POSITION_REALPLAY && realPlayView != null) {
            realPlayView.vm_onClickSplitBtn(splitType);
        }
    }

    /**
     * Does nothing without the live page. In landscape it shows the live menu through the
     * controller and re-checks the zoom picker; in portrait it shows the split button. Players are
     * reclaimed and live play started before the pager moves to item 0.
     */
    public void gotoRealPlayView(VideoController hesVideoController) {
        if (realPlayView != null) {
            if (isHor) {//如果是横屏需要展示预览的横向菜单
                if (hesVideoController != null) {
                    hesVideoController.showRealPlayHorMenu();
                }
                //检查超级变焦控件的显示状态
                realPlayView.checkSuperZoomScalePickViewVisibility(true);
            } else {
                realPlayView.setSplitBtnVisible();
            }
            timeLineMenuIsShow = false;
            alarmListMenuIsShow = false;
            onSwitchToRealPlay();
            viewPager2.setCurrentItem(POSITION_REALPLAY);
        }

    }


    /**
     * The landscape path into playback. A playing live page is told it is leaving, and a playing
     * alarm page supplies its current channel. The timeline is then shown and getPlayBackFistList
     * hands players over and loads files for that channel.
     */
    public void gotoPlaybackHorTimeView(VideoController hesVideoController) {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.leave2OtherPage();
            }
        } else {
            if (isPlayingWhat == POSITION_ALARM) {
                if (alarmTabProvider.getCurrentChannel(alarmView) != null) {
                    channel = alarmTabProvider.getCurrentChannel(alarmView);
                }
            }
        }
        if (hesVideoController != null) {
            //显示时间轴
            hesVideoController.showTimeLineView();
        }
        timeLineMenuIsShow = true;
        getPlayBackFistList(host, channel);
    }

    public void gotoAlarmHorListView(VideoController hesVideoController) {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.leave2OtherPage();
                // From live view, the live page's current channel replaces the stored one before
                // the alarm page is refreshed with it.
                channel = realPlayView.getCurrentChannel();
            }
        }
        if (hesVideoController != null) {
            // The argument is true when the new playback style is unsupported or not chosen in
            // local config. The same expression recurs for every landscape playback menu call
            // below.
            hesVideoController.hidePlayBackHorMenu(!AppUtils.isSupportNewProfessionPlayback() || !CWLocalConfigUtil.getPlayBackStyle(mContext));
        }
        if (alarmTabProvider != null) {
            // The stored alarm is always passed here together with the current isDirectAlarm flag.
            // The list flag is set only when the provider exists.
            alarmTabProvider.refreshAlarmPageData(alarmView, host, channel, isDirectAlarm, alarm);
            alarmTabProvider.gotoAlarmHorListView(alarmView);
            alarmListMenuIsShow = true;
        }
    }


    /**
     * Handles a tap in landscape according to the playing page. Live toggles its menus, or returns
     * to live view and hides the playback page when the timeline is open. Playback closes an open
     * timeline by showing its menus, else toggles. Alarm closes any open timeline first, then lets
     * the alarm page toggle its own menus.
     */
    public void toggleHorMenus(VideoController hesVideoController) {
        if (eventCanceled) {
            eventCanceled = false;
            return;
        }
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (!timeLineMenuIsShow) {
                if (hesVideoController != null) {
                    hesVideoController.toggleMenus();
                }
            } else {
                gotoRealPlayView(hesVideoController);

                if (playbackTabProvider != null && playBackView != null) {
                    playbackTabProvider.hidePlayBackView(playBackView);
                }
            }

        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (timeLineMenuIsShow) {
                if (hesVideoController != null) {
                    hesVideoController.showPlayBackHorMenus(!AppUtils.isSupportNewProfessionPlayback() || !CWLocalConfigUtil.getPlayBackStyle(mContext));
                    // The flag is cleared only when a controller was given, so without one the
                    // timeline still counts as open.
                    timeLineMenuIsShow = false;
                }
            } else {
                if (hesVideoController != null) {
                    hesVideoController.toggleMenus();
                }
            }

        } else if (isPlayingWhat == POSITION_ALARM) {
            if (timeLineMenuIsShow) {
                if (hesVideoController != null) {
                    hesVideoController.hideTimeLineView();
                }
                if (playbackTabProvider != null && playBackView != null) {
                    playbackTabProvider.hidePlayBackView(playBackView);
                }
                timeLineMenuIsShow = false;
            }
            if (alarmView != null && alarmTabProvider != null) {
                alarmTabProvider.toggleHorMenus(alarmView);
            }
        }
    }


    //切换到预览：把回放或报警的播放器交给预览，停止回放和报警播放，再开始预览
    private void onSwitchToRealPlay() {
        // When another page owns the players, they are handed to the live page first. Both
        // playback and alarm playback are then stopped, so the live page starts again with the
        // same player objects.
        if (isPlayingWhat != POSITION_REALPLAY) {
            List<TDPlayer> players = new ArrayList<>();
            if (isPlayingWhat == POSITION_PLAYBACK) {
                players = playbackTabProvider.getPlayers(playBackView);
            } else if (isPlayingWhat == POSITION_ALARM) {
                players = alarmTabProvider.getPlayers(alarmView);

            }
            if (realPlayView != null) {
                realPlayView.setTDPlayers(players);
            }
            if (playbackTabProvider != null && playBackView != null) {
                playbackTabProvider.stopPlayback(playBackView);
            }
            if (alarmTabProvider != null) {
                alarmTabProvider.stopAlarmPlay(alarmView);
            }
        }

        // Runs whether or not live was already playing, so calling this while live plays calls
        // startRealPlay again.
        if (realPlayView != null) {
            realPlayView.recover2ThisPage();
            realPlayView.startRealPlay();
        }
        // Marks live as playing only after the players have moved, which also moves the tab icon
        // and reapplies the swipe lock.
        setIsPlayingWhat(POSITION_REALPLAY);

    }

    /**
     * A back press destroys the playback and alarm pages, while any other call only stops them. In
     * both cases playback drops its players and alarm receives an empty list. The views and
     * providers stay referenced, unlike with onDestroyPlayBackTab and onDestroyAlarmTab.
     */
    public void backStopPlaybackAndAlarm(boolean isBackPress) {
        if (playbackTabProvider != null && playBackView != null) {
            if (isBackPress) {

                playbackTabProvider.onDestroyPlayBackTab(playBackView);
            } else {
                playbackTabProvider.stopPlayback(playBackView);
            }
            playbackTabProvider.clearPlayers(playBackView);
        }
        if (alarmTabProvider != null) {
            if (isBackPress) {
                alarmTabProvider.onDestroyAlarmTab(alarmView);
            } else {
                alarmTabProvider.stopAlarmPlay(alarmView);
            }
            alarmTabProvider.setPlayers(alarmView, Collections.emptyList());
        }
    }

    /**
     * Destroys the playback page and nulls both references. Later calls that check
     * playbackTabProvider or playBackView then skip playback entirely.
     */
    public void onDestroyPlayBackTab() {
        if (playbackTabProvider != null && playBackView != null) {

            playbackTabProvider.onDestroyPlayBackTab(playBackView);
            playbackTabProvider = null;
            playBackView = null;
        }
    }


    /**
     * Stores device and channel, hands players to playback and asks playback for its file list.
     * The live page, both providers and the alarm view must all exist; otherwise only host and
     * channel are stored.
     */
    public void getPlayBackFistList(Host host, Channel channel) {
        this.host = host;
        this.channel = channel;
        if (realPlayView != null && playbackTabProvider != null && alarmTabProvider != null && alarmView != null) {
            transferPlayersToPlayback();
            // After a direct alarm entry, the view goes to a single screen and playback becomes
            // the playing page. The players have already been handed over above.
            if (isDirectAlarm) {
                realPlayView.sv_onClickSplitBtn(1);
                isPlayingWhat = POSITION_PLAYBACK;
            }
            // Sends true only while isDirectPlayBack is still set and the start page was playback,
            // so after a direct alarm entry playback is not told it was entered directly.
            playbackTabProvider.setIsDirectPlayBack(playBackView, isDirectPlayBack && defaultPageIndex == POSITION_PLAYBACK);
            playbackTabProvider.getPlaybackFiles(playBackView, host, channel);
        }
    }

    /**
     * 预览或者报警的时候才去传递界面
     */
    private void transferPlayersToPlayback() {
        // Returns when playback already owns the players, so repeated calls do not overwrite its
        // list. isPlayingWhat is left unchanged, and callers switch it afterwards where needed.
        if (isPlayingWhat == POSITION_PLAYBACK) {
            return;
        }
        if (realPlayView != null && playbackTabProvider != null && alarmTabProvider != null && alarmView != null) {
            //1、获取上页面所有播放器
            List<TDPlayer> players = new ArrayList<>();
            if (isPlayingWhat == POSITION_REALPLAY) {
                //播放的时候，从记录器中获取到播放过的数据
                players = realPlayView.getPlayers();
            } else if (isPlayingWhat == POSITION_ALARM) {
                players = alarmTabProvider.getPlayers(alarmView);
            }
            //2.并给到回放页面
            playbackTabProvider.setPlayers(playBackView, players);

        }
    }

    /**
     * 预览或者回放的时候才去传递界面
     */
    private void transferPlayersToAlarm() {
        // The alarm counterpart of transferPlayersToPlayback. In addition it needs playBackView,
        // since playback may be the source.
        if (isPlayingWhat == POSITION_ALARM) {
            return;
        }
        if (realPlayView != null && playbackTabProvider != null && alarmTabProvider != null && alarmView != null && playBackView != null) {
            //1、获取上页面所有播放器
            List<TDPlayer> players = new ArrayList<>();
            if (isPlayingWhat == POSITION_REALPLAY) {
                //播放的时候，从记录器中获取到播放过的数据
                players = realPlayView.getPlayers();
            } else if (isPlayingWhat == POSITION_PLAYBACK) {
                players = playbackTabProvider.getPlayers(playBackView);
            }
            //2.并给到报警页面
            alarmTabProvider.setPlayers(alarmView, players);

        }
    }

    /**
     * Records the shown item, then resumes only the page that owns the players. Live reloads its
     * data and starts play with false passed for automatic start.
     */
    public void onResume() {
        if (viewPager2 != null) {
            curPageIndex = viewPager2.getCurrentItem();
        }
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {

                realPlayView.loadData();
                realPlayView.startRealPlay(false);
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null && playBackView != null) {
                playbackTabProvider.onResume(playBackView);
            }

        } else if (isPlayingWhat == POSITION_ALARM) {
            if (alarmTabProvider != null && alarmView != null) {
                alarmTabProvider.onResume(alarmView);
            }
        }
    }

    /**
     * Hands players to playback, takes the channel from whichever page is playing, then asks
     * playback to refresh its timeline. On a direct playback entry, isPlayingWhat switches to
     * playback only after the hand-over, so the players still came from the previous owner, and
     * the live page goes to one screen.
     */
    public void updateTimeLineData(boolean isTabChange) {
        if (playBackView != null && realPlayView != null && playbackTabProvider != null && alarmTabProvider != null) {
            transferPlayersToPlayback();
            if (isDirectPlayBack) {
                isPlayingWhat = POSITION_PLAYBACK;
                realPlayView.sv_onClickSplitBtn(1);
            }
            if (isPlayingWhat == POSITION_REALPLAY) {
                if (realPlayView != null) {
                    // This local shadows the field. Only a non-null live channel replaces the
                    // stored one.
                    Channel channel = realPlayView.getCurrentChannel();
                    if (channel != null) {
                        this.channel = channel;
                    }
                }
            } else {
                if (isPlayingWhat == POSITION_ALARM) {
                    if (alarmTabProvider.getCurrentChannel(alarmView) != null) {
                        channel = alarmTabProvider.getCurrentChannel(alarmView);
                    }
                }
            }
            playbackTabProvider.setIsDirectPlayBack(playBackView, isDirectPlayBack && defaultPageIndex == POSITION_PLAYBACK);
            playbackTabProvider.updateTimeLineData(playBackView, host, channel, isTabChange);
        }
    }

    /**
     * Set the first time the adapter binds the alarm page. onPageSelected loads alarm data only
     * after this is true, and only once.
     */
    boolean isBindAlarm;

    /**
     * Uses the same hand-over order as updateTimeLineData, but for the alarm page. The stored
     * alarm is passed only on a direct alarm entry, otherwise null.
     */
    private void refreshAlarmPageData(Host host, Channel channel) {
        if (alarmView != null) {
            transferPlayersToAlarm();
            if (isDirectAlarm) {
                isPlayingWhat = POSITION_ALARM;
                realPlayView.sv_onClickSplitBtn(1);
            }
            if (alarmTabProvider != null) {
                alarmTabProvider.refreshAlarmPageData(alarmView, host, channel, isDirectAlarm, isDirectAlarm ? alarm : null);
            }
        }
    }

    private CustomViewPagerAdapter getCustomViewPagerAdapter() {
        // The delegate's bindData fills each page by position. Live reloads its data, playback
        // refreshes its timeline without the tab-change flag, and alarm is refreshed only on its
        // first bind, guarded by isBindAlarm.
        CustomViewPagerAdapter pagerAdapter = new CustomViewPagerAdapter(views);
        pagerAdapter.setDelegate(new CustomViewDelegate() {
            @Override
            public void bindData(int position) {
                if (position == POSITION_REALPLAY) {
                    BCLLog.e("vp2lan", "bindData: yulan");
                    realPlayView.loadData();

                } else if (position == POSITION_PLAYBACK) {
                    BCLLog.e("vp2lan", "bindData: huifang");
                    updateTimeLineData(false);
                } else if (position == POSITION_ALARM) {
                    if (!isBindAlarm) {
                        refreshAlarmPageData(host, channel);
                        isBindAlarm = true;
                    }

                    BCLLog.e("vp2lan", "bindData: baojing");
                }
            }
        });
        return pagerAdapter;
    }

    // 修改选项卡的样式
    private void onTabSelected(TabLayout.Tab tab, boolean selected) {
        // Colours the title with the theme's Style_Color when selected and colorTextTitle
        // otherwise. Tabs without the custom layout or title are skipped.
        if (tab != null && tab.getCustomView() != null) {
            TextView title = tab.getCustomView().findViewById(R.id.tab_title);
            if (title != null) {
                title.setTextColor(selected ? ThemeUtils.getThemeColor(mContext, R.attr.Style_Color) : ContextCompat.getColor(mContext, R.color.colorTextTitle));
            }
        }
    }

    //正在播放的页面变化时更新小喇叭
    private void onPlayingTabChanged(TabLayout.Tab lastSelectedTab, TabLayout.Tab newSelectedTab) {
        // Hides and stops the old tab's icon, then shows and starts the new one. When old and new
        // are the same tab the icon ends visible and running, because the show step comes second.
        // A null tab on either side is skipped.
        if (tabLayout == null || viewPager2 == null) {
            return;
        }

        if (lastSelectedTab != null && lastSelectedTab.getCustomView() != null) {
            ImageView selectedImg = lastSelectedTab.getCustomView().findViewById(R.id.tab_icon);
            if (selectedImg != null) {
                selectedImg.setVisibility(GONE);
                AnimationDrawable animationDrawable = (AnimationDrawable) selectedImg.getDrawable();
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        }
        //设置当前正在播放的tab
        if (newSelectedTab != null && newSelectedTab.getCustomView() != null) {
            ImageView selectedImg = newSelectedTab.getCustomView().findViewById(R.id.tab_icon);
            if (selectedImg != null) {
                selectedImg.setVisibility(VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) selectedImg.getDrawable();
                if (animationDrawable != null && !animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            }
        }
    }

    // 修改选项卡的样式
    private void onPlayingTabSelected(boolean isSelected) {
        // Tints only the playing tab's icon, and only while that icon is visible, so hidden icons
        // keep their tint until shown again.
        if (tabLayout == null) {
            return;
        }
        TabLayout.Tab selectedTab = tabLayout.getTabAt(isPlayingWhat);
        if (selectedTab != null && selectedTab.getCustomView() != null) {
            ImageView selectedImg = selectedTab.getCustomView().findViewById(R.id.tab_icon);
            if (selectedImg != null && selectedImg.getVisibility() == View.VISIBLE) {
                selectedImg.setImageTintList(isSelected ? ColorStateList.valueOf(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color)) : ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorTextTitle)));
            }
        }
    }

    public void onPause() {
        // Pauses the page that owns the players. Live stops play and detaches. Any value other
        // than live or playback is treated as alarm.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.stopNewRealPlay(false);
                realPlayView.onDetach();
            }

        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null && playBackView != null) {
                playbackTabProvider.onPause(playBackView);
            }

        } else {
            if (alarmTabProvider != null && alarmView != null) {
                alarmTabProvider.onPause(alarmView);
            }
        }
    }

    public void startRealPlay(boolean autoStartPlay) {
        if (realPlayView != null) {
            realPlayView.startRealPlay(autoStartPlay);
        }
    }

    /**
     * Clears the controller and re-adds the live menu, the playback timeline and the playback
     * menus in that order. Only live shows a menu at once; the others stay hidden until asked for.
     */
    public void addHorMenus(VideoController mVideoController) {
        if (mVideoController == null) {
            return;
        }
        mVideoController.removeAllViews();
        addRealPlayHorMenu(mVideoController);
        addPlayBackTimeLine(mVideoController);
        addPlayBackHorMenus(mVideoController);

        if (isPlayingWhat == POSITION_REALPLAY) {
            mVideoController.showRealPlayHorMenu();
        }
    }

    public void hidePlaybackVerMenus(boolean show) {
        // Ignored while playback owns the players. Otherwise the call reaches the playback page,
        // if its provider exists.
        if (isPlayingWhat == POSITION_PLAYBACK) {
            return;
        }
        if (playbackTabProvider != null) {
            playbackTabProvider.hidePlaybackVerMenus(playBackView, show);
        }
    }

    //添加预览横屏菜单
    public void addRealPlayHorMenu(VideoController mVideoController) {
        if (realPlayView != null && mVideoController != null) {
            mVideoController.addRealPlayHorMenu(realPlayView.getRpmRealplyHromenu());
        }
    }

    //添加回放的横屏时间轴
    public void addPlayBackTimeLine(VideoController mVideoController) {
        if (mVideoController == null) {
            return;
        }
        if (playBackView != null && playbackTabProvider != null) {
            // The timeline passed is the playback page's first menu, together with the
            // classic-style flag that decides how the controller lays it out.
            mVideoController.addPlayBackTimeLine(playbackTabProvider.getFirstShowMenu(playBackView)
                    , !AppUtils.isSupportNewProfessionPlayback() ||
                            !CWLocalConfigUtil.getPlayBackStyle(mContext));
        }
    }

    //添加回放下面的横屏菜单
    private void addPlayBackHorMenus(VideoController mVideoController) {
        if (mVideoController == null) {
            return;
        }
        if (playBackView != null && playbackTabProvider != null) {
            mVideoController.addPlayBackHorMenus(playbackTabProvider.getHorMenus(playBackView));
        }
    }

    public void showPlayBackHorMenus(VideoController mVideoController) {
        if (mVideoController == null) {
            return;
        }
        // Only the classic playback style shows the playback menus here. With the new style
        // enabled and supported, this does nothing.
        if (!AppUtils.isSupportNewProfessionPlayback() ||
                !CWLocalConfigUtil.getPlayBackStyle(mContext)) {
            mVideoController.showPlayBackHorMenus(true);
        }
    }

    //显示时间轴
    public void showHorTimeline(VideoController mVideoController) {
        if (mVideoController == null) {
            return;
        }
        // Showing the timeline sets the flag that toggleHorMenus reads to close it on the next
        // tap.
        mVideoController.showTimeLineView();
        timeLineMenuIsShow = true;
    }

    public void onDismissAlarmHorListMenu(VideoController mVideoController) {

        // Restores the playing page's menus and then arms eventCanceled, so the tap that dismissed
        // the list does not also toggle menus.
        showHorMenuByPlayingWhat(mVideoController);
        eventCanceled = true;
    }

    public void showHorMenuByPlayingWhat(VideoController mVideoController) {
        if (mVideoController == null) {
            return;
        }
        // Does nothing in portrait. For alarm, both the live and playback menus are hidden before
        // the alarm page shows its middle menu.
        if (!isHor) {
            return;
        }
        if (isPlayingWhat == POSITION_REALPLAY) {
            mVideoController.showRealPlayHorMenu();
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            mVideoController.showPlayBackHorMenus(!AppUtils.isSupportNewProfessionPlayback() ||
                    !CWLocalConfigUtil.getPlayBackStyle(mContext));
        } else if (isPlayingWhat == POSITION_ALARM) {
            mVideoController.hideRealPlayHorMenu();
            mVideoController.hidePlayBackHorMenu(!AppUtils.isSupportNewProfessionPlayback() ||
                    !CWLocalConfigUtil.getPlayBackStyle(mContext));
            if (alarmTabProvider != null && alarmView != null) {
                alarmTabProvider.showHorMidMenu(alarmView);
            }
        }
    }

    /**
     * Stops alarm playback without releasing the page. onDestroyAlarmTab below destroys the page
     * and nulls both references.
     */
    public void stopAlarmPlay() {
        if (alarmTabProvider != null && alarmView != null) {
            alarmTabProvider.stopAlarmPlay(alarmView);
        }
    }

    public void onDestroyAlarmTab() {
        if (alarmTabProvider != null && alarmView != null) {
            alarmTabProvider.onDestroyAlarmTab(alarmView);
            alarmTabProvider = null;
            alarmView = null;
        }
    }

    public void videoDecrypt(String sequenceKey) {
        // Sends the key to the page that owns the players. Any value other than live or playback
        // goes to alarm.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.videoDecrypt(sequenceKey);
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null && playBackView != null) {
                playbackTabProvider.videoDecrypt(playBackView, sequenceKey);
            }
        } else {
            if (alarmTabProvider != null && alarmView != null) {
                alarmTabProvider.videoDecrypt(alarmView, sequenceKey);
            }
        }
    }


    public void shutDownSuccess(String deviceId) {
        // Forwarded only while live view owns the players.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.shutDownSuccess(deviceId);
            }
        }
    }

    public void retryStartPlay(VideoSufaceView videoSufaceView) {
        // Playback retries without the surface, while live and alarm receive it.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.retryStartPlay(videoSufaceView);
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null && playBackView != null) {
                playbackTabProvider.retryStartPlay(playBackView);
            }

        } else if (isPlayingWhat == POSITION_ALARM) {
            if (alarmTabProvider != null && alarmView != null) {
                alarmTabProvider.retryStartPlay(alarmView, videoSufaceView);
            }

        }
    }

    public List<CGIDefinition.DefinitionPara> getDefinitionParaList() {
        // Definitions exist only for live play. Returns null while playback or alarm plays, or
        // without a live page.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                return realPlayView.getDefinitionParaList();
            }
        }
        return null;
    }

    public CGIDefinition.DefinitionPara getCurrentDefinitionPara() {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                return realPlayView.getCurrentDefinitionPara();
            }
        }
        return null;
    }

    public void initWithDeviceId(String devId, boolean autoPlay) {
        // Starts live play only when the start page is live view, so a direct playback or alarm
        // entry does not start the live stream.
        if (realPlayView != null) {
            realPlayView.initWithDeviceId(devId);
            if (defaultPageIndex == 0) {
                realPlayView.startRealPlay(autoPlay);
            }
        }
    }

    public boolean isNeedResetRealPlayScreen() {
        // Returns false while the pager shows live view. Otherwise, or before the pager exists,
        // the live page decides.
        if (viewPager2 != null) {
            int currentItem = viewPager2.getCurrentItem();
            if (currentItem == 0) {
                return false;
            }
        }
        if (realPlayView != null) {
            return realPlayView.isNeedResetRealPlayScreen();
        }


        return false;
    }

    public void clickToListToSmallWindow() {
        // Does nothing while live view is shown. On other pages the live page handles the request.
        if (viewPager2 != null) {
            int currentItem = viewPager2.getCurrentItem();
            if (currentItem == 0) {
                return;
            }
        }
        if (realPlayView != null) {
            realPlayView.clickToListToSmallWindow();
        }
    }

    public boolean isRealPlayTab() {
        // Reports the page shown, not isPlayingWhat. Returns false before the pager exists.
        if (viewPager2 != null) {
            int currentItem = viewPager2.getCurrentItem();
            return currentItem == POSITION_REALPLAY;
        }
        return false;
    }

    public void resetRealPlayScreen() {
        if (realPlayView != null) {
            realPlayView.resetRealPlayScreen();
        }
    }

    /**
     * Live gets the surface lists as given, and playback gets copies widened to View lists.
     * Afterwards the page shown, if it is playback or alarm, takes the players from their owner;
     * the transfer methods skip this when that page already owns them.
     */
    public void screenDidSlip(int lastScanPage, List<VideoSufaceView> needHideViews, List<VideoSufaceView> needShowViews) {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.screenDidSlip(lastScanPage, needHideViews, needShowViews);
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null && playBackView != null) {
                List<View> simpleViews = new ArrayList<>(needHideViews);
                List<View> simpleViews2 = new ArrayList<>(needShowViews);

                playbackTabProvider.screenDidSlip(playBackView, lastScanPage, simpleViews, simpleViews2);
            }

        }
        int currentItem = viewPager2.getCurrentItem();
        if (currentItem == POSITION_ALARM) {
            transferPlayersToAlarm();
        } else if (currentItem == POSITION_PLAYBACK) {
            transferPlayersToPlayback();
        }
    }

    public void showRealPlayBottomView() {
        // Live-only. Returns without effect while playback or alarm owns the players.
        if (isPlayingWhat != POSITION_REALPLAY) {
            return;
        }

        if (realPlayView != null) {
            realPlayView.showRealPlayBottomView();
        }
    }

    public void getPTZAutoOpenAbility() {
        // Live-only, like showRealPlayBottomView.
        if (isPlayingWhat != POSITION_REALPLAY) {
            return;
        }

        if (realPlayView != null) {
            realPlayView.getPTZAutoOpenAbility();
        }
    }

    public void screenDidSelected(int index, List<VideoSufaceView> hidebottombar, List<VideoSufaceView> showbottombar) {
        // Only the live page reacts to a selected screen.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.screenDidSelected(index, hidebottombar, showbottombar);
            }
        }
    }

    public void selectedPanlChanged(VideoSufaceView oldLandView, VideoSufaceView newLandView) {
        // Alarm is not told of panel changes; only live and playback are.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.selectedPanlChanged(oldLandView, newLandView);
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null && playBackView != null) {
                playbackTabProvider.selectedPanlChanged(playBackView, oldLandView, newLandView);
            }
        }
    }

    public int getTabHeight() {
        // Returns 0 before the strip exists, and also before its first layout, when getHeight is
        // still 0.
        if (tabLayout != null) {
            return tabLayout.getHeight();
        }
        return 0;
    }

    public int getCurrentStreamType() {
        // Reads the stream type from the page that owns the players. Returns 0 when that page's
        // view or provider is missing.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                return realPlayView.getCurrentStream();
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null) {
                return playbackTabProvider.getCurrentStreamType(playBackView);
            }
        } else if (isPlayingWhat == POSITION_ALARM) {
            if (alarmTabProvider != null) {
                return alarmTabProvider.getCurrentStreamType(alarmView);
            }
        }
        return 0;
    }

    public int getCurrentBufferFrameCount() {

        // Live reports its own count. Playback and alarm report the fixed value 5 while their
        // provider exists, and 0 otherwise.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                return realPlayView.getCurrentBufferFrameCount();
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null) {
                return 5;
            }
        } else if (isPlayingWhat == POSITION_ALARM) {
            if (alarmTabProvider != null) {
                return 5;
            }
        }
        return 0;
    }
}
