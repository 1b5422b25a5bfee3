/*
 * Robolectric tests of live viewing. A device is logged on through AlarmDevices, its row in
 * HMHomeActivity's device list is played, and its "More" opens RPMNewRealPlayActivity with the
 * channel and playing state in the intent. The tests then drive the capture, record, stream, tab,
 * PTZ stick and full-screen controls and read back files, texts, orientation and the ptz_Control
 * commands CloudModel recorded for the device. The card test instead stores two hosts, gives one a
 * cloud order and compares the cards on their live pages.
 */
package com.garsavia.realplay;

import static com.ixmedex.AlarmDevices.await;
import static com.ixmedex.AlarmDevices.row;
import static com.ixmedex.AlarmDevices.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavia.R;
import com.aliyun.standin.CloudModel;
import com.belrotor.manager.view.holder.DeviceManagerViewHolder;
import com.belrotor.syncdevice.DMDevicePayCloudUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmedex.AlarmDevices;
import com.mobile.commonlibrary.business.valueAddedModule.provider.bean.CloudRecordInfo;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.pellarel.videoscreen.view.VideoPanel;
import com.zenbeto.main.HMHomeActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** H1 (live part), H5, H6, E7: the row preview, the live page, its PTZ stick and its service cards. */
@RunWith(RobolectricTestRunner.class)
public class RPMNewRealPlayViewTest {
    private String id;

    @After
    public void forget() {
        if (id != null) {
            AlarmDevices.forget(id);
        }
    }

    @Test
    public void playOnARowPlaysThenStopsAndAnOfflineDeviceShowsItsOverlay() throws Exception {
        // The returned id is what forget and ptzCodes later use to find the device.
        id = AlarmDevices.logOn("cam", "{}", "{}");
        ActivityController<HMHomeActivity> controller = Robolectric.buildActivity(HMHomeActivity.class).setup();
        RecyclerView list = controller.get().findViewById(com.zenbeto.R.id.hm_device_list);
        // The test drives the list's last row, where the device just logged on is expected.
        int position = list.getAdapter().getItemCount() - 1;
        // The play button is tapped only once the offline overlay has gone.
        await(() -> row(list, position).findViewById(com.belrotor.R.id.ll_device_offline).getVisibility() == View.GONE);
        tap(row(list, position).findViewById(com.belrotor.R.id.ll_dev_play_or_stop));
        await(() -> holder(list, position).curSurfaceIsPlay());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the button takes no second tap within 800 ms
        tap(row(list, position).findViewById(com.belrotor.R.id.ll_dev_play_or_stop));
        // Stopping is confirmed only when both the play state and the surface's play state are
        // off.
        await(() -> !holder(list, position).isPlay() && !holder(list, position).curSurfaceIsPlay());

        // the device goes off; the list asks again when it comes back to the front
        CloudModel.seed("{devices:[{productKey:'pk', deviceName:'cam', status:3}]}");
        // Pausing and resuming the same controller is enough to bring the home back to the front.
        controller.pause().resume();
        await(() -> row(list, position).findViewById(com.belrotor.R.id.ll_device_offline).getVisibility() == View.VISIBLE);
        // Waits past the tap guard again, so the last tap is not ignored merely for coming too
        // soon.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(row(list, position).findViewById(com.belrotor.R.id.ll_dev_play_or_stop));
        // With the device offline the tap must not start the surface playing.
        assertEquals(false, holder(list, position).curSurfaceIsPlay());
    }

    @Test
    public void moreOpensTheLivePageOnTheRowsChannelWhereCaptureWritesAPictureAndHDOrSDFollowsLiveAcrossThePlaybackTab() throws Exception {
        id = AlarmDevices.logOn("cam", "{}", "{}");
        // A US locale keeps the date in ASCII digits. The seeded card record spans 11:00 to 11:05
        // today, so the playback tab has a record to play.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        CloudModel.seed("{cardRecords:[{productKey:'pk', deviceName:'cam', fileName:'11:00:00', beginTime:'" + today
                + " 11:00:00', endTime:'" + today + " 11:05:00', recordType:1}]}");
        RPMNewRealPlayActivity page = openFromRow();
        // The live view is expected as the first child of rpm_view_container.
        RPMNewRealPlayView view = (RPMNewRealPlayView) ((android.view.ViewGroup) page.findViewById(R.id.rpm_view_container)).getChildAt(0);
        await(() -> view.curSurfaceIsPlay(id));
        assertEquals("cam", ((TextView) page.findViewById(R.id.rpm_title)).getText().toString());
        assertEquals(1, view.getCurSelectedChannelNum());

