/*
 * Custom view that draws a battery at its own size on every onDraw. The outlined body takes the
 * left nine tenths of the width, a filled cap takes the last tenth, and an inner bar covers the
 * stored percentage of the body's inner width. setPower is the only input and triggers the redraw.
 */
package com.belrotor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A battery outline filled to the device's charge level: red at 20 % or less, green above. */
public class BatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int power;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The level in percent; values outside 0..100 are clamped. */
    public void setPower(int power) {
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A tenth of the height but at least one pixel; a height of 30 gives 3, and a height of 8
        // gives 1.
        float stroke = Math.max(1f, getHeight() / 10f);
        float capWidth = getWidth() / 10f;
        float bodyRight = getWidth() - capWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        // Insetting by half the stroke keeps the whole outline inside the view, because a stroke
        // is centred on its rectangle's edge.
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.FILL);
        // The cap fills the middle third of the height and is still white, because the colour
        // changes only on the next line.
        canvas.drawRect(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, paint);
        paint.setColor(power <= 20 ? Color.RED : Color.GREEN);
        float inner = stroke * 1.5f;
        // The bar starts 1.5 strokes in. For width 100 and height 30: stroke 3, body right 90,
        // inner 4.5, so at 50 % it runs from 4.5 to 4.5 + 81 × 0.5 = 45.
        rect.set(inner, inner, inner + (bodyRight - 2 * inner) * power / 100f, getHeight() - inner);
        canvas.drawRect(rect, paint);
    }
}
