/*
 * Top bar of the playback screen, with back, share and settings buttons and a device-name label.
 * The share and settings taps each log start and end lines and record a statistics event, then
 * call the optional RPMNewTopMenuDelegate. The back tap only calls the delegate. setVisibility is
 * overridden to show or hide the inner button row instead of the whole frame.
 */
package com.dranonix.dnkdevicemodule.realplay.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.statisticmodule.manager.StatisticManager;

public class DNKRealPlayTopMenu extends FrameLayout{

    private LinearLayout llRoot;

    private RelativeLayout  rlBack;
    private LinearLayout llVideoConfig,llVideoShare;
    /**
     * 分享按钮
     */
    private ImageView ivShare;

    private TextView tvShareText,txtVideoTopDevName;

    /**
     * The shorter constructors chain into the three-argument one, so initView runs exactly once.
     */
    public DNKRealPlayTopMenu(Context context) {
        this(context,null);
    }

    public DNKRealPlayTopMenu(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DNKRealPlayTopMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView(){
        // TAG is already set here, because field initialisers run before the constructor body
        // calls initView.
        inflate(getContext(), R.layout.dnk_realplay_top_menu, this);
        llRoot  =findViewById(R.id.ll_video_top_btn);
        llVideoShare  =findViewById(R.id.ll_video_top_dev_share);
        ivShare  =findViewById(R.id.iv_video_top_dev_share);
        tvShareText  =findViewById(R.id.tv_video_top_dev_share);
        llVideoConfig  =findViewById(R.id.ll_video_top_dev_config);
        txtVideoTopDevName  =findViewById(R.id.txt_video_top_dev_name);
        rlBack  =findViewById(R.id.btn_ver_video_top_left);
        llVideoShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BCLLog.i(TAG,"onClick ll_video_top_dev_share start");
                // Records the statistics event before the delegate runs, so it is counted even
                // with no delegate.
                mob("DM_onClickDeviceShareBtn");
                if(delegate!=null){
                    delegate.onClickShare();
                }
                BCLLog.i(TAG,"onClick ll_video_top_dev_share end");
            }
        });
        llVideoConfig.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BCLLog.i(TAG,"onClick ll_video_top_dev_config start");
                mob("DM_onClickDeviceConfigBtn");
                if(delegate!=null){
                    delegate.onClickSetting();
                }
                BCLLog.i(TAG,"onClick ll_video_top_dev_config end");
            }
        });
        rlBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(delegate!=null){
                    delegate.onClickBack();
                }
            }
        });
    }

    // 只切换内部按钮栏的显示状态
    @Override
    public void setVisibility(int visibility) {
        // llRoot is null until initView has run, so calls made during construction are ignored.
        if(llRoot==null){
            return;
        }
        // Only GONE hides the row; VISIBLE and INVISIBLE both show it. The frame's own visibility
        // never changes.
        if (visibility == GONE ){
            llRoot.setVisibility(GONE);
        }else{
            llRoot.setVisibility(VISIBLE);
        }

    }

    public void setBackBtnVisible(boolean visible){
        if(rlBack==null){
            return;
        }
        rlBack.setVisibility(visible? VISIBLE:GONE);
    }

    public void setShareBtnVisible(boolean visible){
        if(llVideoShare==null){
            return;
        }
        llVideoShare.setVisibility(visible? VISIBLE:GONE);
    }

    /**
     * Updates the icon and the label together, and only when both views exist.
     */
    public void setShareBtnState(String text, int drawableId) {
        if (ivShare != null && tvShareText != null) {
            ivShare.setImageResource(drawableId);
            tvShareText.setText(text);
        }
    }

    // 统计

    private String TAG = "DNKRealTopMenu";

    /**
     * Sends the named event through the shared StatisticManager using this view's context.
     */
    private void mob(String event) {
        StatisticManager.getInstance().onEvent(getContext(), event);
    }


    /**
     * Shows the given text as the device name.
     */
    public void setData(String mTittle){

        txtVideoTopDevName.setText(mTittle);
    }


    public void setDelegate( RPMNewTopMenuDelegate delegate) {
        this.delegate = delegate;
    }

    RPMNewTopMenuDelegate delegate;


    /**
     * Receives the top bar's taps; each method is called only when a delegate has been set.
     */
    public interface RPMNewTopMenuDelegate{

        void onClickShare();

        void onClickSetting();

        void onClickBack();
    }


}
