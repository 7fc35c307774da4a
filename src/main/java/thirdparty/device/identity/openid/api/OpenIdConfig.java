/*
 * Holds fixed build settings and a provider package name as compile-time constants, which the
 * compiler inlines into code that uses them.
 */
package thirdparty.device.identity.openid.api;

public final class OpenIdConfig {
    public static final String buildType = "release";
    public static final boolean debug = false;
    public static final String suffix = "";
    public static final String versionName = "1.0";
    public static final int versionCode = 1;

    public static final String providerPackage = "com.alibaba.openid";
}
