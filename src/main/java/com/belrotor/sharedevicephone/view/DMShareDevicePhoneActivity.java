/*
 * Hosts the screen where the user enters a phone number (in the CN region) or an email (elsewhere)
 * to share a host's selected channels with another account, or taps a past recipient to share
 * again. Typed input is validated, resolved to a user by the presenter, confirmed in a hint dialog
 * and then shared. A tapped history tag skips both the lookup and the dialog. The recipient being
 * built is held in mShareUserInfo, and the per-user history list mShareChannelInfos is shown
 * newest first and written back oldest first after a successful share.
 */
package com.belrotor.sharedevicephone.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.remotesetting.util.TextUtil;
import com.belrotor.R;
import com.belrotor.common.ShareChannelHistoryUtils;
import com.belrotor.common.bean.ShareUserInfo;
import com.belrotor.common.widget.DMShareHintDialog;
import com.belrotor.sharedevicephone.contract.DMShareDevicePhoneContract;
import com.belrotor.sharedevicephone.presenter.DMShareDevicePhonePresenter;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.mobile.commonlibrary.common.util.CheckInput;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.util.T;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.flowlayout.FlowLayout;
import com.mobile.commonlibrary.common.widget.flowlayout.TagAdapter;
import com.mobile.commonlibrary.common.widget.flowlayout.TagFlowLayout;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.Host;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.bean.TDConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/devicemodule/share/DMShareDevicePhoneActivity")
public class DMShareDevicePhoneActivity extends BaseActivity implements DMShareDevicePhoneContract.DMShareDevicePhoneView, View.OnClickListener {

    /**
     * Contact type codes sent with the lookup request; gotoShare picks one by region.
     */
    public static final int CONTACT_PHONENUM = 1;
    public static final int CONTACT_EMAIL = 2;
    private TextView mTvTbTitle;
    private RelativeLayout mBtnTbLeft;
    private EditText mEdtContact;
    private ImageView mImgPhoneNumDelete;
    private ImageView mImgHistoryDelete;
    private TagFlowLayout mTlMsr;
    private TextView mTvSure;

    private DMShareDevicePhonePresenter mPresenter;
    /**
     * Recipient of the pending share. It is filled by the lookup callback or replaced by a tapped
     * history entry, and it is given the host id just before sharing.
     */
    private ShareUserInfo mShareUserInfo;
    private ShareChannelHistoryUtils mShareChannelHistoryUtils;
    /**
     * Past recipients for the logged-in user. The list is held reversed (newest first) while the
     * screen shows it, and is in stored order only inside shareChannelToUserSuccess.
     */
    private List<ShareUserInfo> mShareChannelInfos;
    private Host mHost;
    private List<Channel> mShareChannels;
    private boolean isAli = false;

    @Override
    protected void initVariables() {
        // The host arrives as a serializable extra; its channels carry the isSelect flags that
        // loadData filters on.
        mHost = (Host) getIntent().getSerializableExtra("host");
        isAli = getIntent().getBooleanExtra("flag", false);
    }


    @Override
    protected void initPresenter() {
        mPresenter = new DMShareDevicePhonePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dmshare_device_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        mEdtContact = (EditText) findViewById(R.id.edt_contact);
        mImgPhoneNumDelete = (ImageView) findViewById(R.id.img_phone_num_delete);
        mImgHistoryDelete = (ImageView) findViewById(R.id.img_history_delete);
        mTlMsr = (TagFlowLayout) findViewById(R.id.tl_msr);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
    }

