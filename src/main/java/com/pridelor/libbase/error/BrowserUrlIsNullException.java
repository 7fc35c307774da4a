package com.pridelor.libbase.error;

// Reported when the browser is opened without a URL.
public class BrowserUrlIsNullException extends Exception {
    public BrowserUrlIsNullException(String message) {
        super(message);
    }
}
