/*
 * Landscape playback menu: a row of sound, stream-quality, snapshot, record and talk controls
 * inflated from dnk_view_hor_menu. Taps go to an optional DNKHorMenuDelegate along with the
 * current sound, record or talk flag. The view never flips those flags when tapped, so the owner
 * must push the new state back through the set...BtnState methods, which update both the flag and
 * the icon. setMenuWight sizes the buttons so that the visible ones share the screen's long side
 * minus 250dp.
 */
package com.dranonix.dnkdevicemodule.realplay.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.util.DensityUtil;
import com.mobile.commonlibrary.common.util.ScreenUtils;
import com.mobile.commonlibrary.common.widget.PressEffectImageView;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.dnkdevicemodule.realplay.util.DNKAnimationUtil;

/**
 * @Description 横屏菜单UI实现类
 */

public class DNKHorMenu extends FrameLayout implements IDNKHorMenu {

    private ImageView mIvRmHorSoundOpen;       // 声音按钮
    private PressEffectTextView mTvRmSaveStream;     // 高清，流畅按钮
    private ImageView mIvRmHorCatchPicture;    // 拍照
    private ImageView mIvRmHorRecord;          // 录像
    private ImageView mIvRmHorTalk;            // 对讲

    private LinearLayout llMenu;

    /**
     * Number of visible menu children used in the last sizing pass; it starts at 0, so
     * setMenuWight can skip work when nothing has changed.
     */
    private int count;

    // 是否正在录像
    private boolean isRecording = false;

    // 是否正在对讲
    private boolean isTalking = false;

    // 是否声音打开的
    private boolean isOpen = true;

    // 分屏 1
    private int splitState = 1;

    /**
     * Each constructor inflates the layout and wires the listeners, so the view is usable however
     * it is created.
     */
    public DNKHorMenu(Context context) {
        super(context);
        initView(context);
    }

    public DNKHorMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DNKHorMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DNKHorMenuDelegate getRPMHorMenuDelegate() {
        return dnkHorMenuDelegate;
    }

    public void setDNKHorMenuDelegate(DNKHorMenuDelegate dnkHorMenuDelegate) {
        this.dnkHorMenuDelegate = dnkHorMenuDelegate;
    }

    /**
     * Optional receiver for taps; every listener checks it for null, so taps with no delegate set
     * do nothing beyond the setNum(5) call.
     */
    DNKHorMenuDelegate dnkHorMenuDelegate;

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Plain setter: unlike setRecordBtnState, it leaves the record icon unchanged.
     */
    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public boolean isTalking() {
        return isTalking;
    }

