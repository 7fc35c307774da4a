// A failure of the face-fusion flow, reported with its message.
package com.pridelor.galriza.exception;

public class RoutTypeException extends Exception {
    public RoutTypeException(String message) {
        super(message);
    }
}
