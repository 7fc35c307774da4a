/*
 * Checked exception that carries only a message string, with no cause.
 */
package com.pridelor.libbase.videoedit.error;

public class VideoFilterException extends Exception {
    public VideoFilterException(String msg) {
        super(msg);
    }
}
