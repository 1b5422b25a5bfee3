/*
 * Wraps the activity_alarm_armed_time layout in an object whose final fields hold its views, each
 * typed as the layout declares it. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both paths end in bind, which looks up
 * all 24 required child views and only then calls the private constructor, so an instance never
 * exists with a view missing. The views form four matching sets, suffixed One, Tow, Three and
 * Four, each with a row layout, a progress bar and start, end and switch text views, plus the
 * chart, the save row, the title bar and the week list.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmedex.R;
import com.ixmedex.widget.AMBarChartView;
import com.dranonix.bclstring.StringTextView;

/**
 * Every field is assigned once in the constructor and never changes, so a binding keeps pointing
 * at the same view objects for its whole life; views for a fresh layout need a new inflate or
 * bind.
 */
public final class ActivityAlarmArmedTimeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the ConstraintLayout that
   * bind's cast requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AMBarChartView barCharView;

  @NonNull
  public final LinearLayout llAlarmSetSave;

  @NonNull
  public final LinearLayout llChoseDateFour;

  @NonNull
  public final LinearLayout llChoseDateOne;

  @NonNull
  public final LinearLayout llChoseDateThree;

  @NonNull
  public final LinearLayout llChoseDateTow;

  @NonNull
  public final ProgressBar pbLoadingFour;

  @NonNull
  public final ProgressBar pbLoadingOne;

  @NonNull
  public final ProgressBar pbLoadingThree;

  @NonNull
  public final ProgressBar pbLoadingTow;

  /**
   * Typed as a plain View, so callers must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final StringTextView tvChoseDateFourEnd;

  @NonNull
  public final StringTextView tvChoseDateFourStart;

  @NonNull
  public final StringTextView tvChoseDateOneEnd;

  @NonNull
  public final StringTextView tvChoseDateOneStart;

  @NonNull
  public final StringTextView tvChoseDateSwitchFour;

  @NonNull
  public final StringTextView tvChoseDateSwitchOne;

  @NonNull
  public final StringTextView tvChoseDateSwitchThree;

  @NonNull
  public final StringTextView tvChoseDateSwitchTow;

  @NonNull
  public final StringTextView tvChoseDateThreeEnd;

  @NonNull
  public final StringTextView tvChoseDateThreeStart;

  @NonNull
  public final StringTextView tvChoseDateTowEnd;

  @NonNull
  public final StringTextView tvChoseDateTowStart;

  @NonNull
  public final RecyclerView weekRecyclerView;

  /**
   * Private so that bind is the only way to build an instance; it checks nothing itself and relies
   * on bind having found every argument.
   */
  private ActivityAlarmArmedTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AMBarChartView barCharView, @NonNull LinearLayout llAlarmSetSave,
      @NonNull LinearLayout llChoseDateFour, @NonNull LinearLayout llChoseDateOne,
      @NonNull LinearLayout llChoseDateThree, @NonNull LinearLayout llChoseDateTow,
      @NonNull ProgressBar pbLoadingFour, @NonNull ProgressBar pbLoadingOne,
      @NonNull ProgressBar pbLoadingThree, @NonNull ProgressBar pbLoadingTow, @NonNull View titleBar,
      @NonNull StringTextView tvChoseDateFourEnd, @NonNull StringTextView tvChoseDateFourStart,
      @NonNull StringTextView tvChoseDateOneEnd, @NonNull StringTextView tvChoseDateOneStart,
      @NonNull StringTextView tvChoseDateSwitchFour, @NonNull StringTextView tvChoseDateSwitchOne,
      @NonNull StringTextView tvChoseDateSwitchThree, @NonNull StringTextView tvChoseDateSwitchTow,
      @NonNull StringTextView tvChoseDateThreeEnd, @NonNull StringTextView tvChoseDateThreeStart,
      @NonNull StringTextView tvChoseDateTowEnd, @NonNull StringTextView tvChoseDateTowStart,
      @NonNull RecyclerView weekRecyclerView) {
    this.rootView = rootView;
    this.barCharView = barCharView;
    this.llAlarmSetSave = llAlarmSetSave;
    this.llChoseDateFour = llChoseDateFour;
    this.llChoseDateOne = llChoseDateOne;
    this.llChoseDateThree = llChoseDateThree;
    this.llChoseDateTow = llChoseDateTow;
    this.pbLoadingFour = pbLoadingFour;
    this.pbLoadingOne = pbLoadingOne;
    this.pbLoadingThree = pbLoadingThree;
    this.pbLoadingTow = pbLoadingTow;
    this.titleBar = titleBar;
    this.tvChoseDateFourEnd = tvChoseDateFourEnd;
    this.tvChoseDateFourStart = tvChoseDateFourStart;
    this.tvChoseDateOneEnd = tvChoseDateOneEnd;
    this.tvChoseDateOneStart = tvChoseDateOneStart;
    this.tvChoseDateSwitchFour = tvChoseDateSwitchFour;
    this.tvChoseDateSwitchOne = tvChoseDateSwitchOne;
    this.tvChoseDateSwitchThree = tvChoseDateSwitchThree;
    this.tvChoseDateSwitchTow = tvChoseDateSwitchTow;
    this.tvChoseDateThreeEnd = tvChoseDateThreeEnd;
    this.tvChoseDateThreeStart = tvChoseDateThreeStart;
    this.tvChoseDateTowEnd = tvChoseDateTowEnd;
    this.tvChoseDateTowStart = tvChoseDateTowStart;
    this.weekRecyclerView = weekRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmArmedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmArmedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent is used only to build layout params and the
    // inflated root, not the parent, is returned; attaching is left to addView below.
    View root = inflater.inflate(R.layout.activity_alarm_armed_time, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmArmedTimeBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, leaving id set to the
    // view just tried, which the code after the block reports. The checks run from bar_char_view
    // to week_recyclerView in the order written, so if pb_loading_one and title_bar were both
    // absent, pb_loading_one is reported and title_bar is never tried.
    missingId: {
      id = R.id.bar_char_view;
      // findChildViewById searches the views below rootView and yields null when none of them has
      // this id.
      AMBarChartView barCharView = ViewBindings.findChildViewById(rootView, id);
      if (barCharView == null) {
        break missingId;
      }

      id = R.id.ll_alarm_set_save;
      LinearLayout llAlarmSetSave = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmSetSave == null) {
        break missingId;
      }

      id = R.id.ll_chose_date_four;
      LinearLayout llChoseDateFour = ViewBindings.findChildViewById(rootView, id);
      if (llChoseDateFour == null) {
        break missingId;
      }

      id = R.id.ll_chose_date_one;
      LinearLayout llChoseDateOne = ViewBindings.findChildViewById(rootView, id);
      if (llChoseDateOne == null) {
        break missingId;
      }

      id = R.id.ll_chose_date_three;
      LinearLayout llChoseDateThree = ViewBindings.findChildViewById(rootView, id);
      if (llChoseDateThree == null) {
        break missingId;
      }

      id = R.id.ll_chose_date_tow;
      LinearLayout llChoseDateTow = ViewBindings.findChildViewById(rootView, id);
      if (llChoseDateTow == null) {
        break missingId;
      }

      id = R.id.pb_loading_four;
      ProgressBar pbLoadingFour = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingFour == null) {
        break missingId;
      }

      id = R.id.pb_loading_one;
      ProgressBar pbLoadingOne = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingOne == null) {
        break missingId;
      }

      id = R.id.pb_loading_three;
      ProgressBar pbLoadingThree = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingThree == null) {
        break missingId;
      }

      id = R.id.pb_loading_tow;
      ProgressBar pbLoadingTow = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingTow == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_four_end;
      StringTextView tvChoseDateFourEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateFourEnd == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_four_start;
      StringTextView tvChoseDateFourStart = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateFourStart == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_one_end;
      StringTextView tvChoseDateOneEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateOneEnd == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_one_start;
      StringTextView tvChoseDateOneStart = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateOneStart == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_switch_four;
      StringTextView tvChoseDateSwitchFour = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateSwitchFour == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_switch_one;
      StringTextView tvChoseDateSwitchOne = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateSwitchOne == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_switch_three;
      StringTextView tvChoseDateSwitchThree = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateSwitchThree == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_switch_tow;
      StringTextView tvChoseDateSwitchTow = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateSwitchTow == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_three_end;
      StringTextView tvChoseDateThreeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateThreeEnd == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_three_start;
      StringTextView tvChoseDateThreeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateThreeStart == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_tow_end;
      StringTextView tvChoseDateTowEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateTowEnd == null) {
        break missingId;
      }

      id = R.id.tv_chose_date_tow_start;
      StringTextView tvChoseDateTowStart = ViewBindings.findChildViewById(rootView, id);
      if (tvChoseDateTowStart == null) {
        break missingId;
      }

      id = R.id.week_recyclerView;
      RecyclerView weekRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (weekRecyclerView == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; the cast requires the layout's root element to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityAlarmArmedTimeBinding((ConstraintLayout) rootView, barCharView,
          llAlarmSetSave, llChoseDateFour, llChoseDateOne, llChoseDateThree, llChoseDateTow,
          pbLoadingFour, pbLoadingOne, pbLoadingThree, pbLoadingTow, titleBar, tvChoseDateFourEnd,
          tvChoseDateFourStart, tvChoseDateOneEnd, tvChoseDateOneStart, tvChoseDateSwitchFour,
          tvChoseDateSwitchOne, tvChoseDateSwitchThree, tvChoseDateSwitchTow, tvChoseDateThreeEnd,
          tvChoseDateThreeStart, tvChoseDateTowEnd, tvChoseDateTowStart, weekRecyclerView);
    }
    // Turns the failing id into its resource name, of the form package:type/entry, e.g.
    // "com.ixmedex:id/title_bar" if title_bar were absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view therefore fails here, at bind time, rather than leaving a
    // null in a field marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
