package com.calverex.smart.android.common.cdmbluetooth;

import android.companion.AssociationInfo;
import android.companion.CompanionDeviceManager;
import android.companion.CompanionDeviceService;
import android.companion.DevicePresenceEvent;
import android.content.Context;
import android.net.MacAddress;
import android.os.Build;

import com.calverex.smart.android.common.utils.L;

/**
 * CDM Bluetooth Companion Service
 * <p>
 * Receives device presence event callbacks from the CDM system for devices that have been associated:
 * <ul>
 *   <li>{@link #onDeviceAppeared(String)} — Device appears</li>
 *   <li>{@link #onDeviceDisappeared(String)} — Device disappears</li>
 * </ul>
 * <p>
 * Note: This Service does <b>not</b> do connection management or reconnection.
 * It only forwards system CDM events.
 *
 * @see CdmBleManager#dispatchPresenceEvent(String, String, CdmPresenceEventType)
 */
public class CdmBleCompanionService extends CompanionDeviceService {

    private static final String TAG = "CdmBleCompanionSvc";

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "CdmBleCompanionService created");
    }

    // ======================== API 36+: onDevicePresenceEvent(DevicePresenceEvent) ========================

    /**
     * API 36+ presence event callback.
     *
     * @param event the presence event containing the associationId and event type
     */
    public void onDevicePresenceEvent(DevicePresenceEvent event) {
        // The event carries only an id, so the address and name are looked up among this app's
        // associations. Unresolved events are still logged before they are dropped.
        int systemEventType = event.getEvent();
        int associationId = event.getAssociationId();

        // Resolve device info via associationId
        String[] resolved = resolveDeviceInfo(associationId);
        // resolveDeviceInfo always returns two elements. An unresolved address comes back as "",
        // not null, and the name may be null.
        String address = resolved[0];
        String deviceName = resolved[1];

        // A null result means the platform event type has no mapping. It is logged as UNKNOWN(n)
        // and dropped below.
        CdmPresenceEventType eventType = CdmPresenceEventType.fromSystemValue(systemEventType);

        L.i(TAG, "onDevicePresenceEvent: type=" + (eventType != null ? eventType : "UNKNOWN(" + systemEventType + ")")
                + ", address=" + address + ", name=" + deviceName
                + ", associationId=" + associationId);

        // Events are only forwarded with a resolved address and a known type. Either gap drops the
        // event rather than dispatching a partial one.
        if (address == null || address.isEmpty() || eventType == null) {
            L.w(TAG, "Could not resolve event for associationId=" + associationId);
            return;
        }

        // Dispatch event to framework layer
        CdmBleManager.dispatchPresenceEvent(address, deviceName, eventType);
    }

    // ======================== API 33-35: AssociationInfo overloads ========================

    /**
     * API 33-35 presence event callback (AssociationInfo overload).
     * <p>
     * Ignored on API 36+, where {@link #onDevicePresenceEvent(DevicePresenceEvent)} is used instead.
     *
     * @param associationInfo association information containing MAC address, device name, etc.
     * @deprecated API 36+ uses {@link #onDevicePresenceEvent(DevicePresenceEvent)} instead
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onDeviceAppeared(AssociationInfo associationInfo) {
        // Handled by onDevicePresenceEvent on API 36+
        if (Build.VERSION.SDK_INT >= 36) return; // BAKLAVA, above the SDK this builds against

        String address = getAddressFromAssociation(associationInfo);
        // AssociationInfo.getId() exists only from API 33, so the log line is guarded separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            L.i(TAG, "onDeviceAppeared (AssociationInfo): address=" + address + ", id=" + associationInfo.getId());
        }

        // The address is null below API 33 or when the association holds no MAC. Such events are
        // dropped. This overload never supplies a name, so null is dispatched.
        if (address != null) {
            CdmBleManager.dispatchPresenceEvent(address, null, CdmPresenceEventType.BLE_APPEARED);
        }
    }

    /**
     * API 33-35 presence event callback (AssociationInfo overload).
     * <p>
     * Ignored on API 36+, where {@link #onDevicePresenceEvent(DevicePresenceEvent)} is used instead.
     *
     * @param associationInfo association information containing MAC address, device name, etc.
     * @deprecated API 36+ uses {@link #onDevicePresenceEvent(DevicePresenceEvent)} instead
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onDeviceDisappeared(AssociationInfo associationInfo) {
        // Same gate as onDeviceAppeared. Each API level is served by exactly one callback path.
        if (Build.VERSION.SDK_INT >= 36) return; // BAKLAVA, above the SDK this builds against

        String address = getAddressFromAssociation(associationInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            L.i(TAG, "onDeviceDisappeared (AssociationInfo): address=" + address + ", id=" + associationInfo.getId());
        }

        if (address != null) {
            CdmBleManager.dispatchPresenceEvent(address, null, CdmPresenceEventType.BLE_DISAPPEARED);
        }
    }

    // ======================== API < 33: String overloads ========================

    /**
     * Below API 33 presence event callback (String MAC address overload).
     *
     * @param macAddress Bluetooth MAC address of the associated device
     */
    @Override
    public void onDeviceAppeared(String macAddress) {
        // From API 33 the AssociationInfo overloads handle presence, so this overload returns
        // there. The address is dispatched unchecked and possibly null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return;
        L.i(TAG, "onDeviceAppeared (String): address=" + macAddress);
        CdmBleManager.dispatchPresenceEvent(macAddress, null, CdmPresenceEventType.BLE_APPEARED);
    }

    /**
     * Below API 33 presence event callback (String MAC address overload).
     *
     * @param macAddress Bluetooth MAC address of the associated device
     */
    @Override
    public void onDeviceDisappeared(String macAddress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return;
        L.i(TAG, "onDeviceDisappeared (String): address=" + macAddress);
        CdmBleManager.dispatchPresenceEvent(macAddress, null, CdmPresenceEventType.BLE_DISAPPEARED);
    }

    // ======================== Helper methods ========================

    /**
     * Resolve device info from associationId.
     *
     * @param associationId association ID
     * @return [address, deviceName]; address is empty if unresolved, deviceName may be null
     */
    private String[] resolveDeviceInfo(int associationId) {
        String address = null;
        String name = null;
        // Any failure in the lookup becomes an unresolved event instead of an exception escaping
        // the service callback.
        try {
            CompanionDeviceManager cdm =
                    (CompanionDeviceManager) getSystemService(Context.COMPANION_DEVICE_SERVICE);
            if (cdm != null) {
                for (AssociationInfo info : cdm.getMyAssociations()) {
                    // Ids are compared against this app's associations only, and the first match
                    // wins.
                    if (info.getId() == associationId) {
                        address = getAddressFromAssociation(info);
                        CharSequence displayName = info.getDisplayName();
                        if (displayName != null) {
                            name = displayName.toString();
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            L.w(TAG, "Failed to resolve device info for associationId=" + associationId, e);
        }
        // "" rather than null, so callers can index and test the array without a null element for
        // the address.
        return new String[]{address != null ? address : "", name};
    }

    /**
     * Get MAC address from AssociationInfo.
     * <p>
     * API 33+ reads from {@link AssociationInfo#getDeviceMacAddress()};
     * below API 33 returns null.
     *
     * @param associationInfo association information object
     * @return MAC address (uppercase), or null if unavailable
     */
    private String getAddressFromAssociation(AssociationInfo associationInfo) {
        // OS version gate: AssociationInfo has no MAC address API before API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A failure is logged and treated like a missing address, so it returns null.
            try {
                MacAddress mac = associationInfo.getDeviceMacAddress();
                if (mac != null) {
                    // Uppercased so the address matches the uppercase colon form used for stored
                    // device keys.
                    return mac.toString().toUpperCase();
                }
            } catch (Exception e) {
                L.w(TAG, "Failed to get address via getDeviceMacAddress()", e);
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "CdmBleCompanionService destroyed");
    }
}
