/*
 * Tests the downloads screen over download records stored through the data SDK for a camera logged
 * on in storeDownloads. storeDownloads also pauses any task DownloadManager holds and sets first
 * to 1 when a task is still held, since that task takes row 0 and shifts every stored record down
 * by one. Tests store records, open the screen through its route and press row buttons through
 * tap, whose pause keeps presses apart for buttons that ignore double taps. The run ends with the
 * activity destroyed and the camera forgotten.
 */
package com.ixrovex.downloadinfo.view;

import static com.ixmedex.AlarmDevices.confirm;
import static com.ixmedex.AlarmDevices.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixmedex.AlarmDevices;
import com.ixrovex.R;
import com.ixrovex.taskmanager.DownloadManager;
import com.ixrovex.taskmanager.common.TaskInfoConstant;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.datasdk.business.TDDataSDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My downloads: stored downloads newest first; a failed one downloaded again, paused (it stays paused), restarted, the list cleared. */
@RunWith(RobolectricTestRunner.class)
public class TIMDownloadInfoActivityTest {
    private ActivityController<TIMDownloadInfoActivity> controller;
    /** The camera whose recordings the downloads are. */
    private static String camera;

    /** The row of the first stored download: a task left from before stays on top. */
    private int first;

    @Before
    public void storeDownloads() throws Exception {
        camera = AlarmDevices.logOn("cam", "{}", "{}");
        TDDataSDKManager.getInstance().clearDownRecordCfg("");
        DownloadManager.getInstance().pauseTask();
        // A task still held after pausing is listed on top, so first is 1 then and 0 otherwise.
        first = DownloadManager.getInstance().getTasking() == null ? 0 : 1;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        AlarmDevices.forget(camera);
    }

    /**
     * Start time is a minute before end; 0 as successStatus is what the tests expect to show as
     * failed.
     */
    private static void store(String fileId, int successStatus) {
        DownloadRecordInfo info = new DownloadRecordInfo();
        info.setFileId(fileId);
        info.setVideoFileName(fileId + ".mp4");
        info.setSuccessStatus(successStatus);
        info.setDeviceId(camera);
        info.setChannelNo(1);
        info.setStartTime(System.currentTimeMillis() - 60000);
        info.setEndTime(System.currentTimeMillis());
        TDDataSDKManager.getInstance().updateDownRecordCfg(info);
    }

    private TIMDownloadInfoActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/ixrovex/downloadinfo/view/TIMDownloadInfoActivity").navigation(app);
        controller = Robolectric.buildActivity(TIMDownloadInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return controller.get();
    }

    private static void tap(View row, int button) throws InterruptedException {
        AlarmDevices.tap(row.findViewById(button));
    }

    @Test
    public void downloadsAFailedOneAgainPausesItAndClears() throws Exception {
        store("first", TaskInfoConstant.TaskSuccessState.TASK_SUCCESS.getValue());
        // Stored last, the failed record is listed first, at row first.
        store("second", 0);
        TIMDownloadInfoActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_my_download);
        View failed = AlarmDevices.row(list, first);
        assertEquals("second.mp4", text(failed, R.id.tv_video_name));
        assertEquals(activity.getString(R.string.tim_info_download_state, activity.getString(R.string.tim_info_download_failure)), text(failed, R.id.tv_download_state));
        // The successful record in the next row offers its see-download action.
        assertEquals(View.VISIBLE, AlarmDevices.row(list, first + 1).findViewById(R.id.tv_see_download).getVisibility());

        // Reloading the failed record makes it the running task on row 0.
        tap(failed, R.id.iv_download_reload);
        View running = AlarmDevices.row(list, 0);
        assertEquals("second.mp4", text(running, R.id.tv_video_name));
        assertEquals(activity.getString(R.string.tim_info_download_state, activity.getString(R.string.tim_info_downloading)), text(running, R.id.tv_download_state));
        tap(running, R.id.iv_download_pause);
        // Advances the main looper 15 seconds of virtual time so the updates posted after the
        // pause run before the row is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));
        View paused = AlarmDevices.row(list, 0);
        assertEquals(activity.getString(R.string.tim_info_download_state, activity.getString(R.string.tim_info_download_pause)), text(paused, R.id.tv_download_state));
        assertEquals(View.VISIBLE, paused.findViewById(R.id.iv_download_restart).getVisibility());
        tap(paused, R.id.iv_download_restart);
        assertTrue(DownloadManager.getInstance().isTaskRunning());

        // The toolbar's right button asks to clear the list; confirm answers that dialog.
        activity.findViewById(R.id.btn_tb_right).performClick();
        confirm();
        assertTrue(TDDataSDKManager.getInstance().getDownRecordById("").isEmpty());
    }

    @Test
    public void anotherDownloadWhileOneRunsOrPastTheLimitAsksFirst() throws Exception {
        // 101 failed records, old0 to old100, with old100 newest and listed at row first.
        for (int i = 0; i <= 100; i++) {
            store("old" + i, 0);
        }
        TIMDownloadInfoActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_my_download);
        tap(AlarmDevices.row(list, first), R.id.iv_download_reload);
        // Past the limit, the reload asks before doing anything, so the count is still 101.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(101, TDDataSDKManager.getInstance().getDownRecordById("").size());
        confirm();
        // Confirming drops one stored record to keep 100 and starts the reload.
        assertEquals(100, TDDataSDKManager.getInstance().getDownRecordById("").size());
        assertTrue(DownloadManager.getInstance().isTaskRunning());

        DownloadRecordInfo running = DownloadManager.getInstance().getTasking();
        assertEquals("old100", running.getFileId());
        // Row 1 holds old99 below the running old100 on row 0.
        tap(AlarmDevices.row(list, 1), R.id.iv_download_reload);
        // While a task runs, reloading another only asks; the running task is unchanged until
        // confirmed.
        assertEquals(running, DownloadManager.getInstance().getTasking());
        confirm();
        // Confirming pauses old100 and makes old99 the running task.
        assertEquals(TaskInfoConstant.TaskState.DownVideoPause.getValue(), running.getTaskStatus());
        assertEquals("old99", DownloadManager.getInstance().getTasking().getFileId());
    }
}
