package com.pridelor.libbase.error;

// Reported when an SDK start takes too long.
public class SdkInitTimeOutException extends Exception {
    public SdkInitTimeOutException(String message) {
        super(message);
    }
}
