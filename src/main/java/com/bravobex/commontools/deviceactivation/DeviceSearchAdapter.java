/*
 * Binds a list of Host objects to rows that each show one text, picked by addFromType. Types 2001
 * and 2006 show the product id, 2002 shows the address, and any other type leaves the text unset.
 * The selection icon is hidden on every row. Each row bind tells the optional delegate whether any
 * host is selected and whether all are. updataList only swaps the list reference, so the caller
 * must call notifyDataSetChanged to refresh the rows.
 */
package com.bravobex.commontools.deviceactivation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravobex.R;
import com.mobile.datasdk.bean.Host;
import com.mobile.wiget.util.L;

import java.util.List;

public class DeviceSearchAdapter extends BaseAdapter {
    private List<Host> hostlist;
    private Context context;
    private int selectIndex = -1;
    private boolean isChoice;
    private boolean isMultipleChoice;
    private int addFromType;
    private DeviceSearchAdapterDelegate deviceSearchAdapterDelegate;

    public DeviceSearchAdapter(Context context, List<Host> hostlist, int addFromType) {
        this.context = context;
        this.hostlist = hostlist;
        this.addFromType = addFromType;
    }

    @Override
    public int getCount() {
        // Assumes the list is non-null, unlike the selection checks below, which guard against
        // null.
        return hostlist.size();
    }

    @Override
    public Object getItem(int position) {
        return hostlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids shift when the list changes.
        return position;
    }

    public void updataList(List<Host> hostlist) {
        // No notifyDataSetChanged is issued here.
        this.hostlist = hostlist;
    }

    public void openMultipleChoice(boolean isMultipleChoice) {
        this.isMultipleChoice = isMultipleChoice;
    }

    public void updateSelectIndex(boolean isChoice, int selectIndex) {
        this.isChoice = isChoice;
        this.selectIndex = selectIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The view is inflated without a parent, so root layout attributes that depend on the
            // parent are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.include_device_add_dlgipportitem_view, null);
            holder = new ViewHolder();
            // The holder is stored in the tag so recycled views skip the findViewById lookups.
            convertView.setTag(holder);

            holder.deviceSearchTextIport = (TextView) convertView.findViewById(R.id.device_device_text_iport);
            holder.imgSelectChoice = (ImageView) convertView.findViewById(R.id.img_select_choice);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(addFromType == 2001 ){
            holder.deviceSearchTextIport.setText(hostlist.get(position).getStrProductId());
        }else if(addFromType == 2002){
            holder.deviceSearchTextIport.setText(hostlist.get(position).getAddress());
        }else if (addFromType == 2006){
            holder.deviceSearchTextIport.setText(hostlist.get(position).getStrProductId());
        }

        holder.imgSelectChoice.setVisibility(View.GONE);

        // Both checks scan the whole list on each row bind, so the delegate is called once per
        // visible row with the same values.
        if (deviceSearchAdapterDelegate != null) {
            deviceSearchAdapterDelegate.isHasSelected(isHaveSelect());
            deviceSearchAdapterDelegate.isSelectAll(isSelectAll());
        }
        return convertView;
    }

    /**
     * 判断是否有选中项
     */
    private boolean isHaveSelect() {
        // A null or empty list counts as having no selection.
        if (null == hostlist || hostlist.size() <= 0) {
            L.e("hostlist == null || hostlist.size() <= 0");
            return false;
        }
        for (Host host : hostlist) {
            // Null entries are skipped, so only a non-null selected host makes this true.
            if (null != host && host.isSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否全选
     */
    private boolean isSelectAll() {
        // An empty list returns false here, not true, so "select all" is never reported for no
        // rows.
        if (null == hostlist || hostlist.size() <= 0) {
            L.e("hostlist == null || hostlist.size() <= 0");
            return false;
        }
        for (Host host : hostlist) {
            // Null entries are ignored, so a list of [null, selected host] counts as all selected.
            if (null != host && !host.isSelect()) {
                return false;
            }
        }
        return true;
    }

    public void setDelegate(DeviceSearchAdapterDelegate deviceSearchAdapterDelegate) {
        this.deviceSearchAdapterDelegate = deviceSearchAdapterDelegate;
    }

    static class ViewHolder {
        ImageView imgSelectChoice;
        TextView deviceSearchTextIport;
    }

    /**
     * Implemented by the owning screen to keep its "has selection" and "select all" controls in
     * step with the list.
     */
    public interface DeviceSearchAdapterDelegate {
        void isHasSelected(boolean isHasSelect);

        void isSelectAll(boolean isSelectAll);
    }
}
