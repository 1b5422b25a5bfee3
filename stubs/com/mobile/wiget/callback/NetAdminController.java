// Stand-in for the maker's native LAN search of devices (JNI, not served by any registry): devices on the
// LAN announce themselves (addLanDevice, the device side), and a running search reports each one to the
// delegate on the main thread. A device also answers a logon by its address (DDNS) and its activation: until it is
// activated it has no account and takes any logon; activation sets its account once. A device whose
// function-support text names its P2P id ("ID" and the id) is on line in the P2P stand-in too.
package com.mobile.wiget.callback;

import android.os.Handler;
import android.os.Looper;

import com.bravobex.commontools.bean.CheckPasswordStrength;
import com.mobile.tdp2psdk.TDServerManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetAdminController {

    public interface NetAdminControllerDelegate {
        void FindServerNotifyFun(String ip, String strClientName, String dns_name, String ipmask, String macaddr,
                                 int port, int web_port, int alarm_in_num, int ModelNo, int alarm_out_num, int phone_num,
                                 String func_support, String HWVer, String SWVer, String strSN, int iVideoNum, String reserved);
    }

    private static NetAdminController INSTANCE = new NetAdminController();
    /** ip, web port, model number, function-support text, serial number, video channel count */
    private final List<Object[]> lanDevices = new ArrayList<>();
    /** ip -> {user name, password} of the activated devices */
    private final Map<String, String[]> lanAccounts = new HashMap<>();
    /** ips of the devices of the domestic (CN) version */
    private final Set<String> cnDevices = new HashSet<>();
    private NetAdminControllerDelegate delegate;
    private boolean searching;

    /** Drops all state, as a new process of the native layer. */
    public static synchronized void reset() {
        INSTANCE = new NetAdminController();
    }

    public static NetAdminController GetInstance() {
        return INSTANCE;
    }

    public synchronized void setDelegate(NetAdminControllerDelegate delegate) {
        this.delegate = delegate;
    }

    /** The device side: a device on the LAN answers searches (and, by its P2P id, the P2P transport) from now on. */
    public synchronized void addLanDevice(String ip, int webPort, int modelNo, String funcSupport, String sn, int videoNum) {
        if (funcSupport != null && funcSupport.startsWith("ID")) {
            TDServerManage.getInstance().setDeviceOnline(funcSupport.substring(2), true);
        }
        lanDevices.add(new Object[]{ip, webPort, modelNo, funcSupport, sn, videoNum});
        if (searching) {
            report(lanDevices.get(lanDevices.size() - 1));
        }
    }

    /** The device side: the device at ip is of the domestic (CN) version. */
    public synchronized void setLanDeviceCN(String ip) {
        cnDevices.add(ip);
    }

    /** A logon to ip:port: 0 when a device there takes the account, -1 when none answers, -2 when it refuses the account. */
    public synchronized int logonLanDevice(String ip, int port, String user, String password) {
        if (findLanDevice(ip, port) == null) {
            return -1;
        }
        String[] account = lanAccounts.get(ip);
        return account == null || (account[0].equals(user) && account[1].equals(password)) ? 0 : -2;
    }

    public synchronized boolean isLanDeviceActivated(String ip) {
        return lanAccounts.containsKey(ip);
    }

    /** 1 for a device of the domestic (CN) version, 0 for others, -1 when no device has the ip. */
    public synchronized int getLanDeviceVersion(String ip) {
        return findLanDevice(ip, -1) == null ? -1 : cnDevices.contains(ip) ? 1 : 0;
    }

    /** Sets the account of a device not yet activated; a weak password (1111, admin, under 8 characters, one kind of character) is refused. */
    public synchronized boolean activateLanDevice(String ip, String user, String password) {
        int strength = new CheckPasswordStrength().checkPassword(password);
        if (findLanDevice(ip, -1) == null || lanAccounts.containsKey(ip) || strength == 3001 || strength == 3002) {
            return false;
        }
        lanAccounts.put(ip, new String[]{user, password});
        return true;
    }

    /** The device at ip (on port, unless port is -1). */
    private Object[] findLanDevice(String ip, int port) {
        for (Object[] device : lanDevices) {
            if (device[0].equals(ip) && (port == -1 || (Integer) device[1] == port)) {
                return device;
            }
        }
        return null;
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
