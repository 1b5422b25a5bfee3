/*
 * Lets the user pick one of three ways to add a Wi-Fi device and routes to the matching screen
 * through ARouter with an addType of 1, 2 or 3. The Wi-Fi SSID and password, the source screen and
 * the connection type are read from the launching intent once and then passed along. Each choice
 * also logs a MobclickAgent event labelled with that choice. A separate path launches an older
 * guide by class name when a result for request code 10 grants both permissions.
 */
package com.belrotor.add.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belrotor.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssCardView;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.umeng.analytics.MobclickAgent;

@Route(path = "/devicemodule/add/DMWifiIPCAddTypeSelectController")
public class DMWifiIPCAddTypeSelectController extends BaseActivity implements View.OnClickListener {
    /*获取wifi连接的权限值*/
    private final static int GET_WIFI_PERMISSION = 10;
    /*wifi账号密码*/
    private String strAPPwd;
    /*wifi的名字*/
    private String strAPSSID;
    /*从哪儿跳过来的*/
    private int from;
    /*连接类型*/
    private int connType;
    private LinearLayout llBack;
    /*直连标签*/
    private AssCardView directConnectionView;
    /*有线连接标签*/
    private AssCardView connectCableView;
    /*无线连接标签*/
    private AssCardView wirelessConnectionView;
    private RelativeLayout rlTitleBack;
    private AssAlertDialog mAlertDialog;

    @Override
    @RequiresApi(api = 19)
    protected void initVariables() {
        // Missing extras leave the strings null and from and connType at -1. These values are
        // forwarded unchanged.
        strAPSSID = getIntent().getStringExtra("strAPSSID");
        strAPPwd = getIntent().getStringExtra("strAPPwd");
        from = getIntent().getIntExtra("from", -1);
        connType = getIntent().getIntExtra("connType", -1);
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        directConnectionView.setOnClickListener(this);
        wirelessConnectionView.setOnClickListener(this);
        connectCableView.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getLayout() {
        return R.layout.dm_add_wifi_device_glide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = findViewById(R.id.ll_back);
        rlTitleBack = findViewById(R.id.rl_title_back);
        directConnectionView = findViewById(R.id.rl_direct_connection);
        wirelessConnectionView = findViewById(R.id.rl_wireless_connection);
        connectCableView = findViewById(R.id.rl_connect_by_cable);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_direct_connection) {
            // Direct connection passes from, the SSID and the password with addType 1, but passes
            // neither connType nor random.
            mob("DM_add_device_type", "直连摄像机热点");
            ARouter.getInstance().build("/minemodule/commontools/WifiConnectDeviceByAPController")
                    .withInt("from", from)
                    .withInt("addType", 1)
                    .withString("strAPPwd", strAPPwd)
                    .withString("strAPSSID", strAPSSID)
                    .navigation();
        } else if (id == R.id.rl_wireless_connection) {
            // Wireless passes every value plus random, which is read from the intent at click time
            // rather than stored in a field.
            mob("DM_add_device_type", "通过无线连接");
            //通过无线连接
            ARouter.getInstance().build("/minemodule/commontools/setting/WifiResetController")
                    .withInt("from", from)
                    .withInt("addType", 2)
                    .withInt("connType", connType)
                    .withString("strAPPwd", strAPPwd)
                    .withString("strAPSSID", strAPSSID)
                    .withString("random", getIntent().getStringExtra("random"))

                    .navigation();
        } else if (id == R.id.rl_connect_by_cable) {
            // Cable uses addType 3 with connType and random but does not pass from.
            mob("DM_add_device_type", "通过有线连接");
            //通过有线连接
            ARouter.getInstance().build("/minemodule/commontools/WifiResetNextController")
                    .withInt("addType", 3)
                    .withString("strAPPwd", strAPPwd)
                    .withString("strAPSSID", strAPSSID)
                    .withString("random", getIntent().getStringExtra("random"))
                    .withInt("connType", connType)
                    .navigation();
        } else if (id == R.id.ll_back) {
            finish();
        }
    }

    /**
     * 点击老方式
     */
    private void onClickAddOldSmart() {
        // Starts the older guide by class name with an empty barCode and searchType 0, then
        // finishes this screen so back does not return here.
        Intent it = new Intent();
        Bundle b = new Bundle();
        b.putString("barCode", "");
        b.putInt("searchType", 0);
        it.putExtras(b);
        it.setClassName(getApplicationContext(), "com.belrotor.smartadd.oldsmart.view.MfrmSmartWIFISelectGuideController");
        startActivity(it);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Proceeds only when both of the first two results equal 0, the PERMISSION_GRANTED value.
        if (requestCode == GET_WIFI_PERMISSION && grantResults != null) {
            if (grantResults[0] == 0 && grantResults[1] == 0)
                onClickAddOldSmart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open alert dialog and clears the field, so the dialog is not left attached
        // to the destroyed window.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    /**
     * Logs an event with no label; the two-argument overload adds a label so each choice is
     * counted separately.
     */
    private void mob(String key) {
        MobclickAgent.onEvent(this, key); // 自定义事件
    }

    /**
     * 带label进行统计
     */
    private void mob(String key, String tag) {
        MobclickAgent.onEvent(this, key, tag); // 自定义事件-带tag标签统计
    }

    @Override
    protected void onDetach() {

    }
}
