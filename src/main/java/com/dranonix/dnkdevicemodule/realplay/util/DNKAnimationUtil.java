/*
 * Shows and hides control views with slide animations, and hides registered views after a period
 * without input. The static factory methods build 400 ms TranslateAnimations measured in the
 * view's own size. For the auto-hide, callers register views through the hideBottom methods, which
 * reset the shared counter num to 5. starThread runs MyThread, which lowers num once a second and,
 * when it reaches zero, messages hidHandeler to set every registered view GONE. All state is
 * static, so every caller shares one set of views, one counter and one thread.
 */
package com.dranonix.dnkdevicemodule.realplay.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具类
 */
public class DNKAnimationUtil {

    /**
     * These references are never cleared here, so every view registered so far is hidden again at
     * each later countdown end.
     */
    private static View mView;
    private static View mSecondView;
    private static View[] mViews;
    private static Runnable runnable;
    private static DNKAnimationUtil util;
    private static Thread thread;
    private static long start;
    /**
     * Returning false lets Handler.handleMessage run after this callback; the message's what value
     * is ignored.
     */
    private static Handler hidHandeler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mView != null) {
                mView.setVisibility(View.GONE);
            }

            if (mSecondView != null) {
                mSecondView.setVisibility(View.GONE);
            }

            if(mViews != null){
                for (View view : mViews) {
                    view.setVisibility(View.GONE);
                }
            }

            return false;
        }
    });
    //默认隐藏时间
    private static int num = 5;
    /**
     * MyThread keeps looping only while this is true; stopThread sets it false.
     */
    private static boolean flag = true;

    /**
     * Writes the shared static counter, so it changes a countdown already running; setNum(3) hides
     * the views about three seconds later.
     */
    public void setNum(int num) {
        this.num = num;
    }

    private DNKAnimationUtil() {

    }

    /**
     * 单例模式
     */
    public static DNKAnimationUtil getIntence() {
        // Builds the instance on the first call and returns the same one afterwards.
        if (util == null) {
            util = new DNKAnimationUtil();
        }
        return util;
    }

    private void intRuable(final View view) {
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                    view.clearAnimation();
                }
            };
        }

    }


    /**
     * 创建向右移动隐藏的动画
     */
    public static TranslateAnimation moveToViewRight() {
        // Slides from its place to one own width to the right; fill-after is not set, so the view
        // returns to its place when the animation ends.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(400);
        return mHiddenAction;
    }

    /**
     * 创建从右向左显示的动画
     */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(400);
        return mHiddenAction;
    }

    /**
     * 创建向下移动隐藏的动画
     */
    public static TranslateAnimation moveToViewBottom() {
        // Slides down by one own height from its place.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(400);
        return mHiddenAction;
    }

    /**
     * 创建从底部向上移动显示的动画
     */
    public static TranslateAnimation moveToViewFromBottom() {
        // Starts one own height below its place and slides up into it.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(400);
        return mHiddenAction;
    }

    /**
     * 显示view
     */
    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAnimation(moveToViewLocation());

    }

    public static void showViewbottom(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAnimation(moveToViewFromBottom());
        view.clearAnimation();

    }

    /**
     * 隐藏view
     */
    public static void hideView(final View view) {

        // The view goes GONE after 100 ms, before the 400 ms slide finishes; new Handler needs the
        // calling thread to have a Looper, normally the main thread.
        view.setAnimation(moveToViewRight());
        new Handler().postDelayed(new Runnable() {  //延时时间可以更改
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, 100);
    }


    public void hideBottom(View view) {
        // An invisible view is ignored, leaving the earlier registration and count as they were.
        if (view.getVisibility() == View.VISIBLE) {
            mView = view;
            num=5;
        }

    }

    public void hideBottomViews(View[] views) {
        // Only the first array element decides, and the array must hold at least one view.
        if (views[0].getVisibility() == View.VISIBLE) {
            mViews = views;
            num = 5;
        }
    }

    public void hideBottom(View view, View view1) {
        // Both views must be visible, otherwise nothing changes.
        if (view.getVisibility() == View.VISIBLE && view1.getVisibility() == View.VISIBLE) {
            mView = view;
            mSecondView = view1;
            num = 5;
        }
    }

    public void stopThread() {
        flag = false;
        // Clearing the reference lets the next starThread create a fresh thread.
        if (thread != null) {
            thread = null;
        }
    }

    public void starThread() {
        flag = true;
        // A second call while a thread runs starts nothing new.
        if (thread == null) {
            thread = new MyThread();
            thread.start();
        }
    }


    class MyThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                // Each second num drops by one. After a reset to 5 the ticks are 4, 3, 2, 1, 0, so
                // views hide about 5 s later. Counting continues below zero, so the hide fires
                // once per reset. A thread that stopThread has let go ends too, so a restart within
                // a second leaves one countdown.
                while (flag && thread == this) {
                    Thread.sleep(1000);
                    num = num - 1;
                    if (num == 0) {
                        hidHandeler.sendEmptyMessage(0);

                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


}
