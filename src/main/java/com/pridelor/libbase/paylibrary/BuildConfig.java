package com.pridelor.libbase.paylibrary;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.pridelor.libbase.paylibrary";

    public static final String BUILD_TYPE = "release";
}
