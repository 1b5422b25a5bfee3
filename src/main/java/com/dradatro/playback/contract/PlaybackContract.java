/*
 * Declares the model operations a playback view runs on a window's TDPlayer: starting a whole day
 * of cloud files, starting device playback between two calendars, checking that playback really
 * began, and seeking to a time. The int results and what their values mean are left to each
 * implementation.
 */
package com.dradatro.playback.contract;

import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.Calendar;
import java.util.List;

/** What a playback model does with a window's player. */
public interface PlaybackContract {
    interface PlaybackModel {
        int startPlayAllDayCloudFiles(Host host, TDPlayer tdPlayer, Channel channel, String strCaption, int windowIndex,
                                      List<TDHardPlayFile> cloudFileList, boolean isMultiChanPlayback, long clickTime, int streamType, long requestTime);

        int startPlayback(Host host, TDPlayer tdPlayer, Channel channel, String startCaption, int windowIndex,
                          Calendar startCalendar, Calendar endCalendar, String strCaption, int streamType, boolean isMultiChanPlayback);

        boolean isRealStartPlayBack(TDPlayer tdPlayer);

        int playbackSeek(TDPlayer tdPlayer, Calendar tempCalendar);
    }
}
