// Stand-in for the vendor smart-home SDK (not served by any registry): the settings of a pairing by QR code.
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

public class ThingQRCodeActivatorBuilder {
    public String uuid;
    public IThingSmartActivatorListener listener;

    public ThingQRCodeActivatorBuilder setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public ThingQRCodeActivatorBuilder setHomeId(long homeId) {
        return this;
    }

    public ThingQRCodeActivatorBuilder setContext(Context context) {
        return this;
    }

    public ThingQRCodeActivatorBuilder setTimeOut(long timeOut) {
        return this;
    }

    public ThingQRCodeActivatorBuilder setListener(IThingSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
