package com.pridelor.libbase.exception;

// Reported when a permission request could not be made.
public class RequestPermissionsException extends Exception {
    public RequestPermissionsException(String message) {
        super(message);
    }
}
