package com.sytatix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round stick for the PTZ panels. A drag from the centre gives one of eight directions, by the
 * angle of the touch from the centre in 45 degree sectors, once the touch has left the dead zone in
 * the middle. The listener hears the direction at each move out of the dead zone (the panels tell
 * a change apart and pace their commands); it hears onStart when the finger comes down and onFinish
 * when it is lifted.
 */
public class QCMJoyStick extends View {
    /** The share of the radius around the centre in which no direction is given. */
    private static final float DEAD_ZONE = 0.25f;

    public enum CallBackMode {
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum DirectionMode {
        DIRECTION_8
    }

    /** In the order of the sectors, counter-clockwise from the right. */
    public enum Direction {
        DIRECTION_RIGHT, DIRECTION_UP_RIGHT, DIRECTION_UP, DIRECTION_UP_LEFT,
        DIRECTION_LEFT, DIRECTION_DOWN_LEFT, DIRECTION_DOWN, DIRECTION_DOWN_RIGHT
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnShakeListener listener;
    private float knobX = -1;
    private float knobY = -1;

    public QCMJoyStick(Context context) {
        super(context);
    }

    public QCMJoyStick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBackMode(CallBackMode mode) {
    }

    public void setOnShakeListener(DirectionMode mode, OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStart();
                }
                // fall through: the first touch may already point somewhere
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - cx;
                float dy = cy - event.getY();
                double distance = Math.hypot(dx, dy);
                double scale = distance > radius ? radius / distance : 1;
                knobX = cx + (float) (dx * scale);
                knobY = cy - (float) (dy * scale);
                if (distance > radius * DEAD_ZONE && listener != null) {
                    double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360 + 22.5) % 360;
                    listener.direction(Direction.values()[(int) (angle / 45)]);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = -1;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setColor(Color.parseColor("#455A64"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.parseColor("#B0BEC5"));
        canvas.drawCircle(knobX < 0 ? cx : knobX, knobX < 0 ? cy : knobY, radius / 3, paint);
    }
}
