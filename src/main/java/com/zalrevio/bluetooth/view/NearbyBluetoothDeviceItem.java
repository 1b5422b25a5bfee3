/*
 * Holds one nearby Bluetooth device's serial number, fixed at construction.
 */
package com.zalrevio.bluetooth.view;

/**
 * 附近的一台蓝牙设备，以序列号表示
 */
public class NearbyBluetoothDeviceItem {
    private final String serialNumber;

    public NearbyBluetoothDeviceItem(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
