/*
 * Stacks the ruler, the card group, the OSD line, the scale buttons and the empty hint in one
 * frame, and creates the presenter that fills them. A drag moves the scroll offset mTopY within
 * the presenter's limits and lets the presenter update the OSD and cards. It then scrolls the card
 * group and the ruler by the same amount so they stay aligned. The scale buttons multiply the
 * presenter's scale, and card taps reach the listener through onClickLabel.
 */
package com.pellarel.timeline.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pellarel.R;
import com.pellarel.timeline.bean.TimeLineCardBean;
import com.pellarel.timeline.contract.TimeLineViewContract;
import com.pellarel.timeline.presenter.TimeLineViewPresenter;

/**
 * The vertical card timeline: the newest recordings at the top, grouped into cards, the ruler beside
 * them and the OSD line with the time under it. A drag scrolls through the day; + and - change the
 * scale; a tap on a card hands it to the card listener.
 */
public class TimeLineView extends FrameLayout implements TimeLineViewContract.View {
    public interface OnCardClickListener {
        void onCardClick(TimeLineCardBean card);
    }

    /**
     * Scroll offset in content y shared by the card group and the ruler; it can also be set
     * through setMTopY.
     */
    public float mTopY;
    public final LinearLayout osdViewGroup;
    public final LinearLayout scaleBtnGroup;
    public boolean isHor;
    private final TimeLineFrameView frameView;
    private final FrameLayout cardGroup;
    private final TextView osdText;
    private final TextView emptyView;
    private final TimeLineViewContract.Presenter presenter;
    private OnCardClickListener cardClickListener;
    /**
     * Finger y of the previous touch event; each drag step is measured from it.
     */
    private float lastY;

    public TimeLineView(Context context, AttributeSet attrs) {
        // Children are added bottom to top, so the empty hint, added last, covers the rest.
        super(context, attrs);
        frameView = new TimeLineFrameView(context);
        addView(frameView);
        cardGroup = new FrameLayout(context);
        addView(cardGroup);
        osdViewGroup = new LinearLayout(context);
        osdViewGroup.setVisibility(GONE);
        osdText = new TextView(context);
        osdText.setTextColor(Color.rgb(255, 152, 0));
        osdViewGroup.addView(osdText);
        LayoutParams osdParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        osdParams.topMargin = SizeUtils.dp2px(50.5f);
        addView(osdViewGroup, osdParams);
        scaleBtnGroup = new LinearLayout(context);
        scaleBtnGroup.setVisibility(GONE);
        scaleBtnGroup.addView(button("+", 2f));
        scaleBtnGroup.addView(button("-", 0.5f));
        addView(scaleBtnGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        emptyView = new TextView(context);
        emptyView.setText(R.string.cw_no_play_back_video_notice);
        emptyView.setGravity(Gravity.CENTER);
        addView(emptyView);
        // Created after every child exists, since it is given this view and reaches its parts
        // through the View contract.
        presenter = new TimeLineViewPresenter(this);
    }

    private TextView button(String text, float factor) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setPadding(32, 16, 32, 16);
        // Example: at scale 1, + sets 2 and - then sets 1 again; what the scale changes is up to
        // the presenter.
        button.setOnClickListener(v -> presenter.setScale(presenter.getScale() * factor));
        return button;
    }

    public TimeLineViewContract.Presenter getPresenter() {
        return presenter;
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        cardClickListener = listener;
    }

    public void setMTopY(float topY) {
        mTopY = topY;
    }

    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
        // The OSD hides with the hint, and hideEmptyView does not show it again.
        osdViewGroup.setVisibility(GONE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(GONE);
    }

    @Override
    public void setOsdText(String text) {
        osdText.setText(text);
    }

    public void onClickLabelShowGrid(TimeLineCardBean card) {
        onClickLabel(card);
    }

    /**
     * Without a listener the tap is dropped.
     */
    public void onClickLabel(TimeLineCardBean card) {
        if (cardClickListener != null) {
            cardClickListener.onCardClick(card);
        }
    }

    @Override
    public FrameLayout getCardGroupView() {
        return cardGroup;
    }

    @Override
    public TimeLineFrameView getTimeLineFrame() {
        return frameView;
    }

    @Override
    public TimeLineView getTimeLineView() {
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only a down records the start, so the intercept threshold is measured from where the
        // finger first landed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        }
        // A move more than 8 dp from the down point takes the gesture from the cards; shorter
        // moves and taps still reach them.
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastY) > SizeUtils.dp2px(8);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the presenter is initialised, moves only update lastY.
        if (event.getAction() == MotionEvent.ACTION_MOVE && presenter.isInit()) {
            // Moving the finger up raises mTopY; e.g. mTopY 100, lastY 500 and new y 470 give 130,
            // then clamped to the top and bottom limits.
            mTopY = Math.max(presenter.getTopTopLimit(), Math.min(presenter.getTopBottomLimit(), mTopY + lastY - event.getY()));
            presenter.scrollUpDateOsd();
            presenter.updateView();
            // Both layers scroll by the same int offset so marks stay beside their cards.
            cardGroup.scrollTo(0, (int) mTopY);
            frameView.scrollTo(0, (int) mTopY);
        }
        // Updated on every event, so each move adds only the distance since the previous one.
        lastY = event.getY();
        // Consumes every event so the rest of the gesture keeps coming here.
        return true;
    }
}
