/*
 * Wraps the activity_msg_protect_setting layout, whose root is a LinearLayout, in an object
 * holding five child views in final fields. The inflate methods and bind share one path: inflation
 * first, then bind. bind finds every view by id before the private constructor runs, and throws
 * naming the first one that is absent.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmedex.R;

public final class ActivityMsgProtectSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View, so methods specific to a title bar need a cast.
   */
  @NonNull
  public final View layoutTitlebar;

  @NonNull
  public final LinearLayout llPhoneBrand;

  @NonNull
  public final RecyclerView rvBrandOperList;

  @NonNull
  public final TextView tvPhoneBrand;

  @NonNull
  public final TextView tvPhoneBrandEdit;

  private ActivityMsgProtectSettingBinding(@NonNull LinearLayout rootView,
      @NonNull View layoutTitlebar, @NonNull LinearLayout llPhoneBrand,
      @NonNull RecyclerView rvBrandOperList, @NonNull TextView tvPhoneBrand,
      @NonNull TextView tvPhoneBrandEdit) {
    this.rootView = rootView;
    this.layoutTitlebar = layoutTitlebar;
    this.llPhoneBrand = llPhoneBrand;
    this.rvBrandOperList = rvBrandOperList;
    this.tvPhoneBrand = tvPhoneBrand;
    this.tvPhoneBrandEdit = tvPhoneBrandEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgProtectSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgProtectSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below and only when attachToParent is true, in which
    // case parent must not be null.
    View root = inflater.inflate(R.layout.activity_msg_protect_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgProtectSettingBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    // The order of the checks decides which id is reported: with both ll_phone_brand and
    // tv_phone_brand missing, ll_phone_brand is the one named.
    missingId: {
      id = R.id.layout_titlebar;
      View layoutTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitlebar == null) {
        break missingId;
      }

      id = R.id.ll_phone_brand;
      LinearLayout llPhoneBrand = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneBrand == null) {
        break missingId;
      }

      id = R.id.rv_brand_oper_list;
      RecyclerView rvBrandOperList = ViewBindings.findChildViewById(rootView, id);
      if (rvBrandOperList == null) {
        break missingId;
      }

      id = R.id.tv_phone_brand;
      TextView tvPhoneBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneBrand == null) {
        break missingId;
      }

      id = R.id.tv_phone_brand_edit;
      TextView tvPhoneBrandEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneBrandEdit == null) {
        break missingId;
      }

      // The cast matches the LinearLayout type that getRoot declares; a root of another type
      // throws ClassCastException.
      return new ActivityMsgProtectSettingBinding((LinearLayout) rootView, layoutTitlebar,
          llPhoneBrand, rvBrandOperList, tvPhoneBrand, tvPhoneBrandEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
