package com.mellevia.yaodian.yaojitong;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.mellevia.yaodian.yaojitong";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yaojitong";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.6.2";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
}
