/*
 * Binds each label/value map to one row of the details list, filling two text views from the
 * "label" and "value" keys. The divider is hidden only on the row at the last adapter position, so
 * the list ends without a trailing separator.
 */
package com.dranonix.dnkdevicemodule.config.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranonix.dnkdevicemodule.R;

import java.util.List;
import java.util.Map;

public class DNKDeviceDetailsInfoAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public DNKDeviceDetailsInfoAdapter(List<Map<String, String>> data) {
        super(R.layout.dnk_item_device_details_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_label, item.get("label"));
        helper.setText(R.id.tv_value, item.get("value"));

        // setGone(id, false) hides the view. With three rows, only position 2 hides it and
        // positions 0 and 1 show it.
        if (helper.getAdapterPosition() == getItemCount()-1) {
            helper.setGone(R.id.divider_view, false);
        } else {
            helper.setGone(R.id.divider_view, true);
        }
    }
}
