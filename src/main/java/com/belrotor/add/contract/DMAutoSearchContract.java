/*
 * Declares the LAN search screen's View and Presenter, which DMAutoSearchPresenter implements. The
 * Presenter times the search, tracks which found hosts are selected and adds them as a batch. The
 * View shows the found list, the select-all and add button states, a credentials prompt for each
 * host, a no-data state and the final per-host results.
 */
package com.belrotor.add.contract;

import com.belrotor.add.bean.HostAddState;
import com.belrotor.add.view.DMDeviceAutoSearchActivity;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.datasdk.bean.Host;

import java.util.List;

/**
 * 局域网搜索：搜索一段时间，多选搜到的设备，一次全部添加，最后列出每台的结果
 */
public interface DMAutoSearchContract {

    interface View extends ImpBaseView {
        void showToast(String str);

        void updateSearchList(List<Host> hostList);

        /**
         * 全部添加完成：每台设备的添加结果
         */
        void showDialog(List<HostAddState> hostAddStateList);

        /**
         * 向用户要设备的用户名和密码，填好后 callback.retry() 继续添加
         */
        void showDialog(Host host, DMDeviceAutoSearchActivity.InnerCallback callback);

        /**
         * 全选按钮的文字
         */
        void updateSelectState(String status);

        /**
         * 有选中的设备时才能点添加
         */
        void updateSelectStatus(boolean isClick);

        void updateAllSelectStatus(boolean isClick);

        void stopAnimator();

        void setNoData(boolean isNoData);

        void hideSearchStatusView();
    }

    interface Presenter extends ImpBasePresenter {
        void initData();

        /**
         * 1秒后开始搜索，11秒时停止
         */
        void delayedStartAndStopSearch();

        /**
         * In DMAutoSearchPresenter, this method and isSelectAll only pass the flag on to the View.
         */
        void isHasSelected(boolean isSelected);

        void isSelectAll(boolean isSelect);

        void selectAll();

        void addAllDevice();

        void onClickDevice(int position);
    }
}
