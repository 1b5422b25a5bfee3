/*
 * Binds shared-user items to rows of a selectable list, one row per user, showing nickname and
 * account with a check icon. The row's click target is registered so the hosting screen can toggle
 * selection and refresh.
 */
package com.dranonix.dnkdevicemodule.share.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.dnkdevicemodule.share.bean.DNKSelectableSharedUserInfo;

import java.util.List;

public class DNKMyShareUserListAdapter extends BaseQuickAdapter<DNKSelectableSharedUserInfo, BaseViewHolder> {


    public DNKMyShareUserListAdapter(Context mContext, List<DNKSelectableSharedUserInfo> data) {
        super(R.layout.dnk_item_my_share, data);
        // Stores the given context in the field inherited from BaseQuickAdapter.
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, DNKSelectableSharedUserInfo item) {
        // Items that are null or have no user info leave the recycled row exactly as it was last
        // bound.
        if (item == null) return;
        if(item.getUserInfo() == null) return;
        TextView textUserName = helper.getView(R.id.tv_nickname);
        TextView textAccount = helper.getView(R.id.tv_account);
        ImageView ivCheckStatus = helper.getView(R.id.iv_check);
        // The label and value are joined by a full-width colon, and the remark name is shown in
        // the nickname slot.
        textUserName.setText(BCLStringUtils.getString(R.string.dnk_nick_name) + "：" + item.getUserInfo().getRemarkName());
        textAccount.setText(BCLStringUtils.getString(R.string.dnk_account) + "：" + item.getUserInfo().getUserName());

        if (item.isSelected()) {
            // The icon is set in both branches because recycled views would otherwise keep the
            // previous row's check state.
            ivCheckStatus.setImageResource(R.drawable.dnk_package_select);
        } else {
            ivCheckStatus.setImageResource(R.drawable.dnk_package_normal);
        }

        // Clicks on the whole item container go to the adapter's item-child click listener, not to
        // a plain item click.
        helper.addOnClickListener(R.id.cl_item);
    }

}
