/*
 * Screen for buying capacity packages for a device channel. It reads the device ids and channel
 * label from the intent, then loadData asks the presenter for pay channels. When those arrive,
 * onGetPayChannelsSuccess requests the "SHARE_CHANNEL" package list. Packages and their durations
 * fill two lists. Picking a package reloads the durations and selects the first one, and every
 * selection sends both positions to the presenter, which answers through refreshSelectResult with
 * the month and prices. Pay clicks send the selected package id to the presenter, and a final
 * payment result opens the result screen and closes this one.
 */
package com.belrotor.sharecapacity.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrotor.R;
import com.belrotor.sharecapacity.adapter.CapacityTypeAdapter;
import com.belrotor.sharecapacity.adapter.OpenDurationAdapter;
import com.belrotor.sharecapacity.bean.CapacityTypeBean;
import com.belrotor.sharecapacity.bean.OpenDurationBean;
import com.belrotor.sharecapacity.contract.DMShareCapacityContract;
import com.belrotor.sharecapacity.presenter.DMShareCapacityPresenter;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备model of 扩容功能
 */
@Route(path = "/devicemodule/share/DMShareCapacityActivity")
public class DMShareCapacityActivity extends BaseActivity implements DMShareCapacityContract.DMShareCapacityView,
                                                                                    View.OnClickListener {

    private LinearLayout llContent;
    private ConstraintLayout icEmpty;
    private ConstraintLayout icFail;
    private RelativeLayout rlBack;
    private TextView tvTitle;
    private RelativeLayout rlAbout;
    private ImageView ivAbout;

    //视图
    private TextView tvCapacityChannel;//当前空间所在通道
    private ListView lvCapacityType;//扩容空间套餐种类列表
    private ListView lvOpenTime;//对应套餐种类的开通时长
    private TextView tvSelectInfo;//所选择的套餐内容
    private TextView tvNeedPay;//最后所需支付的金额
    private LinearLayout llAliPay;//阿里支付
    private LinearLayout llWeiXinPay;//微信支付
    private LinearLayout llUseRules;//服务规则
    private LinearLayout llOtherPay;//更多支付方式

    /**
     * Set only by showWeiXinPay. The "more pay" click reveals the WX button only when this is
     * true.
     */
    private boolean isShowWeiXin;//是否显示微信支付
    private DMShareCapacityPresenter mPresenter;
    //适配器
    private CapacityTypeAdapter capacityTypeAdapter;
    private OpenDurationAdapter openDurationAdapter;
    //列表数据
    private ArrayList<CapacityTypeBean> mCapacityTypeBeans;
    /**
     * Backing list shared with openDurationAdapter. It is cleared and refilled in place, so the
     * adapter keeps a valid reference and only needs notifyDataSetChanged.
     */
    private List<OpenDurationBean> mOpenDurationBeans;

    //getIntent
    private String deviceId;
    private String deviceType;
    private String hostId;
    private String capacityChannel = "";//当前连接的通道号

    //记录当前选择的套餐和时长
    private int capacityTypeSelectPosition = -1;
    private int openDurationSelectPosition = -1;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // A missing extra comes back as null and is passed on to the presenter and the label as
        // is.
        deviceId = intent.getStringExtra("deviceId");
        deviceType = intent.getStringExtra("deviceType");
        hostId = intent.getStringExtra("hostId");
        capacityChannel = intent.getStringExtra("capacityChannel");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DMShareCapacityPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dmshare_capacity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llContent = findViewById(R.id.lin_content);
        icEmpty = findViewById(R.id.ic_empty);
        icFail = findViewById(R.id.ic_fail);
        rlBack = findViewById(R.id.btn_tb_left);
        tvTitle = findViewById(R.id.tv_tb_title);
        rlAbout = findViewById(R.id.btn_tb_right);
        ivAbout = findViewById(R.id.iv_tb_right);
        tvCapacityChannel = findViewById(R.id.tv_capacity_channel);
        lvCapacityType = findViewById(R.id.lv_capacity_type);
        lvOpenTime = findViewById(R.id.lv_open_time);
        tvSelectInfo = findViewById(R.id.tv_select_info);
        tvNeedPay = findViewById(R.id.tv_need_pay);
        llAliPay = findViewById(R.id.ll_ali_pay);
        llWeiXinPay = findViewById(R.id.ll_weixin_pay);
        llUseRules = findViewById(R.id.ll_use_rules);
        llOtherPay = findViewById(R.id.ll_other_pay);

    }

    @Override
    protected void loadData() {
        tvTitle.setText(R.string.dm_share_server);
        tvCapacityChannel.setText(capacityChannel);
        //显示about按钮
        rlAbout.setVisibility(View.VISIBLE);
        ivAbout.setImageResource(R.mipmap.dm_icon_about);

        //获取支付方式和套餐内容
        if(null != mPresenter) {
            // Only channels are requested here; the package list waits for
            // onGetPayChannelsSuccess, so if the channel fetch fails, no packages load.
            mPresenter.getPayChannels();
        }
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        llAliPay.setOnClickListener(this);
        llWeiXinPay.setOnClickListener(this);
        llUseRules.setOnClickListener(this);
        llOtherPay.setOnClickListener(this);

    }

    /**
     * Called by the presenter once channels are known. The channel list itself is not used here;
     * it only triggers the package request.
     */
    @Override
    public void onGetPayChannelsSuccess(ArrayList<String> channelsList) {
        //获取套餐列表，附带产品标识
        if(null != mPresenter) mPresenter.getPackageList("SHARE_CHANNEL");
    }

    @Override
    public void showALiPay() {
        //展示阿里支付样式
        llAliPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWeiXinPay() {
        //展示微信支付样式
        isShowWeiXin = true;
        // WX shows the "more pay" entry rather than its own button; the button appears only after
        // that entry is clicked.
        llOtherPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void getPackListSuccess(ArrayList<CapacityTypeBean> capacityTypeBeans) {
        //每次进入activity，默认选择第一个套餐和第一个时长
        this.mCapacityTypeBeans = capacityTypeBeans;
        capacityTypeAdapter = new CapacityTypeAdapter(this, mCapacityTypeBeans);
        lvCapacityType.setAdapter(capacityTypeAdapter);

        // A new empty list for every package load; onCapacityTypeClick fills it for the chosen
        // package.
        mOpenDurationBeans = new ArrayList<>();
        openDurationAdapter = new OpenDurationAdapter(this, mOpenDurationBeans);
        lvOpenTime.setAdapter(openDurationAdapter);

        // Listeners are attached on each load, so they always read the current mCapacityTypeBeans.
        lvCapacityType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCapacityTypeClick(position);
            }
        });
        lvOpenTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onOpenTimeClick(position);

            }
        });

        //默认选择第一个
        if (mCapacityTypeBeans.size() > 0){
            // Selecting package 0 also selects its first duration, so a price shows straight away.
            // An empty list never reaches here, because the presenter shows the empty page
            // instead.
            onCapacityTypeClick(0);
        }

    }

    /**
     * Each package switch replaces the whole duration list with that package's durations. When
     * there are any, it selects index 0, which resets the duration position and refreshes the
     * price.
     */
    private void onCapacityTypeClick(int position){
        capacityTypeSelectPosition = position;
        capacityTypeAdapter.setPositionSelect(position);
        //清空时长里面对应的数据
        mOpenDurationBeans.clear();
        //加载当前选择套餐的时长内容
        mOpenDurationBeans.addAll(mCapacityTypeBeans.get(position).getOpenDurationBeans());
        openDurationAdapter.notifyDataSetChanged();
        //默认选择第一个时长
        if (mOpenDurationBeans.size() > 0){
            onOpenTimeClick(0);
        }
    }

    private void onOpenTimeClick(int position){
        // onCapacityTypeClick always sets the package position first, so after a load this check
        // passes and the tapped duration is recorded.
        if(capacityTypeSelectPosition >= 0) openDurationSelectPosition = position;//前提是套餐已选择，再选择时长的时候才记录时长的选择
        openDurationAdapter.setPositionSelect(position);
        // The presenter reads the bean at both positions and calls back refreshSelectResult.
        if(null != mPresenter) mPresenter.dealSelectResult(mCapacityTypeBeans, capacityTypeSelectPosition, openDurationSelectPosition);
    }

    @Override
    public void refreshSelectResult(int month, String preferentialPrice, String needPayPrice) {
        //刷新选择结果信息
        tvSelectInfo.setVisibility(View.VISIBLE);
        // The preferential price is parsed as a float. For example, "10" is greater than 0, so the
        // month text and the discount text are joined; "0" shows only the month text. A
        // non-numeric string would throw NumberFormatException.
        if(Float.parseFloat(preferentialPrice) > 0){
            tvSelectInfo.setText(String.format("%s%s",
                    StringUtils.getString(R.string.dm_package_select_1, month), StringUtils.getString(R.string.dm_package_select_2, preferentialPrice)));
        } else {//无优惠额度
            tvSelectInfo.setText(StringUtils.getString(R.string.dm_package_select_1, month));
        }

        // For example, a needPayPrice of "29.9" shows the currency-symbol resource followed by
        // 29.9.
        tvNeedPay.setText(String.format("%s%s", getString(R.string.dm_rmb_symbol), needPayPrice));
    }

    /**
     * Only the order id and the success flag go to the result screen; payModel is not passed on.
     * finish() keeps Back from returning to this purchase screen.
     */
    @Override
    public void getPayResult(String payModel, String payRefId, boolean isPaySuccess) {
        //跳转到支付结果界面
        ARouter.getInstance().build("/renvoro/buy/VSMPayResultActivity")
                .withString("orderId", payRefId)
                .withBoolean("isPaySuccess", isPaySuccess)
                .navigation(this);
        finish();
    }

    @Override
    public void showEmptyPage() {
        // The content and the placeholder are mutually exclusive; each switch hides llContent
        // before showing its placeholder.
        llContent.setVisibility(View.GONE);
        icEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFailPage() {
        llContent.setVisibility(View.GONE);
        icFail.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {//返回
            finish();

        } else if (id == R.id.btn_tb_right) {//右侧按钮点击
            // Opens the package-info web page in the shared H5 screen, with the URL built by
            // PayConstant from this context.
            ARouter.getInstance().build("/commonwiget/webview/CommonH5Activity")
                    .withString("webTitle", getString(R.string.dm_package_info))
                    .withString("webUrl", (PayConstant.getExtendServeUseRuleUrl(this)))
                    .navigation(this);

        } else if (id == R.id.ll_ali_pay) {//阿里支付
            // The package id comes from the selected package's own duration beans at the recorded
            // duration position; the order id and contact kind are sent empty.
            if (capacityTypeSelectPosition >= 0 && openDurationSelectPosition >= 0){
                if(null != mPresenter) {
                    mPresenter.onClickAliPay("", mCapacityTypeBeans.get(capacityTypeSelectPosition).getOpenDurationBeans().get(openDurationSelectPosition).getPackageId(), deviceId, "wwwwwwww", hostId, "");
                }
            } else {
                showToast(R.string.dm_please_select_service);
            }

        } else if (id == R.id.ll_weixin_pay) {//微信支付
            if (capacityTypeSelectPosition >= 0 && openDurationSelectPosition >= 0){
                if(null != mPresenter) {
                    mPresenter.onClickWeiXinPay("", mCapacityTypeBeans.get(capacityTypeSelectPosition).getOpenDurationBeans().get(openDurationSelectPosition).getPackageId(), deviceId, "wwwwwwww", hostId, "");
                }
            } else {
                showToast(R.string.dm_please_select_service);
            }

        } else if (id == R.id.ll_use_rules) {//服务规则
            ARouter.getInstance().build("/commonwiget/webview/CommonH5Activity")
                    .withString("webTitle", getString(R.string.dm_share_clause))
                    .withString("webUrl", (PayConstant.getExtendServeExplainExUrl(this)))
                    .navigation(this);

        } else if (id == R.id.ll_other_pay) {//更多支付方式（包含阿里支付和微信支付）
            // Swaps the "more pay" entry for the WX button. If WX was not offered, the click does
            // nothing.
            if (isShowWeiXin){ //是否显示微信样式的支付
                llWeiXinPay.setVisibility(View.VISIBLE);
                llOtherPay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showShort(resId);
    }

    @Override
    public void showToast(String Strid) {
        ToastUtils.showShort(Strid);
    }

    @Override
    protected void onDetach() {

    }

}
