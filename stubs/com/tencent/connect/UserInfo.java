// Stand-in for the QQ Open SDK's user-info request: without a valid QQ session it answers with the SDK's error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError(-1, "no valid QQ session", null));
            return;
        }
        listener.onError(new UiError(-2, "QQ user info is served by QQ only", null));
    }
}
