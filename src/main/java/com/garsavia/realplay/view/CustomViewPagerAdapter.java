/*
 * Holds one page per prepared view, keyed by index, for a RecyclerView-backed pager. The view type
 * doubles as the page index, so each page's holder is built once around its own view, and a null
 * entry yields an empty page. Each bind passes the page index to the delegate, if one is set, so
 * the delegate can load that page's data.
 */
package com.garsavia.realplay.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The tab page's pages, views made beforehand (a missing one leaves its page empty); binding a page tells the delegate. */
public class CustomViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<View> views;
    private CustomViewDelegate delegate;

    public CustomViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    public void setDelegate(CustomViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the index gives each page its own view type, so holders are never reused
        // across pages.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The second parameter is the view type, which equals the page index.
        View view = views.get(position);
        if (view != null) {
            // A view can have only one parent, so it is detached from any earlier page before
            // being added here.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            page.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (delegate != null) {
            // With no delegate set, binding does nothing.
            delegate.bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        return views.size();
    }
}
