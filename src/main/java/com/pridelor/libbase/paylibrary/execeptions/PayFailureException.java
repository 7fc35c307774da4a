package com.pridelor.libbase.paylibrary.execeptions;

/**
 * Reported to the crash reporter when a pay event of this kind happens; the message is the event text.
 */
public class PayFailureException extends Exception {
    public PayFailureException(String message) {
        super(message);
    }
}
