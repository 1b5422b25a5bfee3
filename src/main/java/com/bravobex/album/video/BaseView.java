/*
 * Abstract frame layout that runs its three setup hooks from the constructor and routes each click
 * it receives to onClickListener. delegate is an untyped slot that subclasses cast as they need.
 */
package com.bravobex.album.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 页面视图基类：子类加载布局（setInflate）、查找控件（initViews）、设置监听（addListener），
 * 点击交给 onClickListener，页面本身是 delegate。
 */
public abstract class BaseView extends FrameLayout implements View.OnClickListener {
    protected View view;
    protected Context context;
    protected Object delegate;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before the hooks, which inflate with it.
        this.context = context;
        // These hooks run inside the superclass constructor, before subclass field initialisers.
        // Any field they assign must not carry an initialiser of its own, because that initialiser
        // would run later and overwrite it.
        setInflate();
        initViews();
        addListener();
    }

    public void setDelegate(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        onClickListener(v);
    }

    protected abstract void setInflate();

    protected abstract void initViews();

    protected abstract void addListener();

    public abstract void initData(Object... args);

    protected abstract void onClickListener(View v);
}
