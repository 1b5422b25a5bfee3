/*
 * Holds an enable value, a count and an int array of channel numbers; no member assigns any of
 * them.
 */
package com.mobile.basesdk.bean;

public class ChannelProtectEnable {
    private int[] chn;
    private int count;
    private int enable;

    public int[] getChn() {
        return chn;
    }

    public int getCount() {
        return count;
    }

    public int getEnable() {
        return enable;
    }
}
