package com.pridelor.libbase.login.error;

// Reported when deregistering the account fails.
public class LogoutAccountError extends Exception {
    public LogoutAccountError(String message) {
        super(message);
    }
}
