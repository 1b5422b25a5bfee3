/*
 * Renders a card as one grey text line with its start time, stop time and file count. The line is
 * moved down by the card's top margin within the card group, and a tap reports the card to the
 * listener.
 */
package com.pellarel.timeline.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.pellarel.timeline.bean.TimeLineCardBean;
import com.pellarel.timeline.bean.TimeLineFileBean;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** One card of the timeline: the span of its recordings and how many; a tap opens it. */
public class TimeLineCardItemView extends TextView {
    /**
     * Of these callbacks this view only ever calls onClickCard.
     */
    public interface YsTimelineItemInterface {
        void onClickCard(TimeLineCardBean card);

        String onGetCloudCover(TimeLineFileBean fileBean);

        void onClickLabel(TimeLineCardBean card);
    }

    private YsTimelineItemInterface listener;

    public TimeLineCardItemView(Context context, boolean isHor) {
        super(context);
        setBackgroundColor(Color.rgb(236, 239, 241));
        setTextColor(Color.DKGRAY);
        setPadding(24, 12, 24, 12);
    }

    public void setListener(YsTimelineItemInterface listener) {
        this.listener = listener;
    }

    /** Shows the card at its place on the timeline. */
    public void updateCard(TimeLineCardBean card) {
        // Formats in the device's default time zone on a 24-hour clock; a card from 08:00:00 to
        // 08:30:00 with 3 files reads "08:00:00 - 08:30:00 (3)".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        setText(format.format(card.startTime) + " - " + format.format(card.stopTime) + " (" + card.files.size() + ")");
        // The offset is in the card group's content y, which TimeLineView scrolls by mTopY.
        setTranslationY(card.getTopMarge());
        // Each update replaces the click handler, so a tap reports the card of the last update.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickCard(card);
            }
        });
    }
}
