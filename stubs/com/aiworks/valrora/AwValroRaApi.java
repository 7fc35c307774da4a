/* Stand-in for the AIWorks skin-mask engine (native, not available here): settings are kept, init reports failure. */
package com.aiworks.valrora;

public final class AwValroRaApi {
    private static int threadNum;
    private static int forwardType;
    private static boolean logable;

    private AwValroRaApi() {
    }

    public static void setThreadNum(int num) {
        threadNum = num;
    }

    public static void setMNNForwardType(int type) {
        forwardType = type;
    }

    public static void setBlurEffectParams(int radius, int strength) {
    }

    public static void setLogable(boolean enable) {
        logable = enable;
    }

    /** The engine's native library is not present: init fails (negative result). */
    public static int init(String modelPath, int flags) {
        return -1;
    }
}
