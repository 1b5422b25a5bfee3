/*
 * Displays one row per OpenDurationBean: a selection icon, the duration in months, the price to
 * pay, a struck-through old price, and a discount label. setPositionSelect rewrites the selection
 * flags on the shared beans and redraws. getView binds each row from the current bean state and
 * reuses recycled rows through a ViewHolder kept in the view tag. The discount label switches
 * between a formatted value and "--", depending on the numeric value of the bean's discount
 * string.
 */
package com.belrotor.sharecapacity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.belrotor.R;
import com.belrotor.sharecapacity.bean.OpenDurationBean;

import java.util.List;

public class OpenDurationAdapter extends BaseAdapter {

    private Context context;
    private List<OpenDurationBean> openDurationBeans;

    public OpenDurationAdapter(Context context, List<OpenDurationBean> openDurationBeans) {
        this.context = context;
        this.openDurationBeans = openDurationBeans;
    }

    /**
     * Only the bean at index select is marked selected and all others are cleared. Any
     * out-of-range index, such as -1, therefore clears every selection before the list is redrawn.
     */
    public void setPositionSelect(int select) {
        for (int i = 0; i < openDurationBeans.size(); i++) {
            OpenDurationBean openDurationBean = openDurationBeans.get(i);
            if (select == i) {
                openDurationBean.setSelected(true);
            } else {
                openDurationBean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView never runs against it.
        return openDurationBeans == null ? 0 : openDurationBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return openDurationBeans == null ? null : openDurationBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return openDurationBeans == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The layout and its five child lookups happen only for a fresh row. Recycled rows take
        // their holder from the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dm_item_open_duration, null, false);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);
            holder.tvNowPrice = (TextView) convertView.findViewById(R.id.tv_now_price);
            holder.tvOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.tvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OpenDurationBean openDurationBean = openDurationBeans.get(position);
        // Both icon branches are needed because a recycled row keeps whatever icon its previous
        // bean set.
        if(openDurationBean.isSelected()){
            holder.ivSelect.setImageResource(R.mipmap.dm_package_select);
        } else {
            holder.ivSelect.setImageResource(R.mipmap.dm_package_normal);
        }
        // The month value is shown through R.string.dm_capacity_month. Both prices share the
        // R.string.dm_price format.
        holder.tvDuration.setText(StringUtils.getString(R.string.dm_capacity_month, openDurationBean.getMonth()));
        holder.tvNowPrice.setText(StringUtils.getString(R.string.dm_price, openDurationBean.getNeedPayPrice()));
        holder.tvOldPrice.setText(StringUtils.getString(R.string.dm_price, openDurationBean.getOldPrice()));
        // Strike-through is added to the flags already on this view's paint, keeping the others.
        holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The discount string is parsed as a float. Parsing "0" or any value of 10 or more, such
        // as "10", shows "--" in the title colour. A value like "8.5" is formatted through
        // R.string.dm_capacity_discount in green. A string that is not numeric makes parseFloat
        // throw inside getView.
        if (Float.parseFloat(openDurationBean.getDiscount()) == 0f || Float.parseFloat(openDurationBean.getDiscount()) >= 10) {
            holder.tvDiscount.setText("--");
            // The colour is set in both branches so that a recycled row does not keep the other
            // state's colour.
            holder.tvDiscount.setTextColor(context.getResources().getColor(R.color.colorTextTitle));
        } else {
            holder.tvDiscount.setText(StringUtils.getString(R.string.dm_capacity_discount, openDurationBean.getDiscount()));
            holder.tvDiscount.setTextColor(context.getResources().getColor(R.color.colorGreen));
        }
        return convertView;
    }

    /**
     * Caches the five child views of one row for rebinding.
     */
    private class ViewHolder {
        ImageView ivSelect;
        TextView tvDuration;
        TextView tvNowPrice;
        TextView tvOldPrice;
        TextView tvDiscount;
    }
}
