/*
 * Turns a list of recording files into a vertical, scrollable timeline. Files are expected newest
 * first. Each file's time offset from the newest end time becomes a pixel offset: 5 dp per second,
 * multiplied by mScale. From these offsets the presenter builds colored highlight rectangles,
 * ruler tick marks and grouped cards, and scrolls the card layer and frame view together so that
 * the OSD time sits 50.5 dp below the top. loadRecordCard does the first build on an RxJava
 * computation thread and applies it in onComplete on the main thread. setScale rebuilds the same
 * data synchronously from videoFiles. Scrolling goes through updateView, which keeps one item view
 * per visible card in mItemViews.
 */
package com.pellarel.timeline.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.pellarel.timeline.bean.TimeLineCardBean;
import com.pellarel.timeline.bean.TimeLineFileBean;
import com.pellarel.timeline.bean.TimeLineRectBean;
import com.pellarel.timeline.bean.TimeLineScaleBean;
import com.pellarel.timeline.contract.TimeLineViewContract;
import com.pellarel.timeline.widget.TimeLineCardItemView;
import com.pellarel.timeline.widget.TimeLineFrameView;
import com.pellarel.timeline.widget.TimeLineView;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;

public class TimeLineViewPresenter implements TimeLineViewContract.Presenter {

    public final ReentrantLock videoListLock; //线程锁
    /**
     * Files from the last load, newest at index 0; setScale rebuilds from this list, and the
     * refresh and load-more calendars read its two ends.
     */
    public final ArrayList<TimeLineFileBean> videoFiles; //所有录像文件
    /**
     * Cards ordered from the top of the timeline downwards; replaced as a whole by onComplete or
     * setScale, and its first card bounds osdToTop.
     */
    public final ArrayList<TimeLineCardBean> recordCards; //录像组合体卡片
    /**
     * The subset of recordCards that overlaps the viewport plus one item height above it, rebuilt
     * by updateVisibleCards on every updateView.
     */
    public final ArrayList<TimeLineCardBean> mShowCards; //显示的卡片
    public final int mCardHeight; //卡片高度
    public final int mCardMinDistance; //卡片最小距离
    /**
     * Distance between the top of the view and the OSD line; both scroll limits are shifted by it,
     * matching the dp2px(50.5f) subtracted whenever a time is converted into mTopY.
     */
    public float mTopMarge; //顶部空余大小
    /**
     * Smallest allowed mTopY; updateData sets it to zero or less, so the first card can be
     * scrolled down to the OSD line.
     */
    public float mTopTopLimit; //最小滚动限制
    /**
     * Largest allowed mTopY: the deepest file bottom minus mTopMarge, so the oldest recording's
     * start can reach the OSD line but not pass it.
     */
    public float mTopBottomLimit; //滚动限制
    public final int mItemHeight;
    /**
     * End time of the newest file; every y offset is measured from this time, so topTime maps to y
     * = 0.
     */
    public long topTime;
    public long mOsdTime;
    public TimeLineFrameView timeLineFrameView;
    /**
     * One item view per card currently attached to timelineCardGroupView, keyed by the card bean
     * so a card that stays visible keeps its view.
     */
    public final HashMap<TimeLineCardBean, TimeLineCardItemView> mItemViews;
    public float mTopOsd;
    private Calendar osdCalendar;
    public final SimpleDateFormat mSimple;
    public TimeLineViewContract.View mView;
    public FrameLayout timelineCardGroupView;
    public final int mItemLeft;
    private Disposable disposable;
    /**
     * False while data is being rebuilt and true once the views have been positioned for the new
     * data.
     */
    boolean isInit;
    /**
     * Multiplier applied after dp2px on the 5 dp per second base; at the default 1/120, one hour
     * is 3600 × 5 = 18000 dp, and 18000 / 120 gives 150 dp of timeline.
     */
    float mScale = 10F / 5F / 240F;
    /**
     * Forwards card and label clicks to the TimeLineView that the contract view returns at click
     * time.
     */
    private final TimeLineCardItemView.YsTimelineItemInterface mItemListener;
    private final TimeLineView timeLineView;

    /**
     * The card group, frame view and timeline view are fetched once and cached, so the contract
     * view must already have created them; all sizes are converted to pixels here, once.
     */
    public TimeLineViewPresenter(TimeLineViewContract.View view) {
        mView = view;
        videoListLock = new ReentrantLock();
        videoFiles = new ArrayList<>();
        recordCards = new ArrayList<>();
        mShowCards = new ArrayList<>();
        mCardHeight = SizeUtils.dp2px(75f);
        mCardMinDistance = SizeUtils.dp2px(12f);
        mTopMarge = SizeUtils.dp2px(50.5f);
        mItemHeight = SizeUtils.dp2px(60f);
        mItemViews = new HashMap<>();
        timelineCardGroupView = mView.getCardGroupView();
        timeLineFrameView = mView.getTimeLineFrame();
        timeLineView = mView.getTimeLineView();
        mSimple = new SimpleDateFormat("HH:mm:ss");
        mItemLeft = SizeUtils.dp2px(20f);
        mItemListener = new TimeLineCardItemView.YsTimelineItemInterface() {
            @Override
            public void onClickCard(TimeLineCardBean card) {
                if (null != mView && null != mView.getTimeLineView()) {
                    TimeLineView TimelineView = mView.getTimeLineView();
                    if (null != TimelineView) {
                        TimelineView.onClickLabelShowGrid(card);
                    }
                }
            }

            @Override
            public String onGetCloudCover(TimeLineFileBean fileBean) {
                return null;
            }

            @Override
            public void onClickLabel(TimeLineCardBean card) {
                if (null != mView && null != mView.getTimeLineView()) {
                    TimeLineView TimelineView = mView.getTimeLineView();
                    if (null != TimelineView) {
                        TimelineView.onClickLabel(card);
                    }
                }
            }
        };
    }

