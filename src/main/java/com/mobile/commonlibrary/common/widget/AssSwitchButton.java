package com.mobile.commonlibrary.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;

/**
 * An on/off switch: a rounded track in the theme colour (on) or grey (off) with a white knob on the
 * right or left. Every change of state is reported to the listener. It takes no taps of its own
 * unless it is made clickable; screens usually handle the tap on the row around it.
 */
public class AssSwitchButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(AssSwitchButton buttonView, boolean isChecked);
    }

    public AssSwitchButton(Context context) {
        this(context, null);
    }

    public AssSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    /** Turns the switch over; the knob moves at once (animate is accepted for callers that ask for it). */
    public void toggle(boolean animate) {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        toggle(true);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = height / 2;
        paint.setColor(checked ? ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color) : Color.rgb(0xC8, 0xC8, 0xC8));
        if (!isEnabled()) {
            paint.setAlpha(0x80);
        }
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float cx = checked ? track.right - radius : track.left + radius;
        canvas.drawCircle(cx, track.centerY(), radius - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
