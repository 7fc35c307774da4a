// Replacement of the RxEasyHttp download request (library not served by the registry): streams the file to
// savePath/saveName and reports progress, the saved path or the error on the main thread.
package qcom.zhouyou.http.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.disposables.Disposable;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.DownloadCallback;
import qcom.zhouyou.http.exception.ApiException;

public class DownloadRequest extends HttpRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url, "GET");
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    /**
     * Downloads run as a plain blocking read loop on the shared thread pool, reporting progress at
     * most once per 100 ms, unlike RxEasyHttp, which runs downloads through Retrofit and RxJava.
     */
    public Disposable execute(DownloadCallback<?> callback) {
        CallHandle handle = new CallHandle();
        deliver(handle, callback::onStart);
        Runnable work = () -> {
            File out = target();
            try (Response response = call(handle)) {
                if (!response.isSuccessful()) {
                    throw new ApiException("HTTP " + response.code() + " " + response.message(), response.code());
                }
                ResponseBody body = response.body();
                long total = body == null ? -1 : body.contentLength();
                File dir = out.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                long read = 0;
                long lastReport = 0;
                try (InputStream in = body == null ? new java.io.ByteArrayInputStream(new byte[0]) : body.byteStream();
                     OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        os.write(buf, 0, n);
                        read += n;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= 100) {
                            lastReport = now;
                            long r = read;
                            deliver(handle, () -> callback.onProgress(r, total, false));
                        }
                    }
                }
                long done = read;
                deliver(handle, () -> {
                    callback.onProgress(done, total < 0 ? done : total, true);
                    callback.onComplete(out.getAbsolutePath());
                    callback.onFinish();
                });
            } catch (Throwable e) {
                out.delete();
                if (handle.isDisposed()) {
                    callback.onCancel();
                    return;
                }
                ApiException error = ApiException.handle(e);
                deliver(handle, () -> {
                    callback.onError(error);
                    callback.onFinish();
                });
            }
        };
        if (sync) {
            work.run();
        } else {
            EXECUTOR.execute(work);
        }
        return handle;
    }

    private File target() {
        String dir = savePath != null ? savePath : System.getProperty("java.io.tmpdir");
        String name = saveName;
        if (name == null || name.isEmpty()) {
            HttpUrl u = HttpUrl.parse(ApiClient.resolve(url));
            name = u == null || u.pathSegments().isEmpty() ? "download" : u.pathSegments().get(u.pathSegments().size() - 1);
            if (name.isEmpty()) {
                name = "download";
            }
        }
        return new File(dir, name);
    }
}
