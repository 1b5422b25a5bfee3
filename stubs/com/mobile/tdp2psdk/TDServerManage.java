// Stand-in for the maker's native P2P SDK server manager (no registry serves it): it keeps the
// SIP sessions' state and the polling switch, and logs each change. It is also the P2P transport:
// a device logs on by its P2P id through the SIP servers, and answers only while it is on line
// (the device side sets that); a change of a device's line is reported to the listener. Its work state
// (a battery device's awake or shut down) is kept, and a change is posted as the SDK's DeviceWorkStateMessage.
// Each device's card holds its recordings (the device side puts them there), which playback searches and plays.
package com.mobile.tdp2psdk;

import android.util.Log;

import com.mobile.tdp2pprosdk.eventbus.DeviceWorkStateMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TDServerManage {
    private static final String TAG = "TDServerManage";
    private static TDServerManage INSTANCE = new TDServerManage();
    private boolean sipLoggedOn = true;
    private boolean loopThread = true;
    /** P2P ids of the devices that are on line */
    private final Set<String> onlineDevices = new HashSet<>();
    private DeviceLineListener deviceLineListener;
    /** P2P id -> the recordings on the device's card: {begin ms, end ms} */
    private final Map<String, List<long[]>> cards = new HashMap<>();
    /** P2P id -> work state: 0 awake, 2 shut down (asleep); a device never set is awake */
    private final Map<String, Integer> workStates = new HashMap<>();

    /** Told when a device goes on or off line. */
    public interface DeviceLineListener {
        void onDeviceLine(String p2pId);
    }

    /** Drops all state, as a new process of the native layer. */
    public static synchronized void reset() {
        INSTANCE = new TDServerManage();
    }

    public static TDServerManage getInstance() {
        return INSTANCE;
    }

    /** The devices on line answer again: each is reported to the listener. */
    public void logonAllSipServer() {
        List<String> online;
        DeviceLineListener listener;
        synchronized (this) {
            sipLoggedOn = true;
            Log.i(TAG, "SIP servers logged on");
            online = new ArrayList<>(onlineDevices);
            listener = deviceLineListener;
        }
        for (String p2pId : listener == null ? new ArrayList<String>() : online) {
            listener.onDeviceLine(p2pId);
        }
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
            listener.onDeviceLine(p2pId);
        }
    }

    /** The device side: the device with this P2P id wakes (0) or shuts down (2); a change is posted. */
    public void setDeviceWorkState(String p2pId, int state) {
        synchronized (this) {
            Integer was = workStates.put(p2pId, state);
            if ((was == null ? 0 : was) == state) {
                return;
            }
        }
        EventBus.getDefault().post(new DeviceWorkStateMessage(p2pId, state));
    }

    /** The work state of the device with this P2P id: 0 awake, 2 shut down. */
    public synchronized int getDeviceWorkState(String p2pId) {
        Integer state = workStates.get(p2pId);
        return state == null ? 0 : state;
    }

    /** Whether the device with this P2P id has reported a work state (it has standby). */
    public synchronized boolean reportsWorkState(String p2pId) {
        return workStates.containsKey(p2pId);
    }

    /** A logon to the device with this P2P id: 0, or -1 when it does not answer or the SIP servers are off. */
    public synchronized int logonDevice(String p2pId) {
        return sipLoggedOn && onlineDevices.contains(p2pId) ? 0 : -1;
    }

    /** The device side: the device records from begin to end (ms) on its card. */
    public synchronized void addCardRecord(String p2pId, long beginMs, long endMs) {
        if (!cards.containsKey(p2pId)) {
            cards.put(p2pId, new ArrayList<long[]>());
        }
        cards.get(p2pId).add(new long[]{beginMs, endMs});
    }

    /** The recordings on the card of the device with this P2P id that start from begin to end (ms). */
    public synchronized List<long[]> findCardRecords(String p2pId, long beginMs, long endMs) {
        List<long[]> found = new ArrayList<>();
        for (long[] record : !cards.containsKey(p2pId) ? new ArrayList<long[]>() : cards.get(p2pId)) {
            if (record[0] >= beginMs && record[0] <= endMs) {
                found.add(record);
            }
        }
        return found;
    }
}
