/*
 * Gives typed access to the ten child views of the dm_dialog_cloud_expire layout, which has a
 * ConstraintLayout root. Inflation goes through inflate into bind, which finds every child by id
 * in a fixed order. The binding is built only once all ten are present; the first absent id ends
 * the search and is named in a NullPointerException.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrotor.R;
import com.dranonix.bclstring.StringTextView;

public final class DmDialogCloudExpireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivNotPtomptSelectState;

  /**
   * Typed RelativeLayout here, while DmDialogCloudExpireOneDeviceBinding binds the same
   * R.id.ll_content as a LinearLayout; each binding follows its own layout file.
   */
  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final LinearLayout llDialogAiTip;

  @NonNull
  public final LinearLayout llDialogCloudTip;

  @NonNull
  public final LinearLayout llNotPtompt;

  @NonNull
  public final RelativeLayout rlClose;

  /**
   * The two RecyclerView fields are only found, not set up; this class attaches no adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView rvAiEventList;

  @NonNull
  public final RecyclerView rvCloudList;

  @NonNull
  public final StringTextView tvNotPromptAgainDays;

  private DmDialogCloudExpireBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivNotPtomptSelectState, @NonNull RelativeLayout llContent,
      @NonNull LinearLayout llDialogAiTip, @NonNull LinearLayout llDialogCloudTip,
      @NonNull LinearLayout llNotPtompt, @NonNull RelativeLayout rlClose,
      @NonNull RecyclerView rvAiEventList, @NonNull RecyclerView rvCloudList,
      @NonNull StringTextView tvNotPromptAgainDays) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivNotPtomptSelectState = ivNotPtomptSelectState;
    this.llContent = llContent;
    this.llDialogAiTip = llDialogAiTip;
    this.llDialogCloudTip = llDialogCloudTip;
    this.llNotPtompt = llNotPtompt;
    this.rlClose = rlClose;
    this.rvAiEventList = rvAiEventList;
    this.rvCloudList = rvCloudList;
    this.tvNotPromptAgainDays = tvNotPromptAgainDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmDialogCloudExpireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmDialogCloudExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the returned view is the inflated root, which bind expects to be a
    // ConstraintLayout. The result of an attaching inflate would hand bind the parent instead.
    View root = inflater.inflate(R.layout.dm_dialog_cloud_expire, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmDialogCloudExpireBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The int id is written before each lookup, so after a break it names exactly the view that
    // was missing; lookups after that one are never tried.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_not_ptompt_select_state;
      ImageView ivNotPtomptSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivNotPtomptSelectState == null) {
        break missingId;
      }

      id = R.id.ll_content;
      // A view of another class under ll_content would throw ClassCastException here rather than
      // produce the missing-view error.
      RelativeLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_dialog_ai_tip;
      LinearLayout llDialogAiTip = ViewBindings.findChildViewById(rootView, id);
      if (llDialogAiTip == null) {
        break missingId;
      }

      id = R.id.ll_dialog_cloud_tip;
      LinearLayout llDialogCloudTip = ViewBindings.findChildViewById(rootView, id);
      if (llDialogCloudTip == null) {
        break missingId;
      }

      id = R.id.ll_not_ptompt;
      LinearLayout llNotPtompt = ViewBindings.findChildViewById(rootView, id);
      if (llNotPtompt == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.rv_ai_event_list;
      RecyclerView rvAiEventList = ViewBindings.findChildViewById(rootView, id);
      if (rvAiEventList == null) {
        break missingId;
      }

      id = R.id.rv_cloud_list;
      RecyclerView rvCloudList = ViewBindings.findChildViewById(rootView, id);
      if (rvCloudList == null) {
        break missingId;
      }

      id = R.id.tv_not_prompt_again_days;
      StringTextView tvNotPromptAgainDays = ViewBindings.findChildViewById(rootView, id);
      if (tvNotPromptAgainDays == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the root cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new DmDialogCloudExpireBinding((ConstraintLayout) rootView, ivBg, ivNotPtomptSelectState,
          llContent, llDialogAiTip, llDialogCloudTip, llNotPtompt, rlClose, rvAiEventList,
          rvCloudList, tvNotPromptAgainDays);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
