package com.pridelor.libbase.error;

// Reported when the app store page cannot be opened; carries the failure or its text.
public class SkipMarketError extends Exception {
    public SkipMarketError(String message) {
        super(message);
    }

    public SkipMarketError(Throwable cause) {
        super(cause);
    }
}
