// Stand-in for the Tencent COS SDK server error (not on Maven Central).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
