package com.mobile.commonlibrary.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

/** A device keeps the zone it was given; its offset on a day includes that day's daylight saving. */
@RunWith(RobolectricTestRunner.class)
public class TimeZomeUtilTest {
    private final TimeZone phoneZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(phoneZone);
    }

    @Test
    public void keptZoneGivesTheOffsetOfEachDay() {
        Context context = RuntimeEnvironment.getApplication();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        TimeZomeUtil.setDefaultSystemZoomInfo(context, "tz-host-1");
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));

        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.JULY, 1, 12, 0);
        assertEquals("GMT+02:00", TimeZomeUtil.getPlayBackTimeZone("tz-host-1", day, true).getTimeZone());
        day.set(2024, Calendar.JANUARY, 15, 12, 0);
        assertEquals("GMT+01:00", TimeZomeUtil.getPlayBackTimeZone("tz-host-1", day, true).getTimeZone());
        // A device without a kept zone follows the phone.
        assertEquals("GMT+09:00", TimeZomeUtil.getPlayBackTimeZone("tz-host-unknown", day, false).getTimeZone());
    }
}
