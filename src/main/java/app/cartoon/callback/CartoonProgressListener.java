/*
 * Callbacks that report one cartoon run: its start, its progress, the resulting bitmaps, or a
 * failure.
 */
package app.cartoon.callback;

import android.graphics.Bitmap;

public interface CartoonProgressListener {

    void onStart();

    void onProgress(int progress);

    void onSuccess(Bitmap[] bitmaps);

    void onFailure();
}
