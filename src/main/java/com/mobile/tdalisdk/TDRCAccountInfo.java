package com.mobile.tdalisdk;

/**
 * What the remote-call channel knows about the logged-in account. The NVR version type tells which
 * generation of NVR protocol the account's recorders speak; below 2 they report channel names
 * through the osd_Att_ChnNameInfo property. Nothing in the app sets it, so it stays 0.
 */
public final class TDRCAccountInfo {

    private static final TDRCAccountInfo INSTANCE = new TDRCAccountInfo();

    private int nvrVersionType;

    private TDRCAccountInfo() {
    }

    public static TDRCAccountInfo getInstance() {
        return INSTANCE;
    }

    public int getNvrVersionType() {
        return nvrVersionType;
    }
}