    @Override
    public int getCardHeight() {
        return mCardHeight;
    }

    @Override
    public void setOsdTime(long time) {
        mOsdTime = time;
    }

    @Override
    public long getOsdTime() {
        return mOsdTime;
    }

    @Override
    public void loadRecordCard(List<TimeLineFileBean> fileList, Calendar calendar) {
        // An empty or null list, or a null calendar, leaves the previous timeline untouched,
        // because clean is not reached.
        if (null == fileList || fileList.isEmpty()) {
            BCLLog.e("TimeLine", "TimeLineViewPresenter loadRecordCard fileList is empty");
            return;
        }
        if (null == calendar) {
            BCLLog.e("TimeLine", "TimeLineViewPresenter loadRecordCard calendar is null");
            return;
        }
        // Disposes any running build and clears the lists before the new files are added, so
        // videoFiles holds only this load.
        clean(); //先清除上一次的数据

        videoFiles.addAll(fileList);
        // Drops the disposable so that a later clean or release does not dispose it again;
        // threadTask stores the new one in onSubscribe.
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
        // Resets the scroll position before the asynchronous build; onComplete moves it to the OSD
        // time afterwards.
        timeLineView.setMTopY(0);
        threadTask(fileList, null == calendar ? Calendar.getInstance() : calendar);
    }

    @Override
    public List<TimeLineFileBean> getFileList() {
        return videoFiles;
    }

    @Override
    public HashMap<TimeLineCardBean, TimeLineCardItemView> getShowCardHasMap() {
        return mItemViews;
    }

    @Override
    public float getTopTopLimit() {
        return mTopTopLimit;
    }

    @Override
    public float getTopBottomLimit() {
        return mTopBottomLimit;
    }

    /**
     * 计算文件顶部和底部的时间,并制作卡片
     *
     * @param fileList 录像文件列表
     * @param calendar 播放时间
     */
    private void threadTask(List<TimeLineFileBean> fileList, Calendar calendar) {
        // The build fills these three lists off the main thread, and only onComplete hands them to
        // the views, so the views never see a half-built set.
        final ArrayList<TimeLineCardBean> resultCards = new ArrayList<>();
        final ArrayList<TimeLineScaleBean> resultScales = new ArrayList<>();
        final ArrayList<ArrayList<TimeLineRectBean>> resultRects = new ArrayList<>();
        // The work runs on the computation scheduler and the result is observed on the Android
        // main thread. Fields such as topTime, mOsdTime and mTopBottomLimit are written directly
        // from the worker thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (null == fileList) {
                    return;
                }
                // A requested time outside the loaded range (before the oldest start or after the
                // newest end) is replaced by the newest end. The caller's Calendar object itself
                // is changed.
                long osd = calendar.getTimeInMillis();
                if (!fileList.isEmpty()) {
                    long bottom = fileList.get(fileList.size() - 1).startTime;
                    long top = fileList.get(0).endTime;
                    if (osd > top || osd < bottom) {
                        calendar.setTimeInMillis(top);
                    }
                }
                isInit = false;
                osdCalendar = calendar;
                mOsdTime = calendar.getTimeInMillis();
                // The OSD formatter follows the calendar's time zone, so the OSD text matches the
                // requested day.
                mSimple.setTimeZone(calendar.getTimeZone());
                topTime = fileList.get(0).endTime; //最新一个文件的结束时间
                ArrayList<TimeLineCardBean> cards = new ArrayList<>(); //录像卡片
                ArrayList<ArrayList<TimeLineRectBean>> rectList = new ArrayList<>(); //矩形组：3通道
                ArrayList<TimeLineRectBean> rectRecords = new ArrayList<>(); //类型0的高亮区域
                ArrayList<TimeLineRectBean> rectMoves = new ArrayList<>(); //类型2的高亮区域
                ArrayList<TimeLineRectBean> rectAlarms = new ArrayList<>(); //其他类型的高亮区域
                ArrayList<TimeLineFileBean> cacheList = new ArrayList<>();

