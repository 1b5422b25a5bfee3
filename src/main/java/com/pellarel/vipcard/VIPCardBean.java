package com.pellarel.vipcard;

/**
 * What one service card shows: its type (VipCardItemView.ITEM_TYPE_*), the subtitle, whether the
 * flag is on, the one-card style, the free-trial badge and the order state (VipCardLayout.State*).
 */
public class VIPCardBean {
    public int itemType;
    public String explain;
    public boolean flagVisible;
    public boolean onlyOne;
    public boolean isFreePackage;
    public int cloudState;
}
