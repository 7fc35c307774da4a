package com.pridelor.libbase.error;

// Reported when the app store page cannot be opened.
public class SkipMarketError extends Exception {
    public SkipMarketError(String message) {
        super(message);
    }
}
