/*
 * Portrait playback controls inflated from dnk_view_mid_menu: talk, record and capture text
 * buttons plus a message frame. Taps are forwarded to an optional DNKMidMenuDelegate with no state
 * attached, so the owner decides what a tap means and reports the result through setRecordBtnState
 * or setTalkBtnState. Those methods change the label and switch to the pressed colour set at
 * start-up. Talk, record and capture start disabled until the owner enables them.
 */
package com.dranonix.dnkdevicemodule.realplay.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.dnkdevicemodule.R;

/**
 * @Description: 对讲、录像、截图、消息菜单
 */

public class DNKMidMenu extends FrameLayout {



    private FrameLayout mFlRmTalk;      // 对讲
    private FrameLayout mFlRmRecord;        // 录像
    private FrameLayout mFlRmCapture;       // 截图

    private PressEffectTextView mTvRmTalk;
    private PressEffectTextView mTvRmRecord;
    private PressEffectTextView mTvRmCapture;
    private PressEffectTextView mTvRmMessage;

    private FrameLayout mFlRmMessage;      // 信息

    private LinearLayout content;

    public DNKMidMenuDelegate getDnkMidMenuDelegate() {
        return dnkMidMenuDelegate;
    }

    public void setDnkMidMenuDelegate(DNKMidMenuDelegate dnkMidMenuDelegate) {
        this.dnkMidMenuDelegate = dnkMidMenuDelegate;
    }

    /**
     * Optional tap receiver; each listener checks it for null before calling it.
     */
    DNKMidMenuDelegate dnkMidMenuDelegate;

    public DNKMidMenu(Context context) {
        super(context);
        initView(context);
    }

    public DNKMidMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DNKMidMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dnk_view_mid_menu, this);
        mFlRmTalk = (FrameLayout) findViewById(R.id.fl_dnk_talk);
        mFlRmRecord = (FrameLayout) findViewById(R.id.fl_dnk_record);
        mFlRmCapture = (FrameLayout) findViewById(R.id.fl_dnk_capture);
        mTvRmTalk = (PressEffectTextView) findViewById(R.id.tv_dnk_talk);
        mTvRmRecord = (PressEffectTextView) findViewById(R.id.tv_dnk_record);
        mTvRmCapture = (PressEffectTextView) findViewById(R.id.tv_dnk_capture);
        mTvRmMessage = (PressEffectTextView) findViewById(R.id.tv_dnk_message);
        mFlRmMessage = (FrameLayout) findViewById(R.id.fl_dnk_message);

        content = findViewById(R.id.ll_content);
        // 设置对讲按钮点击事件的监听
        mTvRmTalk.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
                // Only the talk button drops repeated taps, using AppUtils' default interval.
                if(AppUtils.isContinuousClick())
                    return;
                 if(dnkMidMenuDelegate != null) dnkMidMenuDelegate.mm_onClickTalkBtn();
             }
         });

        // 设置录像按钮点击事件的监听
        mTvRmRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dnkMidMenuDelegate != null) dnkMidMenuDelegate.mm_onClickRecordBtn();
            }
        });

        // 设置截图按钮点击事件的监听
        mTvRmCapture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dnkMidMenuDelegate != null) dnkMidMenuDelegate.mm_onClickCatchPicBtn();
            }
        });

        // 设置消息按钮点击事件的监听
        mFlRmMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dnkMidMenuDelegate != null) dnkMidMenuDelegate.mm_onClickMessageBtn();
            }
        });
        // Colours used while the action is active: record uses the alert tip colour and talk the
        // theme style colour. setUseActionColor switches them on.
        mTvRmRecord.setActionColor(ThemeUtils.getThemeColor(context, R.attr.Alert_TipsColor));// 录像-按住颜色值
        mTvRmTalk.setActionColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color));

        // Start with talk, record and capture disabled; the message control stays usable.
        setBtnEnable(false);
    }

    /**
     * 设置录像按钮状态
     * @param enable
     */
    public void setRecordBtnEnable(boolean enable) {
        if(mTvRmRecord != null) mTvRmRecord.setEnabled(enable);
    }

    /**
     * 设置截图按钮状态
     * @param enable
     */
    public void setCaptureBtnEnable(boolean enable) {
        if(mTvRmCapture != null) mTvRmCapture.setEnabled(enable);
    }

    /**
     * 设置对讲、录像、截图按钮的状态
     * @param enable
     */
    public void setBtnEnable(boolean enable) {
        mTvRmTalk.setEnabled(enable);
        mTvRmRecord.setEnabled(enable);
        mTvRmCapture.setEnabled(enable);
    }
    /**
     *  设置录像按钮状态
     * @param isSelect 录像按钮当前状态
     */
    public void setRecordBtnState(boolean isSelect) {
        // The default label is the idle record text; a selected state swaps in the recording text
        // and the alert colour.
        String recordStateDesc = BCLStringUtils.getString(R.string.dnk_device_remoteplay_record);
        if(isSelect)
            recordStateDesc = BCLStringUtils.getString(R.string.dnk_device_remoteplay_recording);
        mTvRmRecord.setUseActionColor(isSelect);
        mTvRmRecord.setText(recordStateDesc);
    }

    /**
     * 设置对讲按钮状态
     * @param isSelect 对讲按钮当前状态
     */
    public void setTalkBtnState(boolean isSelect) {
        // Same scheme as setRecordBtnState: the idle talk label becomes the talking label, shown
        // in the style colour, while selected.
        String autoStateDesc = BCLStringUtils.getString(R.string.dnk_device_video_play_talk);
        if(isSelect)
            autoStateDesc = BCLStringUtils.getString(R.string.dnk_videoplay_talking);
        mTvRmTalk.setUseActionColor(isSelect);
        mTvRmTalk.setText(autoStateDesc);
    }

    /**
     * 设置对讲按钮状态
     * @param enable
     */
    public void setTalkBtnEnable(boolean enable) {
        mTvRmTalk.setEnabled(enable);
    }

}
