// Stand-in for the AIWorks body detection bridge (native library that cannot run here): the models
// load, no body is found, and a picture comes back unchanged.
package app.camera.controller.effects.reshape.detection;

import android.content.Context;
import android.graphics.Bitmap;

import app.camera.controller.core.api.ImageProcessor;
import app.camera.controller.core.buffer.FrameBuffers;

public class NativeBridge {
    private static final NativeBridge INSTANCE = new NativeBridge();

    public static NativeBridge getInstance() {
        return INSTANCE;
    }

    public int detectImage(Context context, String modelDir) {
        return 0;
    }

    public void detectBitmap(Bitmap bitmap, ImageProcessor.ResultCallback callback) {
        FrameBuffers.getInstance().release();
        if (callback != null) {
            callback.onResult(bitmap);
        }
    }

    public void release() {
        FrameBuffers.getInstance().release();
    }
}