                // Reset before the loop so the loop can track the deepest file bottom for this
                // build only.
                mTopBottomLimit = 0;
                for (int i = 0; i < fileList.size(); i++) {
                    // Reads fileList, the list handed to this task, not the shared videoFiles.
                    TimeLineFileBean fileBean = fileList.get(i);
                    // A file whose end is before its start is only logged and still drawn; the 1
                    // px minimum below then gives it a height.
                    if (fileBean.getEndTime() < fileBean.getStartTime()) {
                        BCLLog.e("TimeLine", "file is error startTime > endTime" + fileBean.getStartFormat() + ",endTime:" + fileBean.getEndFormat());
                    }
                    // Whole seconds before topTime × 5 dp, in pixels, times the scale. On a 2x
                    // screen at the default scale, a file that ended 60 s before topTime gets top
                    // = dp2px(300) / 120 = 600 / 120 = 5 px.
                    float srcTop = SizeUtils.dp2px((topTime - fileBean.endTime) / 1000L * 5f) * mScale; //每秒对应5dp
                    float srcBottom = SizeUtils.dp2px((topTime - fileBean.startTime) / 1000L * 5f) * mScale;
                    // Very short files still get a 1 px rectangle, so they remain visible when
                    // zoomed out.
                    if (srcBottom - srcTop <= 1f) { //最小高度1像素
                        srcBottom = srcTop + 1f;
                    }
                    fileBean.setRectTopY(srcTop); //高亮区域坐标
                    fileBean.setRectBottomY(srcBottom);
                    TimeLineRectBean rectBean = new TimeLineRectBean(srcTop, srcBottom, fileBean.bgColor);  //矩形区域参数 顶部Y,底部Y,背景颜色
                    // Three channels: type 2 goes to the moves list, type 0 to the records list,
                    // and every other type to the alarms list.
                    if (fileBean.recordType == 2) {
                        rectMoves.add(rectBean);
                    } else if (fileBean.recordType == 0) {
                        rectRecords.add(rectBean);
                    } else {
                        rectAlarms.add(rectBean);
                    }
                    if (srcBottom > mTopBottomLimit) { //录像的最大高度,可以计算底部边界
                        mTopBottomLimit = srcBottom;
                    }
                    // Files are grouped into cards. The first file of a group is the anchor, and
                    // later, older files join while their end time is close enough to the anchor's
                    // end.
                    if (cacheList.isEmpty()) {
                        cacheList.add(fileBean);

                    } else {
                        // 判断距离
                        long spcTime = cacheList.get(0).getEndTime() - fileBean.getEndTime();
                        // This distance is 5 per second times mScale, with no dp conversion. At
                        // the default scale it is seconds / 24, so a file joins when its end is
                        // less than 1800 s (30 minutes) after the anchor's end, counting back in
                        // time.
                        float spanceValue = (spcTime / 1000f * 5 * mScale);
                        if (spanceValue < 75) {//小于
                            cacheList.add(fileBean);

                        } else {
                            // A card is closed with the start time of the last file added, which
                            // is the oldest file of the group when the files come newest first;
                            // the current file then becomes the new anchor.
                            TimeLineCardBean card = new TimeLineCardBean(cacheList, cacheList.get(cacheList.size() - 1).getStartTime(), osdCalendar);
                            cards.add(card);
                            cacheList.clear();
                            cacheList.add(fileBean);
                        }

                    }
                }

                // The last group is never closed inside the loop, so it is turned into a card
                // here.
                if (!cacheList.isEmpty()) {
                    TimeLineCardBean card = new TimeLineCardBean(cacheList, cacheList.get(cacheList.size() - 1).getStartTime(), osdCalendar);
                    cards.add(card);
                    cacheList.clear();
                }

                // The limit is stored in the same shifted form as mTopY, so scrolling to the
                // bottom puts the oldest file's start on the OSD line.
                mTopBottomLimit = mTopBottomLimit - mTopMarge;
                // The order moves, records, alarms is the channel order the frame view receives.
                rectList.add(rectMoves); //3通道
                rectList.add(rectRecords);
                rectList.add(rectAlarms);

                final SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss ");
                formatTime.setTimeZone(calendar.getTimeZone());
                ArrayList<TimeLineScaleBean> sScaleBeans = new ArrayList<>();
                // Base spacing of the ruler: filler ticks are placed two spaces apart, and are
                // added only when a gap exceeds three spaces.
                int space = SizeUtils.dp2px(72f);

