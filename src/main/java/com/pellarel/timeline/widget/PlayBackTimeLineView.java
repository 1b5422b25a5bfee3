package com.pellarel.timeline.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pellarel.timeline.bean.TimeLineFileBean;

import java.util.Calendar;
import java.util.List;

/** The professional playback's timeline of a day: the day's recordings as cards, or the empty hint. */
public class PlayBackTimeLineView extends TimeLineView {
    public PlayBackTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Recordings newest first, the OSD at the time given. */
    public void setFiles(List<TimeLineFileBean> files, Calendar calendar) {
        if (files.isEmpty()) {
            getPresenter().clean();
            showEmptyView();
            return;
        }
        getPresenter().loadRecordCard(files, (Calendar) calendar.clone());
    }
}
