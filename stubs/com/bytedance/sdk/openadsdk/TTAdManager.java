// Stand-in for the Pangle ad manager: the SDK version and the ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public String getSDKVersion() {
        return "0-standin";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
