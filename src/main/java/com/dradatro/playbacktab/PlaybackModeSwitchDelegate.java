package com.dradatro.playbacktab;

import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;

import java.util.Calendar;
import java.util.List;

/** A playback mode view asks its container to show the other mode from the channel, time and players it had. */
public interface PlaybackModeSwitchDelegate {
    void onSwitchToStandardMode(Channel channel, Calendar calendar, List<TDPlayer> tdPlayers);

    void onSwitchToProfessionalMode(Channel channel, Calendar calendar, List<TDPlayer> tdPlayers);
}
