/*
 * Holds the landscape menus as children, each placed by gravity and hidden until asked for.
 * Showing the live menu hides the playback menus and time line, and showing the playback menus
 * hides the live menu, so only one set shows at a time. toggleMenus works on whatever children are
 * visible and remembers what it hid, so the next tap restores exactly those.
 */
package com.garsavia.realplay.view.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The landscape menus over the video screen: live view's menu, or playback's menus (the time line
 * at the bottom, the top and right bars); a tap on the screen toggles the ones shown.
 */
public class VideoController extends FrameLayout {
    private View realPlayMenu;
    private View timeLine;
    /**
     * Starts empty so the show and hide loops need no null check.
     */
    private View[] playBackMenus = new View[0];
    /**
     * Holds the views the last toggle hid, which the next toggle restores.
     */
    private final List<View> hiddenByToggle = new ArrayList<>();

    public VideoController(Context context) {
        super(context);
    }

    /**
     * A null menu is skipped; otherwise the menu is moved here from any old parent, sized to its
     * content at the given gravity, and hidden.
     */
    private void place(View menu, int gravity) {
        if (menu == null) {
            return;
        }
        if (menu.getParent() != null) {
            ((ViewGroup) menu.getParent()).removeView(menu);
        }
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        menu.setVisibility(GONE);
    }

    public void addRealPlayHorMenu(View menu) {
        realPlayMenu = menu;
        place(menu, Gravity.BOTTOM);
    }

    /** withTimeLine: the standard mode's time line goes with the playback menus. */
    public void addPlayBackTimeLine(View timeLineMenu, boolean withTimeLine) {
        // When withTimeLine is false the view is not added and timeLine becomes null, so every
        // time line show and hide does nothing.
        timeLine = withTimeLine ? timeLineMenu : null;
        place(timeLine, Gravity.BOTTOM);
    }

    public void addPlayBackHorMenus(View[] menus) {
        // A null array becomes empty.
        playBackMenus = menus == null ? new View[0] : menus;
        for (int i = 0; i < playBackMenus.length; i++) {
            // The first menu goes to the top and any others to the end, centred vertically; with
            // two menus, index 0 is the top bar and index 1 the right bar.
            place(playBackMenus[i], i == 0 ? Gravity.TOP : Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void showRealPlayHorMenu() {
        hidePlayBackHorMenu(true);
        show(realPlayMenu, true);
    }

    public void hideRealPlayHorMenu() {
        show(realPlayMenu, false);
    }

    public void showPlayBackHorMenus(boolean withTimeLine) {
        hideRealPlayHorMenu();
        for (View menu : playBackMenus) {
            show(menu, true);
        }
        show(timeLine, withTimeLine);
    }

    public void hidePlayBackHorMenu(boolean withTimeLine) {
        for (View menu : playBackMenus) {
            show(menu, false);
        }
        // With false, the time line keeps whatever visibility it had.
        if (withTimeLine) {
            show(timeLine, false);
        }
    }

    public void showTimeLineView() {
        show(timeLine, true);
    }

    public void hideTimeLineView() {
        show(timeLine, false);
    }

    /** Hides the menus that show, or, when none shows, shows again those that the last toggle hid. */
    public void toggleMenus() {
        boolean anyShown = false;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child counts, not only the known menus.
            anyShown |= getChildAt(i).getVisibility() == VISIBLE;
        }
        // Nothing visible: restore what the last toggle hid, so hide, show, hide repeats on
        // successive taps.
        if (!anyShown) {
            for (View menu : hiddenByToggle) {
                menu.setVisibility(VISIBLE);
            }
            hiddenByToggle.clear();
            return;
        }
        // The old record is dropped before a new hide, so views hidden by other calls are never
        // brought back by a toggle.
        hiddenByToggle.clear();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == VISIBLE) {
                hiddenByToggle.add(getChildAt(i));
                getChildAt(i).setVisibility(GONE);
            }
        }
    }
}
