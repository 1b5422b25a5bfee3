/*
 * Binds a list of ShareChannelSelect entries to RecyclerView rows, each showing a channel's
 * caption, how many users it is shared with, its selection state and an optional capacity panel.
 * The owner supplies the list through setShareChannelSelects and a callback through
 * setOnAdapterListener. onBindViewHolder reads the entry for a row and wires clicks that report
 * the row position, and for selection the toggled state, to that callback. The adapter never
 * writes selection back to the entries, so the listener must update the channel's select flag and
 * refresh the list.
 */
package com.belrotor.sharedevicealilogined.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.belrotor.R;
import com.belrotor.common.bean.ShareChannelSelect;
import com.belrotor.sharecapacity.utils.TimeUtils;
import com.mobile.commonlibrary.common.util.PayParamUtils;

import java.util.List;

/**
 * Holds the list by reference along with the listener; either may be null until its setter runs.
 */
public class DMShareDeviceAliLoginedAdapter extends RecyclerView.Adapter<DMShareDeviceAliLoginedAdapter.MyViewHolder> {
    private OnAdapterListener mOnAdapterListener;
    private List<ShareChannelSelect> mShareChannelSelects;
    private Context mContext;

    public DMShareDeviceAliLoginedAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dm_item_share_device_ali_logined, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final ShareChannelSelect shareChannelselect = mShareChannelSelects.get(position);
        // Null entries are skipped without binding values or wiring any click.
        if (shareChannelselect == null) return;
        holder.mTvChannelName.setText(shareChannelselect.getChannel().getStrCaption());
        // The shared-user count is the size of the entry's user list, formatted through the
        // dm_peron_int resource; for example, three users fills that resource with 3.
        holder.tvHaveShareCount.setText(StringUtils.getString(R.string.dm_peron_int, shareChannelselect.getShareUserArray().size()));
        holder.mCbChannel.setChecked(shareChannelselect.getChannel().isSelect());
        // The capacity panel depends on PayParamUtils.isEnableShareExtension; when it returns
        // false the whole panel is hidden, including both buttons wired below.
        if (PayParamUtils.isEnableShareExtension(mContext)) {
            holder.rlAliDetail.setVisibility(View.VISIBLE);
            if (shareChannelselect.isCapacity()) {//有容量
                holder.tvNotCapacity.setVisibility(View.GONE);
                holder.llHaveCapacity.setVisibility(View.VISIBLE);
                // With capacity, the limit, the sameSee value and the formatted end time are
                // filled in, and only the button that fires onClickExtended is shown.
                holder.tvShareUpperLimit.setText(StringUtils.getString(R.string.dm_peron_int, shareChannelselect.getShareUpperLimit()));
                holder.tvSameSee.setText(StringUtils.getString(R.string.dm_peron_int, shareChannelselect.getSameSee()));
                holder.tvEndTime.setText(TimeUtils.getDateByTime(shareChannelselect.getEndTime()));
                holder.tvCapacity.setVisibility(View.GONE);
                holder.tvExtended.setVisibility(View.VISIBLE);
            } else {//没有容量
                // Without capacity, those values are not written and only the button that fires
                // onClickCapacity is shown.
                holder.tvNotCapacity.setVisibility(View.VISIBLE);
                holder.llHaveCapacity.setVisibility(View.GONE);
                holder.tvCapacity.setVisibility(View.VISIBLE);
                holder.tvExtended.setVisibility(View.GONE);
            }
        } else {
            holder.rlAliDetail.setVisibility(View.GONE);
        }
        // The icon mirrors the same select flag as the CheckBox set above.
        holder.imgCbChannel.setImageResource(shareChannelselect.getChannel().isSelect() ? R.mipmap.dm_package_select : R.mipmap.dm_package_normal);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAdapterListener != null) {
                    // The new state is the inverse of the entry's current flag. The icon switches
                    // at once, but the flag itself is left for the listener to change, so a second
                    // click before it does computes the same state again.
                    boolean isSelect = !shareChannelselect.getChannel().isSelect();
                    if (isSelect) {
                        holder.imgCbChannel.setImageResource(R.mipmap.dm_package_select);
                    } else {
                        holder.imgCbChannel.setImageResource(R.mipmap.dm_package_normal);
                    }
                    // position is the value captured when this row was last bound.
                    mOnAdapterListener.onSelectedClick(position, isSelect);
                }
            }
        });
        // The icon repeats the row's click handling, so tapping it behaves the same as tapping the
        // row.
        holder.imgCbChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAdapterListener != null) {
                    boolean isSelect = !shareChannelselect.getChannel().isSelect();
                    if (isSelect) {
                        holder.imgCbChannel.setImageResource(R.mipmap.dm_package_select);
                    } else {
                        holder.imgCbChannel.setImageResource(R.mipmap.dm_package_normal);
                    }
                    mOnAdapterListener.onSelectedClick(position, isSelect);
                }
            }
        });
        // Both buttons only forward the bound position; nothing happens while no listener is set.
        holder.tvCapacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAdapterListener != null) {
                    mOnAdapterListener.onClickCapacity(position);
                }
            }
        });
        holder.tvExtended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAdapterListener != null) {
                    mOnAdapterListener.onClickExtended(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An unset list counts as zero rows, so the adapter can be attached before any data
        // arrives.
        return mShareChannelSelects == null ? 0 : mShareChannelSelects.size();
    }

    /**
     * Replaces the reference only; the caller must notify the adapter for the rows to redraw.
     */
    public void setShareChannelSelects(List<ShareChannelSelect> shareChannelSelects) {
        mShareChannelSelects = shareChannelSelects;
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.mOnAdapterListener = onAdapterListener;
    }

    /**
     * Looks up each row view once at creation, so binding does no view searches.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvChannelName;
        private CheckBox mCbChannel;
        private ImageView imgCbChannel;
        private RelativeLayout rlAliDetail;
        private TextView tvHaveShareCount, tvNotCapacity, tvShareUpperLimit, tvSameSee, tvEndTime, tvCapacity, tvExtended;
        private LinearLayout llHaveCapacity;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvChannelName = itemView.findViewById(R.id.tv_channel_name);
            mCbChannel = itemView.findViewById(R.id.cb_channel);
            imgCbChannel = itemView.findViewById(R.id.img_cb_channel);
            rlAliDetail = itemView.findViewById(R.id.rl_ali_detail);
            tvHaveShareCount = itemView.findViewById(R.id.tv_have_share_count);
            tvNotCapacity = itemView.findViewById(R.id.tv_not_capacity);
            llHaveCapacity = itemView.findViewById(R.id.ll_have_capacity);
            tvShareUpperLimit = itemView.findViewById(R.id.tv_share_upper_limit);
            tvSameSee = itemView.findViewById(R.id.tv_same_see);
            tvEndTime = itemView.findViewById(R.id.tv_end_time);
            tvCapacity = itemView.findViewById(R.id.tv_capacity);
            tvExtended = itemView.findViewById(R.id.tv_extended);
        }
    }

    /**
     * Callbacks to the screen; each one receives the adapter position from the last bind.
     */
    public interface OnAdapterListener {
        /**
         * 选中按钮
         *
         * @param position 位置
         * @param isSelect 是否选中
         */
        void onSelectedClick(int position, boolean isSelect);

        /**
         * 点击购买
         *
         * @param position 位置
         */
        void onClickCapacity(int position);

        /**
         * 点击续费
         *
         * @param position 位置
         */
        void onClickExtended(int position);
    }
}
