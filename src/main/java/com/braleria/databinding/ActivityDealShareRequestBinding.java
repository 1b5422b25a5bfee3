/*
 * View binding for R.layout.activity_deal_share_request, holding a title view, a RecyclerView and
 * a SmartRefreshLayout. inflate builds the layout and passes the root to bind, which finds the
 * three children by id. If a child is missing, bind stops at the first absent one and names it in
 * a NullPointerException; otherwise it builds the binding with the root cast to ConstraintLayout.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.braleria.R;

/**
 * A view binding class for the layout resource
 * {@code activity_deal_share_request}.
 *
 * <p>Instead of using {@link #inflate(LayoutInflater)} to get a binding,
 * you can also use {@link #bind(View)} to bind a layout that has already been inflated.
 */
public final class ActivityDealShareRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View layoutTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout srlList;

  private ActivityDealShareRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull View layoutTitle, @NonNull RecyclerView rvList,
      @NonNull SmartRefreshLayout srlList) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.rvList = rvList;
    this.srlList = srlList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDealShareRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDealShareRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done separately
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_deal_share_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDealShareRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below rootView; a null result for any of the three ids stops
      // binding through the labeled break.
      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_list;
      SmartRefreshLayout srlList = ViewBindings.findChildViewById(rootView, id);
      if (srlList == null) {
        break missingId;
      }

      return new ActivityDealShareRequestBinding((ConstraintLayout) rootView, layoutTitle, rvList,
          srlList);
    }
    // id still holds the lookup that failed, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
