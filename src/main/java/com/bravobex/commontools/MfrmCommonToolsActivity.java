/*
 * Menu activity with three click targets, all handled in onClick. The back image closes the page,
 * the activation row opens the LAN auto-search controller, and the wireless row opens the QR-code
 * controller with an extra naming where it was opened from.
 */
package com.bravobex.commontools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravobex.R;
import com.bravobex.commontools.deviceactivation.MfrmDevActivationAutoSearchController;
import com.bravobex.commontools.setting.WifiQRCodeController;
import com.mobile.opensdk.common.macro.AppMacro;

/**
 * 常用工具：局域网设备激活、无线摄像机配置（扫描设备二维码）
 */
public class MfrmCommonToolsActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_common_tools_activity);
        findViewById(R.id.img_common_tools_back).setOnClickListener(this);
        findViewById(R.id.rl_common_tools_activation).setOnClickListener(this);
        findViewById(R.id.rl_common_tools_wifi_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared with if/else instead of a switch, which also works when resource ids
        // are not compile-time constants.
        int id = v.getId();
        if (id == R.id.img_common_tools_back) {
            finish();
        } else if (id == R.id.rl_common_tools_activation) {
            startActivity(new Intent(this, MfrmDevActivationAutoSearchController.class));
        } else if (id == R.id.rl_common_tools_wifi_setting) {
            Intent intent = new Intent(this, WifiQRCodeController.class);
            // Only this route adds a from extra; the activation page starts with a bare intent.
            intent.putExtra("from", AppMacro.SET_WIF_CAMA_FROM_COMMON_TOOLS);
            startActivity(intent);
        }
    }
}
