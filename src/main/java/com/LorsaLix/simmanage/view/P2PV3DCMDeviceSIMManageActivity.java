/*
 * Lists a 4G device's SIM cards, read from an intent extra. initVariables parses the JSON into
 * simCardInfos. initView finds the title, the back button and the list, and gives the list a
 * vertical layout manager. loadData sets the title and hands the parsed cards to the SIM info
 * adapter, and addListener makes back close the screen. loadData and addListener both depend on
 * the views found in initView.
 */
package com.LorsaLix.simmanage.view;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorsaLix.R;
import com.LorsaLix.simmanage.adapter.P2PV3DCMDeviceSIMInfoAdapter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.DeviceSIMCardInfo;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 4G 设备的 SIM 卡列表。Extra "simCardInfos": the cards as the device reports them (a JSON
 * array of {cardType, cardEnable, ICCID, lifetime, operatorID, simFactoryType}).
 */
public class P2PV3DCMDeviceSIMManageActivity extends BaseActivity {

    private RelativeLayout back;
    private TextView title;
    private RecyclerView rvSimInfo;
    /**
     * Filled at most once, in initVariables. It stays empty when the extra is missing or does not
     * parse, and the screen then shows no rows.
     */
    private final List<DeviceSIMCardInfo> simCardInfos = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.p2pv3_dcm_activity_device_sim_manage;
    }

    @Override
    protected void initVariables() {
        String json = getIntent().getStringExtra("simCardInfos");
        if (json != null) {
            // The TypeToken carries the generic element type, so Gson builds DeviceSIMCardInfo
            // objects.
            List<DeviceSIMCardInfo> list = GsonUtils.fromJson(json, new TypeToken<List<DeviceSIMCardInfo>>() {
            }.getType());
            if (list != null) {
                simCardInfos.addAll(list);
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.btn_tb_left);
        title = findViewById(R.id.tv_tb_title);
        rvSimInfo = findViewById(R.id.rv_sim_info);
        // Without a layout manager the RecyclerView would lay out no rows.
        rvSimInfo.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loadData() {
        title.setText(R.string.p2pv3_dcm_sim_manage);
        rvSimInfo.setAdapter(new P2PV3DCMDeviceSIMInfoAdapter(this, simCardInfos));
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
    }
}
