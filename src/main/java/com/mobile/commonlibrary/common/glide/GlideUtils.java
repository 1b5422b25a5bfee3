package com.mobile.commonlibrary.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/** Images shown through Glide, tied to the application (rows load and recycle them freely). */
public class GlideUtils {
    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(resId).into(imageView);
    }

    /** A picture from the web, with {@code placeholderResId} until it is there (and when it fails). */
    public static void loadImage(Context context, String url, int placeholderResId, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    /**
     * A picture file, with {@code errorResId} when it cannot be read; {@code skipMemoryCache} for
     * files rewritten in place, such as snapshots.
     */
    public static void loadImage(Context context, String path, ImageView imageView, boolean skipMemoryCache, int errorResId) {
        Glide.with(context.getApplicationContext()).load(new File(path)).skipMemoryCache(skipMemoryCache).error(errorResId).into(imageView);
    }
}
