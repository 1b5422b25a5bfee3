// Stand-in for the vendor SDK's companion-device manager (not served by any registry): it keeps each presence event
// that the companion service dispatches to it, in order, so they can be read back.
package com.calverex.smart.android.common.cdmbluetooth;

import java.util.ArrayList;
import java.util.List;

public final class CdmBleManager {
    /** A device (its address and name, which may be null) that came into range or went out of it. */
    public static final class PresenceEvent {
        public final String address;
        public final String name;
        public final CdmPresenceEventType type;

        PresenceEvent(String address, String name, CdmPresenceEventType type) {
            this.address = address;
            this.name = name;
            this.type = type;
        }
    }

    private static final List<PresenceEvent> events = new ArrayList<>();

    private CdmBleManager() {
    }

    public static synchronized void dispatchPresenceEvent(String address, String name, CdmPresenceEventType type) {
        events.add(new PresenceEvent(address, name, type));
    }

    /** The events dispatched so far, oldest first. */
    public static synchronized List<PresenceEvent> getPresenceEvents() {
        return new ArrayList<>(events);
    }

    /** Forgets every event, as a new process. */
    public static synchronized void reset() {
        events.clear();
    }
}
