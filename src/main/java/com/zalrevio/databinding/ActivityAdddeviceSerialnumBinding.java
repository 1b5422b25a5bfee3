/*
 * Gives typed access to eight child views of the activity_adddevice_serialnum layout. Callers get
 * an instance in one of two ways: inflate builds the tree from the layout and hands it to bind, or
 * bind is called directly on a tree that already exists. bind looks each child up by id in a fixed
 * order and builds the object only when every lookup succeeds. Otherwise it throws, naming the
 * first id it could not find. Every field is final, so an instance stays tied to the one tree it
 * was bound to.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevio.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

public final class ActivityAdddeviceSerialnumBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StringEditText etSerialnum;

  @NonNull
  public final AppCompatImageView imgSerialnum;

  @NonNull
  public final ImageView imgSerialnumClear;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final RelativeLayout rlSerialnum;

  @NonNull
  public final View titleBar;

  @NonNull
  public final StringTextView tvNext;

  @NonNull
  public final StringTextView tvTitleWorn;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view;
   * none of these fields can be null.
   */
  private ActivityAdddeviceSerialnumBinding(@NonNull ConstraintLayout rootView,
      @NonNull StringEditText etSerialnum, @NonNull AppCompatImageView imgSerialnum,
      @NonNull ImageView imgSerialnumClear, @NonNull ImageView ivLine,
      @NonNull RelativeLayout rlSerialnum, @NonNull View titleBar, @NonNull StringTextView tvNext,
      @NonNull StringTextView tvTitleWorn) {
    this.rootView = rootView;
    this.etSerialnum = etSerialnum;
    this.imgSerialnum = imgSerialnum;
    this.imgSerialnumClear = imgSerialnumClear;
    this.ivLine = ivLine;
    this.rlSerialnum = rlSerialnum;
    this.titleBar = titleBar;
    this.tvNext = tvNext;
    this.tvTitleWorn = tvTitleWorn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdddeviceSerialnumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes in the XML are dropped until the caller attaches the view with its own
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdddeviceSerialnumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller wants attaching, because
    // LayoutInflater returns the parent instead of the new root when it attaches. The parent is
    // still passed so that it supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_adddevice_serialnum, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdddeviceSerialnumBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the throw below, with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.et_serialnum;
      // findChildViewById returns null when no view carries the id. Its generic result is cast to
      // the declared local type, so a view of another class under this id fails with
      // ClassCastException instead.
      StringEditText etSerialnum = ViewBindings.findChildViewById(rootView, id);
      if (etSerialnum == null) {
        break missingId;
      }

      id = R.id.img_serialnum;
      AppCompatImageView imgSerialnum = ViewBindings.findChildViewById(rootView, id);
      if (imgSerialnum == null) {
        break missingId;
      }

      id = R.id.img_serialnum_clear;
      ImageView imgSerialnumClear = ViewBindings.findChildViewById(rootView, id);
      if (imgSerialnumClear == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.rl_serialnum;
      RelativeLayout rlSerialnum = ViewBindings.findChildViewById(rootView, id);
      if (rlSerialnum == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_next;
      StringTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title_worn;
      StringTextView tvTitleWorn = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWorn == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is handed a view whose own class is not
      // ConstraintLayout.
      return new ActivityAdddeviceSerialnumBinding((ConstraintLayout) rootView, etSerialnum,
          imgSerialnum, imgSerialnumClear, ivLine, rlSerialnum, titleBar, tvNext, tvTitleWorn);
    }
    // getResourceName gives the full name of the form package:id/entry. Example: if et_serialnum
    // is found but img_serialnum is not, id is R.id.img_serialnum here and the message ends in
    // id/img_serialnum. Later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
