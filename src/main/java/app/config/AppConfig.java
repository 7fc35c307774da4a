/*
 * Build constants for the application: its identifier, a release build type, and debugging
 * switched off.
 */
package app.config;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class AppConfig {
  // Fields from default config.
  public static final String APPLICATION_ID = "com.blankj.utilcode";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
