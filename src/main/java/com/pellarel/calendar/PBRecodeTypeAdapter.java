/*
 * Lists record types as single-line items and colours the row whose value matches the stored
 * selection with the theme colour, the rest dark grey. A tap stores the new selection, then
 * forwards the type.
 */
package com.pellarel.calendar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.pellarel.R;

/** The record types the calendar offers; the chosen one takes the theme colour. */
public class PBRecodeTypeAdapter extends BaseQuickAdapter<PBRecodeTypeAdapter.RecodeType, BaseViewHolder> {
    public static class RecodeType {
        private final String name;
        private final int value;

        public RecodeType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    public interface OnTypeClickListener {
        void onTypeClick(RecodeType type);
    }

    /**
     * Starts at 0, the value CalendarWindow gives to all recordings. Two types sharing a value
     * would both be highlighted.
     */
    private int selectedValue;
    private final OnTypeClickListener listener;

    public PBRecodeTypeAdapter(OnTypeClickListener listener) {
        super(android.R.layout.simple_list_item_1);
        this.listener = listener;
    }

    public void setSelectedValue(int value) {
        selectedValue = value;
        // Rebinds every row so the highlight moves from the old item to the new one.
        notifyDataSetChanged();
    }

    public int getSelectedValue() {
        return selectedValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecodeType item) {
        helper.setText(android.R.id.text1, item.getName());
        helper.setTextColor(android.R.id.text1, item.getValue() == selectedValue
                ? ThemeUtils.getThemeColor(mContext, R.attr.Style_Color) : android.graphics.Color.DKGRAY);
        helper.itemView.setOnClickListener(v -> {
            // Stored before the listener runs, so the listener gets the tapped value from
            // getSelectedValue.
            setSelectedValue(item.getValue());
            listener.onTypeClick(item);
        });
    }
}
