package com.garsavia.realplay;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garsavia.R;
import com.mobile.commonlibrary.business.garsaVia.callback.RPMRealPlayViewDelegate;
import com.mobile.commonlibrary.business.garsaVia.provider.RealPlayProvider;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

/**
 * The live page of one device (extras host, channel, isPlaying, page, isLiteMode): the live view
 * from the real-play provider, its screen on top and its Live / Playback / Alarm tabs under it, on
 * the tab the page extra picks. On the live tab, the list row's players are taken over when it
 * handed them on; otherwise the live view starts. Full screen turns the page landscape with the
 * screen alone on it; back turns it portrait again.
 */
@Route(path = "/garsavia/RPMNewRealPlayActivity")
public class RPMNewRealPlayActivity extends BaseActivity implements RPMRealPlayViewDelegate {
    private RealPlayProvider realPlayProvider;
    private RPMNewRealPlayView realPlayView;
    private int page;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeUtils.getAppTheme());
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.rpm_activity_new_realplay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Host host = (Host) getIntent().getSerializableExtra("host");
        realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (host == null || realPlayProvider == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.rpm_title)).setText(host.getStrCaption());
        realPlayView = (RPMNewRealPlayView) realPlayProvider.newRealPlayView(this);
        realPlayProvider.setRPMRealPlayViewDelegate(realPlayView, this);
        ((FrameLayout) findViewById(R.id.rpm_screen_container)).addView(realPlayProvider.getRpmRealplyScreen(realPlayView));
        ((FrameLayout) findViewById(R.id.rpm_view_container)).addView(realPlayView);
        realPlayProvider.initWithDeviceId(realPlayView, host.getStrId());
        // The same devices as in the list rows have a sub stream.
        realPlayProvider.setSupportStreamChild(realPlayView, AppUtils.isSupportNewPlayMode(host));
        Channel channel = (Channel) getIntent().getSerializableExtra("channel");
        if (channel != null) {
            realPlayView.setChannel(channel);
        }
        page = getIntent().getIntExtra("page", 0);
        realPlayView.showTabPage(page);
    }

    @Override
    protected void loadData() {
        if (realPlayView != null && page == 0 && !realPlayView.takeOverPlayers()) {
            realPlayProvider.startRealPlay(realPlayView, false);
        }
    }

    @Override
    protected void addListener() {
        findViewById(R.id.rpm_back).setOnClickListener(v -> finish());
    }

    @Override
    public void onBackPressed() {
        if (realPlayView != null && realPlayProvider.isFullScreen(realPlayView)) {
            realPlayProvider.exitFullScreen(realPlayView);
        } else {
            super.onBackPressed();
        }
    }

    /** Landscape with the screen filling the page, or portrait with the title and the tabs. */
    @Override
    public void onClickFullScreen(boolean fullScreen) {
        setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewById(R.id.rpm_title_bar).setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        findViewById(R.id.rpm_view_container).setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams params = findViewById(R.id.rpm_screen_container).getLayoutParams();
        if (fullScreen) {
            screenHeight = params.height;
        }
        params.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : screenHeight;
        findViewById(R.id.rpm_screen_container).setLayoutParams(params);
    }

    @Override
    public void noWifiHideModeView() {
    }

    @Override
    public void setRunPermissionState(boolean isEnable) {
    }

    @Override
    public void showSetAudioPermissionDialog() {
    }

    @Override
    public void setPlayState(String deviceId, boolean isPlaying) {
    }

    @Override
    public void notifyDeviceState(String deviceId) {
    }

    @Override
    public void stopCurrentPlay(String deviceId) {
    }

    @Override
    public boolean isOnClickMore() {
        return false;
    }

    @Override
    public void hideProgressBar() {
    }

    @Override
    public void showProgressBar(boolean isDestroyPlayer) {
    }

    @Override
    public void setProgressContent(String progressContent) {
    }

    @Override
    public void gotoPortView() {
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public void setFishEyeWindowStyle(boolean isOpen) {
    }

    @Override
    protected void onDetach() {
        if (realPlayView != null) {
            realPlayProvider.onDestroy(realPlayView);
        }
    }
}
