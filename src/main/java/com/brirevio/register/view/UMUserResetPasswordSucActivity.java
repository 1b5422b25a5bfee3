/*
 * Shows a fixed result page whose only action starts the login activity and closes this one. It
 * passes on the isFromBack flag it was launched with, defaulting to false.
 */
package com.brirevio.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brirevio.login.R;
import com.brirevio.login.view.UMUserLoginActivity;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;

/**
 * 密码已重置，去登录（isFromBack 原样带给登录页）
 */
public class UMUserResetPasswordSucActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.um_reset_password_suc_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void addListener() {
        findViewById(R.id.text_go_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UMUserResetPasswordSucActivity.this, UMUserLoginActivity.class);
                intent.putExtra("isFromBack", getIntent().getBooleanExtra("isFromBack", false));
                startActivity(intent);
                // Finishing keeps this page out of the back stack, so back from login does not
                // return here.
                finish();
            }
        });
    }
}
