// Stand-in for the carrier number-auth SDK's token callback (JSON result text).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
