/*
 * Shows the waiting screen for a wired Wi-Fi setup. It inflates a fixed layout, fills in a network
 * name and password passed through initData, and offers updateProgress and updateState so outside
 * code can drive a circular progress bar and a status line. Back and next taps go to a
 * WifiConnectDeleget set through setDeleget, and taps are ignored until one is set. The views
 * looked up in initViews must exist before initData, updateProgress or updateState run, because
 * those methods write to them without null checks.
 */
package com.bravobex.commontools.wired;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bravobex.R;
import com.bravobex.album.video.BaseView;
import com.bravobex.commontools.setting.constract.WifiSettingDeleget;
import com.bravobex.commontools.util.GifView;
import com.bravobex.commontools.util.WIFICircularProgressView;
import com.mobile.commonlibrary.common.util.DensityUtil;

class WifiConnectDeviceByWriedView extends BaseView implements View.OnClickListener {

    /**
     * Receives the back and next taps. It may stay null, in which case onClickListener returns
     * early.
     */
    private WifiSettingDeleget.WifiConnectDeleget deleget;
    private RelativeLayout mWifiBackRl;
    private TextView mTitleTxtWifi;
    private TextView mConnectNameWifi;
    private TextView mConnectPwdWifi;
    private TextView mConnectTitle;
    private TextView mSettingBottomTxtWifi;
    private LinearLayout mWifiSettingNextLin;
    private GifView mMiddleImgWifi;
    private TextView toastTxt;
    private TextView txtProgress;
    private TextView txtProgressState;
    private RelativeLayout llWifiProgress;
    private WIFICircularProgressView wifiCircularProgressView;
    private ImageView imgWifi;

    public void setDeleget(WifiSettingDeleget.WifiConnectDeleget deleget) {
        this.deleget = deleget;
    }

    public WifiConnectDeviceByWriedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.wifi_setting_connect_device, this);
    }

    /**
     * Expects at least two String arguments, the name first and the password second. A null array
     * is skipped, and an empty or null entry keeps whatever text the view already shows.
     */
    @Override
    public void initData(Object... obj) {
        if (obj != null) {
            String ssid = (String) obj[0];
            String pwd = (String) obj[1];
            if (!TextUtils.isEmpty(ssid)) {
                mConnectNameWifi.setText(ssid);
            }
            if (!TextUtils.isEmpty(pwd)) {
                mConnectPwdWifi.setText(pwd);
            }
        }


    }

    @Override
    protected void initViews() {
        mWifiBackRl = findViewById(R.id.rl_wifi_back);
        mTitleTxtWifi = findViewById(R.id.wifi_title_txt);
        mConnectNameWifi = findViewById(R.id.wifi_connect_name);
        mConnectPwdWifi = findViewById(R.id.wifi_connect_pwd);
        mConnectTitle = findViewById(R.id.wifi_connect_title);
        mSettingBottomTxtWifi = findViewById(R.id.wifi_setting_bottom_txt);
        mWifiSettingNextLin = findViewById(R.id.lin_wifi_setting_next);
        mMiddleImgWifi = findViewById(R.id.wifi_middle_img);
        toastTxt = findViewById(R.id.wifi_connect_toast);
        toastTxt.setText("");

        mTitleTxtWifi.setText(R.string.wifi_cama_seting);


        // Sizes the animation to 250 by 298 dp, converts that to pixels for the current screen
        // density, and centers it in its parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(context, 250), DensityUtil.dip2px(context,
                298));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mMiddleImgWifi.setLayoutParams(layoutParams);
        mMiddleImgWifi.setGifResource(R.mipmap.config_wifi_gf);
        // The next control is hidden from the start but still gets a click listener in
        // addListener, so making it visible elsewhere is enough to send taps to onClickNext.
        mWifiSettingNextLin.setVisibility(INVISIBLE);
        mConnectTitle.setText(R.string.wifi_seting_plase_wait);


        txtProgressState = findViewById(R.id.txt_progress_state);
        txtProgress = findViewById(R.id.txt_wifi_progress);
        llWifiProgress = findViewById(R.id.ll_wifi_progress);
        wifiCircularProgressView = findViewById(R.id.wifi_progress_circular);

        // Starts at zero, so the label reads the progress text followed by 0% until the first
        // updateProgress call.
        wifiCircularProgressView.setProgress(0);
        txtProgress.setText(StringUtils.getString(R.string.wifi_progress) + "0%");

        imgWifi = findViewById(R.id.img_wifi);
        imgWifi.setImageResource(R.mipmap.img_wifi_wried);

    }


    @Override
    protected void addListener() {
        mWifiBackRl.setOnClickListener(this);
        mWifiSettingNextLin.setOnClickListener(this);
    }


    /**
     * The value is used as given, with no range check. For example, 40 sets the label to the
     * progress text plus 40% at once, while the circle is passed 40 and 1500.
     */
    public void updateProgress(int progress) {
        txtProgress.setText(StringUtils.getString(R.string.wifi_progress) + progress + "%");
        wifiCircularProgressView.setProgress(progress, 1500);
    }

    public void updateState(String state) {
        txtProgressState.setText(state);
    }

    @Override
    public void onClickListener(View v) {
        if (deleget == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_wifi_back) {
            deleget.onClickBack();
        } else if (id == R.id.lin_wifi_setting_next) {
            deleget.onClickNext();
        }
    }


}
