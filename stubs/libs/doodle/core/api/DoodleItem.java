// Replacement of the Doodle library's drawn item (library not served by the registry).
package libs.doodle.core.api;

import android.graphics.Canvas;

public interface DoodleItem {
    /** Draws the item on a canvas in picture coordinates; original is the unpainted picture (for the eraser). */
    void draw(Canvas canvas, android.graphics.Bitmap original);

    float getSize();

    void setSize(float size);
}
