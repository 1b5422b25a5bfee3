/*
 * Shows a small popup thumbnail of a capture during playback, and reports a tap on it. The
 * constructor stores the capture's path, name, date and time, inflates the layout and wraps it in
 * a PopupWindow. showCaptureView loads an image with Glide, then sizes and shows the popup. A tap
 * on the thumbnail area hands the stored values to the delegate and closes the popup.
 */
package com.dradatro.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.commonlibrary.common.util.ScreenUtils;
import com.dradatro.R;

/**
 * 描述 回放显示抓图缩略图
 */


public class ShowCaptureView implements View.OnClickListener{

    /**
     * Used for inflating the layout, for the Glide request and for reading the screen size.
     */
    private Context context;

    /**
     * These four values are never shown here; they are only passed to the delegate on a tap.
     */
    private String pic_name;
    private String picPath;
    private String strStartDate;
    private String strStartTime;
    private LinearLayout captureLl;
    private RelativeLayout captureThumbnailLl;
    private TextView captureThumbnailTxt;
    private ImageView captureThumbnailImg;
    private PopupWindow capturePopupWindow;

    public ShowCaptureView(Context context,String picPath,String pic_name,String strStartDate ,String strStartTime){
        this.context = context;
        this.pic_name = pic_name;
        this.picPath = picPath;
        this.strStartDate = strStartDate;
        this.strStartTime= strStartTime;
        initViews();
    }

    private void initViews(){
        // The layout is inflated with no parent, and the popup's size is set explicitly in
        // setCaptureSize.
        captureLl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dlg_videoplay_show_capture_view, null);
        captureThumbnailLl = (RelativeLayout) captureLl.findViewById(R.id.rl_capturethumbnail);
        captureThumbnailImg = (ImageView) captureLl.findViewById(R.id.img_capturethumbnail);
        captureThumbnailTxt = (TextView) captureLl.findViewById(R.id.txt_capturethumbnail);


        captureThumbnailTxt.setText(R.string.click_to_preview);
        captureThumbnailLl.setOnClickListener(this);
        capturePopupWindow = new PopupWindow(captureLl);

    }

    public void showCaptureView(String url, View anchor, int x, int y){
        // thumbnail(0.1f) first shows a 10%-size version of the image, then the full image, both
        // center-cropped.
        Glide.with(context).load(url)
                .thumbnail(0.1f)
                .centerCrop()
                .into(captureThumbnailImg);
        // The popup is shown right after the load starts, so the image may appear after the popup
        // does.
        setCaptureSize(anchor,x,y);
    }

    /**
     * 设置预览缩略图控件的大小
     * @param view 根View
     * @param xoff View x偏移
     * @param yoff View y偏移
     */
    public void setCaptureSize(View view, int xoff, int yoff){

        // The size comes from the shorter screen side: a 1080x1920 portrait screen gives 360x270,
        // and 1920x1080 in landscape gives the same.
        if (ScreenUtils.getScreenWidth(context)<ScreenUtils.getScreenHeight(context)){
            capturePopupWindow.setWidth(ScreenUtils.getScreenWidth(context)/3);
            capturePopupWindow.setHeight(ScreenUtils.getScreenWidth(context)/4);
        }else {
            capturePopupWindow.setWidth(ScreenUtils.getScreenHeight(context)/3);
            capturePopupWindow.setHeight(ScreenUtils.getScreenHeight(context)/4);
        }
        capturePopupWindow.setFocusable(true);
        capturePopupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        // The offsets are measured from the top-end corner of the window that holds the given
        // view.
        capturePopupWindow.showAtLocation(view, Gravity.TOP|Gravity.END,xoff,yoff);
    }

    public void hidePopupWindow(){
        if (capturePopupWindow.isShowing()){
            capturePopupWindow.dismiss();
        }
    }

    /**
     * The delegate may be left null; onClick checks for it.
     */
    public void setDelegate(ShowPictureViewDelegate delegate){
        this.delegate = delegate;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_capturethumbnail) {
            if (delegate != null){
                delegate.onClickToShowImageView(picPath, pic_name, strStartDate, strStartTime);
            }
            // The popup closes on a tap whether or not a delegate is set.
            capturePopupWindow.dismiss();
        }
    }

    private ShowPictureViewDelegate delegate;

    public interface ShowPictureViewDelegate{
        void onClickToShowImageView(String picPath, String pic_name, String strStartDate, String strStartTime);
    }
}
