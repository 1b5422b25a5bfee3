package com.dranonix.easylive;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dranonix.easyliveplus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tiandyoem";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.0.2";
  public static final Integer app_version_type = 2;
}
