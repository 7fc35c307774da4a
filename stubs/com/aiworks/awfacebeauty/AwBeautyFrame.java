// Stand-in for the AIWorks live-preview beauty renderer (vendor native GL code that cannot run here):
// it keeps its settings and draws nothing.
package com.aiworks.awfacebeauty;

public class AwBeautyFrame {
    private final float[] levels = new float[16];
    private boolean released;

    public boolean isInitOK() {
        return !released;
    }

    public void setUseOES(boolean useOes) {
    }

    public void setBeautyLevel(int index, float level) {
        levels[index] = level;
    }

    public void setAILightLevel(float level) {
    }

    public void setFaceInfo(AwFaceInfo[] faces) {
    }

    public void drawFaceBeautyFrame(int textureId, float[] texMatrix, int inWidth, int inHeight, int outWidth,
                                    int outHeight, int framebuffer, float alpha) {
    }

    public void drawSoftBeautyFrame(int textureId, float[] texMatrix, int inWidth, int inHeight, int outWidth,
                                    int outHeight, int framebuffer, float alpha) {
    }

    public void release() {
        released = true;
    }
}
