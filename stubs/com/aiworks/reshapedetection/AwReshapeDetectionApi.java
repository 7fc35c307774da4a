// Stand-in for the AIWorks body keypoint detection SDK (vendor native code that cannot run here): it
// finds no body.
package com.aiworks.reshapedetection;

public class AwReshapeDetectionApi {
    public static void detectPrewData(byte[] nv21, int width, int height, int format, int orientation,
                                      int mode, int flags) {
    }

    public static AwReshapeHumanInfo[] getResult() {
        return null;
    }
}
