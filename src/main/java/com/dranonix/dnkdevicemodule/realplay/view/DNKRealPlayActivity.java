/*
 * Shows live video from one camera, identified by the deviceId intent extra, and offers talk,
 * recording, snapshots, mute, clarity switching, unlocking and links to related screens. Menu
 * delegates forward taps to the presenter, and the presenter's results come back either through
 * view-interface calls or as Messages that mHandler dispatches by code on the thread that created
 * the activity. A sensor listener, a screen-lock receiver and onConfigurationChanged switch
 * between a portrait layout and full-screen landscape, and mIsLANDSCAPE records which one is
 * active. Permission requests set isRunPermission so that onPause keeps the stream running while a
 * system dialog covers the screen.
 */
package com.dranonix.dnkdevicemodule.realplay.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.captureview.ShowCapturePopupWindow;
import com.pellarel.captureview.ShowRecordCapturePopupWindow;
import com.lxj.xpopup.XPopup;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.eventbus.DeviceCallMessage;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.util.DensityUtil;
import com.mobile.commonlibrary.common.util.FileUtils;
import com.mobile.commonlibrary.common.util.PermissionsUtils;
import com.mobile.commonlibrary.common.util.ScreenUtils;
import com.brirevio.login.util.SystemUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.PermissionGetDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.bclstring.StringTextView;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.dnkdevicemodule.realplay.contract.DNKRealPlayContract;
import com.dranonix.dnkdevicemodule.realplay.presenter.DNKRealPlayPresenter;
import com.dranonix.dnkdevicemodule.realplay.util.DNKAnimationUtil;
import com.dranonix.dnkdevicemodule.realplay.util.LanguageUtil;
import com.dranonix.dnkdevicemodule.realplay.view.menu.DNKHorMenu;
import com.dranonix.dnkdevicemodule.realplay.view.menu.DNKMidMenu;
import com.dranonix.dnkdevicemodule.realplay.view.menu.DNKMidMenuDelegate;
import com.dranonix.dnkdevicemodule.realplay.view.menu.DNKRealPlayTopMenu;
import com.dranonix.dnkdevicemodule.realplay.view.menu.DNKVerMenu;
import com.dranonix.dnkdevicemodule.realplay.view.menu.DNKVerMenuDelegate;
import com.dranonix.dnkdevicemodule.realplay.view.popupwindow.DNKDeviceAlarmMessagePopupwindow;
import com.dranonix.dnkdevicemodule.share.view.DNKShareDevicePhoneActivity;
import com.dranonix.dnkdevicemodule.unlockrecord.view.DNKDeviceUnLockRecordActivity;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under this router path so other modules can open it by route. It implements the
 * presenter's view contract plus the delegate interfaces of every menu and both capture popups, so
 * menu clicks and presenter callbacks all meet in this one class.
 */
