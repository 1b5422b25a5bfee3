/*
 * Binds one device row in a list: it shows the device name, cover image, connection overlay,
 * battery, signal, cloud and AI badges, and it wires each row button to managerDeviceDelegate,
 * which is inherited from DeviceManagerBaseViewHolder. initData is called on every bind. It stores
 * host, easyDevice, position and the list, lays out single- or dual-channel covers, then calls
 * checkHostConnectStatus to pick an overlay state: no network, SDK not ready, connecting, offline,
 * not activated, or ready. Inline video runs through a RealPlayProvider found with ARouter, on a
 * player view created lazily. startPlay and stopPlay keep isPlay and the play button in step.
 * Every click handler reads the host and easyDevice fields, so it acts on whatever initData bound
 * last.
 */
package com.belrotor.manager.view.holder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.common.util.CWLocalConfigUtil;
import com.belrotor.R;
import com.belrotor.manager.contract.DMManagerDeviceContract;
import com.belrotor.manager.view.OnDoubleClickListener;
import com.belrotor.syncdevice.DMDevicePayCloudUtil;
import com.belrotor.widget.BatteryView;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.VersionParas;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.DevType;
import com.mobile.basesdk.config.Enum.SubConnType;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.business.torreZa.provider.CheckUpdateProvider;
import com.mobile.commonlibrary.business.dnkDeviceModule.provider.DNKDeviceProvider;
import com.mobile.commonlibrary.business.garsaVia.provider.RealPlayProvider;
import com.mobile.commonlibrary.common.bean.CloudUpdateInfo;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.bean.SharingDeviceInfo;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.ViewMap;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.glide.GlideUtils;
import com.mobile.commonlibrary.common.provider.IShareDeviceProvider;
import com.mobile.commonlibrary.common.provider.ManualTimeProvider;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.mobile.commonlibrary.common.utils.NetworkUtils;
import com.mobile.commonlibrary.common.utils.PayCloudUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.utils.WebUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.List;
import java.util.Map;

/**
 * One instance is reused for different hosts as the list scrolls. Each visibility that one branch
 * of initData or an overlay method turns on must therefore be turned off again by the other
 * branches. Otherwise a view from the previous device stays on screen.
 */
public class DeviceManagerViewHolder extends DeviceManagerBaseViewHolder {
    /**
     * Context passed to the constructor. initData returns at once when it is null. It is cast to
     * Activity when the new real-play page is opened, so that path needs an Activity here.
     */
    private Context mContext;
    //view
    public View viewLine;
    private RelativeLayout realplayRL;
    private ConstraintLayout constraintLayout;
    /**
     * Looked up once through ARouter and may be null. Every use is guarded together with
     * rpmRealPlayView.
     */
    private RealPlayProvider realPlayProvider;
    /**
     * Player view built by realPlayProvider on the first non-dual bind and then kept for the life
     * of the holder. Its screen view is what gets added to, removed from, or re-added to
     * realplayRL.
     */
    private View rpmRealPlayView;
    private LinearLayout itemLL;
    private RelativeLayout fullScreenRL;

    private TextView hostNameTxt;
    private LinearLayout devMoreLL;
    private RelativeLayout devHideMoreRL;

    /**
     * Created on the first startAnimator call and reused after that. stopAnimator only cancels it
     * and never clears the field.
     */
    private ValueAnimator animator;
    private ImageView autoSearchOneImg;
    private LinearLayout realPlayMakeLayer;
    private RelativeLayout startPlayRL;
    private LinearLayout noNetWorkLl;
    private LinearLayout devOfflineLL;
    private TextView devOfflineTxt;
    private LinearLayout connectLL;
    private LinearLayout initSdkLL;
    private TextView tvInitSdk;
    private TextView tvInitSdkBtn;


    private LinearLayout playOrStopLL;
    private LinearLayout operateEmptyLL;

    private LinearLayout playbackLL;
    private LinearLayout deviceEventLl;
    private LinearLayout devShareLL;
    private TextView tvDevShare;
    private ImageView ivDevShareState;
    private ImageView playOrStopImg;
    private TextView playOrStopTxt;
    private LinearLayout devConfigLL;
    private LinearLayout devUpdateLL;
    private RelativeLayout titleMenuRL;
    private LinearLayout bottomMenuRl;

    private ImageView devManagerNormal;
    private LinearLayout llDualChannel;
    private ImageView ivDualChannel0;
    private ImageView ivDualChannel1;


    /* wifi wifi和电量相关*/
    private LinearLayout llDeviceWifiAp;
    /**
     * The badge ivAp and its label ivApValue double as the DNK lock badge or the AP hotspot badge,
     * depending on the host type chosen in initData.
     */
    private ImageView ivAp;
    private TextView ivApValue;
    private LinearLayout llDeviceWifiBattery;
    private ImageView ivWifiLevel;
    private BatteryView batteryView;
    private ImageView ivBtteryPowerCharging;

    //显示/隐藏播放按钮
    private ImageView imgStartPlay;
    private TextView devOfflineDetailTxt;

    private LinearLayout getIpLl;
    private ImageView imgDeviceType;
    private LinearLayout deviceHasShutdownLl;
    private LinearLayout deviceFocusUpdateLl;
    private ImageView ivShutDown;

    private LinearLayout llToFront;//直接盖到所有布局的最顶层
    //云存储状态
    private LinearLayout llDeviceCloudState;
    //ai事件状态
    private LinearLayout llDeviceAIState;
    private TextView tvCloudState;
    private ImageView ivCloudState;
    private TextView tvAIState;
    private ImageView ivAIState;

    /**
     * Device handle for the bound host's id, looked up again on each initData. When it is null,
     * the battery, work-state, full-screen and share-status checks are skipped or fall back.
     */
    private TDEasyDevice easyDevice;
    private Host host;
    /**
     * True while this row counts as playing. It is set by startPlay, stopPlay and
     * changeRealPlayWindow, and it decides the play/stop button face and is passed to the provider
     * when asking for the cover path.
     */
    private boolean isPlay = false;
    /**
     * Dual-channel flag of the previous bind. realplayRL's aspect ratio is rewritten only when the
     * new host's flag differs from it.
     */
    private boolean lastIsBinocular = false;

    /**
     * Used for the divider check, for lite mode and for scrolling. startRealPlay prefers
     * getAdapterPosition and falls back to this value when that returns -1.
     */
    private int position;//在列表中的索引

    /**
     * Frames of the connecting animation. One is picked by the animated value modulo 3.
     */
    private final int FIRST = R.drawable.dm_auto_search_one;
    private final int SECOND = R.drawable.dm_auto_search_second;
    private final int THIRD = R.drawable.dm_auto_search_third;

    /**
     * Length in milliseconds of one 0-to-3 pass of the connecting animator.
     */
    private final static int TIME = 650;
    /**
     * The adapter's host list as passed to initData. startPlay(int, boolean), changeRealPlayWindow
     * and startRealPlay index into it by position, and initData uses its size for the divider.
     */
    private List<Host> mHostList;
    /**
     * Stays 0 until showInitAliSDK or showInitTuYaSDK runs. The init panel's click sends the last
     * value to the delegate.
     */
    private int wornInitType;//1：阿里初始化失败，2：涂鸦初始化失败

