/*
 * Reported to the crash log when local settings had to fall back to the SharedPreferences cache.
 */
package com.pridelor.libbase.error;

public class OpenSpCacheException extends Exception {
    public OpenSpCacheException(String message) {
        super(message);
    }
}
