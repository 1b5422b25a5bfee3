package com.belrotor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.belrotor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "easyliveplusGoogle";
  public static final Integer app_version_type = 2;
}
