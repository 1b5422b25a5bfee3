package com.mobile.commonlibrary.common.mvp.base;

import com.mobile.commonlibrary.common.common.PayConstant;

/** The pay platform's answer: {"statusCode", "statusMessage", "content"}; content is read as T. */
public class BaseBean<T> {
    private String statusCode;
    private T content;

    public T getContent() {
        return content;
    }

    public boolean isSuccess() {
        return PayConstant.SUCCESS_CODE.equals(statusCode);
    }
}
