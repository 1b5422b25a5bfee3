/*
 * Shows each device's alarm push settings and lets the user change them. loadData asks the
 * presenter for the device list. getAllP2PHostsResult then marks each device online when the SDK
 * has an easy device for its id, and runs that device's offline-alarm, push, face and port queries
 * together before the list is refreshed. Switch taps go to the presenter after a network check.
 * The presenter answers through the success and failure callbacks, which replace the bean in mList
 * and set the switch of a visible row. Face, universal and port taps open other screens through
 * ARouter, passing the device id, the host or the capability flags.
 */
package com.ixmedex.alarmpush.view;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.ixmedex.alarmpush.adapter.AMAlarmPushAdapter;
import com.ixmedex.alarmpush.contract.AMAlarmPushContract;
import com.ixmedex.alarmpush.presenter.AMAlarmPushPresenter;
import com.ixmedex.common.bean.AMAPInfoBean;
import com.ixmedex.common.util.recycleritemanim.ExpandableViewHoldersUtil;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.util.NetUtils;
import com.mobile.commonlibrary.common.util.RxJavaUtils;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.datasdk.bean.Host;
import com.mobile.easysdk.sdk.TDEasySDK;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警推送
 */
@Route(path = "/ixmedex/push/AMAlarmPushActivity")
public class AMAlarmPushActivity extends BaseActivity implements AMAlarmPushContract.AMAlarmPushView {

    /** 返回，标题栏，RecyclerView，适配器，空视图 */
    private RelativeLayout mBtnTbLeft;
    private TextView mTbTitle;
    private RecyclerView mRvAlarmPush;
    private AMAlarmPushAdapter mAdapter;
    private RelativeLayout mRlEmpty;

    /** 设备列表 */
    private List<AMAPInfoBean> mList;

    /** 当前操作的开关 */

    /** P2P表数据操作 */
    private AMAlarmPushPresenter mPresenter;

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initPresenter() {
        // loadData and every click listener call mPresenter, so it has to be set before them; the
        // activity is passed in as the view that receives the presenter's callbacks.
        mPresenter = new AMAlarmPushPresenter(this, context);
    }

    @Override
    public int getLayout() {
        // The layout must hold the toolbar, list and empty-view ids that initView looks up.
        return R.layout.activity_amalarm_push;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        mTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        mRvAlarmPush = (RecyclerView) findViewById(R.id.rv_alarm_push);
        mRlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        //设置能够展开的item
        ExpandableViewHoldersUtil expandableViewHoldersUtil = new ExpandableViewHoldersUtil()
                .setExplanedList(new ArrayList<Integer>());
        // The helper starts from a fresh empty list of expanded positions and is handed to the
        // adapter below.
        expandableViewHoldersUtil.resetExpanedList();
        expandableViewHoldersUtil.setNeedExplanedOnlyOne(false);
        // The adapter gets no rows here; it is filled only through setList once the device list
        // has arrived.
        mAdapter = new AMAlarmPushAdapter(this);
        mRvAlarmPush.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setExpandableUtil(expandableViewHoldersUtil);
        mRvAlarmPush.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // The fetch result does not come back here; the presenter delivers it to
        // getAllP2PHostsResult.
        mTbTitle.setText(getString(R.string.am_alarm_push));
        // 获取p2p信息列表
        mPresenter.getAllP2PHosts();
    }
    /**
     * 获取P2P信息表
     */
    @Override
    public void getAllP2PHostsResult(final List<AMAPInfoBean> list) {
        // 设备列表
        mList = list;
        // A null or empty list starts no queries and only shows the empty view.
        if (mList != null && mList.size() > 0) {
            // flatMap queries every device at once. A device whose merged queries fail does not
            // stop the others; its error is passed on at the end, and onError then shows the list anyway.
            Observable.fromIterable(list)
                    .flatMap(new Function<AMAPInfoBean, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(AMAPInfoBean amapInfoBean) throws Exception {
                            // indexOf finds the first equal element, so two beans that are equal
                            // by equals would both get the first one's position. The position
                            // travels with each query so that replies can find their row.
                            int pos = list.indexOf(amapInfoBean); // 设备在列表中的位置
                            LogUtils.i(pos);
                            Host host = amapInfoBean.getPushEnableInfo().getHost();
                            // Because of subscribeOn, fromIterable emits on a computation thread,
                            // so this SDK lookup and the presenter calls below run off the main
                            // thread. The online flag is set before any of the device's queries
                            // starts.
                            amapInfoBean.setHostIsOnline(TDEasySDK.getInstance().getEasyDevice(host.getStrId()) != null);
                            // Each device's four queries are merged with delayed errors, so one
                            // failing query does not cut off the others. The offline, push and
                            // port queries each get a timeout of 3 whose message names the device
                            // caption and the query that ran out. The face query has no timeout
                            // and ends only when its own source ends.
                            return Observable.mergeDelayError(
                                    mPresenter.getP2POffLineAlarmEnable(pos, amapInfoBean)    // 是否支持设备断网报警
                                            .compose(RxJavaUtils.<Object>timeout(3, StringUtils.getString(R.string.acquire_timeout, host.getStrCaption(), StringUtils.getString(R.string.acquire_offline_timeout)))),
                                    mPresenter.getP2PAlarmPushEnable(pos, amapInfoBean)
                                            .compose(RxJavaUtils.<Object>timeout(3, StringUtils.getString(R.string.acquire_timeout, host.getStrCaption(), StringUtils.getString(R.string.acquire_alarm_push_timeout)))),
                                    mPresenter.p2PFaceAlarmEnableIsShow(pos, amapInfoBean),  // 是否支持人脸报警
                                    mPresenter.p2PPortAlarmEnableIsShow(pos, amapInfoBean)
                                            .compose(RxJavaUtils.<Object>timeout(3, StringUtils.getString(R.string.acquire_timeout, host.getStrCaption(), StringUtils.getString(R.string.acquire_port_timeout)))));
                        }
                    }, true).compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // The progress dialog and the rows appear as soon as the chain is
                            // subscribed. The final refresh in onComplete or onError re-binds the
                            // same beans with whatever the queries left in them.
                            showMyProgressDialog();
                            mAdapter.setList(mList);
                            mAdapter.notifyDataSetChanged();
                        }

