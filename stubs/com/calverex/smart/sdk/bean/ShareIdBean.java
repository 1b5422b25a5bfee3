// Stand-in for the vendor smart-home SDK (not served by any registry): the devices of one share.
package com.calverex.smart.sdk.bean;

import java.util.List;

public class ShareIdBean {
    private List<String> devIds;

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }
}
