/*
 * showProgressBar starts a linear animator from 0 to 100 that repeats without end. Each update
 * stores the value in progress and redraws, and onDraw turns it into the arc and the whole-number
 * percentage. hideProgressBar cancels the animator, resets progress to 0 and hides the view.
 * Detaching from the window also cancels the animator.
 */
package com.mobile.commonlibrary.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;

/**
 * A round progress bar for a running search: a grey ring that fills clockwise in the theme colour
 * while it is shown (one turn every {@link #TURN_MS} ms, then again), with the percentage in the middle.
 */
public class CircleProgressBarView extends View {
    private static final long TURN_MS = 30000;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    private float progress;

    public CircleProgressBarView(Context context) {
        this(context, null);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
    }

    /** Shows the bar and starts filling it from empty. */
    public void showProgressBar() {
        setVisibility(VISIBLE);
        // Cancelling the old animator stops two animators from writing progress at once when the
        // bar is shown again.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 100f);
        animator.setDuration(TURN_MS);
        animator.setInterpolator(new LinearInterpolator());
        // Each repeat restarts the value at 0, so after a full turn the arc drops back to empty.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Stops the bar and hides it. */
    public void hideProgressBar() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is drawn on the oval's line, so the oval is pulled in by half the stroke to
        // keep the ring inside the view. At density 2 the stroke is 12 px and the inset is 6 px.
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        ringPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        int color = ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color);
        ringPaint.setColor(color);
        // The arc starts at -90 degrees, which is the top, and sweeps clockwise. At progress 25 it
        // covers 90 degrees.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, ringPaint);
        textPaint.setColor(color);
        // Shifting the baseline by half of ascent plus descent centres the text on the ring. The
        // cast drops the fraction, so 42.7 shows as 42%.
        canvas.drawText((int) progress + "%", oval.centerX(), oval.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
