package com.mobile.commonlibrary.common.bean;

/** The answer of a rights check: whether the user may do it. */
public class CheckResult {
    private final boolean can;

    public CheckResult(boolean can) {
        this.can = can;
    }

    public boolean isCan() {
        return can;
    }
}
