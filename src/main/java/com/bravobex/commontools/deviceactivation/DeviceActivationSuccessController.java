/*
 * Shows the outcome of a device activation from the boolean extra "isSuccess", choosing the status
 * icon, status text and bottom button label in initView. The back arrow is hidden on creation. The
 * bottom text acts as the only visible button and returns to MfrmCommonToolsActivity, finishing
 * this screen. onResume and onPause pair the analytics page timing under one page name.
 */
package com.bravobex.commontools.deviceactivation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravobex.R;
import com.bravobex.commontools.MfrmCommonToolsActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 描          述：设备激活结果
 */
public class DeviceActivationSuccessController extends Activity implements View.OnClickListener {
    private ImageView imgBack;
    private TextView findSuccessTxt;
    private ImageView imgActivationStatus;
    private TextView txtActivationStatus;

    private boolean isSuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_activation_success_view);
        findSuccessTxt = (TextView) findViewById(R.id.text_device_find_success);
        imgBack = (ImageView) findViewById(R.id.img_device_find_success_back);

        findSuccessTxt.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        imgBack.setVisibility(View.GONE);
        // A missing extra reads as false, so the screen then shows the failure state.
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        // This must run after findSuccessTxt is looked up and isSuccess is read, because initView
        // sets the label on that view.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name must be passed to onPageEnd in onPause so the analytics session is
        // closed.
        MobclickAgent.onPageStart("设备激活成功");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设备激活成功");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_device_find_success_back) {
            finish();
        } else if (id == R.id.text_device_find_success) {
            Intent intent = new Intent(DeviceActivationSuccessController.this, MfrmCommonToolsActivity.class);
            // If the common tools screen is already in the task, CLEAR_TOP removes the activities
            // above it instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    private void initView() {
        imgActivationStatus = (ImageView) findViewById(R.id.img_activation_status);
        txtActivationStatus = (TextView) findViewById(R.id.txt_activation_status);
        if(isSuccess){
            imgActivationStatus.setImageResource(R.mipmap.reset_pwd_suc);
            txtActivationStatus.setText(getResources().getString(R.string.wifiipc_already_active));
            // On success the button reads as a confirmation. On failure it offers to reconfigure,
            // yet the click leads to the same screen either way.
            findSuccessTxt.setText(getResources().getString(R.string.local_setting_confirm));
        }else{
            imgActivationStatus.setImageResource(R.mipmap.img_setting_failed);
            txtActivationStatus.setText(getResources().getString(R.string.wifiipc_active_failed));
            findSuccessTxt.setText(getResources().getString(R.string.wifiipc_re_config));
        }
    }
}
