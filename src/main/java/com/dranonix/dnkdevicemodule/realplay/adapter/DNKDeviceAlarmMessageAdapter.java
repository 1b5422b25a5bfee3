/*
 * Adapter for a list of camera alarm messages: each item_dnk_device_alarm_message row shows the
 * title, content and date-time of one CameraMessageBean, bound in convert whenever the list
 * displays that position.
 */
package com.dranonix.dnkdevicemodule.realplay.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.dranonix.dnkdevicemodule.R;

import java.util.List;

public class DNKDeviceAlarmMessageAdapter extends BaseQuickAdapter<CameraMessageBean, BaseViewHolder> {


    public DNKDeviceAlarmMessageAdapter(Context mContext, List<CameraMessageBean> data) {
        super(R.layout.item_dnk_device_alarm_message,data);
        // mContext is a field of the base adapter, set here from the caller's context.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CameraMessageBean item) {
        TextView titleTv = helper.getView(R.id.title_tv);
        TextView detailTv = helper.getView(R.id.detail_tv);
        TextView timeTv = helper.getView(R.id.time_tv);

        titleTv.setText(item.getMsgTitle());
        detailTv.setText(item.getMsgContent());
        timeTv.setText(item.getDateTime());
    }
}
