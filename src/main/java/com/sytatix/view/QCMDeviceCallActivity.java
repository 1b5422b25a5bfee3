/*
 * Shows the calling device and channel, and routes an answered call to the real-play page.
 * initView reads the extras and looks up the host in the local library. The answer handler then
 * picks the matching channel from that host and opens the page at page 0. Both buttons close this
 * page.
 */
package com.sytatix.view;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.sytatix.R;

import java.util.ArrayList;

/**
 * A device calls the phone ("hostId", "channelNo"): answer opens the channel's live view, hang up
 * closes the page.
 */
@Route(path = "/sytatix/QCMDeviceCallActivity")
public class QCMDeviceCallActivity extends BaseActivity {
    /**
     * Null when the id is not in the local library; the answer button then only closes the page.
     */
    private Host host;
    private int channelNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place before the layout is inflated.
        setTheme(ThemeUtils.getAppTheme());
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.qcm_activity_device_call;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String hostId = getIntent().getStringExtra("hostId");
        // 0 when the extra is missing.
        channelNo = getIntent().getIntExtra("channelNo", 0);
        // A missing host shows the raw id as the device name.
        host = TDDataSDK.getInstance().getHostById(hostId);
        ((TextView) findViewById(R.id.qcm_call_device)).setText(host == null ? hostId : host.getStrCaption());
        ((TextView) findViewById(R.id.qcm_call_channel)).setText(getString(R.string.qcm_call_channel, channelNo));
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void addListener() {
        findViewById(R.id.qcm_call_answer).setOnClickListener(v -> {
            if (host != null) {
                Channel calling = null;
                // A host with a null channel list is treated as having none.
                for (Channel channel : host.getChannels() == null ? new ArrayList<Channel>() : host.getChannels()) {
                    // The last channel whose number equals channelNo wins; with no match calling
                    // stays null and is sent as "channel" anyway.
                    calling = channel.getiNum() == channelNo ? channel : calling;
                }
                ARouter.getInstance().build("/garsavia/RPMNewRealPlayActivity")
                        .withSerializable("host", host)
                        .withSerializable("channel", calling)
                        .withInt("page", 0)
                        .navigation(this);
            }
            // Runs in both cases, so the call page closes after routing or when there is no host.
            finish();
        });
        findViewById(R.id.qcm_call_hang_up).setOnClickListener(v -> finish());
    }
}
