/*
 * Lets the user rename one device. The device id comes from the launching intent, and the
 * presenter fetches the device so that getDeviceInfoSuccess can fill the field with its current
 * name. An emoji filter and DNKDeviceNameMaxLimitTextWatcher limit what can be typed. The confirm
 * button trims and checks the text, stores it in modifyDeviceName and hands it to the presenter,
 * which answers through modifyDeviceNameSuccess or modifyDeviceNameFail. On success the screen
 * broadcasts the change, returns the name to its caller and closes, while a failed load closes it
 * at once.
 */
package com.dranonix.dnkdevicemodule.config.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.util.CheckInput;
import com.mobile.commonlibrary.common.utils.KeyBoardUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.dnkdevicemodule.config.contract.DNKModifyDeviceNameContract;
import com.dranonix.dnkdevicemodule.config.presenter.DNKModifyDeviceNamePresenter;
import com.dranonix.dnkdevicemodule.config.util.DNKDeviceNameMaxLimitTextWatcher;

public class DNKModifyDeviceNameActivity extends BaseActivity implements View.OnClickListener, DNKModifyDeviceNameContract.view {
    /**
     * Stays null when the intent is missing or lacks the extra; the same value goes to the
     * presenter and out in the success broadcast.
     */
    private String deviceId;
    /**
     * Set only in checkModifyInfo, so the success callback returns exactly the text that was
     * submitted, even if the field changed while the request was pending.
     */
    private String modifyDeviceName;
    private DNKModifyDeviceNamePresenter presenter;

    private RelativeLayout rlBack;
    private LinearLayout llSure;
    private EditText edtModifyDeviceName;
    private ImageView imgClear;
    private int nameMaxSize = 50;
    private View rootView;


    @Override
    protected void initVariables() {
        if(getIntent()==null)
            return;

        deviceId = getIntent().getStringExtra("deviceId");

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        llSure = findViewById(R.id.ll_sure);
        edtModifyDeviceName = findViewById(R.id.edt_modify_device_name);
        imgClear = findViewById(R.id.img_clear);
        rootView = findViewById(R.id.rl_root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen refocuses the name field and reopens
        // the soft keyboard.
        if(edtModifyDeviceName != null) {
            edtModifyDeviceName.requestFocus();
            KeyBoardUtils.openKeybord(edtModifyDeviceName,this);
        }
    }

    @Override
    protected void loadData() {
        // Skipped when initPresenter has not yet run; the reply arrives later through
        // getDeviceInfoSuccess or getDeviceInfoFail.
        if(presenter != null)
            presenter.getDeviceInfo(deviceId);

        InputFilter[] cameraNameFilter = new InputFilter[1];
        cameraNameFilter[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning an empty string drops the whole inserted range when it is flagged as
                // emoji, and returning null keeps the input unchanged; the check runs only while
                // the field has focus.
                if (edtModifyDeviceName.hasFocus()) {
                    if (CheckInput.LimitInputemojiFilter(source, start, end)) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces any filters declared in the layout, so this emoji filter is the only
        // one and the length limit comes from the watcher instead.
        edtModifyDeviceName.setFilters(cameraNameFilter);
        edtModifyDeviceName.addTextChangedListener(new DNKDeviceNameMaxLimitTextWatcher(edtModifyDeviceName, nameMaxSize));
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        llSure.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new DNKModifyDeviceNamePresenter(this,this);
    }

    @Override
    public int getLayout() {
        return R.layout.dnk_modify_device_name_activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();

        } else if (id == R.id.ll_sure) {
            if(checkModifyInfo()) {
                if (presenter != null) {
                    presenter.modifyDeviceName(modifyDeviceName);
                }
            }

        } else if (id == R.id.img_clear) {
            edtModifyDeviceName.setText("");

        } else if (id == R.id.rl_root) {
            // A tap outside the field closes the keyboard only when the field holds focus.
            if (edtModifyDeviceName.isFocused()) {
                KeyBoardUtils.closeKeybord(edtModifyDeviceName, this);
            }
        }
    }

    @Override
    protected void onDetach() {
        if(presenter != null)
            presenter.onDetach();
    }

    @Override
    public void showMessage(String msg) {
        if(!TextUtils.isEmpty(msg))
            ToastUtils.showShort(msg);
    }

    @Override
    public void getDeviceInfoSuccess(DeviceBean deviceBean) {
        // A null bean leaves the field as it was; a name set here passes through the filter and
        // watcher like typed text.
        if(deviceBean != null)
            edtModifyDeviceName.setText(deviceBean.getName());
    }

    @Override
    public void getDeviceInfoFail() {
        showMessage(BCLStringUtils.getString(R.string.dnk_get_device_info_failed));
        // No result is set before finishing, so the caller receives the default cancelled result.
        finish();
    }

    @Override
    public void modifyDeviceNameSuccess() {
        showMessage(BCLStringUtils.getString(R.string.dnk_set_suc));
        //发广播通知主页更新设备名称
        Intent broadcast = new Intent();
        broadcast.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        broadcast.putExtra("isFrom", "devModify");
        broadcast.putExtra("hostStrId",deviceId);
        context.sendBroadcast(broadcast);

        //回传设备名称
        Intent intent = new Intent();
        intent.putExtra("name",modifyDeviceName);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void modifyDeviceNameFail() {
        // The screen stays open with the text intact so the user can confirm again.
        showMessage(BCLStringUtils.getString(R.string.dnk_set_fail));
    }

    private boolean checkModifyInfo() {
        // Trimming means input of only spaces counts as empty, and " Cam 1 " is sent as "Cam 1".
        modifyDeviceName = edtModifyDeviceName.getText().toString().trim();
        if(TextUtils.isEmpty(modifyDeviceName)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_please_input_device_name));
            return false;
        }
        return true;
    }
}