    public void setTalking(boolean talking) {
        isTalking = talking;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Only the flag changes here; setSoundBtnState is the one that also swaps the icon.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }



    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dnk_view_hor_menu, this);
        llMenu = findViewById(R.id.ll_menu_layout);
        mIvRmHorSoundOpen = (ImageView) findViewById(R.id.iv_rm_hor_sound_open);
        mTvRmSaveStream = (PressEffectTextView) findViewById(R.id.tv_rm_save_stream);
        mIvRmHorCatchPicture = (ImageView) findViewById(R.id.iv_rm_hor_catch_picture);
        mIvRmHorRecord = (ImageView) findViewById(R.id.iv_rm_hor_record);
        mIvRmHorTalk = (ImageView) findViewById(R.id.iv_rm_hor_talk);
        // Runs after every view lookup, because it reads llMenu's children.
        setMenuWight();


        // 声音按钮
        mIvRmHorSoundOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dnkHorMenuDelegate != null) {

                    // Every button first calls setNum(5) on the shared DNKAnimationUtil instance,
                    // before the delegate is told.
                    DNKAnimationUtil.getIntence().setNum(5);
                    // Passes the state as it was before the tap; isOpen changes only when the
                    // owner calls setSoundBtnState or setOpen.
                    dnkHorMenuDelegate.hm_onClickSoundBtn(isOpen);
                }
            }
        });
        // 高清流畅切换按钮
        mTvRmSaveStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dnkHorMenuDelegate != null) {

                    DNKAnimationUtil.getIntence().setNum(5);
                    // Always passes true, whatever quality the button currently shows.
                    dnkHorMenuDelegate.hm_onClickStreamTypeBtn(true);
                }
            }
        });
        // 截图
        mIvRmHorCatchPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dnkHorMenuDelegate != null) {

                    DNKAnimationUtil.getIntence().setNum(5);
                    dnkHorMenuDelegate.hm_onClickCatchPicBtn();
                }
            }
        });
        // 录像按钮
        mIvRmHorRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dnkHorMenuDelegate != null) {

                    DNKAnimationUtil.getIntence().setNum(5);
                    dnkHorMenuDelegate.hm_onClickRecordBtn(isRecording);
                }
            }
        });
        // 对讲按钮
        mIvRmHorTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this button is debounced: taps within 1500 ms of the previous one are
                // dropped. Here setNum(5) runs even when there is no delegate.
                if(!AppUtils.isContinuousClick(1500)) {

                    DNKAnimationUtil.getIntence().setNum(5);
                    if(dnkHorMenuDelegate != null) dnkHorMenuDelegate.hm_onClickTalkBtn(isTalking);
                }
            }
        });

    }


    @Override
    public void setTalkBtnState(boolean isSelect) {
        // Stores the flag that the next talk tap reports, then picks the selected or normal talk
        // icon.
        isTalking = isSelect;
        if(isSelect)
            mIvRmHorTalk.setImageResource(R.drawable.dnk_hor_talk_select);
        else
            mIvRmHorTalk.setImageResource(R.drawable.dnk_hor_talk);
        mIvRmHorTalk.setEnabled(mIvRmHorTalk.isEnabled());
    }

    @Override
    public void setTalkBtnEnable(boolean enable) {
        mIvRmHorTalk.setEnabled(enable);
    }

    @Override
    public void setRecordBtnState(boolean isSelect) {
        // Stores the flag reported by the next record tap and swaps the icon. The enabled state is
        // left as it was.
        isRecording = isSelect;
        if(isSelect)
            mIvRmHorRecord.setImageResource(R.drawable.dnk_hor_record_select);
        else
            mIvRmHorRecord.setImageResource(R.drawable.dnk_hor_record);
        mIvRmHorRecord.setEnabled(mIvRmHorRecord.isEnabled());
    }

    /**
     * Returns splitState, which starts at 1 and is not assigned anywhere else in this class.
     */
    public int getCurrentSplitBtnState() {
        return splitState;
    }

    public String getStreamBtnText() {
        return mTvRmSaveStream.getText().toString();
    }

    @Override
    public void setSoundBtnState(boolean isSelect) {
        // Sets the flag the next sound tap reports: true shows the open icon, false the closed
        // one.
        isOpen = isSelect;
        if(isSelect)
            mIvRmHorSoundOpen.setImageResource(R.drawable.dnk_hor_sound_open);
        else
            mIvRmHorSoundOpen.setImageResource(R.drawable.dnk_hor_sound_close);
        mIvRmHorSoundOpen.setEnabled(mIvRmHorSoundOpen.isEnabled());

    }

    @Override
    public void setStreamTypeBtnState(int streamState) {
        // Only 4 and 2 change the label, to the HD and SD strings. Any other value keeps the
        // current text.
        if(mTvRmSaveStream == null) return;
        if(streamState == 4) {
            mTvRmSaveStream.setText(BCLStringUtils.getString(R.string.dnk_device_remoteplay_hd));
        } else if(streamState == 2) {
            mTvRmSaveStream.setText(BCLStringUtils.getString(R.string.dnk_device_remoteplay_sd));
        }
    }

    @Override
    public void setBtnEnable(boolean isEnable) {
        // Covers all five controls, including the stream-quality text button.
        mIvRmHorSoundOpen.setEnabled(isEnable);
        mIvRmHorCatchPicture.setEnabled(isEnable);
        mIvRmHorRecord.setEnabled(isEnable);
        mIvRmHorTalk.setEnabled(isEnable);
        mTvRmSaveStream.setEnabled(isEnable);
    }

    @Override
    public void setStreamTypeBtnEnable(boolean isEnable) {
        mTvRmSaveStream.setEnabled(isEnable);
    }

    /**
     * 设置各按钮的bg宽高
     */
    public void setMenuWight(){

        // Counts only VISIBLE children. Hidden buttons do not shrink the share of the others, but
        // the loop below still resizes them.
        int childCount = llMenu.getChildCount();

        int ii = 0;

        for(int i = 0; i < childCount; i++){
            View v = llMenu.getChildAt(i);
             if(v!=null&&v.getVisibility()==View.VISIBLE){
                 ii++;
             }
        }

        // With no visible children, ii is 0 and count starts at 0, so the method returns before
        // dividing by ii.
        if(count == ii){
            return;
        }
        count = ii;
        int w1 = ScreenUtils.getScreenWidth(getContext());
        int h1 = ScreenUtils.getScreenHeight(getContext());

        // Uses whichever screen side is longer, so the result is the same in either orientation,
        // and reserves 250dp of it.
        if(w1 > h1){
            w1 = ScreenUtils.getScreenWidth(getContext())-DensityUtil.dip2px(getContext(),250f);
        }else{
            w1 = ScreenUtils.getScreenHeight(getContext())-DensityUtil.dip2px(getContext(),250f);
        }

        // Example: with a 1920px long side at density 3, 250dp is 750px, so the width is 1170 px;
        // with 6 visible children each slot gets 195px.
        w1 = w1 / ii;

        // Horizontal padding that centres 22dp of content in the slot: with 195px slots and 22dp
        // equal to 66px, the padding is (195 - 66) / 2 = 64px.
        int padding = (w1 - DensityUtil.dip2px(getContext(),22f))/2;

        for(int i = 0; i< childCount; i ++){

            View v = llMenu.getChildAt(i);
            if(v!=null){
                // Image buttons get the slot width plus padding of 10dp top and bottom. Any other
                // child, such as the stream text, gets the slot width plus 10dp and keeps its own
                // padding.
                if(v instanceof PressEffectImageView){

                    // The cast holds because every child sits directly in llMenu, a LinearLayout.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();

                    lp.width = w1;

                    v.setPadding(padding,DensityUtil.dip2px(getContext(),10f),padding,DensityUtil.dip2px(getContext(),10f));

                    v.setLayoutParams(lp);
                }else{

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();

                    lp.width = w1+DensityUtil.dip2px(getContext(),10f);

                    v.setLayoutParams(lp);

                }
            }

        }

    }

    /**
     * Callbacks for the landscape menu; each state argument is the value held before the tap.
     */
    public interface DNKHorMenuDelegate{

        /**
         *  点击声音按钮
         * @param isSelect 当前按钮的选中状态
         */
        public void hm_onClickSoundBtn(boolean isSelect);

        /**
         *  点击流畅、高清切换按钮
         * @param isFluent 是否流畅---高清
         */
        public void hm_onClickStreamTypeBtn(boolean isFluent);

        /**
         *  点击截图按钮
         */
        public void hm_onClickCatchPicBtn();


        /**
         * 点击录像按钮
         * @param isSelect 当前按钮的选中状态
         */
        public void hm_onClickRecordBtn(boolean isSelect);


        /**
         * 点击对讲按钮
         * @param isSelect 当前按钮的选中状态
         */
        public void hm_onClickTalkBtn(boolean isSelect);
    }

}
