/*
 * Splits the card timeline into two roles. The view hands out its card group, its ruler and
 * itself, and shows the OSD text. The presenter owns the cards, the scale, the scroll limits and
 * the OSD time.
 */
package com.pellarel.timeline.contract;

import android.widget.FrameLayout;

import com.pellarel.timeline.bean.TimeLineCardBean;
import com.pellarel.timeline.bean.TimeLineFileBean;
import com.pellarel.timeline.widget.TimeLineCardItemView;
import com.pellarel.timeline.widget.TimeLineFrameView;
import com.pellarel.timeline.widget.TimeLineView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/** The vertical card timeline: its view parts and what its presenter does. */
public interface TimeLineViewContract {
    interface View {
        FrameLayout getCardGroupView();

        TimeLineFrameView getTimeLineFrame();

        TimeLineView getTimeLineView();

        void setOsdText(String text);
    }

    interface Presenter {
        int getCardHeight();

        void setOsdTime(long time);

        long getOsdTime();

        void loadRecordCard(List<TimeLineFileBean> fileList, Calendar calendar);

        List<TimeLineFileBean> getFileList();

        HashMap<TimeLineCardBean, TimeLineCardItemView> getShowCardHasMap();

        /**
         * TimeLineView clamps its scroll offset mTopY between this and getTopBottomLimit on each
         * drag step.
         */
        float getTopTopLimit();

        float getTopBottomLimit();

        void osdToTop(long time);

        void updateView();

        float getScale();

        ArrayList<TimeLineCardBean> getRecordCards();

        /**
         * TimeLineView calls this on each drag step, before updateView.
         */
        void scrollUpDateOsd();

        /**
         * The + and - buttons pass the current scale doubled or halved.
         */
        void setScale(float scale);

        void scrollTo(long time);

        Calendar getRefreshHeaderCalendar();

        Calendar getLoadMoreDataCalendar();

        /**
         * Called when the day has no recordings, before the empty hint shows.
         */
        void clean();

        /**
         * While this is false, TimeLineView ignores drags.
         */
        boolean isInit();

        void setTimeZone(TimeZone timeZone);

        void release();
    }
}
