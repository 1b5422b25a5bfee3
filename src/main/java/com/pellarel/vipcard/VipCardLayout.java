/*
 * Shows a horizontal row of membership cards for one device (cloud storage, SIM card, video
 * membership and AI event) and fills the cloud and AI cards with their order status. loadData or
 * onChannelChange stores the host and channel and rebuilds the row through initView, addViews and
 * addItemView. It then passes cached orders for sub-type 0 to updateCloudStorage and for sub-type
 * 1 to updateAIEvent. Those methods find their card with getItemViewByType and get the state and
 * text from getExplainTip. Free-package updates change only a card still shown as unpurchased, and
 * card clicks go to the registered listener.
 */
package com.pellarel.vipcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.pellarel.R;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.CloudOrderUtils;
import com.mobile.commonlibrary.common.utils.DateTimeUtil;
import com.mobile.commonlibrary.common.util.DensityUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PayCloudUtils;
import com.mobile.commonlibrary.common.util.ScreenUtils;
import com.mobile.commonlibrary.common.utils.VideoVipUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class VipCardLayout extends LinearLayout {

    /**
     * Card states passed to VipCardItemView: none, active, expired, and about to expire.
     */
    public static int StateNot = 0;
    public static int StateUsing = 1;
    public static int StateEXP = 2;
    public static int StateEXPMut = 3;

    Host host;
    Channel currentChannel;
    boolean isSupportVideoVip;
    boolean isSupportCloudStorage;
    boolean isSupportSimCard;
    boolean isSupportAI;
    /**
     * Number of cards shown (0 to 4); it drives both the row padding and each card's width in
     * addItemView.
     */
    int totalCount;
    /**
     * Shorter screen side in pixels, so the card widths stay the same in either orientation.
     */
    int screenWidth;

    /**
     * Read when a card is clicked rather than when the card is built, so the listener can be set
     * before or after loadData.
     */
    OnVipCardClickListener onVipCardClickListener;

    public VipCardLayout(Context context) {
        this(context, null);
    }

    public VipCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Measured once at construction; later rotations do not change it.
        screenWidth = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
    }

    /**
     * Rebuilds every card for the new channel, because the cloud and AI order chosen in update
     * methods depends on the current channel's id.
     */
    public void onChannelChange(Channel currentChannel) {
        this.currentChannel = currentChannel;
        initView();
        if (isSupportCloudStorage) {
            // Sub-type 0 orders feed the cloud card and sub-type 1 orders feed the AI card; the
            // update methods return early if that card is missing.
            updateCloudStorage(CloudOrderUtils.getInstance().getHostCloudOrderBySubType(host.getStrId(), 0));
        }
        if (isSupportAI) {
            updateAIEvent(CloudOrderUtils.getInstance().getHostCloudOrderBySubType(host.getStrId(), 1));
        }
    }

    public void loadData(Host host, Channel channel) {
        this.host = host;
        this.currentChannel = channel;
        initView();
        if (isSupportCloudStorage) {
            updateCloudStorage(CloudOrderUtils.getInstance().getHostCloudOrderBySubType(host.getStrId(), 0));
        }
        if (isSupportAI) {
            updateAIEvent(CloudOrderUtils.getInstance().getHostCloudOrderBySubType(host.getStrId(), 1));
        }
    }

    /**
     * Without a host it does nothing, so the previous cards and visibility stay as they are.
     */
    private void initView() {
        if (host == null) {
            return;
        }
        if (PayCloudUtils.isAppSupportCloud() && PayCloudUtils.isDeviceSupportCloud(host)){
            isSupportCloudStorage = true;
        }
        if(PayCloudUtils.isAppSupportAIEvent() && PayCloudUtils.isDeviceSupportAI(host)) {
            isSupportAI = true;
        }
        isSupportVideoVip = VideoVipUtils.isAppSupportVideoVip(getContext());
        // Each supported feature adds one card; for example, cloud storage plus video membership
        // gives totalCount 2.
        totalCount = (isSupportCloudStorage ? 1 : 0) +
                (isSupportSimCard ? 1 : 0) +
                (isSupportVideoVip ? 1 : 0) +
                (isSupportAI ? 1 : 0);
        if (totalCount == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            addViews();
            // With one or two cards, addItemView's margins already span the whole screen width, so
            // the row itself has no padding; three or more cards get 16dp on each side.
            if (totalCount == 1 || totalCount == 2) {
                setPadding(0, 0, 0, 0);
            } else {
                int padding = DensityUtil.dip2px(getContext(), 16);
                setPadding(padding, 0 , padding, 0);
            }
        }
    }

    /**
     * Clears all children first, so cards added by an earlier call never pile up; the fixed order
     * cloud (1), SIM (2), video (3), AI (4) is the order shown.
     */
    private void addViews() {
        removeAllViews();
        if (isSupportCloudStorage) {
            VipCardItemView view = addItemView(1);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVipCardClickListener != null) {
                        // Passes the free-package flag as the card holds it at click time, which
                        // updateFreeCloudStorage may have set.
                        onVipCardClickListener.onCloudStorageClick(view.isHasFreePackage());
                    }
                }
            });
        }
        if (isSupportSimCard) {
            VipCardItemView view = addItemView(2);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVipCardClickListener != null) {
                        onVipCardClickListener.onSimCardClick();
                    }
                }
            });
        }
        if (isSupportVideoVip) {
            VipCardItemView view = addItemView(3);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVipCardClickListener != null) {
                        onVipCardClickListener.onVideoVipClick();
                    }
                }
            });
        }
        if (isSupportAI) {
            VipCardItemView view = addItemView(4);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVipCardClickListener != null) {
                        onVipCardClickListener.onAIEventClick(view.isHasFreePackage());
                    }
                }
            });
        }
    }

    /**
     * Builds one card of the given type and adds it with layout params chosen from totalCount, so
     * totalCount must be set before this is called.
     */
    private VipCardItemView addItemView(int viewType) {
        VipCardItemView view = new VipCardItemView(getContext());
        String flagTxt = null;
        boolean flagVisible = false;
        int cloudState = StateNot;
        // Only the video card gets its status here, from the logged-in user's window count; if no
        // user is logged in the flag text stays null and the state stays StateNot.
        if (viewType == 3) {
            User user = LoginUtils.getUserInfo(getContext());
            if (user != null) {
                if (user.getVideoVipWindowCount() > 0) {
                    flagTxt = BCLStringUtils.getString(R.string.rpm_already_activated);
                    flagVisible = false;
                    cloudState = StateUsing;
                } else {
                    flagTxt = BCLStringUtils.getString(R.string.rpm_not_activated);
                    flagVisible = true;
                    cloudState = StateNot;
                }

            }
        }
        BCLLog.e("vp2lan", "addItemView, setLayoutParams start, totalCount=" + totalCount);
        view.setCardData(viewType, flagTxt,flagVisible, totalCount == 1, false, cloudState);
        int marginTop = DensityUtil.dip2px(getContext(), 15);
        if (totalCount == 1) {
            // One card takes 79% of the width and is centred; for example, screenWidth 1080 gives
            // width 853 and a margin of 113 on each side.
            LayoutParams params = new LayoutParams((int) (screenWidth * 0.79), ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = (screenWidth - params.width) / 2;
            params.setMargins(margin, 0, margin, 0);
            addView(view, params);
        } else if (totalCount == 2) {
            int pading = DensityUtil.dip2px(getContext(), 15);
            int margin = DensityUtil.dip2px(getContext(), 10);
            // Two cards share the width after the outer padding and the gap. At density 3, pading
            // is 45 and margin is 30, so width = (1080 - 90 - 30) / 2 = 480.
            int width = (screenWidth - pading * 2 - margin) / 2;
            LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
            params.topMargin = marginTop;
            // The first card takes the outer padding on the left and the full gap on the right;
            // the second takes half the gap on the left and the rest on the right. For example
            // 45+480+30 plus 15+480+30 equals 1080.
            if (getChildCount() == 0) {
                params.setMargins(pading, 0, margin, 0);
            } else {
                params.setMargins(margin / 2, 0, pading - margin / 2, 0);
            }
            addView(view, params);
        } else {
            // Three or more cards use a fixed 150dp width with a 5dp gap, so the row can be wider
            // than the screen.
            LayoutParams params = new LayoutParams(DensityUtil.dip2px(getContext(), 150), LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DensityUtil.dip2px(getContext(), 5), 0);
            addView(view, params);
        }
        return view;
    }

    /**
     * Fills the cloud card from its orders; an empty or null list shows the card as not activated,
     * with no explanation and no free package.
     */
    public void updateCloudStorage(List<HostPayState.ChannelPayState> orders) {
        if (!isSupportCloudStorage) {
            return;
        }
        if (host == null) {
            return;
        }
        VipCardItemView view = getItemViewByType(1);
        if (view == null) {
            return;
        }
        // The bean comes from the card itself, so any field not set below keeps the value the card
        // already holds.
        VIPCardBean bean = view.createCardData();
        boolean hasOrder = false;
        HostPayState.ChannelPayState order = null;
        if (orders == null || orders.isEmpty()) {
            bean.flagVisible = true;
            bean.explain = null;
            bean.isFreePackage = false;
            bean.cloudState = StateNot;
        } else {
            // Binocular single-pay devices share one order, so the first entry is used; otherwise
            // the order whose deviceId matches the current channel id is used, and if several
            // match, the last one wins.
            if (PayCloudUtils.isBinocularSinglePayDevice(host)) {
                order = orders.get(0);
            } else {
                for (HostPayState.ChannelPayState state : orders) {
                    if (state.deviceId.equals(currentChannel.getStrId())) {
                        order = state;
                    }
                }
            }
            hasOrder = order != null;
            if (hasOrder) {
                bean.flagVisible = false;
                // getExplainTip also writes cloudState and, when the order is near expiry,
                // flagVisible into the bean, so it must run before updateItemData.
                bean.explain = getExplainTip(order, bean);
            } else {
                bean.flagVisible = true;
                bean.cloudState = StateNot;
            }
        }
        // Tells the card whether it is the only child, so it can use its single-card look.
        bean.onlyOne = getChildCount() == 1;
        view.updateItemData(bean);
    }

    /**
     * Same logic as updateCloudStorage, but for the AI card (type 4) and the AI binocular check.
     */
    public void updateAIEvent(List<HostPayState.ChannelPayState> orders) {
        if (!isSupportAI) {
            return;
        }
        if (host == null) {
            return;
        }
        VipCardItemView view = getItemViewByType(4);
        if (view == null) {
            return;
        }
        VIPCardBean bean = view.createCardData();
        boolean hasOrder = false;
        HostPayState.ChannelPayState order = null;
        if (orders == null || orders.isEmpty()) {
            bean.flagVisible = true;
            bean.explain = null;
            bean.isFreePackage = false;
            bean.cloudState = StateNot;

        } else {
            if (PayCloudUtils.isBinocularSinglePayDeviceAI(host)) {
                order = orders.get(0);
            } else {
                for (HostPayState.ChannelPayState state : orders) {
                    if (state.deviceId.equals(currentChannel.getStrId())) {
                        order = state;
                    }
                }
            }
            hasOrder = order != null;
            if (hasOrder) {
                bean.flagVisible = false;
                bean.explain = getExplainTip(order, bean);
            } else {
                bean.flagVisible = true;
                bean.cloudState = StateNot;
            }
        }
        bean.onlyOne = getChildCount() == 1;
        view.updateItemData(bean);
    }

    /**
     * Returns the card's explanation text and sets the bean's state from the remaining days. For
     * example, with a threshold of 5: days -2 gives StateEXP with the expire text and 2; days 3
     * gives StateEXPMut with "will expire:3" and the day unit; days 30 gives StateUsing with the
     * end date.
     */
    private String getExplainTip(HostPayState.ChannelPayState order, VIPCardBean bean) {
        String tip = "";
        if (order == null) {
            return tip;
        }

        int tpl = PayConstant.getDeviceListExpireDayCount(order.getBusinessSubType());
        // A sub-type with no positive threshold falls back to 5 days.
        tpl = tpl > 0 ? tpl : 5;
        if (order.days < 0) {
            bean.cloudState = StateEXP;
            tip = BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.rpm_expire), Math.abs(order.days));
        } else if (order.days < tpl) {
            bean.cloudState = StateEXPMut;
            bean.flagVisible = true;
            if(order.days > 0) {
                tip = BCLStringUtils.format("%s:%s%s", BCLStringUtils.getString(R.string.cl_cloudstorage_wilexpire), order.days, BCLStringUtils.getString(R.string.cl_day));
            }else if (order.days == 0) {
                // Expires today: a fixed string with no number.
                tip = BCLStringUtils.getString(R.string.dm_cloud_pay_state_inner_day);
            }else {
                tip = "";
            }
        } else {
            bean.cloudState = StateUsing;
            // End time is shown as yyyy-MM-dd, followed by the remaining days in parentheses.
            String time = DateTimeUtil.format(TimeUtils.string2Millis(order.getEndTime()), "yyyy-MM-dd");
            tip = BCLStringUtils.format("%s" + BCLStringUtils.getString(R.string.cw_cloud_storage_maturity), time);
            // With several narrow cards the day count goes on its own line; a single wide card
            // keeps it on the same line.
            if (totalCount > 1) {
                tip = tip +  "\n" +getExpireDayCount(order.getDays());
            } else {
                tip = tip + getExpireDayCount(order.getDays());
            }
        }
        return tip;
    }

    /**
     * 更新免费赠送的云存储
     */
    public void updateFreeCloudStorage(boolean isHasFreePackage) {
        if (!isSupportCloudStorage) {
            return;
        }
        if (host == null) {
            return;
        }

        VipCardItemView view = getItemViewByType(1);
        if (view == null) {
            return;
        }
        VIPCardBean bean = view.createCardData();
        // Treats the card as never purchased if its flag text is the not-activated string or its
        // flag icon is showing; only then is a free package shown.
        boolean isFistRecharge = (view.getFlagTxt().equals(BCLStringUtils.getString(R.string.rpm_not_activated)) || view.isIvFlagVisible());
        // A false isHasFreePackage leaves the card unchanged; it never clears a free package set
        // earlier.
        if(isFistRecharge && isHasFreePackage){
            bean.isFreePackage = isHasFreePackage;
            bean.cloudState = StateNot;
            bean.flagVisible = true;
            bean.onlyOne = getChildCount() == 1;
            view.updateItemData(bean);
        }
    }

    /**
     * 更新免费赠送的AI事件
     */
    public void updateFreeAIEvent(boolean isHasFreePackage) {
        if (!isSupportAI) {
            return;
        }
        if (host == null) {
            return;
        }

        VipCardItemView view = getItemViewByType(4);
        if (view == null) {
            return;
        }
        VIPCardBean bean = view.createCardData();
        // Same not-yet-purchased check as the cloud card, applied to the AI card.
        boolean isFistRecharge = (view.getFlagTxt().equals(BCLStringUtils.getString(R.string.rpm_not_activated)) || view.isIvFlagVisible());
        if(isFistRecharge && isHasFreePackage){
            bean.isFreePackage = isHasFreePackage;
            bean.cloudState = StateNot;
            bean.flagVisible = true;
            bean.onlyOne = getChildCount() == 1;
            view.updateItemData(bean);
        }
    }

    /**
     * Formats the remaining days in parentheses; 0 days uses the "today" string instead of a
     * count.
     */
    private String getExpireDayCount(int days) {
        if (days == 0) {
            return "(" + BCLStringUtils.getString(R.string.cw_date_today) + ")";
        }
        return "(" + BCLStringUtils.getString(R.string.cw_cloud_storage_days_difference, days) + ")";
    }

    /**
     * Casts every child, which holds because addItemView is the only place cards are added;
     * returns the first card of the type, or null if that type is not shown.
     */
    private VipCardItemView getItemViewByType(int type) {
        int count = getChildCount();
        for (int i = 0; i < count; i ++) {
            VipCardItemView itemView = (VipCardItemView) getChildAt(i);
            if (itemView.getViewType() == type) {
                return itemView;
            }
        }
        return null;
    }

    public void setOnVipCardClickListener(OnVipCardClickListener onVipCardClickListener) {
        this.onVipCardClickListener = onVipCardClickListener;
    }

    /**
     * Each callback matches one card type; the cloud and AI callbacks also receive that card's
     * free-package flag.
     */
    public interface OnVipCardClickListener {
        void onCloudStorageClick(boolean isHasFreePackage);

        void onSimCardClick();

        void onVideoVipClick();

        void onAIEventClick(boolean isHasFreePackage);
    }

}
