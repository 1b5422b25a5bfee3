/*
 * AlarmTabView is both the tab's view and its state: refreshAlarmPageData starts a load, the
 * platform's answer is posted to the main thread, and show rebuilds the rows. The landscape calls
 * move the row container into a popup over the live view's screen, which is found through
 * RealPlayProvider by route, and closing the popup moves it back. setRealPlayView has to come
 * before any landscape call, since the popup's placement and close pass the stored realPlayView to
 * that provider. Players and channel are only stored and handed back.
 */
package com.ixmedex.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixmedex.R;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.commonlibrary.business.alarmModule.bean.Alarm;
import com.mobile.commonlibrary.business.alarmModule.provider.AlarmTabProvider;
import com.mobile.commonlibrary.business.garsaVia.provider.RealPlayProvider;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The alarm tab of the live page: the device's alarms of today from the IoT platform, newest first,
 * one row each (time and alarm type). The tab plays nothing itself. In landscape the list shows over
 * the video.
 */
@Route(path = "/ixmedex/service/AlarmServiceImpl")
public class AlarmServiceImpl implements AlarmTabProvider {

    /** The list of one device's alarms. */
    static class AlarmTabView extends ScrollView {
        /**
         * The single row container, a child of either this scroll view or the popup's, never both;
         * getRecycleView returns it.
         */
        final LinearLayout list;
        Channel channel;
        /**
         * Counts loads. Each answer carries the id of its load and is dropped unless that load is
         * still the latest: after load 1 then load 2, if load 1's answer arrives last, 1 != 2 and
         * it is ignored.
         */
        int loadId;
        /**
         * Starts empty and is replaced, not copied, by setPlayers.
         */
        List<TDPlayer> players = new ArrayList<>();
        View realPlayView;

        AlarmTabView(Context context) {
            super(context);
            list = new LinearLayout(context);
            list.setId(R.id.am_alarm_tab_list);
            list.setOrientation(LinearLayout.VERTICAL);
            addView(list);
        }

        /** Today's alarms of the device, as the platform lists them. */
        void load(Host host, Channel channel) {
            this.channel = channel;
            // The id is taken before the null check, so a call with no host still voids any
            // pending answer and leaves the rows as they were.
            int id = ++loadId;
            if (host == null) {
                return;
            }
            Calendar from = Calendar.getInstance();
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            // The window runs from local midnight today to 24 h minus 1 ms later: with midnight at
            // T ms, it is T to T + 86,399,999.
            from.set(Calendar.MILLISECOND, 0);
            // The callbacks are not assumed to be on the main thread; the id check and show both
            // run on it.
            Handler main = new Handler(Looper.getMainLooper());
            TDAPIClientBase.getInstance().getEventInfoListByTime(host.getStrId(), from.getTimeInMillis(), from.getTimeInMillis() + 24 * 3600 * 1000L - 1, new TDWebCallback() {
                @Override
                public void onFailure(Map<String, Object> map, Exception e) {
                    // A failure shows the empty row rather than keeping older rows.
                    main.post(() -> {
                        if (id == loadId) {
                            show(new JSONArray());
                        }
                    });
                }

                @Override
                public void onResponse(Map<String, Object> map) {
                    JSONArray events = new JSONArray();
                    try {
                        // code must equal Integer 200 exactly; a Long 200 or the text "200" fails
                        // equals, and the list comes out empty.
                        if (Integer.valueOf(200).equals(map.get("code")) && map.get("data") != null) {
                            events = new JSONObject(String.valueOf(map.get("data"))).optJSONArray("eventList");
                        }
                    } catch (JSONException e) {
                        events = new JSONArray();
                    }
                    // optJSONArray gives null when eventList is missing, which is shown as no
                    // alarms; the lambda also needs this final copy.
                    JSONArray shown = events == null ? new JSONArray() : events;
                    main.post(() -> {
                        if (id == loadId) {
                            show(shown);
                        }
                    });
                }
            });
        }

