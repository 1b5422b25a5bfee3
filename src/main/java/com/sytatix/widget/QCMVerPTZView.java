/*
 * Runs the same joystick-to-command logic as QCMPTZView inside a FrameLayout instead of a popup,
 * and sizes the close icon and joystick in proportion to screen height. Each constructor inflates
 * the layout into this view, finds the two children, attaches their listeners, then rescales them.
 * Joystick callbacks share ptzControlCount, oldDirection and lastTime. A direction change sends
 * Stop and waits 200 ms before the next command, at most two commands go out per recorded
 * direction, and release sends Stop then onFinish.
 */
package com.sytatix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mobile.basesdk.config.TDConstants;
import com.sytatix.R;

public class QCMVerPTZView extends FrameLayout {

    /**
     * Package-private and set after construction; callbacks that arrive while it is null are
     * dropped.
     */
    PTZRockerViewDelegate mDelegate;
    public Context mContext;
    public ImageView mIvCancel;
    public QCMJoyStick mJoystick;
    /**
     * Commands sent since the last reset; cleared on a direction change and on release, and capped
     * at two for a direction equal to oldDirection.
     */
    private int ptzControlCount;
    /**
     * Millisecond times for the 200 ms gap; the zero start lets the first direction through
     * immediately.
     */
    private Long lastTime=0L,currentTime=0L;
    /**
     * Only updated when a change arrives after at least one command, so it remains null until
     * then.
     */
    private QCMJoyStick.Direction oldDirection;

    /**
     * All three constructors run the same setup, so inflation happens whether the view is built in
     * code or from XML.
     */
    public QCMVerPTZView(Context context) {
        super(context);
        this.mContext=context;
        onCreateContentView(context);
    }

    public QCMVerPTZView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        onCreateContentView(context);

    }

    public QCMVerPTZView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        onCreateContentView(context);
    }


    public void setPTZRockerViewDelegate(PTZRockerViewDelegate delegate) {
        this.mDelegate = delegate;
    }

    /**
     * onCreateContentView inflates this resource and runs from the constructors, so an override is
     * called before a subclass's own field initializers have run.
     */
    public int getLayout() {
        return R.layout.qcm_view_cloud_platform;
    }

    /**
     * Inflation comes first because initOtherView finds the children it adds; the sizing methods
     * run last because they read mIvCancel and mJoystick, which initOtherView assigns.
     */
    public void onCreateContentView(Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this);
        initOtherView();
        setCancelLayoutParams();
        setJoystickLayoutParams();
    }

    public void initOtherView() {
        mIvCancel = findViewById(R.id.iv_cancel);
        mJoystick = findViewById(R.id.joystick);
        if (mIvCancel != null) {
            mIvCancel.setOnClickListener(new OnClickListener() {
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
                        // Example: switching from UP to LEFT at 1000 ms after one command sends
                        // Stop, sets lastTime to 1000 and clears the count; a LEFT callback at
                        // 1100 ms is dropped, and one at 1250 ms sends Left.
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
                        return;
                    }

                    // Two commands for the recorded direction are the limit; later callbacks for
                    // it send nothing until a change or release clears the count.
                    if (oldDirection != null && oldDirection.equals(direction) && ptzControlCount == 2) {
                        return;
                    }
                    ptzControlCount = ptzControlCount + 1;
                    lastTime = currentTime;
                    // A direction outside these eight still raises the count and moves lastTime
                    // without sending a command.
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
                    // Stop goes out before onFinish and the count is cleared, while oldDirection
                    // and lastTime persist into the next gesture.
                    mDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandStop.getValue());
                    mDelegate.onFinish();
                    ptzControlCount = 0;
                }
            }
        });
    }

    /**
     * 取消button的大小和内边距
     */
    private void setCancelLayoutParams() {
        // The cast requires the icon's parent in the layout to be a ConstraintLayout; the size and
        // padding set here replace those from XML.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mIvCancel.getLayoutParams();

        int screenHeight = ScreenUtils.getScreenHeight();
        int dp1 = SizeUtils.dp2px(52);
        int dp2 = SizeUtils.dp2px(52);
        // Scales 52 dp by screenHeight / 2280, so it equals 52 dp only on a 2280-pixel-high
        // screen; at density 3 and height 1140, 156 px becomes 78 px. The icon stays square
        // because dp1 and dp2 match.
        lp.width = (int) ((double) dp1 / 2280 * screenHeight);
        lp.height = (int) ((double) dp2 / 2280 * screenHeight);

        int dp3 = SizeUtils.dp2px(20);
        // Same ratio for padding: 20 dp at density 3 is 60 px, giving 30 px on each side at height
        // 1140.
        int padding = (int) ((double) dp3 * screenHeight / 2280);
        mIvCancel.setPadding(padding, padding, padding, padding);
        mIvCancel.setLayoutParams(lp);
    }

    private void setJoystickLayoutParams() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mJoystick.getLayoutParams();
        int screenHeight = ScreenUtils.getScreenHeight();
        // Unlike the icon, these are raw pixel counts with no dp conversion, so the joystick takes
        // the same share of screen height at any density. At height 1140 the side is 262 px (262.5
        // truncated) and the top margin is 68 px.
        lp.width = lp.height = (int) ((double) 525 / 2280 * screenHeight);
        lp.topMargin = (int) ((double) 137 * screenHeight / 2280);
        mJoystick.setLayoutParams(lp);

    }

    public interface PTZRockerViewDelegate {
        void onMoveRockerEventPTZ(int command);

        void onClickClose();

        void onFinish();
    }
}
