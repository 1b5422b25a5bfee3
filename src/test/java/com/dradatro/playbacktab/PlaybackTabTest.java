/*
 * Drives the home list into RPMNewRealPlayActivity and checks its Playback and Alarm tabs end to
 * end under Robolectric. A test seeds a camera through AlarmDevices and its recordings or events
 * through CloudModel, builds the home, taps a row button and builds the page from the intent the
 * home started. Helpers then poll with await and read the time shaft, the video panel and text
 * views. Recordings are counted by drawing the shaft onto a Canvas and counting the rects its
 * shadow recorded. The id field is shared with @After so the camera a test logs on is forgotten
 * afterwards.
 */
package com.dradatro.playbacktab;

import static com.ixmedex.AlarmDevices.await;
import static com.ixmedex.AlarmDevices.row;
import static com.ixmedex.AlarmDevices.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.standin.CloudModel;
import com.aliyun.standin.CloudPlans;
import com.dradatro.R;
import com.garsavia.realplay.RPMNewRealPlayActivity;
import com.google.android.material.tabs.TabLayout;
import com.ixmedex.AlarmDevices;
import com.mobile.tdp2psdk.TDServerManage;
import com.pellarel.calendar.CalendarWindow;
import com.pellarel.timeline.widget.PlayBackTimeLineView;
import com.pellarel.timeshaft.CWTimeShaft;
import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoScreen;
import com.zenbeto.main.HMHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The live page's Playback and Alarm tabs from the home, and playback of a day's recordings. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTabTest {
    /**
     * Computed once when the class loads, this date prefixes every seeded record so the records
     * fall on the day the shaft opens on.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    private String id;
    private RPMNewRealPlayActivity page;

    @After
    public void forget() {
        // A test that never sets id leaves nothing to forget.
        if (id != null) {
            AlarmDevices.forget(id);
        }
    }

    /** A camera with a cloud storage plan and cloud recordings of today at the spans given ("HH:mm:ss-HH:mm:ss"). */
    private void camera(String... spans) throws Exception {
        // The returned id is kept for the @After cleanup.
        id = AlarmDevices.logOn("cam", "{}", "{}");
        CloudModel.seed("{records:" + records(spans) + "}");
        // Buying a plan is what lets cloud records be found. Without a plan, the page reports that
        // there is no cloud storage.
        CloudPlans.buy(id);
    }

    private static String records(String... spans) {
        StringBuilder records = new StringBuilder();
        for (String span : spans) {
            // A span such as 10:00:00-10:10:00 splits into begin and end times, and the begin time
            // also serves as fileName.
            String[] times = span.split("-");
            // A comma goes before every record except the first, so two spans give [{...},{...}].
            records.append(records.length() == 0 ? "" : ",").append("{productKey:'pk', deviceName:'cam', fileName:'").append(times[0])
                    .append("', beginTime:'").append(TODAY).append(' ').append(times[0]).append("', endTime:'").append(TODAY)
                    .append(' ').append(times[1]).append("', recordType:1}");
        }
        return "[" + records + "]";
    }

    /** Taps the home row's button (Playback or Event): the live page it opens, on the tab it opens. */
    private int open(int button) throws Exception {
        // setup() runs the lifecycle through visible. The tests expect tab 1 for Playback and tab
        // 2 for the event button.
        page = Robolectric.buildActivity(RPMNewRealPlayActivity.class, tapRow(button)).setup().get();
        return ((TabLayout) page.findViewById(com.garsavia.R.id.tab_layout)).getSelectedTabPosition();
    }

    /** The live page that the home row's button starts. */
    private static Intent tapRow(int button) throws Exception {
        HMHomeActivity home = Robolectric.buildActivity(HMHomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(com.zenbeto.R.id.hm_device_list);
        // The camera just logged on is expected in the last row.
        int position = list.getAdapter().getItemCount() - 1;
        // The row is looked up again on each poll because the RecyclerView may rebind it. The tap
        // waits until the row's offline view is hidden.
        await(() -> row(list, position).findViewById(com.belrotor.R.id.ll_device_offline).getVisibility() == View.GONE);
        tap(row(list, position).findViewById(button));
        // The home only starts the page, so its next started intent is what the page is built
        // from.
        return shadowOf(home).getNextStartedActivity();
    }

    private CWTimeShaft shaft() throws Exception {
        // The shaft appears only once the playback content is inflated, so the lookup is polled.
        await(() -> page.findViewById(R.id.time_shaft) != null);
        return page.findViewById(R.id.time_shaft);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private VideoPanel screen() {
        // The container's first child is the VideoScreen, and its current panel is the one that
        // plays.
        return ((VideoScreen) ((ViewGroup) page.findViewById(com.garsavia.R.id.rpm_screen_container)).getChildAt(0)).getCurPanel();
    }

    @Test
    public void playbackOpensOnItsTabAndPlaysTheDayAndEventOpensTheAlarmsWhichShowOverTheVideoInLandscape() throws Exception {
        camera("10:00:00-10:10:00", "11:00:00-11:05:00");
        // An event one second old falls on today and shows in the alarm list.
        CloudModel.seed("{events:[{productKey:'pk', deviceName:'cam', eventType:1, eventId:'e1', eventTime:"
                + (System.currentTimeMillis() - 1000) + "}]}");
        assertEquals(1, open(com.belrotor.R.id.ll_dev_play_back));
        // Two spans draw two bars.
        await(() -> bars() == 2);
        await(() -> screen().getPlayStatus() == VideoPanel.STATE_PLAYING);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Playback starts at the latest recording, 11:00:00. Idling three seconds lets the label
        // reach :01 to :03, depending on how many ticks ran.
        assertTrue(text(R.id.tv_seconds), text(R.id.tv_seconds).matches("11:00:0[1-3]"));

        // A second open builds a new page on the alarm tab. The await below waits for the seeded
        // event's row, which reads "type 1".
        assertEquals(2, open(com.belrotor.R.id.ll_dev_ai_event));
        await(() -> page.findViewById(com.ixmedex.R.id.am_alarm_tab_list) != null
                && ((ViewGroup) page.findViewById(com.ixmedex.R.id.am_alarm_tab_list)).getChildCount() == 1
                && ((TextView) ((ViewGroup) page.findViewById(com.ixmedex.R.id.am_alarm_tab_list)).getChildAt(0)).getText().toString().contains("type 1"));
        tap(page.findViewById(com.garsavia.R.id.rpm_btn_full));
        android.widget.PopupWindow alarms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // After the full-screen tap, the alarm list is expected inside a showing popup. Once the
        // popup is dismissed, the page must request portrait.
        assertTrue(alarms.isShowing() && alarms.getContentView().findViewById(com.ixmedex.R.id.am_alarm_tab_list) != null);
        alarms.dismiss();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
    }

    @Test
    public void inLandscapeAlarmListsTheDaysAlarmsOverTheVideoAndLiveGoesToLiveView() throws Exception {
        camera("10:00:00-10:10:00");
        CloudModel.seed("{events:[{productKey:'pk', deviceName:'cam', eventType:1, eventId:'e1', eventTime:"
                + (System.currentTimeMillis() - 1000) + "}]}");
        open(com.belrotor.R.id.ll_dev_play_back);
        await(() -> screen().getPlayStatus() == VideoPanel.STATE_PLAYING);
        tap(page.findViewById(com.garsavia.R.id.rpm_btn_full));
        // In landscape the tab names are plain text views, so shown() finds the Alarm tab by its
        // visible text.
        shown(page.getWindow().getDecorView(), page.getString(com.garsavia.R.string.rpm_tab_alarm)).performClick();
        android.widget.PopupWindow alarms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup list = alarms.getContentView().findViewById(com.ixmedex.R.id.am_alarm_tab_list);
        await(() -> alarms.isShowing() && list.getChildCount() == 1 && ((TextView) list.getChildAt(0)).getText().toString().contains("type 1"));
        alarms.dismiss();

        shown(page.getWindow().getDecorView(), page.getString(com.garsavia.R.string.rpm_tab_realplay)).performClick();
        com.garsavia.realplay.RPMNewRealPlayView live = (com.garsavia.realplay.RPMNewRealPlayView)
                ((ViewGroup) page.findViewById(com.garsavia.R.id.rpm_view_container)).getChildAt(0);
        // Live view counts as back when the page reports playing-what 0 and its surface plays this
        // camera.
        await(() -> live.getPlayingWhat() == 0 && live.curSurfaceIsPlay(id));
        // A tap on the video hides the landscape menus; the next shows again live's alone.
        ViewGroup menus = (ViewGroup) live.getHorMenu().getParent();
        tapVideo(); // taken as the tap that closed the alarm list (CustomTabView.eventCanceled)
        assertEquals(View.VISIBLE, live.getHorMenu().getVisibility());
        // The second tap hides live's menu and the third shows it again. The loop then requires
        // that live's menu is the only visible child.
        tapVideo();
        assertEquals(View.GONE, live.getHorMenu().getVisibility());
        tapVideo();
        for (int i = 0; i < menus.getChildCount(); i++) {
            assertEquals(menus.getChildAt(i) == live.getHorMenu(), menus.getChildAt(i).getVisibility() == View.VISIBLE);
        }
    }

    private void tapVideo() {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and place make a tap without movement. Idling one
        // second runs work the main looper has posted with a delay.
        screen().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        screen().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void playbackPlaysTheLatestRecordingAlsoWhenTheDaysFilesAreFoundBeforeTheTabShows() throws Exception {
        camera("10:00:00-10:10:00", "11:00:00-11:05:00");
        // The page is stopped before visible(), so its tabs are not yet laid out when the first
        // search answers.
        ActivityController<RPMNewRealPlayActivity> controller = Robolectric.buildActivity(RPMNewRealPlayActivity.class,
                tapRow(com.belrotor.R.id.ll_dev_play_back)).create().start().postCreate(null).resume();
        for (int i = 0; i < 200; i++) { // the first search answers while the tabs are not laid out yet
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // visible() attaches the window late, and the page must still play from the latest
        // recording.
        page = controller.visible().get();
        await(() -> screen().getPlayStatus() == VideoPanel.STATE_PLAYING);
        assertEquals(2, bars());
        assertTrue(text(R.id.tv_seconds), text(R.id.tv_seconds).startsWith("11:00:0"));
    }

    @Test
    public void aSeekPlaysFromItsTimeTheCardShowsTheDayAndAnEmptyDaySaysSo() throws Exception {
        camera("10:00:00-10:10:00", "11:00:00-11:05:00");
        open(com.belrotor.R.id.ll_dev_play_back);
        await(() -> bars() == 2);
        // The shaft's Calendar is moved to 10:05:00 of the same day.
        Calendar seek = shaft().getCurTimeShaftTime();
        seek.set(Calendar.HOUR_OF_DAY, 10);
        seek.set(Calendar.MINUTE, 5);
        seek.set(Calendar.SECOND, 0);
        shaft().updatePlayTime(seek);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP on the shaft commits the position, as releasing a drag would.
        shaft().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        await(() -> screen().getPlayStatus() == VideoPanel.STATE_PLAYING);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After two seconds the label reads 10:05:01 or 10:05:02.
        assertTrue(text(R.id.tv_seconds), text(R.id.tv_seconds).matches("10:05:0[1-2]"));

        page.findViewById(R.id.rl_device_play).performClick();
        // rl_device_play switches to the device's recordings. The two bars must come back and
        // playback must start from 11:00.
        await(() -> bars() == 2 && screen().getPlayStatus() == VideoPanel.STATE_PLAYING);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the card's time, not the cloud player's
        assertTrue(text(R.id.tv_seconds), text(R.id.tv_seconds).matches("11:00:0[1-2]"));
        page.findViewById(R.id.tv_date).performClick();
        CalendarWindow calendar = (CalendarWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Polls until today's cell carries the underline flag.
        await(() -> (shown(calendar.getContentView(), String.valueOf(today)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // The previous day is picked, or day 2 when today is the 1st. Either way it is a day with
        // no seeded records.
        shown(calendar.getContentView(), String.valueOf(today == 1 ? 2 : today - 1)).performClick();
        calendar.getContentView().findViewById(R.id.cw_calendar_ok).performClick();
        // An empty day shows the no-playback hint and draws no bars.
        await(() -> page.findViewById(R.id.ll_no_record_hint).getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.cw_no_play_back_video_notice), text(R.id.tv_no_record_msg));
        assertEquals(0, bars());
    }

    @Test
    public void aCameraWithoutACloudPlanFindsNoCloudRecordingsAndPlaysItsCards() throws Exception {
        id = AlarmDevices.logOn("cam", "{}", "{}");
        // Cloud and card records are seeded separately. Without a plan the cloud side says so even
        // though records exist.
        CloudModel.seed("{records:" + records("10:00:00-10:10:00") + ", cardRecords:" + records("11:00:00-11:05:00") + "}");
        open(com.belrotor.R.id.ll_dev_play_back);
        await(() -> page.findViewById(R.id.ll_no_record_hint).getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.cw_no_cloud_storage), text(R.id.tv_no_record_msg));
        assertEquals(0, bars());

        page.findViewById(R.id.rl_device_play).performClick();
        await(() -> bars() == 2);
        await(() -> screen().getPlayStatus() == VideoPanel.STATE_PLAYING);
    }

    @Test
    public void theCardsRecordTypesShowForACameraThatSearchesByThem() throws Exception {
        // The camera declares the filterstream capability, and with it the record-type selector
        // shows on the card side.
        id = AlarmDevices.logOn("cam", "{sys_SystemCapability:'{filterstream:1}'}", "{}");
        open(com.belrotor.R.id.ll_dev_play_back);
        page.findViewById(R.id.rl_device_play).performClick();
        await(() -> page.findViewById(R.id.rl_select_alarm_type).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theProfessionalModeKeepsTheChannelAndGroupsCloseRecordingsIntoCards() throws Exception {
        // The 10:00 and 10:20 recordings are expected in one card and 14:00 in another. The latest
        // card comes first, so card 0 holds 1 file and card 1 holds 2.
        camera("10:00:00-10:10:00", "10:20:00-10:30:00", "14:00:00-14:10:00");
        open(com.belrotor.R.id.ll_dev_play_back);
        await(() -> bars() == 3);
        page.findViewById(R.id.pbm_mm_mode).performClick();
        // Switching mode asks for confirmation, which AlarmDevices.confirm() accepts.
        AlarmDevices.confirm();
        await(() -> page.findViewById(R.id.pbm_professional_timeline) != null);
        PlayBackTimeLineView timeLine = page.findViewById(R.id.pbm_professional_timeline);
        await(() -> timeLine.getPresenter().getRecordCards().size() == 2);
        assertEquals(1, timeLine.getPresenter().getRecordCards().get(0).files.size());
        assertEquals(2, timeLine.getPresenter().getRecordCards().get(1).files.size());
    }

    @Test
    public void aCaptureShowsItsThumbnailAndADownloadedRecordingReachesMyDownloads() throws Exception {
        camera("09:00:00-09:01:00");
        open(com.belrotor.R.id.ll_dev_play_back);
        await(() -> screen().getPlayStatus() == VideoPanel.STATE_PLAYING);
        // A capture shows a thumbnail popup. Clicking it opens the image details with the captured
        // file in the RecordFiles extra, and that file must not be empty.
        page.findViewById(R.id.pbm_mm_capture).performClick();
        android.widget.PopupWindow thumbnail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(thumbnail.isShowing());
        assertTrue(thumbnail.getContentView().findViewById(R.id.img_capturethumbnail) != null);
        thumbnail.getContentView().findViewById(R.id.rl_capturethumbnail).performClick();
        Intent picture = shadowOf(page).getNextStartedActivity();
        assertEquals(com.bravobex.album.img.MMImageDetailsActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(new java.io.File(((java.util.List<com.mobile.common.vo.RecodeFile>) picture.getSerializableExtra("RecordFiles")).get(0).getStrImage()).length() > 0);

        page.findViewById(R.id.pbm_mm_download).performClick();
        com.ixrovex.downloadinfo.view.TIMDownloadInfoActivity downloads = Robolectric.buildActivity(com.ixrovex.downloadinfo.view.TIMDownloadInfoActivity.class).setup().get();
        RecyclerView list = downloads.findViewById(com.ixrovex.R.id.rv_my_download);
        // Seventy seconds of main-looper time lets the download finish. The task then reports
        // progress 100 and an .mp4 named by its file id exists.
        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(com.ixrovex.R.id.tv_see_download).getVisibility());
        assertEquals(100, com.ixrovex.taskmanager.DownloadManager.getInstance().getTasking().getProgress());
        assertTrue(new java.io.File(com.mobile.commonlibrary.common.common.AppMacro.RECORDFILE_PATH
                + com.ixrovex.taskmanager.DownloadManager.getInstance().getTasking().getFileId() + ".mp4").length() > 0);
    }

    /** The recordings the time shaft draws, one bar each. */
    private int bars() throws Exception {
        // A fresh Canvas records draw calls in its shadow, and the rect count is taken as the
        // number of bars.
        Canvas canvas = new Canvas();
        shaft().draw(canvas);
        return shadowOf(canvas).getRectPaintHistoryCount();
    }

    /** The text shown under the view that reads the text given (a calendar's day of the month, a button). */
    private static TextView shown(View view, String text) {
        // Searches depth-first and returns the first text view that matches the text exactly and
        // is shown. isShown() also checks ancestors, so hidden copies of the same label are
        // skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition keeps leaf views from being walked. The search
        // returns null when nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView cell = shown(((ViewGroup) view).getChildAt(i), text);
            if (cell != null) {
                return cell;
            }
        }
        return null;
    }

    @Test
    public void aDeviceAddedByItsIdPlaysLiveAndItsCardFromTheHomeAndWhenItShutsDownSaysSoKeepsLiveOffAndGoesBack() throws Exception {
        // The id is set directly instead of through logOn, but it still goes to @After for
        // cleanup.
        id = "1000000000000000000191";
        TDServerManage.getInstance().setDeviceOnline(id, true);
        Calendar ten = Calendar.getInstance();
        ten.set(ten.get(Calendar.YEAR), ten.get(Calendar.MONTH), ten.get(Calendar.DAY_OF_MONTH), 10, 0, 0);
        // The card record starts at 10:00 today and lasts 600000 ms (ten minutes). Both times are
        // cut to whole seconds by /1000*1000.
        TDServerManage.getInstance().addCardRecord(id, ten.getTimeInMillis() / 1000 * 1000, ten.getTimeInMillis() / 1000 * 1000 + 600000);
        AlarmDevices.store(id, "Gate");
        HMHomeActivity home = Robolectric.buildActivity(HMHomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(com.zenbeto.R.id.hm_device_list);
        View row = row(list, list.getAdapter().getItemCount() - 1);
        tap(row.findViewById(com.belrotor.R.id.rl_start_play));
        // screenIn() finds the row's own VideoScreen for the home's live preview.
        await(() -> screenIn(row).getCurPanel().getPlayStatus() == VideoPanel.STATE_PLAYING);

        assertEquals(1, open(com.belrotor.R.id.ll_dev_play_back));
        await(() -> bars() == 1 && screen().getPlayStatus() == VideoPanel.STATE_PLAYING);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(text(R.id.tv_seconds), text(R.id.tv_seconds).matches("10:00:0[1-2]"));

        // Changing the work state is expected to bring up the shut-down dialog on the open page.
        TDServerManage.getInstance().setDeviceWorkState(id, 2);
        ShadowLooper.idleMainLooper(); // the home binds the row again; debug ARouter toasts its missing update-check route
        TextView notice = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(page.getString(R.string.pbm_device_has_shut_down), notice.getText().toString());
        TabLayout tabs = page.findViewById(com.garsavia.R.id.tab_layout);
        tabs.getTabAt(0).getCustomView().performClick();
        assertEquals(page.getString(com.garsavia.R.string.rpm_device_has_shut_down), AlarmDevices.toast());
        // A tap on the live tab only raises a toast, and the selection stays on Playback.
        assertEquals(1, tabs.getSelectedTabPosition());
        AlarmDevices.confirm();
        // Confirming the dialog finishes the page.
        assertTrue(page.isFinishing());
    }

    private static VideoScreen screenIn(View view) {
        // Searches depth-first but never descends into a VideoScreen. A view that is itself a
        // VideoScreen skips the loop and is returned.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof VideoScreen) && i < ((ViewGroup) view).getChildCount(); i++) {
            VideoScreen found = screenIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof VideoScreen ? (VideoScreen) view : null;
    }
}
