/*
 * Gives typed access to the nine child views of the dm_dialog_cloud_expire_one_device layout,
 * which has a ConstraintLayout root. Inflate produces a detached tree, attaches it to the parent
 * on request, and passes it to bind. Bind requires each child in turn and builds the binding from
 * them; if any is missing, a NullPointerException names the first one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrotor.R;
import com.dranonix.bclstring.StringTextView;

public final class DmDialogCloudExpireOneDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivNotPtomptSelectState;

  /**
   * LinearLayout here, whereas DmDialogCloudExpireBinding binds the same ll_content id as a
   * RelativeLayout.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llNotPtompt;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final StringTextView tvBuy;

  @NonNull
  public final StringTextView tvDeviceName;

  @NonNull
  public final StringTextView tvExpireTip;

  @NonNull
  public final StringTextView tvNotPromptAgainDays;

  /**
   * Reached only from bind, after each argument has been checked for null.
   */
  private DmDialogCloudExpireOneDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivNotPtomptSelectState,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llNotPtompt,
      @NonNull RelativeLayout rlClose, @NonNull StringTextView tvBuy,
      @NonNull StringTextView tvDeviceName, @NonNull StringTextView tvExpireTip,
      @NonNull StringTextView tvNotPromptAgainDays) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivNotPtomptSelectState = ivNotPtomptSelectState;
    this.llContent = llContent;
    this.llNotPtompt = llNotPtompt;
    this.rlClose = rlClose;
    this.tvBuy = tvBuy;
    this.tvDeviceName = tvDeviceName;
    this.tvExpireTip = tvExpireTip;
    this.tvNotPromptAgainDays = tvNotPromptAgainDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmDialogCloudExpireOneDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmDialogCloudExpireOneDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value even when a parent is given; the addView
    // below does the attaching instead.
    View root = inflater.inflate(R.layout.dm_dialog_cloud_expire_one_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmDialogCloudExpireOneDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns each null lookup into a jump to the error path, with id left at the
    // failing view. For example, if every view up to rl_close is found but tv_buy is absent, id
    // equals R.id.tv_buy and the views from tv_device_name onward are never searched.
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
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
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

      id = R.id.tv_buy;
      // The four text fields are StringTextView, not a platform TextView; a view of a different
      // class under these ids throws ClassCastException at assignment.
      StringTextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      StringTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_expire_tip;
      StringTextView tvExpireTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTip == null) {
        break missingId;
      }

      id = R.id.tv_not_prompt_again_days;
      StringTextView tvNotPromptAgainDays = ViewBindings.findChildViewById(rootView, id);
      if (tvNotPromptAgainDays == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another class fails here with
      // ClassCastException.
      return new DmDialogCloudExpireOneDeviceBinding((ConstraintLayout) rootView, ivBg,
          ivNotPtomptSelectState, llContent, llNotPtompt, rlClose, tvBuy, tvDeviceName, tvExpireTip,
          tvNotPromptAgainDays);
    }
    // getResourceName gives the full package:type/entry name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
