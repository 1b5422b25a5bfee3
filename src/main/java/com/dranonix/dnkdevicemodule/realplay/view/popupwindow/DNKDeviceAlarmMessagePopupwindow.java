/*
 * Shows one device's alarm messages for a single chosen day as a paged bottom-sheet list, 30 per
 * page. initPopupContent binds the views, sizes the root to popupHeight, wires the listeners and
 * then calls initData, which sets today's range and loads page 0. A day can be changed with the
 * arrows or the date picker's delegate; each path updates the header through topViewSetDate, sets
 * queryStartTime and queryEndTime to that day's 00:00:00 and 23:59:59 in epoch seconds, then calls
 * loadData(false). The picker is built lazily and is marked with the month's message days from
 * queryMotionDaysList. pageNo, the time range and calendar are mutable state shared by all these
 * paths.
 */
package com.dranonix.dnkdevicemodule.realplay.view.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.timeline.popwindow.VerTimeLineDateSelectPopupView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.dnkdevicemodule.callback.DNKSDKListener;
import com.dranonix.dnkdevicemodule.manager.DNKDeviceManager;
import com.dranonix.dnkdevicemodule.realplay.adapter.DNKDeviceAlarmMessageAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DNKDeviceAlarmMessagePopupwindow extends BottomPopupView implements View.OnClickListener
        , OnRefreshListener , OnLoadMoreListener {
    private ImageView          ivClose;
    private ConstraintLayout   clDateSelect;
    private ImageView          ivLeftArrow;
    private TextView           tvDate;
    private ImageView          ivRightArrow;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView       rvAlarmList;
    private Context                               mContext;
    private String                                mDeviceId;
    private DNKDeviceAlarmMessageAdapter          mDNKDeviceAlarmMessageAdapter;
    /**
     * Zero-based page index: loadData resets it to 0 for a fresh load, increments it before a
     * load-more request and decrements it again if that request fails.
     */
    private int pageNo   = 0 ;
    /**
     * Also marks the last page: any response shorter than 30 items turns off further load-more.
     */
    private int pageSize = 30;

    public static final  String DEFAULT_TEMPLATE                   = "yyyy-MM-dd HH:mm:ss";
    public static final  String DEFAULT_SIMPLE_TEMPLATE_DAY        = "MM-dd";
    public static final  String DEFAULT_TEMPLATE_DAY               = "yyyy-MM-dd";
    public static final  String DEFAULT_FORMAT_TIME                = "HH:mm:ss";
    /**
     * Day currently shown; topViewSetDate stores the reference it is given, and the arrow handlers
     * then move that same object in place.
     */
    private              Calendar                                           calendar;
    /**
     * Bounds of the day being queried, in epoch seconds (milliseconds divided by 1000, then cast
     * to int).
     */
    private              int                                                queryStartTime, queryEndTime;
    //需要查询的日期
    private              String mQueryDay;
    //需要查询的时间
    private              String                                             mQueryTime;
    /**
     * Days of the month that have messages, stored zero-based (the server's day number minus one)
     * for the date picker.
     */
    private              List<Integer>                                      mMotionDaysList     = new ArrayList<>();
    private              LoadingDialog                                      mLoadingDialog;
    private ConstraintLayout                clRoot;
    /**
     * Read in initPopupContent, so setPopupHeight must be called before the popup content is
     * initialized; otherwise the field keeps its default of 0.
     */
    private int popupHeight;

    /**
     * Returns this so the call can be chained while the popup is built.
     */
    public DNKDeviceAlarmMessagePopupwindow setPopupHeight(int popupHeight) {
        this.popupHeight = popupHeight;
        return this;
    }

    public DNKDeviceAlarmMessagePopupwindow(@NonNull Context context,String deviceId) {
        super(context);
        mContext = context;
        mDeviceId = deviceId;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        clRoot = findViewById(R.id.cl_root);
        ivClose = findViewById(R.id.iv_close);
        clDateSelect = findViewById(R.id.cl_date_select);
        ivLeftArrow = findViewById(R.id.iv_left_arrow);
        tvDate = findViewById(R.id.tv_date);
        ivRightArrow = findViewById(R.id.iv_right_arrow);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        rvAlarmList = findViewById(R.id.rv_alarm_list);

        // Starts with an empty list so the empty view shows until the first page arrives.
        mDNKDeviceAlarmMessageAdapter = new DNKDeviceAlarmMessageAdapter(mContext,Collections.emptyList());
        mDNKDeviceAlarmMessageAdapter.setEmptyView(View.inflate(mContext, R.layout.common_no_data,null));
        rvAlarmList.setLayoutManager(new LinearLayoutManager(mContext));
        rvAlarmList.setAdapter(mDNKDeviceAlarmMessageAdapter);
        mDNKDeviceAlarmMessageAdapter.bindToRecyclerView(rvAlarmList);
        // 动态设置高度
        ViewGroup.LayoutParams layoutParams = clRoot.getLayoutParams();
        layoutParams.height = popupHeight;
        clRoot.setLayoutParams(layoutParams);

        ivClose.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        ivLeftArrow.setOnClickListener(this);
        ivRightArrow.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Blocks touches on the list while a refresh or load-more is running, so the content
        // cannot change under the user mid-request.
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        // Runs last because topViewSetDate, reached through initData, writes to tvDate and
        // ivRightArrow, which must already be bound.
        initData();
    }


    /**
     * 时间选择
     */
    private VerTimeLineDateSelectPopupView verDteSelectPopupView;
    private VerTimeLineDateSelectPopupView.AMAlarmDateSelectDelegate dateSelectDelegate = new VerTimeLineDateSelectPopupView.AMAlarmDateSelectDelegate() {
        @Override
        public void onClickTimeSure(String selectTime, String selectDay) {
            Calendar calendar = Calendar.getInstance();
            try {
                // The template "yyyy-MM-dd HH:mm:ss" means the first argument must supply the date
                // and the second the time. If selectTime is empty, the shown day (mQueryDay and
                // mQueryTime) is parsed again. If only selectDay is empty, the time part falls
                // back to mQueryTime.
                Date date = DateUtils.parse(!TextUtils.isEmpty(selectTime) ? !TextUtils.isEmpty(selectDay) ? selectTime + " " + selectDay
                                : selectTime + " " + mQueryTime : mQueryDay + " " + mQueryTime,
                        DEFAULT_TEMPLATE);
                calendar.setTime(date);
                // Called before the fields below are reset, so mQueryTime keeps the parsed clock
                // time. The calendar it stores is this same object, which is left at 23:59:59
                // afterwards.
                topViewSetDate(calendar);
                //设置查询开始时间
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long startTime = calendar.getTimeInMillis();
                // Example: a day starting at 1,700,000,000,000 ms gives queryStartTime
                // 1,700,000,000.
                queryStartTime = (int) (startTime / 1000);
                //设置查询结束时间
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                // MILLISECOND is still 0 from the start-of-day step, so the end bound is exactly
                // 23:59:59.000.
                long endTime = calendar.getTimeInMillis();
                queryEndTime = (int) (endTime / 1000);
                //加载数据
                loadData(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClickSelectTime(String selectTime) {
        }

        //选择月份
        @Override
        public void onMonthChange(int year, int month, int day) {
            // Passes year and month through unchanged to fetch the days that carry messages.
            queryMotionDaysList(year,month);
        }
    };

    @Override
    protected void doAfterDismiss() {
        // Also closes the date picker and drops it, so the next open builds a fresh one bound to
        // the delegate.
        super.doAfterDismiss();
        if(verDteSelectPopupView != null){
            verDteSelectPopupView.dismiss();
            verDteSelectPopupView = null;
        }
    }

    /**
     * Sets the range to today, then shows the header from a new Calendar at the current time, so
     * mQueryTime holds the current clock time.
     */
    private void initQueryTimeRange(){
        Calendar calendar = Calendar.getInstance();
        //设置查询开始时间
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        queryStartTime = (int) (startTime / 1000);
        //设置查询结束时间
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long endTime = calendar.getTimeInMillis();
        queryEndTime = (int) (endTime / 1000);
        topViewSetDate(Calendar.getInstance());
    }

    /**
     * A null argument is ignored. When the day is today, the header shows the localized "today"
     * string and the right arrow is disabled, so the arrows cannot move past today. Any other day
     * shows as MM-dd.
     */
    public void topViewSetDate(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        this.calendar = calendar;
        //设置需要查询的日期
        mQueryDay = formatTimeDayStamp(calendar.getTimeInMillis());
        mQueryTime = formatTimeStamp(calendar.getTimeInMillis());
        boolean dtSameDay = DateUtils.isSameDay(Calendar.getInstance(), calendar);
        if (dtSameDay) {
            tvDate.setText(BCLStringUtils.getString(R.string.dnk_date_today));
        } else {
            tvDate.setText(formatSimpleTimeDayStamp(calendar.getTimeInMillis()));
        }
        setRightBtnEnable(!dtSameDay);
    }

    /**
     * Swaps the icon as well as the enabled state so the disabled look matches.
     */
    public void setRightBtnEnable(boolean enable) {
        ivRightArrow.setEnabled(enable);
        if(enable){
            ivRightArrow.setImageResource(com.pellarel.R.drawable.cw_right_arrow);
        }else{
            ivRightArrow.setImageResource(com.pellarel.R.drawable.cw_right_arrow_disable);
        }
    }

    /**
     * A new SimpleDateFormat is built per call, using the default locale and time zone.
     */
    public static String formatTimeDayStamp(long timeStamp) {
        SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_TEMPLATE_DAY);
        return formatter.format(new Date(timeStamp));
    }

    public static String formatSimpleTimeDayStamp(long timeStamp) {
        SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_SIMPLE_TEMPLATE_DAY);
        return formatter.format(new Date(timeStamp));
    }

    public static String formatTimeStamp(long timeStamp) {
        SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_FORMAT_TIME);
        return formatter.format(new Date(timeStamp));
    }

    private void initData() {
        initQueryTimeRange();
        loadData(false);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dnk_device_message_popup;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            dismiss();
        } else if (viewId == R.id.tv_date) {
            // Ignores rapid repeat taps so the picker is not opened twice.
            if(AppUtils.isContinuousClick()){
                return;
            }
            showVerDateSelectPopView();
        } else if (viewId == R.id.iv_left_arrow) {
            onClickDateSub();
        } else if (viewId == R.id.iv_right_arrow) {
            onClickDateAdd();
        }
    }

    /**
     * The picker is reused across opens. Its marked days are cleared first so the previous month's
     * marks do not linger while queryMotionDaysList runs.
     */
    private void showVerDateSelectPopView() {
        if (verDteSelectPopupView == null) {
            verDteSelectPopupView = new VerTimeLineDateSelectPopupView(getContext()).setDelegate(dateSelectDelegate);
        }
        verDteSelectPopupView.setSelectedDayByRecord(new ArrayList<>());
        verDteSelectPopupView.setShowSelectTime(false);
        if(!TextUtils.isEmpty(mQueryDay)){
            verDteSelectPopupView.setQueryDate(mQueryDay);
        }
        new XPopup.Builder(getContext())
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .hasShadowBg(true)
                .isClickThrough(false)
                .enableDrag(false)
                .maxHeight(SizeUtils.dp2px(360))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        if(!TextUtils.isEmpty(mQueryDay)){
                            //设置初始信息
                            String[] queryDayItems = mQueryDay.split("-");
                            if(queryDayItems.length >= 3){
                                int year  = Integer.parseInt(queryDayItems[0]);
                                int month = Integer.parseInt(queryDayItems[1]);
                                int day   = Integer.parseInt(queryDayItems[2]);
                                queryMotionDaysList(year,month);
                            }
                        }
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(verDteSelectPopupView)
                .show();
    }

    /**
     * Moves the stored calendar (or now, if none is stored) forward one day. The header is updated
     * before the range fields are reset, so the same-day check and right-arrow state reflect the
     * new day.
     */
    private void onClickDateAdd() {
        Calendar calendar = this.calendar;
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.add(Calendar.DATE, 1);
        topViewSetDate(calendar);
        //设置查询开始时间
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        queryStartTime = (int) (startTime / 1000);
        //设置查询结束时间
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long endTime = calendar.getTimeInMillis();
        queryEndTime = (int) (endTime / 1000);
        loadData(false);
    }

    /**
     * Same as onClickDateAdd but one day back; there is no lower limit.
     */
    private void onClickDateSub() {
        Calendar calendar = this.calendar;
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.add(Calendar.DATE, -1);
        topViewSetDate(calendar);
        //设置查询开始时间
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        queryStartTime = (int) (startTime / 1000);
        //设置查询结束时间
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long endTime = calendar.getTimeInMillis();
        queryEndTime = (int) (endTime / 1000);
        loadData(false);
    }

    //根据月份获取设备存在移动侦测消息的天
    private void queryMotionDaysList(int year,int month) {
        // On success the list is replaced, not merged. Each non-empty day string becomes a
        // zero-based index, for example "5" becomes 4.
        DNKDeviceManager.getInstance().queryMotionDaysByMonth(mDeviceId, year, month, new DNKSDKListener.DNKDeviceMessageMotionDaysCallBack() {
            @Override
            public void onSuccess(List<String> motionDaysList) {
                mMotionDaysList.clear();
                if (motionDaysList != null && motionDaysList.size() > 0) {
                    for (String so : motionDaysList) {
                        if(!TextUtils.isEmpty(so)){
                            mMotionDaysList.add(Integer.valueOf(so) - 1);
                        }
                    }
                }
                // The picker may already be gone if the popup was dismissed while the query ran.
                if(verDteSelectPopupView != null){
                    verDteSelectPopupView.setSelectedDayByRecord(mMotionDaysList);
                }
            }

            @Override
            public void onError(String code, String error) {
                // Failures are only logged, so the picker keeps the empty marks set when it
                // opened.
                BCLLog.e("DNKDeviceAlarmMessagePopupwindow", "queryMotionDaysByMonth errorCode:"+ code + " errorMsg:" + error);
            }
        });
    }

    /**
     * 查询告警信息
     * @param isLoadMore
     */
    private void loadData(boolean isLoadMore) {
        BCLLog.e("DNKDeviceAlarmMessagePopupwindow", "loadData pageNo  = " + pageNo);
        BCLLog.e("DNKDeviceAlarmMessagePopupwindow", "loadData queryStartTime  = " + queryStartTime);
        BCLLog.e("DNKDeviceAlarmMessagePopupwindow", "loadData queryEndTime  = " + queryEndTime);

        // The page index changes before the request is sent, and onError undoes the increment.
        if(isLoadMore){
            pageNo ++;
        }else{
            pageNo = 0;
        }
        showMyProgressDialog();
        DNKDeviceManager.getInstance().getAlarmDetectionMessageList(mDeviceId, queryStartTime, queryEndTime, null,pageNo,pageSize,new DNKSDKListener.DNKDeviceCameraMessageCallBack() {
            @Override
            public void onSuccess(List<CameraMessageBean> cameraMessageBeanList) {
                hiddenProgressDialog();
                BCLLog.e("DNKDeviceAlarmMessagePopupwindow", "loadData onSuccess  cameraMessageBeanList.size = " + (cameraMessageBeanList == null ? 0 : cameraMessageBeanList.size()));

                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // Further loads are allowed only after a full page. For example, 30 items keeps
                // load-more on, while 12 or null turns it off.
                smartRefreshLayout.setNoMoreData(cameraMessageBeanList == null || cameraMessageBeanList.size() == 0 || cameraMessageBeanList.size() < pageSize);

                if(mDNKDeviceAlarmMessageAdapter == null) return;

                // Load-more appends and ignores an empty page. A fresh load replaces the list,
                // using an empty list so the empty view appears.
                if(isLoadMore){
                    if(cameraMessageBeanList == null || cameraMessageBeanList.size() == 0) return;
                    mDNKDeviceAlarmMessageAdapter.addData(cameraMessageBeanList);
                }else{
                    if(cameraMessageBeanList == null || cameraMessageBeanList.size() == 0){
                        mDNKDeviceAlarmMessageAdapter.setNewData(Collections.emptyList());
                        return;
                    }
                    mDNKDeviceAlarmMessageAdapter.setNewData(cameraMessageBeanList);
                }
            }

            @Override
            public void onError(String code, String message) {
                // A failed request ends both refresh states so the list is usable again, and a
                // failed load-more steps pageNo back so the same page is requested again.
                if(isLoadMore){
                    pageNo --;
                }
                hiddenProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_get_device_alarm_message_faild));
            }
        });
    }

    /**
     * Pull-to-refresh reloads the current day from page 0.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(false);
    }

    /**
     * Loads the next page of the same day range.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(true);
    }

    /**
     * Calls hiddenProgressDialog first, which nulls mLoadingDialog, so each call builds a new
     * non-cancelable LoadingDialog. Exceptions are printed and swallowed.
     */
    public void showMyProgressDialog() {
        try {
            hiddenProgressDialog();
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(mContext);
                mLoadingDialog.setTitle(null);
                mLoadingDialog.setCancelable(false);
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the dialog's animation before dismissing it, then drops the reference so the next
     * show creates a new dialog.
     */
    public void hiddenProgressDialog() {
        try {
            if (mLoadingDialog != null) {
                if (mLoadingDialog.animation != null) {
                    mLoadingDialog.animation.reset();
                }
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
