/*
 * A write-only holder for NTP settings: a service string, a port number and an interval.
 */
package com.mobile.basesdk.bean;

public class CGINTPBean {
    private int interval;
    private String ntpService;
    private int portNO;

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setNtpService(String ntpService) {
        this.ntpService = ntpService;
    }

    public void setPortNO(int portNO) {
        this.portNO = portNO;
    }
}
