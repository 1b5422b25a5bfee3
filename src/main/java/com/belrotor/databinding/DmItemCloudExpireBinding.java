/*
 * Gives typed access to the two text views of the dm_item_cloud_expire layout, whose root is a
 * LinearLayout. Inflate builds the tree and passes it to bind. Bind requires tv_buy_cloud and then
 * tv_device_name, and fails with a NullPointerException naming the first absent one.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrotor.R;
import com.dranonix.bclstring.StringTextView;

public final class DmItemCloudExpireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringTextView tvBuyCloud;

  @NonNull
  public final StringTextView tvDeviceName;

  private DmItemCloudExpireBinding(@NonNull LinearLayout rootView,
      @NonNull StringTextView tvBuyCloud, @NonNull StringTextView tvDeviceName) {
    this.rootView = rootView;
    this.tvBuyCloud = tvBuyCloud;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmItemCloudExpireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmItemCloudExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the LinearLayout root; attaching to the parent, if
    // requested, is done afterwards with addView.
    View root = inflater.inflate(R.layout.dm_item_cloud_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmItemCloudExpireBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If tv_buy_cloud is missing, id stays R.id.tv_buy_cloud and tv_device_name is never looked
    // up.
    missingId: {
      id = R.id.tv_buy_cloud;
      StringTextView tvBuyCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCloud == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      StringTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // A root other than LinearLayout throws ClassCastException here.
      return new DmItemCloudExpireBinding((LinearLayout) rootView, tvBuyCloud, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error path always throws, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
