/*
 * Static help page whose only control is the back button, which is forwarded to the ViewBase
 * delegate. initViews binds the views and then sets the help title through initData, so the owner
 * does not need to call it.
 */
package com.bravobex.commontools.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravobex.R;
import com.bravobex.album.video.BaseView;
import com.bravobex.commontools.setting.constract.WifiSettingDeleget;

public class WifiHelpView extends BaseView implements View.OnClickListener {

    private RelativeLayout mWifiBackRl; // 返回
    /**
     * Null until setDeleget is called; back taps before that are ignored.
     */
    private WifiSettingDeleget.ViewBase deleget;
    private TextView mTitleTxtWifi;// 标题


    public void setDeleget(WifiSettingDeleget.ViewBase deleget) {
        this.deleget = deleget;
    }

    public WifiHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.wifi_setting_help, this);
    }

    @Override
    public void initData(Object... args) {
        // Arguments are ignored; the title is always the help string.
        mTitleTxtWifi.setText(R.string.wifi_help);
    }

    @Override
    protected void initViews() {
        mWifiBackRl = (RelativeLayout) findViewById(R.id.rl_wifi_back);
        mTitleTxtWifi = (TextView)findViewById(R.id.wifi_title_txt);

        // Called right after binding so that mTitleTxtWifi is non-null when the title is set.
        initData();
    }

    @Override
    protected void addListener() {
        mWifiBackRl.setOnClickListener(this);
    }

    @Override
    public void onClickListener(View v) {

        if (deleget == null) {
            return;
        }

        if (v.getId() == R.id.rl_wifi_back) { // 返回
            deleget.onClickBack();
        }
    }
}
