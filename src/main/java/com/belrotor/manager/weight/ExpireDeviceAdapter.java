/*
 * Adapts a list of HostPayState into rows that show each device's caption, looked up by hostId,
 * and a buy button. A tap reports the row's item, its adapter position and this adapter's fixed
 * businessSubType to the listener.
 */
package com.belrotor.manager.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.R;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import java.util.List;

public class ExpireDeviceAdapter extends RecyclerView.Adapter<ExpireDeviceAdapter.CloudDeviceViewHolder> {
    /**
     * May be null; getItemCount then returns 0, so no row is bound.
     */
    private List<HostPayState> deviceList;
    private Context context;

    /**
     * Fixed at construction and sent unchanged with every click.
     */
    private int businessSubType;

    public ExpireDeviceAdapter(Context context, List<HostPayState> deviceList, int businessSubType) {
        this.context = context;
        this.deviceList = deviceList;
        this.businessSubType = businessSubType;
    }

    @Override
    public CloudDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dm_item_cloud_expire, parent, false);
        return new CloudDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CloudDeviceViewHolder holder, int position) {
        // A null entry returns early in bind without touching the row's views.
        holder.bind(deviceList.get(position));

    }

    @Override
    public int getItemCount() {
        return deviceList != null ? deviceList.size() : 0;
    }


    public void updateData(List<HostPayState> deviceList) {
        this.deviceList = deviceList;
        // Redraws every row, since no finer change information is given.
        notifyDataSetChanged();
    }

    private OnBuyCloudClickListener buyCloudClickListener;

    public void setOnBuyCloudClickListener(OnBuyCloudClickListener listener) {
        this.buyCloudClickListener = listener;
    }

    class CloudDeviceViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDeviceName;
        private TextView tvBuyCloud;

        public CloudDeviceViewHolder(View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvBuyCloud = itemView.findViewById(R.id.tv_buy_cloud);
        }

        public void bind(HostPayState deviceInfo) {
            if (deviceInfo == null) {
                return;
            }
            Host host = TDDataSDK.getInstance().getHostById(deviceInfo.hostId);
            // A failed lookup leaves the name text as it already was.
            if (host != null) {
                tvDeviceName.setText(host.getStrCaption());
            }
            // The listener is read at tap time, so one set after binding still receives clicks;
            // getAdapterPosition gives -1 if the row is no longer in the adapter.
            tvBuyCloud.setOnClickListener(v -> {
                if (buyCloudClickListener != null) {
                    buyCloudClickListener.onBuyCloudClick(deviceInfo, getAdapterPosition(), businessSubType);
                }
            });
        }
    }

    public interface OnBuyCloudClickListener {
        void onBuyCloudClick(HostPayState hostPayState, int containerPosition, int businessSubType);
    }
}
