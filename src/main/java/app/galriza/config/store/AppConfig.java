/*
 * Compile-time constants for the debug flag, build type and application id.
 */
package app.galriza.config.store;

/**
 * 自定义BuildConfig
 */
public final class AppConfig {
    public final static boolean DEBUG = false;
    public final static String BUILD_TYPE = "develop";
    public final static String APP_ID = "com.example.galriza";
}
