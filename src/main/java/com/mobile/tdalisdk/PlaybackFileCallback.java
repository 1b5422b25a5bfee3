/*
 * Handles one reply of a playback file search, where data.State says whether the search is
 * finished, continuing or failed. The files in each reply are parsed by getHadFile2 and appended
 * to a list shared across replies. On State 1, the search continues under the same session with
 * the grown list and this callback's settings. On State 0, the accumulated files have their record
 * types adjusted to the requested filter in a posted main-thread task, and then onSuccess receives
 * them. A failed call, bad JSON or State 2 reports a playback-find error.
 */
package com.mobile.tdalisdk;

import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PlaybackFileCallback extends TDPanelCallback {
    private final TDAliPlayerInfo playerInfo;
    private final TDSDKListener.TDFindPlaybackFileListCallback callback;
    private final int streamType;
    private final PlayBackTimeZoomInfo timeZoomInfo;
    private final Calendar calendar;
    private final boolean isPlaybackFile;
    /**
     * Accumulator owned by the caller and handed on with each follow-up request, so files from
     * earlier replies are included in the final onSuccess.
     */
    private final List files;
    private final int recordType;
    private final String sessionId;

    public PlaybackFileCallback(TDAliPlayerInfo playerInfo, TDSDKListener.TDFindPlaybackFileListCallback callback, int streamType, PlayBackTimeZoomInfo timeZoomInfo, Calendar calendar, boolean isPlaybackFile, List files, int recordType, String sessionId) {
        this.playerInfo = playerInfo;
        this.callback = callback;
        this.streamType = streamType;
        this.timeZoomInfo = timeZoomInfo;
        this.calendar = calendar;
        this.isPlaybackFile = isPlaybackFile;
        this.files = files;
        this.recordType = recordType;
        this.sessionId = sessionId;
    }

    @Override
    public void onMainThreadComplete(boolean success, Object data) {
        BCLLog.e("findPlaybackFileList:mPlayer：+getPlaybackFileListWithSessionId：" + success + "---" + GsonUtils.toJson(data));
        if (!success) {
            callback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue(), 0);
            return;
        }

        // A successful reply with null data produces no callback at all, and so does a State other
        // than 0, 1 or 2.
        if (data != null) {
            JSONObject object = null;
            try {
                object = new JSONObject(data.toString());
                object = object.getJSONObject("data");
                int state = object.optInt("State");
                if (state == 0) {
                    List datas = playerInfo.getHadFile2(object.toString(), streamType, timeZoomInfo, calendar, isPlaybackFile);
                    files.addAll(datas);
                    // Record type remapping and onSuccess are posted to run after this handler
                    // returns.
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < files.size(); i++) {
                                TDHardPlayFile file = (TDHardPlayFile)files.get(i);
                                if (file != null) {
                                    // The manual filter labels every file 0 and the time filter
                                    // labels every file 2. The all-records filter keeps types as
                                    // parsed. Any other filter relabels types 0 and 2 as 1 and
                                    // leaves other types alone. For example, types 0, 2 and 3
                                    // under such a filter are reported as 1, 1 and 3.
                                    if (recordType == TDEnumeration.RecordType.RecordManual.getValue()) {
                                        file.setRecordType(0);
                                    } else if (recordType == TDEnumeration.RecordType.RecordTime.getValue()) {
                                        file.setRecordType(2);
                                    } else if (recordType != TDEnumeration.RecordType.RecordAll.getValue()) {
                                        // other filters show record types 0 and 2 as type 1
                                        if (file.getRecordType() == 0 || file.getRecordType() == 2) {
                                            file.setRecordType(1);
                                        }
                                    }
                                }
                            }

                            callback.onSuccess(files, 0);
                        }
                    });
                } else if (state == 1) {
                    List datas = playerInfo.getHadFile2(object.toString(), streamType, timeZoomInfo, calendar, isPlaybackFile);
                    files.addAll(datas);
                    // Continues the search under the same session id with the grown list, so the
                    // next reply appends to it.
                    playerInfo.getPlaybackFileListWithSessionId2(calendar, sessionId, streamType, files, recordType, timeZoomInfo, isPlaybackFile, callback);
                } else if (state == 2) {
                    // State 2 ends the search with the same error code as a failed request,
                    // dropping any files gathered so far.
                    callback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue(), 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue(), 0);
            }
        }
    }
}
