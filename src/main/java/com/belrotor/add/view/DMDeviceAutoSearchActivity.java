/*
 * Drives the LAN auto-search screen. A looping three-frame animation runs while the presenter
 * searches, and found hosts appear in a multiple-choice list. Selection changes flow from the
 * adapter through this view's delegate methods to the presenter. The view methods exposed here let
 * the presenter set the select-all label, the icons, the add-all button, the empty view and the
 * loading view. Taps on rows, select-all and add-all are forwarded to the presenter. A result
 * dialog is shown after adding, and confirming it broadcasts a device-change action and returns to
 * the home screen. The presenter can also ask for fresh credentials for one host and retry through
 * InnerCallback.
 */
package com.belrotor.add.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrotor.R;
import com.belrotor.add.bean.HostAddState;
import com.belrotor.add.contract.DMAutoSearchContract;
import com.belrotor.add.presenter.DMAutoSearchPresenter;
import com.belrotor.add.widget.DMAddSuccessDialog;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.util.CheckInput;
import com.mobile.datasdk.bean.Host;
import com.mobile.wiget.util.L;

import java.util.List;

/**
 * @Description: 自动搜索设备
 */
public class DMDeviceAutoSearchActivity extends BaseActivity implements DMAutoSearchContract.View,
        DMDeviceSearchAdapter.DeviceSearchAdapterDelegate, View.OnClickListener, AdapterView.OnItemClickListener,
        DMAddSuccessDialog.OnSureListener {
    private LinearLayout llBack, rlAutoSearchAddAll, llSelectAll;
    private TextView txtTitle, txtSelectAll, txtAutoSearch;
    private RelativeLayout txtAutoSearchNoData, rlLoading;
    private ListView listSearchDevice;
    private ImageView imgAutoSearchAnimation, imgAutoSearchSelectAll;
    /**
     * Holds the last non-null list received from the presenter. The adapter is given this same
     * reference, so the Host selection flags are shared between them.
     */
    private List<Host> hostlist;
    private DMDeviceSearchAdapter deviceSearchAdapter;
    private int count = 0;
    private DMAddSuccessDialog addSuccessDialog;
    /**
     * Duration in milliseconds of one 0-to-3 pass. With linear timing the values 0, 1 and 2 each
     * last about 217 ms, so the three frames cycle roughly every 650 ms.
     */
    private static final int TIME = 650;
    private ValueAnimator animator;
    /**
     * Image frames that the update listener picks by the animated value modulo 3.
     */
    public static final int FIRST = R.mipmap.dm_auto_search_one;
    public static final int SECOND = R.mipmap.dm_auto_search_second;
    public static final int THIRD = R.mipmap.dm_auto_search_third;
    private DMAutoSearchContract.Presenter presenter;

    /**
     * Removes the update listener before cancelling, so no frame callback touches the image view
     * after destruction. If stopAnimator already ran, animator is null and this step is skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animator != null) {
            animator.removeUpdateListener(mAnimatorUpdateListener);
            animator.cancel();
        }
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        listSearchDevice.setOnItemClickListener(this);
        llSelectAll.setOnClickListener(this);
        rlAutoSearchAddAll.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new DMAutoSearchPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.dm_device_auto_search_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = findViewById(R.id.ll_back);
        txtTitle = findViewById(R.id.text_title);
        txtTitle.setText(R.string.dm_lan_add);
        llSelectAll = findViewById(R.id.ll_dm_select_all);
        imgAutoSearchSelectAll = findViewById(R.id.img_auto_search_all);
        rlAutoSearchAddAll = findViewById(R.id.rl_auto_search_add_all);
        // The add-all button starts disabled. updateSelectStatus(true) is the call that makes it
        // clickable again.
        rlAutoSearchAddAll.setClickable(false);
        txtAutoSearch = findViewById(R.id.txt_auto_search);
        txtAutoSearchNoData = findViewById(R.id.layoutEmpty);
        rlLoading = findViewById(R.id.rl_loading);
        listSearchDevice = findViewById(R.id.list_search_device);
        imgAutoSearchAnimation = findViewById(R.id.img_auto_search_one);
        txtSelectAll = findViewById(R.id.txt_select_all);
        // The searching animation starts as soon as the views are bound and runs until
        // stopAnimator or onDestroy.
        startAnimator();
    }

    @Override
    public void showToast(String str) {
        ToastUtils.showShort(str);
    }

    @Override
    public void updateSearchList(List<Host> hostList) {
        if (hostList == null) {
            L.e("hostList == null");
            return;
        }
        this.hostlist = hostList;
        if (deviceSearchAdapter == null) {
            deviceSearchAdapter = new DMDeviceSearchAdapter(this, hostlist, 2001);
            deviceSearchAdapter.openMultipleChoice(true);
            deviceSearchAdapter.setDelegate(this);
            listSearchDevice.setAdapter(deviceSearchAdapter);
        } else {
            deviceSearchAdapter.updataList(hostlist);
            deviceSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDialog(final List<HostAddState> hostAddStateList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == addSuccessDialog) {
                    addSuccessDialog = new DMAddSuccessDialog(DMDeviceAutoSearchActivity.this, R.style.dialog, DMDeviceAutoSearchActivity.this);
                }
                addSuccessDialog.show();
                // Not cancelable, so back presses and outside taps cannot close it. This activity
                // is passed to it as its OnSureListener.
                addSuccessDialog.setCancelable(false);
                addSuccessDialog.updateList(hostAddStateList);
            }
        });
    }

    @Override
    protected void loadData() {
        // initData is called before delayedStartAndStopSearch; the presenter controls the search
        // timing.
        presenter.initData();
        presenter.delayedStartAndStopSearch();
    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void isHasSelected(boolean isSelected) {
        presenter.isHasSelected(isSelected);
    }

    @Override
    public void isSelectAll(boolean isSelect) {
        presenter.isSelectAll(isSelect);
    }

    @Override
    public void updateSelectState(String status) {
        txtSelectAll.setText(status);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void updateSelectStatus(boolean isClick) {
        if (isClick) {
            rlAutoSearchAddAll.setBackgroundResource(R.mipmap.bottom_small);
            rlAutoSearchAddAll.setClickable(true);
        } else {
            rlAutoSearchAddAll.setBackgroundResource(R.mipmap.bottom_small_unable);
            rlAutoSearchAddAll.setClickable(false);
        }
    }

    @Override
    public void updateAllSelectStatus(boolean isClick) {
        if (isClick) {
            imgAutoSearchSelectAll.setImageResource(R.mipmap.dm_share_select);
        } else {
            imgAutoSearchSelectAll.setImageResource(R.mipmap.dm_share_select_normal);
        }
    }

    /**
     * Reuses an existing animator or creates one counting from 0 to 3. It repeats forever,
     * restarting from 0, and the update listener maps each value to a frame.
     */
    private void startAnimator() {
        if (animator == null) {
            animator = ObjectAnimator.ofInt(0, 3);
        }
        animator.setDuration(TIME);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
        animator.addUpdateListener(mAnimatorUpdateListener);
    }

    @Override
    public void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            imgAutoSearchAnimation.clearAnimation();
        }
        animator = null;
        imgAutoSearchAnimation.setVisibility(View.GONE);
        txtAutoSearch.setText(getResources().getString(R.string.dm_device_search_completed));
    }


    @Override
    public void setNoData(boolean isNoData) {
        if (isNoData) {
            txtAutoSearchNoData.setVisibility(View.VISIBLE);
        } else {
            txtAutoSearchNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSearchStatusView() {
        rlLoading.setVisibility(View.GONE);
    }

    /**
     * 点击事件的监听
     */
    @Override
    public void onClick(View view) {
        // Back stops the animation before finishing, so no frame updates continue while the
        // activity closes.
        if (view.getId() == R.id.ll_back) {
            stopAnimator();
            this.finish();
        } else if (view.getId() == R.id.ll_dm_select_all) {
            /*全选*/
            presenter.selectAll();
        } else if (view.getId() == R.id.rl_auto_search_add_all) {
            presenter.addAllDevice();
        }
    }

    /**
     * 点击列表中的某一项
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Only the row position is forwarded; the presenter handles the click itself.
        presenter.onClickDevice(pos);
    }

    /**
     * 点击完成跳转主页
     */
    @Override
    public void onClick(Dialog dialog) {
        Intent intent = new Intent();
        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        context.sendBroadcast(intent);
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(DMDeviceAutoSearchActivity.this);
        this.finish();
    }

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener
            = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // Example: the values 0, 1 and 2 show FIRST, SECOND and THIRD. The end value 3 gives 3
            // % 3 = 0, so FIRST shows again as the pass restarts.
            int temp = (Integer) animator.getAnimatedValue() % 3;
            if (temp == 0) {
                imgAutoSearchAnimation.setImageResource(FIRST);
            } else if (temp == 1) {
                imgAutoSearchAnimation.setImageResource(SECOND);
            } else {
                imgAutoSearchAnimation.setImageResource(THIRD);
            }
        }
    };

    @Override
    public void showDialog(Host host, InnerCallback callback) {
        final Dialog dialog;
        EditText editDeviceUsername;
        EditText editDevicePwd;
        TextView txtSure;
        dialog = new Dialog(this, R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.verify_device_information);

        editDeviceUsername = dialog.findViewById(R.id.edit_device_username);
        editDeviceUsername.setText(host.getUsername());
        editDevicePwd = dialog.findViewById(R.id.edit_device_pwd);
        editDevicePwd.setText(host.getPassword());
        txtSure = dialog.findViewById(R.id.txt_btn_sure);
        // Debounced, so a burst of quick taps triggers retry once.
        txtSure.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (TextUtils.isEmpty(editDeviceUsername.getText().toString()) || TextUtils.isEmpty(editDevicePwd.getText().toString())) {
                    ToastUtils.showShort(R.string.device_username_pwd_not_allow);
                } else {
                    host.setUsername(editDeviceUsername.getText().toString());
                    host.setPassword(editDevicePwd.getText().toString());
                    callback.retry();
                    dialog.dismiss();
                }
            }
        });
        // Returns an empty string for each inserted chunk that fails checkInputChannelName, which
        // drops the whole paste. Returning null keeps the input as typed.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (!CheckInput.checkInputChannelName(source.toString())) {
                return "";
            }
            return null;
        };
        // Caps the username at 16 characters. Only the username field gets these two filters.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(16);
        InputFilter[] filterArray = new InputFilter[]{filter, lengthFilter};
        editDeviceUsername.setFilters(filterArray);
        // Skips showing the dialog when the activity is finishing, since its window may already be
        // going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Invoked after the user confirms new credentials, by which point the Host already holds them.
     */
    public interface InnerCallback {
        void retry();
    }
}
