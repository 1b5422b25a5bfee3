/*
 * Stage codes; RealPlayProgressInfo lets progress climb to 99 only at STAGE_STATE_BUFFERING, and
 * to 50 otherwise.
 */
package com.mobile.basesdk.bean;

public class RealPlayStageInfo {
    public static final int STAGE_STATE_BUFFERING = 1;
    public static final int TEST_STAGE_INFO = 0;
}
