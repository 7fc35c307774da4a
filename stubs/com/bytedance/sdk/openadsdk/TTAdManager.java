// Stand-in for the Pangle ad manager: only the SDK version is asked for.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {

    public String getSDKVersion() {
        return "0-standin";
    }
}
