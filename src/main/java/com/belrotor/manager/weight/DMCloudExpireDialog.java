/*
 * Shows a reminder dialog that lists devices whose cloud service (subtype 0) or AI event service
 * (subtype 1) is expiring, each list in its own RecyclerView driven by an ExpireDeviceAdapter.
 * Construction inflates the layout, wires both adapters, hides a section whose list is null or
 * empty, and shows a "don't remind again" toggle when PayConstant allows it. A buy tap in either
 * list dismisses the dialog, looks up the Host by hostId and passes it to the listener registered
 * with setBuyCloudClickListener. The work on closing happens in dismiss: it saves ignore
 * timestamps per host when the toggle is on, and it logs a close event if isRecordMob is set.
 */
package com.belrotor.manager.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.R;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.List;

/**
 * +----------------------------------------------------------------------
 * | DESCRIP: 云服务到期提醒弹框
 * +----------------------------------------------------------------------
 */
public class DMCloudExpireDialog extends Dialog implements View.OnClickListener {

    /**
     * Read twice: in initViews to build the adapters and tip visibility, and again in dismiss,
     * where every non-null entry's hostId gets an ignore timestamp.
     */
    private List<HostPayState> cloudExpireDeviceInfos;
    private List<HostPayState> aiExpireDeviceInfos;
    private Context context;

    private RecyclerView cloudRecyclerView;
    private RecyclerView aiRecyclerView;
    private ExpireDeviceAdapter adapter;
    private ExpireDeviceAdapter aiEventAdapter;

    /**
     * Flipped by each tap on ll_not_ptompt; dismiss checks it to decide whether ignore timestamps
     * are written.
     */
    private boolean isSelectNotPtompt;
    private RelativeLayout rlClose;
    private TextView tvNotPromptAgain;
    private ImageView ivNotPtompState;
    private LinearLayout llNotPtompt;
    private LinearLayout llCloudTip;
    private LinearLayout llAITip;

    /**
     * Starts true; the cloud buy path clears it so dismiss skips the close event, and dismiss
     * clears it after logging, so a second dismiss logs nothing until another click sets it again.
     */
    private boolean isRecordMob = true;

    /**
     * The lists must be assigned before initViews, because the adapters and the tip visibility
     * checks read them there.
     */
    public DMCloudExpireDialog(Context context, List<HostPayState> cloudExpireDeviceInfos, List<HostPayState> aiExpireDeviceInfos, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.cloudExpireDeviceInfos = cloudExpireDeviceInfos;
        this.aiExpireDeviceInfos = aiExpireDeviceInfos;
        initViews();
    }

    /**
     * Skips initViews, so no views or adapters exist; updateData then does nothing, because both
     * adapters stay null.
     */
    public DMCloudExpireDialog(Context context) {
        super(context);
    }

