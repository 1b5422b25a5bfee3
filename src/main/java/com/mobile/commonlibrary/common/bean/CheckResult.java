package com.mobile.commonlibrary.common.bean;

public class CheckResult {
}
