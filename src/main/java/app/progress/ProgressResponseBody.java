/*
 * Wraps an OkHttp response body so reading it reports progress: source() lazily buffers a counting
 * forwarding source that hands the listener from the call each cumulative byte total and the
 * declared length.
 */
package app.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import app.listener.ProgressListener;
import app.request.Request;

public class ProgressResponseBody<T extends Request> extends ResponseBody {
    private final ResponseBody body;
    private ProgressListener listener;
    private BufferedSource bufferedSource;
    private T target;

    public ProgressResponseBody(ResponseBody body, @SuppressWarnings("rawtypes") ProgressCall call) {
        this.body = body;
        this.listener = call.getListener();
        // Unchecked cast; this request is passed back with every progress report.
        this.target = (T) call.getRequest();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }



    // Reports the running total of bytes read to the listener
    private Source wrapSource(Source source){
        return new ForwardingSource(source) {
            private long totalBytes = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long l = super.read(sink, byteCount);
                // A -1 end-of-stream result adds nothing, keeping totalBytes the real count.
                totalBytes += l!=-1?l:0;

                if (listener!=null && l!=-1 && totalBytes!=0){
                    // Content length may be -1 when unknown; listeners get it unchanged.
                    listener.onProgress(target, totalBytes, body.contentLength());
                }
                return l;
            }
        };

    }



    @Override
    public BufferedSource source() {
        // Cached so repeated calls share one stream and one running total.
        if (bufferedSource==null){
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }
}
