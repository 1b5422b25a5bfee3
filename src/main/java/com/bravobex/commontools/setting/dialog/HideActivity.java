/*
 * Finishes inside onCreate, so the activity shows nothing of its own and leaves the back stack as
 * soon as it has started.
 */
package com.bravobex.commontools.setting.dialog;

import android.app.Activity;
import android.os.Bundle;

/**
 * 透明页面：无线配置页被系统弹窗（如“此网络无法访问互联网”）盖住时打开，盖过弹窗后立即关闭
 */
public class HideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
