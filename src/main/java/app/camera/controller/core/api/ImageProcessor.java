/*
 * Contract for a bitmap processor: start it with a context and completion callback, process
 * bitmaps with results delivered through ResultCallback, then destroy.
 */
package app.camera.controller.core.api;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageProcessor extends BaseCallback {
    void process(Bitmap bitmap, ResultCallback callback);
    void start(Context context, Finished finished);
    void onDestroy();

    interface ResultCallback {
        void onResult(Bitmap bitmap);
    }
}
