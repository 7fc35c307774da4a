/*
 * Holds the relative endpoint paths that AdConfigLoader passes to ApiClient.get.
 */
package com.pridelor.libbase.adlibrary.http;

public class AdApiPaths {

    public static final String PATH_GORMORE_CONFIG = "ad/gormore/config";
    public static final String PATH_CLIENT_REVIEW_DEVICE_PUSH = "ad/client/review/device/push";
    public static final String PATH_WHITE_APP_CONFIG = "ad/white/app/config";

}
