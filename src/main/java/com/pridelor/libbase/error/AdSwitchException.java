package com.pridelor.libbase.error;

// Reported when the user switches personalised ads off.
public class AdSwitchException extends Exception {
    public AdSwitchException(String message) {
        super(message);
    }
}
