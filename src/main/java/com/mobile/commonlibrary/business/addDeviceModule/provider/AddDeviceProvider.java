package com.mobile.commonlibrary.business.addDeviceModule.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The add-device module's cache of device model pictures (/zalrevio/service/provider/AddDeviceProviderImpl). */
public interface AddDeviceProvider extends IProvider {

    /** Whether the picture of the model with this serial number is cached. */
    boolean containsSNDeviceIcon(String serialNumber);

    /** The local path of the cached picture of the given kind. */
    String getDeviceIconPath(int iconType);

    /** Reads the model-picture answer of the cloud and caches the pictures for this serial number. */
    void analysisAndSaveDeviceIcon(String serialNumber, String json);
}
