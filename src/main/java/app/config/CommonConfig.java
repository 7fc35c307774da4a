/*
 * Fixed build flags: debugging off, release build type, package name.
 */
package app.config;

public final class CommonConfig {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String packageName = "com.pridelor.common";

}
