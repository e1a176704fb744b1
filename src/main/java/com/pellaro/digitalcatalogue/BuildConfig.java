package com.pellaro.digitalcatalogue;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pellaro.photogiftsexpress";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "photogiftsexpress";
  public static final int VERSION_CODE = 222;
  public static final String VERSION_NAME = "14.5";
}
