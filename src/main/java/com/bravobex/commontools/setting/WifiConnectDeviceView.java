/*
 * Progress screen shown while Wi-Fi settings are sent to a camera. It shows the target SSID and
 * password, a looping animation, a circular progress ring with a percentage, and a state line. The
 * owner fills these in through initData, updateProgress and updateState. Those calls need
 * initViews to have bound the text views first. Clicks on back and on the hidden next bar go to
 * the WifiConnectDeleget set with setDeleget, and showToast puts a short message on screen for one
 * second.
 */
package com.bravobex.commontools.setting;

import android.content.Context;
import android.os.Handler;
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

public class WifiConnectDeviceView extends BaseView implements View.OnClickListener {

    private RelativeLayout mWifiBackRl; // 返回

    private RelativeLayout llWifiProgress;
    /**
     * Receives back and next clicks; it stays null until setDeleget is called, and clicks are
     * dropped until then.
     */
    private WifiSettingDeleget.WifiConnectDeleget deleget;
    private TextView mTitleTxtWifi;// 标题
    private WIFICircularProgressView wifiCircularProgressView;

    private TextView mConnectTitle; // 连接文本
    private TextView mConnectNameWifi; // wifi名字
    private TextView mConnectPwdWifi; // wifi密码
    private TextView toastTxt; // 提示
    private TextView txtProgress; // 进度
    private TextView txtProgressState; // 连接状态

    private ImageView imgWifi; // wifi图片
    private LinearLayout mWifiSettingNextLin; // 下一步
    private GifView mMiddleImgWifi;
    private TextView mSettingBottomTxtWifi;


    public void setDeleget(WifiSettingDeleget.WifiConnectDeleget deleget) {
        this.deleget = deleget;
    }



    public WifiConnectDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.wifi_setting_connect_device, this);
    }

    @Override
    public void initData(Object... args) {
        // args[0] is the SSID and args[1] the password, so a non-null args must have at least two
        // entries; a null or empty string leaves the current text unchanged.
        if (args != null) {
            String ssidhex = (String) args[0];
            String wifiPwd = (String) args[1];
            if (!TextUtils.isEmpty(ssidhex)) {
                mConnectNameWifi.setText(ssidhex);
            }
            if (!TextUtils.isEmpty(wifiPwd)) {
                mConnectPwdWifi.setText(wifiPwd);
            }
        }
    }

    @Override
    protected void initViews() {
        mWifiBackRl = (RelativeLayout) findViewById(R.id.rl_wifi_back);
        mTitleTxtWifi = (TextView) findViewById(R.id.wifi_title_txt);
        mConnectNameWifi = (TextView) findViewById(R.id.wifi_connect_name);
        mConnectPwdWifi = (TextView) findViewById(R.id.wifi_connect_pwd);
        mConnectTitle = (TextView) findViewById(R.id.wifi_connect_title);
        mSettingBottomTxtWifi = (TextView) findViewById(R.id.wifi_setting_bottom_txt);
        mWifiSettingNextLin = (LinearLayout) findViewById(R.id.lin_wifi_setting_next);
        mMiddleImgWifi = (GifView) findViewById(R.id.wifi_middle_img);
        toastTxt = (TextView) findViewById(R.id.wifi_connect_toast);
        // Cleared at start so no stale message shows before the first showToast.
        toastTxt.setText("");

        mTitleTxtWifi.setText(R.string.wifi_cama_seting);

        // The animation area is fixed at 250 x 298 dp, converted to pixels, and centred in its
        // RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 250),DensityUtil.dip2px(context, 298));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mMiddleImgWifi.setLayoutParams(layoutParams);
        mMiddleImgWifi.setGifResource(R.mipmap.config_wifi_gf);
        // INVISIBLE hides the bar but keeps its space in the layout.
        mWifiSettingNextLin.setVisibility(View.INVISIBLE);// 设置“上一步”、“下一步”不显示
        mConnectTitle.setText(R.string.wifi_seting_plase_wait);

        txtProgressState = (TextView) findViewById(R.id.txt_progress_state);
        txtProgress = (TextView) findViewById(R.id.txt_wifi_progress);
        llWifiProgress = (RelativeLayout) findViewById(R.id.ll_wifi_progress);
        wifiCircularProgressView = (WIFICircularProgressView) findViewById(R.id.wifi_progress_circular);
        // The ring starts empty until the first updateProgress.
        wifiCircularProgressView.setProgress(0);


    }

    @Override
    protected void addListener() {
        mWifiBackRl.setOnClickListener(this);
        mWifiSettingNextLin.setOnClickListener(this);
    }

    public void updateProgress(int progress) {
        // The label is the localized prefix followed by the number and a percent sign, so 40 shows
        // the prefix then "40%". The ring animates to the same value with 1500 as the second
        // argument. Values are not clamped here.
        txtProgress.setText(StringUtils.getString(R.string.wifi_progress) + progress + "%");
        wifiCircularProgressView.setProgress(progress, 1500);
    }

    public void updateState(String state) {
        txtProgressState.setText(state);
    }


    @Override
    public void onClickListener(View v) {

        // Without a delegate, clicks are ignored.
        if (deleget == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.rl_wifi_back) { // 返回
            deleget.onClickBack();
        } else if (id == R.id.lin_wifi_setting_next) { // 上一步，下一步
            deleget.onClickNext();
        }
    }

    /**
     * Shows the message from a string resource. After 1000 ms it is cleared and hidden through a
     * Handler bound to the calling thread's Looper, so this must run on a thread that has one,
     * normally the UI thread.
     */
    public void showToast(int msgId) {
        toastTxt.setText(msgId);
        toastTxt.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastTxt.setText("");
                toastTxt.setVisibility(View.GONE);
            }
        }, 1000);


    }

    /**
     * Same as the resource version, but the parameter is the message text itself.
     */
    public void showToast(String msgId) {
        toastTxt.setText(msgId);
        toastTxt.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastTxt.setVisibility(View.GONE);
                toastTxt.setText("");
            }
        }, 1000);

    }


}
