/*
 * Checked exception that carries only a message string, with no cause.
 */
package com.pridelor.libbase.videoedit.error;

public class VideoCodecException extends Exception {
    public VideoCodecException(String msg) {
        super(msg);
    }
}
