/*
 * Shows one device's alarms as plain text rows. onCreate sets the theme and initView creates the
 * adapter. loadData finds the host from the hostId extra and asks the data SDK for its alarms,
 * then show turns the JSON answer into rows on the UI thread. show needs the adapter from
 * initView.
 */
package com.ixmedex.alarmdetail.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.TimeUtils;
import com.ixmedex.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The alarms of the device a tapped alarm ("hostId") came from, newest first: the local store's, or
 * for an IoT-platform device its messages there.
 */
@Route(path = "/ixmedex/alarmdetail/view/AMAlarmDetailListActivity")
public class AMAlarmDetailListActivity extends BaseActivity {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before any view is inflated.
        setTheme(ThemeUtils.getAppTheme());
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.am_activity_alarm_detail_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.am_alarm_list)).setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // An unknown or missing hostId gives null, and the page stays as the layout built it: no
        // title, no rows, and the empty view at its layout visibility.
        Host host = TDDataSDK.getInstance().getHostById(getIntent().getStringExtra("hostId"));
        if (host == null) {
            return;
        }
        ((TextView) findViewById(R.id.am_alarm_list_title)).setText(host.getStrCaption());
        TDDataSDKManager.getInstance().getAlarmInfoByHostList(Collections.singletonList(host), 0, null, 0, 100, "", "", false,
                new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String strJson) {
                        // show touches views, so the answer is handed to the UI thread.
                        runOnUiThread(() -> show(strJson));
                    }

                    // A failure changes nothing on the page.
                    @Override
                    public void onFailed(int iErrCode) {
                    }
                });
    }

    /** The local store answers {content: [{alarmTime, alarmType}]}, the IoT platform {data: [{gmtCreate, eventType}]}. */
    private void show(String strJson) {
        List<String> rows = new ArrayList<>();
        // A JSONException stops the loop where it happens: rows built before it are still shown
        // and later alarms are dropped. An answer with neither content nor data gives no rows.
        try {
            JSONObject answer = new JSONObject(strJson);
            JSONArray alarms = answer.has("content") ? answer.getJSONArray("content") : answer.getJSONArray("data");
            for (int i = 0; i < alarms.length(); i++) {
                JSONObject alarm = alarms.getJSONObject(i);
                // alarmTime is used as text when present; otherwise gmtCreate is read as
                // milliseconds and formatted by TimeUtils. {gmtCreate: 0, eventType: 3} becomes a
                // row with the formatted epoch time and 3.
                String time = alarm.has("alarmTime") ? alarm.getString("alarmTime") : TimeUtils.millis2String(alarm.getLong("gmtCreate"));
                rows.add(getString(R.string.am_alarm_list_item, time, alarm.has("alarmType") ? alarm.getInt("alarmType") : alarm.getInt("eventType")));
            }
        } catch (JSONException e) {
            // an empty answer: no alarms
        }
        // addAll appends to whatever the adapter already holds.
        adapter.addAll(rows);
        findViewById(R.id.am_alarm_list_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.am_alarm_list_back).setOnClickListener(v -> finish());
    }
}
