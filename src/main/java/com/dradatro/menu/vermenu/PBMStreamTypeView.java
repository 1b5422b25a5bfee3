/*
 * A popup with two rows, main stream then sub stream; a row's index is the stream type handed to
 * the delegate on a tap. The popup does not remember the choice: setColorText colours the row
 * whose text equals the given string blue and the others dark grey.
 */
package com.dradatro.menu.vermenu;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.R;

import razerdp.basepopup.BasePopupWindow;

/** The stream popup: HD (main stream, 0) or SD (sub stream, 1); the one in use is marked. */
public class PBMStreamTypeView extends BasePopupWindow {
    public interface RPMStreamTypeDelegate {
        void st_onClickStreamTypeBtn(int type);
    }

    private final LinearLayout content;
    private RPMStreamTypeDelegate delegate;

    public PBMStreamTypeView(Context context, boolean isHor) {
        // Full width and content height by default.
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, isHor);
    }

    public PBMStreamTypeView(Context context, int width, int height, boolean isHor) {
        super(context, width, height);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int[] names = {R.string.pbm_rm_high_quality, R.string.pbm_rm_save_stream};
        for (int type = 0; type < names.length; type++) {
            // Copied into an effectively final local so each row's lambda keeps its own index: 0
            // for the first row, 1 for the second.
            final int chosen = type;
            TextView item = new TextView(context);
            item.setText(names[type]);
            item.setPadding(32, 24, 32, 24);
            item.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.st_onClickStreamTypeBtn(chosen);
                }
            });
            content.addView(item);
        }
        setContentView(content);
    }

    public void setRPMStreamTypeDelegate(RPMStreamTypeDelegate delegate) {
        this.delegate = delegate;
    }

    /** Marks the type whose text is given. */
    public void setColorText(String text) {
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView item = (TextView) content.getChildAt(i);
            // The match is by exact text, so the string must equal a row's resource text; if none
            // matches, every row turns dark grey.
            item.setTextColor(item.getText().toString().equals(text) ? Color.rgb(30, 111, 217) : Color.DKGRAY);
        }
    }
}
