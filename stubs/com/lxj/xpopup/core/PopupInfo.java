// Stand-in for XPopup 2.x (not served by any registry): the options a Builder gives a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public PopupAnimation popupAnimation;
    public boolean hasShadowBg = true;
    public boolean isClickThrough;
    public boolean enableDrag = true;
    public int maxHeight;
    public SimpleCallback xPopupCallback;
}
