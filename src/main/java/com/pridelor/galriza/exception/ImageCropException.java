// A failure of the face-fusion flow, reported with its message.
package com.pridelor.galriza.exception;

public class ImageCropException extends Exception {
    public ImageCropException(String message) {
        super(message);
    }
}
