// Stand-in for the Aliyun IoT push SDK's manager (not served by any registry): binds this phone's push channel to the logged-in account in the model.
package com.aliyun.iot.push;

import com.aliyun.standin.CloudModel;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void bindUser() {
        CloudModel.bindPush(true);
    }

    public void unbindUser() {
        CloudModel.bindPush(false);
    }
}
