package com.pridelor.libbase.error;

// Reported when the image picker has no storage permission.
public class ImageSelectPermissionException extends Exception {
    public ImageSelectPermissionException(String message) {
        super(message);
    }
}
