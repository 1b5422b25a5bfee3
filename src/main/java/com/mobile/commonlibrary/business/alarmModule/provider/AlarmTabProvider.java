package com.mobile.commonlibrary.business.alarmModule.provider;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.business.alarmModule.bean.Alarm;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

/**
 * The alarm tab of the player page (/ixmedex/service/AlarmServiceImpl). Every method after
 * createAlarmTabView takes the view it returned first, to choose which alarm tab it acts on.
 */
public interface AlarmTabProvider extends IProvider {

    View createAlarmTabView(Context context, View realPlayView, Host host, Channel channel);

    /** The neighbouring live and playback views, so the alarm tab can reach either one. */
    void setRealPlayView(View containerView, View realPlayView);

    void setPlayBackView(View containerView, View playBackView);

    void setCurrentViewShow(View containerView, boolean isShow);

    View getRecycleView(View containerView);

    void onClickFullScreen(View containerView, boolean isHor);

    void onClickSoundBtn(View containerView);

    void onClickStreamTypeBtn(View containerView, int streamType);

    int getCurrentStreamType(View containerView);

    /** The channel whose alarms are shown, or null. */
    Channel getCurrentChannel(View containerView);

    void refreshAlarmPageData(View containerView, Host host, Channel channel, boolean isDirectAlarm, Alarm alarm);

    void gotoAlarmHorListView(View containerView);

    void toggleHorMenus(View containerView);

    void showHorMidMenu(View containerView);

    /** getPlayers returns the list stored here for the same containerView. */
    void setPlayers(View containerView, List<TDPlayer> players);

    List<TDPlayer> getPlayers(View containerView);

    void stopAlarmPlay(View containerView);

    void videoDecrypt(View containerView, String password);

    void retryStartPlay(View containerView, View videoView);

    void onPause(View containerView);

    void onResume(View containerView);

    void onDestroyAlarmTab(View containerView);
}
