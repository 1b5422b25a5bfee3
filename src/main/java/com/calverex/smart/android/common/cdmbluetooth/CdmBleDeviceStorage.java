package com.calverex.smart.android.common.cdmbluetooth;

import android.app.Application;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDevice;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDeviceType;
import com.calverex.smart.android.common.utils.L;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps associated devices in a map keyed by normalized address and mirrors them to MMKV as one
 * JSON array under KEY_DEVICES. Every write rewrites the whole array.
 */
public class CdmBleDeviceStorage {

    private static final String TAG = "CdmBleDeviceStorage";

    private static final String MMKV_KEY_PREFIX = "thing_cdm_ble_";

    private static final String KEY_DEVICES = "associated_devices";

    private static final String KEY_VERSION = "storage_version";

    private static final int CURRENT_VERSION = 1;

    private final MMKVManager mmkvManager;

    // Memory cache layer — ConcurrentHashMap provides O(1) lookup and removal
    private final Map<String, DeviceInfo> cache = new ConcurrentHashMap<>();

    // Whether the cache has been loaded from MMKV (avoid re-loading on every read)
    private final AtomicBoolean cacheInitialized = new AtomicBoolean(false);

    // Whether the cache has un-persisted changes (dirty flag)
    private final AtomicBoolean dirty = new AtomicBoolean(false);

    // Persistence lock — prevents concurrent persist operations
    private final Object persistLock = new Object();

    public CdmBleDeviceStorage() {
        Application appContext = ThingSmartSdk.getApplication();
        mmkvManager = new MMKVManager(appContext, MMKV_KEY_PREFIX, false);
    }

    // ========================= Cache Management (Lazy Load) =========================

    /**
     * Ensure cache is initialized
     */
    private void ensureCacheInitialized() {
        // Only the first caller triggers the load; others wait until it finishes. clearAll and
        // refresh adjust this flag directly.
        if (!cacheInitialized.get()) {
            synchronized (cache) {
                if (!cacheInitialized.get()) {
                    loadFromDisk();
                    cacheInitialized.set(true);
                }
            }
        }
    }

