// Stand-in for the AIWorks face detection SDK (vendor native code that cannot run here): a handle is
// handed out, and no face is ever found, so callers take their no-face path.
package com.aiworks.facesdk;

public class AwFaceDetectApi {
    private static int nextHandle = 1;

    public static synchronized int init(String modelPath, int maxFaces, int mode) {
        return nextHandle++;
    }

    public static FaceInfo[] detectBuffer(int handle, byte[] data, int width, int height, int format,
                                          int orientation, int mode, int maxFaces, boolean mirror) {
        return new FaceInfo[0];
    }

    public static FaceInfo[] detectPicData(int handle, byte[] data, int width, int height, int format,
                                           int orientation, int mode, boolean mirror) {
        return new FaceInfo[0];
    }

    public static void destroy(int handle) {
    }
}
