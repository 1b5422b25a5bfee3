/*
 * A page that sets its toolbar title, reads one Serializable SmartAlarmEnable from the starting
 * intent, and on leaving returns that same object under the same key with RESULT_OK.
 */
package com.ixmedex.smartalarm.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.mobile.common.po.SmartAlarmEnable;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;

/**
 * 报警防区。Gets the channel's alarm config ("smartAlarmEnable", "StrProductId", "ChannelNum",
 * "type") and hands the config back with RESULT_OK when the page is left.
 */
public class AMAlarmDefenseAreaController extends BaseActivity {

    private RelativeLayout back;
    private TextView title;
    private SmartAlarmEnable smartAlarmEnable;

    @Override
    public int getLayout() {
        return R.layout.am_activity_alarm_defense_area;
    }

    @Override
    protected void initVariables() {
        // Nothing on this page changes the object, so the result holds whatever the caller sent.
        smartAlarmEnable = (SmartAlarmEnable) getIntent().getSerializableExtra("smartAlarmEnable");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.btn_tb_left);
        title = findViewById(R.id.tv_tb_title);
    }

    @Override
    protected void loadData() {
        title.setText(R.string.am_alarm_defense_area);
    }

    @Override
    protected void addListener() {
        // The toolbar button goes through onBackPressed, so both ways out send the result.
        back.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("smartAlarmEnable", smartAlarmEnable);
        setResult(RESULT_OK, intent);
        finish();
    }
}
