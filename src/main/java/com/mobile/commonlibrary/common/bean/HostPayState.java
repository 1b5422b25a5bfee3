package com.mobile.commonlibrary.common.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/** The cloud and AI services bought for one host, per channel, with the states the list shows. */
public class HostPayState {
    public String hostId;
    public List<ChannelPayState> cPayDataList = new ArrayList<>();
    public int cloudState;
    public int aiState;
    public String cloudStateTxt;
    public String aiStateTxt;

    public HostPayState(String hostId) {
        this.hostId = hostId;
    }

    /**
     * One service of one channel, with times "yyyy-MM-dd HH:mm:ss"; days counts the whole days left
     * until its end (negative once it has ended).
     */
    public static class ChannelPayState {
        public String deviceId;
        public String hostId;
        public String startTime;
        public String endTime;
        public int days;
        private final int businessSubType;

        public ChannelPayState(String deviceId, String hostId, String startTime, String endTime, int businessSubType) {
            this.deviceId = deviceId;
            this.hostId = hostId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.businessSubType = businessSubType;
            this.days = daysLeft(endTime);
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getDays() {
            return days;
        }

        private static int daysLeft(String endTime) {
            try {
                long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(endTime).getTime();
                return (int) Math.floorDiv(end - System.currentTimeMillis(), TimeUnit.DAYS.toMillis(1));
            } catch (ParseException | NullPointerException e) {
                return -1;
            }
        }

        public int getBusinessSubType() {
            return businessSubType;
        }

        /** The same service of the same channel. */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ChannelPayState)) {
                return false;
            }
            ChannelPayState other = (ChannelPayState) o;
            return businessSubType == other.businessSubType && Objects.equals(deviceId, other.deviceId)
                    && Objects.equals(hostId, other.hostId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(deviceId, hostId, businessSubType);
        }
    }
}
