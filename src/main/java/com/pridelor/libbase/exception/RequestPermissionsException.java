/*
 * Reported to the crash log when asking for a runtime permission failed.
 */
package com.pridelor.libbase.exception;

public class RequestPermissionsException extends Exception {
    public RequestPermissionsException(String message) {
        super(message);
    }
}