                // 生成刻度尺
                for (int i = 0; i < cards.size(); i++) {
                    TimeLineCardBean card = cards.get(i);
                    // Card extent in pixels from its stop time (top) and start time (bottom); a
                    // card shorter than 75 px is stretched to 75 px.
                    float topY = SizeUtils.dp2px((topTime - card.stopTime) / 1000L * 5f) * mScale;
                    float bottomY = SizeUtils.dp2px((topTime - card.startTime) / 1000L * 5f) * mScale;
                    if (bottomY - topY < 75) {
                        bottomY = topY + 75;
                    }
                    // The margins are truncated to int, and the height is computed from the
                    // truncated values, so top + height equals the stored bottom.
                    card.setTopMarge((int) topY);
                    card.setBottomMarge((int) bottomY);
                    card.setCardHeight((int) bottomY - (int) topY);
                    if (!sScaleBeans.isEmpty()) {
                        TimeLineScaleBean lastBean = sScaleBeans.get(sScaleBeans.size() - 1);
                        // Filler ticks in a large gap. With space = 144 px and a gap of 1000 px:
                        // 1000 > 432, cnt = 1000 / 288 = 3. A tick goes at +288 and one at +576.
                        // At +864 only 136 px would remain before the card top, which is less than
                        // 144, so the loop stops.
                        if (topY - lastBean.getY() > space * 3) {
                            // 分段
                            int cnt = (int) ((topY - lastBean.getY()) / (space * 2));
                            for (int j = 0; j < cnt; j++) {
                                final int value2Px = SizeUtils.px2dp((space * 2 * (j + 1)) / mScale);
                                // Tick time is the previous tick's time minus the offset converted
                                // back to seconds. At the default scale on a 2x screen, 288 px /
                                // (1/120) = 34560 px = 17280 dp, and 17280 / 5 = 3456 s earlier.
                                long mtime = ((lastBean.getTimeMillisecond() / 1000) - (value2Px / 5));

                                // Stops before a filler tick would land closer than one space to
                                // the next card's top tick.
                                if (topY - (lastBean.getY() + (space * 2 * (j + 1))) < space) {
                                    break;
                                }
                                TimeLineScaleBean bean = new TimeLineScaleBean();
                                bean.setY((int) (lastBean.getY() + (space * 2 * (j + 1))));
                                bean.setTimeFormat(formatTime.format(mtime * 1000));
                                bean.setTimeMillisecond(mtime * 1000);
                                sScaleBeans.add(bean);
                            }
                        }
                    }
                    // Every card gets a tick at its top, labeled with the card's stop time.
                    TimeLineScaleBean bean = new TimeLineScaleBean();
                    bean.setY(topY);
                    bean.setTimeFormat(formatTime.format(card.stopTime));
                    bean.setTimeMillisecond(card.stopTime);
                    sScaleBeans.add(bean);
                }

                // The last card has no following card to fill toward, so ticks are added below its
                // top tick, every two spaces across its height, when it is taller than three
                // spaces.
                if (!sScaleBeans.isEmpty() && !cards.isEmpty()) {
                    // 最后一张卡片内补充刻度
                    TimeLineCardBean lastCard = cards.get(cards.size() - 1);
                    TimeLineScaleBean lastBean = sScaleBeans.get(sScaleBeans.size() - 1);
                    if (lastCard.getCardHeight() > space * 3) {
                        int cnt = lastCard.getCardHeight() / (space * 2);
                        for (int j = 0; j < cnt; j++) {
                            int nextScaleY = (int) (lastBean.getY() + (space * 2 * (j + 1)));
                            final int value2Px = SizeUtils.px2dp((space * 2 * (j + 1)) / mScale);
                            long mtime1 = ((lastBean.getTimeMillisecond() / 1000) - value2Px / 5);

                            TimeLineScaleBean bean1 = new TimeLineScaleBean();
                            bean1.setY(nextScaleY);
                            bean1.setTimeFormat(formatTime.format(mtime1 * 1000));
                            bean1.setTimeMillisecond(mtime1 * 1000);
                            sScaleBeans.add(bean1);
                        }
                    }
                }