    /**
     * Both lists stay null, so both tip sections are hidden and each adapter reports zero items.
     */
    public DMCloudExpireDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    protected void initViews() {
        // Inflated with a null parent, so the root view's layout_ attributes are not applied until
        // setContentView attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dm_dialog_cloud_expire, null);
        cloudRecyclerView = view.findViewById(R.id.rv_cloud_list);
        aiRecyclerView = view.findViewById(R.id.rv_ai_event_list);
        llCloudTip = view.findViewById(R.id.ll_dialog_cloud_tip);
        llAITip = view.findViewById(R.id.ll_dialog_ai_tip);

        // 初始化 RecyclerView 和 Adapter
        adapter = new ExpireDeviceAdapter(context, cloudExpireDeviceInfos, 0);
        // The third argument is the businessSubType that each row's buy click sends back, with 0
        // for the cloud list and 1 for the AI list.
        aiEventAdapter = new ExpireDeviceAdapter(context, aiExpireDeviceInfos, 1);

        // 防止触摸消失
        this.setCanceledOnTouchOutside(false);
        // 设置 RecyclerView 的 LayoutManager 和 Adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT);
            }
        };

        cloudRecyclerView.setLayoutManager(layoutManager);
        cloudRecyclerView.setItemAnimator(new DefaultItemAnimator());
        cloudRecyclerView.setAdapter(adapter);


        // A second manager is needed because a LayoutManager can be attached to only one
        // RecyclerView.
        LinearLayoutManager ailayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT);
            }
        };
        aiRecyclerView.setLayoutManager(ailayoutManager);
        aiRecyclerView.setItemAnimator(new DefaultItemAnimator());
        aiRecyclerView.setAdapter(aiEventAdapter);

        if (cloudExpireDeviceInfos == null || cloudExpireDeviceInfos.isEmpty()) {
            llCloudTip.setVisibility(View.GONE);
        }
        if (aiExpireDeviceInfos == null || aiExpireDeviceInfos.isEmpty()) {
            llAITip.setVisibility(View.GONE);
        }

        rlClose = view.findViewById(R.id.rl_close);
        rlClose.setOnClickListener(this);

        llNotPtompt = (LinearLayout) view.findViewById(R.id.ll_not_ptompt);
        tvNotPromptAgain = (TextView) view.findViewById(R.id.tv_not_prompt_again_days);
        ivNotPtompState = (ImageView) view.findViewById(R.id.iv_not_ptompt_select_state);

        // The no-reminder option is checked with subtype 0 even though the dialog also covers AI
        // entries.
        if (PayConstant.isExpireGuideNoReminderSupport(0)) {
            llNotPtompt.setVisibility(View.VISIBLE);
            int deviceListNoReminderDay = PayConstant.getDeviceListNoReminderDay(0);
            // A configured value of 0 or less falls back to 7, and 14 stays 14, before it is
            // formatted into the day-count text.
            int day = deviceListNoReminderDay <= 0 ? 7 : deviceListNoReminderDay;
            tvNotPromptAgain.setText(BCLStringUtils.format(BCLStringUtils.getString(R.string.dm_not_prompt_again_days), day));
        } else {
            llNotPtompt.setVisibility(View.GONE);
        }
        llNotPtompt.setOnClickListener(this);
        // Clearing isRecordMob before dismiss suppresses the close event for a cloud purchase; the
        // AI handler below does not clear it, so its dismiss can still log a close event. Host may
        // be null if the lookup fails, and it is forwarded as-is.
        adapter.setOnBuyCloudClickListener((deviceInfo, containerPosition, businessSubType) -> {
            isRecordMob = false;
            // dismiss runs first, so any no-reminder timestamps are saved before the listener
            // acts.
            dismiss();
            Host host = TDDataSDK.getInstance().getHostById(deviceInfo.hostId);
            if (buyCloudClickListener != null) {
                buyCloudClickListener.onBuyCloudClick(host, businessSubType);
            }
        });
        aiEventAdapter.setOnBuyCloudClickListener(((deviceInfo, containerPosition, businessSubType) -> {
            dismiss();
            Host host = TDDataSDK.getInstance().getHostById(deviceInfo.hostId);
            if (buyCloudClickListener != null) {
                buyCloudClickListener.onBuyCloudClick(host, businessSubType);
            }
        }));


        setContentView(view);
    }

    /**
     * Only the adapter contents change; the lists that dismiss iterates and the tip section
     * visibility stay as they were at construction.
     */
    public void updateData(List<HostPayState> cloudDeviceInfos, List<HostPayState> aiDeviceInfos) {
        if (adapter != null) {
            adapter.updateData(cloudDeviceInfos);
        }
        if (aiEventAdapter != null) {
            aiEventAdapter.updateData(aiDeviceInfos);
        }
    }

    private OnBuyCloudClickListener buyCloudClickListener;

    public void setBuyCloudClickListener(OnBuyCloudClickListener listener) {
        this.buyCloudClickListener = listener;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_close) {
            // Set back to true so that closing logs the close event even if an earlier path had
            // cleared it.
            isRecordMob = true;
            this.dismiss();
        } else if (id == R.id.ll_not_ptompt) {
            isRecordMob = true;
            // The icon is chosen from the old state, so it shows the state that the flip below
            // produces.
            if (!isSelectNotPtompt) {
                ivNotPtompState.setImageResource(R.drawable.dm_free_prompt_select);
            } else {
                ivNotPtompState.setImageResource(R.drawable.dm_free_prompt_nomal);
            }
            isSelectNotPtompt = !isSelectNotPtompt;
        }
    }


    @Override
    public void dismiss() {
        // The window is dismissed first; the statistics and preference writes follow.
        super.dismiss();
        if (isSelectNotPtompt) {
            StatisticManager.getInstance().onEvent(context, "VSM_expireGuide_no_reminder");

            // One timestamp is shared by every host saved in this dismiss.
            long time = System.currentTimeMillis();
            if (cloudExpireDeviceInfos != null && !cloudExpireDeviceInfos.isEmpty()) {
                for (HostPayState payState : cloudExpireDeviceInfos) {
                    if (payState == null) {
                        continue;
                    }
                    AppUtils.saveIgnoreExpireTime(context, time, payState.hostId);
                }
            }
            if (aiExpireDeviceInfos != null && !aiExpireDeviceInfos.isEmpty()) {
                for (HostPayState payState : aiExpireDeviceInfos) {
                    if (payState == null) {
                        continue;
                    }
                    AppUtils.saveAIIgnoreExpireTime(context, time, payState.hostId);
                }
            }
        }
        if (isRecordMob) {
            isRecordMob = false;
            StatisticManager.getInstance().onEvent(context, "VSM_expireGuide_close_dialog");
        }
    }

    /**
     * Receives the looked-up Host, possibly null, plus 0 for cloud or 1 for AI.
     */
    public interface OnBuyCloudClickListener {
        void onBuyCloudClick(Host hostPayState, int businessSubType);
    }
}
