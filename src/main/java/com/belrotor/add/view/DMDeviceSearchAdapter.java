/*
 * Turns a list of found Host objects into rows whose text and icon depend on addFromType, with an
 * optional check icon drawn from each Host's own select flag. The list reference passed in, or
 * through updataList, is stored as is. Selection changes made on those Host objects therefore show
 * on the next redraw. Each getView also recomputes whether any host and whether all hosts are
 * selected, and reports both results to the delegate.
 */
package com.belrotor.add.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotor.R;
import com.mobile.commonlibrary.common.util.L;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDK;

import java.util.List;

/**
 * @Description: 设备搜索列表适配器
 */
public class DMDeviceSearchAdapter extends BaseAdapter {
    private Context context;
    private List<Host> hostlist;
    private int selectIndex = -1;
    private boolean isChoice;
    private boolean isMultipleChoice;
    private int addFromType;
    private DeviceSearchAdapterDelegate deviceSearchAdapterDelegate;

    public DMDeviceSearchAdapter(Context context, List<Host> hostlist, int addFromType) {
        this.context = context;
        this.hostlist = hostlist;
        this.addFromType = addFromType;
    }

    @Override
    public int getCount() {
        // Assumes hostlist is non-null; the constructor and updataList store whatever is passed.
        return hostlist.size();
    }

    @Override
    public Object getItem(int position) {
        return hostlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id refers to whatever host sits at that index after the
        // list is replaced.
        return position;
    }

    /**
     * Replaces the list and redraws at once.
     */
    public void updataList(List<Host> hostlist) {
        this.hostlist = hostlist;
        notifyDataSetChanged();
    }

    /**
     * Turns on the per-row check icon; when this is false the icon is hidden.
     */
    public void openMultipleChoice(boolean isMultipleChoice) {
        this.isMultipleChoice = isMultipleChoice;
    }

    public void updateSelectIndex(boolean isChoice, int selectIndex) {
        this.isChoice = isChoice;
        this.selectIndex = selectIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent. The holder is attached as the tag, so recycled views skip
            // the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.dm_device_add_dlgipportitem_view, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.deviceSearchTextIport = convertView.findViewById(R.id.device_device_text_iport);
            viewHolder.imgSelectChoice = convertView.findViewById(R.id.img_select_choice);
            viewHolder.imgDeviceType = convertView.findViewById(R.id.img_dm_device_id);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //设备名称解密
        String deviceName = TDDataSDK.getInstance().decryPt(hostlist.get(position).getDeviceName());
        // Row content depends on addFromType. 2001 shows the product id with the dm_device_add_id
        // icon, except that a host whose connection type is ALI shows the decrypted device name
        // with the dm_sn icon. 2002 shows the address and 2006 the product id, both with the ip
        // icon. 2007 shows the decrypted name. Other values set neither text nor icon.
        if (addFromType == 2001) {
            viewHolder.deviceSearchTextIport.setText(hostlist.get(position).getStrProductId());
            viewHolder.imgDeviceType.setImageResource(R.mipmap.dm_device_add_id);
            if (hostlist.get(position).getiConnType() == com.mobile.opensdk.common.macro.Enum.ConnType.ALI.getValue()) {
                viewHolder.deviceSearchTextIport.setText(deviceName);
                viewHolder.imgDeviceType.setImageResource(R.mipmap.dm_sn);
            }
        } else if (addFromType == 2002) {
            viewHolder.deviceSearchTextIport.setText(hostlist.get(position).getAddress());
            viewHolder.imgDeviceType.setImageResource(R.mipmap.dm_device_add_ip);
        } else if (addFromType == 2006) {
            viewHolder.deviceSearchTextIport.setText(hostlist.get(position).getStrProductId());
            viewHolder.imgDeviceType.setImageResource(R.mipmap.dm_device_add_ip);
        } else if (addFromType == 2007) {
            viewHolder.deviceSearchTextIport.setText(deviceName);
            viewHolder.imgDeviceType.setImageResource(R.mipmap.dm_sn);
        }
        //显示选择的样式
        if (isMultipleChoice) {
            viewHolder.imgSelectChoice.setVisibility(View.VISIBLE);
            if (hostlist.get(position).isSelect()) {
                viewHolder.imgSelectChoice.setImageResource(R.mipmap.dm_share_select);
            } else {
                viewHolder.imgSelectChoice.setImageResource(R.mipmap.dm_share_select_normal);
            }
        } else {
            viewHolder.imgSelectChoice.setVisibility(View.GONE);
        }
        // Runs on every row draw, so the delegate hears the selection summary whenever any row
        // renders, not only when a flag changes.
        if (null != deviceSearchAdapterDelegate) {
            deviceSearchAdapterDelegate.isHasSelected(isHaveSelect());
            deviceSearchAdapterDelegate.isSelectAll(isSelectAll());
        }
        return convertView;
    }

    /**
     * Returns false for a null or empty list. Null entries are skipped, and the scan stops at the
     * first selected host.
     */
    private boolean isHaveSelect() {
        boolean isSelected = false;
        if (hostlist == null || hostlist.size() <= 0) {
            L.e("hostlist == null || hostlist.size() <= 0");
            return isSelected;
        }
        for (Host host : hostlist) {
            if (null == host) {
                continue;
            }
            if (host.isSelect()) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    /**
     * A null or empty list gives false. Null entries are skipped, so [selected, null, selected]
     * counts as all selected, and a list holding only nulls returns true.
     */
    private boolean isSelectAll() {
        boolean isSelectAll = true;
        if (hostlist == null || hostlist.size() <= 0) {
            L.e("hostlist == null || hostlist.size() <= 0");
            return false;
        }
        for (Host host : hostlist) {
            if (null == host) {
                continue;
            }
            if (!host.isSelect()) {
                isSelectAll = false;
                break;
            }
        }
        return isSelectAll;
    }

    public void setDelegate(DeviceSearchAdapterDelegate delegate) {
        this.deviceSearchAdapterDelegate = delegate;
    }

    static class ViewHolder {
        TextView deviceSearchTextIport;
        ImageView imgSelectChoice;
        ImageView imgDeviceType;
    }

    /**
     * Receives the any-selected and all-selected results each time getView runs.
     */
    public interface DeviceSearchAdapterDelegate {
        void isHasSelected(boolean isSelect);

        void isSelectAll(boolean isSelect);
    }
}
