/*
 * Checks the logged-in phones list by inflating each adapter row under Robolectric. Devices are
 * built from JSON the way the account's list delivers them. The test reads each row's label and
 * visibility, then clicks the other phone's cancel view and records what the delegate receives.
 */
package com.brirevio.userdevicemanager.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.brirevio.login.R;
import com.brirevio.login.bean.UserDevice;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The logged-in phones list offers "log out" on the other phones only, and a tap hands that phone to the delegate. */
@RunWith(RobolectricTestRunner.class)
public class UserDeviceManagerAdapterTest {

    /** A phone as the account's device list gives it, in JSON. */
    private static UserDevice phone(String name, String lastLoginTime, boolean current) {
        // Gson's fromJson parses leniently, so the single-quoted strings and unquoted keys are
        // accepted; curDevice is spliced in as a bare boolean.
        return new Gson().fromJson("{phoneName:'" + name + "', phoneModel:'Pixel', lastLoginTime:'" + lastLoginTime
                + "', curDevice:" + current + "}", UserDevice.class);
    }

    @Test
    public void cancelOnOtherPhonesOnly() {
        // The current phone's login time is today's date plus a fixed clock time, so the adapter
        // should label it "Today 10:00:00".
        UserDevice mine = phone("Mine", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()) + " 10:00:00", true);
        UserDevice other = phone("Other", "2020-01-02 03:04:05", false);
        UserDeviceManagerAdapter adapter = new UserDeviceManagerAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(mine, other));
        // A one-slot array lets the lambda store the delegate's argument, since captured locals
        // must be effectively final.
        UserDevice[] cancelled = new UserDevice[1];
        adapter.setDelegate(device -> cancelled[0] = device);

        // Passing null for convertView makes each call inflate a fresh row.
        View mineRow = adapter.getView(0, null, null);
        View otherRow = adapter.getView(1, null, null);
        assertEquals(View.GONE, mineRow.findViewById(R.id.txt_cancel).getVisibility());
        assertEquals(View.VISIBLE, mineRow.findViewById(R.id.txt_cur_device).getVisibility());
        assertEquals("Model: Pixel", ((TextView) otherRow.findViewById(R.id.txt_login_device_type)).getText().toString());
        assertEquals("Last login: Today 10:00:00", ((TextView) mineRow.findViewById(R.id.txt_last_login_time)).getText().toString());
        // A login time on any other day is shown exactly as stored.
        assertEquals("Last login: 2020-01-02 03:04:05", ((TextView) otherRow.findViewById(R.id.txt_last_login_time)).getText().toString());

        otherRow.findViewById(R.id.txt_cancel).performClick();
        // assertSame requires the very UserDevice instance from the list, not an equal copy.
        assertSame(other, cancelled[0]);
    }
}
