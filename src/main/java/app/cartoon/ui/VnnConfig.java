/*
 * Fixed identifiers for a release build with debugging switched off.
 */
package app.cartoon.ui;

public final class VnnConfig {
    public static final String VNN_HELPER_ID = "com.pridelor.vnnhelper";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
