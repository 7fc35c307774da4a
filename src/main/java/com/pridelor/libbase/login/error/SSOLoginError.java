package com.pridelor.libbase.login.error;

// Reported when a sign-in fails.
public class SSOLoginError extends Exception {
    public SSOLoginError(String message) {
        super(message);
    }
}