@Route(path = "/dnkdevicemodule/DNKRealPlayActivity")
public class DNKRealPlayActivity extends BaseActivity implements View.OnClickListener,
        DNKRealPlayContract.RealPlayView, DNKMidMenuDelegate, DNKVerMenuDelegate, DNKRealPlayTopMenu.RPMNewTopMenuDelegate, DNKHorMenu.DNKHorMenuDelegate, ShowRecordCapturePopupWindow.ShowPictureViewDelegate, ShowCapturePopupWindow.ShowPictureViewDelegate {

    /**
     * These what codes cover the play-state update, the playback timeout and the lock icon reset.
     * The other cases in handleMessage use bare numeric codes that arrive through handlerMessage
     * or sendEmptyMessage.
     */
    public static final int IS_UPDATE_SCREEN = 0X1;
    public static final int PLAY_TIME_OUT = 0X2;
    public static final int UPDATE_UNLOCK_STATE = 0X3;
    /**
     * Delay of 20 000 ms before a PLAY_TIME_OUT message stops the stream. realPlayFirstFrame arms
     * it and onPause removes it.
     */
    private static final int PLAY_TIME_TIME_OUT_TIME = 20 * 1000;

    private OrientationEventListener mOrientationEventListener;
    /**
     * Time in milliseconds of the last orientation reading acted on. The sensor callback ignores
     * readings within 2000 ms of it. hideReadPlayHor also stamps it, so a manual return to
     * portrait is not undone by the sensor at once.
     */
    private long lastOrientationTime = 0;
    /**
     * Set in onPause, but only when no permission request is running, and cleared in onResume.
     * While it is true the orientation listener ignores every reading.
     */
    private boolean isPause;
    /**
     * True while the landscape layout is active. vm_onClickFullScreenBtn sets it before the
     * rotation happens, and onConfigurationChanged sets it from the orientation actually applied.
     * Back handling and taps on the video read it to pick the layout-specific path.
     */
    private boolean mIsLANDSCAPE;
    private AssAlertDialog unLockAlertDialog;
    /**
     * Set by ScreenBroadcastReceiver when the screen turns off and cleared when the user unlocks
     * the device. The orientation listener does nothing while it is true.
     */
    private boolean isLockScreen = false;
    private ScreenBroadcastReceiver screenReceiver;
    //锁的状态
    private ImageView ivUnlockAndLock;
    /**
     * Created in initPresenter. Nearly every use below still checks it for null first.
     */
    private DNKRealPlayContract.RealPlayPresenter presenter;
    private String TAG = "DNKRealPlayActivity";
    /**
     * Mirrors the last value passed to updateDockState.
     */
    private boolean isDockState = false;
    //获取录像权限的弹窗
    private PermissionGetDialog recordAlertDialog;
    //获取通话权限的弹窗
    private PermissionGetDialog talkAlertDialog;

    //获取抓图权限的弹窗
    private PermissionGetDialog pictureAlertDialog;

    //开门记录
    private LinearLayout llUnlockRecord;
    private ThingCameraView cameraVideoView;
    private FrameLayout flHorMenuLayout;
    private DNKHorMenu dnkHorMenu;
    private ImageView ivHorBack;
    private String deviceId;
    private LinearLayout llRealBottom;

    private RelativeLayout horRealplayRL;
    private RelativeLayout hideHorRealPlayRL;
    private ProgressBar progressBar;
    private ConstraintLayout clStatus;
    private LinearLayout videoplayChanlRetryLin;
    private ImageView videoplayChanlRetryBtn;
    private TextView tvVideoplayChanlRetry;
    private StringTextView tvVideoplayState;
    private RelativeLayout rlBack;
    private DNKRealPlayTopMenu dnkTopMenu;
    private DNKMidMenu dnkMidMenu;
    private DNKVerMenu dnkVerMenu;
    private Disposable bottomMenuSubscribe;          //底部view的显示隐藏定时器
    private DNKDeviceAlarmMessagePopupwindow dnkDeviceAlarmMessagePopupwindow;
    private ShowCapturePopupWindow captureView;
    private ShowRecordCapturePopupWindow recordCaptureView;
    private String currVideoClarity = null;          //记录当前视频质量
    private ConstraintLayout rlPlayContainer;
    /**
     * True from the moment a runtime permission request starts until its callback runs. During
     * that time onPause leaves playback, the video view and the orientation listener untouched
     * while the system permission dialog is in front.
     */
    private boolean isRunPermission;

    //消息处理
    private Handler mHandler = new Handler() {
        // The handler is built with the looper of the thread that creates the activity, so every
        // case below runs there. Messages from setPlayStatus, handlerMessage and sendEmptyMessage
        // all funnel into this one switch.
        @Override
        public void handleMessage(Message msg) {
            // Dispatch by what. For the numeric codes, arg1 carries the result, and the handler
            // methods treat 0 as success and any other value as failure.
            switch (msg.what) {
                case IS_UPDATE_SCREEN:
                    handlePlayState(msg);
                    break;
                case UPDATE_UNLOCK_STATE:
                    updateDockState(false);
                    break;
                // Stops the stream and the P2P link, then reports code 140016. handlePlayState
                // treats every code except 140015 as a failure, so this shows the retry row with
                // the connect-too-long text.
                case PLAY_TIME_OUT:
                    if (presenter != null) {
                        presenter.stopRealPlay();
                        presenter.disConnectCameraP2P();
                    }
                    setPlayStatus(140016, BCLStringUtils.getString(R.string.rpm_video_connect_long));
                    break;
                case 2017:
                    handlesnapshot(msg);
                    break;
                case 2020:
                    handleVideoRecordOver(msg);
                    break;
                case 2024:
                    handleMute(msg);
                    break;
                case 2033:
                    handleConnect(msg);
                    break;
                case 2022:
                    handleStartTalk(msg);
                    break;
                case 2023:
                    handleStopTalk(msg);
                    break;
                case 2034:
                    realPlayFirstFrame();
                    break;
                case 2018:
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_operation_failed));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initVariables() {

        // Without an intent, deviceId stays null, and every later call that passes deviceId
        // receives null.
        if (getIntent() == null) {

            return;
        }
        // This is the only source of deviceId. The unlock-record, share and settings screens all
        // receive this same id.
        deviceId = getIntent().getStringExtra("deviceId");
    }

    @Override
    protected void addListener() {
        llUnlockRecord.setOnClickListener(this);
        ivUnlockAndLock.setOnClickListener(this);
        ivHorBack.setOnClickListener(this);
        videoplayChanlRetryLin.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // The presenter receives the activity both as its context and as the view it reports to.
        presenter = new DNKRealPlayPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dnk_realplay;
    }

    /**
     * Binds the views and gives each menu its delegate. The horizontal and vertical menus start
     * disabled and stay that way until realPlayFirstFrame enables them.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        dnkMidMenu = findViewById(R.id.dnk_mid_menu);
        dnkMidMenu.setDnkMidMenuDelegate(this);

        dnkTopMenu = findViewById(R.id.dnk_realply_topmenu);
        dnkTopMenu.setDelegate(this);

        dnkVerMenu = findViewById(R.id.dnk_ver_menu);
        dnkVerMenu.setRPMNewVerMenuDelegate(this);

        ivUnlockAndLock = findViewById(R.id.iv_unlock_and_lock);
        llUnlockRecord = findViewById(R.id.ll_unlock_record);
        cameraVideoView = findViewById(R.id.camera_video_view);
        llRealBottom = findViewById(R.id.ll_real_bottom);
        flHorMenuLayout = findViewById(R.id.dnk_hor_menu_container);
        dnkHorMenu = findViewById(R.id.dnk_hor_menu);
        dnkHorMenu.setDNKHorMenuDelegate(this);
        ivHorBack = findViewById(R.id.dnk_hor_realply_back);
        progressBar = findViewById(R.id.pb_loading);
        clStatus = findViewById(R.id.cl_status);
        videoplayChanlRetryLin = findViewById(R.id.videoplay_chanl_retry_lin);
        videoplayChanlRetryBtn = findViewById(R.id.videoplay_chanl_retry);
        tvVideoplayChanlRetry = findViewById(R.id.videoplay_chanl_retry_state);
        tvVideoplayState = findViewById(R.id.videoplay_chanl_state);
        rlPlayContainer = findViewById(R.id.rl_play_container);
        dnkHorMenu.setBtnEnable(false);
        dnkVerMenu.setBtnEnable(false);

        //初始显示竖屏菜单
        setVerTopAndBottomMenuVisible(true);
    }

    /**
     * 弹出消息窗口
     */
    private void showDeviceAlarmDetectionMessageListView() {
        //动态获取实时播放竖屏底部的高度
        final int bottomViewHeight = llRealBottom.getHeight();

        // The popup is built once, with the bottom bar height measured at that moment. Later calls
        // reuse it with that original height. A call made before layout would measure a height of
        // 0.
        if (dnkDeviceAlarmMessagePopupwindow == null) {
            dnkDeviceAlarmMessagePopupwindow = new DNKDeviceAlarmMessagePopupwindow(this, deviceId)
                    .setPopupHeight(bottomViewHeight);
        }

        // A new XPopup wrapper is built on every call around the same popup instance. Dragging is
        // off, there is no dimmed background, and touches outside the popup do not pass through to
        // the video.
        new XPopup.Builder(this)
                .enableDrag(false)
                .hasShadowBg(false)
                .isClickThrough(false)
                .asCustom(dnkDeviceAlarmMessagePopupwindow)
                .show();
    }

    //=========================================实时播放界面初始化与业务处理====================================================

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing isPause lets the orientation listener act on readings again.
        isPause = false;
        // A new orientation listener is created on every resume. initOrientationEventListener
        // disables the previous one first, so only one listener runs.
        initOrientationEventListener();
        if (cameraVideoView != null) {
            cameraVideoView.onResume();
        }
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void loadData() {

        // Posts a DeviceCallMessage on the default EventBus before any playback setup starts.
        EventBus.getDefault().post(new DeviceCallMessage());

        // Registers the receivers for screen-off, user-unlock and the app-leave action. onDetach
        // unregisters them.
        registerScreenChange();

        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();

        // Diagnostic log only; the P2P type is not used further here.
        BCLLog.e(TAG, "cameraInstance.getP2PType(deviceId)==" + cameraInstance.getP2PType(deviceId));

        // Device info comes from the home SDK. When it is null, the title and share button keep
        // their layout defaults, but the presenter still receives the null bean.
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean != null) {
            //设置设备名称
            dnkTopMenu.setData(deviceBean.getName());
            // Shared devices hide the share button, so only non-shared devices can be shared
            // onward from here.
            if (deviceBean.getIsShare()) {
                dnkTopMenu.setShareBtnVisible(false);
            }
        }

        if (presenter != null) {
            // Device data is handed over before initCameraP2P starts the connection. A connect
            // result posted with arg1 0 later reaches handleConnect, which starts the preview.
            presenter.setDeviceBean(deviceId, deviceBean);
            presenter.initCameraP2P(cameraVideoView, deviceId);
        }
    }

    //处理设备播放状态
    private void handlePlayState(Message msg) {
        // Posts from setPlayStatus always carry a Message, so this guard only matters for direct
        // calls.
        if (msg == null) {
            return;
        }
        // setPlayStatus fills arg1 with the status code and obj with the text.
        int state = msg.arg1;
        String resultMsg = (String) msg.obj;
        // Code 140015 is the only one shown in the loading panel. With non-empty text the panel
        // shows the spinner and that text; with empty text the whole panel is hidden. Any other
        // code, for example 140016 from the timeout, hides the panel and shows the retry row with
        // the text instead.
        if (state == 140015) {
            setChanlRetryLin(false);
            if (TextUtils.isEmpty(resultMsg)) {
                clStatus.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tvVideoplayState.setVisibility(View.GONE);
            } else {
                clStatus.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                tvVideoplayState.setVisibility(View.VISIBLE);
                tvVideoplayState.setText(resultMsg);
            }
        } else {
            clStatus.setVisibility(View.GONE);
            setChanlRetryLin(true);
            tvVideoplayChanlRetry.setText(resultMsg);
        }
    }

    /**
     * Sets the visibility of the retry row. Tapping that row calls presenter.retryStartPlay
     * through onClick.
     */
    public void setChanlRetryLin(boolean show) {
        if (show) {
            videoplayChanlRetryLin.setVisibility(View.VISIBLE);
        } else {
            videoplayChanlRetryLin.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on code 2034. It enables every menu, calls presenter.onClickSound, and re-arms
     * PLAY_TIME_OUT. Unless onPause or onDetach removes that message first, the stream is stopped
     * and disconnected 20 seconds after this call.
     */
    private void realPlayFirstFrame() {
        if (dnkMidMenu != null) {
            dnkMidMenu.setBtnEnable(true);
        }

        if (dnkVerMenu != null) {
            dnkVerMenu.setBtnEnable(true);
        }

        if (dnkHorMenu != null) {
            dnkHorMenu.setBtnEnable(true);
        }

        if (presenter != null) {
            presenter.onClickSound();
        }

        mHandler.removeMessages(PLAY_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(PLAY_TIME_OUT, PLAY_TIME_TIME_OUT_TIME);
    }

    //停止通话
    private void handleStopTalk(Message msg) {
        // arg1 0 resets the talk button in both the mid and horizontal menus. Any other value
        // leaves the buttons unchanged and shows a toast built from two strings.
        if (msg.arg1 == 0) {
            dnkMidMenu.setTalkBtnState(false);
            dnkHorMenu.setTalkBtnState(false);
        } else {
            ToastUtils.showShort(getString(R.string.dnk_ipc_stop_talk) + getString(R.string.dnk_operation_failed));
        }
    }

    //开始通话
    private void handleStartTalk(Message msg) {
        // The progress dialog is hidden whatever the result. The talk buttons change only when
        // arg1 is 0, and a failed start shows no toast here.
        hiddenProgressDialog();
        if (msg.arg1 == 0) {
            dnkMidMenu.setTalkBtnState(true);
            dnkHorMenu.setTalkBtnState(true);
        }
    }

    //录像回调
    private void handleVideoRecordOver(Message msg) {
        // Only failure is reported. A successful record result needs no UI work in this handler.
        if (msg.arg1 != 0) {
            ToastUtils.showShort(getString(R.string.dnk_operation_failed));
        }
    }

    private void handlesnapshot(Message msg) {
        // On success, plays the presenter's capture sound and vibrates. The thumbnail itself
        // arrives separately through showCatchPictureView.
        if (msg.arg1 == 0) {
            presenter.playCatchPictureSound();
            FileUtils.setVibrator(this);
        } else {
            ToastUtils.showShort(getString(R.string.dnk_operation_failed));
        }
    }

    //静音设置回调
    private void handleMute(Message msg) {
        // Success changes nothing here; the button state is set through setSoundBtnState.
        if (msg.arg1 != 0) {
            ToastUtils.showShort(getString(R.string.dnk_operation_failed));
        }
    }

    //P2P连接结果处理
    private void handleConnect(Message msg) {
        // Only a zero arg1 starts the preview. On failure a toast is shown and nothing is retried
        // automatically.
        if (msg.arg1 == 0) {
            //连接成功：
            if (presenter != null) {
                presenter.startPreview();
            }
        } else {
            ToastUtils.showShort(getString(R.string.dnk_connect_failed));
        }
    }

    /**
     * Teardown mirrors setup in this order: the alarm popup, the orientation listener, both
     * receiver registrations, all pending handler messages, the menu auto-hide timer, and finally
     * the P2P session.
     */
    @Override
    protected void onDetach() {

        //消掉实时回放的弹窗
        if (dnkDeviceAlarmMessagePopupwindow != null) {
            dnkDeviceAlarmMessagePopupwindow.dismiss();
        }

        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        if (screenReceiver != null) {
            // The same receiver object is registered both with the system and with
            // LocalBroadcastManager in registerScreenChange, so both registrations are removed
            // before the field is cleared.
            unregisterReceiver(screenReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(screenReceiver);

            screenReceiver = null;
        }

        // Passing null removes every pending message and callback, including delayed PLAY_TIME_OUT
        // and UPDATE_UNLOCK_STATE, so none of them reaches the views after teardown.
        mHandler.removeCallbacksAndMessages(null);

        if (bottomMenuSubscribe != null && !bottomMenuSubscribe.isDisposed()) {
            bottomMenuSubscribe.dispose();
            bottomMenuSubscribe = null;
        }

        if (presenter != null) {
            // P2P is destroyed last, after every UI callback source has been cut off.
            presenter.destroyP2P();
        }
    }

    /**
     * onClick
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Handles the four views wired in addListener; the menus report through their delegates
        // instead.
        int viewId = v.getId();
        if (viewId == R.id.ll_unlock_record) {
            Intent intent = new Intent(this, DNKDeviceUnLockRecordActivity.class);
            intent.putExtra("deviceId", deviceId);
            startActivity(intent);
        } else if (viewId == R.id.iv_unlock_and_lock) {
            // Unlocking is refused with a toast until the presenter reports that playback is
            // running. The confirmation dialog is shown only after that check passes.
            if (presenter != null) {
                //开锁
                if (!presenter.getPlayState()) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_video_no_startplay));
                    return;
                }

                // The confirmation dialog is built once and reused. Confirming dismisses it and
                // calls onClickUnlock(true); cancelling only dismisses it.
                if (unLockAlertDialog == null) {
                    unLockAlertDialog = new AssAlertDialog(this,
                            new AssAlertDialog.DialogListener() {
                                @Override
                                public void onCancel() {
                                    if (unLockAlertDialog != null) {
                                        unLockAlertDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onOk() {
                                    if (unLockAlertDialog != null) {
                                        unLockAlertDialog.dismiss();
                                    }
                                    if (presenter != null) {
                                        presenter.onClickUnlock(true);
                                    }
                                }
                            },
                            BCLStringUtils.getString(R.string.dnk_open_lock_content));
                }
                unLockAlertDialog.show();
            }
        } else if (viewId == R.id.dnk_hor_realply_back) {
            // Hides the horizontal menu container right away, then returns to portrait through
            // gotoPortView.
            flHorMenuLayout.setVisibility(View.GONE);
            gotoPortView();
        } else if (viewId == R.id.videoplay_chanl_retry_lin) {
            if (presenter != null) {
                // Retrying is left entirely to the presenter, and its outcome comes back through
                // setPlayStatus.
                presenter.retryStartPlay();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        BCLLog.e(TAG, "newPlay act onStart()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        BCLLog.e(TAG, "newPlay act onStop()");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then onClickBack, which calls finish only in portrait.
        super.onBackPressed();
        onClickBack();
    }

    /**
     * Dismisses any capture thumbnails that were placed for the landscape layout before portrait
     * is forced.
     */
    private void onClickHorBack() {

        if (captureView != null) {
            captureView.dismiss();
        }

        if (recordCaptureView != null) {
            recordCaptureView.dismiss();
        }

        hideReadPlayHor();
    }

    /**
     * 隐藏横屏界面
     */
    private void hideReadPlayHor() {
        // Stamping the time makes the sensor listener wait 2000 ms, so a device still held
        // sideways does not flip straight back to landscape.
        lastOrientationTime = System.currentTimeMillis();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Pairs with the starThread call in vm_onClickFullScreenBtn.
        DNKAnimationUtil.getIntence().stopThread();
    }

    @Override
    public void onClickBack() {
        // In landscape this does nothing, so the top menu's back action cannot close the screen
        // from full screen. onKeyDown routes the back key to onClickHorBack instead.
        if (mIsLANDSCAPE) {
            return;
        }
        finish();
    }

    @Override
    public void onClickShare() {
        Intent intent = new Intent(this, DNKShareDevicePhoneActivity.class);
        intent.putExtra("deviceId", deviceId);
        startActivity(intent);
    }

    @Override
    public void onClickSetting() {
        // Opens the settings screen by route, with isOnLine always true and the current deviceId.
        ARouter.getInstance()
                .build("/dnkdevicemodule/DNKDeviceConfigActivity")
                .withBoolean("isOnLine", true)
                .withString("deviceId", deviceId)
                .navigation(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键,关闭实时回放界面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in landscape returns to portrait, and back in portrait closes the screen.
            // Returning false without calling super skips Activity's default back-key handling for
            // this key.
            if (mIsLANDSCAPE) {
                onClickHorBack();
            } else {
                onClickBack();
            }

            return false;
        }
        SystemUtil.isSamsung();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置播放状态
     */
    @Override
    public void setPlayStatus(int resultCode, String resultMsg) {
        // Callers on any thread can use this. The state travels as a Message with what
        // IS_UPDATE_SCREEN, arg1 the code and obj the text, and handlePlayState applies it on the
        // handler's thread.
        Message message = mHandler.obtainMessage();
        message.what = IS_UPDATE_SCREEN;
        message.obj = resultMsg;
        message.arg1 = resultCode;
        mHandler.sendMessage(message);
    }

    /**
     * 设置码流状态
     */
    @Override
    public void setStreamState(final int videoClarity) {
        // Moves to the UI thread and applies the same clarity value to both the vertical and
        // horizontal menus, so the two stay in sync.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dnkVerMenu.setStreamTypeBtnState(videoClarity);
                dnkHorMenu.setStreamTypeBtnState(videoClarity);
            }
        });
    }

    /**
     * 显示权限信息
     */
    @Override
    public void showGetRecordPermissionDialog() {

        // When both the target SDK and the device are Android 13 or higher, the storage permission
        // check is skipped entirely and only free space is checked before recording. Below that,
        // the STORAGE permission group decides between recording and showing the explanation
        // dialog.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // If checkRecordSizeCanSave returns false, a toast is shown and no recording is
            // started.
            boolean availSpace = TDDataSDK.getInstance().checkRecordSizeCanSave();
            if (!availSpace) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_tips_phone_space_not_enough));
                return;
            }
            if (presenter != null) {
                presenter.startRecordWithType();
            }
            return;
        }

        if (PermissionUtils.isGranted("STORAGE")) {

            boolean availSpace = TDDataSDK.getInstance().checkRecordSizeCanSave();
            if (!availSpace) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_tips_phone_space_not_enough));
                return;
            }
            if (presenter != null) {
                presenter.startRecordWithType();
            }
        } else {
            // The explanation text is rebuilt on every call but used only when the dialog is first
            // created. A cached dialog therefore keeps the text it was built with.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_record_permission_content)));
            stringBuilder.append("\n");
            stringBuilder.append(BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy));
            stringBuilder.append(BCLStringUtils.getString(R.string.cl_tips_content_user_argment));
            stringBuilder.append(BCLStringUtils.getString(R.string.cl_tips_content_five));
            stringBuilder.append(BCLStringUtils.getString(R.string.cl_tips_content_privacy));
            if (recordAlertDialog == null) {
                //弹出提示框告诉用户为什么需要获取权限
                recordAlertDialog = new PermissionGetDialog(this, new PermissionGetDialog.DialogListener() {
                    @Override
                    public void onOk() {

                        // Records that the user accepted the storage prompt before the system
                        // request starts.
                        AppUtils.saveStoragePermission(DNKRealPlayActivity.this, true);
                        //获取权限
                        requestRecordPermission();
                    }

                    @Override
                    public void onClickPrivate() {
                        BCLLog.a("[showGetRecordPermissionDialog]-onClickPrivate");

                        // Both links open the same route and differ only in the tag extra: 1 for
                        // this link and 2 for the user-agreement link.
                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                                .withInt("tag", 1)
                                .navigation();
                    }

                    @Override
                    public void onClickUserArgment() {

                        BCLLog.a("[showGetRecordPermissionDialog]-onClickUserArgment");

                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                                .withInt("tag", 2)
                                .navigation();

                    }
                }, stringBuilder.toString());
            }
            recordAlertDialog.show();
        }
    }

    /**
     * 录像返回路径
     *
     * @param path
     * @param file
     */
    @Override
    public void showRecordPictureView(String path, RecodeFile file) {

        // A null file logs and returns without touching any existing thumbnail.
        if (file == null) {
            BCLLog.e("recodeFile == null");
            return;
        }

        // Any earlier record thumbnail is dismissed before a new one replaces the field.
        if (recordCaptureView != null) {
            recordCaptureView.dismiss();
        }

        // Portrait is detected as a screen narrower than it is tall, and sizes then come from the
        // width. On a screen 1080 px wide, the popup is 360 px wide and 270 px plus 10 dp tall. It
        // is placed 50 dp in from the right edge and 50 dp + 202 px (1080*3/16 in integer
        // division) plus the status bar from the top.
        if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
            int dip10 = SizeUtils.dp2px(10);
            int y = ScreenUtils.getScreenWidth(this) * 3 / 16;
            recordCaptureView = new ShowRecordCapturePopupWindow(this, ScreenUtils.getScreenWidth(this) / 3, ScreenUtils.getScreenWidth(this) / 4 + dip10, file);
            recordCaptureView.showCaptureView(path,
                    ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 50),
                    DensityUtil.dip2px(this, 50) + y + ScreenUtils.getStatusHeight(this));
        } else {
            // In landscape the popup is sized from the screen height instead: height/3 wide and
            // height/4 + 10 dp tall. Its vertical position is a quarter of the height plus two
            // status-bar heights.
            recordCaptureView = new ShowRecordCapturePopupWindow(this, ScreenUtils.getScreenHeight(this) / 3, ScreenUtils.getScreenHeight(this) / 4 + SizeUtils.dp2px(10), file);

            int captureXPostion = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 70);
            int finalCptureXPos = captureXPostion;
            if (LanguageUtil.isNeedTurn(this)) {
                finalCptureXPos = ScreenUtils.getScreenWidth(this) - ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 70) - ScreenUtils.getScreenHeight(this) / 3;
            }
            recordCaptureView.showCaptureView(path, finalCptureXPos, ScreenUtils.getScreenHeight(this) / 4 + ScreenUtils.getStatusHeight(this) * 2);
        }

        recordCaptureView.setDelegate(this);
        // The thumbnail stays up for 3 seconds. The timer then dismisses whichever view
        // recordCaptureView holds at that moment, which may be a newer one.
        Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long recordFile) throws Exception {
                if (recordCaptureView != null) {
                    recordCaptureView.dismiss();
                }
            }
        });
    }

    /**
     * 抓图返回路径
     */
    @Override
    public void showCatchPictureView(String path, String fileName, String startDate, String startTime) {

        // Uses the same sizes and positions as showRecordPictureView for each orientation, with
        // the snapshot's path, name and start date and time passed to the popup.
        if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
            int dip10 = SizeUtils.dp2px(10);
            int y = ScreenUtils.getScreenWidth(this) * 3 / 16;
            captureView = new ShowCapturePopupWindow(this, ScreenUtils.getScreenWidth(this) / 3, ScreenUtils.getScreenWidth(this) / 4 + dip10, path, fileName, startDate, startTime);
            captureView.showCaptureView(path,
                    ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 50),
                    DensityUtil.dip2px(this, 50) + y + ScreenUtils.getStatusHeight(this));
        } else {
            captureView = new ShowCapturePopupWindow(this, ScreenUtils.getScreenHeight(this) / 3, ScreenUtils.getScreenHeight(this) / 4 + SizeUtils.dp2px(10), path, fileName, startDate, startTime);

            int captureXPostion = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 70);
            int finalCptureXPos = captureXPostion;
            if (LanguageUtil.isNeedTurn(this)) {
                finalCptureXPos = ScreenUtils.getScreenWidth(this) - ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 70) - ScreenUtils.getScreenHeight(this) / 3;
            }
            captureView.showCaptureView(path, finalCptureXPos, ScreenUtils.getScreenHeight(this) / 4 + ScreenUtils.getStatusHeight(this) * 2);
        }
        captureView.setDelegate(this);
        // After 3 seconds, the view held in captureView at that moment is dismissed.
        Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long recordFile) throws Exception {
                if (captureView != null) {
                    captureView.dismiss();
                }
            }
        });
    }

    private void requestRecordPermission() {
        final String[] permissionArray = new String[]{"STORAGE"};
        // Set before the system dialog appears, so the onPause it triggers keeps playback running.
        isRunPermission = true;
        // Whether the permission is granted or denied, the flag is cleared and startRecordWithType
        // is called, so the presenter receives the same call either way.
        PermissionUtils.permission(permissionArray).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                isRunPermission = false;
                if (presenter != null) {
                    presenter.startRecordWithType();
                }
            }

            @Override
            public void onDenied() {
                isRunPermission = false;
                if (presenter != null) {
                    presenter.startRecordWithType();
                }
            }
        }).request();
    }

    /**
     * Public entry to the landscape-exit path used by the back button in the horizontal layout.
     */
    public void gotoPortView() {
        onClickHorBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While a permission request is running, all of the pause work is skipped, including
        // releasing the keep-screen-on flag.
        if (!isRunPermission) {
            if (mOrientationEventListener != null) {
                mOrientationEventListener.disable();
            }
            if (cameraVideoView != null) {
                cameraVideoView.onPause();
            }
            if (presenter != null) {
                presenter.onPause();
            }
            // Pending timeouts and state updates are dropped so they cannot stop or redraw a
            // paused stream. onResume does not re-arm the timeout; only realPlayFirstFrame does.
            mHandler.removeMessages(PLAY_TIME_OUT);
            mHandler.removeMessages(IS_UPDATE_SCREEN);
            isPause = true;
            // Lets the screen sleep again once playback is paused.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void initOrientationEventListener() {

        // Each call replaces the listener, and the old one is disabled first so only one reacts.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }

        mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                // Defaults to 1, so if the auto-rotate setting cannot be read the listener acts as
                // if auto-rotate were on. Any other value means rotation is locked in system
                // settings, and the reading is ignored.
                int settingRotation = 1;
                try {
                    settingRotation = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                if (settingRotation != 1) {
                    return;
                }

                if (isLockScreen || isPause) {
                    return;
                }

                // ORIENTATION_UNKNOWN is what the listener reports when the device lies close to
                // flat.
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }

                // Readings within 2000 ms of the last handled one are dropped. The time is then
                // stamped for every reading that gets this far, even one in a gap between zones.
                // For example, a reading of 45 degrees changes nothing but still restarts the
                // 2-second wait.
                if ((System.currentTimeMillis() - lastOrientationTime) <= 2000) {
                    return;
                }

                lastOrientationTime = System.currentTimeMillis();
                // Values are degrees from 0 to 359. Strictly between 80 and 100, or between 260
                // and 280, means landscape. Strictly between 170 and 190, or below 10, or above
                // 350, means portrait. Values in the gaps do nothing. For example, 92 calls
                // orientationToLandscape and 355 calls orientationToPortrait.
                if (orientation <= 350 && orientation >= 10) {
                    if (orientation > 80 && orientation < 100) {
                        // 反向横屏
                        orientationToLandscape();
                    } else if (orientation > 170 && orientation < 190) {
                        orientationToPortrait();
                    } else if (orientation > 260 && orientation < 280) {
                        // 正向横屏
                        orientationToLandscape();
                    }
                } else {//设置竖屏
                    orientationToPortrait();
                }
            }
        };

        // On devices without a usable sensor the listener stays disabled, so only the full-screen
        // button and back handling switch layouts.
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout follows the orientation actually applied. Landscape hides the status bar, the
        // top menu's back button, the vertical menus and the bottom bar, shows the horizontal menu
        // container, and makes the player fill both dimensions.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            mIsLANDSCAPE = true;
            //隐藏状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (dnkTopMenu != null) {
                dnkTopMenu.setBackBtnVisible(false);
            }
            setVerTopAndBottomMenuVisible(false);
            if (llRealBottom != null) {
                llRealBottom.setVisibility(View.GONE);
            }
            flHorMenuLayout.setVisibility(View.VISIBLE);


            // The cast requires the player container's layout params to be
            // LinearLayout.LayoutParams. Here -1 is MATCH_PARENT for both sides; portrait uses -2,
            // WRAP_CONTENT, for the height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlPlayContainer.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
            rlPlayContainer.setLayoutParams(layoutParams);


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            // Portrait reverses every landscape change and restarts the 5-second auto-hide through
            // setVerTopAndBottomMenuVisible(true).
            mIsLANDSCAPE = false;
            //显示状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (dnkTopMenu != null) {
                dnkTopMenu.setBackBtnVisible(true);
            }
            flHorMenuLayout.setVisibility(View.GONE);
            setVerTopAndBottomMenuVisible(true);
            if (llRealBottom != null) {
                llRealBottom.setVisibility(View.VISIBLE);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlPlayContainer.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -2;
            rlPlayContainer.setLayoutParams(layoutParams);
        }
        // super is called only after the layout changes above have been applied.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shows or hides the vertical and top menus together. Any pending hide timer is cancelled
     * first. Showing starts a fresh 5-second timer, and its completion, delivered on the main
     * thread, calls this method with false. So menus shown at 0 s hide at 5 s, and hiding them by
     * a tap at 3 s cancels that timer.
     */
    public void setVerTopAndBottomMenuVisible(boolean isVisible) {
        if (dnkVerMenu != null) {
            dnkVerMenu.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        if (dnkTopMenu != null) {
            dnkTopMenu.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        if (bottomMenuSubscribe != null && !bottomMenuSubscribe.isDisposed()) {
            bottomMenuSubscribe.dispose();
            bottomMenuSubscribe = null;
        }

        if (isVisible) {
            bottomMenuSubscribe = Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            setVerTopAndBottomMenuVisible(false);
                        }
                    })
                    .subscribe();
        }
    }

    /**
     * Restarts the 5-second hide countdown without changing visibility, so touching the sound or
     * stream buttons keeps the menus up for 5 more seconds from the tap. If the menus were already
     * hidden, the timer just hides them again.
     */
    private void resetVerMenuHide() {

        if (bottomMenuSubscribe != null && !bottomMenuSubscribe.isDisposed()) {
            bottomMenuSubscribe.dispose();
            bottomMenuSubscribe = null;
        }

        bottomMenuSubscribe = Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        setVerTopAndBottomMenuVisible(false);
                    }
                })
                .subscribe();
    }

    /**
     * Acts only in landscape, using the same path as the back key.
     */
    public void orientationToPortrait() {
        if (mIsLANDSCAPE) {
            onClickHorBack();
        }
    }

    /**
     * Enters full screen only when not already in landscape, and closes the alarm popup in both
     * cases.
     */
    private void orientationToLandscape() {
        if (!mIsLANDSCAPE) {
            vm_onClickFullScreenBtn(true);
        }
        if (dnkDeviceAlarmMessagePopupwindow != null) {
            dnkDeviceAlarmMessagePopupwindow.dismiss();
        }
    }

    //注册屏幕锁的广播变化 屏幕解锁后才不播放视频，所以再注册屏幕的广播
    private void registerScreenChange() {
        // An existing receiver is reused, so repeated registration uses the same object that
        // onDetach unregisters.
        if (screenReceiver == null) {
            screenReceiver = new ScreenBroadcastReceiver();
        }

        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // On Android 13 and higher, the overload that takes an export flag is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(screenReceiver, filter,Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(screenReceiver, filter);
        }

        // The app-leave action is delivered inside the app through LocalBroadcastManager rather
        // than by the system.
        IntentFilter intentFilterAppFgBroadcast = new IntentFilter();
        intentFilterAppFgBroadcast.addAction("dranonix.intent.action.ACTION_APP_LEAVE");
        LocalBroadcastManager.getInstance(this).registerReceiver(screenReceiver, intentFilterAppFgBroadcast);
    }

    //更新锁状态
    @Override
    public void updateDockState(boolean show) {
        // true shows the unlocked icon and schedules UPDATE_UNLOCK_STATE after 3000 ms; that
        // message calls this method with false, which shows the closing icon. A second true within
        // those 3 seconds drops the pending message and restarts the 3-second wait.
        isDockState = show;
        if (isDockState) {
            mHandler.removeMessages(UPDATE_UNLOCK_STATE);
            mHandler.sendEmptyMessageDelayed(UPDATE_UNLOCK_STATE, 3000);
            ivUnlockAndLock.setImageResource(R.mipmap.dnk_lock_unlock);
        } else {
            ivUnlockAndLock.setImageResource(R.mipmap.dnk_lock_closeing);
        }
    }

    @Override
    public ThingCameraView getVideoView() {
        return cameraVideoView;
    }

    @Override
    public void handlerMessage(Message msg) {
        if (mHandler == null) {
            return;
        }

        mHandler.sendMessage(msg);
    }

    @Override
    public void sendEmptyMessage(int what) {
        if (mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessage(what);
    }

    @Override
    public void setSoundBtnState(final int previewMute) {
        // A previewMute of 0 passes true to both menus and any other value passes false. Both
        // updates run on the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dnkVerMenu.setSoundBtnState(previewMute == 0);
                dnkHorMenu.setSoundBtnState(previewMute == 0);
            }
        });
    }

    @Override
    public void setRecordBtnState(final boolean record) {
        // Keeps the record buttons in the mid and horizontal menus in step, on the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dnkMidMenu.setRecordBtnState(record);
                dnkHorMenu.setRecordBtnState(record);
            }
        });
    }

    //=============================================DnkMidMenuDelegate=============================================
    @Override
    public void mm_onClickTalkBtn() {
        // The presenter decides whether to start or stop talking. Button state changes through the
        // 2022 and 2023 handlers or through setTalkState.
        if (presenter != null) {
            presenter.startOrStopTalk();
        }
    }

    @Override
    public void mm_onClickRecordBtn() {
        if (presenter != null) {
            presenter.startOrStopRecord();
        }
    }


    @Override
    public void mm_onClickCatchPicBtn() {
        // Snapshots from this menu go through the same permission and space checks as the
        // horizontal menu's snapshot button.
        showGetPicturePermissionDialog();
    }

    @Override
    public void mm_onClickMessageBtn() {
        showDeviceAlarmDetectionMessageListView();
    }

    @Override
    public void vm_onClickSoundBtn(boolean isToOpen) {
        // Keeps the vertical menus visible for another 5 seconds after the tap.
        resetVerMenuHide();
        if (presenter != null) {
            presenter.onClickSound();
        }
    }

    @Override
    public void vm_onClickStreamTypeBtn(int streamType) {
        resetVerMenuHide();
        if (presenter != null) {
            // The streamType argument is not passed on. The menus change only when the presenter
            // calls setStreamState.
            presenter.setVideoClarity();
        }
    }

    @Override
    public void vm_onClickFullScreenBtn(boolean isFullScreen) {

        // Sends an analytics event through mob.
        mob("realplay_vm_onClickFullScreenBtn");
        // Set before the rotation, so orientation-driven calls that arrive in between see
        // landscape and do not request it again.
        mIsLANDSCAPE = isFullScreen;
        if (captureView != null) {
            captureView.dismiss();
        }

        if (recordCaptureView != null) {
            recordCaptureView.dismiss();
        }


        // Fixes the orientation to landscape regardless of the sensor. The portrait fix in
        // hideReadPlayHor is the only way back.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 启动自动隐藏底部菜单线程
        DNKAnimationUtil.getIntence().starThread();
        DNKAnimationUtil.getIntence().hideBottom(dnkHorMenu);
        // Fades the horizontal menu in over 100 ms.
        realplyAnimation(View.VISIBLE);

        // An open unlock confirmation is closed when going full screen.
        if (unLockAlertDialog != null && unLockAlertDialog.isShowing()) {
            unLockAlertDialog.dismiss();
        }
    }

    /**
     * Holds the most recent fade; each run of realplyAnimation that starts a fade replaces it.
     */
    private AlphaAnimation alphaAnimation;

    /**
     * Fades the horizontal menu between alpha 0 and 1 over 100 ms, but only when its visibility
     * differs from isShow. The visibility itself is set in onAnimationEnd, and again only if it
     * still differs, so a repeated call in the same state does nothing.
     */
    private void realplyAnimation(final int isShow) {

        if (dnkHorMenu != null && dnkHorMenu.getVisibility() != isShow) {
            if (isShow == View.GONE) {
                alphaAnimation = new AlphaAnimation(1F, 0F);

            } else {
                alphaAnimation = new AlphaAnimation(0F, 1F);
            }

            alphaAnimation.setDuration(100);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (dnkHorMenu.getVisibility() != isShow) {
                        dnkHorMenu.setVisibility(isShow);
                    }
                }
            });
            dnkHorMenu.startAnimation(alphaAnimation);
        }
    }

    //===================================DnkHorMenuDelegate====================================
    @Override
    public void hm_onClickSoundBtn(boolean isPortView) {
        // Same presenter call as the vertical sound button, but the vertical auto-hide timer is
        // not restarted.
        if (presenter != null) {
            presenter.onClickSound();
        }
    }

    @Override
    public void hm_onClickStreamTypeBtn(boolean isMediumStream) {
        // Same presenter call as the vertical stream button, without resetVerMenuHide.
        if (presenter != null) {
            presenter.setVideoClarity();
        }
    }

    @Override
    public void hm_onClickCatchPicBtn() {
        showGetPicturePermissionDialog();
    }


    public void showGetPicturePermissionDialog() {

        // Mirrors showGetRecordPermissionDialog step for step, but ends in startCapture(true) and
        // uses the capture text and its own cached dialog.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean availSpace = TDDataSDK.getInstance().checkRecordSizeCanSave();
            if (!availSpace) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_tips_phone_space_not_enough));
                return;
            }
            if (presenter != null) {
                presenter.startCapture(true);
            }
            return;
        }

        if (PermissionUtils.isGranted("STORAGE")) {

            boolean availSpace = TDDataSDK.getInstance().checkRecordSizeCanSave();
            if (!availSpace) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_tips_phone_space_not_enough));
                return;
            }

            if (presenter != null) {
                presenter.startCapture(true);
            }
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_capture_permission_content)));
            stringBuilder.append("\n");
            stringBuilder.append(BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy));
            stringBuilder.append(BCLStringUtils.getString(R.string.cl_tips_content_user_argment));
            stringBuilder.append(BCLStringUtils.getString(R.string.cl_tips_content_five));
            stringBuilder.append(BCLStringUtils.getString(R.string.cl_tips_content_privacy));
            if (pictureAlertDialog == null) {
                //弹出提示框告诉用户为什么需要获取权限
                pictureAlertDialog = new PermissionGetDialog(this, new PermissionGetDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        //获取权限
                        requestPicturePermission();
                    }

                    @Override
                    public void onClickPrivate() {
                        BCLLog.a("[showGetPicturePermissionDialog]-onClickPrivate");

                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                                .withInt("tag", 1)
                                .navigation();
                    }

                    @Override
                    public void onClickUserArgment() {
                        BCLLog.a("[showGetPicturePermissionDialog]-onClickUserArgment");

                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                                .withInt("tag", 2)
                                .navigation();

                    }
                }, stringBuilder.toString());
            }
            pictureAlertDialog.show();
        }
    }

    private void requestPicturePermission() {
        final String[] permissionArray = new String[]{"STORAGE"};
        // Same flag handling as requestRecordPermission, and a denial also calls
        // startCapture(true).
        isRunPermission = true;
        PermissionUtils.permission(permissionArray).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                isRunPermission = false;
                if (presenter != null) {
                    presenter.startCapture(true);
                }
            }

            @Override
            public void onDenied() {
                isRunPermission = false;
                if (presenter != null) {
                    presenter.startCapture(true);
                }
            }
        }).request();
    }

    //对讲权限检查相关
    @Override
    public void showGetAudioPermissionDialog(final boolean isPortView) {
        //判断是否有录音权限
        if (PermissionUtils.isGranted("MICROPHONE")) {
            // With the microphone granted, talk starts at once with startTalkWithType(false);
            // isPortView is not used on this path.
            if (presenter != null) {
                presenter.startTalkWithType(false);
            }
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_audio_permission_content)));
            stringBuilder.append("\n");
            stringBuilder.append(BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy));
            stringBuilder.append(BCLStringUtils.getString(R.string.cl_tips_content_user_argment));
            stringBuilder.append(BCLStringUtils.getString(R.string.cl_tips_content_five));
            stringBuilder.append(BCLStringUtils.getString(R.string.cl_tips_content_privacy));
            // The dialog is created only once, so its onOk keeps the isPortView value from the
            // first call.
            if (talkAlertDialog == null) {
                //弹出提示框告诉用户为什么需要获取权限
                talkAlertDialog = new PermissionGetDialog(this, new PermissionGetDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        //获取权限
                        requestAudioPermission(isPortView);
                    }

                    @Override
                    public void onClickPrivate() {
                        BCLLog.a("[showGetAudioPremissionDialog]-onClickPrivate");

                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                                .withInt("tag", 1)
                                .navigation();
                    }

                    @Override
                    public void onClickUserArgment() {

                        BCLLog.a("[showGetAudioPremissionDialog]-onClickUserArgment");

                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                                .withInt("tag", 2)
                                .navigation();

                    }
                }, stringBuilder.toString());
            }
            talkAlertDialog.show();
        }
    }

    private void requestAudioPermission(final boolean isPortView) {
        // Unlike the storage requests, a denial does not start talking; it offers the system
        // settings screen instead.
        isRunPermission = true;
        PermissionUtils.permission("MICROPHONE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                isRunPermission = false;
                if (presenter != null) {
                    presenter.startTalkWithType(false);
                }
            }

            @Override
            public void onDenied() {
                isRunPermission = false;

                //展示进入设置界面
                showSetAudioPermissionDialog();
            }
        }).request();
    }

    public void showSetAudioPermissionDialog() {
        // A new settings dialog is built for each denial. Cancel just closes it, and OK opens the
        // app's system permission page through PermissionsUtils.
        AssAlertDialog assAlertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(DNKRealPlayActivity.this);
            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request),
                BCLStringUtils.getString(R.string.cl_audio_permission_request),
                BCLStringUtils.getString(R.string.cl_cancel),
                BCLStringUtils.getString(R.string.cl_permission_setting));
        assAlertDialog.show();
    }

    /**
     * 横屏录像按钮点击
     */
    @Override
    public void hm_onClickRecordBtn(boolean isPortView) {
        if (presenter != null) {
            presenter.startOrStopRecord();
        }
    }

    /**
     * 横屏对讲按钮点击
     */
    @Override
    public void hm_onClickTalkBtn(boolean isPortView) {
        if (presenter != null) {
            presenter.startOrStopTalk();
        }
    }

    @Override
    public void onClickToShowRecord(RecodeFile recodeFile) {
        // Wraps the single recorded file in a list so the shared image detail route can open it at
        // index 0.
        List<RecodeFile> list = new ArrayList<>();
        list.add(recodeFile);
        ARouter.getInstance().build("/minemodule/album/img/MMImageDetailsActivity")
                .withBoolean("isFromCatch", true)
                .withSerializable("RecordFiles", (Serializable) list)
                .withInt("index", 0)
                .withInt("tag", 0)
                .navigation();
    }

    @Override
    public void onClickToShowImageView(String path, String fileName, String startDate, String startTime) {
        mob("realplay_onClickPreviewPic");

        // A snapshot has no RecodeFile yet, so one is built from the path, file name and start
        // date and time, with file type 1. It is then opened on the same route and extras as a
        // recording.
        List<RecodeFile> list = new ArrayList<>();
        RecodeFile recodeFile = new RecodeFile();
        recodeFile.setStrImage(path);
        recodeFile.setiFileType(1);
        recodeFile.setStrFileName(fileName);
        recodeFile.setStrStartDate(startDate);
        recodeFile.setStrStartTime(startTime);
        list.add(recodeFile);

        ARouter.getInstance().build("/minemodule/album/img/MMImageDetailsActivity")
                .withBoolean("isFromCatch", true)
                .withSerializable("RecordFiles", (Serializable) list)
                .withInt("index", 0)
                .withInt("tag", 0)
                .navigation();

    }

    /**
     * Sends a named event through StatisticManager.
     */
    private void mob(String key) {
        StatisticManager.getInstance().onEvent(this, key);
    }

    private void mob(String key, String value) {
        StatisticManager.getInstance().onEvent(this, key, value);
    }

    public void setBackBtnVisible(boolean isShow) {
        hideHorRealPlayRL.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void singleClickCenterScreen() {
        // Taps on the video toggle the vertical menus in portrait and the horizontal menu in
        // landscape.
        if (!mIsLANDSCAPE) {
            toggleTopAndBottomMenu();
        } else {
            toggleHorMenus();
        }
    }


    @Override
    public void setMenuBtnEnable(boolean enable) {
        // Applies to all three menus at once; talking and the lock button have their own setters.
        dnkHorMenu.setBtnEnable(enable);
        dnkVerMenu.setBtnEnable(enable);
        dnkMidMenu.setBtnEnable(enable);
    }

    @Override
    public void setDockStateEnable(boolean enable) {
        // Only enables or disables the lock button; its icon is changed by updateDockState.
        ivUnlockAndLock.setEnabled(enable);
    }

    @Override
    public void setTalkEnable(boolean enable) {

        if (dnkMidMenu != null) {
            dnkMidMenu.setTalkBtnEnable(enable);
        }

        if (dnkHorMenu != null) {
            dnkHorMenu.setTalkBtnEnable(enable);
        }
    }

    @Override
    public void setTalkState(boolean talking) {
        if (dnkMidMenu != null) {
            dnkMidMenu.setTalkBtnState(talking);
        }

        if (dnkHorMenu != null) {
            dnkHorMenu.setTalkBtnState(talking);
        }
    }

    private void toggleTopAndBottomMenu() {

        if (dnkVerMenu == null) {
            return;
        }

        // Uses the vertical menu's visibility as the state of both the vertical and top menus,
        // since setVerTopAndBottomMenuVisible always changes them together.
        boolean visible = dnkVerMenu.getVisibility() == View.VISIBLE;
        setVerTopAndBottomMenuVisible(!visible);
    }

    public void setVerBackBtnVisible(boolean visible) {

    }


    private void recordStatue(boolean recording) {


    }


    private void toggleHorMenus() {
        if (dnkHorMenu != null) {


            //横屏播放状态，显示底部的,并开启定时器
            if (dnkHorMenu.getVisibility() == View.GONE) {
                // When the menu is hidden, it fades in and is handed to hideBottom; otherwise it
                // fades out.
                realplyAnimation(View.VISIBLE);
                DNKAnimationUtil.getIntence().hideBottom(dnkHorMenu);
            } else {
                realplyAnimation(View.GONE);
            }
        }
    }

    /**
     * An inner class, so it can change the activity's isLockScreen and listener directly. One
     * instance serves both the system registration and the local one.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // action is kept in a field but is only read within this call.
            action = intent.getAction();
            // USER_PRESENT re-allows sensor rotation and SCREEN_OFF blocks it. The app-leave
            // action disables the orientation listener until onResume creates a new one.
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                isLockScreen = false;
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                isLockScreen = true;
            } else if ("dranonix.intent.action.ACTION_APP_LEAVE".equals(action)) {
                if (mOrientationEventListener != null) {
                    mOrientationEventListener.disable();
                }
            }
        }
    }

}
