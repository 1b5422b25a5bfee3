package com.mobile.commonlibrary.common.mvp.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 页面基类。onCreate 依次：setContentView(getLayout())、initVariables、initView、initPresenter、
 * loadData、addListener；onDestroy 时先 onDetach。
 */
public abstract class BaseActivity extends AppCompatActivity implements ImpBaseView {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    @Override
    protected void onDestroy() {
        onDetach();
        hiddenProgressDialog();
        super.onDestroy();
    }

    @Override
    public void showMyProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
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
