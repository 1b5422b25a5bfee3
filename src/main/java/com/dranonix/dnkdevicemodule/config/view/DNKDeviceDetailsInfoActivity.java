/*
 * Shows four label-and-value rows for one device in a RecyclerView: the IP with its last segment
 * masked, the device ID, the signal strength and the time zone. loadData asks
 * DNKDeviceDetailsInfoPresenter for the device. getDeviceInfoSuccess then builds each row as a map
 * keyed by FUNCTION_NAME and FUNCTION_VALUE and hands dataList to the adapter. The signal row
 * starts as "---", and getDeviceWifiSignalSuccess later finds it by its label and fills in a
 * percentage.
 */
package com.dranonix.dnkdevicemodule.config.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.dnkdevicemodule.config.adapter.DNKDeviceDetailsInfoAdapter;
import com.dranonix.dnkdevicemodule.config.contract.DNKDeviceDetailsInfoContract;
import com.dranonix.dnkdevicemodule.config.presenter.DNKDeviceDetailsInfoPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 查看设备详情界面
 */
public class DNKDeviceDetailsInfoActivity extends BaseActivity implements View.OnClickListener, DNKDeviceDetailsInfoContract.view {

    private RelativeLayout rlBack;
    private View rootView;
    private RecyclerView rvDeviceDetailsInfo;
    private DNKDeviceDetailsInfoAdapter mDNKDeviceDetailsInfoAdapter;
    private DNKDeviceDetailsInfoPresenter presenter;
    /**
     * Rows are only ever appended, so a second getDeviceInfoSuccess call would add four more rows
     * after the first four.
     */
    private List<Map<String,String>> dataList = new ArrayList<>();
    private String deviceId;

    /**
     * The keys of every row map: the label text under one and the displayed value under the other.
     */
    public static final String FUNCTION_NAME = "label";
    public static final String FUNCTION_VALUE = "value";


    @Override
    protected void initVariables() {
        deviceId = getIntent().getStringExtra("deviceId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        rootView = findViewById(R.id.rl_root);
        rvDeviceDetailsInfo = findViewById(R.id.rv_device_details_info);

        // The adapter starts with an empty list, and rows arrive only through
        // getDeviceInfoSuccess.
        mDNKDeviceDetailsInfoAdapter = new DNKDeviceDetailsInfoAdapter(Collections.emptyList());
        rvDeviceDetailsInfo.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceDetailsInfo.setAdapter(mDNKDeviceDetailsInfoAdapter);
        mDNKDeviceDetailsInfoAdapter.bindToRecyclerView(rvDeviceDetailsInfo);
    }

    @Override
    protected void loadData() {
        if (presenter != null) {
            presenter.getDeviceInfo(deviceId);
        }
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new DNKDeviceDetailsInfoPresenter(this,this);
    }

    @Override
    public int getLayout() {
        return R.layout.dnk_device_details_info_activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        }
    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    /**
     * 获取设备信息成功，重新展示设备属性列表
     */
    @Override
    public void getDeviceInfoSuccess(DeviceBean device) {
        if (device != null) {
            Map<String,String> map = new HashMap<>();
            map.put(FUNCTION_NAME, BCLStringUtils.getString(R.string.dnk_ip));
            // An empty IP leaves the IP row with its label but no value key at all.
            if (!TextUtils.isEmpty(device.getIp())) {
                //ip最后一位使用*代替
                String newIp = maskLastSegmentOfIp(device.getIp());
                map.put(FUNCTION_VALUE, newIp);
            }
            Map<String,String> deviceIdMap = new HashMap<>();
            deviceIdMap.put(FUNCTION_NAME, BCLStringUtils.getString(R.string.dnk_device_id));
            deviceIdMap.put(FUNCTION_VALUE,device.getDevId());
            Map<String,String> signalMap = new HashMap<>();
            signalMap.put(FUNCTION_NAME, BCLStringUtils.getString(R.string.dnk_signal_strength));
            // A placeholder that stays until getDeviceWifiSignalSuccess finds this row by its
            // label.
            signalMap.put(FUNCTION_VALUE,"---");

            Map<String,String> timezoneIdMap = new HashMap<>();
            timezoneIdMap.put(FUNCTION_NAME, BCLStringUtils.getString(R.string.dnk_device_time_zone));
            timezoneIdMap.put(FUNCTION_VALUE,device.getTimezoneId());
            // The row order is fixed as IP, device ID, signal and time zone, and the adapter shows
            // them in that order.
            if (dataList != null) {
                dataList.add(map);
                dataList.add(deviceIdMap);
                dataList.add(signalMap);
                dataList.add(timezoneIdMap);
            }
            if (mDNKDeviceDetailsInfoAdapter != null) {
                mDNKDeviceDetailsInfoAdapter.setNewData(dataList);
            }

        }
    }

    /**
     * 获取设备信息失败
     */
    @Override
    public void getDeviceInfoFail() {
        showMessage(BCLStringUtils.getString(R.string.dnk_get_device_info_failed));
        finish();
    }

    @Override
    public void getDeviceWifiSignalSuccess(String signal) {
        // An empty signal is ignored. A signal that arrives before the rows exist also changes
        // nothing, because the loop finds no label to match.
        if (TextUtils.isEmpty(signal) || mDNKDeviceDetailsInfoAdapter == null || dataList == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            Map<String, String> deviceDetailsInfo = dataList.get(i);
            String name = deviceDetailsInfo.get(FUNCTION_NAME);
            // Rows are matched by their localized label text, the same string resource used in
            // getDeviceInfoSuccess. For example, a signal of "80" becomes "80%", and only that row
            // is redrawn.
            if (BCLStringUtils.getString(R.string.dnk_signal_strength).equals(name)) {
                deviceDetailsInfo.put(FUNCTION_VALUE,signal+"%");
                mDNKDeviceDetailsInfoAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void getDeviceWifiSignalFail() {

    }

    private String maskLastSegmentOfIp(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return ip;
        }

        String[] ipSegments = ip.split("\\.");
        if (ipSegments.length != 4) {
            return ip;
        }

        ipSegments[3] = "*";
        return TextUtils.join(".", ipSegments);
    }
}
