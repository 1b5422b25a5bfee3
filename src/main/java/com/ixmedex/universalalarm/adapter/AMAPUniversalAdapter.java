/*
 * Lists a host's channels as expandable rows, each holding a nested list of alarm-enable entries
 * built by ItemAdapter. Expansion goes through the keep-one holder of ExpandableViewHoldersUtil,
 * so setExpandableUtil must be called before any row holder is created, and setList and setHost
 * before binding. A nested entry either shows a switch that reports the opposite of its current
 * state to the listener, or, for motion and cover alarms on certain ALI-connected devices, an
 * arrow that asks the listener to open the smart alarm screen. The listener gets alarm types
 * mapped from codes 0 to 3 onto 1 to 4, plus the channel and entry positions.
 */
package com.ixmedex.universalalarm.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.ixmedex.common.util.recycleritemanim.ExpandableViewHoldersUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.datasdk.bean.AlarmEnable;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.Host;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.common.macro.Enum.ConnType;
import com.mobile.opensdk.common.macro.Enum.DevType;

import java.util.List;

public class AMAPUniversalAdapter extends RecyclerView.Adapter<AMAPUniversalAdapter.AMAPUniversalViewHolder> {

    /**
     * Provides the keep-one holder and the arrow rotation. It is read in every row holder's
     * constructor, so it must be set before the first onCreateViewHolder.
     */
    private ExpandableViewHoldersUtil mExpandableUtil;
    /**
     * Assigned from mExpandableUtil each time a row holder is built; binding and click toggling
     * both go through it.
     */
    private ExpandableViewHoldersUtil.KeepOneHolder<AMAPUniversalViewHolder> keepOne;
    private Context mContext;
    private List<Channel> mList;
    /**
     * Read by ItemAdapter during binding to check the connection and device type, so it must be
     * set before the list is shown.
     */
    private Host host;

    private OnAMAPUniversalClickListener mOnAMAPUniversalClickListener;

    public ExpandableViewHoldersUtil.KeepOneHolder<AMAPUniversalViewHolder> getKeepOne () {
        return keepOne;
    }

    public void setExpandableUtil(ExpandableViewHoldersUtil expandableUtil) {
        this.mExpandableUtil = expandableUtil;
    }

    public AMAPUniversalAdapter (Context context) {
        super();
        mContext = context;
    }

