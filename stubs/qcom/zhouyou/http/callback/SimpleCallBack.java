// Replacement of the RxEasyHttp simple callback (library not served by the registry): the unwrapped data or the error.
package qcom.zhouyou.http.callback;

import qcom.zhouyou.http.exception.ApiException;

public abstract class SimpleCallBack<T> {
    public abstract void onSuccess(T data);

    public abstract void onError(ApiException e);
}
