package com.pridelor.libbase.videoedit.error;

/** An error of the video editor that is only reported, not thrown. */
public class ErrorReport extends Exception {
    public ErrorReport(String message) {
        super(message);
    }
}
