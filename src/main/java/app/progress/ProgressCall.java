/*
 * Pairs a request with the listener that its response body reports progress to.
 */
package app.progress;

import app.listener.ProgressListener;
import app.request.Request;

public class ProgressCall<T extends Request> {
    private final T request;
    private final ProgressListener<T> listener;

    public ProgressCall(T request, ProgressListener<T> listener) {
        this.request = request;
        this.listener = listener;
    }

    public T getRequest() {
        return request;
    }

    public ProgressListener<T> getListener() {
        return listener;
    }
}
