// Stand-in for the vendor smart-home SDK (not served by any registry): one device's commands, answered by the vendor cloud stand-in.
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.IsSupportOffLineBean;
import com.calverex.standin.VendorCloud;

import org.json.JSONException;
import org.json.JSONObject;

public class IThingDevice {
    private final String devId;

    public IThingDevice(String devId) {
        this.devId = devId;
    }

    /** dps is a JSON object of dp id to value. */
    public void publishDps(String dps, IResultCallback callback) {
        String error;
        try {
            error = VendorCloud.publish(devId, new JSONObject(dps));
        } catch (JSONException e) {
            error = VendorCloud.ILLEGAL;
        }
        VendorCloud.done(callback, error);
    }

    public void renameDevice(String name, IResultCallback callback) {
        VendorCloud.done(callback, VendorCloud.rename(devId, name));
    }

    public void removeDevice(IResultCallback callback) {
        VendorCloud.done(callback, VendorCloud.remove(devId));
    }

    /** Online and offline changes of the device are not simulated, so nothing is reported. */
    public void registerDevListener(IDevListener listener) {
    }

    public void unRegisterDevListener() {
    }

    public void onDestroy() {
    }

    public void requestWifiSignal(WifiSignalListener listener) {
        VendorCloud.Device device = VendorCloud.visible(devId);
        VendorCloud.answer(() -> {
            if (device == null || !device.online) {
                listener.onError(device == null ? VendorCloud.NO_DEVICE : VendorCloud.OFFLINE, "");
            } else {
                listener.onSignalValueFind(device.signal);
            }
        });
    }

    public void getOfflineReminderSupportStatus(String devId, IThingResultCallback<IsSupportOffLineBean> callback) {
        VendorCloud.Device device = VendorCloud.owned(devId);
        VendorCloud.answer(() -> {
            if (device == null) {
                callback.onError(VendorCloud.NO_PERMISSION, "");
            } else {
                callback.onSuccess(new IsSupportOffLineBean(device.offlineReminderSupport));
            }
        });
    }

    public void getOfflineReminderStatus(String devId, IThingResultCallback<Boolean> callback) {
        VendorCloud.Device device = VendorCloud.owned(devId);
        VendorCloud.answer(() -> {
            if (device == null) {
                callback.onError(VendorCloud.NO_PERMISSION, "");
            } else {
                callback.onSuccess(device.offlineReminder);
            }
        });
    }

    public void setOfflineReminderStatus(String devId, boolean isWarn, IResultCallback callback) {
        VendorCloud.Device device = VendorCloud.owned(devId);
        if (device != null) {
            device.offlineReminder = isWarn;
        }
        VendorCloud.done(callback, device == null ? VendorCloud.NO_PERMISSION : null);
    }
}
