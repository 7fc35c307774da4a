/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.pridelor.libbase.videoedit.error;

public class VideoRuntimeException extends RuntimeException {
    public VideoRuntimeException(String msg) {
        super(msg);
    }
}
