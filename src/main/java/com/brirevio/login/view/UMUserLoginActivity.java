/*
 * Validates the typed account and password, then sends them with device details to the data SDK.
 * The SDK's callbacks are moved back to the UI thread, where the combined result is parsed.
 * Success on either platform saves a fresh User unless the cloud result has no content and the
 * stored user already matches the account. The page then opens the home route or just finishes,
 * depending on isFromBack.
 */
package com.brirevio.login.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.brirevio.login.R;
import com.brirevio.login.util.SystemUtil;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：同时登录云平台和物联网平台。extras：registerInfo 预填的账号；isFromBack 为true时登录后返回上一页，
 * 否则进入首页。
 */
@Route(path = "/usermodule/login/UMUserLoginActivity")
public class UMUserLoginActivity extends BaseActivity implements View.OnClickListener {
    private static final int APP_ID = 0;
    private static final int PACK_ID = 0;
    /** 手机类型：Android */
    private static final int PHONE_DISPLAY_TYPE = 1;

    private EditText accountEdit;
    private EditText passwordEdit;
    private TextView loginText;
    private String registerInfo;
    /**
     * Defaults to false, which sends the user to the home page after logging in.
     */
    private boolean isFromBack;

    @Override
    public int getLayout() {
        return R.layout.um_login_activity;
    }

    @Override
    protected void initVariables() {
        registerInfo = getIntent().getStringExtra("registerInfo");
        isFromBack = getIntent().getBooleanExtra("isFromBack", false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        accountEdit = findViewById(R.id.edt_login_account);
        passwordEdit = findViewById(R.id.edt_login_password);
        loginText = findViewById(R.id.text_login);
    }

    @Override
    protected void loadData() {
        // Only the account is prefilled; the password box stays empty.
        if (!TextUtils.isEmpty(registerInfo)) {
            accountEdit.setText(registerInfo);
        }
    }

    @Override
    protected void addListener() {
        loginText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.text_login) {
            return;
        }
        // Both fields are trimmed, so a password typed as " abc " is sent as "abc".
        final String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Input that is blank after trimming stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.um_login_input_empty);
            return;
        }
        // The progress dialog is hidden in every outcome: in onFailed and at the top of
        // loginResult.
        showMyProgressDialog();
        TDDataSDK.getInstance().login(account, password, APP_ID, PACK_ID, SystemUtil.getIMEINormale(this),
                SystemUtil.getDeviceCaption(), SystemUtil.getSystemModel(), SystemUtil.getSystemVersion(),
                com.blankj.utilcode.util.AppUtils.getAppVersionName(), PHONE_DISPLAY_TYPE, new TDDataSDKLisenter.loginListener() {
                    @Override
                    public void onSuccess(final String strJson) {
                        // Reposted with runOnUiThread because loginResult touches views and starts
                        // navigation.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loginResult(account, strJson);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String strMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hiddenProgressDialog();
                                ToastUtils.showShort(R.string.um_login_failed);
                            }
                        });
                    }
                });
    }

    /**
     * 云平台（tdResult 的 ret 为0）或物联网平台（aliResult 为"0"）有一个登录成功即为成功，保存账号信息
     */
    private void loginResult(String account, String strJson) {
        hiddenProgressDialog();
        try {
            JSONObject result = new JSONObject(strJson);
            // tdResult arrives as a JSON string inside the outer object, so it is parsed a second
            // time. A missing or empty value becomes an empty object, whose ret then defaults to
            // -1.
            JSONObject tdResult = TextUtils.isEmpty(result.optString("tdResult")) ? new JSONObject() : new JSONObject(result.optString("tdResult"));
            boolean tdLogin = tdResult.optInt("ret", -1) == 0;
            // Fails only when both platforms fail. For example, ret 3 with aliResult "0" passes,
            // and content may then be null.
            if (!tdLogin && !"0".equals(result.optString("aliResult"))) {
                ToastUtils.showShort(R.string.um_login_failed);
                return;
            }
            JSONObject content = tdResult.optJSONObject("content");
            User saved = LoginUtils.getUserInfo(this);
            // The saved user is replaced when the cloud returned content, when nothing is saved
            // yet, or when the account matches none of the saved id, name, email or phone. Only a
            // login without cloud content, by an account matching the stored user, keeps the
            // stored details.
            if (content != null || saved == null || !(account.equals(saved.getStrId()) || account.equals(saved.getUserName())
                    || account.equals(saved.getEmail()) || account.equals(saved.getPhoneNum()))) {
                User user = new User();
                // Without content, the account is used as both id and name, and phone and email
                // become empty strings.
                user.setStrId(content == null ? account : content.optString("sId"));
                user.setUserName(content == null ? account : content.optString("sCaption"));
                user.setPhoneNum(content == null ? "" : content.optString("phoneNum"));
                user.setEmail(content == null ? "" : content.optString("email"));
                LoginUtils.saveUserInfo(this, user);
            }
        } catch (JSONException e) {
            ToastUtils.showShort(R.string.um_login_failed);
            return;
        }
        // finish runs in both cases, so when isFromBack is true the previous page simply shows
        // again.
        if (!isFromBack) {
            ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").navigation(this);
        }
        finish();
    }
}
