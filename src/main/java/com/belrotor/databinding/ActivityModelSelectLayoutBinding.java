/*
 * Gives typed access to the views of the activity_model_select_layout resource. Either inflate
 * overload builds the view tree and hands it to bind. Bind looks up each required child by id and
 * passes them all to the private constructor, so a binding exists only when every view was found.
 * The first id that cannot be found stops the lookup and is reported in a NullPointerException.
 * Nothing is cached, so each call inflates or searches anew.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrotor.R;
import com.dranonix.bclstring.StringTextView;

/**
 * Each public field is fixed at construction and points into the tree whose root getRoot returns;
 * that root is a RelativeLayout because bind casts to it.
 */
public final class ActivityModelSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgLiteModel;

  @NonNull
  public final AppCompatImageView imgMinimalistModel;

  @NonNull
  public final AppCompatImageView imgStandardModel;

  @NonNull
  public final AppCompatImageView ivLiteModel;

  @NonNull
  public final AppCompatImageView ivMinimalistModel;

  @NonNull
  public final AppCompatImageView ivStandardModel;

  @NonNull
  public final View layoutTitle;

  @NonNull
  public final LinearLayout llModelSelectSave;

  @NonNull
  public final RelativeLayout rlLiteModel;

  @NonNull
  public final RelativeLayout rlMinimalistModel;

  @NonNull
  public final RelativeLayout rlSave;

  @NonNull
  public final RelativeLayout rlStandardModel;

  @NonNull
  public final StringTextView tvLiteModelName;

  @NonNull
  public final StringTextView tvLiteModelTip;

  @NonNull
  public final StringTextView tvMinimalistModelName;

  @NonNull
  public final StringTextView tvMinimalistModelTip;

  @NonNull
  public final StringTextView tvStandardModelName;

  @NonNull
  public final StringTextView tvStandardModelTip;

  /**
   * Private so that bind is the only way to create a binding; it stores the references and checks
   * nothing itself.
   */
  private ActivityModelSelectLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgLiteModel, @NonNull AppCompatImageView imgMinimalistModel,
      @NonNull AppCompatImageView imgStandardModel, @NonNull AppCompatImageView ivLiteModel,
      @NonNull AppCompatImageView ivMinimalistModel, @NonNull AppCompatImageView ivStandardModel,
      @NonNull View layoutTitle, @NonNull LinearLayout llModelSelectSave,
      @NonNull RelativeLayout rlLiteModel, @NonNull RelativeLayout rlMinimalistModel,
      @NonNull RelativeLayout rlSave, @NonNull RelativeLayout rlStandardModel,
      @NonNull StringTextView tvLiteModelName, @NonNull StringTextView tvLiteModelTip,
      @NonNull StringTextView tvMinimalistModelName,
      @NonNull StringTextView tvMinimalistModelTip, @NonNull StringTextView tvStandardModelName,
      @NonNull StringTextView tvStandardModelTip) {
    this.rootView = rootView;
    this.imgLiteModel = imgLiteModel;
    this.imgMinimalistModel = imgMinimalistModel;
    this.imgStandardModel = imgStandardModel;
    this.ivLiteModel = ivLiteModel;
    this.ivMinimalistModel = ivMinimalistModel;
    this.ivStandardModel = ivStandardModel;
    this.layoutTitle = layoutTitle;
    this.llModelSelectSave = llModelSelectSave;
    this.rlLiteModel = rlLiteModel;
    this.rlMinimalistModel = rlMinimalistModel;
    this.rlSave = rlSave;
    this.rlStandardModel = rlStandardModel;
    this.tvLiteModelName = tvLiteModelName;
    this.tvLiteModelTip = tvLiteModelTip;
    this.tvMinimalistModelName = tvMinimalistModelName;
    this.tvMinimalistModelTip = tvMinimalistModelTip;
    this.tvStandardModelName = tvStandardModelName;
    this.tvStandardModelTip = tvStandardModelTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModelSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModelSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // always false here. Attaching, if asked for, happens in the next step through addView, so
    // bind always receives the inflated root and never the parent.
    View root = inflater.inflate(R.layout.activity_model_select_layout, parent, false);
    // Calling with attachToParent true and a null parent fails on addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModelSelectLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block: any failed lookup jumps to its end with id still holding the id that
    // failed, and only the full success path returns from inside it. For example, if
    // img_lite_model is found but img_minimalist_model is not, id holds R.id.img_minimalist_model
    // when the break happens, and the later message names that view.
    missingId: {
      id = R.id.img_lite_model;
      // Each lookup searches below rootView and yields null when no such view exists, which is the
      // only failure tested here; a view of another class under this id would throw
      // ClassCastException at the assignment instead.
      AppCompatImageView imgLiteModel = ViewBindings.findChildViewById(rootView, id);
      if (imgLiteModel == null) {
        break missingId;
      }

      id = R.id.img_minimalist_model;
      AppCompatImageView imgMinimalistModel = ViewBindings.findChildViewById(rootView, id);
      if (imgMinimalistModel == null) {
        break missingId;
      }

      id = R.id.img_standard_model;
      AppCompatImageView imgStandardModel = ViewBindings.findChildViewById(rootView, id);
      if (imgStandardModel == null) {
        break missingId;
      }

      id = R.id.iv_lite_model;
      AppCompatImageView ivLiteModel = ViewBindings.findChildViewById(rootView, id);
      if (ivLiteModel == null) {
        break missingId;
      }

      id = R.id.iv_minimalist_model;
      AppCompatImageView ivMinimalistModel = ViewBindings.findChildViewById(rootView, id);
      if (ivMinimalistModel == null) {
        break missingId;
      }

      id = R.id.iv_standard_model;
      AppCompatImageView ivStandardModel = ViewBindings.findChildViewById(rootView, id);
      if (ivStandardModel == null) {
        break missingId;
      }

      // Held as a plain View, so any view class may carry this id without a cast failure.
      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.ll_model_select_save;
      LinearLayout llModelSelectSave = ViewBindings.findChildViewById(rootView, id);
      if (llModelSelectSave == null) {
        break missingId;
      }

      id = R.id.rl_lite_model;
      RelativeLayout rlLiteModel = ViewBindings.findChildViewById(rootView, id);
      if (rlLiteModel == null) {
        break missingId;
      }

      id = R.id.rl_minimalist_model;
      RelativeLayout rlMinimalistModel = ViewBindings.findChildViewById(rootView, id);
      if (rlMinimalistModel == null) {
        break missingId;
      }

      id = R.id.rl_save;
      RelativeLayout rlSave = ViewBindings.findChildViewById(rootView, id);
      if (rlSave == null) {
        break missingId;
      }

      id = R.id.rl_standard_model;
      RelativeLayout rlStandardModel = ViewBindings.findChildViewById(rootView, id);
      if (rlStandardModel == null) {
        break missingId;
      }

      id = R.id.tv_lite_model_name;
      StringTextView tvLiteModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLiteModelName == null) {
        break missingId;
      }

      id = R.id.tv_lite_model_tip;
      StringTextView tvLiteModelTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLiteModelTip == null) {
        break missingId;
      }

      id = R.id.tv_minimalist_model_name;
      StringTextView tvMinimalistModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvMinimalistModelName == null) {
        break missingId;
      }

      id = R.id.tv_minimalist_model_tip;
      StringTextView tvMinimalistModelTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMinimalistModelTip == null) {
        break missingId;
      }

      id = R.id.tv_standard_model_name;
      StringTextView tvStandardModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardModelName == null) {
        break missingId;
      }

      id = R.id.tv_standard_model_tip;
      StringTextView tvStandardModelTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardModelTip == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the root itself is cast, so a root of
      // another class throws ClassCastException here instead of the missing-view error.
      return new ActivityModelSelectLayoutBinding((RelativeLayout) rootView, imgLiteModel,
          imgMinimalistModel, imgStandardModel, ivLiteModel, ivMinimalistModel, ivStandardModel,
          layoutTitle, llModelSelectSave, rlLiteModel, rlMinimalistModel, rlSave, rlStandardModel,
          tvLiteModelName, tvLiteModelTip, tvMinimalistModelName, tvMinimalistModelTip,
          tvStandardModelName, tvStandardModelTip);
    }
    // Turns the failed id into its full resource name for the message; this runs only after a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers never hold a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
