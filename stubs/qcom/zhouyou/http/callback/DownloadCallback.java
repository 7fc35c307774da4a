// Replacement of the RxEasyHttp download callback (library not served by the registry).
package qcom.zhouyou.http.callback;

import qcom.zhouyou.http.exception.ApiException;

public abstract class DownloadCallback<T> {
    public void onStart() {
    }

    /** bytesRead of contentLength (-1 when unknown); done once the file is complete. */
    public void onProgress(long bytesRead, long contentLength, boolean done) {
    }

    public abstract void onComplete(String path);

    public abstract void onError(ApiException e);

    /** Called after onComplete or onError. */
    public void onFinish() {
    }

    public void onCancel() {
    }
}
