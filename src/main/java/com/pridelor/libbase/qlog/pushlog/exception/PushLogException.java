package com.pridelor.libbase.qlog.pushlog.exception;

// Reported when reading the system's push support or version fails.
public class PushLogException extends Exception {
    public PushLogException(String message) {
        super(message);
    }
}
