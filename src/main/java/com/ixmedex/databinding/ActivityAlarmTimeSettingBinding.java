/*
 * Wraps the activity_alarm_time_setting layout in an object whose final fields hold its views.
 * Both inflate methods end in bind. bind looks up 11 child views by id, throws on the first one
 * that is missing, and only then calls the private constructor. clLayout is the one view not
 * searched for: it is the root itself, cast to ConstraintLayout, so clLayout and getRoot return
 * the same object.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmedex.R;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.dranonix.bclstring.StringTextView;

/**
 * All fields are set once by the constructor; the private rootView is reachable only through
 * getRoot.
 */
public final class ActivityAlarmTimeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AssSwitchButton asbChoseData;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final LinearLayout llAlarmSetSave;

  @NonNull
  public final LinearLayoutCompat llcChoseDataLayout;

  @NonNull
  public final RelativeLayout rlChoseDataAsb;

  @NonNull
  public final RelativeLayout rlChoseDateEnd;

  @NonNull
  public final RelativeLayout rlChoseDateStart;

  /**
   * Held as a plain View, so a cast is needed for anything more specific.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final StringTextView tvChoseDateEnd;

  @NonNull
  public final StringTextView tvChoseDateStart;

  @NonNull
  public final StringTextView tvChoseDateTitle;

  @NonNull
  public final RecyclerView weekRecyclerView;

  private ActivityAlarmTimeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AssSwitchButton asbChoseData, @NonNull ConstraintLayout clLayout,
      @NonNull LinearLayout llAlarmSetSave, @NonNull LinearLayoutCompat llcChoseDataLayout,
      @NonNull RelativeLayout rlChoseDataAsb, @NonNull RelativeLayout rlChoseDateEnd,
      @NonNull RelativeLayout rlChoseDateStart, @NonNull View titleBar,
      @NonNull StringTextView tvChoseDateEnd, @NonNull StringTextView tvChoseDateStart,
      @NonNull StringTextView tvChoseDateTitle, @NonNull RecyclerView weekRecyclerView) {
    this.rootView = rootView;
    this.asbChoseData = asbChoseData;
    this.clLayout = clLayout;
    this.llAlarmSetSave = llAlarmSetSave;
    this.llcChoseDataLayout = llcChoseDataLayout;
    this.rlChoseDataAsb = rlChoseDataAsb;
    this.rlChoseDateEnd = rlChoseDateEnd;
    this.rlChoseDateStart = rlChoseDateStart;
    this.titleBar = titleBar;
    this.tvChoseDateEnd = tvChoseDateEnd;
    this.tvChoseDateStart = tvChoseDateStart;
    this.tvChoseDateTitle = tvChoseDateTitle;
    this.weekRecyclerView = weekRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when asked for, is done by addView below, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_alarm_time_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmTimeSettingBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    // A failed lookup breaks out here with id naming the view just tried. The checks run in the
    // order written, so if rl_chose_date_end and title_bar were both missing, rl_chose_date_end is
    // the one reported.
    missingId: {
      id = R.id.asb_chose_data;
      AssSwitchButton asbChoseData = ViewBindings.findChildViewById(rootView, id);
      if (asbChoseData == null) {
        break missingId;
      }

      // Taking the root this way cannot produce a null, so no check follows; a root of another
      // type throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      id = R.id.ll_alarm_set_save;
      LinearLayout llAlarmSetSave = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmSetSave == null) {
        break missingId;
      }

      id = R.id.llc_chose_data_layout;
      LinearLayoutCompat llcChoseDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (llcChoseDataLayout == null) {
        break missingId;
      }

      id = R.id.rl_chose_data_asb;
      RelativeLayout rlChoseDataAsb = ViewBindings.findChildViewById(rootView, id);
      if (rlChoseDataAsb == null) {
        break missingId;
      }

      id = R.id.rl_chose_date_end;
      RelativeLayout rlChoseDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (rlChoseDateEnd == null) {
        break missingId;
      }

      id = R.id.rl_chose_date_start;
      RelativeLayout rlChoseDateStart = ViewBindings.findChildViewById(rootView, id);
      if (rlChoseDateStart == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_end;
      StringTextView tvChoseDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateEnd == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_start;
      StringTextView tvChoseDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateStart == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_title;
      StringTextView tvChoseDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateTitle == null) {
        break missingId;
      }

      id = R.id.week_recyclerView;
      RecyclerView weekRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (weekRecyclerView == null) {
        break missingId;
      }

      // The root is cast again and passed twice, once as rootView and once as clLayout.
      return new ActivityAlarmTimeSettingBinding((ConstraintLayout) rootView, asbChoseData, clLayout,
          llAlarmSetSave, llcChoseDataLayout, rlChoseDataAsb, rlChoseDateEnd, rlChoseDateStart,
          titleBar, tvChoseDateEnd, tvChoseDateStart, tvChoseDateTitle, weekRecyclerView);
    }
    // The message carries the resource name rather than the bare numeric id, so the failing view
    // can be recognised.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
