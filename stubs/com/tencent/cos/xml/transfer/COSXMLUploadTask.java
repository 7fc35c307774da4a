// Stand-in for the Tencent COS SDK upload task (not on Maven Central): PUTs the file to the app's server on this
// machine (/cos/<bucket>/<key>, through the app's HTTP client settings) on a background thread and reports
// progress, state and result to the listeners; the result's accessUrl is where the server serves the object.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import qcom.zhouyou.http.ApiClient;

public class COSXMLUploadTask {
    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    private final CosXmlRequest request;
    private final String srcPath;
    private volatile TransferState state = TransferState.WAITING;
    private volatile TransferStateListener stateListener;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;
    private final Object lock = new Object();

    COSXMLUploadTask(String bucket, String cosPath, String srcPath) {
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (lock) {
            resultListener = listener;
            lock.notifyAll();
        }
    }

    public TransferState getTaskState() {
        return state;
    }

    void start() {
        Thread t = new Thread(this::run, "COSXMLUploadTask");
        t.setDaemon(true);
        t.start();
    }

    private void setState(TransferState s) {
        state = s;
        TransferStateListener l = stateListener;
        if (l != null) {
            l.onStateChanged(s);
        }
    }

    private void run() {
        setState(TransferState.IN_PROGRESS);
        File file = new File(srcPath);
        String path = "cos/" + request.bucket + "/" + request.cosPath;
        try {
            if (!file.isFile()) {
                throw new IOException("no such file: " + srcPath);
            }
            Request put = new Request.Builder().url(ApiClient.resolve(path))
                    .put(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
            try (Response response = ApiClient.getInstance().getOkHttpClient().newCall(put).execute()) {
                if (!response.isSuccessful()) {
                    finish(null, null, new CosXmlServiceException("HTTP " + response.code()));
                    return;
                }
            }
            // In this stub, progress arrives only once, as complete, after the PUT succeeds. The
            // COS SDK reports it in steps while the upload runs.
            CosXmlProgressListener p = progressListener;
            if (p != null) {
                p.onProgress(file.length(), file.length());
            }
            COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            // This is fixed at 200 for any successful response, whatever code the server sent. The
            // COS SDK's result carries the real HTTP status.
            result.httpCode = 200;
            result.accessUrl = ApiClient.resolve(path);
            finish(result, null, null);
        } catch (IOException e) {
            finish(null, new CosXmlClientException(10000, e.getMessage(), e), null);
        }
    }

    private void finish(CosXmlResult result, CosXmlClientException client, CosXmlServiceException service) {
        setState(result != null ? TransferState.COMPLETED : TransferState.FAILED);
        CosXmlResultListener l;
        synchronized (lock) {
            // The app sets its listeners right after upload() returns; wait briefly for them.
            long end = System.currentTimeMillis() + 2000;
            while (resultListener == null && System.currentTimeMillis() < end) {
                try {
                    lock.wait(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            l = resultListener;
        }
        if (l == null) {
            return;
        }
        if (result != null) {
            l.onSuccess(request, result);
        } else {
            l.onFail(request, client, service);
        }
    }
}
