// Stand-in for XPopup 2.x (not served by any registry): a popup laid over the activity's content; the
// implementation layout is inflated and initPopupContent() runs on the first show; a tap on the shade
// outside the content or the back key dismisses it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private FrameLayout contentContainer;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the content sits in the screen. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    protected int getContentWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected void initPopupContent() {
    }

    protected void doAfterDismiss() {
    }

    /**
     * Shows the popup at once. This stub never reads popupAnimation or enableDrag, whereas XPopup
     * animates the popup in and lets a drag dismiss it when dragging is enabled.
     */
    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (contentContainer == null) {
            contentContainer = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    if (popupInfo.maxHeight > 0) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(popupInfo.maxHeight,
                                MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.AT_MOST);
                    }
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            };
            contentContainer.setClickable(true);
            addView(contentContainer, new LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    getContentGravity()));
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentContainer, true);
            }
            initPopupContent();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? Color.argb(0x7F, 0, 0, 0) : Color.TRANSPARENT);
        setFocusableInTouchMode(true);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        showing = true;
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    /**
     * Takes the view off the screen at once. XPopup first plays the dismiss animation and only
     * then calls doAfterDismiss and the callback's onDismiss.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        doAfterDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches outside the content (the content container is clickable).
        if (popupInfo.isClickThrough) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