                // Hands the results to the main thread through the captured lists; recordCards
                // itself is replaced in onComplete.
                resultScales.addAll(sScaleBeans); //刻度组
                resultRects.addAll(rectList); //高亮区域组
                // recordCards is replaced in onComplete on the main thread, after the computation.
                resultCards.addAll(cards); //卡片文件名时间组
                // Nothing is emitted through onNext; completion alone carries the result.
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that loadRecordCard, clean and release can dispose a build that
                        // is still running.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the new data is never applied: recordCards stays empty after
                        // the clean, and the timeline view is not made visible here.
                        BCLLog.e("onComplete Observer error=" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        timeLineFrameView.setScaleBeanList(resultScales);
                        timeLineFrameView.setRectList(resultRects);
                        // recordCards has to be filled before updateData, which reads its first
                        // card to set mTopTopLimit.
                        recordCards.clear();
                        recordCards.addAll(resultCards);
                        updateData();
                        timeLineView.hideEmptyView();
                        // Times after the newest recording are not shown; the OSD is moved back to
                        // topTime.
                        if (topTime <= mOsdTime) { //只能看到topTime之前的时间段
                            mOsdTime = topTime;
                        }
                        // Converts the OSD time to a scroll offset and subtracts 50.5 dp, so that
                        // time lands on the OSD line; osdToTop then clamps it.
                        float y = SizeUtils.dp2px((topTime - mOsdTime) / 1000L * 5f) * mScale - SizeUtils.dp2px(50.5f);
                        timeLineView.setMTopY(y);
                        osdToTop(mOsdTime);
                        // The frame view and the card layer are scrolled to the same mTopY, so
                        // ticks, rectangles and cards stay aligned.
                        timeLineFrameView.updateData((int) timeLineView.mTopY, topTime);
                        timelineCardGroupView.scrollTo(0, (int) timeLineView.mTopY);
                        timeLineFrameView.scrollTo(0, (int) timeLineView.mTopY);
                        timeLineView.setOsdText(mSimple.format(mOsdTime));
                        timeLineView.osdViewGroup.setVisibility(View.VISIBLE);
                        // Creates item views for the cards now in view; mItemViews was emptied by
                        // updateData just before.
                        updateView();
                        isInit = true;
                        timeLineFrameView.updateData(mShowCards, (int) timeLineView.mTopY, mScale);
                        timeLineFrameView.invalidate();
                        timeLineView.setVisibility(View.VISIBLE);
                        timeLineView.scaleBtnGroup.setVisibility(View.VISIBLE);
                        timeLineView.invalidate();
                    }
                });
    }

    /**
     * 将指定时间滚动到顶部OSD位置
     *
     * @param time 时间
     */
    @Override
    public void osdToTop(long time) {

        // Clamps the time to the first card's stop time, converts it to mTopY like the other
        // callers do, then keeps the result within the two scroll limits. When recordCards is
        // empty, the time is used as given.
        boolean isCanOsd = true;
        long osdTime = time;
        if (!recordCards.isEmpty()) {
            isCanOsd = osdTime <= recordCards.get(0).getStopTime();
            if (!isCanOsd) {
                osdTime = recordCards.get(0).getStopTime();
            }
        }
        // A zero or negative time leaves the scroll position unchanged.
        if (osdTime <= 0) {
            return;
        }
        float y = SizeUtils.dp2px((topTime - osdTime) / 1000L * 5f) * mScale - SizeUtils.dp2px(50.5f);
        timeLineView.setMTopY(y);
        // A time earlier than the oldest recording produces a y beyond the bottom limit, so the
        // view settles at the bottom.
        if (timeLineView.mTopY < mTopTopLimit) {
            timeLineView.setMTopY(mTopTopLimit);
        } else if (timeLineView.mTopY > mTopBottomLimit) {
            timeLineView.setMTopY(mTopBottomLimit);
        }
    }

    /**
     * Run after recordCards is replaced. It recomputes the top limit and detaches every item view,
     * so updateCardShow builds fresh views for the new card beans instead of reusing views of the
     * old ones.
     */
    private void updateData() {
        if (null == recordCards || recordCards.isEmpty()) {
            return;
        }
        if (null == mView) {
            return;
        }
        // Never positive. A first card at topMarge 0 with a 101 px mTopMarge gives a limit of
        // -101, which lets that card's top reach the OSD line.
        mTopTopLimit = Math.min(recordCards.get(0).getTopMarge() - (int) mTopMarge, 0); //录像最开始的偏移量
        FrameLayout viewGroup = mView.getCardGroupView();
        Collection<TimeLineCardItemView> views = mItemViews.values();
        Iterator<TimeLineCardItemView> iterator = views.iterator();
        while (iterator.hasNext()) {
            TimeLineCardItemView view = iterator.next();
            viewGroup.removeView(view);
        }
        mItemViews.clear();
    }

    @Override
    public final void updateView() {
        updateVisibleCards();
        updateCardShow();
        timeLineFrameView.updateData((int) timeLineView.mTopY, topTime);
    }

    @Override
    public float getScale() {
        return mScale;
    }

    /**
     * 获取录像卡片
     */
    @Override
    public ArrayList<TimeLineCardBean> getRecordCards() {
        return recordCards;
    }

    @Override
    public void scrollUpDateOsd() {
        // Inverse of the time-to-offset conversion. On a 2x screen at the default scale, mTopY 199
        // + 101 = 300 px, 300 × 120 = 36000 px = 18000 dp, and 18000 / 5 = 3600 s, so the OSD
        // shows topTime minus one hour.
        float top = timeLineView.mTopY;
        // Within 1 px of the bottom limit, the offset is snapped to the limit, so the OSD reads
        // the exact oldest time.
        if (Math.abs(top - mTopBottomLimit) < 1f) { //处理滚动到底部后的不修正问题
            top = mTopBottomLimit;
        }
        int osdValue = SizeUtils.px2dp((top + SizeUtils.dp2px(50.5f)) / mScale);
        long osdTime = (long) ((float) osdValue / 5f * 1000);

        osdTime = topTime - osdTime;
        timeLineView.setOsdText(mSimple.format(osdTime));

        mOsdTime = osdTime;
    }

    @Override
    public void setScale(float scale) {
        // The equality check is made before clamping, so an out-of-range request is compared with
        // mScale unclamped.
        if (scale == mScale) {
            return;
        }
        // The scale is kept between 0.00208333 and 1.
        if (scale > 1f) {
            scale = 1f;
        } else if (scale < 0.00208333f) {
            scale = 0.00208333f;
        }
        mScale = scale;
        // The new scale is stored even when there is nothing to rebuild, and the next load uses
        // it.
        if (null == videoFiles || videoFiles.isEmpty()) {
            return;
        }

        // Initialize all data
        isInit = false;
        mTopBottomLimit = 0;
        ArrayList<TimeLineCardBean> cards = new ArrayList<>();
        ArrayList<ArrayList<TimeLineRectBean>> rectList = new ArrayList<>();
        ArrayList<TimeLineRectBean> rectRecords = new ArrayList<>();
        ArrayList<TimeLineRectBean> rectMoves = new ArrayList<>();
        ArrayList<TimeLineRectBean> rectAlarms = new ArrayList<>();
        ArrayList<TimeLineFileBean> cacheList = new ArrayList<>();
        // Same layout pass as threadTask, but on the calling thread and with the existing topTime.
        // Files whose end is not after their start are skipped entirely here.
        for (int i = 0; i < videoFiles.size(); i++) {
            TimeLineFileBean fileBean = videoFiles.get(i);
            if (fileBean.getEndTime() > fileBean.getStartTime()) {
                float srcTop = SizeUtils.dp2px((topTime - fileBean.endTime) / 1000L * 5f) * mScale;
                float srcBottom = SizeUtils.dp2px((topTime - fileBean.startTime) / 1000L * 5f) * mScale;
                if (srcBottom - srcTop <= 1f) { //最小高度1像素
                    srcBottom = srcTop + 1f;
                }
                fileBean.setRectTopY(srcTop);
                fileBean.setRectBottomY(srcBottom);
                if (srcBottom > mTopBottomLimit) {
                    mTopBottomLimit = srcBottom;
                }
                TimeLineRectBean rectBean = new TimeLineRectBean(srcTop, srcBottom, fileBean.bgColor);
                if (2 == fileBean.recordType) {
                    rectMoves.add(rectBean);
                } else if (0 == fileBean.recordType) {
                    rectRecords.add(rectBean);
                } else {
                    rectAlarms.add(rectBean);
                }

                if (cacheList.isEmpty()) {
                    cacheList.add(fileBean);
                } else {
                    // 判断距离
                    long spcTime = cacheList.get(0).getEndTime() - fileBean.getEndTime();
                    float spanceValue = (spcTime / 1000f * 5 * mScale);
                    if (spanceValue < 75) {//小于
                        cacheList.add(fileBean);
                    } else {
                        TimeLineCardBean card = new TimeLineCardBean(cacheList, cacheList.get(cacheList.size() - 1).getStartTime(), osdCalendar);
                        cards.add(card);
                        cacheList.clear();
                        cacheList.add(fileBean);
                    }

                }

            }

        }

        if (!cacheList.isEmpty()) { // 处理剩余的录像文件
            TimeLineCardBean card = new TimeLineCardBean(cacheList, cacheList.get(cacheList.size() - 1).getStartTime(), osdCalendar);
            cards.add(card);
            cacheList.clear();
        }

        mTopBottomLimit = mTopBottomLimit - mTopMarge;
        rectList.add(rectMoves);
        rectList.add(rectRecords);
        rectList.add(rectAlarms);

        // Built without setting a time zone, so tick labels use the formatter's default zone
        // rather than the calendar's zone.
        final SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss ");
        ArrayList<TimeLineScaleBean> sScaleBeans = new ArrayList<>();
        int space = SizeUtils.dp2px(72f);
        // 生成刻度尺
        for (int i = 0; i < cards.size(); i++) {
            TimeLineCardBean card = cards.get(i);
            float topY = SizeUtils.dp2px((topTime - card.stopTime) / 1000L * 5f) * mScale;
            float bottomY = SizeUtils.dp2px((topTime - card.startTime) / 1000L * 5f) * mScale;
            if (bottomY - topY < 75) {
                bottomY = topY + 75;
            }
            card.setTopMarge((int) topY);
            card.setBottomMarge((int) bottomY);
            card.setCardHeight((int) bottomY - (int) topY);
            {
                int spaceMin = space * 2;  //两条实线之间的像素点
                if (!sScaleBeans.isEmpty()) {
                    TimeLineScaleBean lastBean = sScaleBeans.get(sScaleBeans.size() - 1);
                    if (topY - lastBean.getY() > space * 3) {//数坐标轴那个高度差
                        // 分段
                        int cnt = (int) ((topY - lastBean.getY()) / (spaceMin));
                        for (int j = 0; j < cnt; j++) { //插入虚线刻度和对应的时间
                            int nextScaleY = (int) (lastBean.getY() + (spaceMin * (j + 1)));//插入虚线的位置
                            if (topY - (lastBean.getY() + (spaceMin * (j + 1))) < space) { //与当前卡片顶部距离太小则不画
                                break;
                            }

                            final int value2Px = SizeUtils.px2dp(((spaceMin * (j + 1))) / mScale);
                            long mtime = ((lastBean.getTimeMillisecond() / 1000) - value2Px / 5);

                            TimeLineScaleBean bean = new TimeLineScaleBean();
                            bean.setY(nextScaleY);
                            bean.setTimeFormat(formatTime.format(mtime * 1000));
                            bean.setTimeMillisecond(mtime * 1000);
                            sScaleBeans.add(bean);
                        }
                    }
                }

                TimeLineScaleBean bean2 = new TimeLineScaleBean();
                bean2.setY(topY);
                bean2.setTimeFormat(formatTime.format(card.stopTime));
                bean2.setTimeMillisecond(card.stopTime);
                sScaleBeans.add(bean2);
            }
        }

        // The same last-card filler pass as threadTask; both sizes are checked so that the get
        // calls below cannot fail on an empty list.
        if (sScaleBeans.size() - 1 >= 0 && cards.size() - 1 >= 0) { // 同时检查
            // 最后一张卡片内补充刻度
            TimeLineCardBean lastCard = cards.get(cards.size() - 1);
            TimeLineScaleBean lastBean = sScaleBeans.get(sScaleBeans.size() - 1);
            if (lastCard.getCardHeight() > space * 3) {
                // 上分段
                int cnt = (int) (lastCard.getCardHeight()) / (2 * space);
                for (int j = 0; j < cnt; j++) {
                    int nextScaleY = (int) (lastBean.getY() + (space * 2 * (j + 1)));
                    final int value2Px = SizeUtils.px2dp((space * 2 * (j + 1)) / mScale);
                    long mtime1 = ((lastBean.getTimeMillisecond() / 1000) - value2Px / 5);

                    TimeLineScaleBean bean1 = new TimeLineScaleBean();
                    bean1.setY(nextScaleY);
                    bean1.setTimeFormat(formatTime.format(mtime1 * 1000));
                    bean1.setTimeMillisecond(mtime1 * 1000);
                    sScaleBeans.add(bean1);
                }
            }
        }

        // Cards are replaced before updateData and osdToTop, which both read the first card.
        recordCards.clear();
        recordCards.addAll(cards);
        timeLineFrameView.setScaleBeanList(sScaleBeans);
        timeLineFrameView.setRectList(rectList);
        updateData();
        // The current OSD time is converted again under the new scale, so zooming keeps the same
        // moment on the OSD line.
        float osdY = SizeUtils.dp2px((topTime - mOsdTime) / 1000L * 5f) * mScale - SizeUtils.dp2px(50.5f);
        timeLineView.setMTopY(osdY);
        osdToTop(mOsdTime);
        timelineCardGroupView.scrollTo(0, (int) timeLineView.mTopY);
        timeLineFrameView.scrollTo(0, (int) timeLineView.mTopY);
        timeLineView.setOsdText(mSimple.format(mOsdTime));
        updateView();
        isInit = true;
        timeLineFrameView.updateData(mShowCards, (int) timeLineView.mTopY, mScale);
        timeLineFrameView.updateData((int) timeLineView.mTopY, topTime);
        timeLineFrameView.invalidate(); //刷新高亮区域
        timeLineFrameView.scrollTo(0, (int) timeLineView.mTopY); //滚动刻度尺
        timeLineView.setVisibility(View.VISIBLE); //显示时间轴
        timeLineView.scaleBtnGroup.setVisibility(View.VISIBLE); //显示按钮
        timeLineView.invalidate();
    }

    @Override
    public void scrollTo(long time) {
        // Times after the newest recording are ignored. Unlike osdToTop, the offset here is not
        // clamped to the scroll limits.
        if (time > topTime) { //不能大于topTime
            return;
        }
        // mOsdTime is updated before the offset is computed, and the OSD text shows the requested
        // time even when it falls in a gap between files.
        mOsdTime = time;
        float y = SizeUtils.dp2px((topTime - mOsdTime) / 1000L * 5f) * mScale - SizeUtils.dp2px(50.5f);

        timeLineView.setMTopY(y);
        timeLineFrameView.updateData((int) timeLineView.mTopY, topTime);
        timelineCardGroupView.scrollTo(0, (int) timeLineView.mTopY);
        timeLineFrameView.scrollTo(0, (int) timeLineView.mTopY);
        timeLineView.setOsdText(mSimple.format(mOsdTime)); //设置OSD时间
        updateView();
        timeLineFrameView.updateData(mShowCards, (int) timeLineView.mTopY, mScale);
        timeLineView.setVisibility(View.VISIBLE);
        timeLineView.invalidate();
    }

    @Override
    public Calendar getRefreshHeaderCalendar() {
        if (null == videoFiles || videoFiles.isEmpty()) {
            return Calendar.getInstance();
        }
        // One second after the newest file's end, as the lower bound for fetching newer
        // recordings; with no files, the current time is used.
        long time = videoFiles.get(0).endTime + 1000; //最新一条+1s
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    @Override
    public Calendar getLoadMoreDataCalendar() {
        if (null == videoFiles || videoFiles.isEmpty()) {
            return Calendar.getInstance();
        }
        // One second before the oldest file's start, as the point to continue loading older
        // recordings; with no files, the current time is used.
        long time = videoFiles.get(videoFiles.size() - 1).startTime - 1000; //最早一条-1s
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    @Override
    public void clean() {
        // Stops any build, empties all data lists and the frame view, and detaches every card
        // view. Any exception along the way is only logged.
        try {
            if (null != disposable) {
                disposable.dispose();
            }
            if (null != videoFiles) {
                videoFiles.clear();
            }
            if (null != recordCards) {
                recordCards.clear();
            }
            if (null != mShowCards) {
                mShowCards.clear();
            }
            timeLineFrameView.cleanLastData();
            // With the lists empty, mShowCards stays empty and only item views fully outside the
            // viewport are dropped. removeAllViews then detaches the rest, while mItemViews keeps
            // those entries until updateData clears it.
            updateVisibleCards();
            updateCardShow();

            timelineCardGroupView.removeAllViews();
            mView.setOsdText("");
        } catch (Exception e) {
            BCLLog.e("TimeLine", "timeline clean is error=" + e.getMessage());
        }
    }

    @Override
    public boolean isInit() {
        return isInit;
    }

    @Override
    public void setTimeZone(TimeZone timeZone) {
        if (null != mSimple) {
            mSimple.setTimeZone(timeZone);
        }
    }

    /**
     * The window runs from one item height above mTopY to the bottom of the view. The early break
     * relies on recordCards being ordered by top position, as both builders produce it when files
     * come newest first.
     */
    private void updateVisibleCards() {
        final float top = timeLineView.mTopY;
        final float topY = top - mItemHeight; //向上多留一个卡片高度
        final float bottomY = top + timeLineView.getHeight();
        mShowCards.clear();

        mTopOsd = timeLineView.mTopY + mTopMarge;

        Iterator iterator = recordCards.iterator();
        while (iterator.hasNext()) {
            TimeLineCardBean card = (TimeLineCardBean) iterator.next();
            // Skips cards that end above the widened window.
            if (topY > card.getTopMarge() + card.getCardHeight()) {
                continue;
            }
            // The first card that starts below the window ends the scan, because every later card
            // starts lower still.
            if (card.getTopMarge() > bottomY) {
                break;
            }
            mShowCards.add(card);
        }

    }

    /**
     * Attaches a view for each newly visible card. Views are then detached when their card lies
     * completely outside mTopY to mTopY plus the view height, a window without the extra item
     * height used for selection.
     */
    private void updateCardShow() {
        final float top = timeLineView.mTopY;
        final float bottom = top + timeLineView.getHeight();
        if (!mShowCards.isEmpty()) {
            Iterator iterator = mShowCards.iterator();
            while (iterator.hasNext()) {
                TimeLineCardBean card = (TimeLineCardBean) iterator.next();
                if (!mItemViews.containsKey(card)) {
                    TimeLineCardItemView view = new TimeLineCardItemView(timeLineView.getContext(), timeLineView.isHor);
                    view.setListener(mItemListener);
                    view.updateCard(card);
                    mItemViews.put(card, view);
                    timelineCardGroupView.addView(view);
                }
            }
        }

        // Removal goes through the key-set iterator, so entries can be dropped from mItemViews
        // while iterating.
        Iterator<TimeLineCardBean> iterator = mItemViews.keySet().iterator();
        while (iterator.hasNext()) {
            TimeLineCardBean card = iterator.next();
            if (card.getBottomMarge() - top < 0 || card.getTopMarge() > bottom) {
                timelineCardGroupView.removeView(mItemViews.get(card));
                iterator.remove();
            }
        }

        // Relayout is requested after the views are added or removed; layoutSub then sizes them.
        timeLineView.requestLayout();

        layoutSub();
    }

    /**
     * Gives every card view the group width minus the left inset, and the item height plus 10 dp,
     * with the inset as start margin. Existing layout params are reused and cast to FrameLayout
     * params.
     */
    private void layoutSub() {
        Collection<TimeLineCardItemView> views = mItemViews.values();
        Iterator<TimeLineCardItemView> iterator = views.iterator();
        while (iterator.hasNext()) {
            TimeLineCardItemView view = iterator.next();
            FrameLayout.LayoutParams params;
            ViewGroup.LayoutParams old = view.getLayoutParams();
            if (null == old) {
                params = new FrameLayout.LayoutParams(-2, -2);
            } else {
                params = (FrameLayout.LayoutParams) old;
            }
            params.width = timelineCardGroupView.getWidth() - mItemLeft;
            params.height = mItemHeight + SizeUtils.dp2px(10);
            params.setMarginStart(mItemLeft);
            view.setLayoutParams(params);
            // If the frame view is null, the method returns after the first view is sized;
            // otherwise the frame view is invalidated once per view.
            if (null == timeLineFrameView) {
                return;
            }
            timeLineFrameView.invalidate();
        }
    }

    @Override
    public void release() {
        if (null != disposable) {
            disposable.dispose();
        }
    }
}