    @NonNull
    @Override
    public AMAPUniversalViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ap_universal,viewGroup,false);
        return new AMAPUniversalViewHolder (view);
    }

    @Override
    public void onBindViewHolder(@NonNull AMAPUniversalViewHolder viewHolder, int i) {
        // Binding through keepOne first restores this row's expanded or collapsed state before its
        // content is filled.
        keepOne.bind(viewHolder, i);
        Channel channel = mList.get(i);
        viewHolder.mTvApChannel.setText(channel.getStrCaption());
        if (channel.getLists() != null && channel.getLists().size() != 0) {
            // A channel with alarm entries whose iNum equals the first channel's gets its arrow
            // rotated from 0 to 180 degrees, the expanded look.
            if (channel.getiNum() == mList.get(0).getiNum()) {
                viewHolder.doCustomAnim(false);
            }
        }

        viewHolder.mRvApu.setNestedScrollingEnabled(false);
        // A fresh nested adapter is made on each bind, holding this row's position and channel for
        // the listener callbacks.
        ItemAdapter itemAdapter = new ItemAdapter(i, channel);
        viewHolder.mRvApu.setLayoutManager(new LinearLayoutManager(mContext));
        viewHolder.mRvApu.setAdapter(itemAdapter);
        viewHolder.mRvApu.setVisibility(View.VISIBLE);

        // Any status other than 1 is treated as unavailable: the state label shows, the arrow
        // hides and row clicks are removed. Only row 0 also hides its nested list.
        if (channel.getStatus() != 1) {
            viewHolder.mTvApChannelState.setVisibility(View.VISIBLE);
            viewHolder.mIvArrow.setVisibility(View.GONE);
            viewHolder.mRl.setOnClickListener(null);

            if (i == 0) {
                viewHolder.mRvApu.setVisibility(View.GONE);
            }

        } else {
            viewHolder.mTvApChannelState.setVisibility(View.GONE);
            viewHolder.mIvArrow.setVisibility(View.VISIBLE);

            viewHolder.mRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding is allowed only when the channel has alarm entries; otherwise a
                    // short toast is shown instead.
                    if (channel.getLists() != null && channel.getLists().size() != 0) {
                        keepOne.toggle(viewHolder);
                    } else {
                        ToastUtils.showShort(R.string.not_online_or_not_support);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A list that has not been set counts as empty.
        return mList != null ? mList.size() : 0;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public List<Channel> getList() {
        return mList;
    }

    public void setList(List<Channel> list) {
        this.mList = list;
    }

    /**
     * Row holder whose getExpandView gives the layout the expandable helper shows and hides, and
     * whose doCustomAnim turns the arrow.
     */
    public class AMAPUniversalViewHolder extends RecyclerView.ViewHolder implements ExpandableViewHoldersUtil.Expandable {
        private TextView mTvApChannel;
        private ImageView mIvArrow;
        private LinearLayout mLlExpandable;
        private TextView mTvApChannelState;
        private RecyclerView mRvApu;
        private RelativeLayout mRl;

        AMAPUniversalViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvApChannel = itemView.findViewById(R.id.tv_ap_channel);
            mTvApChannel.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
            mLlExpandable = itemView.findViewById(R.id.ll_expandable);
            mTvApChannelState = itemView.findViewById(R.id.tv_ap_channel_offline);
            mRvApu = itemView.findViewById(R.id.rv_apu);
            mRl = itemView.findViewById(R.id.rl);
            keepOne = mExpandableUtil.getKeepOneHolder();
        }

        @Override
        public View getExpandView() {
            return mLlExpandable;
        }

        @Override
        public void doCustomAnim(boolean isReurn) {
            // true turns the arrow from 180 back to 0 degrees; false turns it from 0 to 180.
            if (isReurn) {
                mExpandableUtil.rotateExpandIcon(mIvArrow, 180.0f, 0.0f);
            } else {
                mExpandableUtil.rotateExpandIcon(mIvArrow, 0.0f, 180.0f);
            }
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        private List<AlarmEnable> mAlarmEnableList;
        /**
         * Raw AlarmEnable.getType codes; getAlarmType turns them into the 1 to 4 values sent to
         * the listener.
         */
        private int TYPE_MOTION_ALARM = 0;
        private int TYPE_LOST_ALARM = 1;
        private int TYPE_COVER_ALARM = 2;
        private int TYPE_INTEL_ALARM = 3;
        private int mPosition;
        private boolean mEnableIntelAlarm;

        public ItemAdapter (int position, Channel channel) {
            super();
            mAlarmEnableList = channel.getLists();
            mPosition = position;
            mEnableIntelAlarm = channel.isEnableIntelAlarm();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ap_universal_rv, viewGroup, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int i) {
            AlarmEnable alarmEnable = mAlarmEnableList.get(i);
            itemViewHolder.mSbtnApuRvItem.setChecked(alarmEnable.getEnable() == 1);
            // On a channel with intelligent alarm, the motion entry gets the advanced-motion label
            // instead of its own type text.
            if (mEnableIntelAlarm && alarmEnable.getType() == TYPE_MOTION_ALARM) {
                itemViewHolder.mTvApuItem.setText(mContext.getString(R.string.am_remote_setting_alarm_enable_type_adv_move));
            } else {
                itemViewHolder.mTvApuItem.setText(alarmEnable.getAlarmType());
            }
            // Each bind resets the row to switch mode and clears the row click, because a recycled
            // holder may still be in arrow mode from an earlier entry.
            itemViewHolder.mRlApuRvItemInto.setVisibility(View.GONE);
            itemViewHolder.mRlApuRvItemSbtn.setVisibility(View.VISIBLE);
            itemViewHolder.mRlApuItem.setOnClickListener(null);
            itemViewHolder.mRlApuRvItemSbtn.setOnClickListener(view -> {
                if (mOnAMAPUniversalClickListener != null) {
                    // The listener gets the opposite of the current state (enable 1 sends 0) along
                    // with the switch view; the switch is not changed here.
                    int state = alarmEnable.getEnable() == 1 ? 0 : 1;
                    mOnAMAPUniversalClickListener.onItemClick(getAlarmType(alarmEnable), state, mPosition, i, itemViewHolder.mSbtnApuRvItem);
                }
            });

            // Arrow mode is only considered for hosts on the ALI connection type.
            if (host.getiConnType() == ConnType.ALI.getValue()) {
                TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());

                // With && binding tighter than ||, this is an IpCamera, or a NetVideoServer whose
                // device handle exists and has alert time config enabled, and in both cases only
                // motion or cover entries. A NetVideoServer with that config disabled keeps the
                // switch.
                if ((host.getiDevTypeId() == DevType.IpCamera.getValue() ||
                        host.getiDevTypeId() == DevType.NetVideoServer.getValue() && (tdEasyDevice != null && tdEasyDevice.getAlertTimeConfigEnable()))
                        && (alarmEnable.getType() == TYPE_MOTION_ALARM || alarmEnable.getType() == TYPE_COVER_ALARM)) {
                    itemViewHolder.mRlApuRvItemInto.setVisibility(View.VISIBLE);
                    itemViewHolder.mRlApuRvItemSbtn.setVisibility(View.GONE);
                    itemViewHolder.mRlApuItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnAMAPUniversalClickListener != null) {
                                // Sends the mapped type, the channel row position, the entry
                                // position, the current enable value cast to int, and the
                                // channel's intelligent-alarm flag.
                                mOnAMAPUniversalClickListener.onItemGoToSmartAlarm(getAlarmType(alarmEnable), mPosition, i, (int) alarmEnable.getEnable(), mEnableIntelAlarm);
                            }
                        }
                    });
                }
            }
        }

        private int getAlarmType(AlarmEnable alarmEnable) {
            // Maps 0, 1, 2 and 3 to 1, 2, 3 and 4; any other code gives -1.
            return alarmEnable.getType() == TYPE_MOTION_ALARM ? 1 : alarmEnable.getType() == TYPE_LOST_ALARM ? 2 :
                    alarmEnable.getType() == TYPE_COVER_ALARM ? 3 : alarmEnable.getType() == TYPE_INTEL_ALARM ? 4 : -1;
        }

        @Override
        public int getItemCount() {
            // An entry list that is null counts as no entries.
            return mAlarmEnableList == null ? 0 : mAlarmEnableList.size();
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvApuItem;
            private AssSwitchButton mSbtnApuRvItem;
            private ImageView imgInto;
            private RelativeLayout mRlApuItem;
            private RelativeLayout mRlApuRvItemSbtn;
            private RelativeLayout mRlApuRvItemInto;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                mTvApuItem = itemView.findViewById(R.id.tv_apu_item);
                mRlApuRvItemSbtn = itemView.findViewById(R.id.rl_apu_rv_item_sbtn);
                mRlApuRvItemInto = itemView.findViewById(R.id.rl_apu_item_into);
                mSbtnApuRvItem = itemView.findViewById(R.id.sbtn_apu_rv_item);
                imgInto = itemView.findViewById(R.id.img_ic_into);
                mRlApuItem = itemView.findViewById(R.id.rl_apu_item);

            }
        }
    }

    public void setOnAMAPUniversalClickListener(OnAMAPUniversalClickListener onAMAPUniversalClickListener) {
        mOnAMAPUniversalClickListener = onAMAPUniversalClickListener;
    }

    public interface OnAMAPUniversalClickListener {
        /**
         * id is the channel row position and subId the entry position inside it; enable is the
         * requested new state.
         */
        void onItemClick(int type, int enable, int id, int subId, AssSwitchButton view);

        /**
         * Here enable is the entry's current state, not a toggled one.
         */
        void onItemGoToSmartAlarm(int type, int id, int subId, int enable, boolean enableIntelAlarm);
    }
}
