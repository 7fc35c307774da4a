/*
 * Compile-time constants for the application id, build type and debug flag.
 */
package app.template.common;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.pridelor.template";

  public static final String BUILD_TYPE = "develop";

  public static final boolean DEBUG = false;
}
