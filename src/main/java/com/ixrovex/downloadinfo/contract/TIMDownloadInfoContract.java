package com.ixrovex.downloadinfo.contract;

/**
 * 我的下载
 */
public interface TIMDownloadInfoContract {

    interface TIMDownloadInfoView {

        /**
         * 下载记录超出上限的提示
         *
         * @param isShouldPause true-当前任务未停止 false-当前任务已经停止
         */
        void showSizeLimitDialog(boolean isShouldPause);

        /**
         * 切换下载任务的提示
         *
         * @param isOverSize 下载记录是否超出上限
         */
        void showChangeTaskDialog(boolean isOverSize);

        void reloadDownList();

        void resetTaskingDown();
    }
}
