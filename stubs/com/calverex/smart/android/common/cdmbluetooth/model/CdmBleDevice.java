// Stand-in for the vendor SDK's companion-device model (not served by any registry): an associated Bluetooth device.
package com.calverex.smart.android.common.cdmbluetooth.model;

public class CdmBleDevice {
    private final CdmBleDeviceType deviceType;
    private final String name;
    private final String address;
    private final int rssi;

    private CdmBleDevice(Builder builder) {
        deviceType = builder.deviceType;
        name = builder.name;
        address = builder.address;
        rssi = builder.rssi;
    }

    public CdmBleDeviceType getDeviceType() {
        return deviceType;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public static class Builder {
        private CdmBleDeviceType deviceType = CdmBleDeviceType.BLE;
        private String name;
        private String address;
        private int rssi;

        public Builder setDeviceType(CdmBleDeviceType deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setRssi(int rssi) {
            this.rssi = rssi;
            return this;
        }

        /** Only associated devices are stored, so the flag is not kept. */
        public Builder setAssociated(boolean associated) {
            return this;
        }

        public CdmBleDevice build() {
            return new CdmBleDevice(this);
        }
    }
}
