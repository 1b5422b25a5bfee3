/*
 * Drives the download list screen: it reads stored download records from the data SDK, passes
 * pause and resume to the shared DownloadManager, and handles downloading one record again.
 * onClickReload stores the chosen record, then either asks the view for a dialog or calls
 * reDownload at once. The dialog answers lead to pauseAndReload or reDownload, which use that
 * stored record and then clear it.
 */
package com.ixrovex.downloadinfo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrovex.downloadinfo.contract.TIMDownloadInfoContract;
import com.ixrovex.taskmanager.DownloadManager;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.common.vo.RecodeFile;
import com.mobile.datasdk.business.TDDataSDKManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载：下载记录在本地库中，当前任务由 DownloadManager 执行
 */
public class TIMDownloadInfoPresenter {

    /** 最多保留的下载记录数 */
    public static final int DOWNLOAD_LIMIT = 100;

    private final Context mContext;
    private final TIMDownloadInfoContract.TIMDownloadInfoView mView;
    /** 要重新下载的记录 */
    private DownloadRecordInfo reloadInfo;

    public TIMDownloadInfoPresenter(Context context, TIMDownloadInfoContract.TIMDownloadInfoView view) {
        mContext = context;
        mView = view;
    }

    /**
     * 全部下载记录，按保存的先后
     */
    public List<DownloadRecordInfo> getDownloadRecordInfos() {
        // Copied into a new list on each call, so callers can index or change it without touching
        // what the SDK returned.
        return new ArrayList<>(TDDataSDKManager.getInstance().getDownRecordById(""));
    }

    public void onClickDownPause() {
        DownloadManager.getInstance().pauseTask();
    }

    public void onClickReStart() {
        DownloadManager.getInstance().resumeTask();
    }

    /**
     * A running task is only replaced after the user agrees; past the record limit the user is
     * told that the oldest records go.
     */
    public void onClickReload(DownloadRecordInfo info) {
        reloadInfo = info;
        // Strictly greater: with exactly 100 records the limit is not yet passed, with 101 it is.
        boolean isOverSize = getDownloadRecordInfos().size() > DOWNLOAD_LIMIT;
        if (DownloadManager.getInstance().isTaskRunning()) {
            mView.showChangeTaskDialog(isOverSize);
        } else if (isOverSize) {
            mView.showSizeLimitDialog(false);
        } else {
            reDownload();
        }
    }

    public void pauseAndReload() {
        DownloadManager.getInstance().pauseTask();
        reDownload();
    }

    /**
     * Drops the oldest records past the limit, then downloads the chosen record again.
     */
    public void reDownload() {
        if (reloadInfo == null) {
            return;
        }
        List<DownloadRecordInfo> infos = getDownloadRecordInfos();
        // Deletes from the front while more than the limit remain in this snapshot; 103 records
        // delete indexes 0, 1 and 2. The record being reloaded is skipped but still counted, so in
        // that case one fewer record goes.
        for (int i = 0; infos.size() - i > DOWNLOAD_LIMIT; i++) {
            if (!infos.get(i).getFileId().equals(reloadInfo.getFileId())) {
                TDDataSDKManager.getInstance().deleteDownRecordById(infos.get(i).getFileId());
            }
        }
        // Resets the finished flag. startTask then sets progress 0 and the download state on the
        // same object, so the update below stores those values.
        reloadInfo.setSuccessStatus(0);
        DownloadManager.getInstance().startTask(reloadInfo);
        TDDataSDKManager.getInstance().updateDownRecordCfg(reloadInfo);
        // Cleared so that a second call does nothing until onClickReload picks a record again.
        reloadInfo = null;
        mView.reloadDownList();
    }

    /**
     * 查看下载好的录像：本地录像中与当前任务同名的一个
     */
    public void onClickSeeDownload() {
        ArrayList<RecodeFile> files = TDDataSDKManager.getInstance().getAllRecordFiles();
        DownloadRecordInfo tasking = DownloadManager.getInstance().getTasking();
        // Stays 0 when there is no current task or no file has its name; the first matching file
        // wins.
        int index = 0;
        for (int i = 0; tasking != null && i < files.size(); i++) {
            if (TextUtils.equals(files.get(i).getStrFileName(), tasking.getVideoFileName())) {
                index = i;
                break;
            }
        }
        ARouter.getInstance().build("/minemodule/album/img/MMImageDetailsActivity")
                .withSerializable("RecordFiles", files)
                .withInt("index", index)
                .withInt("tag", 0)
                .navigation(mContext);
    }

    public void onClickClear() {
        TDDataSDKManager.getInstance().clearDownRecordCfg("");
        mView.reloadDownList();
    }
}
