/*
 * A base screen that builds itself through a fixed sequence of overridable hooks and ties RxJava
 * streams and one progress dialog to its lifetime. Subclasses supply the layout, the view set-up
 * and the data loading. On destroy it first signals bound streams to stop, then lets the subclass
 * release its presenter, then dismisses any showing dialog.
 */
package com.mobile.commonlibrary.common.mvp.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * 页面基类。onCreate 依次：setContentView(getLayout())、initVariables、initView、initPresenter、
 * loadData、addListener；onDestroy 时先 onDetach。
 */
public abstract class BaseActivity extends AppCompatActivity implements ImpBaseView {

    /** This page, for the calls that need a Context. */
    protected Context context;
    private ProgressDialog progressDialog;
    /**
     * Emits once in onDestroy; every stream composed with bindToLifecycle completes at that
     * emission, so its later results never reach a destroyed page.
     */
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout is set before initVariables and initView, so views can already be looked up
        // there, and the presenter is created only after the views exist.
        setContentView(getLayout());
        initVariables();
        initView(savedInstanceState);
        initPresenter();
        loadData();
        addListener();
    }

    public abstract int getLayout();

    /**
     * 读取 Intent 参数
     */
    protected void initVariables() {
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected void initPresenter() {
    }

    protected abstract void loadData();

    protected void addListener() {
    }

    /**
     * 页面销毁前放开 Presenter
     */
    protected void onDetach() {
    }

    /**
     * 页面销毁时结束该流
     */
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return upstream -> upstream.takeUntil(destroyed);
    }

    @Override
    protected void onDestroy() {
        // Bound streams are cut before onDetach releases the presenter, so no in-flight result
        // slips in between the two steps.
        destroyed.onNext(this);
        onDetach();
        // A dialog still showing when the window goes away would leak that window.
        hiddenProgressDialog();
        super.onDestroy();
    }

    @Override
    public void showMyProgressDialog() {
        // A finishing page may be losing its window, so no dialog is shown on it.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            // Created once on first use and reused; it cannot be cancelled, so the user cannot
            // dismiss it while a request runs.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void hiddenProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
