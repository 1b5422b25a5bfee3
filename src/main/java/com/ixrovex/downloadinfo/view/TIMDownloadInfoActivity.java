/*
 * Shows the list of download records and draws the file being downloaded right now from its live
 * task state, placed first in the list. reloadDownList refills the shared list from the presenter.
 * resetTaskingDown then takes the running task from DownloadManager, reverses the list and puts
 * that task at the top. The adapter's convert reads the shared taskingDownload field to choose
 * each row's status text and visible controls. Row taps, toolbar taps and dialog confirmations are
 * handed to the presenter. A DownloadManager listener is registered in loadData and removed in
 * onDetach, and it redraws the list when a task's state changes. loadData depends on initPresenter
 * having set mPresenter first.
 */
package com.ixrovex.downloadinfo.view;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.ixrovex.R;
import com.ixrovex.downloadinfo.contract.TIMDownloadInfoContract;
import com.ixrovex.downloadinfo.presenter.TIMDownloadInfoPresenter;
import com.ixrovex.downloadinfo.widget.CustomizedProgressBar;
import com.ixrovex.taskmanager.DownloadManager;
import com.ixrovex.taskmanager.common.TaskInfoConstant;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@Route(path = "/ixrovex/downloadinfo/view/TIMDownloadInfoActivity")
public class TIMDownloadInfoActivity extends BaseActivity implements TIMDownloadInfoContract.TIMDownloadInfoView, View.OnClickListener {
    private RelativeLayout rlBack;
    private RelativeLayout rlClear;
    private TextView tvTitle;
    private RecyclerView rvMyDownload;
    /**
     * On first load this is the list object the presenter returns. Later loads clear and refill
     * that same object, so the reference handed to the adapter through setNewData keeps pointing
     * at the current rows.
     */
    private List<DownloadRecordInfo> downloadRecordInfos;
    private BaseQuickAdapter<DownloadRecordInfo, BaseViewHolder> mBaseQuickAdapter;
    /**
     * Held in a field so that onDetach can pass the same instance to
     * removeOnTaskStateChangeListener.
     */
    private DownloadManager.OnTaskStateChangeListener onTaskStateChangeListener;
    /**
     * Snapshot of the running task taken from DownloadManager.getTasking() in resetTaskingDown.
     * convert compares its fileId with each row: the matching row is drawn from this object's
     * taskStatus and progress, and every other row from its stored successStatus. When it is null,
     * no row is treated as running.
     */
    private DownloadRecordInfo taskingDownload;
    private TIMDownloadInfoPresenter mPresenter;
    /**
     * Each dialog field holds at most one open dialog. Its dismiss method closes it and sets the
     * field to null, both before a replacement is built and in onDetach.
     */
    private AssAlertDialog mSizeLimitDialog;//超限提示
    private AssAlertDialog mChangeTaskDialog;//切换下载提示
    private AssAlertDialog mClearDialog;//清空
    /**
     * Read only by onClickBack, to decide whether leaving this screen should reopen the alarm
     * playback screen with this bundle.
     */
    @Autowired(name = "alarmBundle")
    public Bundle alarmBundle;
    @Autowired(name = "isFromAlarm")
    public boolean isFromAlarm;

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        rlClear.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new TIMDownloadInfoPresenter(this, this);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_tim_download_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The inject call must run before any back navigation, because onClickBack reads the
        // injected isFromAlarm and alarmBundle.
        ARouter.getInstance().inject(this);
        rlBack = (RelativeLayout) findViewById(R.id.btn_tb_left);
        rlClear = (RelativeLayout) findViewById(R.id.btn_tb_right);
        tvTitle = (TextView) findViewById(R.id.tv_tb_title);
        rvMyDownload = (RecyclerView) findViewById(R.id.rv_my_download);
        tvTitle.setText(R.string.tim_info_my_download_title);
    }

    @Override
    protected void loadData() {
        // Without a presenter, neither the adapter nor the task listener is set up. The reload
        // that follows runs while mBaseQuickAdapter is still null, so resetTaskingDown skips its
        // notify, and the list is handed to the adapter further down.
        if (mPresenter == null) {
            return;
        }
        //获取数据
        reloadDownList();
        rvMyDownload.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 10dp gap above every row, the first row included.
        rvMyDownload.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(10);
            }
        });
        // convert first splits rows into the running task and finished records. For the running
        // task: Transcoding hides the progress bar, resets it to 0 and shows a description. Pause
        // shows progress with a restart control. Thumbnail success shows the view control. The
        // three failure states and SpaceNotEnough show a reload control. Any other status is drawn
        // as downloading.
        mBaseQuickAdapter = new BaseQuickAdapter<DownloadRecordInfo, BaseViewHolder>(R.layout.item_download_info) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, DownloadRecordInfo item) {
                helper.setText(R.id.tv_video_name, item.getVideoFileName());
                // Matched by fileId rather than by object identity, because resetTaskingDown puts
                // the manager's task object into the list in place of the stored record.
                if (taskingDownload != null && taskingDownload.getFileId().equals(item.getFileId())) {
                    if (taskingDownload.getTaskStatus() == TaskInfoConstant.TaskState.Transcoding.getValue()) {
                        helper.setText(R.id.tv_download_state, StringUtils.getString(R.string.tim_info_download_state,StringUtils.getString(R.string.tim_info_download_transcoding)));
                        helper.setGone(R.id.ll_progress, false);
                        CustomizedProgressBar customizedProgressBar = helper.getView(R.id.pb_download);
                        // Setting the bar to 0 keeps an earlier progress value from showing when
                        // this view holder is reused for a later bind.
                        customizedProgressBar.setCurrentCount(0);
                        helper.setGone(R.id.iv_download_pause, false);
                        helper.setGone(R.id.iv_download_restart, false);
                        helper.setGone(R.id.iv_download_reload, false);
                        helper.setGone(R.id.tv_see_download, false);
                        helper.setGone(R.id.tv_download_desc, true);
                        helper.setText(R.id.tv_download_desc, StringUtils.getString(R.string.tim_info_download_transcoding_desc));

                    } else if (taskingDownload.getTaskStatus() == TaskInfoConstant.TaskState.DownVideoPause.getValue()) {
                        helper.setText(R.id.tv_download_state, StringUtils.getString(R.string.tim_info_download_state,StringUtils.getString(R.string.tim_info_download_pause)));
                        helper.setGone(R.id.tv_download_desc, false);
                        helper.setGone(R.id.ll_progress, true);
                        CustomizedProgressBar customizedProgressBar = helper.getView(R.id.pb_download);
                        customizedProgressBar.setCurrentCount(taskingDownload.getProgress());
                        // A progress of 45 sets the bar count to 45 and shows the label "45%"
                        // ("%%" in the format gives a literal percent sign).
                        helper.setText(R.id.tv_progress_value, String.format("%d%%", taskingDownload.getProgress()));
                        helper.setGone(R.id.iv_download_pause, false);
                        helper.setGone(R.id.iv_download_restart, true);
                        helper.setGone(R.id.iv_download_reload, false);
                        helper.setGone(R.id.tv_see_download, false);

                    } else if (taskingDownload.getTaskStatus() == TaskInfoConstant.TaskState.DownThumbSuccess.getValue()) {
                        helper.setText(R.id.tv_download_state, StringUtils.getString(R.string.tim_info_download_state,StringUtils.getString(R.string.tim_info_download_success)));
                        helper.setGone(R.id.tv_download_desc, true);
                        helper.setText(R.id.tv_download_desc, StringUtils.getString(R.string.tim_info_file_down_success));
                        helper.setGone(R.id.ll_progress, false);
                        helper.setGone(R.id.iv_download_pause, false);
                        helper.setGone(R.id.iv_download_restart, false);
                        helper.setGone(R.id.iv_download_reload, false);
                        helper.setGone(R.id.tv_see_download, true);
                    } else if (taskingDownload.getTaskStatus() == TaskInfoConstant.TaskState.TranscoderFailed.getValue() ||
                            taskingDownload.getTaskStatus() == TaskInfoConstant.TaskState.DownVideoFailed.getValue() ||
                            taskingDownload.getTaskStatus() == TaskInfoConstant.TaskState.DownThumbFailed.getValue()) {
                        helper.setText(R.id.tv_download_state, StringUtils.getString(R.string.tim_info_download_state,StringUtils.getString(R.string.tim_info_download_failure)));
                        helper.setGone(R.id.tv_download_desc, true);
                        helper.setText(R.id.tv_download_desc, StringUtils.getString(R.string.tim_info_file_down_failure));
                        helper.setGone(R.id.ll_progress, false);
                        helper.setGone(R.id.iv_download_pause, false);
                        helper.setGone(R.id.iv_download_restart, false);
                        helper.setGone(R.id.iv_download_reload, true);
                        helper.setGone(R.id.tv_see_download, false);

                    } else if (taskingDownload.getTaskStatus() == TaskInfoConstant.TaskState.SpaceNotEnough.getValue()) {
                        helper.setText(R.id.tv_download_state, StringUtils.getString(R.string.tim_info_download_state,StringUtils.getString(R.string.tim_info_download_failure)));
                        helper.setGone(R.id.tv_download_desc, true);
                        helper.setText(R.id.tv_download_desc, StringUtils.getString(R.string.tim_info_space_not_enough));
                        helper.setGone(R.id.ll_progress, false);
                        helper.setGone(R.id.iv_download_pause, false);
                        helper.setGone(R.id.iv_download_restart, false);
                        helper.setGone(R.id.iv_download_reload, true);
                        helper.setGone(R.id.tv_see_download, false);

                    } else {
                        // Every status not matched above reaches this branch, so an unlisted state
                        // is shown as downloading, with live progress and a pause control.
                        helper.setText(R.id.tv_download_state, StringUtils.getString(R.string.tim_info_download_state,StringUtils.getString(R.string.tim_info_downloading)));
                        helper.setGone(R.id.tv_download_desc, false);
                        helper.setGone(R.id.ll_progress, true);
                        CustomizedProgressBar customizedProgressBar = helper.getView(R.id.pb_download);
                        customizedProgressBar.setCurrentCount(taskingDownload.getProgress());
                        helper.setText(R.id.tv_progress_value, String.format("%d%%", taskingDownload.getProgress()));
                        helper.setGone(R.id.iv_download_pause, true);
                        helper.setGone(R.id.iv_download_restart, false);
                        helper.setGone(R.id.iv_download_reload, false);
                        helper.setGone(R.id.tv_see_download, false);

                    }
                } else {
                    // Rows that are not the running task use only the stored successStatus.
                    // TASK_SUCCESS shows the view control, TASK_NOT_ENOUGH shows the space message
                    // with reload, and any other value shows the generic failure with reload.
                    if (item.getSuccessStatus() == TaskInfoConstant.TaskSuccessState.TASK_SUCCESS.getValue()) {
                        helper.setText(R.id.tv_download_state, StringUtils.getString(R.string.tim_info_download_state,StringUtils.getString(R.string.tim_info_download_success)));
                        helper.setGone(R.id.tv_download_desc, true);
                        helper.setText(R.id.tv_download_desc, StringUtils.getString(R.string.tim_info_file_down_success));
                        helper.setGone(R.id.ll_progress, false);
                        helper.setGone(R.id.iv_download_pause, false);
                        helper.setGone(R.id.iv_download_restart, false);
                        helper.setGone(R.id.iv_download_reload, false);
                        helper.setGone(R.id.tv_see_download, true);
                    } else if (item.getSuccessStatus() == TaskInfoConstant.TaskSuccessState.TASK_NOT_ENOUGH.getValue()) {
                        helper.setText(R.id.tv_download_state, StringUtils.getString(R.string.tim_info_download_state,StringUtils.getString(R.string.tim_info_download_failure)));
                        helper.setGone(R.id.tv_download_desc, true);
                        helper.setText(R.id.tv_download_desc, StringUtils.getString(R.string.tim_info_space_not_enough));
                        helper.setGone(R.id.ll_progress, false);
                        helper.setGone(R.id.iv_download_pause, false);
                        helper.setGone(R.id.iv_download_restart, false);
                        helper.setGone(R.id.iv_download_reload, true);
                        helper.setGone(R.id.tv_see_download, false);
                    } else {
                        helper.setText(R.id.tv_download_state, StringUtils.getString(R.string.tim_info_download_state,StringUtils.getString(R.string.tim_info_download_failure)));
                        helper.setGone(R.id.tv_download_desc, true);
                        helper.setText(R.id.tv_download_desc, StringUtils.getString(R.string.tim_info_file_down_failure));
                        helper.setGone(R.id.ll_progress, false);
                        helper.setGone(R.id.iv_download_pause, false);
                        helper.setGone(R.id.iv_download_restart, false);
                        helper.setGone(R.id.iv_download_reload, true);
                        helper.setGone(R.id.tv_see_download, false);
                    }
                }
                // Registering these ids lets taps on them reach the item-child listener below.
                // Only controls left visible in the branch above can actually be tapped.
                helper.addOnClickListener(R.id.iv_download_pause, R.id.iv_download_restart, R.id.iv_download_reload, R.id.tv_see_download);
            }
        };
        // The empty view common_no_data is shown while the list has no rows, for example after a
        // clear or when the presenter returns nothing.
        mBaseQuickAdapter.bindToRecyclerView(rvMyDownload);
        mBaseQuickAdapter.setEmptyView(R.layout.common_no_data);
        mBaseQuickAdapter.setNewData(downloadRecordInfos);
        rvMyDownload.setAdapter(mBaseQuickAdapter);
        mBaseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each branch first drops rapid repeated taps through AppUtils.isContinuousClick.
                // Pause, restart and view pass no row to the presenter. Reload passes the record
                // at the tapped position.
                int id = view.getId();
                if (id == R.id.iv_download_pause) {
                    if (AppUtils.isContinuousClick()) {
                        return;
                    }
                    if (mPresenter != null) {
                        mPresenter.onClickDownPause();
                    }

                } else if (id == R.id.iv_download_restart) {
                    if (AppUtils.isContinuousClick()) {
                        return;
                    }
                    if (mPresenter != null) {
                        mPresenter.onClickReStart();
                    }
                } else if (id == R.id.iv_download_reload) {
                    if (AppUtils.isContinuousClick()) {
                        return;
                    }
                    // The position is checked against the current size because the list may have
                    // been cleared and refilled between binding and the tap.
                    if (mPresenter != null && downloadRecordInfos != null && downloadRecordInfos.size() > position) {
                        mPresenter.onClickReload(downloadRecordInfos.get(position));
                    }

                } else if (id == R.id.tv_see_download) {
                    if (AppUtils.isContinuousClick()) {
                        return;
                    }
                    if (mPresenter != null) {
                        mPresenter.onClickSeeDownload();
                    }
                }
            }
        });
        // The listener is called with the record, its new state and a reason value. Only the state
        // value takes part in the checks below.
        onTaskStateChangeListener = new DownloadManager.OnTaskStateChangeListener() {
            @Override
            public void OnTaskStateChange(DownloadRecordInfo info, int state, int stateReson) {
                super.OnTaskStateChange(info, state, stateReson);
                if (mPresenter == null || downloadRecordInfos == null || mBaseQuickAdapter == null) {
                    return;
                }
                // NoneTranscoder refills the list and re-reads the running task. SpaceNotEnough
                // reloads the whole list from the presenter.
                if (state == TaskInfoConstant.TaskState.NoneTranscoder.getValue()) {
                    reloadDownList();
                } else if (state == TaskInfoConstant.TaskState.SpaceNotEnough.getValue()) {
                    reloadDownList();
                }
                // index is used only as a found flag. If info's fileId matches any row, the whole
                // list is redrawn. An update for a file that is not listed changes nothing on
                // screen.
                int size = downloadRecordInfos.size();
                int index = -1;
                for (int i = 0; i < size; i++) {
                    DownloadRecordInfo item = downloadRecordInfos.get(i);
                    if (info.getFileId().equals(item.getFileId())) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    mBaseQuickAdapter.notifyDataSetChanged();
                }

            }
        };
        // DownloadManager is a singleton, so this registration outlives the activity unless
        // onDetach removes it.
        DownloadManager.getInstance().setOnTaskStateChangeListener(onTaskStateChangeListener);
    }

    /**
     * 显示下载数量超限对话框
     *
     * @param isShouldPause true-当前任务未停止 false-当前任务已经停止
     */
    @Override
    public void showSizeLimitDialog(final boolean isShouldPause) {
        // Closing any earlier limit dialog first keeps only one on screen and in the field.
        dismissSizeLimitDialog();
        mSizeLimitDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                if (mPresenter != null) {
                    // isShouldPause selects between the presenter's two recovery paths:
                    // pauseAndReload when the current task is still running, reDownload otherwise.
                    if (isShouldPause) {
                        mPresenter.pauseAndReload();
                    } else {
                        mPresenter.reDownload();
                    }
                }
            }

            @Override
            public void onCancel() {
                // Cancel closes the dialog but leaves the field set. The next
                // dismissSizeLimitDialog call clears it.
                mSizeLimitDialog.dismiss();
            }
        }, StringUtils.getString(R.string.cl_public_hint),
                StringUtils.getString(R.string.tim_info_limit_size_worn, 100),
                StringUtils.getString(R.string.cl_public_cancel),
                StringUtils.getString(R.string.cl_public_sure));
        mSizeLimitDialog.show();

    }

    void dismissSizeLimitDialog() {
        if (mSizeLimitDialog != null) {
            mSizeLimitDialog.dismiss();
            mSizeLimitDialog = null;
        }
    }

    /**
     * 切换任务时显示提示
     *
     * @param isOverSize 是否超出
     */
    @Override
    public void showChangeTaskDialog(boolean isOverSize) {
        dismissChangeTaskDialog();
        String res;
        // isOverSize only picks the message text. Confirming always calls pauseAndReload,
        // whichever text was shown.
        if (isOverSize) {
            res = StringUtils.getString(R.string.tim_info_change_limit_worn, 100);
        } else {
            res = StringUtils.getString(R.string.tim_info_change_task_worn);
        }
        mChangeTaskDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                if (mPresenter != null) {
                    mPresenter.pauseAndReload();
                }
            }

            @Override
            public void onCancel() {
                mChangeTaskDialog.dismiss();
            }
        }, StringUtils.getString(R.string.cl_public_hint),
                res,
                StringUtils.getString(R.string.cl_public_cancel),
                StringUtils.getString(R.string.cl_public_sure));
        mChangeTaskDialog.show();
    }

    private void dismissChangeTaskDialog() {
        if (mChangeTaskDialog != null) {
            mChangeTaskDialog.dismiss();
            mChangeTaskDialog = null;
        }
    }

    /**
     * 显示清空对话框
     */
    private void showClearDialog() {
        dismissClearDialog();
        mClearDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                // Confirming hands the clear action to the presenter. This activity changes no
                // rows here; any refresh comes from a later reload.
                if (mPresenter != null) {
                    mPresenter.onClickClear();
                }
            }

            @Override
            public void onCancel() {
                mClearDialog.dismiss();
            }
        }, StringUtils.getString(R.string.cl_public_hint),
                StringUtils.getString(R.string.tim_info_conform_clear),
                StringUtils.getString(R.string.cl_public_cancel),
                StringUtils.getString(R.string.cl_public_sure));
        mClearDialog.show();
    }

    private void dismissClearDialog() {
        if (mClearDialog != null) {
            mClearDialog.dismiss();
            mClearDialog = null;
        }
    }

    /**
     * 重新加载下载列表
     */
    @Override
    public void reloadDownList() {
        // On the first call the presenter's list object is adopted directly. Later calls keep the
        // adapter's reference by clearing and refilling it. Either way, resetTaskingDown then
        // reorders the result and refreshes the adapter.
        if (mPresenter == null) {
            return;
        }
        if (downloadRecordInfos == null) {
            downloadRecordInfos = mPresenter.getDownloadRecordInfos();
        } else {
            downloadRecordInfos.clear();
            downloadRecordInfos.addAll(mPresenter.getDownloadRecordInfos());
        }
        resetTaskingDown();

    }

    @Override
    public void resetTaskingDown() {
        // This analytics event is logged on every call, including each reload and each
        // state-driven refresh, not only on a button tap.
        MobclickAgent.onEvent(this, "mine_mydownload_onclickResetBtn");
        // Example: the presenter gives [A,B,C] and B is running. B's stored copy is removed,
        // giving [A,C], which is reversed to [C,A]; the manager's B is then inserted first, giving
        // [B,C,A]. With no running task, [A,B,C] becomes [C,B,A]. The reverse is applied to the
        // list as it stands, so calling this without a refill reverses the current order again.
        taskingDownload = DownloadManager.getInstance().getTasking();
        if (downloadRecordInfos != null) {
            if (taskingDownload != null) {
                Iterator<DownloadRecordInfo> iterator = downloadRecordInfos.iterator();
                while (iterator.hasNext()) {
                    DownloadRecordInfo next = iterator.next();
                    if (taskingDownload.getFileId().equals(next.getFileId())) {
                        // Only the first record with the running fileId is removed, and then the
                        // search stops.
                        iterator.remove();
                        break;
                    }
                }
                Collections.reverse(downloadRecordInfos);
                // The manager's own task object is what gets inserted, so its live status and
                // progress are what convert reads for the top row.
                downloadRecordInfos.add(0, taskingDownload);
            } else {
                Collections.reverse(downloadRecordInfos);
            }
        }
        // The adapter is null while loadData performs its first reload, before the adapter has
        // been built.
        if (mBaseQuickAdapter != null) {
            mBaseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetach() {
        // The listener is removed and all three dialogs are dismissed, so neither DownloadManager
        // callbacks nor open dialogs outlast the screen.
        if (onTaskStateChangeListener != null) {
            DownloadManager.getInstance().removeOnTaskStateChangeListener(onTaskStateChangeListener);
        }
        dismissSizeLimitDialog();
        dismissChangeTaskDialog();
        dismissClearDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left toolbar button goes back. The right one logs an analytics event and asks for
        // confirmation before the clear is handed to the presenter.
        if (id == R.id.btn_tb_left) {
            onClickBack();
        } else if (id == R.id.btn_tb_right) {
            MobclickAgent.onEvent(this, "mine_onClickDownloadClearBtn");
            showClearDialog();
        }
    }

    /**
     * Only the first Back press, with a repeat count of 0, is consumed and sent through
     * onClickBack, so the return-to-alarm path applies. Repeats from a held key go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown( final int keyCode, final KeyEvent event) {
        //监听点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onClickBack() {
        // When the screen was opened from an alarm, the alarm playback screen is reopened with the
        // saved bundle and a slide transition, and this screen then finishes. Otherwise it only
        // finishes.
        if (isFromAlarm){
            ARouter.getInstance().build("/ixmedex/alarmdetail/view/MfrmAlarmRemotePlayController").with(alarmBundle)
                    .withTransition(AnimConfig.SLIDE_OUT_FROM_RIGHT, AnimConfig.SLIDE_NO_ANIM).navigation(context);
            finish();
        }else {
            finish();
        }
    }
}
