/*
 * Holds its own copy of the host list and binds each row with its host, its position and the whole
 * list. Each holder gets the screen's delegate and all its click and state listeners once, at
 * creation, so binding only changes data. On recycling, the delegate is involved only when the
 * row's more panel is visible.
 */
package com.belrotor.manager.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.R;
import com.belrotor.manager.contract.DMManagerDeviceContract;
import com.belrotor.manager.view.holder.DeviceManagerViewHolder;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.List;

/** The device list: one DeviceManagerViewHolder row a host, each with the screen's delegate. */
public class DeviceManagerAdapter extends RecyclerView.Adapter<DeviceManagerViewHolder> {
    private final Context context;
    private final DMManagerDeviceContract.ManagerDeviceDelegate delegate;
    /**
     * getHosts returns this same list, so a caller that changes it must notify the adapter itself.
     */
    private final List<Host> hosts = new ArrayList<>();

    public DeviceManagerAdapter(Context context, DMManagerDeviceContract.ManagerDeviceDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    public void setHosts(List<Host> newHosts) {
        hosts.clear();
        // A null list just empties the adapter.
        if (newHosts != null) {
            hosts.addAll(newHosts);
        }
        notifyDataSetChanged();
    }

    public List<Host> getHosts() {
        return hosts;
    }

    @Override
    public DeviceManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.dm_item_manager_device, parent, false);
        DeviceManagerViewHolder holder = new DeviceManagerViewHolder(itemView, context);
        // Set before the listener wiring, so the delegate is in place before any click can reach
        // the row.
        holder.setManagerDeviceDelegate(delegate);
        holder.setOnClickMore();
        holder.setStartPlay();
        holder.setClickplayOrStop();
        holder.setClickPlayBack();
        holder.setClickEvent();
        holder.setClickConfig();
        holder.setClickUpdate();
        holder.setClickFullScreen();
        holder.setClickDevOffline();
        holder.setClickShare();
        holder.setClickHideMode();
        holder.getDeviceIp();
        holder.setClickPowerOn();
        holder.setClickFocusUpdate();
        holder.setDeviceCloudStateListener();
        holder.setDeviceAIEventStateListener();
        holder.setInitAliSDKListener();
        return holder;
    }

    @Override
    public void onBindViewHolder(DeviceManagerViewHolder holder, int position) {
        holder.initData(hosts.get(position), position, hosts);
    }

    /** A row that scrolls out is reused for another device: its preview stops, and an expanded row is no longer. */
    @Override
    public void onViewRecycled(DeviceManagerViewHolder holder) {
        if (holder.isPlay()) {
            holder.stopPlay();
        }
        if (holder.itemView.findViewById(R.id.rl_hide_dev_more).getVisibility() == View.VISIBLE) {
            // The delegate receives null rather than this row's layout.
            delegate.onClickHideDevMore(null);
        }
    }

    @Override
    public int getItemCount() {
        return hosts.size();
    }
}
