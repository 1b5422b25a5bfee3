// Stand-in for XPopup 2.x (not served by any registry): how a popup enters; the stand-in shows it at once.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateAlphaFromBottom
}
