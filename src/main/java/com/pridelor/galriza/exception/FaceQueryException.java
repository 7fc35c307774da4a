// A failure of the face-fusion flow, reported with its message.
package com.pridelor.galriza.exception;

public class FaceQueryException extends Exception {
    public FaceQueryException(String message) {
        super(message);
    }
}
