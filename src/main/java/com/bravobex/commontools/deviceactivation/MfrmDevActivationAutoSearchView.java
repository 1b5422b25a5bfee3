/*
 * Custom view for the LAN search screen: a spinning loading state, the found-device list, a
 * no-data text, and a credentials dialog opened by tapping a list item. User actions reach the
 * delegate through MfrmDeviceAutoSearchDelegate, and every call is guarded by an instanceof check.
 * The isLogon flag decides what the dialog's confirm button does: onClickVerify with the entered
 * credentials, or getDevctivationStatus after a failed status query. circleProgressBarView is
 * public and comes from the dialog, so callers can use it only after showDialog has run.
 */
package com.bravobex.commontools.deviceactivation;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravobex.R;
import com.bravobex.album.video.BaseView;
import com.mobile.commonlibrary.common.util.CheckInput;
import com.mobile.commonlibrary.common.util.T;
import com.mobile.commonlibrary.common.widget.CircleProgressBarView;
import com.mobile.datasdk.bean.Host;
import com.mobile.wiget.util.L;

import java.util.List;

public class MfrmDevActivationAutoSearchView extends BaseView implements AdapterView.OnItemClickListener {
    private ImageView imgBack;
    private ImageView imgAutoSearchSelectAll;
    private RelativeLayout rlSelectAll;
    private TextView txtAutoSearchNoData;
    private RelativeLayout rlLoading;
    private RelativeLayout rlLoadingEnd;
    private ListView listSearchDevice;
    /**
     * The same list the controller passes in updateSearchList; onItemClick indexes it by position.
     */
    private List<Host> hostlist;
    private ImageView imgAutoSearchGif;
    private DeviceSearchAdapter deviceSearchAdapter;
    private Dialog dialog;
    private EditText editDeviceUsername;
    private EditText editDevicePwd;
    private TextView txtIp;
    private TextView txtBtnSure;
    private TextView txtVerifyInfoTip;
    private TextView txtVerfifyFailedMsg;
    private LinearLayout llVerfiyFailed;
    /**
     * Host of the tapped item. It is shown in the dialog and passed to the delegate on confirm.
     */
    private Host host;
    /**
     * showDialog and code 2 set it to false; any other failure code sets it to true, which
     * switches confirm to the status retry.
     */
    private boolean isLogon;
    private ImageView userPasswordImg;
    private String userName;
    private String password;
    /**
     * Assigned in showDialog from the dialog layout, so it refers to the progress bar of the most
     * recently built dialog.
     */
    public CircleProgressBarView circleProgressBarView;
    private Animation myAlphaAnimation;

    public MfrmDevActivationAutoSearchView(Context contexts, AttributeSet attributeSet) {
        super(contexts, attributeSet);
    }

