/*
 * Shows a drawable resource, animating it when the platform decoder yields an animated image and
 * otherwise showing it as a plain image resource.
 */
package com.bravobex.commontools.util;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;

/**
 * 播放 GIF 资源的图片控件；系统不能解码动图时显示其第一帧。
 */
public class GifView extends AppCompatImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        // ImageDecoder exists only from Android 9 (API 28) on, so older versions go straight to
        // setImageResource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
                setImageDrawable(drawable);
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).start();
                }
                // Returning here keeps the fallback below from replacing the decoded drawable.
                return;
            } catch (IOException e) {
                // A decode failure falls through to setImageResource, which shows the resource as
                // a still image.
                e.printStackTrace();
            }
        }
        setImageResource(resId);
    }
}