        int before = files(AppMacro.IMAGE_PATH);
        tap(page.findViewById(R.id.rpm_btn_capture));
        // One capture must add exactly one file to IMAGE_PATH.
        assertEquals(before + 1, files(AppMacro.IMAGE_PATH));
        // The first tap starts a recording and the second stops it, leaving at least one file in
        // RECORDFILE_PATH.
        tap(page.findViewById(R.id.rpm_btn_record));
        tap(page.findViewById(R.id.rpm_btn_record));
        assertTrue(files(AppMacro.RECORDFILE_PATH) > 0);

        tap(page.findViewById(R.id.rpm_btn_stream));
        // The first stream tap sets stream type 1; the next wait holds until the current panel
        // plays again on the new stream.
        assertEquals(1, view.getStreamType());
        await(() -> view.getRpmRealplyScreen().getCurPanel().getPlayStatus() == VideoPanel.STATE_PLAYING);
        // the HD/SD button: live's SD while the playback tab binds, the card's HD once it plays there, live's again on Live
        com.google.android.material.tabs.TabLayout tabs = page.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        await(() -> page.findViewById(com.dradatro.R.id.ll_no_record_hint) != null
                && page.findViewById(com.dradatro.R.id.ll_no_record_hint).getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.pbm_rm_save_stream), AlarmDevices.text(page.getWindow().getDecorView(), R.id.rpm_btn_stream));
        page.findViewById(com.dradatro.R.id.rl_device_play).performClick();
        await(() -> page.findViewById(com.dradatro.R.id.ll_no_record_hint).getVisibility() != View.VISIBLE);
        // A touch released on the time shaft starts playback of the seeded record; the wait holds
        // until getPlayingWhat returns 1.
        touch(page.findViewById(com.dradatro.R.id.time_shaft), MotionEvent.ACTION_UP, 0, 0);
        await(() -> view.getPlayingWhat() == 1);
        assertEquals(page.getString(R.string.pbm_rm_high_quality), AlarmDevices.text(page.getWindow().getDecorView(), R.id.rpm_btn_stream));
        tabs.getTabAt(0).select();
        assertEquals(page.getString(R.string.pbm_rm_save_stream), AlarmDevices.text(page.getWindow().getDecorView(), R.id.rpm_btn_stream));
        // Back on Live, a tap switches the stream type back to 0 and the button text to the
        // high-quality string.
        tap(page.findViewById(R.id.rpm_btn_stream));
        assertEquals(0, view.getStreamType());
        assertEquals(page.getString(R.string.pbm_rm_high_quality), AlarmDevices.text(page.getWindow().getDecorView(), R.id.rpm_btn_stream));
    }

    @Test
    public void aRecordingRunningWhenHDOrSDChangesIsEnded() throws Exception {
        id = AlarmDevices.logOn("cam", "{}", "{}");
        RPMNewRealPlayActivity page = openFromRow();
        RPMNewRealPlayView view = (RPMNewRealPlayView) ((android.view.ViewGroup) page.findViewById(R.id.rpm_view_container)).getChildAt(0);
        await(() -> view.curSurfaceIsPlay(id));
        // The record button's text is the proof that recording runs: pbm_stop_record while
        // recording, pbm_record after the stream change ends it.
        tap(page.findViewById(R.id.rpm_btn_record));
        assertEquals(page.getString(R.string.pbm_stop_record), AlarmDevices.text(page.getWindow().getDecorView(), R.id.rpm_btn_record));
        tap(page.findViewById(R.id.rpm_btn_stream));
        assertEquals(1, view.getStreamType());
        assertEquals(page.getString(R.string.pbm_record), AlarmDevices.text(page.getWindow().getDecorView(), R.id.rpm_btn_record));
    }

    @Test
    public void theStickMovesThePtzUpThenLeftAndStopsOnRelease() throws Exception {
        RPMNewRealPlayActivity page = openDome();
        View ptz = page.findViewById(R.id.rpm_btn_ptz);
        await(() -> ptz.getVisibility() == View.VISIBLE);
        ptz.performClick();
        View stick = page.findViewById(com.sytatix.R.id.joystick);
        // The layout gives the stick a 200 by 200 size, so (100, 100) is its centre. (100, 10)
        // lies straight up from it and (10, 100) straight left.
        stick.layout(0, 0, 200, 200);
        touch(stick, MotionEvent.ACTION_DOWN, 100, 100);
        touch(stick, MotionEvent.ACTION_MOVE, 100, 10);
        Thread.sleep(250);
        touch(stick, MotionEvent.ACTION_MOVE, 10, 100);
        Thread.sleep(250); // a new direction goes out on a move 200 ms after its stop
        // The same move is sent again after the pause, so the new direction goes out.
        touch(stick, MotionEvent.ACTION_MOVE, 10, 100);
        touch(stick, MotionEvent.ACTION_UP, 10, 100);
        // ptzCodes joins the Code of every ptz_Control command in order, so the whole sequence,
        // repeats included, must match.
        await(() -> ptzCodes().equals("1,9,3,9"));
    }

    @Test
    public void fullScreenTurnsThePageLandscapeWhereThePopupStickSteersAndBackTurnsItPortrait() throws Exception {
        RPMNewRealPlayActivity page = openDome();
        await(() -> page.findViewById(R.id.rpm_btn_ptz).getVisibility() == View.VISIBLE);
        // Full screen must request landscape, hide rpm_view_container and show the landscape PTZ
        // button.
        tap(page.findViewById(R.id.rpm_btn_full));
        View ptz = page.findViewById(R.id.rpm_hor_btn_ptz);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(View.GONE, page.findViewById(R.id.rpm_view_container).getVisibility());
        assertTrue(ptz.isShown());

        ptz.performClick();
        // The stick here lives in a popup, found through the application shadow's latest
        // PopupWindow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View stick = popup.getContentView().findViewById(com.sytatix.R.id.joystick);
        stick.layout(0, 0, 200, 200);
        touch(stick, MotionEvent.ACTION_DOWN, 100, 100);
        // (190, 100) is 90 px right of the centre of the 200 by 200 stick.
        touch(stick, MotionEvent.ACTION_MOVE, 190, 100);
        touch(stick, MotionEvent.ACTION_UP, 190, 100);
        await(() -> ptzCodes().equals("4,9"));

        // Back in full screen must return to portrait and close the popup rather than finish the
        // page.
        page.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rpm_view_container).getVisibility());
        assertFalse(popup.isShowing() || ptz.isShown() || page.isFinishing());
    }

    @Test
    public void theCardsOfAHostWithACloudOrderDifferFromOneWithout() {
        String channelId = addCamera("cardA");
        addCamera("cardB");
        // Only cardA's channel gets a cloud order, running to 2099; cardB has none.
        DMDevicePayCloudUtil.setHostPayState(new Gson().<List<CloudRecordInfo>>fromJson("[{\"deviceId\":\"" + channelId + "\","
                + "\"hostId\":\"cardA\",\"startTime\":\"2020-01-01 00:00:00\",\"endTime\":\"2099-01-01 00:00:00\",\"businessSubType\":0}]",
                new TypeToken<List<CloudRecordInfo>>() { }.getType()));
        String bought = cloudCard("cardA");
        String none = cloudCard("cardB");
        assertTrue(bought, bought.contains("2099-01-01"));
        assertTrue(none, none.contains("Not activated"));
        assertNotEquals(bought, none);
    }

    /** Stores a camera of the IoT platform; the id of its channel. */
    private static String addCamera(String hostId) {
        // store returns the Host, and the id of its first channel is returned.
        return AlarmDevices.store(hostId, hostId, com.mobile.basesdk.bean.TDEnumeration.ConnType.ALI,
                com.mobile.basesdk.bean.TDEnumeration.DevType.IpCamera, 1).getChannels().get(0).getStrId();
    }

    /** The texts of the cloud storage card in the live page of the camera. */
    private static String cloudCard(String hostId) {
        Host stored = TDDataSDK.getInstance().getHostById(hostId);
        // The page is built straight from the stored Host in the "host" extra, not from a home
        // row.
        RPMNewRealPlayActivity page = Robolectric.buildActivity(RPMNewRealPlayActivity.class,
                new Intent().putExtra("host", stored)).setup().get();
        View card = ((android.view.ViewGroup) page.findViewById(R.id.rpm_vip_cards)).getChildAt(0);
        // Joins the first card's explain text and, only when its flag is visible, the flag text,
        // with "|" between.
        String texts = ((TextView) card.findViewById(com.pellarel.R.id.tv_card_explain)).getText() + "|"
                + (card.findViewById(com.pellarel.R.id.tv_card_flag).getVisibility() == View.VISIBLE
                ? ((TextView) card.findViewById(com.pellarel.R.id.tv_card_flag)).getText() : "");
        // The host is deleted here, since the @After step acts only on id, which this test leaves
        // null.
        TDDataSDK.getInstance().deleteLocalHost(hostId);
        return texts;
    }

    /** A dome whose channel can move: its live page, opened from its row. */
    private RPMNewRealPlayActivity openDome() throws Exception {
        // The capability answer lists a channel capability whose supported types include
        // "direction".
        String xml = "<Abilities><ChanBasicCapList><ChanBasicCap><capType>zoomdevice</capType>"
                + "<subCap><supportType><item>direction</item></supportType></subCap></ChanBasicCap></ChanBasicCapList></Abilities>";
        // The third argument keys that answer to the channel-1 capabilities request.
        id = AlarmDevices.logOn("dome", "{}",
                "{'CGI /CGI/System/channels/1/capabilities':['" + xml + "']}");
        // the dome answers the PTZ capability query of its channel (CGI)
        com.mobile.basesdk.businness.TDDeviceManage.getInstance().getDeviceInfoByDeviceId(id).setSupportCGI(1);
        return openFromRow();
    }

    /** Plays the device's row of the home, then taps its "More": the live page it opens. */
    private RPMNewRealPlayActivity openFromRow() throws Exception {
        ActivityController<HMHomeActivity> controller = Robolectric.buildActivity(HMHomeActivity.class).setup();
        HMHomeActivity home = controller.get();
        RecyclerView list = home.findViewById(com.zenbeto.R.id.hm_device_list);
        // As in the row test, the device just logged on is expected in the last row.
        int position = list.getAdapter().getItemCount() - 1;
        await(() -> row(list, position).findViewById(com.belrotor.R.id.ll_device_offline).getVisibility() == View.GONE);
        tap(row(list, position).findViewById(com.belrotor.R.id.ll_dev_play_or_stop));
        await(() -> holder(list, position).curSurfaceIsPlay());
        // "More" is tapped only after the row plays, so the intent must carry isPlaying true and
        // channel 1.
        tap(row(list, position).findViewById(com.belrotor.R.id.ll_dev_more));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RPMNewRealPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, ((Channel) intent.getSerializableExtra("channel")).getiNum());
        assertTrue(intent.getBooleanExtra("isPlaying", false));
        return Robolectric.buildActivity(RPMNewRealPlayActivity.class, intent).setup().get();
    }

    private static DeviceManagerViewHolder holder(RecyclerView list, int position) {
        row(list, position);
        return (DeviceManagerViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static int files(String folder) {
        String[] names = new File(folder).list();
        // A missing folder makes File.list return null, counted as zero files.
        return names == null ? 0 : names.length;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0. The event is recycled after
        // dispatch, so the view must not keep it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The PTZ codes the device received, in order. */
    private String ptzCodes() throws Exception {
        JSONArray received = CloudModel.received(id);
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < received.length(); i++) {
            // Only ptz_Control commands count; a comma goes before every code except the first.
            if ("ptz_Control".equals(received.getJSONObject(i).getString("identifier"))) {
                codes.append(codes.length() == 0 ? "" : ",").append(received.getJSONObject(i).getJSONObject("args").getInt("Code"));
            }
        }
        return codes.toString();
    }
}