    /**
     * Load devices from MMKV into cache
     */
    private void loadFromDisk() {
        // Clearing first makes a reload replace the in-memory entries instead of merging with
        // them. Missing or empty data leaves an empty cache.
        cache.clear();
        String jsonData = mmkvManager.getString(KEY_DEVICES, null);
        if (jsonData == null || jsonData.isEmpty()) {
            return;
        }
        try {
            JSONArray array = new JSONArray(jsonData);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                DeviceInfo info = DeviceInfo.fromJson(obj);
                if (info != null) {
                    // Later records with the same uppercased address overwrite earlier ones.
                    cache.put(info.address, info);
                }
            }
            L.d(TAG, "Loaded " + cache.size() + " devices from MMKV");
        } catch (JSONException e) {
            L.e(TAG, "Failed to parse device data", e);
        }
    }

    /**
     * Persist cache dirty data to MMKV.
     * Uses lock to prevent concurrent persist operations, dirty flag ensures data is only written when it changed.
     */
    private void persistToDisk() {
        // This fast path avoids the lock when nothing has changed.
        if (!dirty.get()) {
            return;
        }
        synchronized (persistLock) {
            // The flag is cleared before writing. A change made during the write sets it again, so
            // the next persist call writes once more.
            if (!dirty.compareAndSet(true, false)) {
                return; // Other thread already persisted
            }
            try {
                JSONArray array = new JSONArray();
                for (DeviceInfo info : cache.values()) {
                    array.put(info.toJson());
                }
                mmkvManager.putString(KEY_DEVICES, array.toString());
                mmkvManager.putInt(KEY_VERSION, CURRENT_VERSION);
                L.d(TAG, "Persisted " + cache.size() + " devices to MMKV");
            } catch (JSONException e) {
                L.e(TAG, "Failed to save device data", e);
                // Persist failed, revert dirty flag, wait for next operation to retry
                dirty.set(true);
            }
        }
    }

    // ========================= Write Operations =========================

    /**
     * Mark dirty and persist immediately.
     */
    private void markDirtyAndPersist() {
        dirty.set(true);
        persistToDisk();
    }

    /**
     * Save device (add or update)
     */
    public void saveDevice(CdmBleDeviceType deviceType, String deviceName, String address, int rssi) {
        ensureCacheInitialized();
        // Normalizing makes "aa-bb-cc-dd-ee-ff" and "AA:BB:CC:DD:EE:FF" address the same entry.
        address = normalizeAddress(address);

        // This replaces the whole record, name and RSSI included, and stamps it with the current
        // time.
        DeviceInfo info = new DeviceInfo(
                address,
                deviceType.name(),
                deviceName,
                rssi,
                System.currentTimeMillis()
        );
        cache.put(address, info);
        markDirtyAndPersist();

        L.i(TAG, "Device saved: Address=" + address + ", Name=" + deviceName + ", Type=" + deviceType);
    }

    /**
     * Save device (via CdmBleDevice object)
     */
    public void saveDevice(CdmBleDevice device) {
        saveDevice(
                device.getDeviceType(),
                device.getName(),
                device.getAddress(),
                device.getRssi()
        );
    }

    /**
     * Update device name.
     * Only updates if device exists, won't create new device record.
     */
    public boolean updateName(String address, String name) {
        ensureCacheInitialized();
        address = normalizeAddress(address);
        DeviceInfo info = cache.get(address);
        if (info == null) {
            return false;
        }
        // The record is changed in place. No new entry is created for an unknown address.
        info.name = name;
        info.updateTime = System.currentTimeMillis();
        markDirtyAndPersist();
        return true;
    }

    /**
     * Update device RSSI.
     * Only updates if device exists, won't create new device record.
     */
    public boolean updateRssi(String address, int rssi) {
        ensureCacheInitialized();
        address = normalizeAddress(address);
        DeviceInfo info = cache.get(address);
        if (info == null) {
            return false;
        }
        info.rssi = rssi;
        info.updateTime = System.currentTimeMillis();
        markDirtyAndPersist();
        return true;
    }

    /**
     * Remove device
     *
     * @return Whether removal succeeded (false if device does not exist)
     */
    public boolean removeDevice(String address) {
        ensureCacheInitialized();
        address = normalizeAddress(address);
        DeviceInfo removed = cache.remove(address);
        if (removed != null) {
            markDirtyAndPersist();
            L.i(TAG, "Device removed: " + address);
            return true;
        }
        return false;
    }

    /**
     * Clear all devices from the cache and from MMKV.
     */
    public void clearAll() {
        cache.clear();
        // Marking the cache initialized stops the next read from reloading the removed data from
        // MMKV.
        cacheInitialized.set(true);
        mmkvManager.remove(KEY_DEVICES);
        L.i(TAG, "All devices cleared");
    }

    // ========================= Read Operations =========================

    /**
     * Get device
     */
    public CdmBleDevice getDevice(String address) {
        ensureCacheInitialized();
        address = normalizeAddress(address);
        DeviceInfo info = cache.get(address);
        return info != null ? info.toCdmBleDevice() : null;
    }

    /**
     * Get all devices (returns unmodifiable List snapshot)
     */
    public List<CdmBleDevice> getAllDevices() {
        ensureCacheInitialized();
        List<CdmBleDevice> devices = new ArrayList<>();
        for (DeviceInfo info : cache.values()) {
            devices.add(info.toCdmBleDevice());
        }
        // This is a copy of the current records. Later saves or removals are not reflected in it.
        return Collections.unmodifiableList(devices);
    }

    /**
     * Get device count
     */
    public int getDeviceCount() {
        ensureCacheInitialized();
        return cache.size();
    }

    /**
     * Check if device exists
     */
    public boolean hasDevice(String address) {
        ensureCacheInitialized();
        address = normalizeAddress(address);
        return cache.containsKey(address);
    }

    /**
     * Get device name
     */
    public String getName(String address) {
        ensureCacheInitialized();
        address = normalizeAddress(address);
        DeviceInfo info = cache.get(address);
        return info != null ? info.name : null;
    }

    /**
     * Get device type
     */
    public CdmBleDeviceType getDeviceType(String address) {
        ensureCacheInitialized();
        address = normalizeAddress(address);
        DeviceInfo info = cache.get(address);
        if (info != null && info.deviceType != null) {
            return CdmBleDeviceType.fromString(info.deviceType);
        }
        // With no record, or no stored type, the type defaults to BLE.
        return CdmBleDeviceType.BLE;
    }

    /**
     * Get device RSSI
     */
    public int getRssi(String address) {
        ensureCacheInitialized();
        address = normalizeAddress(address);
        DeviceInfo info = cache.get(address);
        // 0 is returned for an unknown address, the same value a stored RSSI of 0 gives.
        return info != null ? info.rssi : 0;
    }

    // ========================= Utility Methods =========================

    /**
     * Normalize MAC address format.
     * Falls back to the trimmed uppercase input if it is not a valid MAC address.
     */
    private String normalizeAddress(String address) {
        String normalized = MacAddressUtil.normalize(address);
        // Inputs that are not MACs still work as keys in trimmed uppercase form, e.g. " abc "
        // becomes "ABC".
        return normalized != null ? normalized : address.trim().toUpperCase();
    }

    /**
     * Refresh cache from MMKV.
     * Forces cache reload, discarding current in-memory state.
     */
    public void refresh() {
        cacheInitialized.set(false);
        ensureCacheInitialized();
    }

    /**
     * Flush cache to MMKV (synchronous).
     * Marks dirty and persists immediately, ensures data written.
     */
    public void flush() {
        // This writes even when nothing changed, because the flag is forced before persisting.
        dirty.set(true);
        persistToDisk();
    }

    // ========================= Internal Data Structure =========================

    /**
     * Device cache information — fields directly accessible, no redundant getters/setters needed
     */
    private static class DeviceInfo {
        String address;
        String deviceType;
        String name;
        int rssi;
        long updateTime;

        DeviceInfo(String address, String deviceType, String name, int rssi, long updateTime) {
            this.address = address;
            this.deviceType = deviceType;
            this.name = name;
            this.rssi = rssi;
            this.updateTime = updateTime;
        }

        JSONObject toJson() throws JSONException {
            JSONObject obj = new JSONObject();
            obj.put("address", address);
            // Nulls are stored as defaults. fromJson maps the "" name back to null, so an empty
            // name and a null name load the same.
            obj.put("deviceType", deviceType != null ? deviceType : "BLE");
            obj.put("name", name != null ? name : "");
            obj.put("rssi", rssi);
            obj.put("updateTime", updateTime);
            return obj;
        }

        static DeviceInfo fromJson(JSONObject obj) {
            try {
                // A missing address throws here, and the record is skipped by returning null.
                String address = obj.getString("address");
                if (address == null || address.isEmpty()) {
                    return null;
                }
                String deviceType = obj.optString("deviceType", "BLE");
                String name = obj.optString("name", "");
                int rssi = obj.optInt("rssi", 0);
                // A record without updateTime gets the load time.
                long updateTime = obj.optLong("updateTime", System.currentTimeMillis());
                // The address is only uppercased, so separators are kept exactly as stored.
                return new DeviceInfo(address.toUpperCase(), deviceType, name.isEmpty() ? null : name, rssi, updateTime);
            } catch (JSONException e) {
                return null;
            }
        }

        CdmBleDevice toCdmBleDevice() {
            return new CdmBleDevice.Builder()
                    .setDeviceType(CdmBleDeviceType.fromString(deviceType))
                    .setName(name)
                    .setAddress(address)
                    .setRssi(rssi)
                    .setAssociated(true)
                    .build();
        }
    }
}