    @Override
    public void initData(Object... objects) {

    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_dev_activation_auto_search_view, this);
    }

    @Override
    protected void initViews() {
        imgBack = (ImageView) findViewById(R.id.img_auto_search_back);
        rlSelectAll = (RelativeLayout) findViewById(R.id.rl_auto_search_select_all);
        // 隐藏多选
        rlSelectAll.setVisibility(View.GONE);
        imgAutoSearchSelectAll = (ImageView) findViewById(R.id.img_auto_search_select_all);
        imgAutoSearchGif = (ImageView) findViewById(R.id.img_auto_search_gif);
        txtAutoSearchNoData = (TextView) findViewById(R.id.txt_auto_search_no_data);
        rlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        rlLoadingEnd = (RelativeLayout) findViewById(R.id.rl_loading_end);
        listSearchDevice = (ListView) findViewById(R.id.list_search_device);
    }

    /**
     *  局域网搜索中
     */
    public void loading() {
        // Spins the image one full turn per second at constant speed, repeating with no limit
        // (-1). setSearchStop cancels this animation, so loading must have run before it.
        rlLoading.setVisibility(VISIBLE);
        rlLoadingEnd.setVisibility(GONE);
        imgAutoSearchGif.setImageResource(R.drawable.loading_device_gif);
        myAlphaAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        myAlphaAnimation.setRepeatCount(-1);
        myAlphaAnimation.setDuration(1000);
        myAlphaAnimation.setInterpolator(new LinearInterpolator());
        imgAutoSearchGif.setAnimation(myAlphaAnimation);
        myAlphaAnimation.startNow();
    }

    /**
     *  局域网搜索结束
     */
    public void setSearchStop() {
        myAlphaAnimation.cancel();
        rlLoading.setVisibility(GONE);
        rlLoadingEnd.setVisibility(VISIBLE);
    }

    /**
     *  局域网是否展示无数据
     *
     * @param show
     */
    public void setNoData(boolean show) {
        if (show) {
            txtAutoSearchNoData.setVisibility(VISIBLE);
        } else {
            txtAutoSearchNoData.setVisibility(GONE);
        }
    }



    //添加点击监听
    @Override
    protected void addListener() {
        imgBack.setOnClickListener(this);
        rlSelectAll.setOnClickListener(this);
        listSearchDevice.setOnItemClickListener(this);
    }

    /**
     * 更新listview
     */
    public void updateSearchList(List<Host> hostList, int refreshView) {
        // A null list is logged and ignored. The first valid call creates the adapter; later calls
        // swap in the list and refresh it.
        if (hostList == null) {
            L.e("hostList == null");
            return;
        }
        this.hostlist = hostList;
        if (deviceSearchAdapter == null) {
            deviceSearchAdapter = new DeviceSearchAdapter(context, this.hostlist, refreshView);
            listSearchDevice.setAdapter(deviceSearchAdapter);
        } else {
            deviceSearchAdapter.updataList(this.hostlist);
            deviceSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     *  多选-开启
     * @param isSelect
     */
    public boolean setMultipleChoiceView(boolean isSelect) {
        // Returns false with a toast when no results have ever been shown, because the adapter is
        // only created by updateSearchList. The controller changes its mode flag only when this
        // returns true.
        if (deviceSearchAdapter == null) {
            T.showShort(context, getResources().getString(R.string.device_auto_search_not_found));
            return false;
        }
        deviceSearchAdapter.openMultipleChoice(isSelect);
        deviceSearchAdapter.notifyDataSetChanged();
        return true;
    }


    //显示登录激活弹框
    public void showDialog() {

            // Builds a new dialog on every call and rebinds all dialog fields to it. Resetting
            // isLogon makes the first confirm a credential check.
            dialog = new Dialog(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.dlg_verify_device_information_tips);
            txtIp = (TextView) dialog.findViewById(R.id.txt_ip);
            circleProgressBarView = (CircleProgressBarView) dialog.findViewById(R.id.dev_activation_auto_search_circleProgressBarView);
            editDeviceUsername = (EditText) dialog.findViewById(R.id.edit_device_username);
            editDevicePwd = (EditText) dialog.findViewById(R.id.edit_device_pwd);
            txtBtnSure = (TextView) dialog.findViewById(R.id.txt_btn_sure);
            txtVerifyInfoTip = (TextView) dialog.findViewById(R.id.verify_info_tip);
            txtVerfifyFailedMsg = (TextView) dialog.findViewById(R.id.verify_failed_msg);
            llVerfiyFailed = (LinearLayout) dialog.findViewById(R.id.ll_verify_failed_tip);
            txtVerifyInfoTip.setText(Html.fromHtml(String.format(context.getString(R.string.verify_tip), context.getResources().getString(R.string.active_state))));
            if (host != null) {
                txtIp.setText(host.getAddress());
            }
            txtBtnSure.setOnClickListener(this);
            dialog.findViewById(R.id.txt_btn_cancel).setOnClickListener(this);
            isLogon = false;

            // Returning "" drops any inserted text that fails checkInputChannelName; returning
            // null keeps it. The username is also capped at 16 characters, while the password
            // field gets no filter here.
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                    if (!CheckInput.checkInputChannelName(charSequence.toString())) {
                        return "";
                    }
                    return null;
                }
            };
            editDeviceUsername.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(16)});
            dialog.show();
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Hides the tip and shows the failure row. Code 2 means logon failed, so the button returns to
     * verify. Any other code, such as -1 or an SDK error, switches to retrying the status query.
     * The first two lines need showDialog to have run.
     */
    public void changeActivationStatus(int retvalue) {
        txtVerifyInfoTip.setVisibility(GONE);
        llVerfiyFailed.setVisibility(VISIBLE);
        if (dialog != null) {
            if (retvalue == 2) {
                isLogon = false;
                txtVerfifyFailedMsg.setText(context.getResources().getString(R.string.device_verify_failed));
                txtBtnSure.setText(context.getResources().getString(R.string.verify));
            } else {
                isLogon = true;
                txtBtnSure.setText(context.getResources().getString(R.string.vertify_retry));
                txtVerfifyFailedMsg.setText(context.getResources().getString(R.string.get_activation_status_failed));
            }
        }
    }

    /**
     * Checks that each field is non-empty after trimming, then checks its format with CheckInput.
     * Each failure shows its own toast. userName and password are saved only when both fields are
     * non-empty.
     */
    private boolean getEditInformation() {
        if (editDeviceUsername.getText().toString().trim().equals("")) {
            T.showShort(getContext(), getResources().getString(R.string.device_auto_search_user_error));
            return false;
        }
        if (editDevicePwd.getText().toString().trim().equals("")) {
            T.showShort(getContext(), getResources().getString(R.string.device_auto_search_password_error));
            return false;
        }

        userName = editDeviceUsername.getText().toString().trim();
        password = editDevicePwd.getText().toString().trim();
        if (!CheckInput.InputName(userName)) {
            T.showShort(getContext(), getResources().getString(R.string.device_remotesetting_edittext_username));
            return false;
        }
        if (!CheckInput.CheckPassword(password)) {
            T.showShort(getContext(), getResources().getString(R.string.device_remotesetting_edittext_password));
            return false;
        }
        return true;
    }

    @Override
    protected void onClickListener(View v) {
        if (v.getId() == R.id.img_auto_search_back) {
            if (delegate instanceof MfrmDeviceAutoSearchDelegate) {
                ((MfrmDeviceAutoSearchDelegate) delegate).onClickBack();
            }
        } else if (v.getId() == R.id.rl_auto_search_select_all) {
            if (delegate instanceof MfrmDeviceAutoSearchDelegate) {
                ((MfrmDeviceAutoSearchDelegate) delegate).onClickMultipleChoice();
            }
        } else if (v.getId() == R.id.txt_btn_sure) {
            if (getEditInformation()) {
                // isLogon picks between a status retry and a fresh credential check.
                if (isLogon) {
                    if (delegate instanceof MfrmDeviceAutoSearchDelegate) {
                        ((MfrmDeviceAutoSearchDelegate) delegate).getDevctivationStatus(host);
                    }
                } else {
                    if (delegate instanceof MfrmDeviceAutoSearchDelegate) {
                        ((MfrmDeviceAutoSearchDelegate) delegate).onClickVerify(host, userName, password);
                    }
                }
            }
        } else if (v.getId() == R.id.txt_btn_cancel) {
            // Cancel only closes the dialog; no delegate call is made.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    //点击激活
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores a position outside the list, or taps made before any list was set.
        if (hostlist != null && (position < hostlist.size())) {
            host = hostlist.get(position);
            showDialog();
        } else {
            L.e("hosts == null || poistion >= this.hosts.size()");
        }
    }

    /**
     * Implemented by MfrmDevActivationAutoSearchController, which performs the logon and
     * navigation for these user actions.
     */
    public interface MfrmDeviceAutoSearchDelegate {
        void onClickBack();
        void onClickMultipleChoice();
        void onClickAddNow();
        void onClickDeviceSearchListItem(Host host, int poistion);
        void onClickVerify(Host host, String userName, String passwod);
        void getDevctivationStatus(Host host);

    }

}
