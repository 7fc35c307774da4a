// Stand-in for the AIWorks live beauty/reshape engine (vendor native GL code that cannot run here):
// it keeps its settings, draws nothing, finds no body and hands still pictures back unchanged.
package app.beauty.sdk.core.engine;

import android.content.Context;
import android.graphics.Bitmap;

import facebeauty.core.beauty.engine.callback.ProcessCallback;

/**
 * One lazily created instance keeps levels for types 0 to 15, ignoring others; processFrame
 * returns the JPEG unchanged to the callback with the bitmap's size, or 0 by 0 for null.
 */
public class BeautyEngine {
    private static BeautyEngine instance;
    private final float[] levels = new float[16];
    private boolean enabled;
    private int renderFlags;
    private int previewWidth;
    private int previewHeight;

    public static synchronized BeautyEngine getInstance() {
        if (instance == null) {
            instance = new BeautyEngine();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRenderFlags(int flags) {
        renderFlags = flags;
    }

    public void init(Context context, String deviceId) {
    }

    public void initGl(Context context) {
    }

    public void setBeautyLevel(int type, float level) {
        if (type >= 0 && type < levels.length) {
            levels[type] = level;
        }
    }

    public void reset() {
        java.util.Arrays.fill(levels, 0f);
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void process(int textureId, float[] texMatrix, boolean flip, int inWidth, int inHeight, int outWidth,
                        int outHeight, int frameBuffer) {
    }

    public void detectFaces(byte[] nv21, int cameraFacing, int orientation) {
    }

    public void processFrame(byte[] jpeg, Bitmap bitmap, boolean isBackCamera, ProcessCallback callback) {
        int width = bitmap != null ? bitmap.getWidth() : 0;
        int height = bitmap != null ? bitmap.getHeight() : 0;
        callback.onProcessed(jpeg, width, height);
    }

    public void releaseHandler() {
    }
}
