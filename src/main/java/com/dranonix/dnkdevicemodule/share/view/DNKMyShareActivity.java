/*
 * Shows the accounts a device is currently shared with and lets the owner select some or all of
 * them and revoke their access. The device id arrives as an intent extra; the presenter loads the
 * list, and each result rebuilds a local list of selectable wrappers that the adapter displays.
 * Selection state lives only in those wrappers, and the select-all checkbox, the isAllSelected
 * flag and the cancel-share button are brought back in step with it after each change. After a
 * successful revoke the removed users are sent a push notice and the list is reloaded through the
 * presenter.
 */
package com.dranonix.dnkdevicemodule.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.dnkdevicemodule.share.adapter.DNKMyShareUserListAdapter;
import com.dranonix.dnkdevicemodule.share.bean.DNKSelectableSharedUserInfo;
import com.dranonix.dnkdevicemodule.share.contract.DNKMyShareContract;
import com.dranonix.dnkdevicemodule.share.presenter.DNKMySharePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * function描述：(我的分享界面)
 */
public class DNKMyShareActivity extends BaseActivity implements DNKMyShareContract.MyShareView {
    private DNKMyShareContract.MySharePresenter mPresenter;

    private String deviceId;

    private RelativeLayout mBtnTbLeft;
    private TextView mTvTbTitle;
    private TextView tvTitleWorn;
    private CheckBox mCbSelectAll;
    private TextView mTvCancelShare;
    private RecyclerView mRv;
    private ConstraintLayout mLayoutEmpty;
    private TextView tvSetShareAuth;
    private LinearLayout listLin;
    /**
     * Pairs each shared user with its checkbox state; it starts empty, is never reassigned, and is
     * the list handed to the adapter after a non-empty load.
     */
    private List<DNKSelectableSharedUserInfo> mDNKSelectableSharedUserInfos = new ArrayList<>();
    private DNKMyShareUserListAdapter mDNKMyShareUserListAdapter;

