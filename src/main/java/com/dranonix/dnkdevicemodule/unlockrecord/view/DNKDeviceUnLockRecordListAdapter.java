/*
 * Binds a flat list that mixes date headers and unlock records, picking one of two row layouts by
 * item type: 0 for a header and 1 for a record. Header rows show a localized "today" label when
 * their date is the current day, and the raw date otherwise. Record rows show the time as an AM/PM
 * label followed by a 12-hour clock, and show the operation as open in green or close in red.
 */
package com.dranonix.dnkdevicemodule.unlockrecord.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.dnkdevicemodule.unlockrecord.model.DNKUnLockRecordInfo;
import com.dranonix.dnkdevicemodule.unlockrecord.model.DNKUnLockRecordInfoParent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DNKDeviceUnLockRecordListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Context mContext;

    public DNKDeviceUnLockRecordListAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.mContext = context;
        // convert casts type 0 items to DNKUnLockRecordInfoParent and type 1 items to
        // DNKUnLockRecordInfo, so an entity that reports a type not matching its class would fail
        // the cast.
        addItemType(0, R.layout.dnk_item_unlock_record_parent);
        addItemType(1, R.layout.dnk_item_unlock_record);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        if (multiItemEntity == null){
            return;
        }
        if (baseViewHolder.getItemViewType() == 0) {
            DNKUnLockRecordInfoParent infoParent = (DNKUnLockRecordInfoParent) multiItemEntity;
            boolean isCurrentTime = isCurrentDay(infoParent.getDate());
            if (isCurrentTime) {
                baseViewHolder.setText(R.id.tv_date, BCLStringUtils.getString(R.string.dnk_date_today));
            } else {
                baseViewHolder.setText(R.id.tv_date, infoParent.getDate());
            }
        }
        if (baseViewHolder.getItemViewType() == 1) {
            DNKUnLockRecordInfo info = (DNKUnLockRecordInfo)multiItemEntity;
            baseViewHolder.setText(R.id.tv_record_time, formatTimeWithAmPm(info.getTimeStr()));
            // Only the exact string "true" counts as open; any other value, "false" or something
            // unexpected, is shown as close.
            if (info.getValue().equals("true")){
                baseViewHolder.setText(R.id.tv_record_operation, BCLStringUtils.getString(R.string.dnk_open));
                baseViewHolder.setTextColor(R.id.tv_record_operation, ContextCompat.getColor(mContext, R.color.colorGreen));
            }else {
                baseViewHolder.setTextColor(R.id.tv_record_operation, ContextCompat.getColor(mContext, R.color.red_FF4040));
                baseViewHolder.setText(R.id.tv_record_operation, BCLStringUtils.getString(R.string.dnk_close));
            }
        }
    }


    /**
     * 判断是否是当天
     *
     * @param timeStr
     * @return
     */
    private boolean isCurrentDay(String timeStr){
        // Header dates are expected in "yyyy-MM-dd" form, and TimeUtils.isToday parses them with
        // this pattern before comparing them with today.
        String format = "yyyy-MM-dd";
        return TimeUtils.isToday(timeStr,new SimpleDateFormat(format));
    }

    /**
     * 格式化时间
     * @param timeStr
     * @return
     */
    private String formatTimeWithAmPm(String timeStr) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = inputFormat.parse(timeStr);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            // Hours 0 to 11 get the AM label and 12 to 23 the PM label; "hh" then gives 12-hour
            // digits, so 14:05:09 becomes the PM label plus "02:05:09" and 00:30:00 becomes the AM
            // label plus "12:30:00".
            String amPm = hour < 12 ? BCLStringUtils.getString(R.string.dnk_AM) : BCLStringUtils.getString(R.string.dnk_PM);
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm:ss");
            String timeFormatted = outputFormat.format(date);

            return amPm + " " + timeFormatted;
        } catch (Exception e) {
            e.printStackTrace();
            return timeStr;
        }
    }
}
