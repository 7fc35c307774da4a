// Stand-in for the AIWorks still-photo beauty engine (vendor native code that cannot run here): it
// keeps the levels, faces and mask it is given and hands the picture back unchanged.
package com.aiworks.awfacebeauty;

public class AwBeautyShot {
    private final float[] levels = new float[16];
    private AwFaceInfo[] faces;
    private byte[] mask;

    public void setBeautyLevel(int index, float level) {
        levels[index] = level;
    }

    public void setFaceInfo(AwFaceInfo[] faces) {
        this.faces = faces;
    }

    public void setFaceInfo(float[] points) {
    }

    public void setMask(byte[] mask, int width, int height) {
        this.mask = mask;
    }

    public byte[] processNv21(byte[] nv21, int width, int height) {
        return nv21;
    }

    public byte[] processArgb(byte[] argb, int width, int height) {
        return argb;
    }

    public void release() {
        faces = null;
        mask = null;
    }
}
