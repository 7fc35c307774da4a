// Replacement of the RxEasyHttp entry point (library not served by the registry), handing on to OkHttp.
// Relative paths go to the app server and absolute *.example hosts are pointed at it; where that server is comes
// from the system property app.server.url (default http://127.0.0.1:18080/, the local stand-in server).
package qcom.zhouyou.http;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import qcom.zhouyou.http.model.HttpHeaders;
import qcom.zhouyou.http.request.DownloadRequest;
import qcom.zhouyou.http.request.GetRequest;
import qcom.zhouyou.http.request.PostRequest;

public final class ApiClient {
    public static final String SERVER_URL_PROPERTY = "app.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:18080/";
    /** Header telling the server which *.example host a request was meant for. */
    public static final String ORIGINAL_HOST_HEADER = "X-Original-Host";

    private static final ApiClient INSTANCE = new ApiClient();

    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest download(String url) {
        return new DownloadRequest(url);
    }

    public static void cancel(Disposable call) {
        if (call != null && !call.isDisposed()) {
            call.dispose();
        }
    }

    public void addCommonHeaders(HttpHeaders headers) {
        synchronized (commonHeaders) {
            commonHeaders.put(headers);
        }
    }

    public HttpHeaders getCommonHeaders() {
        HttpHeaders copy = new HttpHeaders();
        synchronized (commonHeaders) {
            copy.put(commonHeaders);
        }
        return copy;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Base URL of the app's server on this machine, always ending in a slash. */
    public static String serverUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /** The URL a request for {@code url} goes to: relative paths and *.example hosts land on serverUrl(). */
    public static String resolve(String url) {
        if (url == null) {
            url = "";
        }
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute == null) {
            return serverUrl() + (url.startsWith("/") ? url.substring(1) : url);
        }
        if (!isAppHost(absolute.host())) {
            return url;
        }
        String rest = absolute.encodedPath().substring(1);
        if (absolute.encodedQuery() != null) {
            rest = rest + "?" + absolute.encodedQuery();
        }
        return serverUrl() + rest;
    }

    /** The original host of an absolute *.example URL, else null. */
    public static String originalHost(String url) {
        HttpUrl absolute = url == null ? null : HttpUrl.parse(url);
        return absolute != null && isAppHost(absolute.host()) ? absolute.host() : null;
    }

    private static boolean isAppHost(String host) {
        return host.equals("example") || host.endsWith(".example");
    }
}
