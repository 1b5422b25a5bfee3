package com.example.calnenor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.example.calnenor";
  public static final String FLAVOR = "easyliveplusGoogle";
  public static final String app_barcode = "download.jsp";
  public static final Integer app_version_type = 2;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_market = "google";
  public static final String FLAVOR_dranonixInfo = "easyliveplus";
}
