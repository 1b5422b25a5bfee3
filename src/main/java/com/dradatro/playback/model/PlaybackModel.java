/*
 * Keeps per-window lists of recorded playback files in a map keyed by window index, and serves as
 * a base for playback models whose search, start, seek and check methods here return fixed
 * defaults. putAllHardPlayFiles stores a list. getAllHardPlayFilesWithChannelNo reads it back as
 * stored, and getAllHardPlayFilesWithDayFast reads it back after sorting it in place.
 * clearPlaybackFiles empties it. addAPChannels makes sure a device id has at least one channel in
 * the data SDK.
 */
package com.dradatro.playback.model;

import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dradatro.playback.contract.PlaybackContract;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PlaybackModel implements PlaybackContract.PlaybackModel {
    /**
     * Error callback for cloud-file playback, given the window index, the player and the error
     * code; nothing in this class calls it.
     */
    public interface PlayBackModelDelegate {
        void cloudFilePlaybackError(int playerIndex, TDPlayer tdPlayer, int errorCode);
    }
    public PlayBackModelDelegate playBackModelDelegate;
    /**
     * Holds the caller's list objects themselves, one per window index, so clearing or sorting
     * here changes the list the caller passed in, and the other way round.
     */
    public Map<Integer, List<TDHardPlayFile>> allHardPlayFiles = new HashMap<>();

    public PlaybackModel() {
    }

    public void setDelegate(PlayBackModelDelegate delegate) {
        playBackModelDelegate = delegate;
    }

    public abstract boolean isSearchFileByDay(TDEasyDevice easyDevice);

    /**
     * Returns 0 without adding anything when the id already has any channel, and a null list
     * counts as none. Otherwise it registers one channel captioned Channel1 with number 0 and
     * index 0, and returns whatever addChannels returns.
     */
    public long addAPChannels(String strId) {
        List<Channel> channelList = TDDataSDK.getInstance().getAllChannels(strId);
        if (channelList != null && channelList.size() > 0) {
            return 0L;
        }
        Channel channel;
        channel = new Channel();
        channel.setStrId(strId);
        channel.setStrCaption("Channel1");
        channel.setiNum(0);
        channel.setIndex(0);
        Channel[] arr = new Channel[1];
        arr[0] = channel;
        return TDDataSDK.getInstance().addChannels(strId, arr);
    }

    /**
     * A null list is logged and dropped, leaving any earlier list for that window in place; a
     * non-null list replaces the earlier one.
     */
    public void putAllHardPlayFiles(int windowIndex, List<TDHardPlayFile> hardPlayFiles) {
        if (hardPlayFiles == null) {
            BCLLog.e("hardPlayFiles == null");
            return;
        }
        allHardPlayFiles.put(windowIndex, hardPlayFiles);
    }

    public void setStorageType(String deviceID, int storageType, int streamType) {

        TDDataSDK.getInstance().setStorageType(deviceID, storageType, streamType);

    }

    /**
     * Empties the stored list in place rather than removing the map entry, so later reads get an
     * empty list, not null; a window with no entry is ignored.
     */
    public void clearPlaybackFiles(int windowIndex) {
        List<TDHardPlayFile> hardPlayFiles = getAllHardPlayFilesWithChannelNo(windowIndex);
        if (null != hardPlayFiles){
            hardPlayFiles.clear();
        }
    }

    /**
     * The base does nothing and never calls listCallBack, so a caller waiting on it gets no reply
     * unless the method is overridden.
     */
    public void findPlaybackFileList(TDEasyDevice easyDevice, Host host, String strId, TDPlayer tdPlayer, int windowIndex,
                                     Calendar selectCalendar, Calendar startCalendar, Calendar endCalendar, String strCaption, int streamType, TDSDKListener.TDFindPlaybackFileListCallback listCallBack) {

    }

    /**
     * Also empty in the base, so tdGetRecordDaysCallBack is never invoked from here.
     */
    public void getRecordDaysWithChannelNo(Host host, TDEasyDevice easyDevice, String strId, int windowIndex, int year, int month, int miStart, int miEnd,
                                           TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {

    }

    /**
     * The base allows every case by returning true whatever the arguments.
     */
    public boolean checkAuth(Channel channel, Host host, String strId, boolean isSearchFileByDay) {
        return true;
    }

    public List<TDHardPlayFile> getAllHardPlayFilesWithChannelNo(int windowIndex) {
        return allHardPlayFiles.get(windowIndex);
    }

    /**
     * Sorts the window's stored list in place, earliest start first, and returns that same list,
     * or null when the window has none. Starts compare at whole-second precision: 10:00:00.900 and
     * 10:00:00.100 fall in the same second and compare equal, so the stable sort keeps them in
     * their existing order.
     */
    public List<TDHardPlayFile> getAllHardPlayFilesWithDayFast(int windowIndex) {
        List<TDHardPlayFile> tempFilesList = allHardPlayFiles.get(windowIndex);
        if (tempFilesList == null) {
            return null;
        }
        Collections.sort(tempFilesList, new Comparator<TDHardPlayFile>() {

            @Override
            public int compare(TDHardPlayFile lhs, TDHardPlayFile rhs) {
                return (int) (lhs.getCalendarStartTime().getTimeInMillis() / 1000) - (int) (rhs.getCalendarStartTime().getTimeInMillis() / 1000);
            }
        });
        return tempFilesList;
    }
    /**
     * Both start methods return 0 in the base without starting anything.
     */
    @Override
    public int startPlayAllDayCloudFiles(Host host, TDPlayer tdPlayer,
                                         Channel channel, String strCaption, int windowIndex, List<TDHardPlayFile> cloudFileList,
                                         boolean isMultiChanPlayback, long clickTime, int streamType, long requestTime) {
        return 0;
    }
    @Override
    public int startPlayback(Host host, TDPlayer tdPlayer, Channel channel, String startCaption, int windowIndex,
                             Calendar startCalendar, Calendar endCalendar, String strCaption, int streamType, boolean isMultiChanPlayback) {
        return 0;
    }

    /**
     * The defaults from here on are fixed: no file, no next start time, file present is true,
     * playback not really started, and seek returns 0.
     */
    public TDHardPlayFile getHardFile(int windowIndex) {
        return null;
    }



    public Calendar getNextFileStartTime(int windowIndex, Calendar tempCalendar) {
        return null;
    }

    public boolean checkFileExistWithChannelNo(int windowIndex, Calendar tempCalendar, boolean isSearchFileByDay, Calendar calendarEnd) {
        return true;
    }

    @Override
    public boolean isRealStartPlayBack(TDPlayer tdPlayer) {
        return false;
    }

    @Override
    public int playbackSeek(TDPlayer tdPlayer, Calendar tempCalendar) {
        return 0;
    }

}
