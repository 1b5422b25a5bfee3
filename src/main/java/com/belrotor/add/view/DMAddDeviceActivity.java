/*
 * Collects the details of a device to add and hands them to the presenter, which decides through
 * the view methods here which rows are shown, which fields are prefilled and how password strength
 * is displayed. The lifecycle hooks read the launch extras, look up the views and attach input
 * filters, wire click listeners and create the presenter; loadData then passes the launch type,
 * code and random value to it. productKey is shared state: it comes from the extras, the two type
 * rows overwrite it, setSelectTxt reads it for the type label, and saveDevice receives it. Results
 * from the auto search screen come back through onActivityResult, which either prefills the form
 * or passes a list of hosts back to this screen's caller.
 */
package com.belrotor.add.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrotor.R;
import com.belrotor.add.contract.DMAddDeviceContract;
import com.belrotor.add.presenter.DMAddDevicePresenter;
import com.bravobex.commontools.bean.CheckPasswordStrength;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.util.CheckInput;
import com.mobile.commonlibrary.common.widget.dialog.AssCustomDialog;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * 设备添加页面
 */

@Route(path = "/devicemodule/DMAddDeviceActivity")
public class DMAddDeviceActivity extends BaseActivity implements View.OnClickListener, DMAddDeviceContract.View {

    /**
     * Whether the password is currently shown as plain text; it starts false, so the first tap on
     * the eye icon switches to plain text.
     */
    private boolean showPassWord;

    /**
     * Compared with the lowercased username in showHintDialog, so "Admin" or "ADMIN" also match.
     */
    private final String ADMIN = "admin";

    /**
     * The launch code; it goes to presenter.loadData and setSN copies it into the SN field.
     */
    private String data;
    private int addFromType;
    private boolean isQrcode;
    /**
     * The launch random value, used the same way as data; a local of the same name in onClick
     * shadows it.
     */
    private String random;
    private Boolean isOpenApp;
    private TextView txtAdvancedParameter;
    private EditText productIdEditTxt;
    private EditText deviceCaptionEditTxt;
    private EditText deviceSNEditTxt;
    private EditText deviceRandomEditTxt;
    private EditText deviceUsernameEditTxt;
    private EditText devicePasswordEditTxt;
    private EditText editDeviceAddPort;
    private EditText deviceTypeEditTxt;
    private ImageView ivTypeQiang;
    private ImageView ivTypeNvr;
    private ImageView imgPasswordLevel;
    private TextView txtPasswordLv;
    private ImageView passwordImg;
    private ImageView imgDeviceAddIDorIP;
    private RelativeLayout rlPort;
    private RelativeLayout rlTypeQiang;
    private RelativeLayout rlTypeNvr;
    private RelativeLayout rlRamdom;
    private RelativeLayout rlUserName;
    private RelativeLayout rlPwd;
    private RelativeLayout rlIp;
    private RelativeLayout rlPwdLevel;
    private RelativeLayout rlSN;
    private RelativeLayout rlType;
    private LinearLayout rlTypeSelect;
    private RelativeLayout imgSearchRl;
    private LinearLayout llBack;
    private TextView txtAdd;
    private TextView titleTxt;
    private TextView bindTipTxt;

    /**
     * The value last written here is sent to saveDevice, so tapping a type row changes what is
     * saved.
     */
    private String productKey;

    private DMAddDeviceContract.Presenter presenter;

