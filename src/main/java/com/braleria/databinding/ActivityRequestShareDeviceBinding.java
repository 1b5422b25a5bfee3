/*
 * View binding for R.layout.activity_request_share_device, whose root is a LinearLayout rather
 * than the ConstraintLayout used by the other bindings here. inflate creates the view tree without
 * attaching it during inflation and hands the root to bind. bind resolves the card, the title view
 * and three StringTextView children by id in a fixed order. The first id it cannot find ends the
 * labeled block and becomes a NullPointerException naming that resource.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

/**
 * A view binding class for the layout resource
 * {@code activity_request_share_device}.
 *
 * <p>Instead of using {@link #inflate(LayoutInflater)} to get a binding,
 * you can also use {@link #bind(View)} to bind a layout that has already been inflated.
 */
public final class ActivityRequestShareDeviceBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayout with its exact type, so callers can use it as screen content
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCard;

  @NonNull
  public final View layoutTitle;

  @NonNull
  public final StringTextView tvDeviceId;

  @NonNull
  public final StringTextView tvRequestShare;

  @NonNull
  public final StringTextView tvUserName;

  private ActivityRequestShareDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvCard, @NonNull View layoutTitle, @NonNull StringTextView tvDeviceId,
      @NonNull StringTextView tvRequestShare, @NonNull StringTextView tvUserName) {
    this.rootView = rootView;
    this.cvCard = cvCard;
    this.layoutTitle = layoutTitle;
    this.tvDeviceId = tvDeviceId;
    this.tvRequestShare = tvRequestShare;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null; the root is added by the addView call
    // below, not by the inflater.
    View root = inflater.inflate(R.layout.activity_request_share_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestShareDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so if it fails the block exits with id naming that view.
      id = R.id.cv_card;
      CardView cvCard = ViewBindings.findChildViewById(rootView, id);
      if (cvCard == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      StringTextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_request_share;
      StringTextView tvRequestShare = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestShare == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      StringTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast assumes the bound root is a LinearLayout; passing bind a root of another type
      // fails here with a ClassCastException.
      return new ActivityRequestShareDeviceBinding((LinearLayout) rootView, cvCard, layoutTitle,
          tvDeviceId, tvRequestShare, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
