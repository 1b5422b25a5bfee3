package com.dranonix.bclstring;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An input field for the app's strings; layouts name it where its hint comes from the string resources. */
public class StringEditText extends AppCompatEditText {
    public StringEditText(Context context) {
        super(context);
    }

    public StringEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StringEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