    /**
     * Request code used when opening the auto search screen.
     */
    private static final int SYNC_JUMP_REQUEST_CODE = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void initVariables() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every launch field keeps its default: the strings stay null, addFromType
        // is 0, isQrcode is false and the Boolean isOpenApp stays null.
        if (bundle == null) return;
        productKey = bundle.getString("productKey");
        data = bundle.getString("Code");
        addFromType = bundle.getInt("FromType");
        // getBoolean gives false for a missing key, and the result is autoboxed into the Boolean
        // field.
        isOpenApp = bundle.getBoolean("isOpen");
        isQrcode = bundle.getBoolean("isQrcode"); //判断是否是扫二维码添加
        random = bundle.getString("random");
    }

    @Override
    protected void addListener() {
        // Every listener target is assigned in initView, so that method must run before this one
        // or these calls throw.
        llBack.setOnClickListener(this);
        passwordImg.setOnClickListener(this);
        txtAdvancedParameter.setOnClickListener(this);
        txtAdd.setOnClickListener(this);//保存
        imgSearchRl.setOnClickListener(this);//跳转到自动搜索
        rlTypeQiang.setOnClickListener(this);
        rlTypeNvr.setOnClickListener(this);

    }

    @Override
    protected void initPresenter() {
        presenter = new DMAddDevicePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.dm_add_device_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        llBack = (LinearLayout) findViewById(R.id.ll_back);
        titleTxt = (TextView) findViewById(R.id.text_title);
        // 端口
        rlPort = (RelativeLayout) findViewById(R.id.rl_device_add_port);
        rlIp = (RelativeLayout) findViewById(R.id.rl_ip);
        rlUserName = (RelativeLayout) findViewById(R.id.rl_username_all);
        rlPwd = (RelativeLayout) findViewById(R.id.rl_pwd_all);
        rlPwdLevel = (RelativeLayout) findViewById(R.id.rl_pwd_level);
        rlType = (RelativeLayout) findViewById(R.id.rl_type);
        rlSN = (RelativeLayout) findViewById(R.id.rl_sn);
        rlRamdom = (RelativeLayout) findViewById(R.id.rl_random);
        rlTypeSelect = (LinearLayout) findViewById(R.id.rl_type_select);
        deviceTypeEditTxt = (EditText) findViewById(R.id.edittxt_device_sn_type);
        // The type field cannot be edited; only setSelectTxt writes its text.
        deviceTypeEditTxt.setEnabled(false);
        rlTypeQiang = (RelativeLayout) findViewById(R.id.rl_device_type_qiang);
        rlTypeNvr = (RelativeLayout) findViewById(R.id.rl_device_type_nvr);
        ivTypeQiang = (ImageView) findViewById(R.id.img_device_type_qiang_select);
        ivTypeNvr = (ImageView) findViewById(R.id.img_device_type_nvr_select);
        // 端口
        editDeviceAddPort = (EditText) findViewById(R.id.edittxt_device_add_port);
        // Default port, kept until setText receives a port other than -1.
        editDeviceAddPort.setText("3000");
        titleTxt.setText(R.string.dm_device_add);
        // 确定
        txtAdd = (TextView) findViewById(R.id.text_sure);
        // 添加设备跳转到自动搜索按钮
        imgSearchRl = (RelativeLayout) findViewById(R.id.rl_img_search);
        productIdEditTxt = (EditText) findViewById(R.id.edittxt_device_add_productid);
        deviceCaptionEditTxt = (EditText) findViewById(R.id.edittxt_device_add_caption);
        deviceSNEditTxt = (EditText) findViewById(R.id.edittxt_device_add_sn);
        deviceRandomEditTxt = (EditText) findViewById(R.id.edittxt_device_add_random);
        deviceUsernameEditTxt = (EditText) findViewById(R.id.edittxt_device_add_username);
        devicePasswordEditTxt = (EditText) findViewById(R.id.edittxt_device_add_password);
        txtPasswordLv = (TextView) findViewById(R.id.txt_password_lv);
        // IP Or ID 提示
        imgDeviceAddIDorIP = (ImageView) findViewById(R.id.img_deviceadd_deviceid);
        imgPasswordLevel = (ImageView) findViewById(R.id.img_password_level);
        passwordImg = (ImageView) findViewById(R.id.img_password);
        bindTipTxt = (TextView) findViewById(R.id.txt_bind_tip);

        // Returning "" from a filter rejects the inserted text and returning null keeps it. The
        // emoji check runs on the whole inserted chunk, so a paste with one flagged character is
        // dropped entirely before the length filter sees it.
        InputFilter[] filters = {new InputFilter() {

            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (CheckInput.limitInputemojiFilter(source.toString())) {
                    return "";
                } else {
                    return null;
                }
            }
        }, new LimitCharLengthFilter(MAX_INPUT_LENGTH)};
        deviceCaptionEditTxt.setFilters(filters);

        // Every edit to the password reruns the strength check in the presenter.
        devicePasswordEditTxt.addTextChangedListener(new AddUserPasswordChangedListener());

        // The eye icon is visible only while the password field has focus; INVISIBLE keeps its
        // space in the layout.
        devicePasswordEditTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    passwordImg.setVisibility(View.VISIBLE);

                } else {
                    passwordImg.setVisibility(View.INVISIBLE);

                }

            }
        });

        // Same reject-or-keep rule as the caption filter, but using CheckInput.strFilter; combined
        // below with a limit of 32 characters.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (CheckInput.strFilter(source.toString())) {
                    return "";
                } else {
                    return null;
                }
            }
        };

        productIdEditTxt.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(32)});

        txtAdvancedParameter = (TextView) findViewById(R.id.txt_advanced_parameter);

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showHintDialog() {
        // The dialog appears only when the username is admin in any case and checkPassword returns
        // 3001; either way the user ends up in jumpToDeviceListView, through the dialog's OK
        // button or directly.
        CheckPasswordStrength mCheckPasswordStrength = new CheckPasswordStrength();
        if (ADMIN.equals(deviceUsernameEditTxt.getText().toString().toLowerCase())
                && mCheckPasswordStrength.checkPassword(devicePasswordEditTxt.getText().toString()) == 3001) {
            AssCustomDialog builder = new AssCustomDialog(this, R.layout.dialog_ass_no_cancel_alert);
            final TextView txt = (TextView) builder.findViewById(R.id.title);
            txt.setText(getResources().getString(R.string.dm_user_password_default));
            TextView submitTxt = (TextView) builder.findViewById(R.id.dialog_ok);
            submitTxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    jumpToDeviceListView();
                }
            });
            builder.show();
        } else {
            jumpToDeviceListView();
        }
    }


    @Override
    public void setBindTipTxt(String isBind) {
        bindTipTxt.setText(isBind);
    }

    /**
     * Sends the change broadcast with isFrom set to addDevice, then routes to the home activity.
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above it if it is already in the task, and finish
     * closes this screen.
     */
    public void jumpToDeviceListView() {
        Intent intent = new Intent();
        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        intent.putExtra("isFrom", "addDevice");
        context.sendBroadcast(intent);
        // 进设备列表页面
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(DMAddDeviceActivity.this);

        finish();
    }

    @Override
    protected void loadData() {
        // The presenter responds by calling back into the visibility and prefill methods below.
        presenter.loadData(addFromType, data, random);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            KeyboardUtils.hideSoftInput(this);
            finish();
        } else if (id == R.id.text_sure) { // 保存按钮
            // Every field is trimmed before saving, including the password, so leading or trailing
            // spaces in it are dropped; rows hidden by showSNHideOthers still contribute whatever
            // text they hold.
            String productId = productIdEditTxt.getText().toString().trim(); // 编号
            String caption = deviceCaptionEditTxt.getText().toString().trim(); // 设备名称
            String username = deviceUsernameEditTxt.getText().toString().trim(); // 用户名
            String password = devicePasswordEditTxt.getText().toString().trim(); // 密码
            String port = editDeviceAddPort.getText().toString().trim();
            String sn = deviceSNEditTxt.getText().toString().trim();
            // This local shadows the field, so the random value typed or prefilled in the form is
            // saved, not the launch value.
            String random = deviceRandomEditTxt.getText().toString().trim();
            presenter.saveDevice(isQrcode, addFromType, productId, caption, username, password, port, productKey,
                    sn, random);
        } else if (id == R.id.img_password) {
            /* password 密码的点击事件 分为密文(hide)和非密文(show)两种 */
            if (showPassWord) {
                // Changing the transformation method moves the cursor, so setSelection puts it
                // back after the last character.
                devicePasswordEditTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                devicePasswordEditTxt.setSelection(devicePasswordEditTxt.getText().toString().length());
                showPassWord = false;
                passwordImg.setBackgroundResource(R.mipmap.dm_device_pwd_apper);
            } else {
                devicePasswordEditTxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                devicePasswordEditTxt.setSelection(devicePasswordEditTxt.getText().toString().length());
                showPassWord = true;
                passwordImg.setBackgroundResource(R.mipmap.dm_device_pwd_hide);
            }
        } else if (id == R.id.rl_img_search) {
            // 跳转到自动搜索按钮
            try {
                // An analytics failure is only reported and does not stop the jump to auto search.
                mob("DM_adddevice_jumpToAutoSearch",
                        String.valueOf(addFromType));// 进入自动搜索
            } catch (Exception e) {
                MobclickAgent.reportError(this, e);
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("FromType", addFromType);
            intent.putExtras(bundle);
            intent.setClass(this, DMDeviceAutoSearchActivity.class);
            // The chosen hosts come back through onActivityResult.
            startActivityForResult(intent, SYNC_JUMP_REQUEST_CODE);
        } else if (id == R.id.rl_device_type_qiang) {
            //切换设备类型
            ivTypeQiang.setImageResource(R.mipmap.img_selected);
            ivTypeNvr.setImageResource(R.mipmap.img_unselect);
            productKey = "a1iN2zeFVU9";
            setSelectTxt();
        } else if (id == R.id.rl_device_type_nvr) {
            ivTypeQiang.setImageResource(R.mipmap.img_unselect);
            ivTypeNvr.setImageResource(R.mipmap.img_selected);
            productKey = "a1OB7RXgtx7";
            setSelectTxt();
        }
    }

    private void mob(String event) {
        MobclickAgent.onEvent(this, event);
    }

    /**
     * Records an analytics event with a label; the auto search branch uses addFromType as the
     * label.
     */
    private void mob(String event, String key) {
        MobclickAgent.onEvent(this, event, key);
    }

    @Override
    public void showPwdStrength(int level, String strTxt, int txtColorID) {
        // 改变 密码图标级别 和 下面字提示
        imgPasswordLevel.setImageResource(level);
        txtPasswordLv.setText(strTxt);
        txtPasswordLv.setTextColor(getResources().getColor(txtColorID));
    }

    @Override
    public void setPasswordLv(boolean isLevel) {
        if (isLevel) {
            txtPasswordLv.setVisibility(View.VISIBLE);
        } else {
            txtPasswordLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setId(String text) {
        productIdEditTxt.setText(text);
        // The username is reset to "admin" each time an id is set, overwriting anything typed.
        deviceUsernameEditTxt.setText("admin");
    }

    public void setSN() {
        // Either value can be null when the extras lacked it; setText(null) shows an empty field.
        deviceSNEditTxt.setText(data);
        deviceRandomEditTxt.setText(random);
    }

    @Override
    public void hidePortAndImg(boolean isWiFi) {
        // true hides the port row and shows the id image; false shows the port row and the ip
        // image.
        if (isWiFi) {
            rlPort.setVisibility(View.GONE);
            imgDeviceAddIDorIP.setImageResource(R.mipmap.dm_device_add_id);
        } else {
            rlPort.setVisibility(View.VISIBLE);
            imgDeviceAddIDorIP.setImageResource(R.mipmap.dm_device_add_ip);
        }

    }

    @Override
    public void showSNHideOthers(boolean isSpecialSeries) {
        // For the special series only the type and SN rows stay visible; the random row is hidden
        // in both branches. hidePortAndImg can make the port row visible again, so the order in
        // which the presenter calls the two methods decides what shows.
        if (isSpecialSeries) {//隐藏之外的视图
            rlIp.setVisibility(View.GONE);
            rlPort.setVisibility(View.GONE);
            rlUserName.setVisibility(View.GONE);
            rlPwd.setVisibility(View.GONE);
            rlPwdLevel.setVisibility(View.GONE);
            rlType.setVisibility(View.VISIBLE);//显示设备类型选项
            rlSN.setVisibility(View.VISIBLE);
            rlRamdom.setVisibility(View.GONE);
            // With a scanned code the SN and random fields are prefilled by setSN and locked;
            // otherwise they stay editable.
            if (isQrcode) {  //扫码添加时不可编辑
                deviceSNEditTxt.setEnabled(false);
                deviceRandomEditTxt.setEnabled(false);
            } else {
                deviceSNEditTxt.setEnabled(true);
                deviceRandomEditTxt.setEnabled(true);
            }
        } else {//显示SN之外的视图
            rlIp.setVisibility(View.VISIBLE);
            rlPort.setVisibility(View.VISIBLE);
            rlUserName.setVisibility(View.VISIBLE);
            rlPwd.setVisibility(View.VISIBLE);
            rlPwdLevel.setVisibility(View.VISIBLE);
            rlType.setVisibility(View.GONE);//隐藏设备类型选项
            rlSN.setVisibility(View.GONE);
            rlRamdom.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideTypeSelect(boolean showTypeSelect) {
        // true shows the type row but hides its selection list, so the type stays fixed by
        // productKey; false hides the whole row. Both paths refresh the label and copy the launch
        // SN and random into the form.
        if (showTypeSelect) {
            rlType.setVisibility(View.VISIBLE);
            rlTypeSelect.setVisibility(View.GONE);
        } else {
            rlType.setVisibility(View.GONE);
        }
        setSelectTxt();
        setSN();
    }

    @SuppressLint("ResourceAsColor")
    public void setSelectTxt() {
        // Two keys map to one label and a third to the other; any other key, null included, leaves
        // the current text unchanged.
        if (TextUtils.equals(productKey, "a1OB7RXgtx7")
                || TextUtils.equals(productKey, "a1fPzWD92I4")) {
            deviceTypeEditTxt.setText(R.string.dm_device_sn_type_nvr);
        } else if (TextUtils.equals(productKey, "a1iN2zeFVU9")) {
            deviceTypeEditTxt.setText(R.string.dm_device_sn_type_qiang);
        }
    }

    @Override
    public void hideAutoSearch(boolean hide) {
        if (hide) {
            imgSearchRl.setVisibility(View.GONE);
        } else {
            imgSearchRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setText4Share(String productId, String caption, String username) {
        // Shared devices get id, username and caption filled and locked; password and port remain
        // editable.
        productIdEditTxt.setEnabled(false);
        productIdEditTxt.setText(productId);
        deviceUsernameEditTxt.setEnabled(false);
        deviceUsernameEditTxt.setText(username);
        deviceCaptionEditTxt.setEnabled(false);
        deviceCaptionEditTxt.setText(caption);
    }

    @Override
    public void setText(String productId, int iPort, String caption, String username, String sn, String random) {
        productIdEditTxt.setText(productId);
        // -1 means keep the current port; the ID-style results in onActivityResult pass -1, so the
        // port stays at 3000 or whatever was typed.
        if (iPort != -1) {
            editDeviceAddPort.setText(iPort + "");
        }
        deviceUsernameEditTxt.setText(username);
        deviceCaptionEditTxt.setText(caption);
        // A non-empty SN also fills the random field and simulates a tap on the NVR row, which
        // sets productKey and the type label; an empty SN leaves the SN, random and type fields
        // untouched.
        if (!TextUtils.isEmpty(sn)) {
            deviceSNEditTxt.setText(sn);
            deviceRandomEditTxt.setText(random);
            onClick(rlTypeNvr);//默认配置为NVR
        }
    }

    @Override
    public void setIDorIPorDDNSText(String text) {
        productIdEditTxt.setHint(text);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every branch needs a SelectHost extra, including 2005, which then reads its list from
        // SelectHosts instead.
        if (intent != null) {
            String sn;
            Host host = (Host) intent.getSerializableExtra("SelectHost");
            if (null == host) return;
            switch (resultCode) {
                case 2001: // ID

                    setText(host.getStrProductId(), -1, host.getStrCaption(),
                            host.getUsername(), "", "");
                    break;

                case 2002: // IP

                    // The address is used as both the product id and the caption, and the host's
                    // own port replaces the default.
                    setText(host.getStrAddress(), host.getiPort(), host.getStrAddress(),
                            host.getUsername(), "", "");
                    break;

                case 2006:
                    setText(host.getStrProductId(), -1, host.getStrCaption(),
                            host.getUsername(), "", "");
                    // decryPt turns the host's device name into the SN; because it is not empty in
                    // the second setText call, that call also selects the NVR row.
                    sn = TDDataSDK.getInstance().decryPt(host.getDeviceName());
                    setText(host.getStrProductId(), -1, host.getStrCaption(),
                            host.getUsername(), sn, "");
                    break;

                case 2007:
                    // Same as 2006 but with a single setText call, which carries the SN.
                    sn = TDDataSDK.getInstance().decryPt(host.getDeviceName());
                    setText(host.getStrProductId(), -1, host.getStrCaption(),
                            host.getUsername(), sn, "");
                    break;
                //搜索添加
                case 2005: {
                    // Unchecked cast of the deserialized extra; a missing list ends the handling
                    // without a result.
                    List<Host> hosts = (List<Host>) intent.getSerializableExtra("SelectHosts");
                    if (null == hosts) return;
                    for (Host host2 : hosts) {
                        // Hosts whose connection type matches P2P have their address blanked in
                        // place before the list is passed on.
                        if (host2.getiConnType() == com.mobile.opensdk.common.macro.Enum.ConnType.P2P.getValue()) {
                            host2.setAddress("");
                        }
                    }
                    Intent intent2 = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SelectHosts", (Serializable) hosts);
                    intent2.putExtras(bundle);
                    // The hosts are passed back to this screen's caller with the same result code,
                    // and this screen closes without saving anything itself.
                    setResult(2005, intent2);
                    finish();
                }
                break;
                default:
                    break;
            }
        }
    }

    class AddUserPasswordChangedListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field rather than s; both hold the same text after the change.
            String pwd = devicePasswordEditTxt.getText().toString();
            presenter.checkPwdStrength(pwd);
        }

    }

    private final int MAX_INPUT_LENGTH = 32;

    /**
     * Caps the caption at mMax UTF-16 chars, trimming an insertion to fit instead of rejecting it
     * outright, and never keeps half of a surrogate pair.
     */
    private class LimitCharLengthFilter implements InputFilter {
        private int mMax = 0;

        private LimitCharLengthFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is removed. Example: max 32, dest length 30 and
            // nothing replaced gives keep 2; typing "abc" then returns "ab".
            int keep = mMax - (dest.length() - (dend - dstart));

            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                keep += start;
                // If the last kept char starts a surrogate pair, drop it too. Example: dest length
                // 31 and an emoji inserted gives keep 1, index 0 is a high surrogate, keep drops
                // to start, and the insert is rejected.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }
    }
}
