package com.mobile.commonlibrary.common.mvp.base;

public class BaseBean {
}
