/*
 * Told the running byte total of a response body as it is read, with the body's declared length
 * (-1 when unknown).
 */
package app.listener;

import app.request.Request;

public interface ProgressListener<T extends Request> {
    void onProgress(T request, long bytesRead, long contentLength);
}
