// Replacement of the Doodle library's canvas interface (library not served by the registry).
package libs.doodle.core.api;

import android.graphics.Bitmap;

import libs.doodle.core.DoodleColor;

public interface Doodle {
    void setPen(DoodlePen pen);

    DoodlePen getPen();

    void setShape(DoodleShape shape);

    void setColor(DoodleColor color);

    float getSize();

    void setSize(float size);

    boolean undo();

    boolean redo(int count);

    /** The picture being painted on, unchanged. */
    Bitmap getBitmap();

    /** The picture with every stroke drawn on it, at the picture's size. */
    Bitmap getDoodleBitmap();
}