    /**
     * Keys are list positions plus one. startRealPlay skips notifying any row whose key is
     * present. The field is null until setAdShowStatus is called.
     */
    private Map<Integer, Boolean> adShowStatus;
    /**
     * Finds every child view once and fetches the real-play provider. The player view itself is
     * not made here but in initData. The play label uses the same rule as updatePlayOrStopBtn: the
     * literal "Live View" only when the config flag is on and the top activity's locale language
     * is "en", and the string resource otherwise.
     */
    public DeviceManagerViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        //初始化、绑定视图控件
        realplayRL = (RelativeLayout) itemView.findViewById(R.id.rl_realplay);
        realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        itemLL = (LinearLayout) itemView.findViewById(R.id.ll_item);
        constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_realplay);
        fullScreenRL = (RelativeLayout) itemView.findViewById(R.id.rl_full_screen);
        hostNameTxt = (TextView) itemView.findViewById(R.id.txt_dev_name);
        devMoreLL = (LinearLayout) itemView.findViewById(R.id.ll_dev_more);
        devHideMoreRL = (RelativeLayout) itemView.findViewById(R.id.rl_hide_dev_more);
        autoSearchOneImg = (ImageView) itemView.findViewById(R.id.img_auto_search_one);
        realPlayMakeLayer = (LinearLayout) itemView.findViewById(R.id.ll_real_play_mask_layer);
        startPlayRL = (RelativeLayout) itemView.findViewById(R.id.rl_start_play);
        noNetWorkLl = (LinearLayout) itemView.findViewById(R.id.ll_no_network);
        devOfflineLL = (LinearLayout) itemView.findViewById(R.id.ll_device_offline);
        devOfflineTxt = (TextView) itemView.findViewById(R.id.txt_dev_offline_reason);

        connectLL = (LinearLayout) itemView.findViewById(R.id.ll_connect);
        initSdkLL = (LinearLayout) itemView.findViewById(R.id.ll_init_sdk);
        tvInitSdk = (TextView) itemView.findViewById(R.id.tv_init_sdk);
        tvInitSdkBtn = (TextView) itemView.findViewById(R.id.tv_init_sdk_btn);

        playOrStopLL = (LinearLayout) itemView.findViewById(R.id.ll_dev_play_or_stop);
        operateEmptyLL = (LinearLayout) itemView.findViewById(R.id.ll_operate_empty);
        playbackLL = (LinearLayout) itemView.findViewById(R.id.ll_dev_play_back);
        deviceEventLl = (LinearLayout) itemView.findViewById(R.id.ll_dev_ai_event);
        devShareLL = (LinearLayout) itemView.findViewById(R.id.ll_dev_share);
        tvDevShare = (TextView) itemView.findViewById(R.id.tv_dev_share);
        ivDevShareState = (ImageView) itemView.findViewById(R.id.iv_dev_share_state);
        playOrStopImg = (ImageView) itemView.findViewById(R.id.img_dev_play_or_stop);
        playOrStopTxt = (TextView) itemView.findViewById(R.id.txt_play_or_stop);
        devConfigLL = (LinearLayout) itemView.findViewById(R.id.ll_dev_config);
        devUpdateLL = (LinearLayout) itemView.findViewById(R.id.ll_dev_update);
        titleMenuRL = (RelativeLayout) itemView.findViewById(R.id.rl_title_menu);
        bottomMenuRl = (LinearLayout) itemView.findViewById(R.id.rl_bottom_menu);

        devManagerNormal = (ImageView) itemView.findViewById(R.id.img_manager_device_normal);
        llDualChannel = itemView.findViewById(R.id.ll_dual_channel);
        ivDualChannel0 = itemView.findViewById(R.id.iv_dual_channel_0);
        ivDualChannel1 = itemView.findViewById(R.id.iv_dual_channel_1);


        /* Wifi直连、电量 */
        llDeviceWifiAp = (LinearLayout) itemView.findViewById(R.id.rl_device_wifi_ap);
        ivAp = (ImageView) itemView.findViewById(R.id.iv_ap);
        ivApValue = (TextView) itemView.findViewById(R.id.iv_ap_value);

        llDeviceWifiBattery = (LinearLayout) itemView.findViewById(R.id.rl_device_battery_wifi);
        ivWifiLevel = (ImageView) itemView.findViewById(R.id.iv_wifi_or_4g_signal_level);
        batteryView = (BatteryView) itemView.findViewById(R.id.battery_view);
        ivBtteryPowerCharging = (ImageView) itemView.findViewById(R.id.iv_battery_power_charging);

        imgStartPlay = (ImageView) itemView.findViewById(R.id.img_start_play);
        devOfflineDetailTxt = (TextView) itemView.findViewById(R.id.txt_dev_offline_reason_detail);
        //获取设备ip
        getIpLl = (LinearLayout) itemView.findViewById(R.id.ll_dev_get_ip);
        imgDeviceType = (ImageView) itemView.findViewById(R.id.iv_dev_type);

        viewLine = itemView.findViewById(R.id.view_line);
        deviceHasShutdownLl = (LinearLayout) itemView.findViewById(R.id.rl_device_has_shutdown);
        deviceFocusUpdateLl = (LinearLayout) itemView.findViewById(R.id.rl_device_focus_update);
        ivShutDown = itemView.findViewById(R.id.iv_shut_down);

        llToFront = itemView.findViewById(R.id.rl_to_front);

        llDeviceCloudState = itemView.findViewById(R.id.rl_device_cloud_state);
        llDeviceAIState = itemView.findViewById(R.id.rl_device_ai_state);
        tvCloudState = itemView.findViewById(R.id.tv_device_cloud_state);
        ivCloudState = itemView.findViewById(R.id.iv_device_cloud_state);
        tvAIState = itemView.findViewById(R.id.tv_device_ai_state);
        ivAIState = itemView.findViewById(R.id.iv_device_ai_state);
        if (AppConfigUtil.getInstance().getDeviceListPlayDisplayAsLiveView()){
            if (ActivityUtils.getTopActivity().getResources().getConfiguration().locale.getLanguage().equals("en")){
                playOrStopTxt.setText("Live View");
            }else {
                playOrStopTxt.setText(BCLStringUtils.getString(R.string.dm_device_play));
            }
        }else {
            playOrStopTxt.setText(BCLStringUtils.getString(R.string.dm_device_play));
        }

    }

    @Override
    public View getRpmRealPlayView() {
        return rpmRealPlayView;
    }

    @Override
    public boolean isPlay() {
        return isPlay;
    }

    /**
     * Unlike isPlay, this asks the player itself whether its surface is playing this host's id. It
     * returns false when the provider, the player view or the host is missing.
     */
    @Override
    public boolean curSurfaceIsPlay() {
        if (realPlayProvider != null && rpmRealPlayView != null && host != null) {
            return realPlayProvider.curSurfaceIsPlay(rpmRealPlayView, host.getStrId());
        }
        return false;
    }

    @Override
    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Reports the provider's zoom state for the player view, or false when either one is missing.
     */
    public boolean isZooming() {
        if (realPlayProvider != null && rpmRealPlayView != null) {
            return realPlayProvider.getZoomState(rpmRealPlayView);
        }
        return false;
    }

    /**
     * 通过realplayRL可见区域的top占realplayRL.getHeight()的比例，判断realplayRL顶部是否有一半以上可见<br/>
     * 当且仅当比例在[0, 50)之间返回true,否则返回false
     */
    @Override
    public boolean isTopCanSee() {
        // getLocalVisibleRect fills rect with the visible part in realplayRL's own coordinates, so
        // rect.top is the number of pixels cut off above. Example: height 400 and top 100 gives a
        // rate of 25, which returns true; top 220 gives 55, which returns false. With a height of
        // 0 the rate is not a finite number and both comparisons fail.
        Rect rect = new Rect();
        realplayRL.getLocalVisibleRect(rect);
        int height = realplayRL.getHeight();
        float rate = ((float) (rect.top) / (float) (height)) * 100;
        return rate < 50 && rate >= 0;
    }

    /**
     * 通过realplayRL可见区域的bottom占realplayRL.getHeight()的比例，判断realplayRL是否有一半以上可见<br/>
     * 当且仅当大于一半返回true,否则返回false
     */
    @Override
    public boolean isBottomCanSee() {
        // Here rect.bottom is where the visible part ends, measured from the view's top. Example:
        // height 400 and bottom 300 give 75, which returns true; bottom 180 gives 45, which
        // returns false. A fully visible view has bottom equal to height, giving 100.
        Rect rect = new Rect();
        realplayRL.getLocalVisibleRect(rect);
        int height = realplayRL.getHeight();
        float rate = ((float) (rect.bottom) / (float) (height)) * 100;
        return rate > 50;
    }

    /**
     * Shared inline start used by both the position-driven and the click-driven paths. It hands a
     * pending reset to the player once, points the player at the host id, starts the main or sub
     * stream, hides the still cover and flips the button. The full-screen button is offered only
     * when no row is expanded by the more button.
     */
    private void startPlay(Host host, boolean isSub) {
        BCLLog.a("Preview===================Preview Start==================");
        // A reset flag on the host is moved to the player before initialisation. It is then
        // cleared on the host so the next start does not reset again.
        if (host.isNeedReset()) {
            if (realPlayProvider != null && rpmRealPlayView != null) {
                realPlayProvider.setNeedReset(rpmRealPlayView, true);
            }
            host.setNeedReset(false);
        }
        if (realPlayProvider != null && rpmRealPlayView != null) {
            // initWithDeviceId comes before startRealPlay so that the stream opens for this host's
            // id and not the one last shown by this reused player.
            realPlayProvider.initWithDeviceId(rpmRealPlayView, host.getStrId());
            realPlayProvider.startRealPlay(rpmRealPlayView, isSub);
        }
        devManagerNormal.setVisibility(View.GONE);
        setPlay(true);
        updatePlayOrStopBtn();
        // resetRestartPlayStatues runs whenever a delegate exists, even when the full-screen
        // button is held back because a row is expanded.
        if (managerDeviceDelegate != null) {
            if (!managerDeviceDelegate.isOnClickMore()) {
                isShowFullScreenBtn(true);
            }
            managerDeviceDelegate.resetRestartPlayStatues();
        }
    }

    /**
     * Rebinds this holder to host at position, in a fixed order. First the player view and
     * child-stream flag, then aspect ratio and cover, then the AP/DNK layout, device icon and
     * menus, and last the status checks. The overlays shown by those checks sit on top of the
     * visibilities set earlier in this method.
     */
    public void initData(Host host, int position, List<Host> mHostList) {
        //初始化数据
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }
        this.mHostList = mHostList;
        this.host = host;
        // Looked up again on every bind because the holder may now show a different host. It may
        // be null, and the later checks handle that.
        this.easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        this.position = position;
        hostNameTxt.setText(host.getStrCaption());

        boolean isDualIPC = isDualChannelIPC(host);

        // Dual-channel rows show two still covers and never play inline, so no player view is made
        // for them. A player view created during an earlier single-channel bind is kept and
        // reused.
        if (!isDualIPC) {
            if (realPlayProvider != null && null == rpmRealPlayView) {
                rpmRealPlayView = realPlayProvider.newRealPlayView(mContext);
                if (rpmRealPlayView != null) {
                    realplayRL.addView(realPlayProvider.getRpmRealplyScreen(rpmRealPlayView));
                }
            }
        }
        // Child-stream support is turned on only for ALI and P2PPRO connection types and
        // explicitly off for the rest, so the flag never carries over from a previous bind.
        if (realPlayProvider != null && rpmRealPlayView != null) {
            if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() || host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
                realPlayProvider.setSupportStreamChild(rpmRealPlayView, true);
            } else {
                realPlayProvider.setSupportStreamChild(rpmRealPlayView, false);
            }
        }
        // When true, placeholders are shown instead of saved snapshots. The same flag is passed to
        // showVideoCoverPic and to showDualChannelCover.
        boolean isShowPic = CWLocalConfigUtil.getVideoCoverType(mContext);

        // Example: a one-channel camera followed by a two-channel one switches realplayRL from
        // 16:9 to 40:27. Two dual rows in a row skip the layout update.
        if (isDualIPC != lastIsBinocular) {
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) realplayRL.getLayoutParams();
            params1.dimensionRatio = isDualIPC ? "40:27" : "16:9";
            realplayRL.setLayoutParams(params1);
            lastIsBinocular = isDualIPC;
        }
        if (isDualIPC) {
            devManagerNormal.setVisibility(View.GONE);
            llDualChannel.setVisibility(View.VISIBLE);
        } else {
            devManagerNormal.setVisibility(View.VISIBLE);
            llDualChannel.setVisibility(View.GONE);
        }

        // The last row (position equal to size minus 1) hides its divider. A null list keeps the
        // divider visible.
        if (viewLine != null) {
            if (mHostList != null && position == mHostList.size() - 1) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
        }
        // AP and DNK rows get a badge instead of the battery bar, and the start-play icon is
        // hidden with alpha 0. For AP rows the connect status is forced to 1 before
        // checkHostConnectStatus reads it, so they are treated as online for this bind.
        if (host.getiSubConnType() == SubConnType.AP.getValue() || host.getiConnType() == TDEnumeration.ConnType.DNK.getValue()) {
            // DNK rows hide playback, play/stop and events with INVISIBLE, so the menu keeps its
            // spacing. They use the DNK placeholder as the cover.
            if (host.getiConnType() == TDEnumeration.ConnType.DNK.getValue()) {
                llDeviceWifiAp.setVisibility(View.VISIBLE);
                ivAp.setImageResource(R.drawable.dm_dnk_lock);
                ivApValue.setText(BCLStringUtils.getString(R.string.dm_dnk_device));
                llDeviceWifiBattery.setVisibility(View.GONE);
                playbackLL.setVisibility(View.INVISIBLE);
                playOrStopLL.setVisibility(View.INVISIBLE);
                deviceEventLl.setVisibility(View.INVISIBLE);
                showVideoCoverPic(host, isShowPic, R.mipmap.dm_device_dnk_ipc_normal);
                imgStartPlay.setImageAlpha(0);
            } else {
                host.setConnectStatus(1);
                llDeviceWifiAp.setVisibility(View.VISIBLE);
                ivAp.setImageResource(R.mipmap.wifi);
                ivApValue.setText(BCLStringUtils.getString(R.string.dm_wifiipc_hot_point));
                llDeviceWifiBattery.setVisibility(View.GONE);
                // AP rows keep playback but remove play/stop with GONE, and they hide the event
                // button.
                playbackLL.setVisibility(View.VISIBLE);
                playOrStopLL.setVisibility(View.GONE);
                deviceEventLl.setVisibility(View.INVISIBLE);
                showVideoCoverPic(host, isShowPic, R.mipmap.dm_device_wifi_ap_normal);
                imgStartPlay.setImageAlpha(0);
            }

        } else {
            // All other rows restore the badge, playback, play/stop and full icon alpha. This
            // undoes the AP or DNK layout when the holder is reused. Later in this method
            // deviceEventLl visibility is set again from AppUtils.isSupportNewPlayMode.
            llDeviceWifiAp.setVisibility(View.GONE);
            playbackLL.setVisibility(View.VISIBLE);
            playOrStopLL.setVisibility(View.VISIBLE);
            imgStartPlay.setImageAlpha(255);
            if (!isDualIPC) {
                showVideoCoverPic(host, isShowPic, R.mipmap.img_list_default);
            } else {
                showDualChannelCover(host, isShowPic);
            }
        }
        // The start-play area is forced to fill its parent on every bind.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) startPlayRL.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        startPlayRL.setLayoutParams(params);

        // Icon by device type. DNK IP cameras get their own icon, other IP cameras and smart
        // cameras share the IPC icon, network video servers get the NVR icon, and any other type
        // gets the unknown icon.
        if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            int value = TDEnumeration.ConnType.DNK.getValue();
            if (host.getiConnType() == value) {
                imgDeviceType.setImageResource(R.drawable.dm_device_icon);
            } else {
                imgDeviceType.setImageResource(R.drawable.dm_ipc_device_info);
            }
        } else if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            imgDeviceType.setImageResource(R.drawable.dm_nvr_device_info);
        } else if (host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
            imgDeviceType.setImageResource(R.drawable.dm_ipc_device_info);
        } else {
            imgDeviceType.setImageResource(R.drawable.dm_device_unkown);
        }
        // Connect status 2 dims the icon to alpha 160 of 255 and greys the name. Any other status
        // restores both, undoing a previous offline bind.
        if (host.getConnectStatus() == 2) {
            imgDeviceType.setImageAlpha(160);
            hostNameTxt.setTextColor(mContext.getResources().getColor(R.color.colorTextDisconnect));
        } else {
            imgDeviceType.setImageAlpha(255);
            hostNameTxt.setTextColor(mContext.getResources().getColor(R.color.colorTextTitle));
        }
        // A DDNS host on the AP sub-type overrides the icon picked above with the IPC icon.
        if (host.getiConnType() == ConnType.DDNS.getValue()) {
            if (host.getiSubConnType() == SubConnType.AP.getValue()) {
                imgDeviceType.setImageResource(R.drawable.dm_ipc_device_info);
            }
        }
        // When the list cannot play inline, the more button is swapped for an empty spacer of its
        // own.
        if (!AppConfigUtil.getInstance().isSupportRealPlayInList()) {
            devMoreLL.setVisibility(View.GONE);
            operateEmptyLL.setVisibility(View.VISIBLE);
        } else {
            devMoreLL.setVisibility(View.VISIBLE);
            operateEmptyLL.setVisibility(View.GONE);
        }

        // The event button depends only on the new-play-mode check here. This overrides the
        // INVISIBLE set above for AP and DNK rows when that check passes.
        if (AppUtils.isSupportNewPlayMode(host)) {
            deviceEventLl.setVisibility(View.VISIBLE);
        } else {
            deviceEventLl.setVisibility(View.GONE);
        }
        // Lite view adds 14dp of side padding and hides the bottom menu. Otherwise the padding is
        // cleared and the menu shown. hideDevHideMoreRL applies the same menu rule.
        if (AppConfigUtil.getInstance().isSupportLiteView()) {
            int padding = SizeUtils.dp2px(14);
            constraintLayout.setPadding(padding, 0, padding, 0);
            bottomMenuRl.setVisibility(View.GONE);
        } else {
            constraintLayout.setPadding(0, 0, 0, 0);
            bottomMenuRl.setVisibility(View.VISIBLE);
        }
        // Raised here, and later again by showDisConnect and showReadyToPlay. Layers raised after
        // it, such as the battery bar in checkDeviceBatteryState, sit above it.
        llToFront.bringToFront();
        // Battery and cloud badges are set before checkHostConnectStatus. That method may hide
        // them again for the connecting, no-network and SDK overlays.
        checkDeviceBatteryState();
        showCloudState();
        checkHostConnectStatus(host);
        checkDeviceWorkState(host);
        // The update button shows only when both checks pass. A forced update also covers the row
        // with the forced-update overlay; otherwise that overlay is hidden and only the button
        // remains.
        if (checkIsCanShowUpdate(host)) {
            if (checkUpdateInfo(host)) {
                refreshDevUpload(true);
                if (isForceUpdate(host)) {//展示强制升级页面
                    showFocusCloudUpdateView();
                } else {//展示设备升级图标
                    deviceFocusUpdateLl.setVisibility(View.GONE);
                }
            } else {
                refreshDevUpload(false);
            }
        } else {
            refreshDevUpload(false);
        }


        // The collapse control is hidden and its listener rebound on every bind, so a reused row
        // never starts expanded.
        devHideMoreRL.setVisibility(View.GONE);
        setClickHideMode();
        // Share status runs last and sets both the share button's visibility and its label and
        // icon.
        checkDeviceShareStatus(host);
    }

    /**
     * Only P2PPRO IP cameras are handled. The shut-down overlay shows only when soft power-on is
     * supported, the host is online (status 1) and the device reports work state 2; every other
     * case for these cameras hides it. For other connection types the overlay's visibility is left
     * untouched.
     */
    private void checkDeviceWorkState(Host host) {
        if (null == host) {
            return;
        }
        if (null == easyDevice) {
            BCLLog.e("tdDevice == null");
            return;
        }
        int connType = host.getiConnType();
        //只有P2P Pro，且是IPC的情况下才显示设备关闭相关状态
        if (connType == TDEnumeration.ConnType.P2PPRO.getValue() && host.getiDevTypeId() == DevType.IpCamera.getValue()) {
            //判断设备是否支持待机模式
            if (easyDevice.getSoftPowerOnEnable()) {
                if (host.getConnectStatus() != 1) {
                    deviceHasShutdownLl.setVisibility(View.GONE);
                } else {
                    if (easyDevice.getDeviceWorkState() == 2) {
                        showShutDownView();
                    } else {
                        deviceHasShutdownLl.setVisibility(View.GONE);
                    }
                }
            } else {
                deviceHasShutdownLl.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置设备的云存储状态信息
     */
    private void setDeviceCloudState() {
        // Queries with index 0 for cloud, while setDeviceAIState uses 1. A null state shows the
        // not-purchased icon and text. Otherwise the text comes from the state, and the icon
        // follows cloudState, with both expiry states sharing one icon. A cloudState matching none
        // of these keeps the previous icon.
        HostPayState hostPayState = DMDevicePayCloudUtil.getHostCloudPayState(host, 0);
        if (hostPayState == null) {
            ivCloudState.setImageResource(R.drawable.dm_cloud_pay_state_not);
            tvCloudState.setText(BCLStringUtils.getString(R.string.dm_cloud_pay_state_not));
        } else {
            tvCloudState.setText(hostPayState.cloudStateTxt);
            if (hostPayState.cloudState == DMDevicePayCloudUtil.StateUsing) {
                ivCloudState.setImageResource(R.drawable.dm_cloud_pay_state_using);
            } else if (hostPayState.cloudState == DMDevicePayCloudUtil.StateEXP || hostPayState.cloudState == DMDevicePayCloudUtil.StateEXPMut) {
                ivCloudState.setImageResource(R.drawable.dm_cloud_pay_state_expire);
            } else if (hostPayState.cloudState == DMDevicePayCloudUtil.StateNot) {
                ivCloudState.setImageResource(R.drawable.dm_cloud_pay_state_not);
            }
        }
    }

    /**
     * 设置设备的AI事件状态信息
     */
    private void setDeviceAIState() {
        // Same mapping as setDeviceCloudState but on the AI fields. A null state shows the AI
        // not-purchased icon with the cloud not-purchased string.
        HostPayState hostPayState = DMDevicePayCloudUtil.getHostAIPayState(host, 1);
        if (hostPayState == null) {
            ivAIState.setImageResource(R.drawable.dm_ai_pay_state_not);
            tvAIState.setText(BCLStringUtils.getString(R.string.dm_cloud_pay_state_not));
        } else {
            tvAIState.setText(hostPayState.aiStateTxt);
            if (hostPayState.aiState == DMDevicePayCloudUtil.StateUsing) {
                ivAIState.setImageResource(R.drawable.dm_ai_pay_state_using);
            } else if (hostPayState.aiState == DMDevicePayCloudUtil.StateEXP || hostPayState.aiState == DMDevicePayCloudUtil.StateEXPMut) {
                ivAIState.setImageResource(R.drawable.dm_ai_pay_state_expire);
            } else if (hostPayState.aiState == DMDevicePayCloudUtil.StateNot) {
                ivAIState.setImageResource(R.drawable.dm_ai_pay_state_not);
            }
        }
    }

    /**
     * Only P2PPRO IP cameras get the battery and signal bar. The bar shows when WiFi, 4G or
     * battery level is supported, and each child shows only for its own capability. Signal and
     * battery values are pushed to the views even when those views are hidden. Nothing changes
     * when easyDevice or host is null.
     */
    private void checkDeviceBatteryState() {
        if (null == easyDevice) {
            BCLLog.e("tdDevice == null");
            return;
        }
        Host host = this.host;
        if (null == host) {
            return;
        }
        int connType = host.getiConnType();
        //只有P2P Pro，且是IPC的情况下才显示信号、电池
        if (connType == TDEnumeration.ConnType.P2PPRO.getValue() && host.getiDevTypeId() == DevType.IpCamera.getValue()) {
            if (easyDevice.isSupportNetWifi() || easyDevice.isSupportNet4g() || easyDevice.isSupportBatteryLevel()) {
                llDeviceWifiBattery.setVisibility(View.VISIBLE);
                llDeviceWifiBattery.bringToFront();
                if (easyDevice.isSupportNetWifi() || easyDevice.isSupportNet4g()) {
                    ivWifiLevel.setVisibility(View.VISIBLE);
                } else {
                    ivWifiLevel.setVisibility(View.GONE);
                }
                if (easyDevice.isSupportBatteryLevel()) {
                    batteryView.setVisibility(View.VISIBLE);
                } else {
                    batteryView.setVisibility(View.GONE);
                }
            } else {
                llDeviceWifiBattery.setVisibility(View.GONE);
                ivWifiLevel.setVisibility(View.GONE);
                batteryView.setVisibility(View.GONE);
            }
            // updateWifiOr4GSignalLevel reads easyDevice without a null check, so this call
            // depends on the guard at the top of the method.
            updateWifiOr4GSignalLevel(easyDevice.getSignalLevel());
            updateBatteryState(easyDevice.getBatteryState(), easyDevice.getBatteryLevel());
        } else {
            llDeviceWifiBattery.setVisibility(View.GONE);
            ivWifiLevel.setVisibility(View.GONE);
            batteryView.setVisibility(View.GONE);
        }
    }


    /**
     * A row is dual-channel only when it is not AP, is an IP camera and has at least two channels.
     * Example: an IPC with 2 channels is dual; the same device on the AP sub-type, or with 1
     * channel, is not.
     */
    private boolean isDualChannelIPC(Host host) {
        if (host == null) {
            return false;
        }
        int subConnType = host.getiSubConnType();
        if (subConnType == SubConnType.AP.getValue()) {
            return false;
        }
        int devTypeId = host.getiDevTypeId();
        if (devTypeId != TDEnumeration.DevType.IpCamera.getValue()) {
            return false;
        }
        List<Channel> channels = host.getChannels();
        if (channels == null || channels.size() < 2) {
            return false;
        }
        return true;
    }

    /**
     * Asks the provider for the value used as the cover file path, passing isPlay through. It
     * returns an empty string without a player view, so dual rows and hosts seen before any player
     * exists fall through to the placeholder.
     */
    private String getCoverFirstFromPath(Host host) {
        if (realPlayProvider != null && rpmRealPlayView != null) {
            return realPlayProvider.getChannelStrId(rpmRealPlayView, host.getStrId(), isPlay);
        }
        return "";
    }

    /**
     * Builds the saved snapshot path for one channel. Example: host id H1 with channel id C2 gives
     * CHANNEL_IMAGE_PATH + "H1-C2-v.jpg". It returns an empty string when the list is null, the
     * index is past the end, or the channel or its id is missing.
     */
    private String getCoverPathByChannel(Host host, int index) {
        List<Channel> channels = host.getChannels();
        if (channels == null || index >= channels.size()) {
            return "";
        }
        Channel channel = channels.get(index);
        if (channel == null || TextUtils.isEmpty(channel.getStrId())) {
            return "";
        }
        return AppMacro.CHANNEL_IMAGE_PATH + host.getStrId() + "-" + channel.getStrId() + "-v.jpg";
    }

    /**
     * Channel 0 goes to the first image and channel 1 to the second, each with its own
     * placeholder. The paths are built from the host's channel list, not from the player view.
     */
    private void showDualChannelCover(Host host, boolean isShowPic) {
        String coverCh0 = getCoverPathByChannel(host, 0);
        String coverCh1 = getCoverPathByChannel(host, 1);

        loadChannelCover(ivDualChannel0, coverCh0, isShowPic, R.mipmap.img_list_channel1);
        loadChannelCover(ivDualChannel1, coverCh1, isShowPic, R.mipmap.img_list_channel2);
    }


    /**
     * Loads the placeholder when covers are set to placeholders or the file does not exist.
     * Otherwise it loads the file with the placeholder as fallback. An empty path always fails the
     * file check.
     */
    private void loadChannelCover(ImageView imageView, String coverPath, boolean isShowPic, int defaultResId) {
        if (isShowPic || !FileUtils.isFileExists(coverPath)) {
            GlideUtils.loadImage(mContext, defaultResId, imageView);
        } else {
            GlideUtils.loadImage(mContext, coverPath, imageView,
                    true, defaultResId);
        }
    }

    /**
     * Same rule as loadChannelCover, applied to the single cover image and using the path from
     * getCoverFirstFromPath.
     */
    private void showVideoCoverPic(Host host, boolean isShowPic, int defaultRes) {
        String path = getCoverFirstFromPath(host);
        if (isShowPic || !FileUtils.isFileExists(path)) {
            GlideUtils.loadImage(mContext, defaultRes, devManagerNormal);
        } else {
            GlideUtils.loadImage(mContext, path, devManagerNormal,
                    true, defaultRes);
        }
    }

    /**
     * Position-driven start called from outside the row. It ignores positions at or past the list
     * end, hosts with a forced update and dual-channel hosts. It then removes the mask and starts
     * the host taken from mHostList, not the bound host field.
     */
    @Override
    public void startPlay(int position, boolean isSub) {
        if (mHostList != null) {
            if (mHostList.size() > position) {
                Host host = mHostList.get(position);
                if (isForceUpdate(host)) {
                    BCLLog.e("startPlay--isForceUpdate");
                    return;
                }
                if (isDualChannelIPC(host)) {
                    return;
                }
                hideRealPlayMakeLayer();
                startPlay(host, isSub);
            }
        }
    }

    /**
     * 点击播放/暂停按钮
     */
    private void onClickPlayOrStopBtn(Host host, boolean isShowPic) {
        // Stop branch. Dual rows only stop and reset the button, skipping the cover reload, the
        // network check and the statistics event.
        if (isPlay) {
            if (isDualChannelIPC(host)) {
                stopPlay();
                setPlay(false);
                updatePlayOrStopBtn();
                return;
            }
            if (rpmRealPlayView != null) {
                StatisticManager.getInstance().onEvent(rpmRealPlayView.getContext(), "DM_onClickDevicePlayBtn");
            }
            // stopPlay leaves the ready overlay. The cover is then reloaded, and a host that needs
            // the network but has none gets the no-network overlay on top.
            stopPlay();
            showVideoCoverPic(host, isShowPic, R.mipmap.img_list_default);
            if (isNeedCheckNetWork(host)) {
                if (!AppMacro.isNetWorkAvailable) {
                    showNoNetWork();
                }
            }

        } else {
            // Start branch. The checks run in this order: no network blocks with a toast, a forced
            // update opens the update view, a dual row opens lite mode, and only then does the row
            // play, in lite mode or inline depending on the list setting.
            if (rpmRealPlayView != null) {
                StatisticManager.getInstance().onEvent(rpmRealPlayView.getContext(), "DM_onClickDeviceStopBtn");
            }
            // This is checked before the forced-update check, so a host without network never
            // reaches the update view from this button.
            if (isNeedCheckNetWork(host)) {
                if (!AppMacro.isNetWorkAvailable) {
                    showNoNetWork();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_no_network_tip));
                    BCLLog.a("[setClickplayOrStop] " + BCLStringUtils.getString(R.string.dm_device_no_network_tip));
                    return;
                }
            }
            if (isForceUpdate(host)) {
                CheckUpdateProvider instance = (CheckUpdateProvider) ARouter.getInstance().build("/deviceupdatemodule/checkupdate/provider/CheckUpdateProviderImpl").navigation();
                if (instance != null) {
                    instance.showNewDeviceUpdateView(host.getStrId(), false);
                }
                return;
            }
            // Dual rows return before the manual-time check that the other start paths run.
            if (isDualChannelIPC(host)) {
                if (managerDeviceDelegate != null) {
                    managerDeviceDelegate.startLiteModel(host, position);
                    managerDeviceDelegate.resetRestartPlayStatues();
                }
                updatePlayOrStopBtn();
                return;
            }
            if (!AppConfigUtil.getInstance().isSupportRealPlayInList()) {//只能单个看
                if (managerDeviceDelegate != null) {
                    managerDeviceDelegate.startLiteModel(host, position);
                }
            } else {//可以多个看
                hideRealPlayMakeLayer();
                if (managerDeviceDelegate != null) {
                    managerDeviceDelegate.stopCurrentPlayVideo();//关闭其他所有正在播放的holder
                }
                // The main stream is always used here, because isSub is false.
                startPlay(host, false);
                if (managerDeviceDelegate != null) {
                    managerDeviceDelegate.updateHostUseCount(host.getStrId());
                    managerDeviceDelegate.scrollToTop(position);//滚动到正在播放的索引位置
                }
            }
            // The manual-time check runs after both the lite-mode and the inline start.
            ManualTimeProvider manualTimeProvider = (ManualTimeProvider) ARouter.getInstance().build("/garsavia/service/ManualTimeServiceImpl").navigation();
            if (null != manualTimeProvider) {
                manualTimeProvider.checkAndShowManualTime(mContext, host);
            }

        }
        // Reached after the non-dual stop branch and after a non-dual start. The early returns
        // above skip it.
        if (managerDeviceDelegate != null) {
            managerDeviceDelegate.resetRestartPlayStatues();
        }
        updatePlayOrStopBtn();
    }

    /**
     * Stops the stream and releases the player's resources. It then shows the single cover or the
     * dual pair, clears isPlay, switches the row to the ready overlay and hides full screen. The
     * provider calls are skipped when there is no player view, but the view updates still run.
     */
    @Override
    public void stopPlay() {
        if (realPlayProvider != null && rpmRealPlayView != null) {
            realPlayProvider.stopRealPlay(rpmRealPlayView);
            realPlayProvider.clearResouse(rpmRealPlayView);
        }
        if (!isDualChannelIPC(host)) {
            if (devManagerNormal != null) {
                devManagerNormal.setVisibility(View.VISIBLE);
            }
        } else {
            llDualChannel.setVisibility(View.VISIBLE);
        }

        setPlay(false);
        updatePlayOrStopBtn();
        showReadyToPlay();
        isShowFullScreenBtn(false);
    }


    /**
     * Updates only the isPlay flag; it neither starts nor stops a stream. Dual rows are left
     * unchanged, and an exchange onto a forced-update host is refused. An exchange for an
     * out-of-range position leaves the flag as it was, and isExchange false clears it.
     */
    @Override
    public void changeRealPlayWindow(int position, boolean isExchange) {
        if (mHostList != null && mHostList.size() > position) {
            Host host = mHostList.get(position);
            if (host != null && isDualChannelIPC(host)) {
                return;
            }
        }
        if (isExchange) {
            if (mHostList != null && mHostList.size() > position) {
                if (isForceUpdate(mHostList.get(position))) {
                    BCLLog.e("startPlay--isForceUpdate");
                    return;
                }
                setPlay(true);
            }
        } else {
            setPlay(false);
        }
    }

    /**
     * 显示云状态
     */
    private void showCloudState() {
        // Cloud and AI badges are shown independently. Each appears only when PayCloudUtils
        // reports that the host supports that service, and each fills its own texts.
        if (PayCloudUtils.isDeviceSupportCloud(host)) {
            llDeviceCloudState.setVisibility(View.VISIBLE);
            setDeviceCloudState();
        } else {
            llDeviceCloudState.setVisibility(View.GONE);
        }

        if (PayCloudUtils.isDeviceSupportAI(host)) {
            llDeviceAIState.setVisibility(View.VISIBLE);
            setDeviceAIState();
        } else {
            llDeviceAIState.setVisibility(View.GONE);
        }
    }

    /**
     * Only binds the handler. A click resolves the address only for DDNS hosts on the IPDOMAIN
     * sub-type with a non-empty address. AreaUtil.getInetAddress runs on a new thread, and the
     * dialog showing its result is posted back through ThreadUtils.runOnUiThread. Both dialog
     * callbacks are empty.
     */
    @Override
    public void getDeviceIp() {
        getIpLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()) {
                    if (host.getiSubConnType() == SubConnType.IPDOMAIN.getValue()) {
                        if (TextUtils.isEmpty(host.getAddress())) {
                            return;
                        }
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                String inetAddress = AreaUtil.getInetAddress(host.getAddress());
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new AssAlertDialog(mContext, new AssAlertDialog.DialogListener() {
                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onOk() {

                                            }
                                        }, inetAddress).show();
                                    }
                                });
                            }
                        }.start();
                    }

                }
            }
        });
    }


    /**
     * Stop face while playing, play face otherwise. The play label follows the same config flag
     * and "en" locale rule as the constructor.
     */
    private void updatePlayOrStopBtn() {
        if (isPlay) {
            playOrStopImg.setImageResource(R.drawable.dm_device_stop_play);
            playOrStopTxt.setText(BCLStringUtils.getString(R.string.dm_device_stop));
        } else {
            playOrStopImg.setImageResource(R.drawable.dm_device_play);
            if (AppConfigUtil.getInstance().getDeviceListPlayDisplayAsLiveView()){
                if (ActivityUtils.getTopActivity().getResources().getConfiguration().locale.getLanguage().equals("en")){
                    playOrStopTxt.setText("Live View");
                }else {
                    playOrStopTxt.setText(BCLStringUtils.getString(R.string.dm_device_play));
                }
            }else {
                playOrStopTxt.setText(BCLStringUtils.getString(R.string.dm_device_play));
            }
        }
    }

    /**
     * isShow 是否可以显示全屏按钮
     *
     * @param isShow
     */
    public void isShowFullScreenBtn(Boolean isShow) {
        // Shown only when requested, easyDevice is known and the device is not in work state 2.
        // Every other case hides it, so a null easyDevice keeps it hidden even when isShow is
        // true.
        if (isShow && easyDevice != null && easyDevice.getDeviceWorkState() != 2) {
            fullScreenRL.setVisibility(View.VISIBLE);
            fullScreenRL.bringToFront();
        } else {
            fullScreenRL.setVisibility(View.GONE);
        }
    }

    /**
     * Collapses the expanded row and restores the title menu. The bottom menu again follows the
     * lite-view setting, as in initData.
     */
    public void hideDevHideMoreRL() {
        devHideMoreRL.setVisibility(View.GONE);
        titleMenuRL.setVisibility(View.VISIBLE);
        if (AppConfigUtil.getInstance().isSupportLiteView()) {
            bottomMenuRl.setVisibility(View.GONE);
        } else {
            bottomMenuRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detaches the player screen from realplayRL but keeps rpmRealPlayView, so addRealPlayView can
     * attach the same screen later.
     */
    public void removeRealPlayView() {
        if (realPlayProvider != null && rpmRealPlayView != null) {
            realplayRL.removeView(realPlayProvider.getRpmRealplyScreen(rpmRealPlayView));
        }
    }

    /**
     * The screen is first removed from any current parent, because Android refuses to add a view
     * that already has a parent. This lets the screen return after being moved into another
     * container.
     */
    public void addRealPlayView() {
        if (realPlayProvider != null && rpmRealPlayView != null) {
            View view = realPlayProvider.getRpmRealplyScreen(rpmRealPlayView);
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            realplayRL.addView(view);
        }
    }

    /**
     * Runs the three connecting frames. The animator counts the integers 0 to 3 linearly over TIME
     * ms and restarts forever. Example: values 0, 1 and 2 show the first, second and third frames,
     * and 3 gives 3 % 3 = 0, the first frame again.
     */
    private void startAnimator() {
        if (autoSearchOneImg != null) {
            autoSearchOneImg.setVisibility(View.VISIBLE);

        }
        if (animator == null) {
            animator = ObjectAnimator.ofInt(new int[]{0, 3});
        }
        animator.setDuration(TIME);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                switch (value % 3) {
                    case 0:
                        autoSearchOneImg.setImageResource(FIRST);
                        break;
                    case 1:
                        autoSearchOneImg.setImageResource(SECOND);
                        break;
                    default:
                        autoSearchOneImg.setImageResource(THIRD);
                        break;
                }
            }
        });
    }

    /**
     * Hides the frame image and cancels the animator if one was ever made, so it can run before
     * any start.
     */
    private void stopAnimator() {
        autoSearchOneImg.clearAnimation();
        autoSearchOneImg.setVisibility(View.GONE);
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * 显示正在连接状态
     */
    private void showConnect() {
        // Connecting overlay: a dark mask with only the connecting view, settings usable, and
        // battery, cloud and AI badges hidden. The animator is left to the caller, which starts it
        // just before.
        realPlayMakeLayer.setVisibility(View.VISIBLE);
        connectLL.setVisibility(View.VISIBLE);
        devOfflineLL.setVisibility(View.GONE);
        noNetWorkLl.setVisibility(View.GONE);
        initSdkLL.setVisibility(View.GONE);
        devConfigLL.setEnabled(true);
        devConfigLL.setAlpha(1f);
        realPlayMakeLayer.setBackgroundColor(mContext.getResources().getColor(R.color.dm_manager_dev_ready_to_play_bg));
        startPlayRL.setVisibility(View.GONE);
        llDeviceWifiBattery.setVisibility(View.GONE);
        llDeviceCloudState.setVisibility(View.GONE);
        llDeviceAIState.setVisibility(View.GONE);
    }

    /**
     * 显示主板离线状态
     */
    private void showDisConnect() {
        // Offline overlay. Unlike the other mask states, it stops the animator, restores full
        // alpha on icon and name, and re-applies battery and cloud badges. The not-activated path
        // hides those badges again afterwards. The offline texts are set by the caller.
        realPlayMakeLayer.setVisibility(View.VISIBLE);
        devOfflineLL.setVisibility(View.VISIBLE);
        noNetWorkLl.setVisibility(View.GONE);
        initSdkLL.setVisibility(View.GONE);
        devConfigLL.setEnabled(true);
        devConfigLL.setAlpha(1f);
        imgDeviceType.setAlpha(1f);
        hostNameTxt.setAlpha(1f);
        realPlayMakeLayer.setBackgroundColor(mContext.getResources().getColor(R.color.dm_manager_dev_ready_to_play_bg));
        startPlayRL.setVisibility(View.GONE);
        stopAnimator();
        connectLL.setVisibility(View.GONE);
        llToFront.bringToFront();
        checkDeviceBatteryState();
        showCloudState();
    }

    /**
     * 显示初始化阿里SDK状态
     */
    private void showInitAliSDK() {
        // ALI SDK-not-ready overlay. It records type 1 for the retry dialog, raises the mask and
        // init panel above other layers, and disables and dims the row buttons and settings until
        // a later state calls setBtnEnable.
        wornInitType = 1;
        realPlayMakeLayer.setVisibility(View.VISIBLE);
        realPlayMakeLayer.bringToFront();
        devOfflineLL.setVisibility(View.GONE);
        noNetWorkLl.setVisibility(View.GONE);
        initSdkLL.setVisibility(View.VISIBLE);
        initSdkLL.bringToFront();
        tvInitSdk.setText(BCLStringUtils.getString(R.string.dm_init_ali_sdk_worn));
        tvInitSdkBtn.setText(BCLStringUtils.getString(R.string.dm_init_ali_sdk_click_worn));
        devConfigLL.setEnabled(false);
        devConfigLL.setAlpha(0.5f);
        setBtnUnEnable();
        realPlayMakeLayer.setBackgroundColor(mContext.getResources().getColor(R.color.dm_manager_dev_ready_to_play_bg));
        startPlayRL.setVisibility(View.GONE);
        stopAnimator();
        connectLL.setVisibility(View.GONE);
        llDeviceWifiBattery.setVisibility(View.GONE);
        llDeviceCloudState.setVisibility(View.GONE);
        llDeviceAIState.setVisibility(View.GONE);
    }

    /**
     * 显示初始化涂鸦SDK状态
     */
    private void showInitTuYaSDK() {
        // Same as showInitAliSDK, but it records type 2 and fills the panel with the DNK texts.
        wornInitType = 2;
        realPlayMakeLayer.setVisibility(View.VISIBLE);
        realPlayMakeLayer.bringToFront();
        devOfflineLL.setVisibility(View.GONE);
        noNetWorkLl.setVisibility(View.GONE);
        initSdkLL.setVisibility(View.VISIBLE);
        initSdkLL.bringToFront();
        tvInitSdk.setText(BCLStringUtils.getString(R.string.dm_init_tuya_sdk_worn));
        tvInitSdkBtn.setText(BCLStringUtils.getString(R.string.dm_init_tuya_sdk_click_worn));
        devConfigLL.setEnabled(false);
        devConfigLL.setAlpha(0.5f);
        setBtnUnEnable();
        realPlayMakeLayer.setBackgroundColor(mContext.getResources().getColor(R.color.dm_manager_dev_ready_to_play_bg));
        startPlayRL.setVisibility(View.GONE);
        stopAnimator();
        connectLL.setVisibility(View.GONE);
        llDeviceWifiBattery.setVisibility(View.GONE);
        llDeviceCloudState.setVisibility(View.GONE);
        llDeviceAIState.setVisibility(View.GONE);
    }

    /**
     * 显示没有网络状态
     */
    private void showNoNetWork() {
        // No-network overlay: a dark mask with only the no-network view, settings enabled,
        // animator stopped and status badges hidden. The other row buttons keep whatever enabled
        // state they had.
        realPlayMakeLayer.setVisibility(View.VISIBLE);
        devOfflineLL.setVisibility(View.GONE);
        noNetWorkLl.setVisibility(View.VISIBLE);
        initSdkLL.setVisibility(View.GONE);
        devConfigLL.setEnabled(true);
        devConfigLL.setAlpha(1f);
        realPlayMakeLayer.setBackgroundColor(mContext.getResources().getColor(R.color.dm_manager_dev_ready_to_play_bg));
        startPlayRL.setVisibility(View.GONE);
        stopAnimator();
        connectLL.setVisibility(View.GONE);
        llDeviceWifiBattery.setVisibility(View.GONE);
        llDeviceCloudState.setVisibility(View.GONE);
        llDeviceAIState.setVisibility(View.GONE);
    }

    /**
     * 显示准备播放画面状态
     */
    private void showReadyToPlay() {
        // Resting state of an online row: a transparent mask carrying the start-play button, with
        // the shut-down, forced-update, offline, no-network, init and connecting views cleared. It
        // re-enables the buttons, raises llToFront above the mask and re-applies battery and cloud
        // badges.
        realPlayMakeLayer.setVisibility(View.VISIBLE);
        deviceHasShutdownLl.setVisibility(View.GONE);
        deviceFocusUpdateLl.setVisibility(View.GONE);
        startPlayRL.setVisibility(View.VISIBLE);
        realPlayMakeLayer.setBackgroundColor(mContext.getResources().getColor(R.color.translucent));
        devOfflineLL.setVisibility(View.GONE);
        noNetWorkLl.setVisibility(View.GONE);
        initSdkLL.setVisibility(View.GONE);
        devConfigLL.setEnabled(true);
        devConfigLL.setAlpha(1f);
        stopAnimator();
        connectLL.setVisibility(View.GONE);
        realPlayMakeLayer.bringToFront();
        setBtnEnable();
        llToFront.bringToFront();
        checkDeviceBatteryState();
        showCloudState();
    }

    /**
     * Shut-down overlay, raised above the rest on a dark mask with the start-play area removed.
     * Buttons are enabled, and a click on the overlay reaches the power-on handler from
     * setClickPowerOn.
     */
    private void showShutDownView() {
        deviceHasShutdownLl.setVisibility(View.VISIBLE);
        deviceHasShutdownLl.bringToFront();
        realPlayMakeLayer.setVisibility(View.VISIBLE);
        realPlayMakeLayer.setBackgroundColor(mContext.getResources().getColor(R.color.dm_manager_dev_ready_to_play_bg));
        startPlayRL.setVisibility(View.GONE);
        devOfflineLL.setVisibility(View.GONE);
        noNetWorkLl.setVisibility(View.GONE);
        initSdkLL.setVisibility(View.GONE);
        devConfigLL.setEnabled(true);
        devConfigLL.setAlpha(1f);
        stopAnimator();
        connectLL.setVisibility(View.GONE);
        setBtnEnable();
    }

    @Override
    public void showFocusCloudUpdateView() {
        // Forced-update overlay. It also hides the shut-down view and battery bar, stops the
        // animator and enables buttons. The background colour is set only when mContext exists. A
        // click opens the device update page through setClickFocusUpdate.
        deviceFocusUpdateLl.setVisibility(View.VISIBLE);
        deviceFocusUpdateLl.bringToFront();
        realPlayMakeLayer.setVisibility(View.VISIBLE);
        if (mContext != null) {
            realPlayMakeLayer.setBackgroundColor(mContext.getResources().getColor(R.color.dm_manager_dev_ready_to_play_bg));
        }
        startPlayRL.setVisibility(View.GONE);
        devOfflineLL.setVisibility(View.GONE);
        noNetWorkLl.setVisibility(View.GONE);
        initSdkLL.setVisibility(View.GONE);
        devConfigLL.setEnabled(true);
        devConfigLL.setAlpha(1f);
        deviceHasShutdownLl.setVisibility(View.GONE);
        stopAnimator();
        connectLL.setVisibility(View.GONE);
        llDeviceWifiBattery.setVisibility(View.GONE);
        setBtnEnable();
    }

    /**
     * Disables more, play/stop, playback and share and dims them, with icon and name, to half
     * alpha. Settings is disabled separately by the two SDK overlays.
     */
    private void setBtnUnEnable() {
        devMoreLL.setEnabled(false);
        devMoreLL.setAlpha(0.5f);
        playOrStopLL.setEnabled(false);
        playOrStopLL.setAlpha(0.5f);
        playbackLL.setEnabled(false);
        playbackLL.setAlpha(0.5f);
        devShareLL.setEnabled(false);
        devShareLL.setAlpha(0.5f);
        imgDeviceType.setAlpha(0.5f);
        hostNameTxt.setAlpha(0.5f);
    }

    /**
     * Reverses every change made by setBtnUnEnable.
     */
    private void setBtnEnable() {
        devMoreLL.setEnabled(true);
        devMoreLL.setAlpha(1f);
        playOrStopLL.setEnabled(true);
        playOrStopLL.setAlpha(1f);
        playbackLL.setEnabled(true);
        playbackLL.setAlpha(1f);
        devShareLL.setEnabled(true);
        devShareLL.setAlpha(1f);
        imgDeviceType.setAlpha(1f);
        hostNameTxt.setAlpha(1f);
    }

    /**
     * 隐藏蒙版
     */
    private void hideRealPlayMakeLayer() {
        // Clears the mask and every badge or overlay that would sit over the live picture. It is
        // called just before inline playback starts.
        realPlayMakeLayer.setVisibility(View.GONE);
        startPlayRL.setVisibility(View.GONE);
        llDeviceWifiBattery.setVisibility(View.GONE);
        llDeviceCloudState.setVisibility(View.GONE);
        llDeviceAIState.setVisibility(View.GONE);
        deviceHasShutdownLl.setVisibility(View.GONE);
        deviceFocusUpdateLl.setVisibility(View.GONE);
    }

    /**
     * Toggles settings and share without changing their alpha.
     */
    public void setFishEyeModelButEnable(boolean isEnable) {
        devConfigLL.setEnabled(isEnable);
        devShareLL.setEnabled(isEnable);
    }

    /**
     * Raised above the player so the collapse control can be tapped over the video.
     */
    public void showDevHideMoreRL() {
        devHideMoreRL.setVisibility(View.VISIBLE);
        devHideMoreRL.bringToFront();
    }

    @Override
    public void noNetwork() {
        // Passes the no-network state to the player; nothing happens without a player view.
        if (realPlayProvider != null && rpmRealPlayView != null) {
            realPlayProvider.noNetWork(rpmRealPlayView);
        }
    }

    /**
     * 刷新ui检测升级按钮可见状态
     *
     * @param isVisible
     */
    @Override
    public void refreshDevUpload(boolean isVisible) {
        // Called from initData after the update checks, and may be called again from outside.
        if (isVisible) {
            devUpdateLL.setVisibility(View.VISIBLE);
        } else {
            devUpdateLL.setVisibility(View.GONE);
        }
    }

    /**
     * Only changes visibility. The label and icon are set by checkDeviceShareStatus.
     */
    public void isShowShareBtn(boolean isShow) {
        if (isShow) {
            devShareLL.setVisibility(View.VISIBLE);
        } else {
            devShareLL.setVisibility(View.GONE);
        }
    }

    /**
     * 根据主板连接状态设置UI控制
     */
    private void checkHostConnectStatus(Host host) {
        // Chooses the overlay for host. Earlier checks win and return: missing network for hosts
        // that need it, then the ALI SDK not ready, then the DNK SDK not ready, each stopping
        // playback first. Otherwise the connect status picks the state: 0 connecting, 2 offline, 4
        // not activated, 1 ready, or, if already playing, only re-enabled buttons.
        if (host == null) {
            return;
        }
        //检测是否是需要检测网络的SN
        if (isNeedCheckNetWork(host)) {
            //先判断手机有没有网络
            if (!AppMacro.isNetWorkAvailable) {
                if (isPlay()) {
                    stopPlay();
                }
                showNoNetWork();
                return;
            }
        }
        if (isShouldWornInitAli(host)) {
            if (isPlay()) {
                stopPlay();
            }
            showInitAliSDK();
            return;
        }

        if (isShouldWornInitTuYa(host)) {
            if (isPlay()) {
                stopPlay();
            }
            showInitTuYaSDK();
            return;
        }
        // The mask is cleared first, so an online host with playback running ends with no mask.
        // The status branches below add their own overlay back.
        if (isNeedCheckNetWork(host)) {
            if (AppMacro.isNetWorkAvailable) {
                hideRealPlayMakeLayer();
            }
        }

        // The connecting animation runs only for status 0; any other status stops it.
        if (host.getConnectStatus() == 0) {
            startAnimator();
            showConnect();
        } else {
            stopAnimator();
        }

        //设备不在线
        if (host.getConnectStatus() == 2) {
            // Playback stops on status 2 even for AP rows. Only the offline overlay depends on the
            // sub-type.
            if (isPlay()) {
                stopPlay();
            }
            int subConnType = host.getiSubConnType();
            if (subConnType != SubConnType.AP.getValue()) {
                showDisConnect();
                // Offline text cases. No reason gives the generic text. A reason equal to
                // dm_dev_offline_reason1 becomes a detail line under the generic text. A recharge
                // reason on a host with a SIM card may get the clickable hint. Any other reason
                // replaces the main text.
                if (TextUtils.isEmpty(host.getDevOffLineReason())) {
                    devOfflineTxt.setText(BCLStringUtils.getString(R.string.dm_device_notonline));
                    devOfflineDetailTxt.setVisibility(View.GONE);
                } else {
                    if (host.getDevOffLineReason().equals(BCLStringUtils.getString(R.string.dm_dev_offline_reason1))) {
                        devOfflineDetailTxt.setVisibility(View.VISIBLE);
                        devOfflineDetailTxt.setText(host.getDevOffLineReason());
                        devOfflineTxt.setText(BCLStringUtils.getString(R.string.dm_device_notonline));
                    } else {
                        // Example: a reason equal to dm_offline_recharge with an empty SIM card
                        // comes here and shows the reason itself as the main text.
                        if (TextUtils.isEmpty(host.getSimCard()) || !host.getDevOffLineReason().equals(BCLStringUtils.getString(R.string.dm_offline_recharge))) {
                            devOfflineDetailTxt.setVisibility(View.GONE);
                            devOfflineTxt.setText(host.getDevOffLineReason());
                        } else {
                            // The clickable recharge hint is built only when easyDevice exists and
                            // its SIM package type is not 1. Otherwise the reason is shown
                            // plainly.
                            if (easyDevice != null && easyDevice.getSimPackageType() != 1) {//sim卡充值
                                String hintOther;

                                // A device reporting a battery level below 5 gets the no-power
                                // wording. Otherwise it gets the not-started wording, and both end
                                // with the recharge line.
                                if (easyDevice != null && easyDevice.isSupportBatteryLevel() && easyDevice.getBatteryLevel() < 5) {//电量不足
                                    hintOther = String.format("%s\n%s", BCLStringUtils.getString(R.string.dm_dev_offline_no_power), BCLStringUtils.getString(R.string.dm_offline_recharge));
                                } else {
                                    hintOther = String.format("%s\n%s", BCLStringUtils.getString(R.string.dm_offline_not_start), BCLStringUtils.getString(R.string.dm_offline_recharge));
                                }
                                String strclick = BCLStringUtils.getString(R.string.dm_click_check);
                                // Example: with hint "A\nB" and link text "Check", the text is
                                // "A\nB    Check". The link starts at 7 (three characters plus
                                // four spaces) and ends at 12, so only "Check" is clickable.
                                String text = BCLStringUtils.format("%s    %s", hintOther, strclick);
                                Context context = mContext;
                                // lastIndexOf picks the trailing link even if the same words
                                // appear earlier in the hint.
                                int index = text.lastIndexOf(strclick);
                                int end = index + strclick.length();
                                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                                // Spans are set only when the link text was found and is
                                // non-empty. Span errors are caught, so the text is still set.
                                if (index >= 0 && (end > index)) {
                                    try {
                                        ssb.setSpan(new ClickableSpan() {
                                            @Override
                                            public void onClick(View widget) {
                                                StatisticManager.getInstance().onEvent(mContext, "P2PV3DCM_onClickSimRecharge");
                                                // The host's SIM card number is appended directly to
                                                // the configured recharge URL.
                                                WebUtils.openWebWithUrlInBrowser(mContext, AppConfigUtil.getInstance().getSIMRechargeUrl() + host.getSimCard());
                                            }
                                        }, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        ssb.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(context, R.attr.Style_Color)), index, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                realPlayMakeLayer.bringToFront();
                                devOfflineDetailTxt.setVisibility(View.VISIBLE);
                                // LinkMovementMethod is what lets the ClickableSpan receive taps
                                // in this TextView.
                                devOfflineDetailTxt.setMovementMethod(LinkMovementMethod.getInstance());
                                devOfflineDetailTxt.setText(ssb);
                                devOfflineTxt.setText(BCLStringUtils.getString(R.string.dm_device_notonline));
                            } else {
                                devOfflineDetailTxt.setVisibility(View.GONE);
                                devOfflineTxt.setText(host.getDevOffLineReason());
                            }
                        }
                    }
                }

            }
        }
        //此设备未激活
        if (host.getConnectStatus() == 4) {
            // As with status 2, AP-type rows get no overlay here.
            int type = host.getiSubConnType();
            if (type != SubConnType.AP.getValue()) {
                showDisConnect();
                llDeviceWifiBattery.setVisibility(View.GONE);
                llDeviceCloudState.setVisibility(View.GONE);
                llDeviceAIState.setVisibility(View.GONE);
                // Shared hosts, marked by the special owner id or isShare, get the shared
                // not-activated text. Others get the normal text, and a click on it starts
                // activation through setClickDevOffline.
                if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || host.isShare()) {
                    devOfflineTxt.setText(BCLStringUtils.getString(R.string.dm_device_share_notActivation));
                } else {
                    devOfflineTxt.setText(BCLStringUtils.getString(R.string.dm_device_notActivation));
                }
                devOfflineDetailTxt.setVisibility(View.GONE);
                realPlayMakeLayer.bringToFront();
                devOfflineTxt.setEnabled(true);
            }
        }
        //设备在线
        if (host.getConnectStatus() == 1) {
            // An online host gets the ready mask unless it is already playing. In that case only
            // the buttons are re-enabled, so the live picture stays uncovered.
            if (!isPlay()) {
                showReadyToPlay();
            } else {
                setBtnEnable();
            }
        }
    }

    /**
     * 检测阿里SDK是否已经准备ok，提前预判是否需要初始化
     */
    private boolean isShouldWornInitAli(Host host) {
        // True only for ALI hosts while TDEasySDK reports the ALI side not initialised.
        if (host == null) {
            return false;
        }
        return host.getiConnType() == ConnType.ALI.getValue() && !TDEasySDK.getInstance().isInitAli();
    }

    /**
     * 检测涂鸦SDK是否已经准备ok，提前预判是否需要初始化
     */
    private boolean isShouldWornInitTuYa(Host host) {
        // True only for DNK hosts while the DNK provider reports isSupportTuya false. A missing
        // provider returns false, so no warning overlay is shown.
        if (host == null) {
            return false;
        }
        DNKDeviceProvider instance = (DNKDeviceProvider) ARouter.getInstance().build("/dnkdevicemodule/service/DNKDeviceServiceImpl").navigation();
        if (instance == null) {
            return false;
        }
        return host.getiConnType() == ConnType.DNK.getValue() && !instance.isSupportTuya();
    }

    /**
     * Share is allowed only for non-AP, non-DDNS hosts that are not shared to this user and whose
     * bind status is not 2.
     */
    private boolean checkIsCanShowShare(Host host) {
        if (host.getiSubConnType() == SubConnType.AP.getValue()) {
            return false;
        }
        if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || host.isShare()) {
            return false;
        }
        if (host.getiConnType() == ConnType.DDNS.getValue()) {
            return false;
        }
        if (host.getBindStatus() == 2) {
            return false;
        }
        return true;
    }

    /* 根据主板的状态设置分享按钮 */
    private void checkDeviceShareStatus(Host host) {
        // AP, DDNS and DNK hosts never show share. For ALI hosts, shared ones show "from share";
        // otherwise the cached sharing list decides, or host.isSharing(false) decides when the
        // cache is empty, or bind status decides when the provider is missing or no entry matches.
        // For other hosts: sharing with bind status 1 shows "sharing", shared shows "from share",
        // bind status 2 hides, and anything else shows plain share.
        if (host == null) {
            return;
        }
        if (host.getiSubConnType() == SubConnType.AP.getValue()
                || host.getiConnType() == ConnType.DDNS.getValue()
                || host.getiConnType() == ConnType.DNK.getValue()) {
            isShowShareBtn(false);
            return;
        }
        BCLLog.e("DeviceManagerViewHolder", "===============");
        BCLLog.e("DeviceManagerViewHolder", "host====" + host.getStrCaption());
        BCLLog.e("DeviceManagerViewHolder", "host.getStrId()====" + host.getStrId());
        BCLLog.e("DeviceManagerViewHolder", "host.isShare()" + host.isShare());
        BCLLog.e("DeviceManagerViewHolder", "host.isShareToOther()" + host.isShareToOther());
        if (host.getiConnType() == ConnType.ALI.getValue()) {
            if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || host.isShare()) {
                isShowShareBtn(true);
                tvDevShare.setText(BCLStringUtils.getString(R.string.dm_device_from_share));
                ivDevShareState.setImageResource(R.drawable.dm_device_from_share);
                return;
            } else {
                // If the share provider cannot be found, the cache is skipped and the bind-status
                // rule below decides.
                IShareDeviceProvider shareDeviceProvider = (IShareDeviceProvider) ARouter.getInstance().build("/sharemodule/sharedevice/ShareDeviceProviderImpl").navigation();
                if (shareDeviceProvider != null) {
                    List<SharingDeviceInfo> sharingDeviceInfoList = shareDeviceProvider.getSharingInfoFromSharedPreferences(mContext);
                    if (sharingDeviceInfoList != null && !sharingDeviceInfoList.isEmpty()) {//如果本地有缓存
                        // The two checks together cover both sharing states, so the first entry
                        // whose host id matches always returns and later entries are not read.
                        for (SharingDeviceInfo info : sharingDeviceInfoList) {
                            BCLLog.e("DeviceManagerViewHolder", "sharingDeviceInfoList  info====" + info.getStrCaption());
                            BCLLog.e("DeviceManagerViewHolder", "sharingDeviceInfoList  info====" + info.isShareIng());
                            if (TextUtils.equals(info.getHostId(), host.getStrId())) {
                                if (info.isShareIng()) {//在分享的状态
                                    isShowShareBtn(true);
                                    tvDevShare.setText(BCLStringUtils.getString(R.string.dm_device_sharing));
                                    ivDevShareState.setImageResource(R.drawable.dm_device_sharing);
                                    return;
                                }
                            }
                            if (info.getHostId().equals(host.getStrId())) {//未分享
                                if (!info.isShareIng()) {
                                    isShowShareBtn(true);
                                    tvDevShare.setText(BCLStringUtils.getString(R.string.dm_device_share));
                                    ivDevShareState.setImageResource(R.drawable.dm_device_share);
                                    return;
                                }
                            }
                        }
                    } else {
                        isShowShareBtn(true);
                        if (host.isSharing(false)) {
                            tvDevShare.setText(BCLStringUtils.getString(R.string.dm_device_sharing));
                            ivDevShareState.setImageResource(R.drawable.dm_device_sharing);
                        } else {
                            tvDevShare.setText(BCLStringUtils.getString(R.string.dm_device_share));
                            ivDevShareState.setImageResource(R.drawable.dm_device_share);
                        }
                        return;
                    }
                }

                // Reached for ALI hosts when the provider is missing or no cached entry matches
                // this host.
                if (host.getBindStatus() == 2) {
                    isShowShareBtn(false);
                    return;
                } else {
                    isShowShareBtn(true);
                    tvDevShare.setText(BCLStringUtils.getString(R.string.dm_device_share));
                    ivDevShareState.setImageResource(R.drawable.dm_device_share);
                    return;
                }
            }
        } else {
            // "Sharing" is checked before "from share", so a host that is sharing with bind status
            // 1 never shows the "from share" label.
            if (host.isSharing(false) && (host.getBindStatus() == 1)) {
                isShowShareBtn(true);
                tvDevShare.setText(BCLStringUtils.getString(R.string.dm_device_sharing));
                ivDevShareState.setImageResource(R.drawable.dm_device_sharing);
                return;
            }
            if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || host.isShare()) {
                isShowShareBtn(true);
                tvDevShare.setText(BCLStringUtils.getString(R.string.dm_device_from_share));
                ivDevShareState.setImageResource(R.drawable.dm_device_from_share);
                return;
            }
            if (host.getBindStatus() == 2) {
                isShowShareBtn(false);
            } else {
                isShowShareBtn(true);
                tvDevShare.setText(BCLStringUtils.getString(R.string.dm_device_share));
                ivDevShareState.setImageResource(R.drawable.dm_device_share);
            }
        }
    }

    /**
     * Map set by the adapter; startRealPlay reads its keys.
     */
    public void setAdShowStatus(Map<Integer, Boolean> adShowStatus) {
        this.adShowStatus = adShowStatus;
    }

    /**
     * Binds the more button. The click is ignored for rapid repeats, without a delegate, or while
     * a row is already expanded. AP hosts must pass the delegate's WiFi check first.
     */
    @Override
    public void setOnClickMore() {
        devMoreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BCLLog.a("[setOnClickMore] - clicked more buttons");
                if (AppUtils.isContinuousClick()) {
                    return;
                }
                if (managerDeviceDelegate == null) {
                    return;
                }
                if (managerDeviceDelegate.isOnClickMore()) {
                    return;
                }
                if (host != null) {
                    if (host.getiSubConnType() == SubConnType.AP.getValue()) {
                        DMManagerDeviceContract.ConnectApCallback connectApCallback = new DMManagerDeviceContract.ConnectApCallback() {
                            @Override
                            public void autoConnectApSuccess() {
                                onClickMore();
                            }
                        };
                        // When checkWifi returns false the click ends here. onClickMore then runs
                        // only if the delegate later calls autoConnectApSuccess.
                        if (!managerDeviceDelegate.checkWifi(host, connectApCallback)) {
                            //没有授权wifi权限或没有打开wifi
                            return;
                        }
                    }
                }
                onClickMore();
            }

            // Gates run in order: network, online status (AP rows exempt), not shut down, no
            // forced update, not dual-channel. Then AP and DNK rows open lite mode. Other rows
            // open lite mode, jump to the new real-play page, or expand inline, depending on list
            // settings and play mode.
            private void onClickMore() {
                if (managerDeviceDelegate == null) {
                    return;
                }
                if (host == null) {
                    return;
                }
                //检测是否是需要检测网络的SN
                if (isNeedCheckNetWork(host)) {
                    //先判断手机有没有网络
                    if (!AppMacro.isNetWorkAvailable) {
                        showNoNetWork();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_no_network_tip));
                        BCLLog.a("[setOnClickMore] " + BCLStringUtils.getString(R.string.dm_device_no_network_tip));
                        return;
                    }
                }
                // AP rows skip the online check here, even though initData already forced their
                // status to 1.
                if (host.getConnectStatus() != 1 && host.getiSubConnType() != SubConnType.AP.getValue()) {
                    if (host.getConnectStatus() == 4) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                        BCLLog.a("[setOnClickMore] " + BCLStringUtils.getString(R.string.dm_device_notActive_state));
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                        BCLLog.a("[setOnClickMore] " + BCLStringUtils.getString(R.string.dm_device_had_offline));
                    }
                    return;
                }
                if (easyDevice != null && easyDevice.getDeviceWorkState() == 2) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_has_shut_down));
                    return;
                }
                if (isForceUpdate(host)) {
                    CheckUpdateProvider instance = (CheckUpdateProvider) ARouter.getInstance().build("/deviceupdatemodule/checkupdate/provider/CheckUpdateProviderImpl").navigation();
                    if (instance != null) {
                        instance.showNewDeviceUpdateView(host.getStrId(), false);
                    }
                    return;
                }
                if (isDualChannelIPC(host)) {
                    if (managerDeviceDelegate != null) {
                        managerDeviceDelegate.startLiteModel(host, position);
                    }
                    return;
                }

                if (host.getiSubConnType() != SubConnType.AP.getValue() && host.getiConnType() != TDEnumeration.ConnType.DNK.getValue()) {
                    if (!AppConfigUtil.getInstance().isSupportRealPlayInList()) {//只能单个看
                        if (managerDeviceDelegate != null) {
                            managerDeviceDelegate.stopCurrentPlayVideo();//关闭其他所有正在播放的holder
                            managerDeviceDelegate.startLiteModel(host, position);
                            managerDeviceDelegate.updateHostUseCount(host.getStrId());
                        }
                    } else {
                        // New play mode needs at least one channel. It saves the current players
                        // for the new page, records whether this row was playing, and opens the
                        // page on the host's first channel. The result returns to mContext under
                        // request code 5789.
                        if (AppUtils.isSupportNewPlayMode(host)) {
                            List<Channel> channels = host.getChannels();
                            if (channels == null || channels.size() <= 0) {
                                return;
                            }
                            if (managerDeviceDelegate != null) {
                                managerDeviceDelegate.onClickMore(DeviceManagerViewHolder.this);
                                managerDeviceDelegate.stopOtherHolderPlayVideo(DeviceManagerViewHolder.this);//关闭其他所有正在播放的holder
                            }
                            realPlayProvider.saveTempPlayers(rpmRealPlayView, host);
                            boolean isPlaying = isPlay();
                            Channel channel = channels.get(0);
                            StatisticManager.getInstance().onEvent(mContext, "DM", ViewMap.param("key_dm_onclick", "  value_dm_goto_new_realplay_realplay_tab"));
                            ARouter.getInstance().build("/garsavia/RPMNewRealPlayActivity")
                                    .withSerializable("host", host)
                                    .withBoolean("isPlaying", isPlaying)
                                    .withSerializable("channel", channel)
                                    .withInt("page", 0)
                                    .withBoolean("isLiteMode", false)
                                    .withTransition(0, 0)
                                    .navigation((Activity) mContext, 5789);
                        } else {
                            // The title menu's height is passed to the delegate as the status-bar
                            // offset for the expanded layout.
                            int statusBarHeight = titleMenuRL.getHeight();
                            managerDeviceDelegate.onClickMore(realplayRL, rpmRealPlayView, position, statusBarHeight, titleMenuRL);
                            // The row stays expanded until its collapse control is tapped (onClickHideDevMore).
                            showDevHideMoreRL();
                            // Expanding a row that is not playing starts it inline on the main
                            // stream, after stopping the other rows.
                            if (!isPlay()) {
                                hideRealPlayMakeLayer();
                                managerDeviceDelegate.stopCurrentPlayVideo();//关闭其他所有正在播放的holder
                                startPlay(host, false);
                                managerDeviceDelegate.updateHostUseCount(host.getStrId());
                            }
                        }
                    }
                    // The manual-time check runs only for non-AP, non-DNK rows that got past the
                    // gates.
                    ManualTimeProvider manualTimeProvider = (ManualTimeProvider) ARouter.getInstance().build("/garsavia/service/ManualTimeServiceImpl").navigation();
                    if (null != manualTimeProvider) {
                        manualTimeProvider.checkAndShowManualTime(mContext, host);
                    }
                } else {
                    if (managerDeviceDelegate != null) {
                        managerDeviceDelegate.startLiteModel(host, position);
                    }
                }
                // The full-screen button is hidden at the end of every path that passes the gates;
                // early returns leave it as it was.
                isShowFullScreenBtn(false);
            }
        });
    }

    /**
     * Decides whether the phone's network matters for host. DDNS over AP never needs it. P2P,
     * P2PPRO, ALI and DNK always do, and so does DDNS over MYVIDEO. Other DDNS hosts need it only
     * when NetworkUtils reports no connection. Example: a DDNS IP-domain host returns false on a
     * connected phone and true on a disconnected one. Callers then also read
     * AppMacro.isNetWorkAvailable.
     */
    private boolean isNeedCheckNetWork(Host host) {
        if (host == null) {
            return false;
        }
        if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()
                && host.getiSubConnType() == SubConnType.AP.getValue()) {//wifi直连
            return false;
        }
        return host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()
                || host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()
                || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()
                || host.getiConnType() == TDEnumeration.ConnType.DNK.getValue()
                || (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()
                && host.getiSubConnType() == SubConnType.MYVIDEO.getValue())
                || (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()
                && host.getiSubConnType() != SubConnType.MYVIDEO.getValue()
                && !NetworkUtils.isConnected(mContext));
    }


    /**
     * Binds the start button on the mask. It applies the same repeat-click, delegate and AP WiFi
     * gates as the more button, then logs a statistic and runs startRealPlay.
     */
    @Override
    public void setStartPlay() {
        startPlayRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isContinuousClick()) {
                    BCLLog.e("AppUtils.isContinuousClick()");
                    return;
                }
                BCLLog.a("[setStartPlay] - Click the mask layer play button");
                if (managerDeviceDelegate == null) {
                    return;
                }
                if (host != null) {
                    if (host.getiSubConnType() == SubConnType.AP.getValue()) {
                        DMManagerDeviceContract.ConnectApCallback connectApCallback = new DMManagerDeviceContract.ConnectApCallback() {
                            @Override
                            public void autoConnectApSuccess() {
                                OnClickStartPlay();
                            }
                        };
                        if (!managerDeviceDelegate.checkWifi(host, connectApCallback)) {
                            //没有授权wifi权限或没有打开wifi
                            return;
                        }
                    }
                }
                OnClickStartPlay();
            }


            private void OnClickStartPlay() {
                if (rpmRealPlayView != null) {
                    StatisticManager.getInstance().onEvent(rpmRealPlayView.getContext(), "DM_onClickDevicePlayBtn");
                }
                startRealPlay();
            }
        });
    }

    /**
     * Dual rows open lite mode. Hosts that need the network are blocked without it. AP and DNK
     * rows open lite mode when online and no row is expanded. Other rows must be online and free
     * of forced updates; all playback then stops and the row starts in lite mode or inline.
     */
    public void startRealPlay() {
        if (isDualChannelIPC(host)) {
            if (managerDeviceDelegate != null) {
                managerDeviceDelegate.startLiteModel(host, position);
                managerDeviceDelegate.resetRestartPlayStatues();
            }
            return;
        }

        //检测是否是需要检测网络的SN
        if (isNeedCheckNetWork(host)) {
            //先判断手机有没有网络
            if (!AppMacro.isNetWorkAvailable) {
                showNoNetWork();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_no_network_tip));
                return;
            }
        }
        if (managerDeviceDelegate == null) {
            return;
        }
        // Unlike the other branch, AP and DNK starts are refused while any row is expanded.
        if (host.getiSubConnType() == SubConnType.AP.getValue() || host.getiConnType() == TDEnumeration.ConnType.DNK.getValue()) {
            if (managerDeviceDelegate.isOnClickMore()) {
                return;
            }
            if (host.getConnectStatus() != 1) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                BCLLog.a("[setStartPlay] " + BCLStringUtils.getString(R.string.dm_device_had_offline));
                return;
            }
            managerDeviceDelegate.startLiteModel(host, position);
            isShowFullScreenBtn(false);
            return;
        } else {
            if (host.getConnectStatus() != 1) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                BCLLog.a("[setStartPlay] " + BCLStringUtils.getString(R.string.dm_device_had_offline));
                return;
            }
            if (isForceUpdate(host)) {
                CheckUpdateProvider instance = (CheckUpdateProvider) ARouter.getInstance().build("/deviceupdatemodule/checkupdate/provider/CheckUpdateProviderImpl").navigation();
                if (instance != null) {
                    instance.showNewDeviceUpdateView(host.getStrId(), false);
                }
                return;
            }
            // Whatever is playing in the list is stopped before this row starts, for both the lite
            // and inline paths.
            managerDeviceDelegate.stopCurrentPlayVideo();
            if (!AppConfigUtil.getInstance().isSupportRealPlayInList()) {
                managerDeviceDelegate.startLiteModel(host, position);
                managerDeviceDelegate.updateHostUseCount(host.getStrId());
            } else {
                hideRealPlayMakeLayer();
                startPlay(host, false);
                managerDeviceDelegate.updateHostUseCount(host.getStrId());
                /*针对广告列表添加不刷新设备line逻辑*/
                int firstPosition = getAdapterPosition();
                // Every other row is redrawn so it drops any playing state. Rows whose position
                // plus one is a key in adShowStatus are skipped. Example: with key 3 present, the
                // row at index 2 is not notified.
                for (int i = 0; i < mHostList.size(); i++) {
                    if (i != firstPosition) {
                        if (adShowStatus != null && adShowStatus.containsKey(i + 1)) {
                            continue;
                        }
                        managerDeviceDelegate.notifyItemChanged(i);
                    }
                }
                managerDeviceDelegate.scrollToTop(firstPosition == -1 ? position : firstPosition);
            }
            ManualTimeProvider manualTimeProvider = (ManualTimeProvider) ARouter.getInstance().build("/garsavia/service/ManualTimeServiceImpl").navigation();
            if (null != manualTimeProvider) {
                manualTimeProvider.checkAndShowManualTime(mContext, host);
            }
        }
    }

    /**
     * Binds the menu play/stop button; double clicks are filtered by OnDoubleClickListener.
     * Offline or not-activated hosts and shut-down devices get a toast. Otherwise the cover
     * setting is read fresh and passed to onClickPlayOrStopBtn.
     */
    @Override
    public void setClickplayOrStop() {
        BCLLog.a("[setClickplayOrStop]-Click the play or disconnect button in the menu");
        playOrStopLL.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (host.getConnectStatus() != 1) {
                    if (host.getConnectStatus() == 4) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                        BCLLog.a("[setClickplayOrStop] " + BCLStringUtils.getString(R.string.dm_device_notActive_state));
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                        BCLLog.a("[setClickplayOrStop] " + BCLStringUtils.getString(R.string.dm_device_had_offline));
                    }
                    return;
                }
                if (easyDevice != null && easyDevice.getDeviceWorkState() == 2) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_has_shut_down));
                    return;
                }
                onClickPlayOrStopBtn(host, CWLocalConfigUtil.getVideoCoverType(mContext));
            }
        });
    }

    /**
     * 点击看回放
     */
    @Override
    public void setClickPlayBack() {
        // The parent's binding runs first, then this listener is set on playbackLL.
        super.setClickPlayBack();
        playbackLL.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                if (host != null) {
                    if (host.getiSubConnType() == SubConnType.AP.getValue()) {
                        DMManagerDeviceContract.ConnectApCallback connectApCallback = new DMManagerDeviceContract.ConnectApCallback() {
                            @Override
                            public void autoConnectApSuccess() {
                                onClickPlayBack();
                            }
                        };
                        if (!managerDeviceDelegate.checkWifi(host, connectApCallback)) {
                            //没有授权wifi权限或没有打开wifi
                            return;
                        }
                    }
                }
                onClickPlayBack();
            }

            // Gates run in order: ALI SDK not ready, not activated, offline without cloud support,
            // shut down without cloud support, forced device update. So an offline or shut-down
            // host can still open playback when PayCloudUtils reports cloud support.
            private void onClickPlayBack() {
                if (managerDeviceDelegate == null) {
                    return;
                }
                if (host == null) {
                    return;
                }
                //初始化阿里sdk的时候
                if (isShouldWornInitAli(host)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                    return;
                }
                if (host.getConnectStatus() == 4) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                    return;
                }
                if (host.getConnectStatus() != 1 && !PayCloudUtils.isDeviceSupportCloud(host, false)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                    return;
                }
                if (easyDevice != null && easyDevice.getDeviceWorkState() == 2 && !PayCloudUtils.isDeviceSupportCloud(host, false)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_has_shut_down));
                    return;
                }
                if (isForceUpdate(host)) {
                    CheckUpdateProvider instance = (CheckUpdateProvider) ARouter.getInstance().build("/deviceupdatemodule/checkupdate/provider/CheckUpdateProviderImpl").navigation();
                    if (instance != null) {
                        instance.showNewDeviceUpdateView(host.getStrId(), false);
                    }
                    return;
                }
                // -1 means no channel is chosen. A positive selected channel number is first
                // checked for a forced channel update, which opens that channel's update view
                // instead of playback.
                int curSelectedChannelId = -1;
                if (realPlayProvider != null && rpmRealPlayView != null) {
                    curSelectedChannelId = realPlayProvider.getCurSelectedChannelNum(rpmRealPlayView);
                    if (curSelectedChannelId > 0) {
                        CheckUpdateProvider instance = (CheckUpdateProvider) ARouter.getInstance().build("/deviceupdatemodule/checkupdate/provider/CheckUpdateProviderImpl").navigation();
                        if (instance != null) {
                            if (instance.channelIsFocusUpdate(host.getStrId(), curSelectedChannelId)) {
                                String channelName = realPlayProvider.getCurSelectedChannelCaption(rpmRealPlayView);
                                instance.showNewChannelUpdateView(
                                        host.getStrId(), curSelectedChannelId, channelName);
                                return;
                            }
                        }
                    }
                }
                // The delegate's onClickMore(this) runs before playback opens. Dual rows pass
                // channel -1 instead of the selected channel.
                managerDeviceDelegate.onClickMore(DeviceManagerViewHolder.this);
                if (isDualChannelIPC(host)) {
                    managerDeviceDelegate.onClicPlayBack(host.getStrId(), -1,
                            host.getiConnType(), host.getiSubConnType()
                    );
                    return;
                }
                managerDeviceDelegate.onClicPlayBack(host.getStrId(), curSelectedChannelId,
                        host.getiConnType(), host.getiSubConnType());
            }
        });
    }

    /**
     * The parent's binding runs first. The listener then applies the same AP WiFi gate as playback
     * before onClickEvent.
     */
    @Override
    public void setClickEvent() {
        super.setClickEvent();
        deviceEventLl.setOnClickListener(new OnDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                if (host != null) {
                    if (host.getiSubConnType() == SubConnType.AP.getValue()) {
                        DMManagerDeviceContract.ConnectApCallback connectApCallback = new DMManagerDeviceContract.ConnectApCallback() {
                            @Override
                            public void autoConnectApSuccess() {
                                onClickEvent();
                            }
                        };
                        if (!managerDeviceDelegate.checkWifi(host, connectApCallback)) {
                            //没有授权wifi权限或没有打开wifi
                            return;
                        }
                    }
                }
                onClickEvent();
            }

            // Uses the same status gates as playback, then a forced device update opens the update
            // view. Next, in an enabled new cloud update, the first version entry of package type
            // 1 opens its channel's update view. Only when neither applies are events opened with
            // channel -1.
            private void onClickEvent() {
                if (managerDeviceDelegate == null) {
                    return;
                }
                if (host == null) {
                    return;
                }
                if (host.getConnectStatus() == 4) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                    return;
                }
                if (host.getConnectStatus() != 1 && !PayCloudUtils.isDeviceSupportCloud(host, false)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                    return;
                }
                if (easyDevice != null && easyDevice.getDeviceWorkState() == 2 && !PayCloudUtils.isDeviceSupportCloud(host, false)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_has_shut_down));
                    return;
                }
                // The provider is fetched once and reused for both the forced-update check and the
                // channel-update check below.
                CheckUpdateProvider instance = (CheckUpdateProvider) ARouter.getInstance().build("/deviceupdatemodule/checkupdate/provider/CheckUpdateProviderImpl").navigation();
                if (isForceUpdate(host)) {
                    if (instance != null) {
                        instance.showNewDeviceUpdateView(host.getStrId(), false);
                    }
                    return;
                }
                if (instance != null) {
                    CloudUpdateInfo cloudUpdateInfo = instance.getCloudUpdateInfoByDeviceId(host.getStrId());
                    if (cloudUpdateInfo != null && cloudUpdateInfo.isNewCloudUpdateEnable()) {
                        List<VersionParas.VersionPara> versionParas = cloudUpdateInfo.getVersionParas();
                        if (versionParas != null && !versionParas.isEmpty()) {
                            for (VersionParas.VersionPara para : versionParas) {
                                if (para != null) {
                                    // The channel caption is used when a channel number matches
                                    // the entry. Otherwise the update view opens with an empty
                                    // name.
                                    if (para.getPackagetype() == 1) {
                                        List<Channel> channels = host.getChannels();
                                        String channelName = "";
                                        if (channels != null && channels.size() > 0) {
                                            for (Channel channel : channels) {
                                                if (channel.getiNum() == para.getChn()) {
                                                    channelName = channel.getStrCaption();
                                                    instance.showNewChannelUpdateView(
                                                            host.getStrId(), para.getChn(), channelName);
                                                    return;
                                                }
                                            }
                                        }
                                        instance.showNewChannelUpdateView(
                                                host.getStrId(), para.getChn(), channelName);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                managerDeviceDelegate.onClicEvent(host.getStrId(), -1,
                        host.getiConnType(), host.getiSubConnType());
            }
        });
    }

    /**
     * 点击设置
     */
    @Override
    public void setClickConfig() {
        // Settings opens with the host id and device type and checks no status, so it also works
        // offline. The SDK overlays block it by disabling devConfigLL instead.
        devConfigLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                managerDeviceDelegate.onClicSetting(host.getStrId(), host.getiDevTypeId());
            }
        });
    }

    /**
     * 点击更新
     */
    @Override
    public void setClickUpdate() {
        // Update needs the host online (status 1) and not in work state 2. Not-activated hosts get
        // their own toast.
        devUpdateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                if (host.getConnectStatus() != 1) {
                    if (host.getConnectStatus() == 4) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                    }

                    return;
                }
                if (easyDevice != null && easyDevice.getDeviceWorkState() == 2) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_has_shut_down));
                    return;
                }
                managerDeviceDelegate.onClicUpdate(host.getStrId(), host.getiConnType());
            }
        });
    }

    /**
     * 点击全屏
     */
    @Override
    public void setClickFullScreen() {
        // Passes the bound host to the delegate. The button itself is visible only when
        // isShowFullScreenBtn allows it.
        fullScreenRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                managerDeviceDelegate.itemOnClickFullScreen(host);
            }
        });
    }

    /**
     * 点击激活
     */
    @Override
    public void setClickDevOffline() {
        // Only not-activated (status 4) hosts that are not shared start activation. Any other
        // click on the offline text does nothing.
        devOfflineTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host != null) {
                    if (host.getConnectStatus() == 4) {
                        if (!host.isShare()) {
                            if (managerDeviceDelegate == null) {
                                BCLLog.e("mDMManagerDeviceAdapterDelegate == null");
                                return;
                            }
                            managerDeviceDelegate.itemOnClickActive(host);
                        }
                    }
                }
            }
        });
    }

    /**
     * 点击分享
     */
    @Override
    public void setClickShare() {
        // For own hosts with a known device, the logon status must be 1; not-activated and other
        // statuses get different toasts. Shared hosts, or a null easyDevice, skip the check and go
        // straight to the delegate.
        devShareLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                if (host != null) {
                    if (!host.isShare() && easyDevice != null) {
                        int connStatus = easyDevice.getDeviceLogonStatus();
                        if (connStatus != 1) {
                            if (connStatus == TDConstants.TDDeviceLogonStatus.TDDeviceNotActivation.getValue()) {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                            } else {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                            }
                            return;
                        }
                    }
                }
                managerDeviceDelegate.onClicShare(host.getStrId());
            }
        });
    }

    /**
     * 点击收起
     */
    public void setClickHideMode() {
        // Collapsing hands realplayRL back to the delegate, hides the control and offers full
        // screen again, still subject to isShowFullScreenBtn's own checks.
        devHideMoreRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                managerDeviceDelegate.onClickHideDevMore(realplayRL);
                devHideMoreRL.setVisibility(View.GONE);
                isShowFullScreenBtn(true);
            }
        });
    }

    /**
     * 点击设备开启
     */
    @Override
    public void setClickPowerOn() {
        // Power-on from the shut-down overlay. Shared hosts need remote permission from the auth
        // provider, and a missing provider counts as no permission. The host must also be online,
        // with a separate toast for not-activated hosts.
        deviceHasShutdownLl.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                if (host == null) {
                    return;
                }
                AuMAuthProvider provider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
                boolean hasRemotePermission = false;
                if (provider != null) {
                    hasRemotePermission = provider.checkHostHaveRemotePermission(mContext, host);
                }

                //判断是否是设备的分享角色，如果是分享角色但是没有遥控权限
                if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || host.isShare()) {
                    if (!hasRemotePermission) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_share_no_auth));
                        return;
                    }
                }
                if (host.getConnectStatus() != 1) {
                    if (host.getConnectStatus() == 4) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                    }
                    return;
                }
                managerDeviceDelegate.onClicDevicePowerOn(host.getStrId());
            }
        });
    }

    @Override
    public void setClickFocusUpdate() {
        // Opens the device update page for the host id without any status check.
        deviceFocusUpdateLl.setOnClickListener(new OnDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                if (host == null) {
                    return;
                }
                ARouter.getInstance().build("/deviceupdatemodule/DUMDeviceUpdate").withString("StrProductId", host.getStrId()).navigation(mContext);
            }
        });
    }

    /* 设置电量和wifi的点击事件 */
    public void setWifiAndBatteryDialog() {
        // Passes the bound host's id to the delegate's WiFi and battery dialog.
        llDeviceWifiBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                managerDeviceDelegate.showWifiAndBatteryDialog(host.getStrId());
            }
        });
    }

    /**
     * 点击云存储进入支付云存储
     */
    public void setDeviceCloudStateListener() {
        // Records two statistics events, then opens cloud purchase for the bound host with the
        // source tag "[deviceList]".
        llDeviceCloudState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                StatisticManager.getInstance().onEvent(mContext, "VSM_deviceList_pay_now");
                StatisticManager.getInstance().onEvent(mContext, "DM", ViewMap.param("key_dm_onclick", "  value_dm_quick_buy_cloud_storage"));
                managerDeviceDelegate.goToPayActivity(host, "[deviceList]");
            }
        });
    }

    /**
     * 点击ai事件进入ai支付
     */
    public void setDeviceAIEventStateListener() {
        // Same as the cloud badge, but with the AI events and the AI purchase page.
        llDeviceAIState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                StatisticManager.getInstance().onEvent(mContext, "VSM_ai_deviceList_pay_now");
                StatisticManager.getInstance().onEvent(mContext, "DM", ViewMap.param("key_dm_onclick", "  value_dm_quick_buy_ai"));
                managerDeviceDelegate.goToAIPayActivity(host, "[deviceList]");
            }
        });
    }

    /**
     * 初始化SDK
     */
    public void setInitAliSDKListener() {
        // Sends wornInitType, so the dialog matches whichever SDK overlay was shown last; the
        // value is 0 before either has run.
        initSdkLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                if (host == null) {
                    return;
                }
                managerDeviceDelegate.showInitAndReOpenDialog(host.getStrId(), wornInitType);
            }
        });
    }


    /**
     * 更新wifi或4g信号强度
     *
     * @param signalLevel 4G Wifi信号强度
     */
    @Override
    public void updateWifiOr4GSignalLevel(int signalLevel) {
        // easyDevice must be non-null. WiFi ranges: below -80 weak, -80 to -71 middle2, -70 to -46
        // middle1, -45 to -1 good, 0 or more weak. 4G ranges: 0 to 29 bad, 30 to 59 ok, 60 to 79
        // good, 80 to 100 very good; values outside these keep the current image. Example: -75 is
        // middle2 and 45 is ok. When both are supported, the 4G mapping runs second and wins.
        if (easyDevice.isSupportNetWifi()) {
            //设置Wifi信号强度
            if (signalLevel < -80) {
                ivWifiLevel.setImageResource(R.mipmap.dm_wifi_weak);
            } else if (signalLevel < -70 && signalLevel >= -80) {
                ivWifiLevel.setImageResource(R.mipmap.dm_wifi_middle2);
            } else if (signalLevel < -45 && signalLevel >= -70) {
                ivWifiLevel.setImageResource(R.mipmap.dm_wifi_middle1);
            } else if (signalLevel < 0 && signalLevel >= -45) {
                ivWifiLevel.setImageResource(R.mipmap.dm_wifi_good);
            } else {
                ivWifiLevel.setImageResource(R.mipmap.dm_wifi_weak);
            }
        }
        if (easyDevice.isSupportNet4g()) {
            if (signalLevel >= 0 && signalLevel < 30) {
                ivWifiLevel.setImageResource(R.mipmap.dm_4g_bad);
            } else if (signalLevel >= 30 && signalLevel < 60) {
                ivWifiLevel.setImageResource(R.mipmap.dm_4g_ok);
            } else if (signalLevel >= 60 && signalLevel < 80) {
                ivWifiLevel.setImageResource(R.mipmap.dm_4g_good);
            } else if (signalLevel >= 80 && signalLevel <= 100) {
                ivWifiLevel.setImageResource(R.mipmap.dm_4g_verygood);
            }
        }
    }

    /**
     * 更新主板电量
     *
     * @param powerState 充电状态，1为充电中
     * @param powerValue 电量百分比
     */
    @Override
    public void updateBatteryState(int powerState, int powerValue) {
        // The charging icon shows only for state 1. The level is passed to BatteryView unchanged.
        if (powerState != 1) {
            ivBtteryPowerCharging.setVisibility(View.GONE);
        } else {
            ivBtteryPowerCharging.setVisibility(View.VISIBLE);
        }
        batteryView.setPower(powerValue);
    }
}
