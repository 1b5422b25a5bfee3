/*
 * Screen where the user types a new password twice, used after a verification step either to
 * finish registration or to reset a forgotten password. initVariables reads the mode, code ID and
 * return flag from the intent extras. initView finds the widgets and addListener then wires them,
 * so addListener depends on initView having run. Edits feed afterTextChanged, which enables the
 * confirm button only when both fields are non-empty. A confirm click hands the trimmed passwords
 * to the presenter, which answers through the View methods: field errors, toasts, or opening the
 * login or reset-success screen and closing this one.
 */
package com.brirevio.register.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.util.L;
import com.brirevio.login.R;
import com.brirevio.login.util.ShowMessage;
import com.brirevio.login.view.UMUserLoginActivity;
import com.brirevio.register.contract.UMUserSetPwdContract;
import com.brirevio.register.presenter.UMUserSetPwdPresenter;

/**
 * 设置密码：用于注册或找回密码
 */
public class UMUserSetPasswordActivity extends BaseActivity implements UMUserSetPwdContract.View,
        View.OnClickListener, TextWatcher {

    private LinearLayout llBack;
    private TextView titleText;

    private ImageView passowrdFirstShowImg;
    private ImageView passowrdFirstClearImg;
    private ImageView passwordSecondShowImg;
    private ImageView passwordSecondClearImg;
    private EditText passwordFirstEdit;
    private EditText passwordSecondEdit;
    private TextView passwordSureText;

    private UMUserSetPwdContract.Presenter presenter;

    /**
     * Tracks whether each field currently shows plain text; both start false to match the masked
     * fields, and each eye click flips one of them.
     */
    private boolean firstPasswordShow = false;
    private boolean secondPasswordShow = false;

    private ShowMessage showMessage;

    /**
     * 0 for register and 1 for password reset, as the presenter reads it; stays 0 when the intent
     * has no extras.
     */
    private int from = 0;
    private String valicateCodeId;
    /**
     * Read from the "isFromBack" extra and passed on, under the same key, to whichever screen
     * follows.
     */
    private boolean isFromUnlockBridge = false;


    private static final int SHOW_FIRST_PASSWORD_ERROR = 0;
    private static final int SHOW_SECOND_PASSWORD_ERROR = 1;

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // A missing intent or missing extras leave the defaults: register mode, a null code ID and
        // a false return flag.
        if (intent == null) {
            L.e("intent ==null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            L.e("bundle ==null");
            return;
        }
        // getInt yields 0 when the key is absent, which selects register.
        from = bundle.getInt("from");
        valicateCodeId = bundle.getString("identifyCodeId");
        isFromUnlockBridge = bundle.getBoolean("isFromBack");
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        passowrdFirstShowImg.setOnClickListener(this);
        passowrdFirstClearImg.setOnClickListener(this);
        passwordSecondShowImg.setOnClickListener(this);
        passwordSecondClearImg.setOnClickListener(this);
        passwordSureText.setOnClickListener(this);
        // The confirm button starts unclickable; afterTextChanged enables it once both fields have
        // text.
        passwordSureText.setClickable(false);
        // One watcher serves both fields, so afterTextChanged reads both fields again instead of
        // using its argument.
        passwordFirstEdit.addTextChangedListener(this);
        passwordSecondEdit.addTextChangedListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new UMUserSetPwdPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.um_setpassword_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        TextView text_title = (TextView) findViewById(R.id.text_title);
        // The shared header title is hidden on this screen.
        text_title.setVisibility(View.INVISIBLE);
        titleText = (TextView) findViewById(R.id.txt_password_title);

        passowrdFirstShowImg = (ImageView) findViewById(R.id.img_password_first_show);
        passowrdFirstClearImg = (ImageView) findViewById(R.id.img_password_first_clear);
        passwordSecondShowImg = (ImageView) findViewById(R.id.img_password_second_show);
        passwordSecondClearImg = (ImageView) findViewById(R.id.img_password_second_clear);

        passwordFirstEdit = (EditText) findViewById(R.id.edt_password);
        passwordSecondEdit = (EditText) findViewById(R.id.edt_password_second);
        passwordSureText = (TextView) findViewById(R.id.text_password_sure);

        // Shared by both error methods, which anchor the message at whichever field failed.
        showMessage = new ShowMessage(this);
    }

    /**
     * Forwarding to the presenter makes SDK replies that arrive after this screen goes away do
     * nothing.
     */
    @Override
    protected void onDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {//返回
            finish();
        } else if (id == R.id.img_password_first_show) {
            // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
            // shows it. Setting the selection keeps the cursor at the end after the switch, and
            // the eye icon follows the new state.
            if (firstPasswordShow) {
                passwordFirstEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordFirstEdit.setSelection(passwordFirstEdit.getText().toString().length());
                firstPasswordShow = false;
                passowrdFirstShowImg.setImageResource(R.mipmap.um_eye_close);
            } else {
                passwordFirstEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordFirstEdit.setSelection(passwordFirstEdit.getText().toString().length());
                firstPasswordShow = true;
                passowrdFirstShowImg.setImageResource(R.mipmap.um_eye_open);
            }
        } else if (id == R.id.img_password_second_show) {
            if (secondPasswordShow) {
                passwordSecondEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordSecondEdit.setSelection(passwordSecondEdit.getText().toString().length());
                secondPasswordShow = false;
                passwordSecondShowImg.setImageResource(R.mipmap.um_eye_close);
            } else {
                passwordSecondEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordSecondEdit.setSelection(passwordSecondEdit.getText().toString().length());
                secondPasswordShow = true;
                passwordSecondShowImg.setImageResource(R.mipmap.um_eye_open);
            }
        } else if (id == R.id.text_password_sure) {
            // Trimmed before sending, so " ab " is checked as "ab". The enable check in
            // afterTextChanged uses untrimmed text, so a field holding only spaces can enable the
            // button and then reach the presenter as "".
            String pwd1 = passwordFirstEdit.getText().toString().trim();
            String pwd2 = passwordSecondEdit.getText().toString().trim();
            presenter.onClickSure(valicateCodeId, from, pwd1, pwd2);
        } else if (id == R.id.img_password_first_clear) {
            // Clearing fires afterTextChanged, which hides this clear icon and disables the
            // confirm button.
            passwordFirstEdit.setText("");
        } else if (id == R.id.img_password_second_clear) {
            passwordSecondEdit.setText("");
        }

    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // For example, first field "a" and second field empty give a disabled button, the first
        // clear icon shown and the second hidden.
        String pwd1 = passwordFirstEdit.getText().toString();
        String pwd2 = passwordSecondEdit.getText().toString();
        if (!TextUtils.isEmpty(pwd1) && !TextUtils.isEmpty(pwd2)) {
            updateSureColor(true);
        } else {
            updateSureColor(false);
        }
        if (TextUtils.isEmpty(pwd1)) {
            passowrdFirstClearImg.setVisibility(View.GONE);
        } else {
            passowrdFirstClearImg.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(pwd2)) {
            passwordSecondClearImg.setVisibility(View.GONE);
        } else {
            passwordSecondClearImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colour, background and clickability change together, so the button looks disabled exactly
     * when it ignores clicks.
     */
    @SuppressLint("ResourceAsColor")
    private void updateSureColor(boolean bUpdate) {
        if (bUpdate) {
            passwordSureText.setTextColor(getResources().getColor(R.color.um_white));
            passwordSureText.setBackgroundResource(R.mipmap.bottom_big);
            passwordSureText.setClickable(true);
        } else {
            passwordSureText.setTextColor(getResources().getColor(R.color.um_login_default));
            passwordSureText.setBackgroundResource(R.mipmap.bottom_big_unable);
            passwordSureText.setClickable(false);
        }
    }

    @Override
    public void showFirstMessage(String message) {
        // The message is anchored at the field before its text is set.
        showMessage.showMessage(passwordFirstEdit);
        showMessage.setMessageText(message);
    }

    @Override
    public void showSeconeMessage(String message) {
        showMessage.showMessage(passwordSecondEdit);
        showMessage.setMessageText(message);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Passes from -1 to the login screen together with the registered phone number or email;
     * finish removes this screen so that Back does not return to it.
     */
    @Override
    public void goToLoginActivity(String registerInfo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("from", -1);
        if (isFromUnlockBridge) {
            bundle.putBoolean("isFromBack", true);
        }
        bundle.putString("registerInfo", registerInfo);
        intent.putExtras(bundle);
        intent.setClass(this, UMUserLoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Here the return flag goes straight on the intent rather than into a bundle, and it is put
     * only when true.
     */
    @Override
    public void goToResetPasswordSuccess() {
        Intent intent = new Intent();
        if (isFromUnlockBridge) {
            intent.putExtra("isFromBack", true);
        }
        intent.setClass(this, UMUserResetPasswordSucActivity.class);
        startActivity(intent);
        finish();
    }
}
