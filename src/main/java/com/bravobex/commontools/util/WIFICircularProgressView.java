/*
 * Draws a full background ring and a progress arc that starts at the top and sweeps clockwise in
 * proportion to progress. The view can either jump to a value or animate to it with a
 * ValueAnimator whose updates redraw it. Both setProgress methods share the animator field, so
 * each call cancels any running animation first.
 */
package com.bravobex.commontools.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bravobex.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;

/**
 * 配网进度环：灰色底环上按进度（0-100）画出主题色圆弧，可在给定时长内走到新进度。
 */
public class WIFICircularProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    /**
     * Kept as a float so animation frames can land between whole percentages. No clamping is done;
     * a sweep of 360 degrees or more simply draws the whole ring.
     */
    private float progress;

    public WIFICircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6 dp converted to pixels, e.g. 18 px at density 3. Both paints use it, so
        // the inset in onDraw fits either ring.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#E1E1E1"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color));
    }

    public void setProgress(int progress) {
        if (animator != null) {
            // Cancelling keeps a running animation from overwriting the new value on its next
            // frame.
            animator.cancel();
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * 在 duration 毫秒内从当前进度走到 progress
     */
    public void setProgress(int progress, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current field value means an interrupted animation continues from
        // wherever it stopped instead of jumping back.
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            this.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke so the stroke's outer edge stays inside the view
        // bounds.
        float half = backPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // -90 degrees is twelve o'clock, and the sweep is progress percent of 360. For example, a
        // progress of 25 gives a 90-degree arc ending at three o'clock.
        canvas.drawArc(oval, -90, 360 * progress / 100, false, progressPaint);
    }
}
