/*
 * Draws a horizontal time scale around one shared Calendar. Recording bars fill the lower half,
 * grey ticks with HH:mm labels fill the top third, and an orange line marks the centre. The whole
 * width spans setScaleUnit's seconds times its count, and millisPerPixel turns that span into the
 * ratio that both drawing and dragging use to convert between x and milliseconds. refreshTimeShaft
 * and updatePlayTime replace the time and redraw, and updatePlayTime also reports the new time to
 * the delegate. A drag therefore reports on every move and once more when the finger lifts. Times
 * handed out are clones, so changing them does not move the shaft.
 */
package com.pellarel.timeshaft;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.mobile.basesdk.bean.TDHardPlayFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The day's time line: the recordings as bars (alarm recordings red, others blue) under a centre line
 * that marks the play time. A drag moves the time; lifting the finger asks to play from there.
 */
public class CWTimeShaft extends View {
    /**
     * The first method hears every change that goes through updatePlayTime, whether from a drag or
     * from a caller. The second hears only the finger lift, and this view always passes false as
     * its flag.
     */
    public interface TimeShaftViewDelegate {
        void onMoveTimeShaftChange(Calendar calendar);

        void onMoveTimeShaftChangeUp(Calendar calendar, boolean isDayFastPlayingBack);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * updateTimeZone gives this the same zone as the time, so the labels read in the calendar's
     * zone.
     */
    private final SimpleDateFormat tickFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private List<TDHardPlayFile> files = new ArrayList<>();
    private Calendar time = Calendar.getInstance();
    /**
     * With the defaults, the width spans 600 s × 5 = 3000 s, which is 50 minutes.
     */
    private int unitSeconds = 600;
    private int unitCount = 5;
    /**
     * The finger's x and the shaft time at ACTION_DOWN. Each move is measured from this anchor,
     * not from the previous move, so rounding errors do not build up over a drag.
     */
    private float downX;
    private long downMillis;
    private TimeShaftViewDelegate delegate;

    public CWTimeShaft(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Also used in onDraw as the distance from a tick's end down to its label's baseline.
        paint.setTextSize(SizeUtils.sp2px(10));
    }

    /** The width shows count marks of seconds each. */
    public void setScaleUnit(int seconds, int count) {
        // Both values must be positive, because onDraw steps its tick loop by seconds × 1000 and
        // divides the width into their product.
        unitSeconds = seconds;
        unitCount = count;
        invalidate();
    }

    public void setDelegate(TimeShaftViewDelegate delegate) {
        this.delegate = delegate;
    }

    /** The day's recordings, the shaft at the time given. */
    public void refreshTimeShaft(List<TDHardPlayFile> list, Calendar calendar) {
        // Copied, so later changes to the caller's list do not change what is drawn. A null list
        // draws no bars.
        files = list == null ? new ArrayList<>() : new ArrayList<>(list);
        if (calendar != null) {
            updatePlayTime(calendar);
        }
        invalidate();
    }

    public void updatePlayTime(Calendar calendar) {
        // Cloned, so the caller's Calendar and the shaft's time can change independently.
        time = (Calendar) calendar.clone();
        invalidate();
        if (delegate != null) {
            delegate.onMoveTimeShaftChange(getCurTimeShaftTime());
        }
    }

    public Calendar getCurTimeShaftTime() {
        return (Calendar) time.clone();
    }

    public void updateTimeZone(TimeZone timeZone, boolean refresh) {
        time.setTimeZone(timeZone);
        tickFormat.setTimeZone(timeZone);
        invalidate();
    }

    private float millisPerPixel() {
        // Example: a width of 1000 px gives 600 × 5 × 1000 / 1000 = 3000 ms per pixel. A width of
        // 1 or less, as before layout, returns 1 so the later divisions stay finite.
        return getWidth() <= 1 ? 1 : unitSeconds * unitCount * 1000f / getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        float perPixel = millisPerPixel();
        long now = time.getTimeInMillis();
        for (TDHardPlayFile file : files) {
            // x = centre + (instant − now) / perPixel. At 3000 ms/px, a file that started 30
            // minutes before now begins 600 px left of centre. Bars beyond the edges are clipped
            // by the canvas.
            float left = centre + (file.getCalendarStartTime().getTimeInMillis() - now) / perPixel;
            float right = centre + (file.getCalendarStopTime().getTimeInMillis() - now) / perPixel;
            // Record type 0 is drawn blue and every other type red.
            paint.setColor(file.getRecordType() == 0 ? Color.rgb(30, 111, 217) : Color.rgb(224, 48, 43));
            canvas.drawRect(left, getHeight() / 2f, right, getHeight(), paint);
        }
        paint.setColor(Color.GRAY);
        long unit = unitSeconds * 1000L;
        // The first tick is the left edge's time rounded down to a multiple of the unit since the
        // epoch. Example: with unit 600,000, a left edge of 1,000,450,000 gives 1,000,200,000.
        // Ticks then step by the unit up to the right edge.
        for (long tick = (now - (long) (centre * perPixel)) / unit * unit; tick <= now + centre * perPixel; tick += unit) {
            float x = centre + (tick - now) / perPixel;
            canvas.drawLine(x, 0, x, getHeight() / 3f, paint);
            canvas.drawText(tickFormat.format(tick), x + 2, getHeight() / 3f + paint.getTextSize(), paint);
        }
        paint.setColor(Color.rgb(255, 152, 0));
        // Drawn last so the play-time line sits above the bars and the ticks.
        canvas.drawLine(centre, 0, centre, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downMillis = time.getTimeInMillis();
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving right makes the time earlier, because the content follows the
                // finger. Example: 100 px at 3000 ms/px moves the time back 300 s.
                time.setTimeInMillis(downMillis - (long) ((event.getX() - downX) * millisPerPixel()));
                updatePlayTime(time);
                return true;
            case MotionEvent.ACTION_UP:
                if (delegate != null) {
                    // The clone is taken after the last move, so it carries the time the drag
                    // ended on.
                    delegate.onMoveTimeShaftChangeUp(getCurTimeShaftTime(), false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
