package com.mobile.commonlibrary.common.mvp.base;

/**
 * MVP 的 Presenter：页面销毁时 onDetach 放开 View，之后的回调以 isViewAttach 判断是否丢弃
 */
public interface ImpBasePresenter {
    boolean isViewAttach();

    void onDetach();
}
