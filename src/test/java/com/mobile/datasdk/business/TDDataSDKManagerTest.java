/*
 * Drives the data SDK manager end to end inside Robolectric: registering and signing in an
 * account, syncing its devices, changing its password, storing a local record file, and reading
 * alarms and marking them read. Each test opens a fresh, randomly named database on the shared
 * singleton manager. Listener answers are posted to the main looper, so the helpers idle that
 * looper before they read the one-slot answer array that keep writes into.
 */
package com.mobile.datasdk.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ixmedex.AlarmDevices;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;
import com.mobile.wiget.TDDataBusinessController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** B2, B4, B6: account, device store and alarms through the manager over the native stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AApplication.class)
public class TDDataSDKManagerTest {
    private final TDDataSDKManager manager = TDDataSDKManager.getInstance();
    /**
     * A one-element array lets anonymous listeners write a result the test can read; it holds the
     * last answer, either the success JSON or "failed " plus the error code.
     */
    private final String[] answer = new String[1];

    @Before
    public void openEmptyDatabase() {
        InitApplication.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // A random name gives each test its own database, so accounts, devices and alarms from one
        // test are not seen in another.
        manager.initDataSDK("db-" + UUID.randomUUID(), "pin");
    }

    private TDDataSDKLisenter.listener keep() {
        return new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String strJson) {
                answer[0] = strJson;
            }

            @Override
            public void onFailed(int iErrCode) {
                answer[0] = "failed " + iErrCode;
            }
        };
    }

    private String idle() {
        // Queued main-looper tasks run only when the test idles the looper, so a listener posted
        // there sets answer only after this call; inside await, each poll drains the queue again.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    /** Registers an account through a verification code; returns the register answer. */
    public static JSONObject register(TDDataSDKManager manager, String account, String password) throws Exception {
        String[] result = new String[1];
        TDDataSDKLisenter.listener keep = new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String strJson) {
                result[0] = strJson;
            }

            @Override
            public void onFailed(int iErrCode) {
            }
        };
        manager.getIdentifycodeByEmail(account, "", 0, 0, 1, keep);
        shadowOf(Looper.getMainLooper()).idle();
        // getSentCode reads back the code sent for this account, and checkIdentityCode then
        // verifies that code.
        String code = TDDataBusinessController.getInstance().getSentCode(account);
        manager.checkIdentityCode(account, "", code, keep);
        shadowOf(Looper.getMainLooper()).idle();
        // The check answer carries content.identifyCodeId, which userRegiste takes; the account
        // itself is not passed again.
        String codeId = new JSONObject(result[0]).getJSONObject("content").getString("identifyCodeId");
        manager.userRegiste(codeId, password, 1, "DE", keep);
        shadowOf(Looper.getMainLooper()).idle();
        return new JSONObject(result[0]);
    }

    @Test
    public void anAccountWithoutDevicesSyncsNoneAndANewPasswordSignsInToBothClouds() throws Exception {
        String account = UUID.randomUUID() + "@mail.test";
        register(manager, account, "secret12");
        // login returns the ret of tdResult, and 0 is the signed-in case asserted here.
        assertEquals(0, login(account, "secret12"));
        manager.synchronizedAndBindDevice(keep());
        AlarmDevices.await(() -> idle() != null);
        // A new account has no bound devices, so the content array is empty.
        assertEquals(0, new JSONObject(answer[0]).getJSONArray("content").length());

        AlarmDevices.networkUp();
        manager.modifyUserPwd("secret12", "secret34", keep());
        assertEquals(0, new JSONObject(idle()).getInt("ret"));
        manager.logOutUser();
        assertEquals(0, login(account, "secret34"));
        // aliResult is the IoT platform's sign-in result, given as a string; "0" there together
        // with ret 0 shows the new password works for both.
        assertEquals("0", new JSONObject(answer[0]).getString("aliResult"));
        manager.logOutUser();
    }

    private int login(String account, String password) throws Exception {
        // Cleared first, so the await below waits for this login's answer and not an earlier one.
        answer[0] = null;
        manager.login(account, password, 0, 0, "phone", "name", "type", "15", "1.0", 1, new TDDataSDKLisenter.loginListener() {
            @Override
            public void onSuccess(String strJson) {
                answer[0] = strJson;
            }
        });
        // the IoT platform's side may answer from its own thread
        AlarmDevices.await(() -> idle() != null);
        // The answer nests JSON: tdResult is a string that is parsed a second time to read ret.
        return new JSONObject(new JSONObject(answer[0]).getString("tdResult")).getInt("ret");
    }

    private static Host host(String id, String caption) {
        Host host = new Host();
        host.setStrId(id);
        host.setStrCaption(caption);
        host.setiChannelCount(2);
        return host;
    }

    @Test
    public void aLocalRecordFileKeepsItsTimes() {
        manager.addRecordFile("2000000000000000000001", "clip.mp4", new com.mobile.basesdk.bean.Client_DVR_TIME("2026-03-04 08:00:00"),
                new com.mobile.basesdk.bean.Client_DVR_TIME("2026-03-04 08:10:05"), 0, "/sdcard/clip.mp4", 0, "");
        com.mobile.common.vo.RecodeFile file = manager.getAllRecordFiles().get(manager.getAllRecordFiles().size() - 1);
        // Start and end are stored as separate date and time strings, so they are joined with a
        // space to compare with the input.
        assertEquals("2026-03-04 08:00:00", file.getStrStartDate() + " " + file.getStrStartTime());
        assertEquals("2026-03-04 08:10:05", file.getStrEndDate() + " " + file.getStrEndTime());
    }

    @Test
    public void alarmListIsReadAndMarkedRead() throws Exception {
        manager.addLocalP2pDevice(host("2000000000000000000001", "Door"));
        TDDataBusinessController.getInstance().raiseAlarm("2000000000000000000001", 1, 1, new Date(1000000000000L));
        // The second alarm is 100 seconds later (1000000100000 minus 1000000000000 ms), so it is
        // the newest.
        String newest = TDDataBusinessController.getInstance().raiseAlarm("2000000000000000000001", 2, 1, new Date(1000000100000L));
        List<Host> hosts = Collections.singletonList(manager.getHostById("2000000000000000000001"));

        manager.getAlarmInfoByHostList(hosts, 0, null, 0, 10, "", "", false, keep());
        JSONArray alarms = new JSONObject(idle()).getJSONArray("content");
        assertEquals(2, alarms.length());
        // The newest alarm comes first and is still unread, with isRead 0.
        assertEquals(newest, alarms.getJSONObject(0).getString("id"));
        assertEquals(0, alarms.getJSONObject(0).getInt("isRead"));

        int[] read = {-1};
        manager.signAlarmsAsReaded(newest, new TDDataSDKLisenter.signReadListener() {
            @Override
            public void onSuccess(int iRet) {
                read[0] = iRet;
            }
        });
        idle();
        assertEquals(0, read[0]);
        // The second query passes 1 where the first passed 10, and it reads only row 0, the newest
        // alarm, which now has isRead 1.
        manager.getAlarmInfoByHostList(hosts, 0, null, 0, 1, "", "", false, keep());
        assertEquals(1, new JSONObject(idle()).getJSONArray("content").getJSONObject(0).getInt("isRead"));
    }
}
