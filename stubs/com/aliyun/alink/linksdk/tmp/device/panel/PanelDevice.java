// Stand-in for the Aliyun link SDK's device panel (not served by any registry): properties, services, status and events of
// one device in the in-memory model; callbacks come on the model's background thread.
package com.aliyun.alink.linksdk.tmp.device.panel;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.standin.CloudModel;

import java.util.ArrayList;
import java.util.List;

public class PanelDevice {
    private final String iotId;
    private final List<IPanelEventCallback> subscriptions = new ArrayList<>();

    public PanelDevice(String iotId) {
        this.iotId = iotId;
    }

    public String getIotId() {
        return iotId;
    }

    /** params: {"iotId","identifier","args"}; answers {"code":200,"data":{...}}. */
    public void invokeService(String params, IPanelCallback callback) {
        call("invoke", params, callback);
    }

    /** The keys pick the device-side encryption of the request; the stand-in has none, so this is invokeService. */
    public void asyncInvokeService(Object keys, String params, IPanelCallback callback) {
        call("invoke", params, callback);
    }

    /** Answers {"code":200,"data":{name:{"value":v,"time":t}}}. */
    public void getProperties(IPanelCallback callback) {
        call("get", null, callback);
    }

    /** params: {"iotId","items":{name:value}}. */
    public void setProperties(String params, IPanelCallback callback) {
        call("set", params, callback);
    }

    /** Answers {"code":200,"data":{"status":s,"time":t}} (0 inactive, 1 online, 3 offline, 8 disabled). */
    public void getStatus(IPanelCallback callback) {
        call("status", null, callback);
    }

    public void subAllEvents(final IPanelEventCallback eventCallback, final IPanelCallback callback) {
        final Object result = CloudModel.subscribe(iotId, eventCallback, true);
        if (result instanceof String) {
            synchronized (subscriptions) {
                subscriptions.add(eventCallback);
            }
        }
        deliver(result, callback);
    }

    public void uninit() {
        synchronized (subscriptions) {
            for (IPanelEventCallback subscription : subscriptions) {
                CloudModel.subscribe(iotId, subscription, false);
            }
            subscriptions.clear();
        }
    }

    private void call(final String operation, final String params, final IPanelCallback callback) {
        CloudModel.async(new Runnable() {
            @Override
            public void run() {
                Object result = CloudModel.panel(iotId, operation, params);
                if (callback != null) {
                    callback.onComplete(result instanceof String, result);
                }
            }
        });
    }

    private static void deliver(final Object result, final IPanelCallback callback) {
        if (callback != null) {
            CloudModel.async(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(result instanceof String, result);
                }
            });
        }
    }
}
