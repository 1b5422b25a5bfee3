/*
 * Vertical playback menu bar that inflates a layout with sound, stream and full-screen controls.
 * It keeps toggled sound and full-screen flags and forwards each tap to a DNKVerMenuDelegate when
 * one is set. No stream-type field is kept between calls: the type reported on a tap is read back
 * from the stream label's text, which setStreamTypeBtnState writes. Construction leaves the sound
 * and stream controls disabled until setBtnEnable(true) is called, while the full-screen button
 * stays enabled.
 */
package com.dranonix.dnkdevicemodule.realplay.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.commonlibrary.common.widget.PressEffectImageView;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.dnkdevicemodule.R;

public class DNKVerMenu extends LinearLayout {

    /**
     * Overwritten on every call to getSelectedStreanType and returned from there.
     */
    private int selectedStremType;
    private int selectedBufferCount = 0;
    /**
     * Flipped before the delegate is notified, so the first tap reports false.
     */
    boolean playSound = true;
    /**
     * Flipped before the delegate is notified, so the first tap reports true.
     */
    boolean fullScreen = false;
    private PressEffectImageView mIvMuse;//声音
    private PressEffectTextView mTvStream;//流
    private FrameLayout flStream;
    private PressEffectImageView mIvFullScreen;//全屏

    /**
     * root layout
     */
    LinearLayout llRoot;

    /**
     * menu delegate
     */
    DNKVerMenuDelegate dnkVerMenuDelegate;

    // 4: HD stream, 2: SD stream (default)
    public int getSelectedStreanType() {
        // Compares against the localized strings that setStreamTypeBtnState writes; for example,
        // HD text yields 4, and SD text or any other text yields 2.
        if (mTvStream.getText().equals(BCLStringUtils.getString(R.string.dnk_device_remoteplay_hd)))
            selectedStremType = 4;
        else if (mTvStream.getText().equals(BCLStringUtils.getString(R.string.dnk_device_remoteplay_sd)))
            selectedStremType = 2;
        else {
            selectedStremType = 2;
        }
        return selectedStremType;
    }

    /**
     * 获取子视图布局ID
     *
     * @return layout id
     */
    public int getLayoutId() {
        return R.layout.dnk_ver_menu;
    }

    /**
     * Every constructor runs initWithFrame, so the child views and listeners exist however the
     * view is created.
     */
    public DNKVerMenu(Context context) {
        super(context);
        initWithFrame(context);
    }

    public DNKVerMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithFrame(context);
    }

    public DNKVerMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithFrame(context);
    }

    public void initWithFrame(Context context) {
        // With this view as the root, the layout's children are attached to this LinearLayout and
        // the returned view is this one, so the lookups below search those children.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this);
        mIvMuse = (PressEffectImageView) view.findViewById(R.id.iv_muse);
        mTvStream = (PressEffectTextView) view.findViewById(R.id.tv_stream);
        flStream = (FrameLayout) view.findViewById(R.id.fl_stream);
        mIvFullScreen = (PressEffectImageView) view.findViewById(R.id.iv_full_screen);

        mIvMuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound = !playSound;
                if (dnkVerMenuDelegate != null) {
                    dnkVerMenuDelegate.vm_onClickSoundBtn(playSound);
                }
            }
        });

        mIvFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen = !fullScreen;
                if (dnkVerMenuDelegate != null) {
                    dnkVerMenuDelegate.vm_onClickFullScreenBtn(fullScreen);
                }
                // The same drawable is set whichever way fullScreen was toggled.
                mIvFullScreen.setImageResource(R.drawable.dnk_fullscreen);
            }
        });

        flStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dnkVerMenuDelegate != null) {
                    // The label isn't changed here; it only changes through setStreamTypeBtnState.
                    dnkVerMenuDelegate.vm_onClickStreamTypeBtn(getSelectedStreanType());
                }
            }
        });

        // Only the sound and stream controls are disabled here; the full-screen button is left
        // enabled.
        setBtnEnable(false);
    }

    /**
     * Leaves the full-screen button untouched; the log line is written only when the sound button
     * was found.
     */
    public void setBtnEnable(boolean isEnable) {
        if (mIvMuse != null) {
            mIvMuse.setEnabled(isEnable);
            BCLLog.d("setBtnEnable, enable=" + isEnable);
        }

        if (mTvStream != null) {
            mTvStream.setEnabled(isEnable);
        }

        if (flStream != null) {
            flStream.setEnabled(isEnable);
        }
    }

    /**
     * Has no null checks, so it relies on initWithFrame having found both views.
     */
    public void setStreamTypeBtnEnable(boolean isEnable) {
        flStream.setEnabled(isEnable);
        mTvStream.setEnabled(isEnable);
    }

    public void setSoundBtnEnable(boolean isEnable) {
        BCLLog.d("setSoundBtnEnable, enable=" + isEnable);
        mIvMuse.setEnabled(isEnable);
    }

    /**
     * 更新码流切换按钮状态
     */
    public void setStreamTypeBtnState(int iStreamType) {
        if (mTvStream == null)
            return;

        // Values other than 4 or 2 leave the label as it was, so getSelectedStreanType keeps
        // reporting the earlier type.
        if (iStreamType == 4) {
            mTvStream.setText(BCLStringUtils.getString(R.string.dnk_device_remoteplay_hd));
        } else if (iStreamType == 2) {
            mTvStream.setText(BCLStringUtils.getString(R.string.dnk_device_remoteplay_sd));
        }
    }

    public TextView getTvStream() {
        return mTvStream;
    }

    /**
     * Changes only the icon; playSound, which the next tap inverts, is left as is.
     */
    public void setSoundBtnState(boolean bPlaySound) {
        mIvMuse.setImageResource(bPlaySound ? R.drawable.dnk_volum_open : R.drawable.dnk_volum_muse);
    }

    public DNKVerMenuDelegate getRPMNewVerMenuDelegate() {
        return dnkVerMenuDelegate;
    }

    /**
     * With a null delegate, taps still flip the flags but notify no one.
     */
    public void setRPMNewVerMenuDelegate(DNKVerMenuDelegate dnkVerMenuDelegate) {
        this.dnkVerMenuDelegate = dnkVerMenuDelegate;
    }
}
