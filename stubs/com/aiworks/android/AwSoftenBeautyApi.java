// Stand-in for the AIWorks soften-beauty GL filter (vendor native GL code that cannot run here): a
// handle is handed out and nothing is drawn.
package com.aiworks.android;

import android.content.Context;

import java.nio.FloatBuffer;

public class AwSoftenBeautyApi {
    private static int nextHandle = 1;

    public static synchronized int init(Context context) {
        return nextHandle++;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void setUseOES(int handle, int useOes) {
    }

    public static void setFrameBuffer(int handle, int frameBuffer) {
    }

    public static void drawFrame(int handle, int inWidth, int inHeight, int a, int b, int c, int outWidth,
                                 int outHeight, int faceMode, int textureId, FloatBuffer vertices,
                                 FloatBuffer texCoords, float[] transform, float[] points, float w0, float w1,
                                 float w2, float w3, float strength) {
    }

    public static void release(int handle) {
    }
}
