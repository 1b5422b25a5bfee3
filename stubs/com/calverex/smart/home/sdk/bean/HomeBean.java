// Stand-in for the vendor smart-home SDK (not served by any registry): a home.
package com.calverex.smart.home.sdk.bean;

public class HomeBean {
    private final long homeId;

    public HomeBean(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }
}
