/*
 * Checks a cloud-platform NVR reached through the easy SDK and the device manager: the channel
 * mapping, the device properties, writing a channel's motion-alarm plan and reading it back, an
 * error for a channel the NVR lacks, and refusal once signed out. logOnNvr seeds the model, signs
 * the owner in, creates the device, and waits for log-on and for both channels; the player test
 * calls it too. The device is kept in easyDevice so @After destroys it.
 */
package com.mobile.tdalisdk;

import static com.ixmedex.AlarmDevices.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.standin.CloudModel;
import com.ixmedex.AlarmDevices;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.common.po.RecRule;
import com.mobile.common.po.SmartAlarmEnable;
import com.mobile.common.po.TaskSchedule;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A device of the IoT platform reached through TDEasySDK / TDDeviceManage, over the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AApplication.class)
public class TDAliDeviceInfoTest {
    private TDEasyDevice easyDevice;

    /** An owned NVR with two channels, logged in and logged on; returns the model's ids. */
    static JSONObject logOnNvr() throws Exception {
        // The two sub-devices under the NVR become its channels, and the properties are what
        // getDeviceInfo returns later.
        JSONObject ids = CloudModel.seed("{reset:true, accounts:[{account:'owner@mail.test', password:'pw'}],"
                + " devices:[{productKey:'pkNvr', deviceName:'nvr1', owner:'owner@mail.test', status:1,"
                + " properties:{KernelVersion:'K1.2', TradeVersion:'T9'},"
                + " subDevices:[{productKey:'pkCh', deviceName:'nvr1_01', status:1}, {productKey:'pkCh', deviceName:'nvr1_02', status:1}]}]}");
        AlarmDevices.logInOwner();
        TDEasyDevice device = TDEasySDK.getInstance().createEasyDevice(ids.getString("pkNvr/nvr1"), TDEnumeration.ConnType.ALI.getValue(), null);
        TDDeviceBaseInfo info = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(device.getStrId());
        // Log-on and the channel list both arrive later, so both are awaited before the ids are
        // returned.
        await(() -> device.getDeviceLogonStatus() == 1 && info.getChannelInfos().size() == 2);
        return ids;
    }

    @After
    public void destroy() {
        TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
    }

    @Test
    public void logOnReadChannelsAndAPropertySetAndReadAnAlarmPlanThenFailLoggedOut() throws Exception {
        JSONObject ids = logOnNvr();
        String iotId = ids.getString("pkNvr/nvr1");
        // logOnNvr created the device but did not keep it, so it is fetched by id for the test and
        // for @After.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(iotId);
        TDDeviceBaseInfo info = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(iotId);
        // Channel numbers follow the order of the seeded sub-devices: 1 is nvr1_01 and 2 is
        // nvr1_02.
        assertEquals(ids.getString("pkCh/nvr1_01"), info.getChannelIotIdByNum(1));
        assertEquals(ids.getString("pkCh/nvr1_02"), info.getChannelIotIdByNum(2));
        assertEquals(TDEnumeration.DevType.NetVideoServer.getValue(), easyDevice.getiDevTypeId());

        final String[] deviceInfo = new String[1];
        info.getDeviceInfo(new TDSDKListener.TDGetDeviceInfoCallBack() {
            @Override
            public void onSuccess(String result) {
                deviceInfo[0] = result;
            }
        });
        await(() -> deviceInfo[0] != null);
        // The properties come back under other names: KernelVersion as kernelVersion and
        // TradeVersion as wgVersion.
        assertEquals("K1.2", new JSONObject(deviceInfo[0]).getString("kernelVersion"));
        assertEquals("T9", new JSONObject(deviceInfo[0]).getString("wgVersion"));

        // the motion alarm of channel 2: sensitivity and a week's plan, 08:00-18:00 each day
        SmartAlarmEnable plan = new SmartAlarmEnable();
        plan.setAlert_sensitive(4);
        plan.setAlert_record(1);
        // One TaskSchedule for each day index from 0 to 6, each holding one rule.
        TaskSchedule[] week = new TaskSchedule[7];
        for (int day = 0; day < 7; day++) {
            RecRule rule = new RecRule();
            rule.setEnable(1);
            // Times are seconds from midnight: 8 * 3600 = 28800 for 08:00, and 18 * 3600 = 64800
            // for 18:00.
            rule.setStart_time(8 * 3600);
            rule.setEnd_time(18 * 3600);
            week[day] = new TaskSchedule();
            week[day].setRec_rule(new RecRule[]{rule});
        }
        plan.setTime_record(week);
        // -1 marks that no answer has come yet; success and error both write here, so the await
        // ends either way and the assert tells the two apart.
        final int[] set = {-1};
        easyDevice.setSmartAlarmEnable(2, 1, plan, new com.mobile.opensdk.sdk.TDSDKListener.TDSetSmartAlarmEnableCallBack() {
            @Override
            public void onSuccess(int iRet) {
                set[0] = iRet;
            }

            @Override
            public void onError(int errorCode) {
                set[0] = errorCode;
            }
        });
        await(() -> set[0] != -1);
        assertEquals(0, set[0]);
        final SmartAlarmEnable[] read = new SmartAlarmEnable[1];
        // 0 means no error yet, so the later await waits for a nonzero code.
        final int[] error = {0};
        // reader is used twice: once while signed in, which fills read, and once signed out, which
        // fills error.
        com.mobile.opensdk.sdk.TDSDKListener.TDGetSmartAlarmEnableCallBack reader = new com.mobile.opensdk.sdk.TDSDKListener.TDGetSmartAlarmEnableCallBack() {
            @Override
            public void onSuccess(SmartAlarmEnable smartAlarmEnable) {
                read[0] = smartAlarmEnable;
            }

            @Override
            public void onError(int errorCode) {
                error[0] = errorCode;
            }
        };
        easyDevice.getSmartAlarmEnable(2, 1, reader);
        await(() -> read[0] != null);
        assertEquals(4, read[0].getAlert_sensitive());
        // Day 6's end time reads back as 64800, the value set for every day.
        assertEquals(18 * 3600, read[0].getTime_record()[6].getRec_rule()[0].getEnd_time());

        // the record days of a channel the recorder does not have end in an error, not in silence
        final int[] days = {0};
        info.getRecordDaysWithChannelNo(9, 0, 2026, 12, TDEnumeration.RecordType.RecordAll.getValue(), new TDSDKListener.TDGetRecordDaysCallBack() {
            @Override
            public void onError(int errorCode) {
                days[0] = errorCode;
            }
        });
        // There is no await: the error for channel 9, which this two-channel recorder lacks,
        // arrives during the call itself.
        assertEquals(-1, days[0]);

        // with the session gone the device refuses the request
        TDAPIClientBase.getInstance().userLogout(null);
        // The main looper is idled so that work the logout posted there has run before the next
        // request.
        shadowOf(Looper.getMainLooper()).idle();
        easyDevice.getSmartAlarmEnable(2, 1, reader);
        await(() -> error[0] != 0);
        // The signed-out call fills error, while read still holds the plan from before.
        assertNotNull(read[0]);
    }
}
