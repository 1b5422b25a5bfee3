package com.mobile.tdalisdk;

/**
 * Names the RSA key set a remote call to a device is encrypted with: the default (super user)
 * keys or the public keys. The key material itself comes with the IoT-platform SDK, which picks it
 * by this name.
 */
public final class TDAliDevicePanelKey {

    private static final String DEFAULT_RSA_KEYS = "default";
    private static final String PUBLIC_RSA_KEYS = "public";

    private TDAliDevicePanelKey() {
    }

    public static String getDefaultRSAKeys() {
        return DEFAULT_RSA_KEYS;
    }

    public static String getPublicRSAKeys() {
        return PUBLIC_RSA_KEYS;
    }
}
