/*
 * Lists a user's logged-in devices, one row per UserDevice, and reports taps on a row's cancel
 * button to a delegate. The adapter is the click listener for every cancel view. getView stores
 * the row position as that view's tag, and onClick reads the tag back to look up the device. The
 * row for the current device shows a marker in place of the cancel button. updataList only swaps
 * the list reference and does not call notifyDataSetChanged, so the list view redraws only when
 * that is called.
 */
package com.brirevio.userdevicemanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.commonlibrary.common.utils.AppUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.brirevio.login.R;
import com.brirevio.login.bean.UserDevice;

import java.util.List;

public class UserDeviceManagerAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<UserDevice> userDevices;
    /**
     * Receives cancel taps; while null, taps are ignored.
     */
    private UserDeviceManagerAdapterDelegate delegate;

    public interface UserDeviceManagerAdapterDelegate {
        void onClickCancel(UserDevice device);
    }

    public UserDeviceManagerAdapter(Context context, List<UserDevice> userDevices) {
        this.context = context;
        this.userDevices = userDevices;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getView to bind a row from
        // it.
        return userDevices == null ? 0 : userDevices.size();
    }

    @Override
    public Object getItem(int i) {
        return userDevices == null ? null : userDevices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return userDevices == null ? 0 : i;
    }

    public void updataList(List<UserDevice> userDevices) {
        this.userDevices = userDevices;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_cancel) {
            // Rapid repeated taps, as judged by AppUtils.isContinuousClick, are dropped before the
            // delegate is reached.
            if (AppUtils.isContinuousClick()) return;
            if (null != delegate) {
                delegate.onClickCancel(userDevices.get((Integer) view.getTag()));
            }
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
        // hands its holder back, skipping the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.um_user_device_item, null);
            holder = new ViewHolder();
            holder.mineDeviceAccountTxt = (TextView) convertView.findViewById(R.id.txt_login_device_account);
            holder.curDeviceTxt = (TextView) convertView.findViewById(R.id.txt_cur_device);
            holder.loginDeviceTypeTxt = (TextView) convertView.findViewById(R.id.txt_login_device_type);
            holder.lastLoginTimeTxt = (TextView) convertView.findViewById(R.id.txt_last_login_time);
            holder.cancelTxt = (TextView) convertView.findViewById(R.id.txt_cancel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserDevice userDevice = userDevices.get(i);
        // Both visibilities are set in each branch because a recycled view keeps whatever state
        // its previous row left.
        if (userDevice.isCurDevice()) {
            holder.curDeviceTxt.setVisibility(View.VISIBLE);
            holder.cancelTxt.setVisibility(View.GONE);
        } else {
            holder.curDeviceTxt.setVisibility(View.GONE);
            holder.cancelTxt.setVisibility(View.VISIBLE);
        }
        holder.mineDeviceAccountTxt.setText(userDevice.getPhoneName());
        holder.loginDeviceTypeTxt.setText(BCLStringUtils.getString(R.string.um_user_phone_model) + userDevice.getPhoneModel());
        holder.lastLoginTimeTxt.setText(BCLStringUtils.getString(R.string.um_user_last_login) + AppUtils.formatSpecialDate(userDevice.getLastLoginTime(), context));
        // The tag is rewritten on every bind because a recycled cancel view may have served a
        // different position before.
        holder.cancelTxt.setTag(i);
        holder.cancelTxt.setOnClickListener(this);
        return convertView;
    }

    private class ViewHolder {
        TextView mineDeviceAccountTxt, curDeviceTxt, loginDeviceTypeTxt, lastLoginTimeTxt, cancelTxt;
    }

    public void setDelegate(UserDeviceManagerAdapterDelegate delegate) {
        this.delegate = delegate;
    }
}
