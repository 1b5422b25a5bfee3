/*
 * Shows a popup with a close icon and an eight-direction joystick, and turns joystick movement
 * into pan-tilt command integers for a PTZRockerViewDelegate. The constructor sets the layout, and
 * onViewCreated wires both views. The joystick listener keeps ptzControlCount, oldDirection and
 * lastTime across callbacks. A direction change sends Stop and holds the next command for 200 ms,
 * at most two commands go out per recorded direction, and release sends Stop then onFinish.
 */
package com.sytatix.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mobile.basesdk.config.TDConstants;
import com.sytatix.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import razerdp.basepopup.BasePopupWindow;

public class QCMPTZView extends BasePopupWindow {
    private ImageView mIvCancel;
    private QCMJoyStick mJoystick;
    /**
     * Set through setPTZRockerViewDelegate; every callback checks it for null, so events before it
     * is set send nothing.
     */
    PTZRockerViewDelegate mDelegate;
    private Context mContext;
    /**
     * Commands sent since the last reset; cleared on a direction change and on release, and capped
     * at two while the direction matches oldDirection.
     */
    private int ptzControlCount;
    /**
     * Only assigned when a change arrives with ptzControlCount nonzero, so it stays null until a
     * command has already been sent.
     */
    private QCMJoyStick.Direction oldDirection;

    /**
     * Millisecond times used for the 200 ms gap; starting at zero lets the very first direction
     * pass the gap check.
     */
    private Long lastTime=0L,currentTime=0L;

    public QCMPTZView(Context context, int width, int height) {
        super(context, width, height);
        this.mContext = context;
        setContentView(R.layout.qcm_hor_view_cloud_platform);
    }


    public void setPTZRockerViewDelegate(PTZRockerViewDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void onViewCreated(View contentView) {
        if (contentView == null) {
            BCLLog.e("contentView == null");
            return;
        }
        setBlurBackgroundEnable(false);
        // Zero is a fully transparent ARGB color.
        setBackgroundColor(0);

        mIvCancel = contentView.findViewById(R.id.iv_cancel);
        mJoystick = contentView.findViewById(R.id.joystick);

        if (mContext != null) {
            mIvCancel.setColorFilter(mContext.getResources().getColor(R.color.white));
        }
        if (mIvCancel != null) {
            mIvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onClickClose();
                    }
                }
            });
        }
        mJoystick.setCallBackMode(QCMJoyStick.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        mJoystick.setOnShakeListener(QCMJoyStick.DirectionMode.DIRECTION_8, new QCMJoyStick.OnShakeListener() {
            @Override
            public void direction(QCMJoyStick.Direction direction) {
                if (mDelegate != null) {
                    if (oldDirection == null || !oldDirection.equals(direction)) {
                        // Example: moving from UP to LEFT at 1000 ms after one command sends Stop,
                        // sets lastTime to 1000 and clears the count; a LEFT callback at 1100 ms
                        // is dropped by the gap check, and one at 1250 ms sends Left.
                        if (ptzControlCount != 0) {
                            // 方向改变，需要延迟一定的时间再发控制
                            mDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandStop.getValue());
                            oldDirection = direction;
                            lastTime = System.currentTimeMillis();
                            ptzControlCount = 0;
                        }
                    }

                    currentTime = System.currentTimeMillis();
                    if (Math.abs(currentTime - lastTime) < 200) { // 避免连续触发，200毫秒内只发一次
                        BCLLog.d("onPTZControl--200ms");
                        return;
                    }

                    // Once two commands have gone out for the recorded direction, further
                    // callbacks for it send nothing until a change or release clears the count.
                    if (oldDirection != null && oldDirection.equals(direction) && ptzControlCount == 2) {
                        return;
                    }
                    ptzControlCount = ptzControlCount + 1;
                    lastTime = currentTime;
                    // A direction outside these eight still raises the count and moves lastTime
                    // but sends no command.
                    if (direction.equals(QCMJoyStick.Direction.DIRECTION_DOWN)) {
                        mDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandDown.getValue());
                    } else if (QCMJoyStick.Direction.DIRECTION_DOWN_LEFT.equals(direction)) {
                        mDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandLeftDown.getValue());
                    } else if (QCMJoyStick.Direction.DIRECTION_DOWN_RIGHT.equals(direction)) {
                        mDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandRightDown.getValue());
                    } else if (QCMJoyStick.Direction.DIRECTION_LEFT.equals(direction)) {
                        mDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandLeft.getValue());
                    } else if (QCMJoyStick.Direction.DIRECTION_RIGHT.equals(direction)) {
                        mDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandRight.getValue());
                    } else if (QCMJoyStick.Direction.DIRECTION_UP.equals(direction)) {
                        mDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandUp.getValue());
                    } else if (QCMJoyStick.Direction.DIRECTION_UP_LEFT.equals(direction)) {
                        mDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandLeftUp.getValue());
                    } else if (QCMJoyStick.Direction.DIRECTION_UP_RIGHT.equals(direction)) {
                        mDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandRightUp.getValue());
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                if (mDelegate != null) {
                    BCLLog.e("onPTZControl--finish");
                    // Stop is sent before onFinish and the count is cleared, but oldDirection and
                    // lastTime are kept, so the next gesture is compared against them.
                    mDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandStop.getValue());
                    mDelegate.onFinish();
                    ptzControlCount = 0;
                }
            }
        });
    }

    public interface PTZRockerViewDelegate {
        void onMoveRockerEventPTZ(int command);

        void onClickClose();

        void onFinish();
    }
}
