/*
 * Draws one video cell frame: a black fill and a rectangular border inset by the stroke width,
 * coloured by the focus state that callers set through setDrawFocus and setIsFocus. Each
 * constructor builds the border paint and turns off willNotDraw, so onDraw runs for this
 * FrameLayout and any child views are then drawn over the fill. curIndex is only stored and
 * returned for callers.
 */
package com.pellarel.videoscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.pellarel.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;

public class VideoSufaceView extends FrameLayout {
    private boolean mIsFocus;
    private boolean isDrawSelectBg = true;
    private Boolean mDrawFocus = false;
    private Paint mPaint = null;
    private int curIndex = 0;//surfaceView的视图索引 默认为0
    /**
     * 选中框的绘制颜色色
     */
    private int focusColor = ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color);
    /**
     * paint 的宽度
     */
    private int paintStrokeWidth = SizeUtils.dp2px(1);

    public VideoSufaceView(Context context) {
        super(context);
        initPaint();
        setWillNotDraw(false);//ViewGroup 默认为true,如果不设置为false,会导致ondraw()无法绘制
    }

    public VideoSufaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        setWillNotDraw(false);
    }

    public VideoSufaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        setWillNotDraw(false);
    }

    public void setDrawFocus(Boolean drawFocus) {
        mDrawFocus = drawFocus;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void setIsFocus(boolean isFocus) {
        mIsFocus = isFocus;
    }

    public boolean getIsFocus() {
        return mIsFocus;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    /**
     * Changes only the rectangle inset used by onDraw; the paint's stroke width keeps the value
     * read once in initPaint.
     */
    public void setPaintStrokeWidth(int paintStrokeWidth) {
        this.paintStrokeWidth = paintStrokeWidth;
    }

    public int getPaintStrokeWidth() {
        return paintStrokeWidth;
    }

    /**
     * 初始化矩形框画笔
     */
    private void initPaint() {
        // Runs from every constructor after the field initialisers, so paintStrokeWidth already
        // holds the 1dp default here.
        mPaint = new Paint();
        mPaint.setAntiAlias(true); //去除锯齿
        mPaint.setDither(true); //防抖动
        mPaint.setColor(getResources().getColor(R.color.gray)); //边框颜色
        mPaint.setStyle(Paint.Style.STROKE); //空心效果
        mPaint.setStrokeWidth(getPaintStrokeWidth()); //边框宽度
    }

    /**
     * Makes the focused border translucent; only the focused branch of onDraw reads focusColor, so
     * unfocused cells keep the theme colour.
     */
    public void setNotShowRect() {
        focusColor = getResources().getColor(R.color.translucent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 绘制矩形框
         */
        Rect localRect = new Rect();
        // Insetting each edge by the stroke width keeps the stroke inside the view; a 2px width on
        // a 100x60 view gives the rectangle (2,2,98,58).
        localRect.left = getPaintStrokeWidth();
        localRect.top = getPaintStrokeWidth();
        localRect.right = getWidth() - getPaintStrokeWidth();
        localRect.bottom = getHeight() - getPaintStrokeWidth();
        mPaint.setStyle(Paint.Style.STROKE);
        //背景保持黑色
        canvas.drawColor(Color.parseColor("#000000"));

        // focusColor is used only when focus drawing is on, this cell is focused and the stroke
        // width is non-zero; every other combination falls back to the theme's deep light colour.
        if (mDrawFocus) {
            if (mIsFocus) {
                if (getPaintStrokeWidth() != 0) {
                    mPaint.setColor(focusColor);
                } else {
                    mPaint.setColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalDeepLightColor));
                }
            } else {
                mPaint.setColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalDeepLightColor));
            }
        } else {
            mPaint.setColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalDeepLightColor));
        }
        canvas.drawRect(localRect, mPaint);
    }
}
