/*
 * Lists one device's unlock records with a date heading row before each day's records. The
 * presenter, given the deviceId extra, loads pages and answers through getUnlockRecordSuccess or
 * getUnlockRecordFail; a first load replaces the rows, a load-more appends to them. lastDate
 * carries the last row's day across pages, so a day split between two pages keeps one heading.
 */
package com.dranonix.dnkdevicemodule.unlockrecord.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.dnkdevicemodule.unlockrecord.contract.DNKDeviceUnLockRecordContract;
import com.dranonix.dnkdevicemodule.unlockrecord.model.DNKUnLockRecordInfo;
import com.dranonix.dnkdevicemodule.unlockrecord.model.DNKUnLockRecordInfoParent;
import com.dranonix.dnkdevicemodule.unlockrecord.presenter.DNKDeviceUnLockRecordPresenter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The unlock records of the device named by the "deviceId" extra, newest first, under a heading
 * for each day; pulling up loads the next page.
 */
public class DNKDeviceUnLockRecordActivity extends BaseActivity implements DNKDeviceUnLockRecordContract.view {
    private DNKDeviceUnLockRecordPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private View layoutEmpty;
    private DNKDeviceUnLockRecordListAdapter adapter;
    /**
     * The adapter's own list: headings (type 0) and records (type 1) interleaved, refilled in
     * place and announced by notifyDataSetChanged.
     */
    private final List<MultiItemEntity> rows = new ArrayList<>();
    private String lastDate;

    @Override
    public int getLayout() {
        return R.layout.dnk_unlock_record_activity;
    }

    @Override
    protected void initPresenter() {
        presenter = new DNKDeviceUnLockRecordPresenter(this, this);
        presenter.setDeviceID(getIntent().getStringExtra("deviceId"));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_tb_title)).setText(R.string.dnk_unlock_record);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView list = findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DNKDeviceUnLockRecordListAdapter(this, rows);
        list.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.btn_tb_left).setOnClickListener(v -> finish());
        refreshLayout.setOnLoadMoreListener(layout -> presenter.loadMoreData(true));
    }

    @Override
    protected void loadData() {
        presenter.initData();
    }

    /** Each record goes under the heading of its day, which is added when the day changes. */
    @Override
    public void getUnlockRecordSuccess(List<DNKUnLockRecordInfo> list, boolean isLoadMore) {
        // Stops the load-more spinner whether or not a page came.
        refreshLayout.finishLoadMore();
        if (!isLoadMore) {
            rows.clear();
            // Reset together with the rows, or a first record from the old last row's day would
            // get no heading.
            lastDate = null;
        }
        if (list == null || list.isEmpty()) {
            // An empty page ends paging: pull-up stops asking for more.
            refreshLayout.setNoMoreData(true);
        } else {
            for (DNKUnLockRecordInfo info : list) {
                // The "yyyy-MM-dd" part of the time; a day that comes back after a different day
                // gets a second heading.
                String date = info.getTimeStr().substring(0, 10);
                if (!date.equals(lastDate)) {
                    rows.add(new DNKUnLockRecordInfoParent(date));
                    lastDate = date;
                }
                rows.add(info);
            }
        }
        adapter.notifyDataSetChanged();
        // Decided on all rows, not this page, so an empty load-more keeps the earlier records
        // shown.
        if (rows.isEmpty()) {
            showNoData();
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void getUnlockRecordFail() {
        refreshLayout.finishLoadMore();
        // The rows are left as they were.
        showMessage(getString(R.string.dnk_operation_failed));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showNoData() {
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDetach() {
        presenter.onDetach();
    }
}
