/*
 * Compile-time constants fixing the package name, a release build type, and debug off.
 */
package com.pridelor.libbase.count.sdk;

public final class CountConstants {

    public static final String PACKAGE_NAME = "com.pridelor.libbase.count.sdk";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
