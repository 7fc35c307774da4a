// Stand-in for the AIWorks skin segmentation SDK (vendor native code that cannot run here): init
// succeeds and every mask is empty (no skin found).
package com.aiworks.valrora;

public class AwValroRaApi {
    public static void setThreadNum(int threads) {
    }

    public static void setMNNForwardType(int type) {
    }

    public static void setBlurEffectParams(int radius, int strength) {
    }

    public static void setLogable(boolean logable) {
    }

    public static int init(String modelPath, int flags) {
        return 0;
    }

    public static byte[] segmentMask(byte[] data, int width, int height, int format, int orientation,
                                     int maskWidth, int maskHeight) {
        return new byte[maskWidth * maskHeight];
    }
}
