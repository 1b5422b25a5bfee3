package com.mobile.commonlibrary.common.widget.flowlayout;

import android.view.View;

import java.util.List;

/** The tags of a TagFlowLayout: one view per item of the list. */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    /** Rebuilds the tags from the list. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }
}