    /**
     * Mirrors the select-all checkbox; the checkbox click flips it before clickAllSelected applies
     * it, and setIsAll recomputes it from the rows.
     */
    private boolean isAllSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // Null when the extra is absent; the value is passed on as is to every presenter call and
        // host lookup below.
        deviceId = intent.getStringExtra("deviceId");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DNKMySharePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.dnk_my_share_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mTvTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        tvTitleWorn = (TextView) findViewById(R.id.tv_title_worn);
        mCbSelectAll = (CheckBox) findViewById(R.id.cb_select_all);
        mCbSelectAll.setText(BCLStringUtils.getString(R.string.sm_record_select_all));
        mTvCancelShare = (TextView) findViewById(R.id.tv_cancel_share);
        mRv = findViewById(R.id.rv);
        mLayoutEmpty = findViewById(R.id.layoutEmpty);
        mRv.setNestedScrollingEnabled(false);
        // The adapter starts empty; rows appear only after getShareUserListSuccess supplies data.
        mDNKMyShareUserListAdapter = new DNKMyShareUserListAdapter(this, Collections.emptyList());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mDNKMyShareUserListAdapter);
        mDNKMyShareUserListAdapter.bindToRecyclerView(mRv);
        mDNKMyShareUserListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes the wrapper list directly; toggling that row and then
                // recomputing select-all keeps the checkbox and the cancel button consistent.
                if (null != mDNKSelectableSharedUserInfos && mDNKSelectableSharedUserInfos.size() > 0) {
                    boolean selected = mDNKSelectableSharedUserInfos.get(position).isSelected();
                    mDNKSelectableSharedUserInfos.get(position).setSelected(!selected);
                    mDNKMyShareUserListAdapter.notifyItemChanged(position);
                    setIsAll();
                } else {
                    mCbSelectAll.setChecked(false);
                }
            }
        });
        listLin = findViewById(R.id.list_lin);
        // The list area stays hidden until a non-empty result arrives.
        listLin.setVisibility(View.GONE);
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.dnk_my_share));
    }

    @Override
    protected void loadData() {
        if (null != mPresenter) {
            mPresenter.queryDevShareUserList(deviceId);
        }
    }

    /**
     * 点击全选
     */
    private void clickAllSelected() {
        // With no rows there is nothing to select, so the checkbox is forced back to unchecked.
        if (null == mDNKSelectableSharedUserInfos || mDNKSelectableSharedUserInfos.size() <= 0) {
            mCbSelectAll.setChecked(false);
            return;
        }
        if (null == mDNKMyShareUserListAdapter) {
            mCbSelectAll.setChecked(false);
            return;
        }
        // Every row takes the new flag, so one click selects or clears all rows; with three rows
        // and the flag now true, all three become selected and the cancel button is enabled.
        for (DNKSelectableSharedUserInfo info : mDNKSelectableSharedUserInfos) {
            info.setSelected(isAllSelected);
        }
        mDNKMyShareUserListAdapter.notifyDataSetChanged();
        setCancelShareBtnState();
    }

    /**
     * 是否全选判断
     */
    private void setIsAll() {
        // Collects each row's flag and looks for any false: rows [true, false, true] give false
        // and clear the checkbox, all true checks it. It is reached only from a row click, when
        // the list is non-empty.
        List<Boolean> isSelectedList = new ArrayList<>();
        for (DNKSelectableSharedUserInfo info : mDNKSelectableSharedUserInfos) {
            isSelectedList.add(info.isSelected());
        }
        isAllSelected = !isSelectedList.contains(false);
        mCbSelectAll.setChecked(isAllSelected);
        setCancelShareBtnState();
    }

    /**
     * 设置删除按钮状态
     */
    private void setCancelShareBtnState() {
        // The button is enabled exactly when at least one row is selected, and greyed with the
        // disabled colour otherwise.
        List<SharedUserInfoBean> shareUserIds = getSelectedUserIds();
        if (null == shareUserIds || shareUserIds.size() <= 0) {
            mTvCancelShare.setEnabled(false);
            mTvCancelShare.setTextColor(ContextCompat.getColor(this, R.color.dnk_txt_minor_btn_disable));
        } else {
            mTvCancelShare.setEnabled(true);
            mTvCancelShare.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Style_Color));

        }
    }

    /**
     * 获取选中用户集合
     */
    private List<SharedUserInfoBean> getSelectedUserIds() {
        // Returns a new list of the selected user beans in row order; it is empty, not null, when
        // nothing is selected.
        List<SharedUserInfoBean> shareUserIds = new ArrayList<>();
        if (null != mDNKSelectableSharedUserInfos && mDNKSelectableSharedUserInfos.size() != 0) {
            for (DNKSelectableSharedUserInfo info : mDNKSelectableSharedUserInfos) {
                if (info.isSelected()) {
                    shareUserIds.add(info.getUserInfo());
                }
            }
        }
        return shareUserIds;
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(v -> finish());
        // Toggles the stored flag first, then applies it to every row.
        mCbSelectAll.setOnClickListener(v -> {
            isAllSelected = !isAllSelected;
            clickAllSelected();
        });
        // Revocation asks for confirmation first; the selection is read when the user confirms,
        // and an empty selection sends nothing.
        mTvCancelShare.setOnClickListener(v -> new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                List<SharedUserInfoBean> shareUserIds = getSelectedUserIds();
                if (null != shareUserIds && shareUserIds.size() > 0) {
                    if (null != mPresenter) {
                        mPresenter.disableDevShare(deviceId, shareUserIds);
                    }
                }

            }

            @Override
            public void onCancel() {
            }
        }, null, BCLStringUtils.getString(R.string.dnk_cancel_share_prompt)).show());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDetach() {
        if (null != mPresenter) {
            mPresenter.onDetach();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly instead of going through the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void getShareUserListSuccess(List<SharedUserInfoBean> deviceShareUserInfoList) {
        if (null == mDNKMyShareUserListAdapter) {
            return;
        }
        // Every load resets the selection: the wrappers are cleared and select-all is unchecked
        // before rebuilding, and the button state is computed on the cleared list, which disables
        // it.
        if (null != mDNKSelectableSharedUserInfos) {
            mDNKSelectableSharedUserInfos.clear();
        }
        isAllSelected = false;
        mCbSelectAll.setChecked(false);
        setCancelShareBtnState();
        // A null or empty result shows the empty layout; otherwise each bean is wrapped as
        // unselected, and the same wrapper list object is given to the adapter.
        if (null == deviceShareUserInfoList || deviceShareUserInfoList.size() == 0) {
            mDNKMyShareUserListAdapter.setNewData(Collections.emptyList());
            listLin.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < deviceShareUserInfoList.size(); i++) {
                DNKSelectableSharedUserInfo info = new DNKSelectableSharedUserInfo();
                info.setUserInfo(deviceShareUserInfoList.get(i));
                info.setSelected(false);
                mDNKSelectableSharedUserInfos.add(info);
            }
            mDNKMyShareUserListAdapter.setNewData(mDNKSelectableSharedUserInfos);
            listLin.setVisibility(View.VISIBLE);
            mLayoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void getShareUserListFailed() {
        // On failure the rows already in the adapter are left in place; only the list area is
        // hidden and the empty layout shown.
        listLin.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.VISIBLE);
        showMessage(BCLStringUtils.getString(R.string.dnk_share_get_shareinfo_fail));
    }

    @Override
    public void disableShareDeviceSuccess(List<String> shareUserIds) {
        showMessage(BCLStringUtils.getString(R.string.dnk_device_share_canceled));
        // Without ids no notice can be addressed, and in that case the list is not reloaded
        // either.
        if (null == shareUserIds) {
            BCLLog.e("shareUserIds is null");
            return;
        }
        String userName = LoginUtils.getUserAccount(this);
        // When no host is cached the device name stays empty, so the notice becomes the account
        // name, the middle label, an empty name and the end label, joined by single spaces.
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        String deviceName = "";
        if (null != host) {
            deviceName = host.getStrCaption();
        }
        String content = userName + " " + BCLStringUtils.getString(R.string.cl_cancel_share_notice_middle_label) + " " + deviceName + " " + BCLStringUtils.getString(R.string.cl_cancel_share_notice_end_label_ipc);
        String jPushMessage = "";
        // The payload carries the notice text under "des" and the device id under "deviceId"; if
        // building the JSON throws, an empty payload is sent.
        try {
            jPushMessage = new JSONObject().put("des", content).put("deviceId", deviceId).toString();
        } catch (Exception e) {
            BCLLog.e(":");
        }
        // The notice goes to the revoked user ids; its outcome is only logged and does not affect
        // the screen.
        TDDataSDK.getInstance().sendJPushMessage(shareUserIds, AppMacro.getIdentifySoftType(), "optionProtocol", 10016, "", jPushMessage, 2, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String result) {
                BCLLog.e("sendJPushMessage success");
            }

            @Override
            public void onFailed(int errCode) {
                BCLLog.e("sendJPushMessage failed : " + errCode);
            }
        });
        // Reloading makes the revoked users disappear and resets the selection through
        // getShareUserListSuccess.
        if (null != mPresenter) {
            mPresenter.queryDevShareUserList(deviceId);
        }
    }

    @Override
    public void disableShareDeviceFailed() {
        showMessage(BCLStringUtils.getString(R.string.dnk_share_cancel_share_fail));
    }

    @Override
    public void showMessage(String msg) {
        // Empty or null messages show no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }
}
