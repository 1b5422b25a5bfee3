/*
 * Holds one channel's id, caption and number. Its select and play flags and its host id can change
 * after creation. CWChannelManager reads the caption and select for its cells and strId to match
 * cloud orders.
 */
package com.pellarel.channelmanager.bean;

/**
 * One channel of the channel manager's list.
 */
public class ChannelBean {
    private final String strId;
    private final String strCaption;
    private final int iNum;
    /**
     * Flipped by CWChannelManager.updateSelectedState and read when the cells are built.
     */
    private boolean select;
    private boolean play;
    /**
     * Null until setHostId is called.
     */
    private String hostId;

    public ChannelBean(String strId, String strCaption, int iNum, String thumbnailPath, int index, int status, int subStatus,
                       boolean select, boolean play, boolean needUpgrade) {
        this.strId = strId;
        this.strCaption = strCaption;
        this.iNum = iNum;
        this.select = select;
        this.play = play;
    }

    public String getStrId() {
        return strId;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public int getiNum() {
        return iNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }
}
