/*
 * Checked exception that carries only a message string, with no cause.
 */
package com.pridelor.libbase.videoedit.error;

public class VideoEditException extends Exception {
    public VideoEditException(String msg) {
        super(msg);
    }
}
