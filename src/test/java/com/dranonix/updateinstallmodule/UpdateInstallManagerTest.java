/*
 * A Robolectric test of how a finished download reaches HMHomeActivity. Two downloads are marked
 * successful in the shadow DownloadManager, one id is stored in the "downloadcomplete" preferences
 * with its path, and a completion broadcast is sent for each. Only the stored id's broadcast may
 * show a dialog: it belongs to the open home and ends its message with the stored path, and a
 * repeat broadcast after dismissal adds no second dialog.
 */
package com.dranonix.updateinstallmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.zenbeto.main.HMHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** While the home is open, the download of the app's update finishing shows the install prompt on it, once. */
@RunWith(RobolectricTestRunner.class)
public class UpdateInstallManagerTest {

    /** The system's downloader finishes a download. */
    private static long download(DownloadManager downloads, String name) {
        // Enqueuing on the shadow DownloadManager returns the request id; the shadow request is
        // then marked successful so it reads as finished.
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/" + name)));
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return id;
    }

    private static void complete(Application app, long id) {
        // The broadcast carries the id in EXTRA_DOWNLOAD_ID. Idling the main looper lets the
        // receivers run before the caller asserts.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void onlyTheUpdatesDownloadShowsTheInstallPromptAndOnlyOnce() {
        AppMacro.REQUEST_APP_RESOURCE = 0;
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long other = download(downloads, "other.apk");
        long update = download(downloads, "update.apk");
        // "refernece" holds the update's id and "downpath" the path the prompt text must end with.
        // commit writes synchronously, before either home is built.
        app.getSharedPreferences("downloadcomplete", Context.MODE_PRIVATE).edit()
                .putLong("refernece", update).putString("downpath", "/sdcard/Download/update.apk").commit();
        Robolectric.buildActivity(HMHomeActivity.class).setup().pause().stop().destroy(); // turned: made anew
        // This second home is the one the prompt is later checked against.
        ActivityController<HMHomeActivity> home = Robolectric.buildActivity(HMHomeActivity.class).setup();

        complete(app, other);
        // The other download's id does not match the stored one, so no dialog may appear.
        assertNull(ShadowDialog.getLatestDialog());
        complete(app, update);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertSame(home.get(), ActivityUtils.getActivityByContext(prompt.getContext()));
        // The message is expected as the cl_download_apk_worn text, a colon, then the stored path.
        assertEquals(app.getString(R.string.cl_download_apk_worn) + ":/sdcard/Download/update.apk",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.dismiss();
        complete(app, update);
        // getShownDialogs counts every dialog shown in the test, so one means the third broadcast
        // for the same id showed nothing new.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        home.pause().stop().destroy();
    }
}
