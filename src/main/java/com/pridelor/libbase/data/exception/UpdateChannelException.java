package com.pridelor.libbase.data.exception;

// Reported when the statistics server could not be told about the device or its channel.
public class UpdateChannelException extends Exception {
    public UpdateChannelException(String message) {
        super(message);
    }
}
