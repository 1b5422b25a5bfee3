package com.mobile.commonlibrary.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.wiget.cloud.CloudServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** B7: the region list comes from the server the setting names, and the region is chosen from the phone's locale. */
@RunWith(RobolectricTestRunner.class)
public class AreaUtilTest {
    private final Locale locale = Locale.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void regionChosenFromTheLocale() throws Exception {
        InitApplication.getInstance().setApplication(RuntimeEnvironment.getApplication());
        int port = CloudServer.start(context);
        assertEquals("127.0.0.1:" + port, AreaUtil.getServerAddress(context, AreaUtil.SERVER_ADDRESS_PUBLISH));
        AreaUtil.getAreaConfigListByCode(context);
        for (int i = 0; i < 300 && AreaUtil.getAreaConfigs(context).size() != 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(8, AreaUtil.getAreaConfigs(context).size());

        AreaUtil.saveAreaConfig(context, null); // the app's start chose one for the test's own locale
        Locale.setDefault(Locale.GERMANY);
        AreaConfig chosen = AreaUtil.chooseAreaByLocale(context);
        assertEquals(AreaUtil.AREA_EUROPE, chosen.getType());
        assertEquals("DE", AreaUtil.getAreaConfig(context).getRealCode());
        assertFalse(AreaUtil.isCN(context));
        assertFalse(AreaUtil.isCNLocale());

        Locale.setDefault(Locale.CHINA);
        assertEquals(AreaUtil.AREA_EUROPE, AreaUtil.chooseAreaByLocale(context).getType());
        AreaUtil.saveAreaConfig(context, null);
        assertEquals(AreaUtil.AREA_CHINA, AreaUtil.chooseAreaByLocale(context).getType());
        assertTrue(AreaUtil.isCN(context));
        assertTrue(AreaUtil.isCNLocale());
        assertEquals(AreaUtil.LUA_CN, AreaUtil.getCurAppLuaType());
    }
}
