// Replacement of the RxEasyHttp base request (library not served by the registry): builds the OkHttp call with
// parameters, headers, timeouts and retries, and delivers the parsed result to the callback on the main thread
// (or on the calling thread for syncRequest(true)).
package qcom.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.ApiResult;
import qcom.zhouyou.http.model.HttpHeaders;
import qcom.zhouyou.http.model.HttpParams;

@SuppressWarnings("unchecked")
public abstract class HttpRequest<R extends HttpRequest<R>> {
    /**
     * Requests run on this daemon thread pool, and results reach the main thread through a Handler
     * on the main Looper, unlike RxEasyHttp, which builds RxJava observables over Retrofit.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ApiClient");
        t.setDaemon(true);
        return t;
    });

    protected final String url;
    protected final String method;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected int retryCount = 3;
    protected long readTimeOut;
    protected long writeTimeOut;
    protected long connectTimeout;
    protected boolean sync;

    protected HttpRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(HttpParams p) {
        params.put(p);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R headers(HttpHeaders h) {
        headers.put(h);
        return (R) this;
    }

    public R retryCount(int count) {
        retryCount = Math.max(0, count);
        return (R) this;
    }

    /** Milliseconds; 0 keeps the client's default. */
    public R readTimeOut(long ms) {
        readTimeOut = ms;
        return (R) this;
    }

    public R writeTimeOut(long ms) {
        writeTimeOut = ms;
        return (R) this;
    }

    public R connectTimeout(long ms) {
        connectTimeout = ms;
        return (R) this;
    }

    public R syncRequest(boolean sync) {
        this.sync = sync;
        return (R) this;
    }

    public Disposable execute(ApiCallback<?, ?> callback) {
        return run(callback);
    }

    private <T extends ApiResult<D>, D> Disposable run(ApiCallback<T, D> callback) {
        CallHandle handle = new CallHandle();
        Runnable work = () -> {
            D data;
            try {
                String body;
                try (Response response = call(handle)) {
                    if (!response.isSuccessful()) {
                        throw new ApiException("HTTP " + response.code() + " " + response.message(), response.code());
                    }
                    body = response.body() == null ? "" : response.body().string();
                }
                data = callback.parse(body);
            } catch (Throwable e) {
                ApiException error = handle.isDisposed()
                        ? new ApiException("request cancelled", ApiException.REQUEST_CANCEL) : ApiException.handle(e);
                deliver(handle, () -> callback.onError(error));
                return;
            }
            deliver(handle, () -> callback.onSuccess(data));
        };
        if (sync) {
            work.run();
        } else {
            EXECUTOR.execute(work);
        }
        return handle;
    }

    /** Runs the call, retrying failed connections retryCount times. */
    protected Response call(CallHandle handle) throws IOException {
        IOException last = null;
        // A failed attempt is retried at once with no pause, unlike RxEasyHttp, which waits a
        // retry delay between attempts.
        for (int attempt = 0; attempt <= retryCount && !handle.isDisposed(); attempt++) {
            Call call = client().newCall(buildRequest());
            handle.call = call;
            try {
                return call.execute();
            } catch (IOException e) {
                last = e;
            }
        }
        throw last != null ? last : new IOException("Canceled");
    }

    protected OkHttpClient client() {
        OkHttpClient.Builder b = ApiClient.getInstance().getOkHttpClient().newBuilder();
        if (readTimeOut > 0) {
            b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        if (connectTimeout > 0) {
            b.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        return b.build();
    }

    protected Request buildRequest() throws IOException {
        HttpUrl target = HttpUrl.parse(ApiClient.resolve(url));
        if (target == null) {
            throw new IOException("bad url: " + url);
        }
        if (paramsInUrl()) {
            HttpUrl.Builder ub = target.newBuilder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            target = ub.build();
        }
        Request.Builder rb = new Request.Builder().url(target);
        for (Map.Entry<String, String> e : ApiClient.getInstance().getCommonHeaders().headersMap.entrySet()) {
            rb.header(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            rb.header(e.getKey(), e.getValue());
        }
        String host = ApiClient.originalHost(url);
        if (host != null) {
            rb.header(ApiClient.ORIGINAL_HOST_HEADER, host);
        }
        return rb.method(method, body()).build();
    }

    protected boolean paramsInUrl() {
        return true;
    }

    protected RequestBody body() {
        return null;
    }

    protected void deliver(CallHandle handle, Runnable r) {
        if (handle.isDisposed()) {
            return;
        }
        if (sync || Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!handle.isDisposed()) {
                    r.run();
                }
            });
        }
    }

    protected static class CallHandle implements Disposable {
        final AtomicBoolean disposed = new AtomicBoolean();
        volatile Call call;

        @Override
        public void dispose() {
            if (disposed.compareAndSet(false, true)) {
                Call c = call;
                if (c != null) {
                    c.cancel();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }
    }
}
