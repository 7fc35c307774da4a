// Replacement of the Doodle library's listener (library not served by the registry).
package libs.doodle.core;

import android.graphics.Bitmap;

import libs.doodle.core.api.Doodle;

public interface DoodleEventListener {
    void onSaved(Doodle doodle, Bitmap bitmap, Runnable callback);

    /** The view is laid out and ready to paint. */
    default void onReady(Doodle doodle) {
    }

    /** A stroke was added, undone or redone. */
    default void onChanged(Doodle doodle) {
    }
}
