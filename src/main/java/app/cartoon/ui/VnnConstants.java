/*
 * Integer codes used with the VNN library. Shown code sets PIX_FMT_RGBA and ORI_FMT_NONE on input
 * images and branches on EFFECT_FACE_REENACT, so changing one of these values changes what is
 * passed to VNN or which path process takes. The codes are compared with ==, and several groups
 * overlap with no shared meaning. For example, ORI_FMT_NONE is 0 while the pixel formats run from
 * 2 to 10.
 */
package app.cartoon.ui;

public class VnnConstants {

    public static final int RESULT_OK = 16;
    public static final int RESULT_ERROR = 17;
    public static final int RESULT_TIMEOUT = 18;

    public static final int PIX_FMT_GRAY = 8;
    public static final int PIX_FMT_BGRA = 7;
    public static final int PIX_FMT_RGBA = 6;
    public static final int PIX_FMT_I420 = 9;
    public static final int PIX_FMT_NV12 = 2;
    public static final int PIX_FMT_NV21 = 10;
    public static final int ORI_FMT_NONE = 0;

    public static final int EFFECT_FACE_SWAP = 3;
    public static final int EFFECT_FACE_REENACT = 4;
    public static final int EFFECT_FRAME = 5;

    public static final int MODE_FACE_DETECT = 1;

    public static final int FLAG_ASYNC  = 14;
    public static final int FLAG_SYNC   = 15;

    public static final int MODE_CPU = 11;
    public static final int MODE_GPU = 12;
    public static final int MODE_NPU = 13;

    public static final int ROTATE_90 = 23;
    public static final int ROTATE_180 = 24;
    public static final int ROTATE_270 = 25;

    public static final int DEFAULT_WIDTH = 20;
    public static final int DEFAULT_HEIGHT = 21;

    public static final int LEVEL_HIGH = 22;
    public static final int LEVEL_LOW = 19;

    public static final int MAX_FACES = 26;

}