                        // Emitted values are ignored; results are read from the beans at the final
                        // refresh.
                        @Override
                        public void onNext(Object o) {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // With delayed errors, several failures arrive as one RxJava
                            // CompositeException whose message is a summary, so only a lone
                            // failure shows its own timeout text here.
                            String msg = throwable.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                LogUtils.d(msg);
                                ToastUtils.showShort(msg);
                            }
                            // The error path ends like onComplete: the dialog is hidden and the
                            // whole list is shown, including devices whose queries failed.
                            hiddenProgressDialog();
                            mRlEmpty.setVisibility(View.GONE);
                            mAdapter.setList(mList);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onComplete() {
                            // Reached only when every device's merged queries ended without error.
                            LogUtils.d();
                            hiddenProgressDialog();
                            mRlEmpty.setVisibility(View.GONE);
                            mAdapter.setList(mList);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
        } else {
            // This is the only place the empty view is made visible; both endings of the query
            // chain hide it.
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }
    /** 断网报警回调 */
    @Override
    public void setP2POffLineAlarmEnableSuccess(int position, AMAPInfoBean info) {
        // Assumes mList still has the same order as when the position was taken. The row at the
        // position shows the new state when it is on screen; a later bind reads it from the bean.
        mList.set(position, info);
        RecyclerView.ViewHolder row = mRvAlarmPush.findViewHolderForAdapterPosition(position);
        if (row != null) {
            ((AssSwitchButton) row.itemView.findViewById(R.id.sbtn_ap_device_offline)).setChecked(info.isOfflineAlarmEnable());
        }

    }
    @Override
    public void setP2POffLineAlarmEnableFailure(int error) {
        // The error code is appended in parentheses; for example, error 7 gives the failure text
        // followed by "(7)".
        ToastUtils.showShort(getString(R.string.am_remote_setting_menu_set_offline_alarm_enable_failed) + "("+error+")");
    }
    /** 报警推送开关，成功或者失败 */
    @Override
    public void setP2PAlarmPushEnableSuccess(int position, AMAPInfoBean info) {
        mList.set(position, info);
        // The reply updates the switch of its own row, as setP2POffLineAlarmEnableSuccess does.
        RecyclerView.ViewHolder row = mRvAlarmPush.findViewHolderForAdapterPosition(position);
        // The push state is read from the nested push info, while the offline flag above sits on
        // the bean itself.
        if (row != null) {
            ((AssSwitchButton) row.itemView.findViewById(R.id.sbtn_ap)).setChecked(info.getPushEnableInfo().isPushEnable());
        }
    }
    @Override
    public void setP2PAlarmPushEnableFailure(int error) {
        // 设置报警推送失败
        ToastUtils.showShort(getString(R.string.am_remote_setting_menu_set_alarm_push_failed) + "("+error+")");
    }

