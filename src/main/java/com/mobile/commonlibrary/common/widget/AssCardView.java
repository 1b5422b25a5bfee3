/*
 * Each constructor ends in the last one, which converts dp to pixels by multiplying by the screen
 * density. For example, an 8 dp radius is 24 px at density 3.
 */
package com.mobile.commonlibrary.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/** The app's card: rounded white panel with a light shadow around its content. */
public class AssCardView extends CardView {

    public AssCardView(Context context) {
        this(context, null);
    }

    public AssCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setRadius(8 * density);
        setCardElevation(2 * density);
        // Reserves room for the shadow inside the view's bounds.
        setUseCompatPadding(true);
    }
}
