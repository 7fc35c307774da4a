// A failure of the face-fusion flow, reported with its message.
package com.pridelor.galriza.exception;

public class GalriZaException extends Exception {
    public GalriZaException(String message) {
        super(message);
    }
}
