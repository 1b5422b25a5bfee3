/*
 * Watches for the DownloadManager download-complete broadcast and, when the finished download is
 * the one whose id was stored in the "downloadcomplete" sandbox, shows a one-button dialog with
 * the downloaded file's path. A lazily created singleton keeps one receiver, the current dialog
 * and the activity that shows it. Activities call registerUpdateBroadcastReceiver to start
 * listening and unRegisterUpdateBroadcastReceiver with the same activity to stop. The
 * AppMacro.REQUEST_APP_RESOURCE flag is set to 1 when the dialog is shown, and while it stays 1
 * later broadcasts are ignored.
 */
package com.dranonix.updateinstallmodule;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class UpdateInstallManager {
    /**
     * Created on the first register call and reused for every later activity.
     */
    private UpdataBroadcastReceiver updataBroadcastReceiver;
    private AssOneBtnDialog dialog;
    /**
     * The activity the current dialog was shown on, so unregistering a different activity leaves
     * the dialog open.
     */
    private Activity dialogActivity;

    private static UpdateInstallManager updateInstallManager;

    /**
     * Double-checked lazy creation, so all callers share one receiver and one dialog.
     */
    public static UpdateInstallManager getInstance() {
        if (updateInstallManager == null) {
            synchronized (UpdateInstallManager.class) {
                if (updateInstallManager == null) {
                    updateInstallManager = new UpdateInstallManager();
                }
            }
        }
        return updateInstallManager;
    }

    private UpdateInstallManager() {

    }

    /**
     * 注册更新广播
     */
    public void registerUpdateBroadcastReceiver(Activity activity) {
        if (activity == null) {
            BCLLog.e("activity == null");
            return;
        }
        // Below API 24 nothing is registered and the receiver stays null, so the unregister call
        // skips it too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter intentFilter = new IntentFilter();

            if (updataBroadcastReceiver == null) {
                updataBroadcastReceiver = new UpdataBroadcastReceiver(activity);
            }
            // Fallback screen for the dialog: the one that registered last.
            updataBroadcastReceiver.activity = activity;

            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Android 13 (API level 33) RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(updataBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                activity.registerReceiver(updataBroadcastReceiver, intentFilter);
            }
        }
    }

    public class UpdataBroadcastReceiver extends BroadcastReceiver {
        private Activity activity;

        public UpdataBroadcastReceiver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null) return;
            if (intent == null) return;
            if(AppMacro.REQUEST_APP_RESOURCE == 1){
                return;
            }
            // Only the download whose id was saved under "refernece" passes: with 42 stored, a
            // broadcast for 42 continues and one for 43 returns. A missing extra reads as -1 and a
            // missing stored id as 0.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if(TDLocalSandboxManage.getInstance("downloadcomplete").getLong("refernece", 0)!=downId){
                return;
            }

            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) return;
            // getUriForDownloadedFile returns null unless the download finished successfully, so
            // failed downloads show no dialog.
            Uri fileUri = manager.getUriForDownloadedFile(downId);
            if (fileUri == null) {
                return;
            } else {
                // The flag is set before the dialog is shown, so a repeated broadcast for the same
                // id cannot open a second dialog.
                AppMacro.REQUEST_APP_RESOURCE = 1;
                // Prefers the receiving context when it is an Activity and otherwise uses the last
                // registered activity; if that is also null, showDownloadDialog does nothing.
                showDownloadDialog(context instanceof Activity ? (Activity) context : activity);
            }
        }
    }

    private void showDownloadDialog(Activity activity) {
        if (activity == null) {
            return;
        }

        // Only one dialog is kept; an older one is dismissed before its reference is replaced.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The message joins the warning string and the saved download path with a colon; an empty
        // path leaves text ending in ":".
        String absolutePath = TDLocalSandboxManage.getInstance("downloadcomplete").getString("downpath","");
        dialog = new AssOneBtnDialog(activity, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, BCLStringUtils.format("%s:%s", BCLStringUtils.getString(R.string.cl_download_apk_worn), absolutePath));
        // Recorded so that unregistering dismisses the dialog only for the activity it belongs to.
        dialogActivity = activity;
        dialog.show();
    }

    /**
     * 取消更新广播
     */
    public void unRegisterUpdateBroadcastReceiver(Activity activity) {
        if (activity == null) {
            BCLLog.e("activity == null");
            return;
        }
        if (updataBroadcastReceiver != null) {
            // The receiver must have been registered with this same activity, because Android's
            // unregisterReceiver throws IllegalArgumentException for a receiver it does not hold.
            activity.unregisterReceiver(updataBroadcastReceiver);
            // Clears the fallback only when it is this activity, so a screen that registered later
            // keeps it.
            if (updataBroadcastReceiver.activity == activity) {
                updataBroadcastReceiver.activity = null;
            }
        }
        if (dialog != null && dialogActivity == activity) {
            dialog.dismiss();
            dialog = null;
            dialogActivity = null;
        }
    }

    /**
     * startActivityForResult 专用回调
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * ActivityCompat.requestPermissions 专用回调处理
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
