// Replacement of the RxEasyHttp error type (library not served by the registry): a failed call's code and message.
package qcom.zhouyou.http.exception;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ApiException extends Exception {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int TIMEOUT_ERROR = 1006;
    public static final int REQUEST_CANCEL = 1008;
    public static final int UNKNOWN_HOST_ERROR = 1009;

    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ApiException(Throwable cause, int code) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ApiException handle(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof UnknownHostException) {
            return new ApiException(e, UNKNOWN_HOST_ERROR);
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(e, TIMEOUT_ERROR);
        }
        if (e instanceof ConnectException || e instanceof IOException) {
            return new ApiException(e, NETWORK_ERROR);
        }
        if (e instanceof com.google.gson.JsonParseException || e instanceof ClassCastException) {
            return new ApiException(e, PARSE_ERROR);
        }
        return new ApiException(e, UNKNOWN);
    }
}
