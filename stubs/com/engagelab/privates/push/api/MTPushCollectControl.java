// Stand-in for EngageLab MTPush's data collection switches (MTPush is not served by any registry).
package com.engagelab.privates.push.api;

public class MTPushCollectControl {
    private boolean gaid = true;
    private boolean aid = true;

    public void setGaid(boolean gaid) {
        this.gaid = gaid;
    }

    public void setAid(boolean aid) {
        this.aid = aid;
    }
}