    @Override
    protected void loadData() {
        mTvTbTitle.setText(getString(R.string.dm_device_share_qrcode));
        // The hint follows the same region test that gotoShare uses to decide between phone and
        // email input.
        mEdtContact.setHint(AreaUtil.isCN(this) ? R.string.dm_share_input_person_phone : R.string.share_input_person_email);
        //设置摄像头
        if (mHost != null && mHost.getChannels() != null) {
            // Keeps only channels whose isSelect flag is set. With none selected, the history list
            // and mShareUserInfo are never set up.
            mShareChannels = new ArrayList<>();
            for (int i = 0; i < mHost.getChannels().size(); i++) {
                if (mHost.getChannels().get(i).isSelect()) {
                    mShareChannels.add(mHost.getChannels().get(i));
                }
            }

            if (mShareChannels != null && mShareChannels.size() > 0) {
                setHisturtShareUser();
            }
        }
    }

    private void setHisturtShareUser() {
        mShareUserInfo = new ShareUserInfo();
        User userInfo = LoginUtils.getUserInfo(this);
        // The history helper is created once and keyed by the logged-in user's id; later calls,
        // such as after clearing history, reuse it.
        if (mShareChannelHistoryUtils == null && userInfo != null && userInfo.getStrId() != null) {
            mShareChannelHistoryUtils = new ShareChannelHistoryUtils(this, userInfo.getStrId());
        }
        if (userInfo != null && userInfo.getStrId() != null) {
            mShareChannelInfos = mShareChannelHistoryUtils.getDataList(userInfo.getStrId());
        }

        // A missing stored list, or no logged-in user id, falls back to an empty list, so the
        // adapter and tag lookups still have a list to index.
        if (mShareChannelInfos == null) {
            mShareChannelInfos = new ArrayList<>();
        }

        // Reversed in place for display. The adapter indexes this reversed list, and
        // shareChannelToUserSuccess restores the stored order before saving.
        Collections.reverse(mShareChannelInfos);

        // A fresh adapter is built on every call, so reloading after a clear replaces the old
        // tags.
        ShareDeviceHistoryTagAdapter shareDeviceHistoryTagAdapter = new ShareDeviceHistoryTagAdapter(mShareChannelInfos);
        mTlMsr.setAdapter(shareDeviceHistoryTagAdapter);
        shareDeviceHistoryTagAdapter.notifyDataChanged();
        // At most one history tag can be selected at a time.
        mTlMsr.setMaxSelectCount(1);
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener((View view) -> finish());
        mImgPhoneNumDelete.setOnClickListener(this);
        mImgHistoryDelete.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        inputListener();
        tabListener();
    }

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
                // Only the trimmed text decides the state, so input made of spaces alone hides the
                // clear button and dims the share button.
                if (s.length() >= 0) {
                    if (TextUtils.isEmpty(mEdtContact.getText().toString().trim())) {
                        mImgPhoneNumDelete.setVisibility(View.GONE);
                        updateShareColor(false);
                    } else {
                        mImgPhoneNumDelete.setVisibility(View.VISIBLE);
                        updateShareColor(true);
                    }

                }
            }
        });
    }

    private void tabListener() {
        // position indexes the reversed list, so position 0 is the most recent recipient. The
        // stored entry itself becomes mShareUserInfo, and sharing starts at once with no lookup or
        // confirmation dialog.
        mTlMsr.setOnTagClickListener((view, position, parent) -> {
            ShareUserInfo shareDeviceHistoryInfo = mShareChannelInfos.get(position);
            if (shareDeviceHistoryInfo == null) {
                return false;
            }
            mShareUserInfo = shareDeviceHistoryInfo;
            startShare();
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_phone_num_delete) {
            mEdtContact.setText("");
        } else if (id == R.id.img_history_delete) {
            showDeleteleHintDialog();
        } else if (id == R.id.tv_sure) {
            gotoShare();
        }
    }

    /**
     * Styles the share button as active or dimmed and toggles whether it is clickable; gotoShare
     * repeats the empty check on its own.
     */
    private void updateShareColor(boolean inputed) {
        if (inputed) {
            mTvSure.setTextColor(getResources().getColor(R.color.colorWhite));
            mTvSure.setBackgroundResource(R.drawable.color_btn_ombre);
            mTvSure.setClickable(true);
        } else {
            mTvSure.setTextColor(getResources().getColor(R.color.colorWhiteAlpha40));
            mTvSure.setBackgroundResource(R.drawable.color_btn_ombre_dark);
            mTvSure.setClickable(false);
        }
    }

    private class ShareDeviceHistoryTagAdapter extends TagAdapter {

        private List<ShareUserInfo> shareUserInfos;

        ShareDeviceHistoryTagAdapter(List<ShareUserInfo> datas) {
            super(datas);
            shareUserInfos = datas;
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            View view = LayoutInflater.from(DMShareDevicePhoneActivity.this).inflate(R.layout.dm_item_share_device_history_tag, parent, false);
            TextView tvItemTag = (TextView) view.findViewById(R.id.tv_item_tag);

            // An empty list yields a tag view with no text set.
            if (shareUserInfos == null || shareUserInfos.size() == 0) {
                return view;
            }

            tvItemTag.setText(shareUserInfos.get(position).getUserName());
            return view;
        }
    }

    private void showDeleteleHintDialog() {
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                // After storage is cleared, setHisturtShareUser reloads the list and rebuilds the
                // adapter. It also replaces mShareUserInfo with a new empty object.
                mShareChannelHistoryUtils.deleteAllData();
                ToastUtils.showShort(R.string.dm_sucess_to_clear_local_share_history);
                setHisturtShareUser();
            }

            @Override
            public void onCancel() {

            }
        }, getString(R.string.dm_clear_local_share_history)).show();
    }

    private void gotoShare() {
        // Without a logged-in user the tap does nothing, since the self-share check needs the
        // user's own phone and email.
        User user = LoginUtils.getUserInfo(this);
        if (user == null) {
            return;
        }

        String contact = mEdtContact.getText().toString().trim();
        int type = 0;

        // Checks run in the order empty, format, then self. Each failure shows a message and stops
        // before any network call; for example, "abc" in the CN region fails checkPhoneNum and
        // never reaches the presenter.
        if (AreaUtil.isCN(this)) {
            if (TextUtils.isEmpty(contact)) {
                T.showShort(this, R.string.dm_share_input_person_phone);
                return;
            } else if (!CheckInput.checkPhoneNum(contact)) {
                T.showShort(this, R.string.dm_login_phone_num_error);
                return;
            } else {
                type = CONTACT_PHONENUM;
                // Rejects the share when the user's own phone equals the entered number.
                if (!TextUtil.isEmpty(user.getPhoneNum()) && user.getPhoneNum().equals(contact)) {
                    ToastUtils.showShort(R.string.dm_share_selt_error);
                    return;
                }
            }
        } else {
            if (TextUtils.isEmpty(contact)) {
                ToastUtils.showShort(R.string.dm_share_input_person_email);
                return;
            } else if (!CheckInput.isEmail(contact)) {
                ToastUtils.showShort(R.string.dm_login_email_error);
                return;
            } else {
                type = CONTACT_EMAIL;
                // Same rule for email: an own email equal to the input blocks the share.
                if (!TextUtil.isEmpty(user.getEmail()) && user.getEmail().equals(contact)) {
                    ToastUtils.showShort(R.string.dm_share_selt_error);
                    return;
                }
            }
        }

        // The lookup result comes back through getUserInfoByContactSuccess or
        // getUserInfoByContactFailure.
        mPresenter.getUserInfoByContact(mHost.getStrId(),type, contact);
    }


    @Override
    public void getUserInfoByContactSuccess(String phoneNum, String userName, String strId, String email) {
        // Writes into the ShareUserInfo that setHisturtShareUser created, so the confirmed
        // recipient is the same object that startShare later checks.
        mShareUserInfo.setPhoneNum(phoneNum);
        mShareUserInfo.setUserName(userName);
        mShareUserInfo.setStrId(strId);
        mShareUserInfo.setEmail(email);
        showShareHintDialog();
    }


    @Override
    public void getUserInfoByContactFailure(int errcode) {
        // A not-exist code gets its own message. Any other code is shown with the generic lookup
        // failure text and the code in parentheses.
        if (errcode == TDConstants.TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_EXIST.getValue()) {
            ToastUtils.showShort(getString(R.string.dm_share_user_not_exist));
        } else {
            ToastUtils.showShort(getString(R.string.dm_share_get_user_failed) + "(" + errcode + ")");
        }
    }

    private void showShareHintDialog() {
        DMShareHintDialog dmShareHintDialog = new DMShareHintDialog(this);
        // The dialog shows the phone number in the CN region and the email elsewhere, matching
        // what was typed; confirming calls startShare.
        dmShareHintDialog.setUserName(mShareUserInfo.getUserName())
                .setUserContact(AreaUtil.isCN(DMShareDevicePhoneActivity.this) ? mShareUserInfo.getPhoneNum() : mShareUserInfo.getEmail())
                .setOnDialogClickListener(() -> startShare()).show();
    }

    private void startShare() {
        // Refuses to share without a recipient user id, a host id and at least one selected
        // channel. It logs the failed condition to file instead of showing a message.
        if (mShareUserInfo == null || TextUtils.isEmpty(mShareUserInfo.getStrId()) || TextUtils.isEmpty(mHost.getStrId()) || mShareChannels == null || mShareChannels.size() <= 0) {
            LogUtils.file("mShareUserInfo == null || TextUtils.isEmpty(mShareUserInfo.getStrId())\n" +
                    "                || TextUtils.isEmpty(mHost.getStrId()) || mShareChannels == null || mShareChannels.size() <= 0");
            return;
        }
        // The host id is stored on the recipient before either branch, so shareChannelToUser reads
        // it from shareUserInfo.
        mShareUserInfo.setHostId(mHost.getStrId());
        if (mPresenter == null) return;


        // Hosts whose connection type is ALI share by contact string and iot ids through
        // shareAliToUse; every other host shares by user id.
        if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) { // 阿里共享
            String contact = AreaUtil.isCN(DMShareDevicePhoneActivity.this) ? mShareUserInfo.getPhoneNum() : mShareUserInfo.getEmail();
            mPresenter.shareAliToUse(contact, mHost, mShareChannels);
        } else {
            mPresenter.shareChannelToUser(mShareUserInfo, mShareChannels);
        }
    }


    @Override
    public void shareChannelToUserSuccess() {
        boolean mark = false;
        // Undoes the display reversal so that index 0 is the oldest entry again, which the cap
        // below relies on.
        Collections.reverse(mShareChannelInfos);
        for (int i = 0; i < mShareChannelInfos.size(); i++) {
            // A recipient already in history, matched by user id, only has its name refreshed and
            // keeps its position. For example, sharing again with the third stored entry leaves
            // the list length unchanged.
            if (mShareChannelInfos.get(i).getStrId().equals(mShareUserInfo.getStrId())) {
                mShareChannelInfos.get(i).setUserName(mShareUserInfo.getUserName());
                mark = true;
                break;
            }
        }
        if (!mark) {
            // Caps the history at 10 by dropping index 0, the oldest, when a new recipient is added.
            if (mShareChannelInfos.size() >= 10) {
                mShareChannelInfos.remove(0);
            }
            // New recipients are appended as the newest entry; with 4 stored entries the list
            // grows to 5, and the new one is shown first next time after the reversal.
            mShareChannelInfos.add(mShareUserInfo);
        }
        ToastUtils.showShort(getString(R.string.dm_share_success));
        User user = LoginUtils.getUserInfo(this);
        if(user != null && user.getStrId() != null) {
            // The list is saved only when a logged-in user id is available; the screen closes
            // after the success toast either way.
            mShareChannelHistoryUtils.setDataList(user.getStrId(), mShareChannelInfos);
        }
        finish();
    }

    @Override
    public void shareChannelToUserFailure(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    protected void onDetach() {
    }
}
