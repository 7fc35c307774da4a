// Stand-in for the analytics SDK's native crash part (a native library): init only notes that it was asked to start.
package com.pridelor.count.sdknative;

import android.content.Context;

public class CountlyNative {

    private static volatile boolean initialized;

    public static void init(Context context) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
