/*
 * Gives typed access to six child views of the activity_bluetooth_permission layout, whose root
 * must be a ConstraintLayout. inflate builds the tree and passes its root to bind, and bind can
 * also wrap a tree inflated elsewhere. bind checks each id in turn and either returns a fully
 * populated instance or throws, naming the first id that was not found.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

/**
 * All references are final and set once in the constructor, so an instance always describes the
 * same tree.
 */
public final class ActivityBluetoothPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llOpenPermission;

  @NonNull
  public final FrameLayout phonePreviewFrame;

  @NonNull
  public final View title;

  @NonNull
  public final StringTextView tvDescText1;

  @NonNull
  public final StringTextView tvDescText2;

  @NonNull
  public final StringTextView tvopenPermission;

  /**
   * Private; only bind creates instances, and only after all six lookups succeed.
   */
  private ActivityBluetoothPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llOpenPermission, @NonNull FrameLayout phonePreviewFrame,
      @NonNull View title, @NonNull StringTextView tvDescText1,
      @NonNull StringTextView tvDescText2, @NonNull StringTextView tvopenPermission) {
    this.rootView = rootView;
    this.llOpenPermission = llOpenPermission;
    this.phonePreviewFrame = phonePreviewFrame;
    this.title = title;
    this.tvDescText1 = tvDescText1;
    this.tvDescText2 = tvDescText2;
    this.tvopenPermission = tvopenPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not turned into
    // LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, because an attaching inflate would return the parent instead of
    // the layout root that bind expects. Attachment, when requested, happens through addView with
    // a parent that must then be non-null.
    View root = inflater.inflate(R.layout.activity_bluetooth_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothPermissionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block for the throw below, with id naming the lookup that failed.
    missingId: {
      id = R.id.ll_open_permission;
      LinearLayout llOpenPermission = ViewBindings.findChildViewById(rootView, id);
      if (llOpenPermission == null) {
        break missingId;
      }

      // The search covers rootView's tree only, so the same id used in another layout does not
      // interfere.
      id = R.id.phone_preview_frame;
      FrameLayout phonePreviewFrame = ViewBindings.findChildViewById(rootView, id);
      if (phonePreviewFrame == null) {
        break missingId;
      }

      id = R.id.title;
      // Declared as plain View, so whatever class sits under R.id.title passes the lookup.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_desc_text1;
      StringTextView tvDescText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescText1 == null) {
        break missingId;
      }

      id = R.id.tv_desc_text2;
      StringTextView tvDescText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescText2 == null) {
        break missingId;
      }

      id = R.id.tvopen_permission;
      StringTextView tvopenPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvopenPermission == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ActivityBluetoothPermissionBinding((ConstraintLayout) rootView, llOpenPermission,
          phonePreviewFrame, title, tvDescText1, tvDescText2, tvopenPermission);
    }
    // Example: with ll_open_permission present but phone_preview_frame absent, the message ends in
    // package:id/phone_preview_frame, and title and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
