/*
 * Gives typed access to thirteen child views of the activity_bluetooth_connect layout, among them
 * two ConstraintLayout groups, a GifView, an ImageView, a LinearLayout, a FrameLayout and several
 * text views. inflate builds the tree and passes its root to bind. bind can also be used alone on
 * a tree that has already been inflated. bind checks the ids one by one in declaration order and
 * only builds the object once all thirteen are found. On the first miss it throws with that id's
 * resource name. The instance keeps no state beyond these final references.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevio.R;
import com.bravobex.commontools.util.GifView;
import com.dranonix.bclstring.StringTextView;

/**
 * Each public field points at a view inside the tree returned by getRoot, so the references stay
 * valid only as long as that tree is in use.
 */
public final class ActivityBluetoothConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clConnectBuletooth;

  @NonNull
  public final ConstraintLayout clOpenBuletooth;

  @NonNull
  public final GifView ivConnectingBluetooth;

  @NonNull
  public final ImageView ivOpenBlueTip;

  @NonNull
  public final LinearLayout llOpenBluetooth;

  @NonNull
  public final FrameLayout phonePreviewFrame;

  /**
   * Typed as plain View, so any view class found under R.id.title is accepted without a cast
   * failure.
   */
  @NonNull
  public final View title;

  @NonNull
  public final StringTextView tvConnectDescText1;

  @NonNull
  public final StringTextView tvConnectDescText2;

  @NonNull
  public final StringTextView tvDescText1;

  @NonNull
  public final StringTextView tvDescText2;

  @NonNull
  public final StringTextView tvDescText3;

  @NonNull
  public final StringTextView tvopenPermission;

  /**
   * Private; bind is the only caller and passes only non-null views, which is why every field can
   * be marked NonNull.
   */
  private ActivityBluetoothConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConnectBuletooth, @NonNull ConstraintLayout clOpenBuletooth,
      @NonNull GifView ivConnectingBluetooth, @NonNull ImageView ivOpenBlueTip,
      @NonNull LinearLayout llOpenBluetooth, @NonNull FrameLayout phonePreviewFrame,
      @NonNull View title, @NonNull StringTextView tvConnectDescText1,
      @NonNull StringTextView tvConnectDescText2, @NonNull StringTextView tvDescText1,
      @NonNull StringTextView tvDescText2, @NonNull StringTextView tvDescText3,
      @NonNull StringTextView tvopenPermission) {
    this.rootView = rootView;
    this.clConnectBuletooth = clConnectBuletooth;
    this.clOpenBuletooth = clOpenBuletooth;
    this.ivConnectingBluetooth = ivConnectingBluetooth;
    this.ivOpenBlueTip = ivOpenBlueTip;
    this.llOpenBluetooth = llOpenBluetooth;
    this.phonePreviewFrame = phonePreviewFrame;
    this.title = title;
    this.tvConnectDescText1 = tvConnectDescText1;
    this.tvConnectDescText2 = tvConnectDescText2;
    this.tvDescText1 = tvDescText1;
    this.tvDescText2 = tvDescText2;
    this.tvDescText3 = tvDescText3;
    this.tvopenPermission = tvopenPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_ attributes are not applied until the caller
    // attaches the view with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind needs for
    // its cast. Attaching, when asked, is done separately by addView.
    View root = inflater.inflate(R.layout.activity_bluetooth_connect, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothConnectBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block jumps past the return to the throw, with id set to the failed
    // lookup.
    missingId: {
      id = R.id.cl_connect_buletooth;
      // The generic result of findChildViewById is cast to the declared type, so a different view
      // class under this id throws ClassCastException rather than returning null.
      ConstraintLayout clConnectBuletooth = ViewBindings.findChildViewById(rootView, id);
      if (clConnectBuletooth == null) {
        break missingId;
      }

      id = R.id.cl_open_buletooth;
      ConstraintLayout clOpenBuletooth = ViewBindings.findChildViewById(rootView, id);
      if (clOpenBuletooth == null) {
        break missingId;
      }

      id = R.id.iv_connecting_bluetooth;
      GifView ivConnectingBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectingBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_open_blue_tip;
      ImageView ivOpenBlueTip = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenBlueTip == null) {
        break missingId;
      }

      id = R.id.ll_open_bluetooth;
      LinearLayout llOpenBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (llOpenBluetooth == null) {
        break missingId;
      }

      id = R.id.phone_preview_frame;
      FrameLayout phonePreviewFrame = ViewBindings.findChildViewById(rootView, id);
      if (phonePreviewFrame == null) {
        break missingId;
      }

      // Lookups are made within rootView only, so ids such as title and phone_preview_frame
      // resolve to this layout's views even though ActivityBluetoothPermissionBinding uses the
      // same ids.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_connect_desc_text1;
      StringTextView tvConnectDescText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDescText1 == null) {
        break missingId;
      }

      id = R.id.tv_connect_desc_text2;
      StringTextView tvConnectDescText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDescText2 == null) {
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

      id = R.id.tv_desc_text3;
      StringTextView tvDescText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescText3 == null) {
        break missingId;
      }

      id = R.id.tvopen_permission;
      StringTextView tvopenPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvopenPermission == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view given to bind is not a ConstraintLayout.
      return new ActivityBluetoothConnectBinding((ConstraintLayout) rootView, clConnectBuletooth,
          clOpenBuletooth, ivConnectingBluetooth, ivOpenBlueTip, llOpenBluetooth, phonePreviewFrame,
          title, tvConnectDescText1, tvConnectDescText2, tvDescText1, tvDescText2, tvDescText3,
          tvopenPermission);
    }
    // Only the first missing view is reported. Example: if tv_desc_text3 and tvopen_permission are
    // both absent, id holds R.id.tv_desc_text3, because it is checked first. The message then ends
    // in the resource name package:id/tv_desc_text3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
