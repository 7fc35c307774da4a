/*
 * Fixed build constants: DEBUG is false, plus the application id and build type name.
 */
package com.pridelor.libbase.appbase;

/**
 * 构建配置常量。
 */
public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pridelor.libbase.appbase";
  public static final String BUILD_TYPE = "develop";
}
