/*
 * Binds share-channel beans into rows that are built partly by hand: a channel check box, one
 * check box created per shared user, and a capacity line with a buy-or-renew button. Clicks only
 * change the boxes on screen and report positions to the listener; nothing here writes to the
 * beans. The list is set from outside and setting it does not refresh the adapter.
 */
package com.bravobex.myshare.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bravobex.R;
import com.bravobex.common.bean.ShareChannelInfo;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.util.PayParamUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * My shares: one row per shared channel, whose box chooses all its users, with a box for each user; on
 * the IoT platform with the share extension, the channel's share capacity and buy or renew. Choices are
 * kept on the beans by the listener.
 */
public class MMMyShareAdapter extends RecyclerView.Adapter<MMMyShareAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Together with the share-extension setting, decides whether the capacity text and the button
     * are shown.
     */
    private final boolean isAli;
    private List<ShareChannelInfo> mShareChannelInfos;
    private OnMyShareListener mOnMyShareListener;

    public MMMyShareAdapter(Context context, boolean isAli) {
        this.mContext = context;
        this.isAli = isAli;
    }

    /**
     * Keeps the caller's list itself, not a copy, and does not notify, so the caller has to
     * refresh the adapter afterwards.
     */
    public void setShareChannelInfos(List<ShareChannelInfo> shareChannelInfos) {
        this.mShareChannelInfos = shareChannelInfos;
    }

    public void setOnMyShareListener(OnMyShareListener onMyShareListener) {
        this.mOnMyShareListener = onMyShareListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mm_item_my_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemCount is 0 while the list is null, so binding only starts once a list has been
        // set.
        ShareChannelInfo info = mShareChannelInfos.get(position);
        holder.cbChannel.setText(info.getChannelName());
        holder.cbChannel.setChecked(info.isSelect());
        // A recycled holder still holds the previous channel's user boxes, so they are cleared and
        // rebuilt on each bind.
        holder.llUsers.removeAllViews();
        // Each bind makes its own userBoxes list, captured by that bind's listeners, so a click
        // reads only the boxes of the row as it is currently bound.
        List<CheckBox> userBoxes = new ArrayList<>();
        for (User user : info.getShareUserArray()) {
            CheckBox userBox = new CheckBox(mContext);
            userBox.setText(user.getUserName());
            userBox.setChecked(user.isShareSelect());
            userBox.setOnClickListener(v -> {
                // The reported indexes are positions in the user array. For example, with three
                // users where the first and third are checked, the listener gets [0, 2].
                List<Integer> selected = new ArrayList<>();
                for (int i = 0; i < userBoxes.size(); i++) {
                    if (userBoxes.get(i).isChecked()) {
                        selected.add(i);
                    }
                }
                if (mOnMyShareListener != null) {
                    // The channel box is passed unchanged, so the listener decides whether to tick
                    // or untick it. getAdapterPosition at click time can differ from the bind-time
                    // position and is -1 (NO_POSITION) while the list is changing.
                    mOnMyShareListener.onSelectChannelOneUser(holder.getAdapterPosition(), holder.cbChannel, selected);
                }
            });
            userBoxes.add(userBox);
            holder.llUsers.addView(userBox);
        }
        holder.cbChannel.setOnClickListener(v -> {
            for (CheckBox userBox : userBoxes) {
                // The channel box forces every user box to its own state. setChecked does not fire
                // the users' click listeners, so only onSelectChannelAllUser is reported.
                userBox.setChecked(holder.cbChannel.isChecked());
            }
            if (mOnMyShareListener != null) {
                mOnMyShareListener.onSelectChannelAllUser(holder.getAdapterPosition(), holder.cbChannel.isChecked());
            }
        });
        // Both the flag passed to the constructor and the share-extension setting must hold for
        // the capacity line and the button to show; their texts are set either way.
        boolean extension = isAli && PayParamUtils.isEnableShareExtension(mContext);
        holder.tvCapacity.setVisibility(extension ? View.VISIBLE : View.GONE);
        // With capacity, the format is filled with getShareUpperLimit, getSameSee and getEndTime;
        // without it, the free text is shown.
        holder.tvCapacity.setText(info.isCapacity()
                ? StringUtils.getString(R.string.mm_share_capacity_info, info.getShareUpperLimit(), info.getSameSee(), info.getEndTime())
                : StringUtils.getString(R.string.mm_share_capacity_free));
        holder.tvBuy.setVisibility(extension ? View.VISIBLE : View.GONE);
        holder.tvBuy.setText(info.isCapacity() ? R.string.mm_share_capacity_renew : R.string.mm_share_capacity_buy);
        holder.tvBuy.setOnClickListener(v -> {
            if (mOnMyShareListener == null) {
                return;
            }
            // isCapacity is read again at click time, so the action follows the bean even if it
            // changed after binding, while the label only changes on the next bind.
            if (info.isCapacity()) {
                mOnMyShareListener.onClickExtended(holder.getAdapterPosition());
            } else {
                mOnMyShareListener.onClickCapacity(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mShareChannelInfos == null ? 0 : mShareChannelInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox cbChannel;
        final LinearLayout llUsers;
        final TextView tvCapacity;
        final TextView tvBuy;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cbChannel = itemView.findViewById(R.id.cb_channel);
            llUsers = itemView.findViewById(R.id.ll_users);
            tvCapacity = itemView.findViewById(R.id.tv_capacity);
            tvBuy = itemView.findViewById(R.id.tv_buy);
        }
    }

    public interface OnMyShareListener {
        /** The channel's box: all its users chosen or none. */
        void onSelectChannelAllUser(int position, boolean isSelect);

        /** A user's box: the channel's box and the positions of the users now chosen. */
        void onSelectChannelOneUser(int channelAdapterPosition, CheckBox channelCb, List<Integer> userSelectPoss);

        /** Buy share capacity for the channel. */
        void onClickCapacity(int index);

        /** Renew the channel's share capacity. */
        void onClickExtended(int index);
    }
}
