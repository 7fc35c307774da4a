// A failure of the face-fusion flow, reported with its message.
package com.pridelor.galriza.exception;

public class QueryJobTimeOutException extends Exception {
    public QueryJobTimeOutException(String message) {
        super(message);
    }
}
