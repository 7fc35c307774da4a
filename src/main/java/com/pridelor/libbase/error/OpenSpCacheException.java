package com.pridelor.libbase.error;

// Reported when the SharedPreferences cache is switched on.
public class OpenSpCacheException extends Exception {
    public OpenSpCacheException(String message) {
        super(message);
    }
}
