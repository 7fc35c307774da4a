/*
 * Fixed build flags: debugging off, develop build type, package name.
 */
package app.poster;

public final class PosterConfig {
    public static final boolean debug = false;
    public static final String buildType = "develop";
    public static final String packageName = "com.pridelor.poster";

}
