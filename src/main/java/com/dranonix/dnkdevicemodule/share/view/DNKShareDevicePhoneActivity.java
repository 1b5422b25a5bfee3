/*
 * Lets the signed-in user share one device, named by the "deviceId" intent extra, with another
 * account. The account is typed as a phone number or email, or picked from a local history of past
 * recipients. loadData sets up the input field by region, builds the history tags and asks the
 * presenter for device info. The confirm button runs gotoShare, which validates the input and asks
 * the presenter to look the account up. getUserInfoByContactSuccess then stores the recipient and
 * calls shareDevice, and shareDeviceSuccess saves the recipient to history, posts two EventBus
 * messages and closes the screen. The history list is kept newest-first for display and is
 * reversed back to stored order around each save.
 */
package com.dranonix.dnkdevicemodule.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.eventbus.RefreshShareMessage;
import com.mobile.commonlibrary.common.eventbus.ShareToUserSuccessMessage;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppPhoneNumberUtil;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.mobile.commonlibrary.common.util.CheckInput;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.util.T;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.flowlayout.FlowLayout;
import com.mobile.commonlibrary.common.widget.flowlayout.TagAdapter;
import com.mobile.commonlibrary.common.widget.flowlayout.TagFlowLayout;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ShareIdBean;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.dnkdevicemodule.share.bean.DNKHistoryShareUserInfo;
import com.dranonix.dnkdevicemodule.share.contract.DNKShareDevicePhoneContract;
import com.dranonix.dnkdevicemodule.share.presenter.DNKShareDevicePhonePresenter;
import com.dranonix.dnkdevicemodule.util.DNKShareChannelHistoryUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入手机号或邮箱进行设备分享
 */
public class DNKShareDevicePhoneActivity extends BaseActivity implements DNKShareDevicePhoneContract.ShareDevicePhoneView, View.OnClickListener {

    /**
     * Created in initPresenter; every call site still checks it for null before use.
     */
    private DNKShareDevicePhonePresenter mPresenter;
    /**
     * Read once in initVariables and passed to the device-info request, the user lookup, the share
     * bean and the "my share" screen.
     */
    private String                       deviceId;
    /**
     * Set only by getDeviceInfoSuccess, and only for a non-null result, so a null result keeps the
     * previous value.
     */
    private DeviceBean                   mDeviceBean;
    private TextView                     mTvTbTitle;
    private RelativeLayout               mBtnTbLeft;
    private LinearLayout                 mBtnTbRight;
    private ImageView                    mIvTbRight;
    private EditText                     mEdtContact;  // 输入账号
    private ImageView                    mImgPhoneNumDelete;   //输入账号，删除
    private ImageView                    mImgHistoryDelete;    //删除分享联系人
    private TagFlowLayout                mTlMsr;   //分享给谁
    private TextView                     mTvSure;

    /**
     * History in display order, newest first. The same list object is handed to the tag adapter,
     * so a tag's click position indexes straight into this list.
     */
    private List<DNKHistoryShareUserInfo>       mShareChannelInfos;
    /**
     * Created lazily in setHisturtShareUser, and only when a logged-in user with a non-null strId
     * exists.
     */
    private DNKShareChannelHistoryUtils         mShareChannelHistoryUtils;
    /**
     * Set by a history tag click, then replaced by a fresh object when the account lookup
     * succeeds; the replacement is the one shared and saved.
     */
    private DNKHistoryShareUserInfo             mShareUserInfo;// 要分享的用户
    private ShareDeviceHistoryTagAdapter        tagAdapter;// 历史分享用户UI

    @Override
    protected void initVariables() {
        deviceId = getIntent().getStringExtra("deviceId");
    }

