// Stand-in for the maker's native LAN search of devices (JNI, not served by any registry): devices on the
// LAN announce themselves (addLanDevice, the device side), and a running search reports each one to the
// delegate on the main thread.
package com.mobile.wiget.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NetAdminController {

    public interface NetAdminControllerDelegate {
        void FindServerNotifyFun(String ip, String strClientName, String dns_name, String ipmask, String macaddr,
                                 int port, int web_port, int alarm_in_num, int ModelNo, int alarm_out_num, int phone_num,
                                 String func_support, String HWVer, String SWVer, String strSN, int iVideoNum, String reserved);
    }

    private static final NetAdminController INSTANCE = new NetAdminController();
    /** ip, web port, model number, function-support text, serial number, video channel count */
    private final List<Object[]> lanDevices = new ArrayList<>();
    private NetAdminControllerDelegate delegate;
    private boolean searching;

    public static NetAdminController GetInstance() {
        return INSTANCE;
    }

    public synchronized void setDelegate(NetAdminControllerDelegate delegate) {
        this.delegate = delegate;
    }

    /** The device side: a device on the LAN answers searches from now on. */
    public synchronized void addLanDevice(String ip, int webPort, int modelNo, String funcSupport, String sn, int videoNum) {
        lanDevices.add(new Object[]{ip, webPort, modelNo, funcSupport, sn, videoNum});
        if (searching) {
            report(lanDevices.get(lanDevices.size() - 1));
        }
    }

    public synchronized void startAutoSearch() {
        searching = true;
        for (Object[] device : lanDevices) {
            report(device);
        }
    }

    public synchronized void stopAutoSearch() {
        searching = false;
    }

    private void report(final Object[] d) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetAdminControllerDelegate target;
                synchronized (NetAdminController.this) {
                    target = searching ? delegate : null;
                }
                if (target != null) {
                    target.FindServerNotifyFun((String) d[0], "", "", "255.255.255.0", "", (Integer) d[1], (Integer) d[1],
                            0, (Integer) d[2], 0, 0, (String) d[3], "", "", (String) d[4], (Integer) d[5], "");
                }
            }
        });
    }
}
