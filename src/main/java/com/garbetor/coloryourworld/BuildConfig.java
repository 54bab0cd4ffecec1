package com.garbetor.coloryourworld;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garbetor.coloryourworld";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 151;
  public static final String VERSION_NAME = "2.13.0.0";
}
