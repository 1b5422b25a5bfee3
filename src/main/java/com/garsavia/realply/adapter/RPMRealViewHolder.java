/*
 * Holds the views of one real-play list item, looked up once when the holder is created. The
 * fields are public so that an adapter can bind data and listeners to them directly.
 */
package com.garsavia.realply.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellarel.videoscreen.view.VideoScreen;
import com.garsavia.R;

public class RPMRealViewHolder extends RecyclerView.ViewHolder {
    public TextView rpmItemTvDeviceName;
    public TextView rpmItemTvUpdate;
    public TextView rpmItemTvShare;
    public TextView rpmItemTvSetting;
    public FrameLayout rpmItemRlContent;
    public ImageView rpmItemPlay;
    public TextView rpmItemTvDisconnect;
    public TextView rpmItemTvFlashback;
    public TextView rpmItemTvMore;
    /**
     * A VideoScreen from the video screen library, found under the id rpm_item_screen.
     */
    public VideoScreen rpmVideoScreen;


    public RPMRealViewHolder(@NonNull View itemView) {
        super(itemView);
        // The lookups run once here, so binding a recycled item never has to search the view tree
        // again.
        initView(itemView);
    }

    /**
     * Each cast assumes the item layout uses exactly these view types, or a ClassCastException is
     * thrown. An id that is missing from the layout leaves its field null.
     */
    public void initView(View view){
        rpmItemTvDeviceName = (TextView) view.findViewById(R.id.rpm_item_tv_device_name);
        rpmItemTvUpdate = (TextView) view.findViewById(R.id.rpm_item_tv_update);
        rpmItemTvShare = (TextView) view.findViewById(R.id.rpm_item_tv_share);
        rpmItemTvSetting = (TextView) view.findViewById(R.id.rpm_item_tv_setting);
        rpmItemRlContent = (FrameLayout) view.findViewById(R.id.rpm_item_rl_content);
        rpmItemPlay = (ImageView) view.findViewById(R.id.rpm_item_play);
        rpmItemTvDisconnect = (TextView) view.findViewById(R.id.rpm_item_tv_disconnect);
        rpmItemTvFlashback = (TextView) view.findViewById(R.id.rpm_item_tv_flashback);
        rpmItemTvMore = (TextView) view.findViewById(R.id.rpm_item_tv_more);
        rpmVideoScreen = (VideoScreen) view.findViewById(R.id.rpm_item_screen);
    }
}
