/*
 * Draws the recording bars held in rects and the ruler marks held in scales. It draws in content
 * coordinates that TimeLineView scrolls together with the card group. The shown cards are used
 * only to decide which marks are solid. setScaleBeanList and setRectList keep the given lists
 * without redrawing; the updateData calls post the redraw.
 */
package com.pellarel.timeline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.pellarel.timeline.bean.TimeLineCardBean;
import com.pellarel.timeline.bean.TimeLineRectBean;
import com.pellarel.timeline.bean.TimeLineScaleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The card timeline's ruler, scrolled with the cards: a time mark at each card top (solid) and
 * between far cards (dashed), and the recordings' spans as coloured bars at the left edge.
 */
public class TimeLineFrameView extends View {
    /**
     * One paint is shared by bars, lines and labels, so colour and path effect are set again
     * before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<TimeLineScaleBean> scales = new ArrayList<>();
    private List<ArrayList<TimeLineRectBean>> rects = new ArrayList<>();
    /**
     * Only their top margins are read, to choose solid marks.
     */
    private List<TimeLineCardBean> cards = new ArrayList<>();

    public TimeLineFrameView(Context context) {
        super(context);
        paint.setTextSize(SizeUtils.sp2px(10));
    }

    public void setScaleBeanList(List<TimeLineScaleBean> scales) {
        this.scales = scales;
    }

    public void setRectList(List<ArrayList<TimeLineRectBean>> rects) {
        this.rects = rects;
    }

    public void updateData(int topY, long topTime) {
        postInvalidate();
    }

    public void updateData(List<TimeLineCardBean> showCards, int topY, float scale) {
        // Copied, so later changes to the caller's list do not reach the next draw.
        cards = new ArrayList<>(showCards);
        postInvalidate();
    }

    /**
     * Posts no redraw; the screen changes only at the next invalidate.
     */
    public void cleanLastData() {
        scales = new ArrayList<>();
        rects = new ArrayList<>();
        cards = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bars take the left 6 dp; lines and labels start to the right of them.
        int barWidth = SizeUtils.dp2px(6);
        for (List<TimeLineRectBean> group : rects) {
            for (TimeLineRectBean rect : group) {
                paint.setColor(rect.color);
                canvas.drawRect(0, rect.top, barWidth, rect.bottom, paint);
            }
        }
        paint.setColor(Color.GRAY);
        for (TimeLineScaleBean scale : scales) {
            boolean solid = false;
            for (TimeLineCardBean card : cards) {
                // Example: a card with top margin 120 and a mark at y 120.7 make the mark solid,
                // since the y is truncated to 120.
                solid |= card.getTopMarge() == (int) scale.getY();
            }
            paint.setPathEffect(solid ? null : new DashPathEffect(new float[]{8, 8}, 0));
            canvas.drawLine(barWidth, scale.getY(), getWidth(), scale.getY(), paint);
            // Cleared before the label so the text is not dashed and the next solid line starts
            // plain.
            paint.setPathEffect(null);
            // The label sits at twice the bar width from the left, 4 px above its line.
            canvas.drawText(scale.getTimeFormat(), barWidth * 2, scale.getY() - 4, paint);
        }
    }
}
