/*
 * Fixed identifiers for a release build with debugging switched off.
 */
package app.sdk.config;

public final class SdkConfig {
    public static final String SDK_ID = "com.pridelor.count.sdknative";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
