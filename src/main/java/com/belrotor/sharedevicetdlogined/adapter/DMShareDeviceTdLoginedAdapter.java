/*
 * Shows one row per channel with its caption and a select or normal icon chosen from the channel's
 * select flag. The hosting screen supplies the list through setChannels and a listener through
 * setOnAdapterListener, and the item count stays zero until a list is set. Tapping a row or its
 * icon flips only the icon and reports the opposite of the current flag to the listener. The
 * listener is where the flag itself gets written back.
 */
package com.belrotor.sharedevicetdlogined.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotor.R;
import com.mobile.datasdk.bean.Channel;

import java.util.List;

public class DMShareDeviceTdLoginedAdapter extends RecyclerView.Adapter<DMShareDeviceTdLoginedAdapter.MyViewHolder> {

    private Context mContext;

    public DMShareDeviceTdLoginedAdapter(Context context){
        this.mContext=context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.dm_item_share_device_td_logined,parent,false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A null entry binds nothing, so the recycled row keeps whatever caption and icon it
        // showed before.
        final Channel channel = mChannels.get(position);
        if (channel == null) {
            return;
        }

        holder.mTvChannelName.setText(channel.getStrCaption());
        holder.imgCbChannel.setImageResource(channel.isSelect() ? R.mipmap.dm_package_select : R.mipmap.dm_package_normal);

        // The row and the icon get the same handler, so a tap on either toggles. With no listener
        // set, a tap does nothing, not even the icon change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAdapterListener == null) {
                    return;
                }
                // The channel's flag is not changed here. For example, a channel whose flag is
                // false shows the select icon and reports true, and the next tap reports false
                // only if the listener has written true back.
                boolean isSelect = !channel.isSelect();
                if (isSelect) {
                    holder.imgCbChannel.setImageResource(R.mipmap.dm_package_select);
                } else {
                    holder.imgCbChannel.setImageResource(R.mipmap.dm_package_normal);
                }
                mOnAdapterListener.onSelectedClick(position, isSelect);
            }
        });

        holder.imgCbChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAdapterListener == null) {
                    return;
                }
                boolean isSelect = !channel.isSelect();
                if (isSelect) {
                    holder.imgCbChannel.setImageResource(R.mipmap.dm_package_select);
                } else {
                    holder.imgCbChannel.setImageResource(R.mipmap.dm_package_normal);
                }
                mOnAdapterListener.onSelectedClick(position, isSelect);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set, so no rows are requested before setChannels is
        // called.
        return mChannels == null ? 0 : mChannels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView mTvChannelName;
        private CheckBox mCbChannel;
        private ImageView imgCbChannel;

        MyViewHolder(@NonNull View itemView){
            super(itemView);
            mTvChannelName= (TextView) itemView.findViewById(R.id.tv_channel_name);
            mCbChannel= (CheckBox) itemView.findViewById(R.id.cb_channel);
            imgCbChannel = (ImageView) itemView.findViewById(R.id.img_cb_channel);
        }
    }

    private List<Channel> mChannels;
    /**
     * Stores the caller's list reference, so later edits to that list appear after a notify call.
     */
    public void setChannels(List<Channel> channels) {
        this.mChannels = channels;
    }

    private OnAdapterListener mOnAdapterListener;

    public interface OnAdapterListener {
        void onSelectedClick(int position, boolean isSelected);
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.mOnAdapterListener = onAdapterListener;
    }
}
