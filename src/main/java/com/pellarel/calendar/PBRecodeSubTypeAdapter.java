/*
 * Shows alarm sub types by name in single-line items and forwards a tapped one to the listener;
 * the adapter keeps no selection of its own.
 */
package com.pellarel.calendar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** The alarm sub types of the chosen alarm record type. */
public class PBRecodeSubTypeAdapter extends BaseQuickAdapter<PBRecodeSubTypeAdapter.RecodeSubType, BaseViewHolder> {
    public static class RecodeSubType {
        private final String name;
        private final int value;

        public RecodeSubType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface OnSubTypeClickListener {
        void onSubTypeClick(RecodeSubType type);
    }

    /**
     * Must be non-null, since every tapped row calls it directly.
     */
    private final OnSubTypeClickListener listener;

    public PBRecodeSubTypeAdapter(OnSubTypeClickListener listener) {
        super(android.R.layout.simple_list_item_1);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecodeSubType item) {
        helper.setText(android.R.id.text1, item.name);
        // The handler is bound again on each rebind, so a reused row reports the item it now
        // shows.
        helper.itemView.setOnClickListener(v -> listener.onSubTypeClick(item));
    }
}
