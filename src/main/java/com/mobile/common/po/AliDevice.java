/*
 * Gives the Gson-readable shape of the Ali platform's sub-device list answer: the outer object
 * holds the data list, and each DataBean is one device read back through getters only.
 */
package com.mobile.common.po;

import java.util.List;

/**
 * <p>AliDevice</p>
 * <p>阿里平台子设备列表的应答（Gson 解析）：{"data":[{"iotId":..,"deviceName":..,"nickName":..}, ...]}。</p>
 */
public class AliDevice {
    /**
     * Gson leaves this null when the answer has no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String iotId;
        private String deviceName;
        private String nickName;

        public String getIotId() {
            return iotId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
