/*
 * Starts the local cloud server, checks that the publish address setting resolves to it, and waits
 * for the area list fetched from it; a second case saves an automatic area that is not yet
 * resolved and checks that it does not count as China.
 */
package com.mobile.commonlibrary.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.ixmedex.AlarmDevices;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.wiget.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The region list comes from the server the setting names. */
@RunWith(RobolectricTestRunner.class)
public class AreaUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void areaListComesFromTheServerTheSettingNames() throws Exception {
        InitApplication.getInstance().setApplication(RuntimeEnvironment.getApplication());
        int port = CloudServer.start(context);
        // The port comes back from start, so the expected address is built from it rather than
        // fixed.
        assertEquals("127.0.0.1:" + port, AreaUtil.getServerAddress(context, AreaUtil.SERVER_ADDRESS_PUBLISH));
        // This only starts the fetch; the list fills in later, so the count of eight is awaited
        // before it is asserted.
        AreaUtil.getAreaConfigListByCode(context);
        AlarmDevices.await(() -> AreaUtil.getAreaConfigs(context).size() == 8);
        assertEquals(8, AreaUtil.getAreaConfigs(context).size());
    }

    @Test
    public void anAutoAreaNotYetResolvedIsNotChina() {
        AreaConfig auto = new AreaConfig();
        auto.setSelectDomain(AreaUtil.SERVER_ADDRESS_PUBLISH);
        auto.setType(AreaUtil.AREA_AUTO);
        AreaUtil.saveAreaConfig(context, auto);
        assertFalse(AreaUtil.isCN(context));
    }
}
