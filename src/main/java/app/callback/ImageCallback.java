/*
 * Callback contract for image work: start, ready bitmaps, progress and finish.
 */
package app.callback;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onStart();

    void onImagesReady(Bitmap bitmap[]);

    void onFinished();

    void onProgress(int progress);
}
