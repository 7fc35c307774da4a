// Replacement for the Doodle library's listener (IDoodleListener): the surface is ready, and the drawn picture was saved.
package libs.doodle.core;

import android.graphics.Bitmap;

import libs.doodle.core.api.Doodle;

public interface DoodleEventListener {
    void onSaved(Doodle doodle, Bitmap bitmap, Runnable callback);

    void onReady(Doodle doodle);
}
