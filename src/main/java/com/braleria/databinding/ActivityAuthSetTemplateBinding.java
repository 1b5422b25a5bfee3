/*
 * View binding for R.layout.activity_auth_set_template: inflate builds the view tree and bind
 * resolves its six required children into final fields. bind looks up the ids in a fixed order
 * inside the labeled missingId block. The first lookup that returns null breaks out with id still
 * holding that view's id, and its resource name goes into a NullPointerException. When all lookups
 * succeed, the root is cast to ConstraintLayout, so bind expects a view of that type.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

/**
 * A view binding class for the layout resource
 * {@code activity_auth_set_template}.
 *
 * <p>Instead of using {@link #inflate(LayoutInflater)} to get a binding,
 * you can also use {@link #bind(View)} to bind a layout that has already been inflated.
 */
public final class ActivityAuthSetTemplateBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ibSharePermissionArrow;

  /**
   * Typed as a plain View, so this field gives callers no widget-specific methods.
   */
  @NonNull
  public final View layoutTitle;

  @NonNull
  public final LinearLayout llSharePermission;

  @NonNull
  public final StringTextView tvSharePermission;

  @NonNull
  public final StringTextView tvSharePermissionWorn;

  @NonNull
  public final StringTextView tvSure;

  private ActivityAuthSetTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ibSharePermissionArrow, @NonNull View layoutTitle,
      @NonNull LinearLayout llSharePermission, @NonNull StringTextView tvSharePermission,
      @NonNull StringTextView tvSharePermissionWorn, @NonNull StringTextView tvSure) {
    this.rootView = rootView;
    this.ibSharePermissionArrow = ibSharePermissionArrow;
    this.layoutTitle = layoutTitle;
    this.llSharePermission = llSharePermission;
    this.tvSharePermission = tvSharePermission;
    this.tvSharePermissionWorn = tvSharePermissionWorn;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthSetTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthSetTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested. The parent only supplies
    // layout params here, and the addView call below does the attaching, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_auth_set_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthSetTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every id is required, so the order of these lookups only decides which missing id gets
      // reported first.
      id = R.id.ib_share_permission_arrow;
      AppCompatImageView ibSharePermissionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ibSharePermissionArrow == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.ll_share_permission;
      LinearLayout llSharePermission = ViewBindings.findChildViewById(rootView, id);
      if (llSharePermission == null) {
        break missingId;
      }

      id = R.id.tv_share_permission;
      StringTextView tvSharePermission = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePermission == null) {
        break missingId;
      }

      id = R.id.tv_share_permission_worn;
      StringTextView tvSharePermissionWorn = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePermissionWorn == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      StringTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      return new ActivityAuthSetTemplateBinding((ConstraintLayout) rootView,
          ibSharePermissionArrow, layoutTitle, llSharePermission, tvSharePermission,
          tvSharePermissionWorn, tvSure);
    }
    // Reached only through a break, at which point id is the first id that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
