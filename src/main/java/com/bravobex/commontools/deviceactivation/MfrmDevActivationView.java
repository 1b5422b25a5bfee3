/*
 * Activation form view. The constructor inflates the layout and wires the back and confirm clicks,
 * and setIsCNView later reveals the form and sets the device-password row. A confirm click checks
 * the inputs in a fixed order: username present, password present, username format, password
 * format. It shows a short message for the first check that fails and calls the delegate only when
 * all four pass. Clicks do nothing unless the delegate is a MfrmDevActivationDelegate.
 */
package com.bravobex.commontools.deviceactivation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bravobex.R;
import com.bravobex.album.video.BaseView;
import com.mobile.commonlibrary.common.util.CheckInput;
import com.mobile.commonlibrary.common.util.T;
import com.mobile.commonlibrary.common.widget.CircleProgressBarView;

/**
 * 设备激活：填写设备的新用户名和密码。表单在得知设备版本（setIsCNView）后显示，国内版设备还要填写设备密码。
 */
public class MfrmDevActivationView extends BaseView {
    /**
     * 国内版设备
     */
    private static final int DEVICE_VERSION_CN = 1;

    /**
     * Only looked up here; because it is public, outside code drives the progress circle directly.
     */
    public CircleProgressBarView circleProgressBarView;
    private View imgBack;
    private View llForm;
    private View llDevicePwd;
    private EditText editUsername;
    private EditText editPwd;
    private EditText editDevicePwd;
    private View txtActivation;

    public MfrmDevActivationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.mm_device_activation_view, this);
    }

    @Override
    protected void initViews() {
        imgBack = findViewById(R.id.img_activation_back);
        llForm = findViewById(R.id.ll_activation_form);
        llDevicePwd = findViewById(R.id.ll_activation_device_pwd);
        editUsername = findViewById(R.id.edit_activation_username);
        editPwd = findViewById(R.id.edit_activation_pwd);
        editDevicePwd = findViewById(R.id.edit_activation_device_pwd);
        txtActivation = findViewById(R.id.txt_activation_sure);
        circleProgressBarView = findViewById(R.id.dev_activation_circleProgressBarView);
    }

    @Override
    protected void addListener() {
        imgBack.setOnClickListener(this);
        txtActivation.setOnClickListener(this);
    }

    @Override
    public void initData(Object... args) {
    }

    /**
     * @param version 设备版本，1 为国内版
     */
    public void setIsCNView(int version) {
        llForm.setVisibility(VISIBLE);
        // Any version other than 1 hides the device-password row; for example, 2 sets it to GONE,
        // so it takes no space.
        llDevicePwd.setVisibility(version == DEVICE_VERSION_CN ? VISIBLE : GONE);
    }

    @Override
    protected void onClickListener(View v) {
        // Checked first, so with no delegate, or one of another type, neither back nor confirm
        // does anything, not even the input messages.
        if (!(delegate instanceof MfrmDevActivationDelegate)) {
            return;
        }
        if (v.getId() == R.id.img_activation_back) {
            ((MfrmDevActivationDelegate) delegate).onClickBack();
        } else if (v.getId() == R.id.txt_activation_sure) {
            // Inputs are trimmed before the checks and before being handed on, so input of only
            // spaces counts as empty. The device password is trimmed too but never checked, so it
            // may go out empty, for example when its row is hidden.
            String userName = editUsername.getText().toString().trim();
            String password = editPwd.getText().toString().trim();
            if (userName.isEmpty()) {
                // The first failing check wins: with both fields empty, only the username message
                // appears.
                T.showShort(context, R.string.device_auto_search_user_error);
            } else if (password.isEmpty()) {
                T.showShort(context, R.string.device_auto_search_password_error);
            } else if (!CheckInput.InputName(userName)) {
                T.showShort(context, R.string.device_remotesetting_edittext_username);
            } else if (!CheckInput.CheckPassword(password)) {
                T.showShort(context, R.string.device_remotesetting_edittext_password);
            } else {
                ((MfrmDevActivationDelegate) delegate).onClickActivationDevice(userName, password, editDevicePwd.getText().toString().trim());
            }
        }
    }

    /**
     * Implemented by the owning page; the username and password arrive already validated, and the
     * device password arrives unchecked.
     */
    public interface MfrmDevActivationDelegate {
        void onClickBack();

        void onClickActivationDevice(String userName, String userPass, String devicePass);
    }
}
