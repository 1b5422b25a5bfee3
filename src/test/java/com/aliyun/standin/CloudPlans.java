package com.aliyun.standin;

/** Tests alone give a device of the IoT platform a bought cloud storage plan; the platform itself sells none. */
public final class CloudPlans {
    private CloudPlans() {
    }

    public static void buy(String iotId) {
        synchronized (CloudModel.class) {
            CloudModel.devices.get(iotId).cloudService = true;
        }
    }
}
