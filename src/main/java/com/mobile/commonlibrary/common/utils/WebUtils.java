/*
 * Hands the URL to whichever app views it. NEW_TASK lets a non-activity context, such as the
 * application, start it.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Web pages outside the app. */
public class WebUtils {
    public static void openWebWithUrlInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
