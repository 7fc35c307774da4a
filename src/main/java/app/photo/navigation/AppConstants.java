package app.photo.navigation;

/**
 * Fixed build facts: package name, release build type and debugging switched off.
 */
public final class AppConstants {
  public static final String PACKAGE_NAME = "com.pririren.photo.pro";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_DEBUG = false;
}
