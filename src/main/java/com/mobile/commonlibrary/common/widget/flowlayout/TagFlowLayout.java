/*
 * Flow layout that builds one child per adapter item and keeps the selected positions in an
 * insertion-ordered set. A tag tap first updates the selection, then calls the click listener,
 * whose return value is ignored; the listener is called even when the limit blocks the selection.
 */
package com.mobile.commonlibrary.common.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A flow layout of tags from a TagAdapter. A tap selects the tag (drops it again when it was
 * selected; with the maximum reached, a single-choice layout moves the selection) and is reported
 * to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private int maxSelectCount = -1;
    /**
     * Positions match child indexes because showTags adds one child per position after removing
     * all views; insertion order makes the first element the oldest selection.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Must be non-null; attaching lets notifyDataChanged rebuild through showTags.
        adapter.attach(this);
        showTags();
    }

    /** At most this many tags are selected at once; -1 for no limit. */
    public void setMaxSelectCount(int count) {
        // Any negative value means no limit; the current selection is not trimmed.
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    void showTags() {
        removeAllViews();
        // Rebuilding drops every selection, since the views that showed it are gone.
        selected.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setClickable(true);
            tag.setOnClickListener(v -> {
                toggleSelection(position);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tag);
        }
    }

    private void toggleSelection(int position) {
        View tag = getChildAt(position);
        if (selected.remove(position)) {
            tag.setSelected(false);
            return;
        }
        // With a limit of 1 and position 2 selected, tapping 4 deselects 2 and selects 4; with a
        // limit of 2 and {0, 3} selected, tapping 5 does nothing; a limit of 0 blocks every
        // selection.
        if (maxSelectCount == 1 && !selected.isEmpty()) {
            Integer old = selected.iterator().next();
            selected.clear();
            getChildAt(old).setSelected(false);
        } else if (maxSelectCount >= 0 && selected.size() >= maxSelectCount) {
            return;
        }
        selected.add(position);
        tag.setSelected(true);
    }
}