        /**
         * The list moves over the right half of the live view's screen; when it closes it moves back.
         * Over the alarm tab, which has no other landscape view, its close leaves full screen; else the
         * landscape menus of what plays show again.
         */
        void showOverVideo() {
            // The provider is looked up by route on each call.
            RealPlayProvider realPlay = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
            View screen = realPlay.getRpmRealplyScreen(realPlayView);
            ScrollView over = new ScrollView(getContext());
            // A view can have only one parent, so the list leaves this scroll view before joining
            // the popup's; the dismiss listener reverses that.
            removeView(list);
            over.addView(list);
            over.setBackgroundResource(R.color.white);
            // The popup takes half the screen's current width and full height, and is focusable so
            // the back key closes it.
            PopupWindow popup = new PopupWindow(over, screen.getWidth() / 2, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setOnDismissListener(() -> {
                over.removeView(list);
                addView(list);
                // The close path depends on what the live view plays when the popup closes, not
                // when it opened.
                if (realPlay.getPlayingWhat(realPlayView) == RealPlayProvider.PLAYING_WHAT_ALARM) {
                    realPlay.exitFullScreen(realPlayView);
                } else {
                    realPlay.onDismissAlarmHorListMenu(realPlayView);
                }
            });
            popup.showAtLocation(screen, Gravity.END, 0, 0);
        }

        private void show(JSONArray events) {
            list.removeAllViews();
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.optJSONObject(i);
                TextView row = new TextView(getContext());
                row.setPadding(32, 24, 32, 24);
                // eventTime is read as milliseconds and shown as HH:mm:ss in the device's time
                // zone; a missing eventTime or eventType reads as 0.
                row.setText(getContext().getString(R.string.am_alarm_list_item, format.format(event.optLong("eventTime")), event.optInt("eventType")));
                list.addView(row);
            }
            if (events.length() == 0) {
                TextView empty = new TextView(getContext());
                empty.setPadding(32, 24, 32, 24);
                empty.setText(R.string.am_alarm_list_empty);
                list.addView(empty);
            }
        }
    }

    private static AlarmTabView view(View view) {
        return (AlarmTabView) view;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public View createAlarmTabView(Context context, View realPlayView, Host host, Channel channel) {
        // realPlayView, host and channel are not kept here; host and channel arrive with
        // refreshAlarmPageData, and realPlayView with setRealPlayView.
        return new AlarmTabView(context);
    }

    @Override
    public void refreshAlarmPageData(View containerView, Host host, Channel channel, boolean isDirectAlarm, Alarm alarm) {
        // isDirectAlarm and alarm are not read.
        view(containerView).load(host, channel);
    }

    @Override
    public View getRecycleView(View containerView) {
        return view(containerView).list;
    }

    @Override
    public Channel getCurrentChannel(View containerView) {
        return view(containerView).channel;
    }

    @Override
    public void setPlayers(View containerView, List<TDPlayer> players) {
        view(containerView).players = players;
    }

    @Override
    public List<TDPlayer> getPlayers(View containerView) {
        return view(containerView).players;
    }

    @Override
    public int getCurrentStreamType(View containerView) {
        return 0;
    }

    @Override
    public void setRealPlayView(View containerView, View realPlayView) {
        view(containerView).realPlayView = realPlayView;
    }

    @Override
    public void setPlayBackView(View containerView, View playBackView) {
    }

    @Override
    public void setCurrentViewShow(View containerView, boolean isShow) {
    }

    @Override
    public void onClickFullScreen(View containerView, boolean isHor) {
    }

    @Override
    public void onClickSoundBtn(View containerView) {
    }

    @Override
    public void onClickStreamTypeBtn(View containerView, int streamType) {
    }

    @Override
    public void gotoAlarmHorListView(View containerView) {
        // gotoAlarmHorListView, toggleHorMenus and showHorMidMenu all open the same overlay.
        view(containerView).showOverVideo();
    }

    /** The tab page's toggle of the landscape menus: on this tab, the list over the video. */
    @Override
    public void toggleHorMenus(View containerView) {
        view(containerView).showOverVideo();
    }

    /** The alarm tab's landscape view: the list over the video. */
    @Override
    public void showHorMidMenu(View containerView) {
        view(containerView).showOverVideo();
    }

    @Override
    public void stopAlarmPlay(View containerView) {
    }

    @Override
    public void videoDecrypt(View containerView, String password) {
    }

    @Override
    public void retryStartPlay(View containerView, View videoView) {
    }

    @Override
    public void onPause(View containerView) {
    }

    @Override
    public void onResume(View containerView) {
    }

    @Override
    public void onDestroyAlarmTab(View containerView) {
    }
}
