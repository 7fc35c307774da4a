/*
 * Reports the end of an upload with an UploadStatus and a message.
 */
package com.pridelor.libbase.count.sdk;

public interface UploadCallback {
    void onFinished(UploadStatus status, String message);
}
