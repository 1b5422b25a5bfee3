/*
 * Implemented by pages so presenters can show and hide a wait dialog.
 */
package com.mobile.commonlibrary.common.mvp.base;

/**
 * MVP 的 View：请求期间显示/隐藏进度框
 */
public interface ImpBaseView {
    void showMyProgressDialog();

    void hiddenProgressDialog();
}