    /**
     * The back button only closes the screen; nothing is saved here, because each switch change is
     * sent at the moment it is tapped.
     */
    @Override
    protected void addListener() {
        // 返回按钮
        mBtnTbLeft.setOnClickListener(v -> finish());
        //列表 item 事件处理
        mAdapter.setAlarmPushClickListener(new AMAlarmPushAdapter.OnAlarmPushClickListener() {
            @Override
            public void onSbtnClick(int position, final AssSwitchButton view) {
                // This listener never sets the switch itself; the shown state comes only from the
                // success callbacks after the presenter's reply.
                if (!NetUtils.isConnected(AMAlarmPushActivity.this)) {
                    ToastUtils.showShort(getResources().getString(R.string.cl_net_fail));
                    return;
                }
                // The bean and its position go to the presenter, and the position comes back in
                // setP2PAlarmPushEnableSuccess to find the row.
                mPresenter.setP2PAlarmPushEnable(position, mList.get(position));
            }

            @Override
            public void onSbtnDeviceOfflineClick(int position, final AssSwitchButton view) {
                if (!NetUtils.isConnected(AMAlarmPushActivity.this)) {
                    ToastUtils.showShort(getResources().getString(R.string.cl_net_fail));
                    return;
                }
                // As above, but the position comes back in setP2POffLineAlarmEnableSuccess.
                mPresenter.setP2POffLineAlarmEnable(position, mList.get(position));
            }

            // The face screen gets the device id and the support flags as they stand in the bean
            // at the moment of the tap.
            @Override
            public void onFaceClick(int position, AMAPInfoBean info) {
                //人脸报警
                ARouter.getInstance().build("/ixmedex/push/AMAPPostFaceAlarmActivity")
                .withSerializable("strId", info.getPushEnableInfo().getHost().getStrId())
                .withBoolean("isSupportNewFaceAlarmEnable", info.isSupportNewFaceAlarmEnable())
                .withBoolean("isSupportCheckAlarm", info.isSupportCheckAlarm())
                .withBoolean("isSupportContrastAlarm", info.isSupportContrastAlarm())
                .withBoolean("isSupportStrangerAlarm", info.isSupportStrangerAlarm())
                .withBoolean("isSupportFrequencyAlarm", info.isSupportFrequencyAlarm())
                .withBoolean("isSupportRetentionAlarm", info.isSupportRetentionAlarm())
                .navigation();
            }

            // The host is passed whole through withSerializable, so it must be Serializable; the
            // port screen below receives it the same way.
            @Override
            public void onUniversalClick(int position, AMAPInfoBean info) {
                //普通报警
                ARouter.getInstance().build("/ixmedex/push/AMAPUniversalAlarmActivity")
                .withSerializable("host", info.getPushEnableInfo().getHost())
                .navigation();
            }

            @Override
            public void onPortClick(int position, AMAPInfoBean info) {
                //端口报警
                ARouter.getInstance().build("/ixmedex/push/AMAPPortAlarmActivity").withSerializable("host", info.getPushEnableInfo().getHost()).navigation();
            }
        });
    }

    /**
     * Called by the presenter; position, alarmPushType and info pass through unchanged to
     * setP2PAlarmPush.
     */
    @Override
    public void showAlarmCloudDialog(int position, int alarmPushType, AMAPInfoBean info) {
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                // Only OK sends the change; cancel closes the dialog and leaves the setting as it
                // was.
                mPresenter.setP2PAlarmPush(position, alarmPushType, info);
            }

            @Override
            public void onCancel() {
            }
        }, getResources().getString(R.string.am_turn_off_alarm_push_notice)).show();
    }

    @Override
    protected void onDetach() {
    }

}
