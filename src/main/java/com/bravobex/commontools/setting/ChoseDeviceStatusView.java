/*
 * Three-button view whose constructor inflates the layout, finds the back, next and add views and
 * sets itself as their click listener. Each click then goes to the matching WifiChoseDeleget
 * method. It uses its own typed deleget field, set through setDeleget, instead of the base class's
 * delegate slot.
 */
package com.bravobex.commontools.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.bravobex.R;
import com.bravobex.album.video.BaseView;
import com.bravobex.commontools.setting.constract.WifiSettingDeleget;

/**
 * 选择设备状态：返回、“下一步”（设备已连上网络）和“添加设备”交给 WifiChoseDeleget
 */
public class ChoseDeviceStatusView extends BaseView {
    private View rlBack;
    private View txtNext;
    private View txtAdd;
    private WifiSettingDeleget.WifiChoseDeleget deleget;

    public ChoseDeviceStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * May be set at any time after construction; a click only needs it in place when it happens.
     */
    public void setDeleget(WifiSettingDeleget.WifiChoseDeleget deleget) {
        this.deleget = deleget;
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.mm_chose_device_status_view, this);
    }

    @Override
    protected void initViews() {
        rlBack = findViewById(R.id.rl_wifi_back);
        txtNext = findViewById(R.id.txt_chose_device_next);
        txtAdd = findViewById(R.id.txt_chose_device_add);
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        txtNext.setOnClickListener(this);
        txtAdd.setOnClickListener(this);
    }

    @Override
    public void initData(Object... args) {
    }

    @Override
    protected void onClickListener(View v) {
        // Clicks that arrive before setDeleget are dropped silently.
        if (deleget == null) {
            return;
        }
        if (v.getId() == R.id.rl_wifi_back) {
            deleget.onClickBack();
        } else if (v.getId() == R.id.txt_chose_device_next) {
            deleget.onClickNext();
        } else if (v.getId() == R.id.txt_chose_device_add) {
            deleget.onClickAdd();
        }
    }
}
