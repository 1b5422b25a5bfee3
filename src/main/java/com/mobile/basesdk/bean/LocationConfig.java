/*
 * Holds an array of points; no member assigns it, so it reads null until filled directly.
 */
package com.mobile.basesdk.bean;

public class LocationConfig {
    private LocationPoint[] sites;

    public LocationPoint[] getSites() {
        return sites;
    }
}
