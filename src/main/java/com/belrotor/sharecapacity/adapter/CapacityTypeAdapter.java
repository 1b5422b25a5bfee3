/*
 * Displays a list row for each CapacityTypeBean, showing a selected or unselected icon and two
 * numbers formatted with the same string resource. setPositionSelect changes the selection flags
 * on the shared beans and then triggers a redraw. getView reads those flags when it binds each
 * row. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.belrotor.sharecapacity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.belrotor.R;
import com.belrotor.sharecapacity.bean.CapacityTypeBean;

import java.util.List;

public class CapacityTypeAdapter extends BaseAdapter {

    private Context context;
    private List<CapacityTypeBean> capacityTypeBeans;

    public CapacityTypeAdapter(Context context, List<CapacityTypeBean> capacityTypeBeans) {
        this.context = context;
        this.capacityTypeBeans = capacityTypeBeans;
    }

    /**
     * Only the bean at index select ends up selected, and every other bean is cleared, so at most
     * one row is selected. An index outside the list, such as -1, clears all selections.
     */
    public void setPositionSelect(int select) {
        for (int i = 0; i < capacityTypeBeans.size(); i++) {
            CapacityTypeBean capacityTypeBean = capacityTypeBeans.get(i);
            if (select == i) {
                capacityTypeBean.setSelected(true);
            } else {
                capacityTypeBean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never called for it.
        return capacityTypeBeans == null ? 0 : capacityTypeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return capacityTypeBeans == null ? null : capacityTypeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the id.
        return capacityTypeBeans == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // The row layout is inflated only when there is no recycled view. Its child views are
        // looked up once and cached in the tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dm_item_capacity_type, null, false);

            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.tvUpperLimit = (TextView) convertView.findViewById(R.id.tv_upper_limit);
            holder.tvSameSee = (TextView) convertView.findViewById(R.id.tv_same_see);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CapacityTypeBean capacityTypeBean = capacityTypeBeans.get(position);
        // Both branches set the icon because a recycled row may still show the previous bean's
        // icon.
        if (capacityTypeBean.isSelected()) {
            holder.ivSelect.setImageResource(R.mipmap.dm_package_select);
        } else {
            holder.ivSelect.setImageResource(R.mipmap.dm_package_normal);
        }

        // Both texts use R.string.dm_peron, filled with the upper limit and the same-see value
        // respectively.
        holder.tvUpperLimit.setText(StringUtils.getString(R.string.dm_peron, capacityTypeBean.getUpperLimit()));
        holder.tvSameSee.setText(StringUtils.getString(R.string.dm_peron, capacityTypeBean.getSameSee()));

        return convertView;
    }

    /**
     * Holds the child views of one inflated row so that rebinding does not search the view tree
     * again.
     */
    private class ViewHolder {
        ImageView ivSelect;
        TextView tvUpperLimit;
        TextView tvSameSee;
    }
}
