package com.mobile.tdalisdk;

/**
 * Shared parts of the IoT-platform devices: the manager that reads their remote-call answers.
 */
public final class TDAliDeviceManage {

    private static final TDAliDeviceManage INSTANCE = new TDAliDeviceManage();

    public final TDRCNetWorkManage tdrcNetWorkManage = new TDRCNetWorkManage();

    private TDAliDeviceManage() {
    }

    public static TDAliDeviceManage getInstance() {
        return INSTANCE;
    }
}
