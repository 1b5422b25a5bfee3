/*
 * Shows a list of found hosts, one row per host, each with a text field and an optional selection
 * mark. The type code given to the constructor chooses which host value each row shows.
 * openMultipleChoice turns the marks on, and each host's own select flag picks the mark image.
 * Each time a row is drawn, getView tells the delegate whether any host and whether every host is
 * selected.
 */
package com.belrotor.autosearch;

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

import java.util.List;

public class DeviceSearchAdapter extends BaseAdapter{

	private Context context;
	private List<Host> hostlist;
	private int addFromType;
	private boolean isMultipleChoice;
	private int selectIndex=-1;
	private boolean isChoice;
	private DeviceSearchAdapterDelegate deviceSearchAdapterDelegate;

	public DeviceSearchAdapter(Context context, List<Host> hostlist, int addFromType) {
		this.context = context;
		this.hostlist = hostlist;
		this.addFromType=addFromType;
	}

	@Override
	public int getCount() {
		return hostlist.size();
	}

	@Override
	public Object getItem(int position) {
		return hostlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;	
	}
	/**
	 * Only swaps the reference; rows are not redrawn until the caller invokes
	 * notifyDataSetChanged.
	 */
	public void updataList(List<Host> hostlist){
		this.hostlist=hostlist;
	}
	public void openMultipleChoice(boolean isMultipleChoice){
		this.isMultipleChoice=isMultipleChoice;
	}

	public void updateSelectIndex(boolean isChoice,int selectIndex){
		this.isChoice=isChoice;
		this.selectIndex = selectIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Reuses a recycled row and its cached ViewHolder when one is given, so the views are
		// looked up once per inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dm_device_add_dlgipportitem_view, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			//字段用于标记DLG对话框装置的IP和Port
			holder.deviceSearchTextIport = (TextView)convertView.findViewById(R.id.device_device_text_iport);
			holder.imgSelectChoice = (ImageView)convertView.findViewById(R.id.img_select_choice);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		//根据添加方式的type来决定显示的字段
		if(addFromType==2001){
			holder.deviceSearchTextIport.setText(hostlist.get(position).getStrProductId());
		}else if(addFromType==2002){
			holder.deviceSearchTextIport.setText(hostlist.get(position).getAddress());
		}else if(addFromType==2006){
			holder.deviceSearchTextIport.setText(hostlist.get(position).getStrProductId());
		}
		if(isMultipleChoice) {
			holder.imgSelectChoice.setVisibility(View.VISIBLE);
			if (hostlist.get(position).isSelect()) {
				holder.imgSelectChoice.setImageResource(R.mipmap.dm_share_select);
			} else {
				holder.imgSelectChoice.setImageResource(R.mipmap.dm_share_select_normal);
			}
		}else {
			holder.imgSelectChoice.setVisibility(View.GONE);
		}
		// Runs for every row drawn, so the delegate hears the same summary several times in one
		// pass over the list.
		if(deviceSearchAdapterDelegate!=null){
			deviceSearchAdapterDelegate.isHasSelected(isHaveSelect());
			deviceSearchAdapterDelegate.isSelectAll(isSelectAll());
		}
		return convertView;
	}

	/**
	 * Returns true at the first selected host; null entries are skipped, and a null or empty list
	 * gives false.
	 */
	private boolean isHaveSelect(){
		if(hostlist==null||hostlist.size()<=0){
			L.e("hostlist == null || hostlist.size() <= 0");
			return false;
		}
		for (Host host:hostlist){
			if(host==null) continue;
			if(host.isSelect()){
				return true;
			}
		}
		return false;
	}
    /**
     * A null or empty list gives false, but null entries are skipped, so a list of only nulls
     * gives true; [selected, null] gives true and [selected, unselected] gives false.
     */
    private boolean isSelectAll(){
		if(hostlist==null||hostlist.size()<=0){
			L.e("hostlist == null || hostlist.size() <= 0");
			return false;
		}
		for(Host host:hostlist){
			if(host==null) continue;
			if(!host.isSelect()){
				return false;
			}
		}
		return true;
	}
	public void setDelegate(DeviceSearchAdapterDelegate deviceSearchAdapterDelegate){
		this.deviceSearchAdapterDelegate = deviceSearchAdapterDelegate;
	}
	static class ViewHolder{
		TextView deviceSearchTextIport;
		ImageView imgSelectChoice;
	}

	public interface DeviceSearchAdapterDelegate{
		void isHasSelected(boolean isHasSelected);
		void isSelectAll(boolean isSelectAll);
	}
}
