/*
 * Build constants for the image matting module: its application identifier, a release build type,
 * and debugging disabled.
 */
package peltero.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class PelteRoConfig {
  // Fields from default config.
  public static final String APPLICATION_ID = "com.example.peltero";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
