package com.mobile.commonlibrary.common.common;

import com.mobile.commonlibrary.R;

/** Page transitions the screens pass to ARouter's withTransition(enter, exit). */
public class AnimConfig {
    /** The new page slides in from the right edge. */
    public static final int SLIDE_OUT_FROM_RIGHT = R.anim.cl_slide_out_from_right;
    /** The page below stays where it is. */
    public static final int SLIDE_NO_ANIM = R.anim.cl_no_anim;
}
