/*
 * Runs a channel player of the seeded NVR: live view with its state messages, a search for one
 * day's playback files seeded on channel 1, and stopping; a second case closes voice talk on a
 * plain camera. Player messages go to a main-looper Handler that records each msg.what in order.
 * iotId is kept in a field so @After destroys the device of whichever test ran.
 */
package com.mobile.tdalisdk;

import static com.ixmedex.AlarmDevices.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.standin.CloudModel;
import com.ixmedex.AlarmDevices;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.easysdk.sdk.TDEasySDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The player of a channel, from TDDeviceManage: live view states, a day's playback files, stop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AApplication.class)
public class TDAliPlayerInfoTest {
    private String iotId;

    @After
    public void destroy() {
        TDEasySDK.getInstance().destroyEasyDevice(TDEasySDK.getInstance().getEasyDevice(iotId));
    }

    @Test
    public void liveViewGoesThroughItsStatesThenPlaybackFilesOfADayThenStop() throws Exception {
        iotId = TDAliDeviceInfoTest.logOnNvr().getString("pkNvr/nvr1");
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MAY, 6, 0, 0, 0);
        // ten is that day's midnight in epoch seconds plus 36000, which is 10:00; dividing by 1000
        // also drops the milliseconds that set() leaves in place.
        long ten = day.getTimeInMillis() / 1000 + 10 * 3600;
        // the recordings on the device's own disk, as channel 1 reports them for the search session
        CloudModel.seed("{devices:[{productKey:'pkNvr', deviceName:'nvr1', subDevices:[{productKey:'pkCh', deviceName:'nvr1_01',"
                + " services:{playback_GetSession:{SessionId:'7'}, playback_QueryList:{List:["
                + "{start_time:" + ten + ", stop_time:" + (ten + 600) + ", record_type:1, file_size:1024, file_name:'a.mp4'},"
                + "{start_time:" + (ten + 3600) + ", stop_time:" + (ten + 4200) + ", record_type:2, file_size:2048, file_name:'b.mp4'}]}}}]}]}");

        TDBasePlayerInfo player = TDDeviceManage.getInstance().createPlayerInfo("window0", iotId, 1, 0);
        final List<Integer> states = new ArrayList<>();
        // Every message code is recorded in arrival order, so states.get(0) is the first message
        // the player sent.
        player.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                states.add(msg.what);
            }
        });
        assertEquals(0, player.startRealPlay());
        int firstFrame = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue();
        // The first-frame message marks live view as running, and the earliest message must be the
        // loading stage.
        await(() -> states.contains(firstFrame));
        assertEquals(TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_UPDATE_LOADING_STAGE.getValue(), (int) states.get(0));
        assertTrue(player.getPlayStatus());

        final List<TDHardPlayFile> files = new ArrayList<>();
        Calendar end = (Calendar) day.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        // day is passed both as the search day and as the range start, with end one day later.
        player.findPlaybackFileList(day, day, end, "", TDEnumeration.SearchType.SearchByDay.getValue(),
                TDEnumeration.RecordType.RecordTime.getValue(), new PlayBackTimeZoomInfo(), false, new TDSDKListener.TDFindPlaybackFileListCallback() {
                    @Override
                    public void onSuccess(List<TDHardPlayFile> list) {
                        files.addAll(list);
                    }
                });
        await(() -> files.size() == 2);
        assertEquals("2024-05-06 10:00:00", files.get(0).getStrStartTime());
        // The second file stops at ten+4200 seconds, which is 10:00 plus 70 minutes, or 11:10.
        assertEquals("2024-05-06 11:10:00", files.get(1).getStrStopTime());

        player.stopRealPlay();
        assertFalse(player.getPlayStatus());
        player.destroy();
    }

    @Test
    public void closingTalkLeavesNoTalkOpen() throws Exception {
        iotId = AlarmDevices.logOn("cam", "{}", "{}");
        TDBasePlayerInfo player = TDDeviceManage.getInstance().createPlayerInfo("window0", iotId, 1, 0);
        final boolean[] closed = new boolean[1];
        // startVoiceTalk with false, the closing case by this test's name, reports onSuccess, and
        // the talk descriptor then reads -1.
        player.startVoiceTalk(false, new TDSDKListener.TDOpenTalkCallback() {
            @Override
            public void onSuccess() {
                closed[0] = true;
            }
        });
        await(() -> closed[0]);
        assertEquals(-1, player.getTalkFd());
        player.destroy();
    }
}
