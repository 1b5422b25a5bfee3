// Stand-in for EngageLab MTPush's data collection switches (MTPush is not served by any registry):
// nothing is collected here, so the switches are not kept.
package com.engagelab.privates.push.api;

public class MTPushCollectControl {

    public void setGaid(boolean gaid) {
    }

    public void setAid(boolean aid) {
    }
}
