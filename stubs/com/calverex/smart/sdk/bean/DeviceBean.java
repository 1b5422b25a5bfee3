// Stand-in for the vendor smart-home SDK (not served by any registry): a device as the session's account sees it.
package com.calverex.smart.sdk.bean;

import com.calverex.standin.VendorCloud;

import java.util.HashMap;
import java.util.Map;

/**
 * The schema map's values are the dp ids themselves, copied from the VendorCloud device at
 * construction; isShare is true when the session uid is among that device's shares.
 */
public class DeviceBean {
    private final String devId;
    private final String name;
    private final String uuid;
    private final long time;
    private final boolean isOnline;
    private final boolean isShare;
    private final String ip;
    private final String timezoneId;
    private final ProductBean productBean = new ProductBean();

    public DeviceBean(VendorCloud.Device device, String session) {
        devId = device.devId;
        name = device.name;
        uuid = device.uuid;
        time = device.time;
        isOnline = device.online;
        isShare = device.shares.containsKey(session);
        ip = device.ip;
        timezoneId = device.timezoneId;
        for (String dp : device.schema) {
            productBean.schemaInfo.schemaMap.put(dp, dp);
        }
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public long getTime() {
        return time;
    }

    public boolean getIsOnline() {
        return isOnline;
    }

    public boolean getIsShare() {
        return isShare;
    }

    public String getIp() {
        return ip;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    /** The device's product: the dps its schema declares. */
    public static class ProductBean {
        private final SchemaInfo schemaInfo = new SchemaInfo();

        public SchemaInfo getSchemaInfo() {
            return schemaInfo;
        }
    }

    public static class SchemaInfo {
        private final Map<String, Object> schemaMap = new HashMap<>();

        public Map<String, Object> getSchemaMap() {
            return schemaMap;
        }
    }
}