    @Override
    protected void initPresenter() {
        // The activity is passed both as the context and as the view that receives the callbacks.
        mPresenter = new DNKShareDevicePhonePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.dnk_share_device_phone_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        mBtnTbRight = (LinearLayout) findViewById(R.id.btn_tb_right);
        mIvTbRight =  findViewById(R.id.iv_tb_right);
        // The right toolbar button shows this icon and opens DNKMyShareActivity in onClick.
        mIvTbRight.setImageResource(R.drawable.dnk_share_mine);
        mEdtContact = (EditText) findViewById(R.id.edt_contact);
        mImgPhoneNumDelete = (ImageView) findViewById(R.id.img_phone_num_delete);
        mImgHistoryDelete =  findViewById(R.id.img_history_delete);
        mTlMsr = (TagFlowLayout) findViewById(R.id.tl_msr);
        mTvSure = (TextView) findViewById(R.id.tv_sure);

    }

    @Override
    protected void loadData() {
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.dnk_device_share_title));
        // Default hint; every branch below assigns it again before it is applied.
        String hintStr = BCLStringUtils.getString(R.string.dnk_share_input_person_phone);
        // When AreaUtil.isCN is true, only phone numbers are accepted: numeric keyboard, an
        // 11-character limit and a correcting filter.
        if (AreaUtil.isCN(this)) {
            hintStr = BCLStringUtils.getString(R.string.dnk_share_input_person_phone);
            mEdtContact.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter inputFilters = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if(mEdtContact.isFocused()) {
                        String data = AppPhoneNumberUtil.getInstance().correctText(DNKShareDevicePhoneActivity.this, source);
                        return data;
                    }
                    return null;
                }
            };
            // Filters run in array order, so the corrected text is what the 11-character length
            // limit then checks.
            mEdtContact.setFilters(new InputFilter[]{inputFilters, new InputFilter.LengthFilter(11)});
        } else {
            // isSupportGjPhone picks an account hint that allows phone or email; otherwise the
            // hint asks for email only. This mirrors the validation branches in gotoShare.
            if (AreaUtil.isSupportGjPhone(this)) {
                hintStr = BCLStringUtils.getString(R.string.dnk_share_input_person_account);
            } else {
                hintStr = BCLStringUtils.getString(R.string.dnk_share_input_person_email);
            }
        }
        mEdtContact.setHint(hintStr);

        // Optional prefill from the caller; an absent or empty extra leaves the field blank.
        String contact = getIntent().getStringExtra("shareToUserName");
        if (!TextUtils.isEmpty(contact)) {
            mEdtContact.setText(contact);
        }

        // History is built before device info is requested, so the tags show even if the info
        // request later fails and closes the screen.
        setHisturtShareUser();
        // 获取当前设备信息
        if (mPresenter != null)
            mPresenter.getDeviceInfo(deviceId);
    }

    /**
     * Loads the stored history for the current user, reverses it to newest first and binds a new
     * adapter allowing at most one selection. It is also called after clearing history to rebuild
     * the tags. With no logged-in user the list ends up empty.
     */
    private void setHisturtShareUser() {

        User user = LoginUtils.getUserInfo(this);
        if (mShareChannelHistoryUtils == null && user != null && user.getStrId() != null) {
            mShareChannelHistoryUtils = new DNKShareChannelHistoryUtils(this, user.getStrId());
        }

        if (user != null && user.getStrId() != null) {
            mShareChannelInfos = mShareChannelHistoryUtils.getDataList(user.getStrId());
        }
        if (mShareChannelInfos == null) {
            mShareChannelInfos = new ArrayList<>();
        }
        //反转集合
        Collections.reverse(mShareChannelInfos);
        // Because of the reversal above, tag position 0 is the most recently added recipient.
        tagAdapter = new ShareDeviceHistoryTagAdapter(mShareChannelInfos);
        mTlMsr.setAdapter(tagAdapter);
        tagAdapter.notifyDataChanged();
        mTlMsr.setMaxSelectCount(1);
    }

    @Override
    protected void addListener() {
        // The back button is handled here directly, so onClick does not include it.
        mBtnTbLeft.setOnClickListener((view) -> finish());
        mBtnTbRight.setOnClickListener(this);
        mImgPhoneNumDelete.setOnClickListener(this);
        mImgHistoryDelete.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        // 监听输入账号变化
        inputListener();
        // 监听点击历史记录，赋值输入框
        tabListener();

    }

    /**
     * Shows the clear button only while the field has non-blank text; whitespace alone counts as
     * empty after trim.
     */
    private void inputListener() {
        mEdtContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    if (TextUtils.isEmpty(mEdtContact.getText().toString().trim())) {
                        mImgPhoneNumDelete.setVisibility(View.GONE);
                    } else {
                        mImgPhoneNumDelete.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void tabListener() {
        // Fills the input with the chosen recipient's phone number, falling back to the email when
        // the phone is empty. The text still goes through gotoShare's validation before any share.
        mTlMsr.setOnTagClickListener((view, position, parent) -> {
            DNKHistoryShareUserInfo selectUserInfo = mShareChannelInfos.get(position);
            if (selectUserInfo == null) return false;
            mShareUserInfo = selectUserInfo;
            String account = selectUserInfo.getPhoneNum();
            if (TextUtils.isEmpty(account)) {
                account = mShareUserInfo.getEmail();
            }
            if (mShareUserInfo != null) {
                // 将选中的账号填入输入框
                mEdtContact.setText(account);
            }
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the three buttons registered with this listener.
        if (v.getId() == R.id.btn_tb_right) {
            // 我的分享
            Intent intent = new Intent(this, DNKMyShareActivity.class);
            intent.putExtra("deviceId", deviceId);
            startActivity(intent);
        } else if (v.getId() == R.id.img_phone_num_delete) {
            // 删除输入框
            mEdtContact.setText("");
        } else if (v.getId() == R.id.img_history_delete) {
            // 删除历史记录
            if (mShareChannelInfos == null || mShareChannelInfos.size() == 0) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_no_share_history_to_delete));
                return;
            }
            // 弹窗提示
            showDeleteleHintDialog();
        } else if (v.getId() == R.id.tv_sure) {
            // 下一步确认分享
            gotoShare();
        }
    }

    private void gotoShare() {
        User mUser = LoginUtils.getUserInfo(this);
        if (mUser == null) {
            return;
        }
        // Stays 1 for phone input; only the email paths change it to 2.
        int contactType = 1; //1: 手机号 2: 邮箱
        String contact = mEdtContact.getText().toString().trim();
        // Phone-only path: empty, badly formatted and self-matching numbers are each rejected with
        // their own toast.
        if (AreaUtil.isCN(this)) {
            if (TextUtils.isEmpty(contact)) {
                T.showShort(DNKShareDevicePhoneActivity.this, BCLStringUtils.getString(R.string.dnk_share_input_person_phone));
                return;
            }

            if (!CheckInput.checkPhoneNum(contact)) {
                T.showShort(DNKShareDevicePhoneActivity.this, BCLStringUtils.getString(R.string.dnk_login_phone_num_error));
                return;
            }

            // The own-number check is an exact string comparison, so the number must match the
            // stored phone number character for character.
            if (contact.equals(mUser.getPhoneNum())) {//判断是否分享自己
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_share_self_error));
                return;
            }

        } else {
            if (AreaUtil.isSupportGjPhone(this)) {
                if (TextUtils.isEmpty(contact)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_share_input_person_account));
                    return;
                }

                // Either format is accepted here. The email test runs first below, so input
                // matching both is treated as an email.
                if (!CheckInput.isEmail(contact) && !CheckInput.checkPhoneNum(contact)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_login_phone_or_email_error));
                    return;
                }

                if (CheckInput.isEmail(contact)) {
                    contactType = 2;

                    if (contact.equalsIgnoreCase(mUser.getEmail())) {//判断是否分享自己
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_share_self_error));
                        return;
                    }

                    // Lowercasing happens after the self check, which is already case-insensitive.
                    if (!TextUtils.isEmpty(contact))
                        contact = contact.toLowerCase(); //邮箱统一转为小写
                } else {
                    if (contact.equals(mUser.getPhoneNum())) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_share_self_error));
                        return;
                    }
                }
            } else {
                if (TextUtils.isEmpty(contact)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_share_input_person_email));
                    return;
                }

                // Email-only path: the input must pass isEmail, and contactType is then always 2.
                if (!CheckInput.isEmail(contact)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_login_email_error));
                    return;
                }

                contactType = 2;


                if (contact.equalsIgnoreCase(mUser.getEmail())) {//判断是否分享自己
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_share_self_error));
                    return;
                }

                if (!TextUtils.isEmpty(contact))
                    contact = contact.toLowerCase(); //邮箱统一转为小写
            }
        }

        // The result comes back through getUserInfoByContactSuccess or
        // getUserInfoByContactFailure.
        if (mPresenter != null) {
            mPresenter.getUserInfoByContact(deviceId, contactType, contact);
        }
    }

    /*
     * 清除本地分享历史
     */
    private void showDeleteleHintDialog() {
        // On confirm, logs a statistic event, deletes all stored history and rebuilds the tags
        // through setHisturtShareUser so they disappear. Cancel does nothing.
        AssAlertDialog assAlertDialog = new AssAlertDialog(DNKShareDevicePhoneActivity.this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                StatisticManager.getInstance().onEvent(DNKShareDevicePhoneActivity.this,"SM_deleteShareHistory");
                mShareChannelHistoryUtils.deleteAllData();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_sucess_to_clear_local_share_history));
                setHisturtShareUser();
            }

            @Override
            public void onCancel() {
            }
        }, BCLStringUtils.getString(R.string.dnk_clear_local_share_history));
        assAlertDialog.show();
    }

    /*
     * ------------------------------------------获取要分享的用户--------------------------------------------------------------
     */
    @Override
    public void getUserInfoByContactSuccess(String phoneNum, String userName, String strId, String email, String phoneLocationCode) {
        // Builds a new recipient from the looked-up fields and shares straight away; this replaces
        // any recipient chosen from history.
        mShareUserInfo = new DNKHistoryShareUserInfo();
        mShareUserInfo.setPhoneNum(phoneNum);
        mShareUserInfo.setUserName(userName);
        mShareUserInfo.setStrId(strId);
        mShareUserInfo.setEmail(email);
        mShareUserInfo.setPhoneLocationCode(phoneLocationCode);
        goToNextShare();
    }

    /**
     * Wraps the single current deviceId in a ShareIdBean and shares it with the recipient's strId
     * and user name.
     */
    private void goToNextShare() {
        ShareIdBean shareIdBean = new ShareIdBean();
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        shareIdBean.setDevIds(deviceIds);
        if (mPresenter != null && mShareUserInfo != null) {
            mPresenter.shareDevice(mShareUserInfo.getStrId(), mShareUserInfo.getUserName(), shareIdBean);
        }
    }

    @Override
    public void getUserInfoByContactFailure(int errorNum) {
        // A missing user gets its own message; any other code is shown after a generic message,
        // e.g. code 7 appears as "(7)".
        if (errorNum == TDConstants.TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_EXIST.getValue()) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_share_user_not_exist));
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_share_get_user_failed) + "(" + errorNum + ")");
        }
    }

    @Override
    public void shareDeviceSuccess() {

        // History is saved before the events are posted and before finish, while mShareUserInfo
        // still holds the recipient.
        saveUserToHistory();
        showMessage(BCLStringUtils.getString(R.string.dnk_share_success));
        //刷新分享设备列表
        EventBus.getDefault().post(new RefreshShareMessage());
        //分享设备成功
        EventBus.getDefault().post(new ShareToUserSuccessMessage());

        finish();
    }

    @Override
    public void shareDeviceFailure(String error) {
        // The error text from the presenter is not shown; a fixed failure message is used instead.
        showMessage(BCLStringUtils.getString(R.string.dnk_share_failed));
    }

    @Override
    public void showMessage(String message) {
        // Empty or null messages produce no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void getDeviceInfoSuccess(DeviceBean deviceBean) {
        if (deviceBean != null) {
            mDeviceBean = deviceBean;
        }
    }

    @Override
    public void getDeviceInfoFail() {
        // Without device info the screen closes, so no share can be attempted.
        showMessage(BCLStringUtils.getString(R.string.dnk_get_device_info_failed));
        finish();
    }

    //-------------------------------------------保存要分享的用户到本地--------------------------------------------------//
    //保存分享的用户到本地
    public void saveUserToHistory() {
        // Needs a recipient and a loaded list; otherwise nothing is saved.
        if (mShareUserInfo == null || mShareChannelInfos == null) return;
        // The list is held reversed for display; restore the stored order (oldest first).
        Collections.reverse(mShareChannelInfos);

        boolean exist = false;
        for (int i = 0; i < mShareChannelInfos.size(); i++) {
            // Recipients are matched by strId. A match only gets its user name refreshed and keeps
            // its place in the list.
            if (mShareChannelInfos.get(i).getStrId().equals(mShareUserInfo.getStrId())) {//如果分享的联系人存在历史记录中则更新添加用户名字
                mShareChannelInfos.get(i).setUserName(mShareUserInfo.getUserName());
                exist = true;
                BCLLog.e("saveUserToHistory:-----"+mShareChannelInfos.get(i).getStrId()+"------"+mShareUserInfo.getStrId());
                break;
            }

        }
        if (!exist) {
            // Capped at ten entries by dropping index 0, the oldest, only when a new user is added.
            if (mShareChannelInfos.size() >= 10) {//最多十条数据
                // Example: with ten stored entries and a new recipient, the size goes 10, then 9,
                // then 10, and after the final reversal the new recipient is the first tag.
                mShareChannelInfos.remove(0);
            }
            //否则添加到历史数据中
            mShareChannelInfos.add(mShareUserInfo);
        }
        // The list in memory is updated either way, but it is written to storage only for a
        // logged-in user with a strId.
        User mUser = LoginUtils.getUserInfo(this);
        if (mUser != null && mUser.getStrId() != null) {
            mShareChannelHistoryUtils.setDataList(mUser.getStrId(), mShareChannelInfos);
        }
        // Back to display order (newest first).
        Collections.reverse(mShareChannelInfos);
        // The adapter holds the same list object, so notifying it redraws the tags in the new
        // order.
        if (tagAdapter != null)
            tagAdapter.notifyDataChanged();

    }

    //历史分享设备UI
    private class ShareDeviceHistoryTagAdapter extends TagAdapter {

        private List<DNKHistoryShareUserInfo> shareUserInfos;

        ShareDeviceHistoryTagAdapter(List<DNKHistoryShareUserInfo> shareUserInfos) {
            super(shareUserInfos);
            this.shareUserInfos = shareUserInfos;
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {

            // Inflates a fresh tag view for each position; with an empty list the template text is
            // left unchanged.
            View view = LayoutInflater.from(DNKShareDevicePhoneActivity.this).inflate(R.layout.dnk_item_share_device_history_tag, parent, false);
            // 将数据与控件绑定
            TextView tvTag = (TextView) view.findViewById(R.id.tv_item_tag);
            if (shareUserInfos != null && shareUserInfos.size() != 0) {
                tvTag.setText(shareUserInfos.get(position).getUserName());
            }
            return view;
        }

    }

    /**
     * Detaches the presenter when the base class signals detach.
     */
    @Override
    protected void onDetach() {
        if (mPresenter != null)
            mPresenter.onDetach();
    }
}
