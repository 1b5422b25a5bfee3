/*
 * A fragment for a device list in a RecyclerView, with two add buttons and a device-list text
 * button. Its helpers must run in order: initView looks up the views inside the field view, then
 * initListener registers this fragment as their click listener. After that, initdata fills the
 * list with placeholder devices and attaches the adapter. Clicks are dispatched in onClick by view
 * id.
 */
package com.garsavia.realply.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsavia.R;
import com.garsavia.realply.adapter.RPMRealdapter;
import com.garsavia.realply.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class RPMDeviceFragment extends Fragment implements View.OnClickListener {
    private RecyclerView rpmRecycleView;
    private RPMRealdapter adapter;
    private AppCompatImageView rpmIvAddBig;
    private AppCompatImageView rpmIvAdd;
    private TextView rpmTvDeviceList;

    private FrameLayout flContainer;
    private AppCompatTextView rpmTvAddDevice;
    private RelativeLayout rpmRlContent;
    /**
     * The root that initView searches, so it must be assigned before initView runs.
     */
    private View view;
    /**
     * Created with the field, so it is never null. It backs the adapter built in initdata.
     */
    private List<DeviceInfo> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Every lookup goes through view, so a null view makes the first line throw.
     */
    private void initView() {
        rpmIvAddBig = (AppCompatImageView) view.findViewById(R.id.rpm_iv_add_big);
        rpmTvAddDevice = (AppCompatTextView) view.findViewById(R.id.rpm_tv_add_device);
        rpmRecycleView = (RecyclerView) view.findViewById(R.id.rpm_recycleView);
        flContainer = (FrameLayout) view.findViewById(R.id.fl_container);
        rpmRlContent = (RelativeLayout) view.findViewById(R.id.rpm_rl_content);
        rpmIvAdd = (AppCompatImageView) view.findViewById(R.id.rpm_iv_add);
        rpmTvDeviceList = (TextView) view.findViewById(R.id.rpm_tv_device_list);
    }


    /**
     * Needs initView first, since the three views it uses are still null before that.
     */
    private void initListener() {
        rpmIvAddBig.setOnClickListener(this);
        rpmIvAdd.setOnClickListener(this);
        rpmTvDeviceList.setOnClickListener(this);
    }

    private void initdata() {
        // Adds ten items named 设备0 through 设备9 (设备 means device), each with only its name set.
        for (int i = 0; i < 10; i++) {
            DeviceInfo info = new DeviceInfo();
            info.setName("设备" + i);
            list.add(info);
        }
        // The adapter is created after the list has been filled, so it starts with all ten items.
        adapter = new RPMRealdapter(getContext(), list);
        // The list is vertical and not reversed, so item 0 is at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rpmRecycleView.setLayoutManager(linearLayoutManager);
        rpmRecycleView.setItemAnimator(new DefaultItemAnimator());
        rpmRecycleView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both add buttons share one branch.
        if (id == R.id.rpm_iv_add || id == R.id.rpm_iv_add_big) {

        } else if (id == R.id.rpm_tv_device_list) {

        }
    }
}
