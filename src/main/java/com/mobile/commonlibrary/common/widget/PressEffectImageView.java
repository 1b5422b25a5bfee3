/*
 * Image view whose alpha follows its enabled and pressed state; the constructors chain down to the
 * three-argument one with null attributes and style 0.
 */
package com.mobile.commonlibrary.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image button that dims while pressed and when disabled. */
public class PressEffectImageView extends AppCompatImageView {

    public PressEffectImageView(Context context) {
        this(context, null);
    }

    public PressEffectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressEffectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Disabled wins over pressed, so a disabled view stays at 0.4 even while touched.
        setAlpha(!isEnabled() ? 0.4f : isPressed() ? 0.6f : 1f);
    }
}
