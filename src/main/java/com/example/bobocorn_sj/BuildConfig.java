package com.example.bobocorn_sj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.bobocorn_sj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 132;
  public static final String VERSION_NAME = "4.10.11";
  public static final int CURRENT_TARGET_SDK = 33;
  public static final boolean LOG_DEBUG = false;
}
