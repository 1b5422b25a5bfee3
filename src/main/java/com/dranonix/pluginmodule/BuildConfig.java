package com.dranonix.pluginmodule;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.dranonix.pluginmodule";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "easyliveplusGoogle";
    public static final Integer app_version_type = 2;
    public static final String app_barcode = "download.jsp";
    public static final String FLAVOR_dranonixInfo = "easyliveplus";
    public static final String FLAVOR_market = "google";
}
