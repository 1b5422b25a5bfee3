package com.belrotor.common.bean;

import java.util.ArrayList;

/** The pay platform's active share-capacity packages of channels: {"statusCode","statusMessage","content":[...]}. */
public class ResponseActiveSimple {
    private ArrayList<ContentBean> content;

    public ArrayList<ContentBean> getContent() {
        return content;
    }

    /** One channel's package: how many users it may be shared with, how many may watch at once, until when. */
    public static class ContentBean {
        private String deviceId;
        private int maxUser;
        private int sameTime;
        private String endTime;

        public String getDeviceId() {
            return deviceId;
        }

        public int getMaxUser() {
            return maxUser;
        }

        public int getSameTime() {
            return sameTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
