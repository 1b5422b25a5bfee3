/*
 * Gives typed access to four child views of the adm_activity_battery_notice layout, whose root is
 * a LinearLayout. Callers build it with inflate or attach it to an existing tree with bind. Either
 * way, bind performs every lookup and throws on the first id that is not found.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

/**
 * getRoot and the root cast in bind both use LinearLayout, so the layout's top-level view must be
 * one.
 */
public final class AdmActivityBatteryNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSettingNext;

  @NonNull
  public final RelativeLayout rlWifiBack;

  @NonNull
  public final StringTextView wifiTitleTxt;

  @NonNull
  public final WebView wvHelp;

  /**
   * Private; reached only from bind once all four views are found.
   */
  private AdmActivityBatteryNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSettingNext, @NonNull RelativeLayout rlWifiBack,
      @NonNull StringTextView wifiTitleTxt, @NonNull WebView wvHelp) {
    this.rootView = rootView;
    this.llSettingNext = llSettingNext;
    this.rlWifiBack = rlWifiBack;
    this.wifiTitleTxt = wifiTitleTxt;
    this.wvHelp = wvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmActivityBatteryNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout_ attributes unapplied until the caller attaches
    // it with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmActivityBatteryNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the LinearLayout root rather than the
    // parent. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.adm_activity_battery_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmActivityBatteryNoticeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break from this block skips construction and reaches the throw, with id set to the failed
    // lookup.
    missingId: {
      id = R.id.ll_setting_next;
      LinearLayout llSettingNext = ViewBindings.findChildViewById(rootView, id);
      if (llSettingNext == null) {
        break missingId;
      }

      id = R.id.rl_wifi_back;
      RelativeLayout rlWifiBack = ViewBindings.findChildViewById(rootView, id);
      if (rlWifiBack == null) {
        break missingId;
      }

      id = R.id.wifi_title_txt;
      StringTextView wifiTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (wifiTitleTxt == null) {
        break missingId;
      }

      id = R.id.wv_help;
      // The WebView comes back as is, with no settings changed, so configuring it is left to the
      // caller.
      WebView wvHelp = ViewBindings.findChildViewById(rootView, id);
      if (wvHelp == null) {
        break missingId;
      }

      // Throws ClassCastException when bind receives a view that is not a LinearLayout.
      return new AdmActivityBatteryNoticeBinding((LinearLayout) rootView, llSettingNext, rlWifiBack,
          wifiTitleTxt, wvHelp);
    }
    // Example: if wifi_title_txt is absent, the message ends in package:id/wifi_title_txt and
    // wv_help is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
