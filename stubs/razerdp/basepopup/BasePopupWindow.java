// Stand-in for BasePopup's razerdp.basepopup.BasePopupWindow (not served by any registry): a PopupWindow
// whose content comes from setContentView(layout) or onCreateContentView(), shown over the activity at
// the popup gravity; a tap outside or the back key dismisses it unless setOutSideDismiss(false).
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

public class BasePopupWindow extends PopupWindow {
    private final Context context;
    private boolean contentCreated;
    private int popupGravity = Gravity.CENTER;
    private boolean outSideDismiss = true;
    private boolean outSideTouchable;

    /** Dismissing listener; onDismiss() runs after the popup has gone. */
    public interface OnDismissListener extends PopupWindow.OnDismissListener {
    }

    /** How the popup is placed against an anchor; the stand-in shows it at its gravity over the activity. */
    public enum GravityMode {
        ALIGN_TO_ANCHOR_SIDE
    }

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    public BasePopupWindow(Context context, boolean delayInit) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, delayInit);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this(context, width, height, false);
    }

    /** delayInit: onCreateContentView() runs when the content is first needed instead of now. */
    public BasePopupWindow(Context context, int width, int height, boolean delayInit) {
        super(context);
        this.context = context;
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(null);
        applyTouchRules();
        if (!delayInit) {
            createContent();
        }
    }

    /** With delayInit, a subclass calls this once its fields are set, to create the content now. */
    public void delayInit() {
        createContent();
    }

    /** The content view; null when the subclass sets it with setContentView instead. */
    public View onCreateContentView() {
        return null;
    }

    public void onViewCreated(View contentView) {
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    public void setContentView(int layoutId) {
        contentCreated = true;
        View view = createPopupById(layoutId);
        super.setContentView(view);
        onViewCreated(view);
    }

    private void createContent() {
        if (contentCreated) {
            return;
        }
        View view = onCreateContentView();
        if (view != null) {
            contentCreated = true;
            super.setContentView(view);
            onViewCreated(view);
        }
    }

    @Override
    public View getContentView() {
        createContent();
        return super.getContentView();
    }

    /** The drawable behind the content; 0 for none. */
    public BasePopupWindow setBackground(int drawableResId) {
        setBackgroundDrawable(drawableResId == 0 ? null : ContextCompat.getDrawable(context, drawableResId));
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    /** The stand-in draws no blur behind the popup. */
    public BasePopupWindow setBlurBackgroundEnable(boolean blur) {
        return this;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        popupGravity = gravity;
        return this;
    }

    public BasePopupWindow setPopupGravity(GravityMode mode, int gravity) {
        return setPopupGravity(gravity);
    }

    /** The popup window itself. */
    public PopupWindow getPopupWindow() {
        return this;
    }

    /** true: a tap outside the popup dismisses it. */
    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        applyTouchRules();
        return this;
    }

    /** true: touches outside the popup reach the screen below it. */
    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        this.outSideTouchable = touchable;
        applyTouchRules();
        return this;
    }

    private void applyTouchRules() {
        // A focused popup takes the touches outside it and the back key, and dismisses on them; one without
        // focus lets outside touches through to the screen below (dismissing only if outSideDismiss).
        setOutsideTouchable(outSideDismiss);
        setFocusable(outSideDismiss && !outSideTouchable);
    }

    public void showPopupWindow() {
        showPopupWindow(0, 0);
    }

    /** Shown at the popup gravity, moved by x and y. */
    public void showPopupWindow(int x, int y) {
        createContent();
        Activity activity = findActivity(context);
        if (activity != null && !isShowing() && getContentView() != null) {
            showAtLocation(activity.getWindow().getDecorView(), popupGravity, x, y);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
