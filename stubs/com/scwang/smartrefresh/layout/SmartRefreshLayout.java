// Stand-in for SmartRefreshLayout 1.x (not served by any registry): a FrameLayout around its content; pulling
// the content down past its top starts a refresh, pulling up past its end loads more, until finish* is called.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean disableContentWhenRefresh;
    private boolean disableContentWhenLoading;
    private boolean noMoreData;
    private int state = IDLE;
    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    /**
     * Here this only stops further load-more pulls; the library also switches its footer to a
     * no-more-data display.
     */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
        }
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean contentBlocked() {
        return (state == REFRESHING && disableContentWhenRefresh) || (state == LOADING && disableContentWhenLoading);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentBlocked()) {
            return true;
        }
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == IDLE && content != null) {
                    boolean pullDown = dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1);
                    boolean pullUp = dy < -touchSlop && loadMoreListener != null && !noMoreData
                            && !content.canScrollVertically(1);
                    dragging = pullDown || pullUp;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentBlocked()) {
            return true;
        }
        View content = content();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging && content != null) {
                    // Only the content moves, by half the finger's travel, and snaps back on
                    // release; this stub draws no header or footer, unlike the library, which
                    // shows one in the space the pulled content leaves.
                    content.setTranslationY(dy / 2);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && state == IDLE) {
                    if (dy / 2 >= triggerDistance && refreshListener != null) {
                        state = REFRESHING;
                        refreshListener.onRefresh(this);
                    } else if (-dy / 2 >= triggerDistance && loadMoreListener != null && !noMoreData) {
                        state = LOADING;
                        loadMoreListener.onLoadMore(this);
                    }
                }
                dragging = false;
                return true;
            default:
                return dragging;
        }
    }
}
