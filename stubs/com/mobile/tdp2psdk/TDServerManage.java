// Stand-in for the maker's native P2P SDK server manager (no registry serves it): it keeps the
// SIP sessions' state and the polling switch, and logs each change. It is also the P2P transport:
// a device logs on by its P2P id through the SIP servers, and answers only while it is on line
// (the device side sets that); a change of a device's line is reported to the listener.
package com.mobile.tdp2psdk;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class TDServerManage {
    private static final String TAG = "TDServerManage";
    private static TDServerManage INSTANCE = new TDServerManage();
    private boolean sipLoggedOn = true;
    private boolean loopThread = true;
    /** P2P ids of the devices that are on line */
    private final Set<String> onlineDevices = new HashSet<>();
    private DeviceLineListener deviceLineListener;

    /** Told when a device goes on or off line. */
    public interface DeviceLineListener {
        void onDeviceLine(String p2pId, boolean online);
    }

    /** Drops all state, as a new process of the native layer. */
    public static synchronized void reset() {
        INSTANCE = new TDServerManage();
    }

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

    public synchronized void setDeviceLineListener(DeviceLineListener listener) {
        deviceLineListener = listener;
    }

    /** The device side: the device with this P2P id goes on or off line. */
    public void setDeviceOnline(String p2pId, boolean online) {
        DeviceLineListener listener;
        synchronized (this) {
            if (online ? !onlineDevices.add(p2pId) : !onlineDevices.remove(p2pId)) {
                return;
            }
            listener = sipLoggedOn ? deviceLineListener : null;
        }
        if (listener != null) {
            listener.onDeviceLine(p2pId, online);
        }
    }

    /** A logon to the device with this P2P id: 0, or -1 when it does not answer or the SIP servers are off. */
    public synchronized int logonDevice(String p2pId) {
        return sipLoggedOn && onlineDevices.contains(p2pId) ? 0 : -1;
    }
}
