// Replacement of the RxEasyHttp callback proxy (library not served by the registry): parses the body into the
// envelope type named by the (anonymous) subclass's type arguments and hands data or error to the wrapped callback.
package qcom.zhouyou.http.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.ApiResult;

public abstract class ApiCallback<T extends ApiResult<R>, R> {
    private static final Gson GSON = new Gson();
    protected final SimpleCallBack<R> callback;

    public ApiCallback(SimpleCallBack<R> callback) {
        this.callback = callback;
    }

    public SimpleCallBack<R> getCallback() {
        return callback;
    }

    /** The envelope type, e.g. QApiResult<List<X>>, from the subclass's type arguments. */
    public Type getType() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ApiCallback.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return ApiResult.class;
    }

    private Type dataType() {
        Type t = getType();
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (args.length == 1) {
                return args[0];
            }
        }
        return Object.class;
    }

    /** Turns a response body into the result: the raw body for String data, else the envelope's data. */
    @SuppressWarnings("unchecked")
    public R parse(String body) throws ApiException {
        if (dataType() == String.class) {
            return (R) body;
        }
        T result;
        try {
            result = GSON.fromJson(body, getType());
        } catch (RuntimeException e) {
            throw ApiException.handle(e);
        }
        if (result == null) {
            throw new ApiException("empty response", ApiException.PARSE_ERROR);
        }
        if (!result.isOk()) {
            throw new ApiException(result.getMsg(), result.getCode());
        }
        return result.getData();
    }

    public void onSuccess(R data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public void onError(ApiException e) {
        if (callback != null) {
            callback.onError(e);
        }
    }
}
