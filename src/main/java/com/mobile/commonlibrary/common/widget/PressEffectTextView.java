package com.mobile.commonlibrary.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * A text button (usually with an icon above the text) that dims while pressed and when disabled.
 * While "use action colour" is on (e.g. recording, talking), text and icon take the action colour.
 */
public class PressEffectTextView extends AppCompatTextView {
    private ColorStateList normalColors;
    private int actionColor;
    private boolean useActionColor;

    public PressEffectTextView(Context context) {
        this(context, null);
    }

    public PressEffectTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressEffectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalColors = getTextColors();
    }

    public void setActionColor(int actionColor) {
        this.actionColor = actionColor;
        applyColor();
    }

    public void setUseActionColor(boolean useActionColor) {
        this.useActionColor = useActionColor;
        applyColor();
    }

    private void applyColor() {
        if (useActionColor) {
            setTextColor(actionColor);
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(actionColor));
        } else {
            setTextColor(normalColors);
            TextViewCompat.setCompoundDrawableTintList(this, null);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(!isEnabled() ? 0.4f : isPressed() ? 0.6f : 1f);
    }
}
