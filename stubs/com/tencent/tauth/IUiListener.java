// Stand-in for the QQ Open SDK (not on Maven Central): the result listener of QQ sign-in calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
