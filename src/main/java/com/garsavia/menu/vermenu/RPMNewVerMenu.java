package com.garsavia.menu.vermenu;

import android.content.Context;
import android.widget.LinearLayout;

/** The live page's portrait menu, which the tab page's host hands on; its buttons are the live view's own here. */
public class RPMNewVerMenu extends LinearLayout {
    public RPMNewVerMenu(Context context) {
        super(context);
    }
}
