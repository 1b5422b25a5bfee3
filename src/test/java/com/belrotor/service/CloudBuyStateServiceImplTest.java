/*
 * Checks the cloud pay-state logic. A JSON list of cloud records, with end times relative to now,
 * is parsed with Gson and loaded into DMDevicePayCloudUtil's static cache. The provider found
 * through ARouter, and the util's own lookups, are then asked about hosts. Because the cache is
 * shared, each test loads its own records before asking. One test covers a current record, a
 * soon-ending record and an ended record across hosts; the other covers a recorder whose second
 * channel has its own device id.
 */
package com.belrotor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrotor.syncdevice.DMDevicePayCloudUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.commonlibrary.business.deviceModule.provider.CloudBuyStateProvider;
import com.mobile.commonlibrary.business.valueAddedModule.provider.bean.CloudRecordInfo;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E2 and E3: the pay-state cache the order query feeds, and the provider the playback page asks. */
@RunWith(RobolectricTestRunner.class)
public class CloudBuyStateServiceImplTest {

    @Test
    public void boughtExpiringAndMissingServicesPerHost() {
        // camA gets one record ending in 30 days. camB gets a sub-type 0 record ending in 2 days
        // and a sub-type 1 record that ended 3 days ago.
        DMDevicePayCloudUtil.setHostPayState(new Gson().<List<CloudRecordInfo>>fromJson("["
                + record("camA", "camA", 30, 0) + "," + record("camB", "camB", 2, 0) + "," + record("camB", "camB", -3, 1) + "]",
                new TypeToken<List<CloudRecordInfo>>() { }.getType()));
        // The provider is looked up by its route path, so this also checks that the path resolves
        // to a CloudBuyStateProvider.
        CloudBuyStateProvider provider = (CloudBuyStateProvider) ARouter.getInstance()
                .build("/devicemodule/service/CloudBuyStateServiceImpl").navigation();

        assertTrue(provider.isHostBuyCloudAndUsing(host("camA")));
        assertEquals(DMDevicePayCloudUtil.StateUsing, DMDevicePayCloudUtil.getHostCloudPayState(host("camA"), 0).cloudState);
        assertTrue(provider.isHostBuyCloudAndUsing(host("camB")));
        // With 2 days left, camB's sub-type 0 record still counts as in use but must read as
        // StateEXPMut from getBuyCloudPayState. Its ended sub-type 1 record gives no AI-event
        // service.
        assertEquals(DMDevicePayCloudUtil.StateEXPMut, DMDevicePayCloudUtil.getBuyCloudPayState(host("camB"), 0).cloudState);
        assertFalse(provider.isHostBuyAIEventAndUsing(host("camB")));
        // camC has no records at all, so it counts as not bought.
        assertFalse(provider.isHostBuyCloudAndUsing(host("camC")));
    }

    @Test
    public void aChannelAndARecorderCountOnlyTheirOwnRecords() {
        // Both records carry device id nvr_1 under host nvr: a sub-type 0 record ending in 30
        // days, and a sub-type 1 record that ended 10 days ago.
        DMDevicePayCloudUtil.setHostPayState(new Gson().<List<CloudRecordInfo>>fromJson("[" + record("nvr_1", "nvr", 30, 0) + ","
                        + record("nvr_1", "nvr", -10, 1) + "]",
                new TypeToken<List<CloudRecordInfo>>() { }.getType()));
        Host nvr = host("nvr");
        Channel second = new Channel();
        second.setStrId("nvr_1");
        second.setiNum(1);
        // Channel 0 keeps the host's own id nvr, while channel 1 is nvr_1, so only channel 1
        // matches the records' device id.
        nvr.setChannels(Arrays.asList(nvr.getChannels().get(0), second));
        CloudBuyStateProvider provider = (CloudBuyStateProvider) ARouter.getInstance()
                .build("/devicemodule/service/CloudBuyStateServiceImpl").navigation();

        // Index 0 has no record of its own, so it is false even though the host has records; index
        // 1 finds the nvr_1 record.
        assertFalse(provider.isHostBuyCloudAndUsingByChannel(nvr, 0));
        assertTrue(provider.isHostBuyCloudAndUsingByChannel(nvr, 1));
        assertFalse(provider.isHostBuyAIEventAndUsing(nvr));
    }

    /**
     * Builds one record as a JSON object string, with endTime set to now plus daysLeft days plus
     * one hour in the default time zone. For example, daysLeft 2 ends 49 hours ahead and daysLeft
     * -3 ended 71 hours ago. Locale.ENGLISH keeps the digits ASCII.
     */
    private static String record(String deviceId, String hostId, int daysLeft, int subType) {
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .format(System.currentTimeMillis() + daysLeft * 86_400_000L + 3_600_000L);
        return "{\"deviceId\":\"" + deviceId + "\",\"hostId\":\"" + hostId + "\",\"startTime\":\"2020-01-01 00:00:00\","
                + "\"endTime\":\"" + end + "\",\"businessSubType\":" + subType + "}";
    }

    /**
     * A host whose single channel shares the host's id, which matches how the records name a
     * host's own device.
     */
    private static Host host(String id) {
        Host host = new Host();
        host.setStrId(id);
        Channel channel = new Channel();
        channel.setStrId(id);
        host.setChannels(Arrays.asList(channel));
        return host;
    }
}
