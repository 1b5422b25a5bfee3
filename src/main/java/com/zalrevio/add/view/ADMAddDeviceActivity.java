/*
 * Lists the device's SIM cards and hands the other extras to the adapter. initVariables reads the
 * extras into fields and initView finds the views. loadData builds the adapter from both, so
 * initView has to run before loadData.
 */
package com.zalrevio.add.view;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.zalrevio.R;
import com.zalrevio.add.adapter.ADMDeviceSIMInfoAdapter;
import com.zalrevio.add.bean.ADMDeviceSIMCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加 4G 设备：设备的 SIM 卡，可复制卡号和充值。Extras: "simCardInfos" (the device's cards as a
 * JSON array of {cardType, enable, operatorID, CCID}), "lifetime" (1: a card with a lifetime
 * package), "simFactoryType" (picks the recharge address), "simPackageType".
 */
public class ADMAddDeviceActivity extends BaseActivity {

    private RelativeLayout back;
    private TextView title;
    private RecyclerView rvSimInfo;
    /**
     * Final and filled in place; the adapter gets this same list.
     */
    private final List<ADMDeviceSIMCardInfo> simCardInfos = new ArrayList<>();
    private int lifetime;
    private int simFactoryType;
    private int simPackageType;

    @Override
    public int getLayout() {
        return R.layout.adm_activity_add_device;
    }

    @Override
    protected void initVariables() {
        String json = getIntent().getStringExtra("simCardInfos");
        // A missing extra leaves the list empty.
        if (json != null) {
            List<ADMDeviceSIMCardInfo> list = GsonUtils.fromJson(json, new TypeToken<List<ADMDeviceSIMCardInfo>>() {
            }.getType());
            // A JSON text of null gives a null list, which is skipped.
            if (list != null) {
                simCardInfos.addAll(list);
            }
        }
        // Each int extra is 0 when absent.
        lifetime = getIntent().getIntExtra("lifetime", 0);
        simFactoryType = getIntent().getIntExtra("simFactoryType", 0);
        simPackageType = getIntent().getIntExtra("simPackageType", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.btn_tb_left);
        title = findViewById(R.id.tv_tb_title);
        rvSimInfo = findViewById(R.id.rv_sim_info);
        rvSimInfo.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loadData() {
        title.setText(R.string.adm_add_device);
        // The ints are passed by value, so later changes to the fields do not reach the adapter.
        rvSimInfo.setAdapter(new ADMDeviceSIMInfoAdapter(this, simCardInfos, lifetime, simFactoryType, simPackageType));
    }

    @Override
    protected void addListener() {
        // The toolbar's left button closes the page.
        back.setOnClickListener(v -> finish());
    }
}
