/*
 * Build-time constants for this library: its package name string, a release build type, and
 * debugging switched off.
 */
package dialog.lifecycle;

public final class LifecycleConstants {
  public static final String PACKAGE_NAME = "com.afollestad.materialdialogs.lifecycle";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
