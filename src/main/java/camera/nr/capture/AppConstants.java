/*
 * Fixed build constants for this package: release build type, DEBUG off, empty flavor, a version
 * name string and version code 1.
 */
package camera.nr.capture;

public final class AppConstants {
    public static final String APP_PACKAGE = "com.aiworks.android";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "AIWORKS_SOFTENBEAUTY_V2.3.5";
    public static final int VERSION_CODE = 1;
}
