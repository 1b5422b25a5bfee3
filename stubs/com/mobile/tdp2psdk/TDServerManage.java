// Stand-in for the maker's native P2P SDK server manager (no registry serves it): it keeps the
// SIP sessions' state and the polling switch, and logs each change; there is no P2P network.
package com.mobile.tdp2psdk;

import android.util.Log;

public class TDServerManage {
    private static final String TAG = "TDServerManage";
    private static final TDServerManage INSTANCE = new TDServerManage();
    private boolean sipLoggedOn = true;
    private boolean loopThread = true;

    public static TDServerManage getInstance() {
        return INSTANCE;
    }

    public synchronized void logonAllSipServer() {
        sipLoggedOn = true;
        Log.i(TAG, "SIP servers logged on");
    }

    public synchronized void logoffAllSipServer() {
        sipLoggedOn = false;
        Log.i(TAG, "SIP servers logged off");
    }

    public synchronized void setLoopThread(boolean loop) {
        loopThread = loop;
        Log.i(TAG, "polling " + (loop ? "on" : "off") + (sipLoggedOn ? "" : " (SIP off)"));
    }
}
