package com.pritevo.luckbull;

/**
 * Automatic generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pritevo.luckbull";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "AppChina";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
